/*
 * Maps a server type string to a fixed list of object type names. Each list is a static ArrayList
 * filled once, in insertion order, by its own static initializer when the class loads.
 * getObjectTypes compares the given string with known server names using exact, case-sensitive
 * equals and returns the matching list itself, not a copy, so any change a caller makes to it is
 * seen by every later caller. Unknown or null server types fall back to the generic list.
 */
package app.ui;

import java.util.ArrayList;

final public class ObjectTypeRegistry
{
    /**
     * Default <code>ArrayList</code> of all user object types
     * in a Oracle 8i/9i database. 
     */
    private static final ArrayList oracleObjectTypes = new ArrayList();
      
    /**
     * Default <code>ArrayList</code> of all user object types
     * in a MS SQL Server 7/2000 database. 
     */
    private static final ArrayList sqlServerObjectTypes = new ArrayList();
    
    /**
     * Default <code>ArrayList</code> of all user object types
     * in a Sybase ASE 11/12/15 database. 
     */
    private static final ArrayList sybaseObjectTypes = new ArrayList();
    
    /**
     * Default <code>ArrayList</code> of all user object types
     * in a Sybase Anywhere (ASA) database. 
     */
    private static final ArrayList sybaseAnywhereObjectTypes = new ArrayList();

    /**
     * Default <code>ArrayList</code> of all user object types
     * in a DB2 database. 
     */
    private static final ArrayList db2ObjectTypes = new ArrayList();

    /**
     * Default <code>ArrayList</code> of all user object types
     * in a Informix 7/9/10 database. 
     */
    private static final ArrayList informixObjectTypes = new ArrayList();

    /**
     * Default <code>ArrayList</code> of all user object types
     * in a MySQL database. 
     */
    private static final ArrayList mysqlObjectTypes = new ArrayList();
    
    /**
     * Default <code>ArrayList</code> of all user object types
     * in a PostgreSQL database. 
     */
    private static final ArrayList postgresObjectTypes = new ArrayList();

    /**
     * Default <code>ArrayList</code> of all user object types
     * in a Generic database. 
     */
    private static final ArrayList genericObjectTypes = new ArrayList();
    
    // initialise Oracle user object types
    static {
        // 22 Oracle entries, handed to callers in this insertion order and returned for all four
        // Oracle server names.
        oracleObjectTypes.add("Tables");
        oracleObjectTypes.add("Views");
        
        oracleObjectTypes.add("Synonyms");
        oracleObjectTypes.add("Sequences");
        oracleObjectTypes.add("Indexes");
    
        oracleObjectTypes.add("Triggers");        
        oracleObjectTypes.add("Packages");
        oracleObjectTypes.add("Package Bodies");
        oracleObjectTypes.add("Procedures");
        oracleObjectTypes.add("Functions");
        
        oracleObjectTypes.add("Java Sources");
        oracleObjectTypes.add("Java Classes");        
        oracleObjectTypes.add("Materialized Views");
        oracleObjectTypes.add("Materialized View Logs");
        oracleObjectTypes.add("Object Types");
        oracleObjectTypes.add("Array Types");
        oracleObjectTypes.add("Table Types");
        oracleObjectTypes.add("Clusters");
        oracleObjectTypes.add("Queue Tables");
        oracleObjectTypes.add("Dimensions");
        
        oracleObjectTypes.add("Refresh Groups");
        
        oracleObjectTypes.add("Database Links");
    }
    
    // initialise MS SQL Server user object types
    static {        
        // 12 entries; tables are split into User Tables and System Tables here, while most other
        // lists use plain Tables.
        sqlServerObjectTypes.add("User Tables");
        sqlServerObjectTypes.add("System Tables");
        
        sqlServerObjectTypes.add("Views");
        
        sqlServerObjectTypes.add("Indexes");
        sqlServerObjectTypes.add("Triggers");        

        sqlServerObjectTypes.add("Stored Procedures");
        sqlServerObjectTypes.add("User Defined Functions");
        
        sqlServerObjectTypes.add("User Defined Data Types");
        sqlServerObjectTypes.add("Defaults");
        sqlServerObjectTypes.add("Rules");
        
        sqlServerObjectTypes.add("Users");
        sqlServerObjectTypes.add("Roles");        
    }
    
