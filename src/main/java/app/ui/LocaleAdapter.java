package app.ui;

import java.lang.reflect.Type;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * Serialization/deserialization of the locale.
 */
final class LocaleAdapter implements ai, av<Locale> {

	/**
	 * Writes the locale's toString form, such as en_US.
	 */
	public ak a(Locale src, Type typeOfSrc, as context) {
		return new ar(src.toString());
	}

	/**
	 * Splits on underscores into language, country and variant, so en_US gives language en and
	 * country US. Runs of underscores count as one, and tokens past the third are ignored.
	 */
	public Locale deserializeLocale(ak json, Type typeOfT, af context) {
		String key = json.c();

		String language = null;
		String country = null;
		String variant = null;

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

	@Override
	public Object b(ak json, Type typeOfT, af context) {
		return deserializeLocale(json, typeOfT, context);
	}
}
