/*
 * Writes the database to a zip file that holds a single script.sql entry and restores from such a
 * file, running each SQL statement through the inherited database helper.
 */
package app.ui;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class V1BackupService extends HistoricalQuotesCleaner implements ScriptHandler {

	static final Logger LOG = LoggerFactory
			.getLogger(V1BackupService.class);

	public V1BackupService(Database database) {
		super(database);
	}

	@Override
	public void executeScript(String path) throws ScriptException {
		String file = withZipExtension(path);
		LOG.info("Backing up to V1: {} ...", file);
		// Filters are registered before any rows arrive, because forEachRow sends every row
		// through filterRow via ScriptRowWriter.
		registerSequenceFilters();
		// Run as a query, this statement returns the script as rows, and each row is written to
		// the zip entry after filtering.
		String statement = "SCRIPT SIMPLE NOSETTINGS DROP";
		try (ZipOutputStream output = new ZipOutputStream(new FileOutputStream(file))) {
			output.putNextEntry(new ZipEntry("script.sql"));
			BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(output));
			getDatabaseUtil().forEachRow(statement, new ScriptRowWriter(this, writer), new Object[0]);
			// The buffered text must be flushed before closeEntry, or its tail would be left out
			// of script.sql; the try-with-resources closes the stream again afterwards.
			writer.flush();
			output.closeEntry();
			output.close();
		} catch (IOException ex) {
			throw new ScriptException("Problem occurred while backuping StockMarketEye data", ex);
		}
		LOG.info("Backup completed.");
	}

	@Override
	public void executeStatement(String path) throws ScriptException {
		LOG.info("Restoring from V1: {} ...", path);
		try {
			// Historical quote tables are dropped before the script runs. The restore uses path as
			// given, while the backup adds the zip extension first.
			dropHistoricalQuoteTables();
			// Quotes in the path are escaped because it is placed inside a quoted SQL string
			// literal.
			String statement = "RUNSCRIPT FROM '" + escapeQuotes(path) + "' COMPRESSION ZIP";
			getDatabaseUtil().execute(statement);
		} catch (Exception ex) {
			throw new ScriptException("Problem occurred while restoring StockMarketEye data", ex);
		}
		LOG.info("Restore completed.");
	}

}
