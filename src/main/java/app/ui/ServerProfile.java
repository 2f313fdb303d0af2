package app.ui;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.sql.Types;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * A registered server: the settings of one connection profile (a ".conn" file), the vendor and
 * version tests derived from its rdbms code and from the server it last connected to, JDBC
 * connections opened with DriverManager, catalog switching, name quoting and the schema, folder
 * and object filters of the Servers tree.
 *
 * The rdbms code is one of ORACLE8I, ORACLE8I_OCI, ORACLE9I, ORACLE9I_OCI, MSSQLSERVER7,
 * MSSQLSERVER7_ODBC, MSSQLSERVER2000, MSSQLSERVER2000_ODBC, SYBASEASE125, SYBASEASE125_TDS55,
 * SYBASEANYWHERE8, DB2UDB72, DB2UDB81, IDS93, IDS93_ODBC, MYSQL, POSTGRESQL, GENERICJDBC and
 * GENERICODBC. Many callers name the same test differently; such synonyms delegate to one method,
 * and the flag fields are all set by refreshFlags.
 */
public class ServerProfile implements Cloneable
{
	// Server version and product of the last connection opened under each profile name, so that
	// settings reread from the profile file keep the version tests of the live server.
	private static final Hashtable serverInfo = new Hashtable();

	// Drivers already loaded from a jar, keyed by jar path and driver class.
	private static final Hashtable registeredDrivers = new Hashtable();

	//======================================================================================
	// Profile settings (the connection.* keys of the profile file)
	//======================================================================================

	public String name;
	public String loginName;
	public String password;
	/** Host name; the data source name for ODBC, the service name for Oracle OCI, the URL for generic JDBC. */
	public String host;
	/** Port; the driver class for generic JDBC. */
	public String port;
	public String database;
	/** Oracle SID or database name; the driver location for generic JDBC. */
	public String sid;
	/** Stored connect-as role (Oracle) or authentication (SQL Server). */
	public String role;
	public String rdbms;
	/** Extra driver properties, "key=value" pairs separated by ';'. */
	public String driverProperties;
	public String charset;
	public String scriptMount;
	/** Production, Development or Test. */
	public String serverType;
	public boolean savePassword;
	public boolean includeAllSchemas;
	public String schemaInclusion;
	public String schemaExclusion;
	/** Include all folders, with objectExclusion as exceptions; otherwise only objectInclusion. */
	public boolean includeAllObjects;
	public String objectInclusion;
	public String objectExclusion;
	/** Per-folder filters, "folder;INCLUDE|EXCLUDE;+pattern,-pattern;" repeated. */
	public String objectFilters;

	/** Connect-as used for the next connection, e.g. SYSDBA. */
	public String connectAs;

	/** Credentials of the last successful connection in this session, kept across rereads. */
	public String savedLoginName;
	public String savedPassword;
	public String savedConnectAs;

	// The property.* keys of the profile (isolation level, SET options, permissions)
	private Properties properties = new Properties();

	//======================================================================================
	// Server state, read when a connection opens
	//======================================================================================

	public int majorVersion = 0;
	public int minorVersion = 0;
	public int serverVersion = 0;
	public int informixVersion = 0;
	public int version = 0;
	private String productName = "";
	private String productVersion = "";
	/** Server session id of the last connection (SID, spid, connection id or pid). */
	public String sessionId = null;

	//======================================================================================
	// Flags, all set by refreshFlags from the methods below
	//======================================================================================

	// credentials stored in the profile
	public boolean connected, loginSaved, credentialsSaved, credentialsKnown, passwordStored, preset, loginFixed, sharedLogin;

	// vendors
	public boolean isPostgres, postgres, isPostgreSql, postgreSql, postgresFamily, postgresLike, e;
	public boolean isMySql, mysql, mySql, isMysql, d;
	public boolean isSqlAnywhere, sqlAnywhere, sybaseAnywhere, sybaseAny, isSybaseAnywhere, sybaseAnywhere8, a;
	public boolean isSybase, sybase, isInformix, informix;
	public boolean isHsql, isDerby, firebird, interbase, isAccess, msAccess, msExcel, sybaseIq, isSybaseIq;
	public boolean oracleMode, oracleCompatible, plsqlCompatible, postgresFork;
	public boolean db2Udb72, db2Udb81, db2Basic, db2Full, zos;
	public boolean hostPortKind, databaseKind, altDatabaseKind;

	// versions
	public boolean legacy, isLegacy, isOracleLegacy, legacyVersion, olderVersion, db2Legacy, legacyDb2, db2LegacyCatalog, legacySyntax;
	public boolean db2SequenceJoinVariant, useSysibmDependencies, supportsNotFencedKeyword, useNotFencedKeyword;
	public boolean basicBufferPoolColumns, extendedBufferPoolColumns, noPackageCreateTime;

	// names and catalogs
	public boolean plainNames, catalogNames, flatNamespace, isFlatNamespace, catalogOnly, isFlatCatalog;
	public boolean catalogQualified, hasDatabases, hasCatalog, hasOwnerList, hasCurrentSchema, currentDatabaseOnly;
	public boolean catalogUnavailable, tablesOnly, limitedCatalog, delimitsDatabaseName, searchPublicSchema;

	// unsupported vendors
	public boolean readOnly, restricted, restrictedObjectTypes, trial, skipGrants, skipRoleLookup, synonymsDisabled;

	// SQL dialect
	public boolean standardFlag, extraFlag, fallbackFlag;
	public boolean userAtHostSyntax, hostQualified, groupStyle, usesGroups, hasGroupSyntax, usesConnectGrants, supportsRoles, supportsGrants;
	public boolean qualifiesUserWithHost, supportsDatabases, supportsLoginRoles, listsRoleMembers, legacyMode, roleEditorSupported;
	public boolean userRolesDisabled, usesSysGroups, usesSysUserList, hasNoRoles, hasLogins, plainLogin, legacyRole, roleEditorEnabled, useWindowsLogin;
	public boolean supportsCreateOrReplace, replaceSupported, supportsAlterFunction, alterViewEnabled, generateViewDdl, keywordSyntax, escapedRoutineBodies;
	public boolean supportsAlterConstraints, dropCascades, hasIdentityOption, hasSerialColumns, simplified, skipTypeSuffix, callSyntax;
	public boolean selectUpdateReferencesGrants, selectUpdateInsertGrants, supportsTablespaceFiles, supportsStorageFiles;
	public boolean dropOnTable, dropByName, alterOnly, usesExecuteRoutine, usesExecuteFunction, extendedRules, rulesEnabled, local;
	public boolean dropConnection, useKill, dropServerSession, supportsJoinHint, hasOuterJoin, extendedMode;
	public boolean isCreate, isRename, isMaster, isLocal, multiResult, fallbackStrings, stringFallback;
	public boolean noErrorDetail, useServerErrors, replaceNewlines;

	//======================================================================================
	// Construction
	//======================================================================================

	/**
	 * Arguments follow the order of the profile keys: username, password, host, port, database,
	 * sid, role, rdbms, driverproperties, charset, scriptmount, servertype, savepassword,
	 * includeallschemas, schemainclusion, schemaexclusion, includeallobjects, objectinclusion and
	 * objectexclusion.
	 */
	public ServerProfile(String name, String loginName, String password, String host, String port,
			String database, String sid, String role, String rdbms, String driverProperties, String charset,
			String scriptMount, String serverType, boolean savePassword, boolean includeAllSchemas,
			String schemaInclusion, String schemaExclusion, boolean includeAllObjects,
			String objectInclusion, String objectExclusion)
	{
		this.name = name;
		this.loginName = loginName;
		this.password = password;
		this.host = host;
		this.port = port;
		this.database = database;
		this.sid = sid;
		this.role = role;
		this.connectAs = role;
		this.rdbms = rdbms;
		this.driverProperties = driverProperties;
		this.charset = charset;
		this.scriptMount = scriptMount;
		this.serverType = serverType;
		this.savePassword = savePassword;
		this.includeAllSchemas = includeAllSchemas;
		this.schemaInclusion = schemaInclusion;
		this.schemaExclusion = schemaExclusion;
		this.includeAllObjects = includeAllObjects;
		this.objectInclusion = objectInclusion;
		this.objectExclusion = objectExclusion;

		Object[] known = (Object[]) serverInfo.get(profileKey());
		if (known != null)
		{
			majorVersion = ((Integer) known[0]).intValue();
			minorVersion = ((Integer) known[1]).intValue();
			productName = (String) known[2];
			productVersion = (String) known[3];
		}
		refreshFlags();
	}

	private String profileKey()
	{
		return name + "|" + rdbms;
	}

	/**
	 * A copy whose credentials can be changed without touching this object.
	 */
	public ServerProfile copy()
	{
		try
		{
			ServerProfile c = (ServerProfile) super.clone();
			c.properties = (Properties) properties.clone();
			return c;
		}
		catch (CloneNotSupportedException ex)
		{
			throw new InternalError(ex.toString());
		}
	}

