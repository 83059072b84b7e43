package com.norlanix.base;

/**
 * The source a quote, dividend or search result came from. Constant names are stored in the
 * database and in synced records, so they must not change.
 */
public enum DataProvider {
	NONE,
	YAHOO,
	GOOGLE
}
