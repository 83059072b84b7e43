/*
 * Commons DBCP pool that reports the driver name derby and declines JDBC wrapping: isWrapperFor is
 * false, unwrap returns null and getParentLogger throws SQLFeatureNotSupportedException.
 */
package app.ui;

import java.sql.SQLFeatureNotSupportedException;

import org.apache.commons.dbcp.BasicDataSource;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DerbyDataSource extends BasicDataSource implements Checkable {
	private static final Logger log = LoggerFactory.getLogger(DerbyDataSource.class);
	/**
	 * Public shared PoolLogger built over the same slf4j logger that log uses.
	 */
	public static final PoolLogger logger = new PoolLogger(LoggerFactory.getLogger(DerbyDataSource.class));

	private boolean closed;

	@Override
	public boolean isReady() {
		// Reports the closed flag, which starts out false.
		return closed;
	}

	@Override
	public String getDriverName() {
		return "derby";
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
