/*
 * A Task that also accepts dividend quote info and historical split entries.
 */
package app.ui;

public interface ActionSink extends Task {
	void addDividend(QuoteInfo info);
	void addSplit(HistoricalSplit split);
}
