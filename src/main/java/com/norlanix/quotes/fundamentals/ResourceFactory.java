package com.norlanix.quotes.fundamentals;

/**
 * Creates the fundamentals quote resource of one implementation.
 */
public interface ResourceFactory {

	FundamentalsQuoteBatchListener createResource();
}
