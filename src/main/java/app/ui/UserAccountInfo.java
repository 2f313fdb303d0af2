package app.ui;

import java.sql.Timestamp;
import java.util.ArrayList;

/**
 * One server login or database user, as the user and login dialogs edit it and UserSqlGenerator
 * turns it into CREATE, ALTER and DROP scripts. Which fields matter depends on the vendor.
 */
public class UserAccountInfo
{
	public String name = "";
	public String password = null;
	/** The caller's own password, which Sybase needs to change another login's password. */
	public String oldPassword = null;
	/** MySQL host part of user@host. */
	public String host = null;

	/** SQL Server: SQLSERVER, WINDOWS_GRANT or WINDOWS_DENY. Oracle: PASSWORD, EXTERNAL or GLOBAL. */
	public String authType = "";
	/** Distinguished name of an Oracle user identified globally. */
	public String globalName = null;
	public String defaultDatabase = null;
	public String defaultLanguage = null;

	// Oracle
	public String defaultTablespace = "";
	public String temporaryTablespace = "";
	public String profile = "";
	/** Set when the Oracle account is locked, null when it is open. */
	public Timestamp accountLocked = null;
	/** Set when the Oracle password is expired, null otherwise. */
	public Timestamp passwordExpire = null;
	/** Oracle account status, e.g. OPEN or LOCKED. */
	public String status = null;

	/** When the login or user was created. */
	public Timestamp created = null;

	/** Sybase login lock. */
	public boolean locked = false;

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

	// PostgreSQL
	public String sysId = null;
	public boolean createDb = false;
	public boolean createUser = false;

	/** Grants on tablespaces or databases and on schemas. */
	public ArrayList privileges = null;
	/** Role memberships, as RoleMembership entries of role and member. */
	public ArrayList objectPrivileges = null;
	/** System privileges, as ColumnInfo entries. */
	public ArrayList systemPrivileges = null;
	/** Oracle tablespace quotas. */
	public ArrayList quotas = null;

	public UserAccountInfo(String name)
	{
		this.name = name;
	}
}
