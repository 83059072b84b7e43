package com.norlanix.base;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The currencies the program knows. Each has its code as providers report it, a display name
 * such as "US Dollar (USD)" and a portfolio name such as "USD - US Dollar". Constant names are
 * stored in the database and in synced records, so they must not change.
 */
public enum Currency {
	USD("USD", "US Dollar"),
	CAD("CAD", "Canadian Dollar"),
	GBP("GBP", "British Pound"),
	/**
	 * London quotes are given in pence; Yahoo reports them as "GBp".
	 */
	GBPD("GBp", "British Pence"),
	AUD("AUD", "Australian Dollar"),
	NZD("NZD", "New Zealand Dollar"),
	EUR("EUR", "Euro"),
	JPY("JPY", "Japanese Yen"),
	ARS("ARS", "Argentine Peso"),
	BRL("BRL", "Brazilian Real"),
	CHF("CHF", "Swiss Franc"),
	CLP("CLP", "Chilean Peso"),
	CNY("CNY", "Chinese Yuan"),
	CZK("CZK", "Czech Koruna"),
	DKK("DKK", "Danish Krone"),
	HKD("HKD", "Hong Kong Dollar"),
	HUF("HUF", "Hungarian Forint"),
	IDR("IDR", "Indonesian Rupiah"),
	ILS("ILS", "Israeli Shekel"),
	INR("INR", "Indian Rupee"),
	ISK("ISK", "Icelandic Krona"),
	KRW("KRW", "South Korean Won"),
	LVL("LVL", "Latvian Lats"),
	MXN("MXN", "Mexican Peso"),
	MYR("MYR", "Malaysian Ringgit"),
	NOK("NOK", "Norwegian Krone"),
	PLN("PLN", "Polish Zloty"),
	RUB("RUB", "Russian Ruble"),
	SAR("SAR", "Saudi Riyal"),
	SEK("SEK", "Swedish Krona"),
	SGD("SGD", "Singapore Dollar"),
	THB("THB", "Thai Baht"),
	TRY("TRY", "Turkish Lira"),
	TWD("TWD", "Taiwan Dollar"),
	ZAR("ZAR", "South African Rand");

	private static final Money PENCE = new Money(new BigDecimal("0.01"));

	private final String code;
	private final String name;

	private Currency(String code, String name) {
		this.code = code;
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	/**
	 * The name shown in the display currency list, e.g. "US Dollar (USD)".
	 */
	public String getDisplayName() {
		return name + " (" + code + ")";
	}

	/**
	 * The name shown in the portfolio currency list, e.g. "USD - US Dollar".
	 */
	public String getPortfolioName() {
		return code + " - " + name;
	}

	/**
	 * The factor that turns an amount in this currency's quote unit into its main unit: 0.01 for
	 * pence, 1 for the others.
	 */
	public Money getMultiplier() {
		return this == GBPD ? PENCE : Money.one;
	}

	/**
	 * The text of the preferences label; fromLabel reads it back.
	 */
	public String getLabel() {
		return name();
	}

	/**
	 * Looks a currency up by code, then by constant name ignoring case, so both "GBp" and "GBPD"
	 * give GBPD. Unknown or null text gives the default.
	 */
	public static Currency fromCode(String code, Currency defaultValue) {
		if (code == null) {
			return defaultValue;
		}
		String text = code.trim();
		for (Currency c : values()) {
			if (c.code.equals(text)) {
				return c;
			}
		}
		for (Currency c : values()) {
			if (c.name().equalsIgnoreCase(text)) {
				return c;
			}
		}
		return defaultValue;
	}

	/**
	 * Same as fromCode(code, null).
	 */
	public static Currency fromCode(String code) {
		return fromCode(code, null);
	}

	public static Currency forCode(String code) {
		return fromCode(code, null);
	}

	public static Currency findByCode(String code) {
		return fromCode(code, null);
	}

	public static Currency fromLabel(String label) {
		return fromCode(label, null);
	}

	public static Currency fromDisplayName(String displayName) {
		for (Currency c : values()) {
			if (c.getDisplayName().equals(displayName)) {
				return c;
			}
		}
		return null;
	}

	public static Currency fromPortfolioName(String portfolioName) {
		for (Currency c : values()) {
			if (c.getPortfolioName().equals(portfolioName)) {
				return c;
			}
		}
		return null;
	}

	/**
	 * Accepts a code, a constant name, a display name or a portfolio name.
	 */
	public static Currency parse(String text, Currency defaultValue) {
		Currency c = fromCode(text, null);
		if (c == null && text != null) {
			c = fromDisplayName(text);
			if (c == null) {
				c = fromPortfolioName(text);
			}
		}
		return c != null ? c : defaultValue;
	}

	public static Currency parse(String text) {
		return parse(text, null);
	}

	public static String[] getCodes() {
		List<String> result = new ArrayList<String>();
		for (Currency c : values()) {
			result.add(c.getCode());
		}
		return result.toArray(new String[0]);
	}

	public static String[] getDisplayNames() {
		List<String> result = new ArrayList<String>();
		for (Currency c : values()) {
			result.add(c.getDisplayName());
		}
		return result.toArray(new String[0]);
	}

	public static String[] getPortfolioNames() {
		List<String> result = new ArrayList<String>();
		for (Currency c : values()) {
			result.add(c.getPortfolioName());
		}
		return result.toArray(new String[0]);
	}
}