	public ServerProfile getConnectInfo() { return copy(); }
	public ServerProfile getConnectionInfo() { return copy(); }
	public ServerProfile getLiveInfo() { return copy(); }
	public ServerProfile getInfo() { return copy(); }
	public ServerProfile resolve() { return copy(); }

	//======================================================================================
	// Names
	//======================================================================================

	public String getName() { return name; }
	public String getConnectionName() { return name; }
	public String getDisplayName() { return name; }
	public String displayName() { return name; }
	public String getServerName() { return name; }

	public String getHost() { return host; }

	public String getLoginName() { return loginName; }
	public String getUserName() { return loginName; }
	public String getUsername() { return loginName; }
	public String getDefaultLogin() { return loginName; }
	public boolean hasLoginName() { return loginName != null && loginName.length() > 0; }

	/** The database of the profile: the database setting, else the SID. */
	public String getDatabase()
	{
		return (database != null && database.length() > 0) ? database : sid;
	}

	public String getDatabaseName() { return getDatabase(); }
	public String getCatalog() { return getDatabase(); }
	public String currentCatalog() { return getDatabase(); }
	public String getVersion() { return getDatabase(); }

	/** The schema a new session starts in: the login name, in upper case where the server folds names so. */
	public String getSchemaName()
	{
		if (loginName == null) return null;
		return isAllCaps() ? loginName.toUpperCase() : loginName;
	}

	public String getCurrentSchema() { return getSchemaName(); }
	public String getDefaultSchema() { return getSchemaName(); }

	/** A label for this client session, the operating system user. */
	public static String getSessionLabel()
	{
		return System.getProperty("user.name");
	}

	//======================================================================================
	// Profile properties (property.* keys)
	//======================================================================================

	/** Takes the property.* keys of a loaded profile file. */
	public void applyProperties(Properties props)
	{
		for (Enumeration keys = props.keys(); keys.hasMoreElements();)
		{
			String key = (String) keys.nextElement();
			if (key.startsWith("property."))
				properties.put(key, props.get(key));
		}
	}

	/** Writes the property.* keys into a profile about to be saved. */
	public void writeTo(Properties props)
	{
		props.putAll(properties);
	}

	public void fillSettings(Properties props) { writeTo(props); }

	public String getProperty(String key, String defaultValue)
	{
		return properties.getProperty(key, defaultValue);
	}

	public void setProperty(String key, String value)
	{
		if (value == null) properties.remove(key);
		else properties.setProperty(key, value);
	}

	public boolean getBoolProperty(String key, boolean defaultValue)
	{
		return properties.getProperty(key, String.valueOf(defaultValue)).equals("true");
	}

	public boolean getBooleanProperty(String key, boolean defaultValue) { return getBoolProperty(key, defaultValue); }

	public void setBoolProperty(String key, boolean value)
	{
		properties.setProperty(key, String.valueOf(value));
	}

	public void setObjectFilters(String filters)
	{
		objectFilters = (filters == null) ? "" : filters;
	}

	public void setFolderFilters(String filters) { setObjectFilters(filters); }

	//======================================================================================
	// Filters of the Servers tree
	//======================================================================================

	/** A schema passes when listed in the inclusion (excluding all) or not listed in the exclusion (including all). */
	public boolean isSchemaVisible(String schema)
	{
		if (includeAllSchemas)
			return !matchesList(schemaExclusion, schema);
		return matchesList(schemaInclusion, schema);
	}

	public boolean acceptsSchema(String schema) { return isSchemaVisible(schema); }
	public boolean isCatalogVisible(String catalog) { return isSchemaVisible(catalog); }
	public boolean isDatabaseVisible(String db) { return isSchemaVisible(db); }
	public boolean acceptsDatabase(String db) { return isSchemaVisible(db); }
	public boolean accepts(String db) { return isSchemaVisible(db); }
	public boolean isVisible(String name) { return isSchemaVisible(name); }

	/** A folder passes when listed in the inclusion (excluding all) or not listed in the exclusion (including all). */
	public boolean isFolderVisible(String folder)
	{
		if (includeAllObjects)
			return !matchesList(objectExclusion, folder);
		return matchesList(objectInclusion, folder);
	}

	public boolean isFolderShown(String folder) { return isFolderVisible(folder); }
	public boolean isEnabled(String folder) { return isFolderVisible(folder); }
	public boolean isNodeVisible(String folder) { return isFolderVisible(folder); }
	public boolean showsFolder(String folder) { return isFolderVisible(folder); }

	/**
	 * Applies the filter of the folder, when there is one: the primary filter includes or
	 * excludes all names, and each secondary pattern ("+" include, "-" exclude, "*" and "?"
	 * wildcards) then decides the names it matches, the last match winning.
	 */
	public boolean isObjectVisible(String folder, String objectName)
	{
		if (objectFilters == null || objectName == null) return true;
		// split keeps the empty secondary filter of a triple, which StringTokenizer would skip
		String[] parts = objectFilters.split(";", -1);
		for (int i = 0; i + 2 < parts.length; i += 3)
		{
			String f = parts[i];
			String primary = parts[i + 1];
			String secondary = parts[i + 2];
			if (!f.equals(folder)) continue;

			boolean visible = !primary.equals("EXCLUDE");
			StringTokenizer pt = new StringTokenizer(secondary, ",");
			while (pt.hasMoreTokens())
			{
				String p = pt.nextToken().trim();
				boolean include = true;
				if (p.startsWith("+") || p.startsWith("-"))
				{
					include = p.startsWith("+");
					p = p.substring(1).trim();
				}
				if (p.length() > 0 && new WildcardMatcher(p).matches(objectName))
					visible = include;
			}
			return visible;
		}
		return true;
	}

	public boolean acceptsObject(String folder, String n) { return isObjectVisible(folder, n); }
	public boolean passesFilter(String folder, String n) { return isObjectVisible(folder, n); }
	public boolean isIncluded(String folder, String n) { return isObjectVisible(folder, n); }
	public boolean isVisible(String folder, String n) { return isObjectVisible(folder, n); }
	public boolean matchesFilter(String folder, String n) { return isObjectVisible(folder, n); }
	public boolean acceptsNode(String folder, String n) { return isObjectVisible(folder, n); }
	public boolean accepts(String folder, String n) { return isObjectVisible(folder, n); }
	public boolean isAllowed(String folder, String n) { return isObjectVisible(folder, n); }
	public boolean a(String folder, String n) { return isObjectVisible(folder, n); }

	// A list of names or wildcard patterns separated by commas, semicolons or line breaks.
	private static boolean matchesList(String list, String value)
	{
		if (list == null || value == null) return false;
		StringTokenizer st = new StringTokenizer(list, ",;\r\n");
		while (st.hasMoreTokens())
		{
			String p = st.nextToken().trim();
			if (p.length() > 0 && new WildcardMatcher(p).matches(value)) return true;
		}
		return false;
	}

	//======================================================================================
	// Vendors
	//======================================================================================

	private boolean code(String prefix)
	{
		return rdbms != null && rdbms.startsWith(prefix);
	}

	public boolean isOracle() { return code("ORACLE"); }
	public boolean isSqlServer() { return code("MSSQLSERVER"); }
	/** Sybase Adaptive Server Enterprise. */
	public boolean isSybase() { return code("SYBASEASE"); }
	public boolean isSybaseAnywhere() { return code("SYBASEANYWHERE"); }
	public boolean isDb2() { return code("DB2"); }
	public boolean isDB2() { return isDb2(); }
	public boolean isInformix() { return code("IDS"); }
	public boolean isMySql() { return code("MYSQL"); }
	public boolean isPostgres() { return code("POSTGRESQL"); }
	/** Generic JDBC or ODBC connection, without a vendor catalog. */
	public boolean isGenericJdbc() { return code("GENERIC"); }

	public boolean J() { return isOracle(); }
	public boolean isOracleDb() { return isOracle(); }
	public boolean isMsSql() { return isSqlServer(); }
	public boolean isMssql() { return isSqlServer(); }
	public boolean p() { return isSqlServer(); }
	public boolean isSybaseAse() { return isSybase(); }
	public boolean isSybaseProc() { return isSybase(); }
	public boolean q() { return isSybase(); }
	public boolean k() { return isDb2(); }
	public boolean v() { return isInformix(); }
	public boolean isPostgreSql() { return isPostgres(); }
	public boolean isGeneric() { return isGenericJdbc(); }
	public boolean isGenericConnection() { return isGenericJdbc(); }
	public boolean isGenericDialect() { return isGenericJdbc(); }

	public boolean isOracleOci() { return rdbms != null && rdbms.endsWith("_OCI"); }
	public boolean isOdbc() { return rdbms != null && (rdbms.endsWith("_ODBC") || rdbms.equals("GENERICODBC")); }
	/** SQL Server before 2005, whose sp_readerrorlog returns the log line in one column. */
	public boolean isJdbcOdbc() { return isSqlServer() && !isMsSql2005(); }
	/** SQL Server 7: databases from master.dbo.sysdatabases instead of sp_MShasdbaccess, and no collations. */
	public boolean isNativeDriver() { return isLegacySqlServer(); }

