package app.ui;

import java.util.ArrayList;

/**
 * A role or group, as the role dialogs edit it and RoleSqlBuilder turns it into CREATE and
 * DROP scripts. Which fields matter depends on the vendor.
 */
public class RoleInfo
{
	public String name = "";
	public String password = null;
	/** Oracle: NONE, PASSWORD, GLOBAL or EXTERNAL. */
	public String authType = null;
	/** Oracle PASSWORD_REQUIRED. */
	public String passwordRequired = null;
	public String description = null;
	public String userId = null;
	/** PostgreSQL group id. */
	public String sysId = null;

	// Informix database privileges, "Y" or "N"
	public String dba = "N";
	public String resource = "N";

	// DB2 database authorities, "Y" or "N"
	public String connect = "N";
	public String dbadm = "N";
	public String createTab = "N";
	public String bindAdd = "N";
	public String createNotFenced = "N";
	public String implicitSchema = "N";
	public String load = "N";
	public String createExternalRoutine = null;
	public String quiesceConnect = null;

	/** Grants on tablespaces or databases and on schemas, as PrivilegeSet entries. */
	public ArrayList privileges = null;
	/** Role memberships, as RoleMembership entries of role and member. */
	public ArrayList objects = null;
	/** System privileges, as ColumnInfo entries. */
	public ArrayList columns = null;

	public RoleInfo(String name)
	{
		this.name = name;
	}
}
