package app.ui;

/**
 * One server parameter as listed and edited: host holds the name, port the value, user whether it
 * is the default, service the description, password whether a session may change it, and database
 * how the system may change it (FALSE, IMMEDIATE or DEFERRED). Unset fields are null.
 */
public final class ServerParameter
{
	public String host;
	public String port;
	public String user;
	public String service;
	public String password;
	public String database;
}