	public boolean usesSid() { return isOracle() && !isOracleOci(); }
	public boolean usesServiceName() { return isOracleOci(); }
	public boolean usesUrlAndDriver() { return rdbms != null && rdbms.equals("GENERICJDBC"); }
	/** Host and port without a database: SQL Server and Sybase ASE. */
	public boolean isHostPortType() { return isSqlServer() && !isOdbc(); }
	public boolean isAltHostPortType() { return isSybase(); }
	/** Host, port and database. */
	public boolean isDatabaseType() { return isDb2() || isPostgres(); }
	public boolean isAltDatabaseType() { return isMySql() || isSybaseAnywhere(); }

	// The product reported by the last connection, or the URL of a generic connection
	private boolean isProduct(String product, String urlPrefix)
	{
		return (productName != null && productName.toLowerCase().startsWith(product))
			|| (isGenericJdbc() && jdbcUrl().startsWith(urlPrefix));
	}

	public boolean isHsql() { return isProduct("hsql", "jdbc:hsqldb:"); }
	public boolean isDerby() { return isProduct("apache derby", "jdbc:derby:"); }
	public boolean isFirebird() { return isProduct("firebird", "jdbc:firebirdsql:"); }
	public boolean isInterbase() { return isProduct("interbase", "jdbc:interbase:"); }
	public boolean isAccess() { return isProduct("access", "jdbc:ucanaccess:"); }
	public boolean isExcel() { return isProduct("excel", "jdbc:excel:"); }
	public boolean isTeradata() { return isProduct("teradata", "jdbc:teradata:"); }
	public boolean isHive() { return isProduct("apache hive", "jdbc:hive"); }
	public boolean isSqlite() { return isProduct("sqlite", "jdbc:sqlite:"); }
	public boolean isH2() { return isProduct("h2", "jdbc:h2:"); }
	public boolean isSybaseIq() { return isProduct("sybase iq", "jdbc:sybase:"); }
	public boolean isMaria() { return isMySql() && productVersion != null && productVersion.toLowerCase().indexOf("mariadb") >= 0; }
	/** Generic connection to an Oracle database. */
	public boolean isOracleCompatible() { return isGenericJdbc() && isProduct("oracle", "jdbc:oracle:"); }

	/** A server of the PostgreSQL family reporting another product name, such as EnterpriseDB. */
	public boolean isPostgresDerivative()
	{
		return isPostgres() && productName != null && productName.length() > 0 && !productName.equalsIgnoreCase("PostgreSQL");
	}

	public boolean isPostgreSqlDerivative() { return isPostgresDerivative(); }
	public boolean isPostgresVariant() { return isPostgresDerivative(); }
	public boolean isPostgresServer() { return isPostgres() && !isPostgresDerivative(); }

	//======================================================================================
	// Versions
	//======================================================================================

	/** Major version of the server, or the one implied by the rdbms code before any connection. */
	private int version()
	{
		if (majorVersion > 0) return majorVersion;
		if (code("ORACLE8I")) return 8;
		if (code("ORACLE9I")) return 9;
		if (code("MSSQLSERVER7")) return 7;
		if (code("MSSQLSERVER2000")) return 8;
		if (code("SYBASEASE125")) return 12;
		if (code("SYBASEANYWHERE8")) return 8;
		if (code("DB2UDB72")) return 7;
		if (code("DB2UDB81")) return 8;
		if (code("IDS93")) return 9;
		return 0;
	}

	private boolean atLeast(int major, int minor)
	{
		int v = version();
		return v > major || (v == major && minorVersion >= minor);
	}

	/** An older release than the rdbms codes were made for: Oracle 8, SQL Server 7, DB2 7, ASE 11, Informix 7, PostgreSQL before 7.3. */
	public boolean isLegacy()
	{
		int v = version();
		if (isOracle()) return v < 9;
		if (isSqlServer()) return v < 8;
		if (isDb2()) return v < 8;
		if (isSybase()) return v < 12;
		if (isInformix()) return v < 9;
		if (isPostgres()) return !atLeast(7, 3);
		return false;
	}

	public boolean isLegacyServer() { return isLegacy(); }
	public boolean isLegacyVersion() { return isLegacy(); }
	/** Informix: the user's role grants are read (sysroleauth) for its drop script. */
	public boolean isLegacyDb() { return isInformix(); }
	public boolean isLegacyDriver() { return isLegacy(); }
	public boolean isLegacyOracle() { return isOracle() && isLegacy(); }
	public boolean isLegacyInformix() { return isInformix() && isLegacy(); }
	public boolean isLegacySqlServer() { return isSqlServer() && isLegacy(); }
	public boolean usesLegacyCatalog() { return isLegacy(); }
	public boolean hasLegacyIndexParts() { return isLegacy(); }
	public boolean isModernDialect() { return !isLegacy(); }

	public boolean isOracle8() { return isOracle() && version() < 9; }
	public boolean isOracle9() { return isOracle() && version() == 9; }
	public boolean isOracle10() { return isOracle() && version() >= 10; }
	public boolean isOracle9OrLater() { return isOracle() && version() >= 9; }
	public boolean isModern() { return isOracle10(); }
	public boolean isIntermediate() { return isOracle9(); }
	public boolean isOldest() { return isOracle8(); }
	public boolean isOldOracle() { return isOracle8(); }
	public boolean G() { return isOracle8(); }
	/** Oracle before 9i, whose V$LOGFILE has no TYPE column. */
	public boolean isVersion9Plus() { return isOracle8(); }
	public boolean isOracle8i() { return code("ORACLE8I"); }
	public boolean isOracle9i() { return code("ORACLE9I"); }
	public boolean isOracle9iOci() { return code("ORACLE9I_OCI"); }

	public boolean isSqlServer7() { return code("MSSQLSERVER7"); }
	/** Sybase ASE, after the SQL Server branch: master.dbo.sysdatabases, sysusers joined to syslogins on suid. */
	public boolean isMsSql7() { return isSybase(); }
	public boolean isSqlServer2000() { return code("MSSQLSERVER2000") && !isOdbc(); }
	public boolean isSqlServer2000Odbc() { return code("MSSQLSERVER2000") && isOdbc(); }
	public boolean isMsSql2000() { return isSqlServer() && version() == 8; }
	public boolean isMsSql2005() { return isSqlServer() && version() >= 9; }
	public boolean isSqlServer2005() { return isMsSql2005(); }

	public boolean isSybaseAse125() { return code("SYBASEASE125"); }
	public boolean isSybase12() { return isSybaseAse125(); }
	public boolean isIds93() { return code("IDS93"); }
	/** Informix Dynamic Server Express edition. */
	public boolean isIdsExpress() { return isInformix() && productVersion != null && productVersion.toUpperCase().indexOf("EXPRESS") >= 0; }

	public boolean isMySql4() { return isMySql() && version() == 4; }
	public boolean isMySql5() { return isMySql() && version() >= 5; }

	public boolean isVersion73() { return isPostgres() && version() == 7 && minorVersion == 3; }
	public boolean isVersion74() { return isPostgres() && version() == 7 && minorVersion == 4; }
	public boolean isVersion73OrLater() { return isPostgres() && atLeast(7, 3); }
	public boolean isNewerVersion() { return isPostgres() && atLeast(7, 4); }
	public boolean isPostgres73OrOlder() { return isPostgres() && !atLeast(7, 4); }
	public boolean isPostgres8() { return isPostgres() && version() >= 8; }
	/** PostgreSQL with namespaces and pg_catalog (7.3 and later). */
	public boolean hasPgCatalog() { return isVersion73OrLater(); }
	public boolean hasNamespaces() { return hasPgCatalog(); }
	public boolean supportsNamespaces() { return hasPgCatalog(); }
	public boolean isPostgresCatalog() { return hasPgCatalog(); }
	public boolean usesPgCatalog() { return hasPgCatalog(); }
	public boolean hasPgConstraint() { return hasPgCatalog(); }
	/** Tablespaces, from PostgreSQL 8.0. */
	public boolean hasPgStorage() { return isPostgres8(); }
	public boolean B() { return hasPgStorage(); }
	public boolean isPostgresNoDatpath() { return isPostgres8(); }
	public boolean isPostgresWithDatpath() { return isPostgres() && !isPostgres8(); }
	/** pg_proc.proargnames, from 8.0. */
	public boolean hasProArgNames() { return isPostgres8(); }
	public boolean hasPgArgNames() { return hasProArgNames(); }
	public boolean lacksProArgNames() { return isPostgres() && !hasProArgNames(); }
	public boolean isPgLegacy() { return lacksProArgNames(); }
	/** pg_proc.proargmodes, from 8.1. */
	public boolean hasPgArgModes() { return isPostgres() && atLeast(8, 1); }
	/** Roles instead of users and groups, from 8.1. */
	public boolean isPostgresWithRoles() { return hasPgArgModes(); }
	public boolean isPostgresWithGroups() { return isPostgres() && !isPostgresWithRoles(); }

	//======================================================================================
	// Credentials
	//======================================================================================

	public boolean supportsConnectAs() { return isOracle(); }
	public boolean hasConnectAs() { return supportsConnectAs(); }
	public boolean hasPassword() { return supportsConnectAs(); }

