/*
 * Static helpers that convert between JSON elements and the app's value types: UTC dates, Money,
 * Currency, booleans, ints and DataProvider enum names. Most readers treat a missing or JSON-null
 * element as a default (null, zero, USD, NONE, false) instead of failing.
 */
package app.ui;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;

import com.norlanix.base.Currency;
import com.norlanix.base.DataProvider;
import com.norlanix.base.Money;

import java.util.Date;
import java.util.TimeZone;

import lombok.SneakyThrows;

public class DataConverter {

	/**
	 * The pattern ends in a literal Z and the formatter uses the UTC time zone. Text without the
	 * trailing Z, or with a numeric offset, therefore fails to parse.
	 */
	public static final ThreadLocalSimpleDateFormat ISO_DATE_FORMAT = new ThreadLocalSimpleDateFormat(
			"yyyy-MM-dd'T'HH:mm:ss'Z'", TimeZone.getTimeZone("UTC"));

	public static String formatDate(Date date) {
		return ISO_DATE_FORMAT.get().format(date);
	}

	/**
	 * Unlike jsonToDate, this has no null check. SneakyThrows lets a ParseException escape without
	 * being declared.
	 */
	@SneakyThrows
	public static Date parseDate(JsonElement json) {
		String text = json.getAsString();

		return ISO_DATE_FORMAT.get().parse(text);
	}

	public static JsonElement toJsonDate(Date date) {
		if (date == null) {
			return JsonNull.INSTANCE;
		}

		return new JsonPrimitive(ISO_DATE_FORMAT.get().format(date));
	}

	@SneakyThrows
	public static Date jsonToDate(JsonElement json) {
		if (json == null || json.isJsonNull()) {
			return null;
		}
		return ISO_DATE_FORMAT.get().parse(json.getAsString());
	}

	public static String moneyToString(Money value) {
		return String.valueOf(value.getValue());
	}

	public static Money jsonToMoney(JsonElement json) {
		return Money.parse(json.getAsString());
	}

	public static String jsonToString(JsonElement json) {
		if( json == null || json.isJsonNull()){
			return null;
		}
		
		return json.getAsString();
	}
	
	/**
	 * A missing or null element becomes Money.zero; anything else is parsed as in jsonToMoney.
	 */
	public static Money jsonToMoneyOrDefault(JsonElement json) {
		if (json == null || json.isJsonNull()) {
			return Money.zero;
		}
		
		return Money.parse(json.getAsString());
	}
	
	/**
	 * A missing or null element gives 0; non-numeric text makes getAsInt throw.
	 */
	public static int jsonToInt(JsonElement json) {
		if (json == null || json.isJsonNull()) {
			return 0;
		}
		return json.getAsInt();
	}

	/**
	 * A missing or null element defaults to USD; any other text goes to Currency.parse.
	 */
	public static Currency jsonToCurrency(JsonElement json) {
		String value = jsonToString(json);
		
		if (value == null) {
			return Currency.USD;
		}

		return Currency.parse(value);
	}

	public static boolean jsonToBoolean(JsonElement json) {
		return jsonToBooleanOrDefault(json, false);
	}
	
	/**
	 * Only the exact strings "true" or "1" count as true, so "TRUE" or "yes" yields false. Only a
	 * missing or null element returns defaultValue. A JSON boolean true reads back as the string
	 * "true", so it also counts.
	 */
	public static Boolean jsonToBooleanOrDefault(JsonElement json, Boolean defaultValue) {
		if (json == null || json.isJsonNull()) {
			return defaultValue;
		}

		String text = json.getAsString();
		return text.equals("true") || text.equals("1");
	}

	public static String enumToString(DataProvider value) {
		return value == null ? null : value.name();
	}

	/**
	 * A missing or null element gives DataProvider.NONE. Otherwise the text must match a constant
	 * name exactly, or valueOf throws IllegalArgumentException.
	 */
	public static DataProvider jsonToEnum(JsonElement json) {
		String value = jsonToString(json);
		if (value == null) {
			return DataProvider.NONE;
		}
		return DataProvider.valueOf(value);
	}
}
