package com.norlanix.base;

/**
 * Markers for a missing amount. They are all the Money.min instance, because callers test them
 * by identity (==) against each other and against Money.min.
 */
public class MoneyConstants {

	public static final Money NONE = Money.min;
	public static final Money NOT_AVAILABLE = Money.min;
	public static final Money UNSET = Money.min;
	public static final Money EMPTY = Money.min;
}