	/** The database of the profile is the one the connection opens, so it names the connection. */
	public boolean usesDatabaseName() { return isDb2() || isPostgres() || isSybaseAnywhere(); }
	public boolean needsPassword() { return usesDatabaseName(); }
	public boolean needsCredentials() { return usesDatabaseName(); }

	//======================================================================================
	// Connections
	//======================================================================================

	private String defaultPort()
	{
		if (isOracle()) return "1521";
		if (isSqlServer()) return "1433";
		if (isSybase()) return "5000";
		if (isSybaseAnywhere()) return "2638";
		if (isDb2()) return "50000";
		if (isInformix()) return "1526";
		if (isMySql()) return "3306";
		if (isPostgres()) return "5432";
		return "";
	}

	private String hostPort()
	{
		String p = (port == null || port.length() == 0) ? defaultPort() : port;
		return host + ":" + p;
	}

	private static String nz(String s)
	{
		return s == null ? "" : s;
	}

	/** The JDBC URL built from the stored settings; a generic JDBC profile stores it as its host. */
	public String jdbcUrl()
	{
		String db = nz(getDatabase());
		if (rdbms == null) return "";
		if (isOdbc()) return "jdbc:odbc:" + nz(host);
		if (rdbms.equals("GENERICJDBC")) return nz(host);
		if (isOracleOci()) return "jdbc:oracle:oci:@" + nz(host);
		if (isOracle()) return "jdbc:oracle:thin:@" + hostPort() + ":" + nz(sid);
		if (isSqlServer()) return "jdbc:jtds:sqlserver://" + hostPort() + (db.length() > 0 ? "/" + db : "");
		if (isSybase() || isSybaseAnywhere()) return "jdbc:jtds:sybase://" + hostPort() + (db.length() > 0 ? "/" + db : "");
		if (isDb2()) return "jdbc:db2://" + hostPort() + "/" + db;
		if (isInformix())
		{
			// "instance/database" or just the instance
			int slash = db.indexOf('/');
			if (slash >= 0)
				return "jdbc:informix-sqli://" + hostPort() + "/" + db.substring(slash + 1) + ":INFORMIXSERVER=" + db.substring(0, slash);
			return "jdbc:informix-sqli://" + hostPort() + ":INFORMIXSERVER=" + db;
		}
		if (isMySql()) return "jdbc:mysql://" + hostPort() + "/" + db;
		if (isPostgres()) return "jdbc:postgresql://" + hostPort() + "/" + db;
		return nz(host);
	}

	/** The driver class; a generic JDBC profile stores it as its port. */
	public String driverClass()
	{
		if (isOdbc()) return "sun.jdbc.odbc.JdbcOdbcDriver";
		if (isOracle()) return "oracle.jdbc.OracleDriver";
		if (isSqlServer() || isSybase() || isSybaseAnywhere()) return "net.sourceforge.jtds.jdbc.Driver";
		if (isDb2()) return "com.ibm.db2.jcc.DB2Driver";
		if (isInformix()) return "com.informix.jdbc.IfxDriver";
		if (isMySql()) return "com.mysql.cj.jdbc.Driver";
		if (isPostgres()) return "org.postgresql.Driver";
		return nz(port);
	}

	/**
	 * Opens a connection with DriverManager. A generic JDBC driver stored in a jar (the SID
	 * setting) is loaded from it and registered through DriverWrapper. The session options of the
	 * profile are applied, and the server version and session id are read.
	 */
	public Connection openConnection() throws SQLException, ClassNotFoundException
	{
		String driver = driverClass();
		if (rdbms != null && rdbms.equals("GENERICJDBC") && sid != null && sid.length() > 0)
			registerDriver(driver, sid);
		else
			Class.forName(driver);

		Properties info = new Properties();
		if (loginName != null) info.put("user", loginName);
		if (password != null) info.put("password", password);
		if (isOracle() && connectAs != null && !connectAs.equals("Normal") && connectAs.length() > 0)
			info.put("internal_logon", connectAs.toLowerCase());
		if (charset != null && charset.length() > 0 && !charset.equals("[Default]"))
			info.put(isMySql() ? "characterEncoding" : "charset", charset);
		// Connector/J reads a YEAR as a DATE (2024-01-01) unless told otherwise; the server takes back only the year
		if (isMySql()) info.put("yearIsDateType", "false");
		if (driverProperties != null)
		{
			StringTokenizer st = new StringTokenizer(driverProperties, ";");
			while (st.hasMoreTokens())
			{
				String pair = st.nextToken();
				int eq = pair.indexOf('=');
				if (eq > 0) info.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
			}
		}

		Connection conn = DriverManager.getConnection(jdbcUrl(), info);
		try
		{
			readServer(conn);
			applySessionOptions(conn);
		}
		catch (SQLException ex)
		{
			try
			{
				conn.close();
			}
			catch (SQLException ignored) {}
			throw ex;
		}
		return conn;
	}

	/** openConnection, with a missing driver reported as an SQLException. */
	public Connection connect() throws SQLException
	{
		try
		{
			return openConnection();
		}
		catch (ClassNotFoundException ex)
		{
			throw new SQLException("JDBC driver not found: " + ex.getMessage());
		}
	}

	public Connection open() throws SQLException { return connect(); }
	public Connection getConnection() throws SQLException { return connect(); }

	/** Ends the work of one run on a connection that stays open: its warnings are cleared. */
	public void releaseConnection(Connection conn) throws SQLException
	{
		if (conn != null) conn.clearWarnings();
	}

	private static void registerDriver(String driverClass, String jarPath) throws SQLException, ClassNotFoundException
	{
		try
		{
			synchronized (registeredDrivers)
			{
				String key = jarPath + "|" + driverClass;
				if (registeredDrivers.containsKey(key)) return;
				URL url = new File(jarPath).toURI().toURL();
				ClassLoader loader = new URLClassLoader(new URL[] {url}, ServerProfile.class.getClassLoader());
				Driver d = (Driver) Class.forName(driverClass, true, loader).getDeclaredConstructor().newInstance();
				DriverManager.registerDriver(new DriverWrapper(d));
				registeredDrivers.put(key, d);
			}
		}
		catch (ClassNotFoundException ex)
		{
			throw ex;
		}
		catch (Exception ex)
		{
			throw new SQLException("Cannot load driver " + driverClass + " from " + jarPath + ": " + ex);
		}
	}

	// Reads version and product, remembers them for the profile and reads the session id.
	private void readServer(Connection conn)
	{
		try
		{
			DatabaseMetaData md = conn.getMetaData();
			productName = nz(md.getDatabaseProductName());
			productVersion = nz(md.getDatabaseProductVersion());
			majorVersion = md.getDatabaseMajorVersion();
			minorVersion = md.getDatabaseMinorVersion();
		}
		catch (Throwable ex)
		{
			// drivers without version calls keep the versions implied by the rdbms code
		}
		serverInfo.put(profileKey(), new Object[] {Integer.valueOf(majorVersion), Integer.valueOf(minorVersion), productName, productVersion});

		String sql = null;
		if (isOracle()) sql = "SELECT USERENV('SESSIONID') FROM DUAL";
		else if (isSqlServer() || isSybase()) sql = "SELECT @@SPID";
		else if (isSybaseAnywhere()) sql = "SELECT CONNECTION_PROPERTY('Number')";
		else if (isMySql()) sql = "SELECT CONNECTION_ID()";
		else if (isPostgres()) sql = "SELECT pg_backend_pid()";
		else if (isDb2()) sql = "VALUES APPLICATION_ID()";
		else if (isInformix()) sql = "SELECT DBINFO('sessionid') FROM systables WHERE tabid = 1";
		sessionId = (sql == null) ? null : queryString(conn, sql);
		refreshFlags();
	}

	// The isolation level and, for SQL Server and Sybase, the SET options stored in the profile.
	private void applySessionOptions(Connection conn) throws SQLException
	{
		String level = getProperty("property.isolationlevel", "[Default]");
		if (level.equals("TRANSACTION_NONE")) conn.setTransactionIsolation(Connection.TRANSACTION_NONE);
		else if (level.equals("TRANSACTION_READ_COMMITTED")) conn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
		else if (level.equals("TRANSACTION_READ_UNCOMMITTED")) conn.setTransactionIsolation(Connection.TRANSACTION_READ_UNCOMMITTED);
		else if (level.equals("TRANSACTION_REPEATABLE_READ")) conn.setTransactionIsolation(Connection.TRANSACTION_REPEATABLE_READ);
		else if (level.equals("TRANSACTION_SERIALIZABLE")) conn.setTransactionIsolation(Connection.TRANSACTION_SERIALIZABLE);

		if (isSqlServer() || isSybase())
		{
			Statement st = conn.createStatement();
			try
			{
				st.execute("SET QUOTED_IDENTIFIER " + onOff("property.quotedidentifier"));
				// Sybase ASE names this option ansinull; SQL Server names it ANSI_NULLS.
				st.execute((isSybase() ? "SET ANSINULL " : "SET ANSI_NULLS ") + onOff("property.ansinulls"));
				if (isSqlServer())
				{
					st.execute("SET ANSI_NULL_DFLT_ON " + onOff("property.ansinulldefaulton"));
					st.execute("SET ANSI_PADDING " + onOff("property.ansipadding"));
					st.execute("SET ANSI_WARNINGS " + onOff("property.ansiwarnings"));
				}
			}
			finally
			{
				st.close();
			}
		}
	}

