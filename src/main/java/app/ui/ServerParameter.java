package app.ui;

/**
 * One server parameter as listed and edited. systemModifiable holds how the system may change it
 * (FALSE, IMMEDIATE or DEFERRED). Unset fields are null.
 */
public final class ServerParameter
{
	public String name;
	public String value;
	public String defaultFlag;
	public String description;
	public String sessionModifiable;
	public String systemModifiable;
}