    // initialise Sybase ASE 11/12/15 user object types
    static {
        // 12 entries sharing the SQL Server names for tables, procedures and data types, but with
        // Segments and Groups where that list has User Defined Functions and Roles.
        sybaseObjectTypes.add("User Tables");
        sybaseObjectTypes.add("System Tables");
        
        sybaseObjectTypes.add("Views");

        sybaseObjectTypes.add("Indexes");        
        sybaseObjectTypes.add("Triggers");
        
        sybaseObjectTypes.add("Stored Procedures");
        sybaseObjectTypes.add("User Defined Data Types");        
        sybaseObjectTypes.add("Defaults");
        sybaseObjectTypes.add("Rules");

        sybaseObjectTypes.add("Segments");
        sybaseObjectTypes.add("Users");
        sybaseObjectTypes.add("Groups");
    }
    
    // initialise Sybase Anywhere (ASA) user object types
    static {
        // 9 entries; user tables appear as Tables, next to System Tables, System Views, Domains
        // and Events.
        sybaseAnywhereObjectTypes.add("Tables");
        sybaseAnywhereObjectTypes.add("System Tables");
        sybaseAnywhereObjectTypes.add("Views");
        sybaseAnywhereObjectTypes.add("System Views");
        
        sybaseAnywhereObjectTypes.add("Indexes"); 
        
        sybaseAnywhereObjectTypes.add("Triggers");            
        sybaseAnywhereObjectTypes.add("Stored Procedures");
        sybaseAnywhereObjectTypes.add("Domains");
        sybaseAnywhereObjectTypes.add("Events");
    }
    
    // initialise DB2 user object types
    static {
        // 10 entries; the only list with Aliases and User Defined Distinct Datatypes, and it has
        // no system entries.
        db2ObjectTypes.add("Tables");
        db2ObjectTypes.add("Views");
        
        db2ObjectTypes.add("Aliases");
        db2ObjectTypes.add("Sequences");
        db2ObjectTypes.add("Indexes");
        
        db2ObjectTypes.add("Triggers");
        
        db2ObjectTypes.add("Packages");
        db2ObjectTypes.add("Stored Procedures");
        db2ObjectTypes.add("User Defined Functions");
        db2ObjectTypes.add("User Defined Distinct Datatypes");
    }
    
    // initialise Informix user object types
    static {
        // 11 entries; data types are spelled Datatypes, as in the PostgreSQL list.
        informixObjectTypes.add("Tables");
        informixObjectTypes.add("System Tables");
        
        informixObjectTypes.add("Views");
        informixObjectTypes.add("Synonyms");

        informixObjectTypes.add("Indexes");
        informixObjectTypes.add("Triggers");
        
        informixObjectTypes.add("Procedures");
        informixObjectTypes.add("Functions");
        informixObjectTypes.add("Datatypes");
        
        informixObjectTypes.add("Users");
        informixObjectTypes.add("Roles");
    }

    // initialise MySQL user object types
    static {
        // 5 entries, the shortest list apart from the generic one's 4.
        mysqlObjectTypes.add("Tables");
        mysqlObjectTypes.add("Views");
        mysqlObjectTypes.add("Triggers");
        mysqlObjectTypes.add("Procedures");
        mysqlObjectTypes.add("Functions");
    }
    
