/*
 * Wraps another JDBC Driver and forwards each of the seven Driver methods to it unchanged. The
 * wrapper can stand in wherever a Driver object is needed, while the wrapped driver does all the
 * work.
 */
package app.ui;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public final class DriverWrapper implements Driver {
	/**
	 * Must be non-null, since every method dereferences it directly.
	 */
	private Driver driver;

	public DriverWrapper(Driver driver) {
		this.driver = driver;
	}

	public final boolean acceptsURL(String url) throws SQLException {
		return driver.acceptsURL(url);
	}

	public final Connection connect(String url, Properties info)
			throws SQLException {
		return driver.connect(url, info);
	}

	public final int getMajorVersion() {
		return driver.getMajorVersion();
	}

	public final int getMinorVersion() {
		return driver.getMinorVersion();
	}

	public final DriverPropertyInfo[] getPropertyInfo(String url,
			Properties info) throws SQLException {
		return driver.getPropertyInfo(url, info);
	}

	public final boolean jdbcCompliant() {
		return driver.jdbcCompliant();
	}

	public final Logger getParentLogger() throws SQLFeatureNotSupportedException {
		return driver.getParentLogger();
	}

}
