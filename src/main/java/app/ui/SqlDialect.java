/*
 * Answers per-database questions about SQL generation and explain-plan handling from the shared
 * settings returned by AppConfig.getSettings() or from the OptionSettings store. The identifier,
 * qualification and bbssc/ssssc/ddssc lookups map the server profile to a settings key with a
 * dialect prefix such as oracle9i or sql2000. The profile is matched by its flags or by its rdbms
 * string. Each of these lookups supplies a built-in default for that database and lets a stored
 * setting override it. String flags read from AppConfig count as true only when their text is
 * exactly "true".
 */
package app.ui;

import com.torsalor.datastudio.options.OptionSettings;

import java.util.Enumeration;
import java.util.Properties;

/**
 * Holds no fields; every method works only from its arguments and the settings it reads.
 */
public final class SqlDialect {
    /**
     * Appends the opening and closing identifier quote to the two buffers, or appends nothing. The
     * first matching profile check picks the key and its default, so a profile passing two checks
     * takes the earlier one. Example: a SQL Server 2000 profile with no sql2000.quoteidentifier
     * setting gets "[object name]", so "[" goes into startQuoteBuf and "]" into endQuoteBuf. Text
     * is appended, so anything already in the buffers stays in front.
     */
    public static void appendQuoteChars(ServerProfile cinfo, StringBuffer startQuoteBuf, StringBuffer endQuoteBuf) {
        String key = "";
        String defaultQuote = "";

        // DB2, Sybase Anywhere, MySQL and PostgreSQL are tested through public fields, the rest
        // through methods. The ODBC and OCI variants of SQL Server 2000 and Oracle 9i share their
        // base product's key.
        if (cinfo.db2Udb72) {
            key = "db2_72.quoteidentifier";
            defaultQuote = "None";
        } else if (cinfo.db2Udb81) {
            key = "db2_81.quoteidentifier";
            defaultQuote = "None";
        } else if (cinfo.isSqlServer7()) {
            key = "sql7.quoteidentifier";
            defaultQuote = "\"object name\"";
        } else if (cinfo.isSqlServer2000()) {
            key = "sql2000.quoteidentifier";
            defaultQuote = "[object name]";
        } else if (cinfo.isSqlServer2000Odbc()) {
            key = "sql2000.quoteidentifier";
            defaultQuote = "[object name]";
        } else if (cinfo.isOracle8i()) {
            key = "oracle8i.quoteidentifier";
            defaultQuote = "None";
        } else if (cinfo.isOracle9i()) {
            key = "oracle9i.quoteidentifier";
            defaultQuote = "None";
        } else if (cinfo.isOracle9iOci()) {
            key = "oracle9i.quoteidentifier";
            defaultQuote = "None";
        } else if (cinfo.isSybaseAse125()) {
            key = "sybase12_5.quoteidentifier";
            defaultQuote = "None";
        } else if (cinfo.sybaseAnywhere8) {
            key = "sybaseanywhere8.quoteidentifier";
            defaultQuote = "None";
        } else if (cinfo.isIds93()) {
            key = "ids93.quoteidentifier";
            defaultQuote = "None";
        } else if (cinfo.mySql) {
            key = "mysql.quoteidentifier";
            defaultQuote = "None";
        } else if (cinfo.postgres) {
            key = "postgres.quoteidentifier";
            defaultQuote = "None";
        } else if (cinfo.isGenericJdbc()) {
            key = "genericjdbc.quoteidentifier";
            defaultQuote = "None";
        }

        // A stored value for the key replaces the default, so any of these databases can be
        // switched to another quoting style through settings.
        Properties props = AppConfig.getSettings();
        String predefQuoteChars = props.getProperty(key, defaultQuote);

        // None means no quoting: both buffers are left untouched.
        if (predefQuoteChars.equals("None")) {
            return;
        }

        // The setting names a style by a sample name wrapped in the quote characters; only these
        // three exact strings are recognised, and any other value appends nothing, just like None.
        if (predefQuoteChars.equals("\"object name\"")) {
            startQuoteBuf.append("\"");
            endQuoteBuf.append("\"");
        } else if (predefQuoteChars.equals("[object name]")) {
            startQuoteBuf.append("[");
            endQuoteBuf.append("]");
        } else if (predefQuoteChars.equals("`object name`")) {
            startQuoteBuf.append("`");
            endQuoteBuf.append("`");
        }
    }