	private String onOff(String key)
	{
		return getBoolProperty(key, true) ? "ON" : "OFF";
	}

	// The first column of the first row, or null when the query fails.
	private static String queryString(Connection conn, String sql)
	{
		Statement st = null;
		ResultSet rs = null;
		try
		{
			st = conn.createStatement();
			rs = st.executeQuery(sql);
			return rs.next() ? rs.getString(1) : null;
		}
		catch (SQLException ex)
		{
			return null;
		}
		finally
		{
			try
			{
				if (rs != null) rs.close();
				if (st != null) st.close();
			}
			catch (SQLException ex) {}
		}
	}

	//======================================================================================
	// Session queries
	//======================================================================================

	/** The database the connection is in; the one of the profile when there is no connection. */
	public String getDatabaseName(Connection conn)
	{
		if (conn == null) return getDatabaseName();
		String db = null;
		if (isSqlServer() || isSybase()) db = queryString(conn, "SELECT DB_NAME()");
		else if (isMySql()) db = queryString(conn, "SELECT DATABASE()");
		else if (isPostgres()) db = queryString(conn, "SELECT current_database()");
		else if (isSybaseAnywhere()) db = queryString(conn, "SELECT DB_NAME()");
		else if (isDb2()) db = queryString(conn, "VALUES CURRENT SERVER");
		else if (isInformix()) db = queryString(conn, "SELECT DBINFO('dbname') FROM systables WHERE tabid = 1");
		else if (!isOracle())
		{
			try
			{
				db = conn.getCatalog();
			}
			catch (SQLException ex) {}
		}
		return (db == null) ? getDatabaseName() : db.trim();
	}

	public String getCurrentDatabase(Connection conn) { return getDatabaseName(conn); }
	public String currentDatabase(Connection conn) { return getDatabaseName(conn); }
	public String getCatalog(Connection conn) { return getDatabaseName(conn); }
	public String readCatalog(Connection conn) { return getDatabaseName(conn); }
	public String describe(Connection conn) { return getDatabaseName(conn); }
	public String describeConnection(Connection conn) { return getDatabaseName(conn); }

	/** The database of a LazyConnection, read once for the Sybase Anywhere nodes. */
	public String resolveDatabaseName(LazyConnection conn)
	{
		return getDatabaseName(conn);
	}

	/** The schema the connection is in, or the default schema of the profile when it cannot be read. */
	public String defaultSchema(Connection conn)
	{
		String schema = null;
		if (conn != null)
		{
			if (isOracle()) schema = queryString(conn, "SELECT SYS_CONTEXT('USERENV', 'CURRENT_SCHEMA') FROM DUAL");
			else if (isDb2()) schema = queryString(conn, "VALUES CURRENT SCHEMA");
			else if (isSqlServer() && isMsSql2005()) schema = queryString(conn, "SELECT SCHEMA_NAME()");
			else if (isSqlServer() || isSybase()) schema = queryString(conn, "SELECT USER_NAME()");
			else if (isSybaseAnywhere()) schema = queryString(conn, "SELECT CURRENT USER");
			else if (isPostgres() && hasPgCatalog()) schema = queryString(conn, "SELECT current_schema()");
			else if (isPostgres()) schema = queryString(conn, "SELECT current_user");
			else if (isMySql()) schema = queryString(conn, "SELECT DATABASE()");
			else if (isInformix()) schema = queryString(conn, "SELECT USER FROM systables WHERE tabid = 1");
			else
			{
				try
				{
					schema = conn.getMetaData().getUserName();
				}
				catch (SQLException ex) {}
			}
		}
		return (schema == null) ? getSchemaName() : schema.trim();
	}

	public String currentOwner(Connection conn) { return defaultSchema(conn); }
	public String getOwnerName(Connection conn) { return defaultSchema(conn); }
	public String getServerVersion(Connection conn) { return defaultSchema(conn); }
	public String ownerNameOf(Connection conn) { return defaultSchema(conn); }
	public String getDefaultSchema(Connection conn) { return defaultSchema(conn); }

	private String[] schemaArray(Connection conn)
	{
		String s = defaultSchema(conn);
		return (s == null) ? null : new String[] {s};
	}

	public String[] getCurrentSchema(Connection conn) { return schemaArray(conn); }
	public String[] getCurrentSchemas(Connection conn) { return schemaArray(conn); }
	public String[] getSchemaParts(Connection conn) { return schemaArray(conn); }
	public String[] getDefaultSchemas(Connection conn) { return schemaArray(conn); }
	public String[] defaultOwners(Connection conn) { return schemaArray(conn); }
	public String[] getCurrentUser(Connection conn) { return schemaArray(conn); }
	public String[] getAuthorization(Connection conn) { return schemaArray(conn); }
	public String[] getOwners(Connection conn) { return schemaArray(conn); }

	/** The current database and schema. */
	public String[] getDefaults(Connection conn)
	{
		return new String[] {getDatabaseName(conn), defaultSchema(conn)};
	}

	/** The warnings the connection reports, one a line. */
	public String getWarnings(Connection conn) throws SQLException
	{
		StringBuffer sb = new StringBuffer();
		for (SQLWarning w = conn.getWarnings(); w != null; w = w.getNextWarning())
			sb.append(w.getMessage()).append('\n');
		conn.clearWarnings();
		return sb.toString();
	}

	/** Lines written with DBMS_OUTPUT on Oracle, one a line; empty elsewhere. */
	public String getOutput(Connection conn) throws SQLException
	{
		StringBuffer sb = new StringBuffer();
		if (!isOracle()) return "";
		CallableStatement cs = conn.prepareCall("{call DBMS_OUTPUT.GET_LINE(?, ?)}");
		try
		{
			cs.registerOutParameter(1, Types.VARCHAR);
			cs.registerOutParameter(2, Types.INTEGER);
			while (true)
			{
				cs.execute();
				if (cs.getInt(2) != 0) break;
				sb.append(nz(cs.getString(1))).append('\n');
			}
		}
		finally
		{
			cs.close();
		}
		return sb.toString();
	}

	/** Runs SQL text, such as a setup script, in one statement call. */
	public void executeStatements(Connection conn, String statements) throws SQLException
	{
		Statement st = conn.createStatement();
		try
		{
			st.execute(statements);
		}
		finally
		{
			st.close();
		}
	}

	public void runSetup(Connection conn, String script) throws SQLException { executeStatements(conn, script); }

	//======================================================================================
	// Catalogs and quoting
	//======================================================================================

	/** Quotes a name with the quote characters configured for this dialect. */
	public String quoteIdentifier(String name)
	{
		StringBuffer start = new StringBuffer();
		StringBuffer end = new StringBuffer();
		SqlDialect.appendQuoteChars(this, start, end);
		return start + name + end;
	}

	public String quoteName(String name) { return quoteIdentifier(name); }
	public String formatIdentifier(String name) { return quoteIdentifier(name); }
	public String quoteDatabase(String name) { return quoteIdentifier(name); }
	public String quoteDatabaseName(String name) { return quoteIdentifier(name); }
	public String c(String name) { return quoteIdentifier(name); }

	/**
	 * Makes a database current on the connection: USE on SQL Server and Sybase ASE, DATABASE on
	 * Informix, the JDBC catalog on MySQL and generic connections. Other servers open one
	 * database per connection. An empty name changes nothing.
	 */
	public void useDatabase(Connection conn, String catalog) throws SQLException
	{
		if (conn == null || catalog == null || catalog.length() == 0) return;
		if (isSqlServer() || isSybase() || isInformix())
		{
			Statement st = conn.createStatement();
			try
			{
				st.execute((isInformix() ? "DATABASE " : "USE ") + quoteIdentifier(catalog));
			}
			finally
			{
				st.close();
			}
		}
		else if (isMySql() || isGenericJdbc())
			conn.setCatalog(catalog);
	}

	public void selectCatalog(Connection conn, String c) throws SQLException { useDatabase(conn, c); }
	public void useCatalog(Connection conn, String c) throws SQLException { useDatabase(conn, c); }
	public void setCurrentDatabase(Connection conn, String c) throws SQLException { useDatabase(conn, c); }
	public void selectDatabase(Connection conn, String c) throws SQLException { useDatabase(conn, c); }
	public void switchCatalog(Connection conn, String c) throws SQLException { useDatabase(conn, c); }
	public void prepareCatalog(Connection conn, String c) throws SQLException { useDatabase(conn, c); }
	public void setCatalog(Connection conn, String c) throws SQLException { useDatabase(conn, c); }
	public void switchDatabase(Connection conn, String c) throws SQLException { useDatabase(conn, c); }
	public void prepareConnection(Connection conn, String c) throws SQLException { useDatabase(conn, c); }
	public void applySession(Connection conn, String c) throws SQLException { useDatabase(conn, c); }
	public void applySettings(Connection conn, String c) throws SQLException { useDatabase(conn, c); }
	public void useSchema(Connection conn, String c) throws SQLException { useDatabase(conn, c); }
	public void beginTransaction(Connection conn, String c) throws SQLException { useDatabase(conn, c); }
	public void prepareTransaction(Connection conn, String c) throws SQLException { useDatabase(conn, c); }