    // initialise PostgreSQL user object types
    static {
        // 14 entries, the longest after Oracle's, with system variants for tables, views and
        // functions.
        postgresObjectTypes.add("Tables");
        postgresObjectTypes.add("System Tables");
        
        postgresObjectTypes.add("Views");
        postgresObjectTypes.add("System Views");
        
        postgresObjectTypes.add("Sequences");
        
        postgresObjectTypes.add("Indexes");
        postgresObjectTypes.add("Triggers");
        
        postgresObjectTypes.add("Functions");
        postgresObjectTypes.add("System Functions");

        postgresObjectTypes.add("Languages");
        postgresObjectTypes.add("Aggregates");
        
        postgresObjectTypes.add("Operators");        
        postgresObjectTypes.add("Rules");        
        
        postgresObjectTypes.add("Datatypes");
    }
    
    // initialise Generic database
    static {
        // 4 entries; returned for null, for both Generic names and for any string no branch below
        // matches.
        genericObjectTypes.add("Tables");
        genericObjectTypes.add("System Tables");
        
        genericObjectTypes.add("Procedures");
        genericObjectTypes.add("User Defined Types");
    }

    /**
     * Returns all object types for the specified server type.
     * @param serverType Type of the server.
     * @return All object types, never <code>null</code>.
     */
    public static ArrayList getObjectTypes(String serverType)
    {
        // A null type returns here, before equals would be called on it.
        if (serverType == null) return genericObjectTypes;
        
        // The four Oracle names, with and without OCI, share one list; for example both Oracle 8i
        // and Oracle 9i/10g - OCI yield the 22 Oracle entries.
        if (serverType.equals("Oracle 8i")) {
            return oracleObjectTypes;
        }
        
        if (serverType.equals("Oracle 8i - OCI")) {
            return oracleObjectTypes;
        }
        
        if (serverType.equals("Oracle 9i/10g")) {
            return oracleObjectTypes;
        }
        
        if (serverType.equals("Oracle 9i/10g - OCI")) {
            return oracleObjectTypes;
        }
        
        // Four SQL Server names, 2000/5 and 7.0 each with and without ODBC, share one list.
        if (serverType.equals("MS SQL Server 2000/5")) {
            return sqlServerObjectTypes;
        }
        
        if (serverType.equals("MS SQL Server 2000/5 - ODBC")) {
            return sqlServerObjectTypes;
        }
        
        if (serverType.equals("MS SQL Server 7.0")) {
            return sqlServerObjectTypes;
        }
        
        if (serverType.equals("MS SQL Server 7.0 - ODBC")) {
            return sqlServerObjectTypes;
        }      
        
        // Both TDS variants map to the ASE list, while Sybase Anywhere below has its own.
        if (serverType.equals("Sybase ASE 11/12/15 - TDS 4.5")) {
            return sybaseObjectTypes;
        }
        
        if (serverType.equals("Sybase ASE 11/12/15 - TDS 5.5")) {
            return sybaseObjectTypes;
        }
        
        if (serverType.equals("Sybase Anywhere")) {
            return sybaseAnywhereObjectTypes;
        }
        
        // Both DB2 for LUW versions share one list.
        if (serverType.equals("DB2 for LUW 7.x")) {
            return db2ObjectTypes;
        }

        if (serverType.equals("DB2 for LUW 8.x")) {
            return db2ObjectTypes;
        }
        
        // Informix with and without ODBC share one list.
        if (serverType.equals("Informix 7/9/10")) {
            return informixObjectTypes;
        }
        
        if (serverType.equals("Informix 7/9/10 - ODBC")) {
            return informixObjectTypes;
        }

        // MySQL and PostgreSQL each match one exact name only.
        if (serverType.equals("MySQL")) {
            return mysqlObjectTypes;
        }
        
        if (serverType.equals("PostgreSQL")) {
            return postgresObjectTypes;
        }
                
        // These two checks return the same list as the final fallback, so dropping them would
        // change no result.
        if (serverType.equals("Generic - JDBC")) {
            return genericObjectTypes;
        }
        
        if (serverType.equals("Generic - ODBC")) {
            return genericObjectTypes;
        }
        
        // Anything else, including a different letter case or extra spaces such as oracle 8i,
        // falls through to the generic list.
        return genericObjectTypes;
    } // getObjectTypes()
    
} // ObjectTypeRegistry
