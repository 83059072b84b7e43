/*
 * Adapts a RowCallback to HistoricalQuotesCleaner.filterRow, passing each result row together with
 * the one shared writer, so all rows land in the same output in arrival order.
 */
package app.ui;

import java.io.BufferedWriter;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;

class ScriptRowWriter implements RowCallback {
	final BufferedWriter writer;
	final HistoricalQuotesCleaner owner;

	ScriptRowWriter(HistoricalQuotesCleaner owner, BufferedWriter writer) {
		this.owner = owner;
		this.writer = writer;
	}

	@Override
	public void handleRow(ResultSet rs, int rowNum) throws SQLException {
		try {
			owner.filterRow(rs, writer);
		} catch (IOException ex) {
			// An IOException on one row is only logged as a warning, so the loop goes on with
			// later rows; a SQLException is not caught and ends the loop.
			V1BackupService.LOG.warn("Exception writing row", ex);
		}
	}
}