	/** Makes a schema current: ALTER SESSION on Oracle, SET SCHEMA on DB2, search_path on PostgreSQL. */
	public void setCurrentSchema(Connection conn, String schema) throws SQLException
	{
		if (conn == null || schema == null || schema.length() == 0) return;
		String sql = null;
		if (isOracle()) sql = "ALTER SESSION SET CURRENT_SCHEMA = " + quoteIdentifier(schema);
		else if (isDb2()) sql = "SET SCHEMA " + quoteIdentifier(schema);
		else if (isPostgres() && hasPgCatalog()) sql = "SET search_path TO " + quoteIdentifier(schema);
		else
		{
			useDatabase(conn, schema);
			return;
		}
		executeStatements(conn, sql);
	}

	/** Makes the database of the profile current on the connection; a failure is printed. */
	public void prepareSession(Connection conn)
	{
		try
		{
			useDatabase(conn, getDatabaseName());
		}
		catch (SQLException ex)
		{
			ex.printStackTrace();
		}
	}

	/** Prepares the tree connection before a folder is read; nothing is needed for the open profile. */
	public void prepare()
	{
		refreshFlags();
	}

	//======================================================================================
	// Names in scripts
	//======================================================================================

	/** Oracle and DB2 store unquoted names in upper case. */
	public boolean isAllCaps() { return isOracle() || isDb2(); }
	/** A generic driver is asked for names as its own metadata lists them. */
	public boolean isCaseSensitive() { return isSybase() || isPostgres() || isMySql() || isGenericJdbc(); }
	/** Names are written bare in scripts: MySQL databases and generic catalogs. */
	public boolean isPlainNames() { return isMySql() || isGenericJdbc(); }
	public boolean omitsQuotes() { return isDb2() || isOracle(); }
	/** MySQL and Informix: names in column and constraint scripts stay bare; Informix roles open RoleDialog. */
	public boolean keepsQuotedNames() { return isMySql() || isInformix(); }
	public boolean qualifiesCatalog() { return isMySql() || isSybaseAnywhere(); }
	public boolean hasOwnerPrefix() { return isSqlServer() || isSybase(); }
	public boolean useOwnerPrefix() { return hasOwnerPrefix(); }
	public boolean useCatalogQualifier() { return qualifiesCatalog(); }
	/** Table data edits double backslashes in string literals where export INSERTs do. */
	public boolean isQuoted() { return escapesBackslashes(); }
	public boolean isUnqualified() { return isPlainNames(); }
	/** Imports double backslashes in string literals where export INSERTs do. */
	public boolean doublesQuotes() { return escapesBackslashes(); }
	/** MySQL reads a backslash in a literal as an escape, and so does PostgreSQL before 9.1 (standard_conforming_strings off). */
	public boolean escapesBackslashes() { return isMySql() || isPostgres() && !atLeast(9, 1); }
	public boolean usesSchemaPrefix() { return isPostgres(); }

	/** The schema_name() function of SQL Server 2005 and later; older servers have user_name(). */
	public boolean hasSchemaNameFunction() { return isMsSql2005(); }
	public boolean usesSchemaName() { return hasSchemaNameFunction(); }
	public boolean supportsSchemaName() { return hasSchemaNameFunction(); }
	public boolean usesSchemaNames() { return hasSchemaNameFunction(); }
	public boolean n() { return hasSchemaNameFunction(); }
	public boolean lacksSchemaObjects() { return isSqlServer() && !isMsSql2005(); }

	/** Schemas separate from users: Oracle, DB2, PostgreSQL 7.3 and later, SQL Server 2005 and later. */
	public boolean supportsSchemas()
	{
		if (isPostgres()) return hasPgCatalog();
		if (isSqlServer()) return isMsSql2005();
		return isOracle() || isDb2() || isGenericJdbc();
	}

	public boolean hasSchemas() { return supportsSchemas(); }
	public boolean usesSchemas() { return supportsSchemas(); }
	/** No schema level: MySQL databases hold the tables. */
	public boolean isSchemaless() { return isMySql(); }
	public boolean isOwnerless() { return isSybaseAnywhere(); }
	public boolean usesSchemaAsOwner() { return isPostgres(); }
	/** No catalog level: Oracle and DB2 connect to one database. */
	public boolean isCatalogless() { return isOracle() || isDb2(); }
	public boolean usesCatalogs() { return isSqlServer() || isSybase() || isInformix() || isMySql(); }
	public boolean isCatalogBased() { return isGenericJdbc(); }
	/** SQL Server 7, whose databases have no collation to read from sp_MSdbuseraccess. */
	public boolean isSingleDatabase() { return isLegacySqlServer(); }
	public boolean hasInformationSchema() { return isMySql5(); }
	public boolean supportsInformationSchema() { return hasInformationSchema(); }
	public boolean usesMetaData() { return isGenericJdbc(); }
	public boolean hasBasicObjectTypes() { return isGenericJdbc(); }
	public boolean supportsSimpleTypes() { return !isGenericJdbc(); }
	/** Oracle before 9i: ALL_TAB_COLUMNS has CHAR_COL_DECL_LENGTH but not yet CHAR_LENGTH. */
	public boolean usesCharColDeclLength() { return isOracle8(); }

	//======================================================================================
	// Servers without a vendor catalog
	//======================================================================================

	/** Generic connections have no vendor catalog, so catalog queries are skipped. */
	public boolean isUnsupported() { return isGenericJdbc(); }
	public boolean isOffline() { return isUnsupported(); }
	public boolean isSuspended() { return isUnsupported(); }
	public boolean isDisabled() { return isUnsupported(); }
	public boolean isRestricted() { return isUnsupported(); }
	public boolean isLocked() { return isUnsupported(); }
	public boolean isReadOnly() { return isUnsupported(); }
	public boolean isHidden() { return isUnsupported(); }
	public boolean isSystem() { return isUnsupported(); }
	public boolean isSystemOnly() { return isUnsupported(); }
	public boolean isClosed() { return isUnsupported(); }
	public boolean isBusy() { return isUnsupported(); }
	public boolean isMetadataLimited() { return isUnsupported(); }
	public boolean isBrowsingDisabled() { return isUnsupported(); }
	public boolean isManaged() { return isUnsupported(); }
	public boolean isProxy() { return isOdbc(); }
	public boolean isOnline() { return !isUnsupported(); }
	public boolean isConnected() { return !isUnsupported(); }
	public boolean hasDictionaryAccess() { return isOracle(); }
	public boolean isHosted() { return !isOracle(); }
	public boolean isCloudServer() { return isSybaseAnywhere(); }
	public boolean isLocalServer() { return isEmbedded(); }
	public boolean hidesSchemas() { return isEmbedded(); }
	public boolean hidesDatabases() { return isCloudServer(); }
	public boolean isSystemManaged() { return isUnsupported(); }
	public boolean isEmbedded() { return isSybaseAnywhere() || isDerby() || isHsql() || isSqlite() || isH2(); }
	public boolean isSimpleDb() { return isDb2(); }
	public boolean hasNoUserCatalog() { return isGenericJdbc(); }
	public boolean isWithoutUsers() { return isGenericJdbc(); }
	public boolean isTableAccessCheckEnabled() { return !isUnsupported(); }

	//======================================================================================
	// SQL features
	//======================================================================================

	public boolean isLimited() { return isInformix(); }
	public boolean hasOldJoinOnly() { return isInformix() && isLegacy(); }
	public boolean hasSql99Join() { return isInformix() && !isLegacy(); }
	public boolean isSql99() { return isDb2() || isPostgres() || isMySql(); }
	public boolean supportsOldJoin() { return isSybase(); }
	public boolean hasOldGenericJoin() { return isSybase() && isLegacy(); }
	public boolean lacksOuterJoin() { return isGenericJdbc(); }
	public boolean lacksFullJoin() { return isGenericJdbc(); }
	public boolean hasLimitClause() { return isMySql() || isPostgres(); }
	public boolean isStandardSql() { return isOracle() || isDb2() || isPostgresWithRoles(); }
	public boolean isRoutineDialect() { return isMySql() || isInformix(); }
	public boolean hasNoRoutineKeywords() { return isInformix() && isLegacy(); }
	public boolean isCascadeDialect() { return isSqlServer() || isSybase() || isPostgres() || isInformix(); }
	public boolean supportsCascade() { return isCascadeDialect(); }
	public boolean supportsCascadeOnDrop() { return isPostgres() || isDb2(); }
	public boolean usesNoCascade() { return isDb2(); }

