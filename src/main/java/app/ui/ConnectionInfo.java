package app.ui;

/**
 * Connection information.
 */
public final class ConnectionInfo extends ObjectNameInfo implements Cloneable {
	public String host = null;
	public String user = null;
	public String password = null;
	public String database = null;
	public String status = "VALID";

	/**
	 * Arguments are stored in order as host, user, password and database, whatever the parameter
	 * names say.
	 */
	public ConnectionInfo(String catalog, String schema, String table, String column) {
		this.host = catalog;
		this.user = schema;
		this.password = table;
		this.database = column;
	}

	public final String connectionString(ConnectionInfo2 connectionInfo, boolean useAlias, String quotePrefix, String quoteSuffix) {
		// The name is built from the user and password fields only.
		return buildQualifiedName(connectionInfo, useAlias, quotePrefix, quoteSuffix, user, password);
	}
	
	public final ConnectionInfo copy() {
		ConnectionInfo info = null;
		// If cloning fails, this returns null.
		try {
			info = (ConnectionInfo) super.clone();
		}
		catch (java.lang.Exception e) {}
		return info;
	}
}
