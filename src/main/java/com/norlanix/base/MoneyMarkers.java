package com.norlanix.base;

/**
 * The "no last trade" marker; the same instance as Money.min.
 */
public class MoneyMarkers {

	public static final Money sentinel = Money.min;
}