    /**
     * Returns the <prefix>.qualifyobject setting for the server's rdbms string, with ODBC, OCI and
     * TDS55 variants sharing their base key. The default is true for every listed database except
     * MYSQL. Example: "ORACLE9I_OCI" with no oracle9i.qualifyobject setting reads "true" and
     * returns true.
     */
    public static boolean supportsQualifiedNames(ServerProfile cinfo) {
        String dmbs = cinfo.rdbms;
        String qualifyPropName = "";
        String defaultQualify = "";
        if (dmbs.equals("DB2UDB72")) {
            qualifyPropName = "db2_72.qualifyobject";
            defaultQualify = "true";
        } else if (dmbs.equals("DB2UDB81")) {
            qualifyPropName = "db2_81.qualifyobject";
            defaultQualify = "true";
        } else if (dmbs.equals("MSSQLSERVER7") || dmbs.equals("MSSQLSERVER7_ODBC")) {
            qualifyPropName = "sql7.qualifyobject";
            defaultQualify = "true";
        } else if (dmbs.equals("MSSQLSERVER2000") || dmbs.equals("MSSQLSERVER2000_ODBC")) {
            qualifyPropName = "sql2000.qualifyobject";
            defaultQualify = "true";
        } else if (dmbs.equals("ORACLE8I") || dmbs.equals("ORACLE8I_OCI")) {
            qualifyPropName = "oracle8i.qualifyobject";
            defaultQualify = "true";
        } else if (dmbs.equals("ORACLE9I") || dmbs.equals("ORACLE9I_OCI")) {
            qualifyPropName = "oracle9i.qualifyobject";
            defaultQualify = "true";
        } else if (dmbs.equals("SYBASEASE125") || dmbs.equals("SYBASEASE125_TDS55")) {
            qualifyPropName = "sybase12_5.qualifyobject";
            defaultQualify = "true";
        } else if (dmbs.equals("SYBASEANYWHERE8")) {
            qualifyPropName = "sybaseanywhere8.qualifyobject";
            defaultQualify = "true";
        } else if (dmbs.equals("IDS93") || dmbs.equals("IDS93_ODBC")) {
            qualifyPropName = "ids93.qualifyobject";
            defaultQualify = "true";
        } else if (dmbs.equals("MYSQL")) {
            qualifyPropName = "mysql.qualifyobject";
            defaultQualify = "false";
        } else if (dmbs.equals("POSTGRESQL")) {
            qualifyPropName = "postgres.qualifyobject";
            defaultQualify = "true";
        } else if (dmbs.equals("GENERICJDBC") || dmbs.equals("GENERICODBC")) {
            qualifyPropName = "genericjdbc.qualifyobject";
            defaultQualify = "true";
        }
        Properties props = AppConfig.getSettings();
        String predefQualify = props.getProperty(qualifyPropName, defaultQualify);
        // The comparison is exact and case-sensitive, so a stored "TRUE" or " true" yields false.
        if (predefQualify.equals("true")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Delegates to the rdbms-keyed lookup below; only the profile's rdbms string affects the
     * answer.
     */
    public static boolean supportsBbssc(ServerProfile cinfo) {
        String dmbs = cinfo.rdbms;
        return isBbsscSupported(dmbs);
    }

    /**
     * Reads the <prefix>.bbssc setting. Defaults are true for SQL Server, Oracle, Sybase ASE,
     * Sybase Anywhere and IDS, and false for DB2, MySQL, PostgreSQL and the generic drivers.
     * Example: "MSSQLSERVER7_ODBC" maps to sql7.bbssc and returns true when that key is unset.
     */
    private static boolean isBbsscSupported(String dmbs) {
        String bbsscPropName = "";
        String defaultBbssc = "";
        if (dmbs.equals("DB2UDB72")) {
            bbsscPropName = "db2_72.bbssc";
            defaultBbssc = "false";
        } else if (dmbs.equals("DB2UDB81")) {
            bbsscPropName = "db2_81.bbssc";
            defaultBbssc = "false";
        } else if (dmbs.equals("MSSQLSERVER7") || dmbs.equals("MSSQLSERVER7_ODBC")) {
            bbsscPropName = "sql7.bbssc";
            defaultBbssc = "true";
        } else if (dmbs.equals("MSSQLSERVER2000") || dmbs.equals("MSSQLSERVER2000_ODBC")) {
            bbsscPropName = "sql2000.bbssc";
            defaultBbssc = "true";
        } else if (dmbs.equals("ORACLE8I") || dmbs.equals("ORACLE8I_OCI")) {
            bbsscPropName = "oracle8i.bbssc";
            defaultBbssc = "true";
        } else if (dmbs.equals("ORACLE9I") || dmbs.equals("ORACLE9I_OCI")) {
            bbsscPropName = "oracle9i.bbssc";
            defaultBbssc = "true";
        } else if (dmbs.equals("SYBASEASE125") || dmbs.equals("SYBASEASE125_TDS55")) {
            bbsscPropName = "sybase12_5.bbssc";
            defaultBbssc = "true";
        } else if (dmbs.equals("SYBASEANYWHERE8")) {
            bbsscPropName = "sybaseanywhere8.bbssc";
            defaultBbssc = "true";
        } else if (dmbs.equals("IDS93") || dmbs.equals("IDS93_ODBC")) {
            bbsscPropName = "ids93.bbssc";
            defaultBbssc = "true";
        } else if (dmbs.equals("MYSQL")) {
            bbsscPropName = "mysql.bbssc";
            defaultBbssc = "false";
        } else if (dmbs.equals("POSTGRESQL")) {
            bbsscPropName = "postgres.bbssc";
            defaultBbssc = "false";
        } else if (dmbs.equals("GENERICJDBC") || dmbs.equals("GENERICODBC")) {
            bbsscPropName = "genericjdbc.bbssc";
            defaultBbssc = "false";
        }
        Properties props = AppConfig.getSettings();
        String predefBbssc = props.getProperty(bbsscPropName, defaultBbssc);
        // Only the exact text "true" counts; any other stored value, such as "yes", gives false.
        if (predefBbssc.equals("true")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Delegates to the rdbms-keyed lookup below; the profile's other fields are not consulted.
     */
    public static boolean supportsSsssc(ServerProfile cinfo) {
        String dmbs = cinfo.rdbms;
        return isSsscSupported(dmbs);
    }

    /**
     * Reads the setting whose key ends in .ssssc. Sybase Anywhere 8 is the only database whose
     * default is true; every other listed database defaults to false.
     */
    private static boolean isSsscSupported(String dmbs) {
        String ssscPropName = "";
        String defaultSssc = "";
        if (dmbs.equals("DB2UDB72")) {
            ssscPropName = "db2_72.ssssc";
            defaultSssc = "false";
        } else if (dmbs.equals("DB2UDB81")) {
            ssscPropName = "db2_81.ssssc";
            defaultSssc = "false";
        } else if (dmbs.equals("MSSQLSERVER7") || dmbs.equals("MSSQLSERVER7_ODBC")) {
            ssscPropName = "sql7.ssssc";
            defaultSssc = "false";
        } else if (dmbs.equals("MSSQLSERVER2000") || dmbs.equals("MSSQLSERVER2000_ODBC")) {
            ssscPropName = "sql2000.ssssc";
            defaultSssc = "false";
        } else if (dmbs.equals("ORACLE8I") || dmbs.equals("ORACLE8I_OCI")) {
            ssscPropName = "oracle8i.ssssc";
            defaultSssc = "false";
        } else if (dmbs.equals("ORACLE9I") || dmbs.equals("ORACLE9I_OCI")) {
            ssscPropName = "oracle9i.ssssc";
            defaultSssc = "false";
        } else if (dmbs.equals("SYBASEASE125") || dmbs.equals("SYBASEASE125_TDS55")) {
            ssscPropName = "sybase12_5.ssssc";
            defaultSssc = "false";
        } else if (dmbs.equals("SYBASEANYWHERE8")) {
            ssscPropName = "sybaseanywhere8.ssssc";
            defaultSssc = "true";
        } else if (dmbs.equals("IDS93") || dmbs.equals("IDS93_ODBC")) {
            ssscPropName = "ids93.ssssc";
            defaultSssc = "false";
        } else if (dmbs.equals("MYSQL")) {
            ssscPropName = "mysql.ssssc";
            defaultSssc = "false";
        } else if (dmbs.equals("POSTGRESQL")) {
            ssscPropName = "postgres.ssssc";
            defaultSssc = "false";
        } else if (dmbs.equals("GENERICJDBC") || dmbs.equals("GENERICODBC")) {
            ssscPropName = "genericjdbc.ssssc";
            defaultSssc = "false";
        }
        Properties props = AppConfig.getSettings();
        String predefSssc = props.getProperty(ssscPropName, defaultSssc);
        if (predefSssc.equals("true")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Delegates to the rdbms-keyed lookup below; the profile's other fields are not consulted.
     */
    public static boolean supportsDdssc(ServerProfile cinfo) {
        String dmbs = cinfo.rdbms;
        return isDdsscSupported(dmbs);
    }

    /**
     * Reads the <prefix>.ddssc setting. Defaults are true for every listed database except MySQL,
     * PostgreSQL and the generic JDBC/ODBC entries. Example: "IDS93_ODBC" maps to ids93.ddssc and
     * is true when unset.
     */
    private static boolean isDdsscSupported(String dmbs) {
        String ssscPropName = "";
        String defaultSssc = "";
        if (dmbs.equals("DB2UDB72")) {
            ssscPropName = "db2_72.ddssc";
            defaultSssc = "true";
        } else if (dmbs.equals("DB2UDB81")) {
            ssscPropName = "db2_81.ddssc";
            defaultSssc = "true";
        } else if (dmbs.equals("MSSQLSERVER7") || dmbs.equals("MSSQLSERVER7_ODBC")) {
            ssscPropName = "sql7.ddssc";
            defaultSssc = "true";
        } else if (dmbs.equals("MSSQLSERVER2000") || dmbs.equals("MSSQLSERVER2000_ODBC")) {
            ssscPropName = "sql2000.ddssc";
            defaultSssc = "true";
        } else if (dmbs.equals("ORACLE8I") || dmbs.equals("ORACLE8I_OCI")) {
            ssscPropName = "oracle8i.ddssc";
            defaultSssc = "true";
        } else if (dmbs.equals("ORACLE9I") || dmbs.equals("ORACLE9I_OCI")) {
            ssscPropName = "oracle9i.ddssc";
            defaultSssc = "true";
        } else if (dmbs.equals("SYBASEASE125") || dmbs.equals("SYBASEASE125_TDS55")) {
            ssscPropName = "sybase12_5.ddssc";
            defaultSssc = "true";
        } else if (dmbs.equals("SYBASEANYWHERE8")) {
            ssscPropName = "sybaseanywhere8.ddssc";
            defaultSssc = "true";
        } else if (dmbs.equals("IDS93") || dmbs.equals("IDS93_ODBC")) {
            ssscPropName = "ids93.ddssc";
            defaultSssc = "true";
        } else if (dmbs.equals("MYSQL")) {
            ssscPropName = "mysql.ddssc";
            defaultSssc = "false";
        } else if (dmbs.equals("POSTGRESQL")) {
            ssscPropName = "postgres.ddssc";
            defaultSssc = "false";
        } else if (dmbs.equals("GENERICJDBC") || dmbs.equals("GENERICODBC")) {
            ssscPropName = "genericjdbc.ddssc";
            defaultSssc = "false";
        }
        Properties props = AppConfig.getSettings();
        String predefSssc = props.getProperty(ssscPropName, defaultSssc);
        if (predefSssc.equals("true")) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Both options are read on every call, but only one is used: DB2 is checked first, then
     * Oracle, and any other database gets false. With no stored options, DB2 and Oracle both
     * return true.
     */
    public static boolean shouldCreateExplainTable(ServerProfile cinfo) {
        boolean oracleCreateExplainTable = OptionSettings.getPropertyBool("explain.oracle.createexplaintable", true);
        boolean db2CreateExplainTable = OptionSettings.getPropertyBool("explain.db2.createexplaintable", true);
        return cinfo.isDb2() ? db2CreateExplainTable : cinfo.isOracle() ? oracleCreateExplainTable : false;
    }

    /**
     * Same shape as shouldCreateExplainTable, but the defaults differ. Oracle drops by default and
     * DB2 does not; any other database gets false.
     */
    public static boolean shouldDropExplainTable(ServerProfile cinfo) {
        boolean oracleDropExplainTable = OptionSettings.getPropertyBool("explain.oracle.dropexplaintable", true);
        boolean db2DropExplainTable = OptionSettings.getPropertyBool("explain.db2.dropexplaintable", false);
        return cinfo.isDb2() ? db2DropExplainTable : cinfo.isOracle() ? oracleDropExplainTable : false;
    }

    /**
     * Returns null unless the server is Oracle and explain.oracle.tablenamedynamic is stored as
     * false. In that case it returns explain.oracle.tablename, whose default is plan_table. With
     * default options the result is null for every database.
     */
    public static String getExplainTableName(ServerProfile cinfo) {
        boolean tableNameFullyDynamic = OptionSettings.getPropertyBool("explain.oracle.tablenamedynamic", true);
        String tablename = OptionSettings.getProperty("explain.oracle.tablename", "plan_table");
        return cinfo.isOracle() ? tableNameFullyDynamic ? null : tablename : null;
    }

    /**
     * Same rule as getExplainTableName applied to the owner. A value comes back only for Oracle
     * with dynamic naming turned off, and it is the stored schema or the empty default.
     */
    public static String getExplainTableSchema(ServerProfile cinfo) {
        boolean tableNameFullyDynamic = OptionSettings.getPropertyBool("explain.oracle.tablenamedynamic", true);
        String tableowner = OptionSettings.getProperty("explain.oracle.tableschema", "");
        return cinfo.isOracle() ? tableNameFullyDynamic ? null : tableowner : null;
    }

    /**
     * Copies every settings entry whose key starts with prefix into dest, overwriting entries dest
     * already has under those keys and leaving its other entries alone. The match is
     * case-sensitive. keys() lists only entries stored directly in the settings object, not those
     * reached through a defaults chain.
     */
    public static void copyPropertiesWithPrefix(String prefix, Properties dest) {
        Properties globalProps = AppConfig.getSettings();
        for (Enumeration e = globalProps.keys(); e.hasMoreElements(); ) {
            // The settings must hold only String keys; any other key makes this cast throw
            // ClassCastException.
            String key = (String) e.nextElement();
            if (!key.startsWith(prefix)) {
                continue;
            }
            String value = globalProps.getProperty(key);
            dest.put(key, value);
        }

    }

    /**
     * Maps the rdbms string to the prefix used by the settings keys above, folding ODBC, OCI and
     * TDS55 variants into their base name. Example: "SYBASEASE125_TDS55" gives "sybase12_5". An
     * unlisted rdbms value returns the initial empty string.
     */
    public static String getDialectName(ServerProfile cinfo) {
        String dbms = cinfo.rdbms;
        String dialect = "";
        if (dbms.equals("ORACLE8I") || dbms.equals("ORACLE8I_OCI")) {
            dialect = "oracle8i";
        } else if (dbms.equals("ORACLE9I") || dbms.equals("ORACLE9I_OCI")) {
            dialect = "oracle9i";
        } else if (dbms.equals("DB2UDB72")) {
            dialect = "db2_72";
        } else if (dbms.equals("DB2UDB81")) {
            dialect = "db2_81";
        } else if (dbms.equals("MSSQLSERVER2000") || dbms.equals("MSSQLSERVER2000_ODBC")) {
            dialect = "sql2000";
        } else if (dbms.equals("MSSQLSERVER7") || dbms.equals("MSSQLSERVER7_ODBC")) {
            dialect = "sql7";
        } else if (dbms.equals("SYBASEASE125") || dbms.equals("SYBASEASE125_TDS55")) {
            dialect = "sybase12_5";
        } else if (dbms.equals("SYBASEANYWHERE8")) {
            dialect = "sybaseanywhere8";
        } else if (dbms.equals("IDS93") || dbms.equals("IDS93_ODBC")) {
            dialect = "ids93";
        } else if (dbms.equals("POSTGRESQL")) {
            dialect = "postgres";
        } else if (dbms.equals("MYSQL")) {
            dialect = "mysql";
        } else if (dbms.equals("GENERICJDBC") || dbms.equals("GENERICODBC")) {
            dialect = "genericjdbc";
        }
        return dialect;
    }

    /**
     * Reads parser.semicolonseparator; the result is false unless the stored value is exactly
     * "true".
     */
    public static final boolean isSemicolonSeparator() {
        Properties props = AppConfig.getSettings();
        String flag = props.getProperty("parser.semicolonseparator", "false");
        if (flag.equals("true")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads schemabrowser.displayservertype; the result is false unless the stored value is
     * exactly "true".
     */
    public static final boolean isDisplayServerType() {
        Properties props = AppConfig.getSettings();
        String flag = props.getProperty("schemabrowser.displayservertype", "false");
        if (flag.equals("true")) {
            return true;
        } else {
            return false;
        }
    }

}
