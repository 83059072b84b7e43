package com.norlanix.base;

import java.text.CollationKey;
import java.text.Collator;

/**
 * Sort keys for text: locale-aware and case-insensitive, with null sorting as empty text.
 */
public class SortKeys {

	public static CollationKey keyOf(String text) {
		Collator collator = Collator.getInstance();
		collator.setStrength(Collator.SECONDARY);
		return collator.getCollationKey(text == null ? "" : text);
	}

	/**
	 * Same as keyOf.
	 */
	public static CollationKey forText(String text) {
		return keyOf(text);
	}
}
