package com.norlanix.base;

/**
 * The value quotes and fundamentals return for a missing figure; the same instance as Money.min.
 */
public class NullMoney {

	public static final Money VALUE = Money.min;
}
