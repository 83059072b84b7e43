/*
 * Configures a Commons DBCP pool for an H2 file database kept in the given directory. It uses the
 * URL from DbFiles.buildUrl, the org.h2 driver and read-committed isolation. It also records
 * whether the database files were absent at construction, which isReady reports.
 */
package app.ui;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLFeatureNotSupportedException;

import org.apache.commons.dbcp.BasicDataSource;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class H2DataSource extends BasicDataSource implements Checkable {
	private static final Logger log = LoggerFactory.getLogger(H2DataSource.class);
	private File databaseFile;
	private boolean newDatabase;

	public H2DataSource(File databaseFile) {
		this(databaseFile, null);
	}

	public H2DataSource(File databaseFile, String configuration) {
		this.databaseFile = databaseFile;
		// Checked before the URL is set or any connection is opened, so the result reflects the
		// files as they stood when this source was built.
		newDatabase = !DbFiles.databaseExists(this.databaseFile);
		String url = DbFiles.buildUrl(this.databaseFile, configuration);
		setDefaultTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
		setUrl(url);
		setDriverClassName("org.h2.Driver");
		log.debug("JDBC url: " + url);
	}

	@Override
	public boolean isReady() {
		// True when neither sme.h2.db nor sme.data.db existed in the directory when this source
		// was built.
		return newDatabase;
	}

	@Override
	public String getDriverName() {
		return "h2";
	}

	@Override
	public boolean isWrapperFor(Class<?> arg0) {
		return false;
	}

	@Override
	public <T> T unwrap(Class<T> arg0) {
		return null;
	}

	@Override
	public java.util.logging.Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException("I don't support getParentLogger");
	}
}