	public boolean supportsCreateOrReplace() { return isOracle() || isPostgres() || isMySql5(); }
	// The trigger loaders give CREATE OR REPLACE text for Oracle and MySQL only
	public boolean supportsOrReplace() { return isOracle() || isMySql5(); }
	public boolean usesCreateOrReplace() { return isOracle(); }
	public boolean supportsReplaceSyntax() { return isSybaseAnywhere(); }
	public boolean supportsAlterView() { return isSqlServer(); }
	public boolean usesAlterTrigger() { return isSqlServer(); }
	public boolean usesForInsertUpdateDelete() { return isSybase(); }
	public boolean usesExecuteProcedure() { return isInformix(); }
	public boolean supportsTriggerSql() { return isOracle(); }
	public boolean supportsCompile() { return isOracle(); }
	public boolean supportsAlterOptions() { return isInformix(); }
	public boolean usesParameterList() { return isPostgres() || isMySql(); }
	public boolean supportsPermissions() { return isOracle(); }
	public boolean usesKeywordSyntax() { return isDb2(); }
	public boolean supportsPackages() { return isOracle(); }
	public boolean supportsProcedures() { return isMySql5(); }
	public boolean supportsProcTable() { return isMySql5(); }
	public boolean supportsProcBody() { return isMySql5(); }
	public boolean supportsFunctions() { return !isSqlServer7(); }
	public boolean supportsRoutines() { return !isMySql() || isMySql5(); }
	public boolean supportsJavaSources() { return isOracle() && !isLegacy(); }
	public boolean supportsDimensions() { return isOracle(); }
	public boolean supportsCollectionTypes() { return isOracle(); }
	public boolean supportsRowDependencies() { return isOracle9OrLater(); }
	public boolean supportsSegmentSpaceManagement() { return isOracle9OrLater(); }
	public boolean supportsRollbackSegments() { return isOracle(); }
	public boolean supportsProfiles() { return isOracle(); }
	public boolean supportsQuotas() { return isOracle(); }
	public boolean supportsTablespaceQuotas() { return isOracle(); }
	public boolean supportsTablespaces() { return isDb2() || isPostgres8(); }
	public boolean hasTablespaces() { return isDb2(); }
	public boolean supportsStorage() { return isOracle(); }
	public boolean hasStorage() { return supportsStorage(); }
	public boolean isExtendedDb() { return isInformix(); }
	public boolean supportsBufferPools() { return isDb2(); }
	public boolean supportsCacheConfig() { return isSybase(); }
	public boolean usesSysConfigures() { return isSybase(); }
	public boolean lacksServerConfig() { return isSybaseAnywhere(); }
	public boolean supportsDumpDevices() { return isSybase() || isSqlServer(); }
	public boolean supportsFileSpecs() { return isSqlServer(); }
	public boolean supportsLockScheme() { return isSybase(); }
	public boolean supportsNationalTypes() { return isSqlServer() || isSybase() || isOracle(); }
	/** Objects that are altered only inside a transaction, which an Informix database without logging cannot give. */
	public boolean requiresTransaction() { return isInformix(); }
	public boolean supportsTransactions() { return requiresTransaction(); }
	/** Datafiles shown by path (Oracle) or by container name (DB2). */
	public boolean usesDatafilePath() { return isOracle(); }
	public boolean usesDatafileName() { return isDb2(); }
	/** Tablespaces dropped by name: Oracle, DB2, PostgreSQL. */
	public boolean usesTablespaceName() { return isOracle(); }
	public boolean usesDisplayName() { return isDb2(); }
	public boolean usesDropName() { return isPostgres8(); }
	public boolean usesDatetimeTypes() { return isSqlServer() || isSybase(); }
	public boolean isDateAsTimestamp() { return isOracle(); }
	public boolean isDateSupported() { return isGenericJdbc(); }
	public boolean isNumericExcluded() { return isGenericJdbc() && isAccess(); }
	public boolean isStringFallback() { return isOdbc(); }
	public boolean isUnicode() { return charset != null && charset.toUpperCase().startsWith("UTF"); }
	public boolean singleLineStatements() { return isInformix(); }
	public boolean hasMultipleResults() { return isSybaseAnywhere(); }

	// columns and constraints
	public boolean supportsConstraintState() { return isOracle(); }
	public boolean supportsReferentialActions() { return isDb2() || isPostgres() || isMySql() || isInformix(); }
	public boolean restrictsReferentialActions() { return isInformix(); }
	public boolean supportsInlineCheckName() { return isSybaseAnywhere(); }
	public boolean usesInlineConstraints() { return isInformix(); }
	public boolean usesCompactClauses() { return isMySql(); }
	public boolean supportsDropColumn() { return isPostgres() && !isLegacy(); }
	public boolean supportsDropConstraintByName() { return !isMySql(); }
	public boolean lacksColumnModify() { return isSybase() && isLegacy(); }
	public boolean lacksRenameColumn() { return isOracle() && isLegacy(); }
	public boolean supportsAlterColumnType() { return isPostgres8(); }
	public boolean supportsGeneratedColumns() { return isDb2(); }
	public boolean supportsIdentityColumns() { return isSqlServer() || isSybase() || isSybaseAnywhere(); }
	public boolean supportsIdentityInsert() { return isSqlServer(); }
	public boolean supportsAutoIncrement() { return isMySql(); }
	public boolean supportsColumnComments() { return isOracle() || isPostgres(); }
	public boolean usesFixedPrimaryKeyName() { return isMySql(); }
	public boolean usesPrimaryKeyLabel() { return isSybaseAnywhere(); }
	public boolean hasSysConstraint() { return usesSysConstraintCatalog(); }
	public boolean usesSysConstraintCatalog() { return isSybaseAnywhere() && version() >= 9; }
	public boolean supportsClusteredIndex() { return isSqlServer() || isSybase() || isSybaseAnywhere() || isDb2(); }
	public boolean supportsUniqueIndex() { return !isGenericJdbc(); }
	public boolean lacksIndexKeyProperty() { return isSqlServer7(); }
	public boolean usesIndexTypeColumn() { return isMySql() && atLeast(4, 0); }
	public boolean supportsDependencyOrder() { return isSqlServer(); }
	public boolean supportsDependencySort() { return isOracle(); }

	// security
	public boolean supportsDatabaseGrants() { return isDb2(); }
	public boolean hasNoRoles() { return isMySql(); }
	public boolean supportsRoles() { return isOracle() || isInformix() || isPostgresWithRoles() || isMsSql2005(); }
	public boolean supportsServerRoles() { return isSybase(); }
	public boolean hasServerRoles() { return isSqlServer() || isSybase(); }
	public boolean hasNoServerRoles() { return isDb2(); }
	public boolean hasRoleMembers() { return isSybaseAnywhere(); }
	public boolean supportsRoleMembers() { return hasRoleMembers(); }
	/** The drop-role member listing's second test: RoleQueries reads SQL Server's sysmembers and Sybase ASE's group members. */
	public boolean supportsGroups() { return isSqlServer() || isSybase(); }
	/** The user dialog with a login and database role membership: SQL Server. */
	public boolean supportsUsers() { return isSqlServer(); }
	public boolean hasRoles() { return isSybase(); }
	/** The user dialog with the Connect, Resource and DBA levels: Informix. */
	public boolean hasProfiles() { return isInformix(); }
	public boolean supportsRoleAuth() { return isInformix(); }
	public boolean supportsGrant() { return !isGenericJdbc(); }
	public boolean usesAddUserWithRoles() { return isSqlServer(); }
	public boolean usesAddUserWithGroup() { return isSybase(); }
	public boolean isWithoutUserScripts() { return isOracle(); }
	public boolean usesGrantedUserRoles() { return isInformix(); }
	public boolean lacksUserGroups() { return isGenericJdbc(); }
	public boolean usesSysmembers() { return isSqlServer(); }
	public boolean usesSyslogins() { return isSybase(); }
	public boolean usesSysroleauth() { return isInformix(); }
	public boolean usesSysCatalog() { return isSqlServer() && isMsSql2005(); }
	public boolean showAllGroups() { return isSybase() && !isLegacy(); }
	public boolean hasShortTabAuth() { return isInformix(); }
	public boolean usesUpdateReferencesGrants() { return isDb2(); }
	/** No vendor's column privilege reader fills SELECT and UPDATE alone. */
	public boolean usesSelectUpdateGrants() { return false; }
	public boolean usesSelectUpdateReferencesGrants() { return isSybase() || isInformix() || isSqlServer(); }
	public boolean hasSelectUpdateReferencesGrants() { return isPostgres(); }
	public boolean isServerRole() { return isSqlServer(); }
	public boolean isServerLevel() { return isServerRole(); }
	public boolean isServerRoleLevel() { return isSybaseServerRole(); }
	public boolean isPermissionBased() { return isGroupRole(); }
	public boolean isRoleLevel() { return isDatabaseRole(); }
	/** Database role dialogs: SQL Server, Sybase ASE, Informix. */
	public boolean isPrimaryDialect() { return isSqlServer(); }
	public boolean isSecondaryDialect() { return isSybase(); }
	public boolean isTertiaryDialect() { return isInformix(); }
	public boolean isSybaseServerRole() { return isSybase(); }
	public boolean isGroupRole() { return isPostgres(); }
	public boolean isDatabaseRole() { return isDb2(); }
	public boolean usesMSRoleDialog() { return isSqlServer(); }
	public boolean usesSybaseRoleDialog() { return isSybase(); }
	public boolean usesAliases() { return isDb2(); }
	public boolean usesCatalogSynonyms() { return isInformix() || isSqlServer(); }
	public boolean supportsDropRuleOn() { return isPostgres(); }
	public boolean showsExtendedObjects() { return isMySql5(); }

