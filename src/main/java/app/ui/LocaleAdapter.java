/*
 * Converts java.util.Locale to and from a JSON string for Gson. serialize writes the locale's
 * toString form, such as en_US, and deserializeLocale splits that string on underscores into
 * language, country and variant.
 */
package app.ui;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * Serialization/deserialization of the locale.
 */
final class LocaleAdapter implements JsonDeserializer, JsonSerializer<Locale> {

	public JsonElement serialize(Locale src, Type typeOfSrc, JsonSerializationContext context) {
		return new JsonPrimitive(src.toString());
	}

	public Locale deserializeLocale(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
		String key = json.getAsString();

		String language = null;
		String country = null;
		String variant = null;

		// StringTokenizer treats repeated underscores as one separator and returns no empty
		// tokens, so "en__POSIX" gives language en and country POSIX, with no variant.
		StringTokenizer tokenizer = new StringTokenizer(key, "_");
		if (tokenizer.hasMoreElements()) {
			language = tokenizer.nextToken();
		}
		if (tokenizer.hasMoreElements()) {
			country = tokenizer.nextToken();
		}
		if (tokenizer.hasMoreElements()) {
			variant = tokenizer.nextToken();
		}

		// The constructor is chosen by how many parts were found. For example, "de" uses the
		// one-argument form, "de_CH" the two-argument form and "ja_JP_JP" the three-argument form.
		if (country == null && variant == null) {
			return new Locale(language);
		} else if (variant == null) {
			return new Locale(language, country);
		} else {
			return new Locale(language, country, variant);
		}
	}

	@Override
	public String toString() {
		return LocaleAdapter.class.getSimpleName();
	}

	/**
	 * This is the raw JsonDeserializer entry point that Gson calls, which is why it returns
	 * Object; the parsing happens in deserializeLocale.
	 */
	@Override
	public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
		return deserializeLocale(json, typeOfT, context);
	}
}