	// sessions
	public boolean supportsForceApplication() { return isDb2(); }
	public boolean supportsKill() { return isSqlServer() || isSybase(); }
	public boolean supportsAlterSystemKill() { return isOracle(); }
	public boolean supportsKillSession() { return isMySql(); }
	public boolean supportsServerSession() { return isInformix(); }

	// DatabasePropertiesDialog kinds
	public boolean isDatabase() { return isSqlServer(); }
	public boolean isDevice() { return isSybase(); }
	public boolean isSpace() { return isInformix(); }
	public boolean hasCollation() { return isSqlServer() && !isLegacy(); }
	public boolean hasRecoveryModel() { return hasCollation(); }
	public boolean hasLogOptions() { return isSqlServer() && isLegacy(); }
	public boolean hasCollationSupport() { return isMsSql2000(); }
	public boolean hasExtendedCollationSupport() { return isMsSql2005(); }
	public boolean hidesTypeOwner() { return isSqlServer7(); }
	public boolean hidesTypeSchema() { return isSqlServer() && isOdbc(); }
	public boolean l() { return hidesTypeOwner(); }
	public boolean m() { return hidesTypeSchema(); }

	/**
	 * Sets every flag field from the methods above. Runs at construction and whenever the server
	 * version becomes known.
	 */
	private void refreshFlags()
	{
		connected = loginSaved = credentialsSaved = credentialsKnown = passwordStored = preset = loginFixed = savePassword;
		sharedLogin = isSqlServer() || isSybase();

		isPostgres = postgres = isPostgreSql = postgreSql = postgresFamily = postgresLike = e = isPostgres();
		isMySql = mysql = mySql = isMysql = d = isMySql();
		isSqlAnywhere = sqlAnywhere = sybaseAnywhere = sybaseAny = isSybaseAnywhere = a = isSybaseAnywhere();
		sybaseAnywhere8 = code("SYBASEANYWHERE8");
		isSybase = sybase = isSybase();
		isInformix = informix = isInformix();
		isHsql = isHsql();
		isDerby = isDerby();
		firebird = isFirebird();
		interbase = isInterbase();
		// PrivilegeSet reads this flag for the branch with Sybase Anywhere's privileges (ALTER on tables, EXECUTE on functions)
		isAccess = isSybaseAnywhere();
		msAccess = isAccess();
		msExcel = isExcel();
		// CatalogLister's and ViewLoader's branches for it read systable and sysusers, the catalog
		// Sybase IQ shares with Sybase Anywhere, which has no branch of its own there
		sybaseIq = isSybaseIq = isSybaseIq() || isSybaseAnywhere();
		oracleMode = oracleCompatible = plsqlCompatible = isOracleCompatible();
		postgresFork = isPostgresDerivative();
		db2Udb72 = db2Basic = code("DB2UDB72");
		db2Udb81 = db2Full = code("DB2UDB81");
		zos = isDb2() && productVersion != null && productVersion.startsWith("DSN");
		hostPortKind = isSybase();
		databaseKind = isDb2() || isPostgres() || isMySql() || isSybaseAnywhere();
		altDatabaseKind = isInformix();

		legacy = isLegacy = isLegacy();
		// No reader left: UserSqlGenerator reads isSqlAnywhere, which holds the same value.
		isOracleLegacy = isSybaseAnywhere();
		legacyVersion = olderVersion = db2Legacy = legacyDb2 = db2LegacyCatalog = isDb2() && isLegacy();
		// TableViewDialog lets it drop only check constraints, as PostgreSQL before 7.3 does
		legacySyntax = isPostgres() && isLegacy();
		db2SequenceJoinVariant = useSysibmDependencies = isDb2() && isLegacy();
		supportsNotFencedKeyword = useNotFencedKeyword = isDb2() && isLegacy();
		basicBufferPoolColumns = isDb2() && isLegacy();
		extendedBufferPoolColumns = isDb2() && !isLegacy();
		noPackageCreateTime = isDb2() && isLegacy();
		serverVersion = informixVersion = version = version();

		plainNames = isPlainNames();
		catalogNames = flatNamespace = isMySql() || isSybaseAnywhere();
		// MetadataLister reads this flag before its MySQL branch, which lists every database
		isFlatNamespace = isSybaseAnywhere();
		catalogOnly = isInformix();
		// MetadataLister lists the one database under it, before its Informix branch lists them all
		isFlatCatalog = isDb2();
		catalogQualified = userAtHostSyntax = hostQualified = isMySql();
		hasDatabases = supportsDatabases = usesCatalogs() || isPostgres();
		hasCatalog = isGenericJdbc();
		hasOwnerList = hasOwnerPrefix();
		hasCurrentSchema = isDb2();
		currentDatabaseOnly = isSybaseAnywhere();
		catalogUnavailable = isPostgres();
		tablesOnly = isGenericJdbc();
		limitedCatalog = isSybaseAnywhere();
		delimitsDatabaseName = isMySql();
		searchPublicSchema = isPostgres();

		readOnly = restricted = restrictedObjectTypes = trial = skipGrants = skipRoleLookup = synonymsDisabled = isUnsupported();

		standardFlag = isSybase();
		extraFlag = isSybaseAnywhere();
		fallbackFlag = isInformix();
		groupStyle = isPostgres();
		usesGroups = isSybaseAnywhere();
		hasGroupSyntax = isPostgres();
		usesConnectGrants = isSybaseAnywhere();
		supportsRoles = supportsLoginRoles = listsRoleMembers = supportsRoles();
		supportsGrants = !isGenericJdbc();
		userRolesDisabled = isDb2();
		// LoginRoleLoader's branch for it reads Sybase Anywhere's sysgroups (group_name, member_name)
		usesSysGroups = isSybaseAnywhere();
		usesSysUserList = isSybaseAnywhere();
		hasLogins = isSqlServer() || isSybase();
		hasNoRoles = hasNoRoles();
		plainLogin = isMySql();
		legacyRole = legacyMode = isSybaseAnywhere();
		roleEditorEnabled = roleEditorSupported = isOracle();
		// MySQL accounts are named user@host
		useWindowsLogin = qualifiesUserWithHost = isMySql();

		// The procedure dialog's flag: a MySQL procedure loads as CREATE text only, so it is dropped
		// and created again.
		supportsCreateOrReplace = replaceSupported = supportsCreateOrReplace() && !isMySql();
		supportsAlterFunction = isSybaseAnywhere();
		// ViewDialog's ALTER VIEW text, parsed in the form it gives SQL Server and Sybase Anywhere
		alterViewEnabled = isSybaseAnywhere();
		// ViewScriptGenerator's branch for it wraps the bare query ViewLoader gives Oracle (ALL_VIEWS);
		// for DB2 that field stays empty, its SYSCAT.VIEWS text being the whole CREATE VIEW
		generateViewDdl = isOracle();
		keywordSyntax = isDb2();
		escapedRoutineBodies = isPostgres();
		// ColumnScriptWriter's clauses under it write their own ADD CONSTRAINT, so they are for a dialect
		// without the opening ADD that Oracle and DB2 get there; their forms are the standard ones
		supportsAlterConstraints = isGenericJdbc();
		dropCascades = isPostgres();
		hasIdentityOption = isDb2();
		hasSerialColumns = isPostgres() || isInformix();
		// FunctionInfo drops under it the $1, $2 argument names OverloadResolver gives Informix routines
		simplified = isInformix();
		skipTypeSuffix = isSybaseAnywhere();
		callSyntax = isDb2() || isMySql() || isPostgres();
		selectUpdateReferencesGrants = isSybaseAnywhere();
		selectUpdateInsertGrants = isMySql();
		supportsTablespaceFiles = isPostgres8();
		supportsStorageFiles = isSqlServer() || isSybase();
		// DROP TRIGGER name ON table is PostgreSQL's form
		dropOnTable = isPostgres();
		dropByName = isDb2() || isInformix();
		alterOnly = isSybaseAnywhere();
		usesExecuteRoutine = isMySql();
		usesExecuteFunction = isPostgres();
		extendedRules = isPostgres();
		rulesEnabled = isSqlServer() || isSybase() || isPostgres();
		local = isSybaseAnywhere();
		dropConnection = isSybaseAnywhere();
		useKill = isInformix();
		dropServerSession = isGenericJdbc();
		supportsJoinHint = isSqlServer();
		hasOuterJoin = isSybaseAnywhere();
		extendedMode = isGenericJdbc();
		isCreate = isPostgres();
		isRename = isMySql();
		isMaster = isSqlServer() || isSybase();
		isLocal = isSybaseAnywhere();
		multiResult = isSybaseAnywhere();
		fallbackStrings = stringFallback = isOdbc();
		noErrorDetail = isSybase();
		useServerErrors = isOracle();
		replaceNewlines = isOdbc();
	}
}
