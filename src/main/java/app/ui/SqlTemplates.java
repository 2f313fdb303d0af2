/*
 * Supplies ready-made SQL statement skeletons for several database dialects and picks one for a
 * connection profile and a typed keyword. Eight static maps, one per dialect, map an upper-case
 * keyword such as SELECT or DROP TABLE to a SqlTemplate holding the statement text, a separator
 * string and a caret index. The static blocks fill these maps during class initialization.
 * findTemplate chooses a map from the profile's dialect flags in a fixed order and tries an exact
 * lookup of the upper-cased phrase. For phrases of six characters or fewer it then falls back to
 * the first key that starts with the phrase, and the maps are public and shared by every caller.
 */
package app.ui;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Has only static members, so nothing here needs an instance, and all data lives in the maps that
 * the static blocks below fill.
 */
public final class SqlTemplates {

    /**
     * SQL Server map, keyed by upper-case keyword. An initial capacity of 40 gives a 64-slot table
     * with a resize threshold of 48 under the default load factor, well above the 16 entries put
     * here, so filling it never rehashes. Because HashMap is used as a raw type, every read in
     * findTemplate casts the value to SqlTemplate.
     */
    public static final HashMap sqlServerTemplates = new HashMap(40);
    /**
     * Sybase map: ten entries, the SQL Server set without MERGE, AUDIT, NOAUDIT, ANALYZE, BEGIN
     * and DECLARE.
     */
    public static final HashMap sybaseTemplates = new HashMap(40);
    /**
     * MySQL map: the only one with SHOW, REPLACE and a DROP DATABASE key, and it has no MERGE
     * entry.
     */
    public static final HashMap mysqlTemplates = new HashMap(40);
    /**
     * DB2 map: the same thirteen keys and texts as the generic map, except that its REVOKE text
     * puts FROM before the user name instead of TO.
     */
    public static final HashMap db2Templates = new HashMap(40);
    /**
     * Oracle map, also used when the profile's oracleMode field is set. It has the same ten keys
     * as the Sybase map, including the GRANT text that ends in AS ROLE.
     */
    public static final HashMap oracleTemplates = new HashMap(40);
    /**
     * PostgreSQL map: nine entries and no TRUNCATE key, and no key here starts with T, so TRUNCATE
     * or any prefix of it yields null for a profile routed to this map.
     */
    public static final HashMap postgresTemplates = new HashMap(40);
    /**
     * Informix map: twelve entries, with DROP TABLE and DROP INDEX keys and an ALTER that expands
     * to ALTER TABLE, but no RENAME.
     */
    public static final HashMap informixTemplates = new HashMap(40);
    /**
     * Map used only when the profile matches none of the named dialects but reports itself
     * generic. It holds thirteen entries.
     */
    public static final HashMap genericTemplates = new HashMap(40);

    // Each template holds the statement text, the marker after which the object name goes
    // and the caret position inside the text.
    static {
        // The static blocks run once, in textual order, during class initialization, so every map
        // is filled before findTemplate can run. Each entry is an anonymous SqlTemplate subclass
        // whose instance initializer sets the three fields. position is the index at which the
        // object name is typed, which is the gap between the two spaces. "SELECT * FROM " is 14
        // characters, so position is 14.
        sqlServerTemplates.put("SELECT", new SqlTemplate() {
            {
                // Line breaks in every template are CRLF. This text ends with a line holding GO,
                // as do all the other templates except AUDIT, NOAUDIT and ANALYZE in the SQL
                // Server map.
                template = "SELECT * FROM  \r\nGO\r\n";
                separator = " FROM ";
                position = 14;
            }
        });
        sqlServerTemplates.put("INSERT", new SqlTemplate() {
            {
                // The double space after INTO leaves a gap for the table name before the column
                // list. Position 12 is the length of INSERT INTO plus its trailing space, so the
                // caret sits in that gap.
                template = "INSERT INTO  (<COLUMNNAME>) VALUES(<VALUES>)\r\nGO\r\n";
                separator = " INTO ";
                position = 12;
            }
        });
        sqlServerTemplates.put("UPDATE", new SqlTemplate() {
            {
                // UPDATE takes the object name straight after the keyword, so the gap is at index
                // 7, after UPDATE and one space and before SET.
                template = "UPDATE  SET <COLUMNNAME>=<VALUE> WHERE <CLAUSE>\r\nGO\r\n";
                separator = " UPDATE ";
                position = 7;
            }
        });
        sqlServerTemplates.put("DELETE", new SqlTemplate() {
            {
                // DELETE FROM plus a space is 12 characters, which places the caret in the gap
                // ahead of WHERE.
                template = "DELETE FROM  WHERE <CLAUSE>\r\nGO\r\n";
                separator = " FROM ";
                position = 12;
            }
        });
        sqlServerTemplates.put("MERGE", new SqlTemplate() {
            {
                // The three concatenated pieces form one three-line MERGE skeleton. Only the first
                // line has the name gap, at index 11, which is the length of MERGE INTO plus its
                // space.
                template = "MERGE INTO  USING (<TABLE | QUERY | SUBQUERY>) ON <CONDITION> \r\n" +
                                                            "    WHEN MATCHED THEN UPDATE SET <COLUMNNAME>=<VALUE> \r\n" +
                                                            "    WHEN NOT MATCHED THEN INSERT (<COLUMNNAME>) VALUES(<VALUES>)\r\nGO\r\n";
                separator = " INTO ";
                position = 11;
            }
        });
        sqlServerTemplates.put("TRUNCATE", new SqlTemplate() {
            {
                // TRUNCATE TABLE plus a space is 15 characters, so the caret lands between the two
                // spaces, just before the CRLF.
                template = "TRUNCATE TABLE  \r\nGO\r\n";
                separator = " TABLE ";
                position = 15;
            }
        });
        sqlServerTemplates.put("CREATE", new SqlTemplate() {
            {
                // CREATE, DROP and ALTER here hold only the keyword and a space on the first line.
                // Each position equals that prefix length (7, 5 and 6), so the caret ends up at
                // the end of the first line, ahead of the CRLF.
                template = "CREATE \r\nGO\r\n";
                // This separator and the PostgreSQL one start at the keyword itself, while the
                // other maps use ' CREATE ' with a leading space. DROP splits the same way. So
                // does plain ALTER, which the SQL Server and PostgreSQL maps write without the
                // leading space and the Sybase and Oracle maps write with it.
                separator = "CREATE ";
                position = 7;
            }
        });
        sqlServerTemplates.put("DROP", new SqlTemplate() {
            {
                template = "DROP \r\nGO\r\n";
                separator = "DROP ";
                position = 5;
            }
        });
        
        sqlServerTemplates.put("ALTER", new SqlTemplate() {
            {
                template = "ALTER \r\nGO\r\n";
                separator = "ALTER ";
                position = 6;
            }
        });

        sqlServerTemplates.put("GRANT", new SqlTemplate() {
            {
                // GRANT and REVOKE have no name gap, and the separator '--' occurs nowhere in the
                // text. Position 6 puts the caret on the opening bracket of <PRIVELAGE>, right
                // after GRANT and its space.
                template = "GRANT <PRIVELAGE> ON <OBJECT> TO <USERNAME>\r\nGO\r\n";
                separator = "--";
                position = 6;
            }
        });

        sqlServerTemplates.put("REVOKE", new SqlTemplate() {
            {
                // Same shape as GRANT. REVOKE plus a space is 7 characters, so the caret again
                // starts at <PRIVELAGE>.
                template = "REVOKE <PRIVELAGE> ON <OBJECT> TO <USERNAME>\r\nGO\r\n";
                separator = "--";
                position = 7;
            }
        });
        sqlServerTemplates.put("AUDIT", new SqlTemplate() {
            {
                // AUDIT, NOAUDIT and ANALYZE are bare keywords with no GO line. Each position
                // equals the text length (6, 8 and 8), which leaves the caret at the very end.
                template ="AUDIT ";
                separator = "--";
                position = 6;
            }
        });

        sqlServerTemplates.put("NOAUDIT", new SqlTemplate() {
            {
                template = "NOAUDIT ";
                separator = "--";
                position = 8;
            }
        });

        sqlServerTemplates.put("ANALYZE", new SqlTemplate() {
            {
                template = "ANALYZE ";
                separator = "--";
                position = 8;
            }
        });
        sqlServerTemplates.put("BEGIN", new SqlTemplate() {
            {
                // Five-line block skeleton. BEGIN plus CRLF takes indices 0 to 6 and the next
                // line's four indent spaces take 7 to 10, so caret index 10 falls among those
                // spaces, after the third one, inside the empty indented body line.
                template = "BEGIN\r\n"+
                           "    \r\n" +
                           "EXCEPTION\r\n"+
                           "    raise_application_error(<ERRORCODE>, 'ERROR: MESSAGE');\r\n"+
                           "END;\r\nGO\r\n";
                separator = " BEGIN ";
                position = 10;
            }
        });
        sqlServerTemplates.put("DECLARE", new SqlTemplate() {
            {
                // DECLARE plus CRLF takes indices 0 to 8, and the next line's indent spaces take 9
                // to 12, with <VARNAME> starting at 13. Caret index 12 therefore falls inside that
                // indentation, one character before the variable placeholder.
                template = "DECLARE\r\n"+
                           "    <VARNAME> <VARTYPE>;\r\n" +
                           "\r\nBEGIN\r\n\r\n"+
                           "EXCEPTION\r\n"+
                           "    raise_application_error(<ERRORCODE>, 'ERROR: MESSAGE');\r\n"+
                           "END;\r\nGO\r\n";
                separator = " DECLARE ";
                position = 12;
            }
        });
    }

    static {
        // Sybase entries reuse the SQL Server texts and positions for the keys they share. They
        // differ in the separators, which carry a leading space for CREATE, DROP and ALTER, and in
        // the GRANT text.
        sybaseTemplates.put("SELECT", new SqlTemplate() {
            {
                template = "SELECT * FROM  \r\nGO\r\n";
                separator = " FROM ";
                position = 14;
            }
        });
        sybaseTemplates.put("INSERT", new SqlTemplate() {
            {
                template = "INSERT INTO  (<COLUMNNAME>) VALUES(<VALUES>)\r\nGO\r\n";
                separator = " INTO ";
                position = 12;
            }
        });
        sybaseTemplates.put("UPDATE", new SqlTemplate() {
            {
                template = "UPDATE  SET <COLUMNNAME>=<VALUE> WHERE <CLAUSE>\r\nGO\r\n";
                separator = " UPDATE ";
                position = 7;
            }
        });
        sybaseTemplates.put("DELETE", new SqlTemplate() {
            {
                template = "DELETE FROM  WHERE <CLAUSE>\r\nGO\r\n";
                separator = " FROM ";
                position = 12;
            }
        });
        sybaseTemplates.put("TRUNCATE", new SqlTemplate() {
            {
                template = "TRUNCATE TABLE  \r\nGO\r\n";
                separator = " TABLE ";
                position = 15;
            }
        });
        sybaseTemplates.put("CREATE", new SqlTemplate() {
            {
                template = "CREATE \r\nGO\r\n";
                separator = " CREATE ";
                position = 7;
            }
        });
        sybaseTemplates.put("DROP", new SqlTemplate() {
            {
                template = "DROP \r\nGO\r\n";
                separator = " DROP ";
                position = 5;
            }
        });
        sybaseTemplates.put("ALTER", new SqlTemplate() {
            {
                template = "ALTER \r\nGO\r\n";
                separator = " ALTER ";
                position = 6;
            }
        });
        sybaseTemplates.put("GRANT", new SqlTemplate() {
            {
                // Ends in AS ROLE, unlike the SQL Server GRANT. The prefix is unchanged, so the
                // caret still starts at <PRIVELAGE>.
                template = "GRANT <PRIVELAGE> ON <OBJECT> TO <USERNAME> AS ROLE\r\nGO\r\n";
                separator = "--";
                position = 6;
            }
        });
        sybaseTemplates.put("REVOKE", new SqlTemplate() {
            {
                template = "REVOKE <PRIVELAGE> ON <OBJECT> TO <USERNAME>\r\nGO\r\n";
                separator = "--";
                position = 7;
            }
        });

    }

    static {
        // SHOW takes whatever follows it, so the caret sits right after the keyword and its space,
        // at index 5.
        mysqlTemplates.put("SHOW", new SqlTemplate() {
            {
                template = "SHOW \r\nGO\r\n";
                separator = " SHOW ";
                position = 5;
            }
        });
        mysqlTemplates.put("SELECT", new SqlTemplate() {
            {
                template = "SELECT * FROM  \r\nGO\r\n";
                separator = " FROM ";
                position = 14;
            }
        });
        mysqlTemplates.put("INSERT", new SqlTemplate() {
            {
                template = "INSERT INTO  (<COLUMNNAME>) VALUES(<VALUES>)\r\nGO\r\n";
                separator = " INTO ";
                position = 12;
            }
        });
        mysqlTemplates.put("UPDATE", new SqlTemplate() {
            {
                template = "UPDATE  SET <COLUMNNAME>=<VALUE> WHERE <CLAUSE>\r\nGO\r\n";
                separator = " UPDATE ";
                position = 7;
            }
        });
        mysqlTemplates.put("DELETE", new SqlTemplate() {
            {
                template = "DELETE FROM  WHERE <CLAUSE>\r\nGO\r\n";
                separator = " FROM ";
                position = 12;
            }
        });
        mysqlTemplates.put("TRUNCATE", new SqlTemplate() {
            {
                template = "TRUNCATE TABLE  \r\nGO\r\n";
                separator = " TABLE ";
                position = 15;
            }
        });
        mysqlTemplates.put("REPLACE", new SqlTemplate() {
            {
                // Same layout as INSERT, but REPLACE INTO plus a space is 13 characters, one more
                // than INSERT INTO, hence position 13.
                template = "REPLACE INTO  (<COLUMNNAME>) VALUES(<VALUES>)\r\nGO\r\n";
                separator = " INTO ";
                position = 13;
            }
        });
        mysqlTemplates.put("CREATE", new SqlTemplate() {
            {
                template = "CREATE \r\nGO\r\n";
                separator = " CREATE ";
                position = 7;
            }
        });
        mysqlTemplates.put("DROP", new SqlTemplate() {
            {
                template = "DROP \r\nGO\r\n";
                separator = " DROP ";
                position = 5;
            }
        });
        // Keys can hold two words. An exact lookup of 'drop database' upper-cases to this key,
        // while the phrase 'drop' hits the plain DROP key exactly and never reaches the prefix
        // search. DROP DATABASE plus a space is 14 characters, so the caret sits before the CRLF.
        mysqlTemplates.put("DROP DATABASE", new SqlTemplate() {
            {
                template = "DROP DATABASE \r\nGO\r\n";
                separator = " DATABASE ";
                position = 14;
            }
        });
        // DROP TABLE plus a space is 11 characters, and DROP INDEX has the same length, so both
        // use position 11.
        mysqlTemplates.put("DROP TABLE", new SqlTemplate() {
            {
                template = "DROP TABLE \r\nGO\r\n";
                separator = " TABLE ";
                position = 11;
            }
        });
        mysqlTemplates.put("DROP INDEX", new SqlTemplate() {
            {
                template = "DROP INDEX \r\nGO\r\n";
                separator = " INDEX ";
                position = 11;
            }
        });
        // In this map ALTER opens ALTER TABLE with a name gap. 'ALTER TABLE ' is 12 characters,
        // hence position 12.
        mysqlTemplates.put("ALTER", new SqlTemplate() {
            {
                template = "ALTER TABLE  \r\nGO\r\n";
                separator = " TABLE ";
                position = 12;
            }
        });
        // RENAME TABLE plus a space is 13 characters, so the caret falls in the gap before TO
        // <NEWTABLENAME>.
        mysqlTemplates.put("RENAME", new SqlTemplate() {
            {
                template = "RENAME TABLE  TO <NEWTABLENAME>\r\nGO\r\n";
                separator = " TABLE ";
                position = 13;
            }
        });
        mysqlTemplates.put("GRANT", new SqlTemplate() {
            {
                template = "GRANT <PRIVELAGE> ON <OBJECT> TO <USERNAME>\r\nGO\r\n";
                separator = "--";
                position = 6;
            }
        });
        mysqlTemplates.put("REVOKE", new SqlTemplate() {
            {
                template = "REVOKE <PRIVELAGE> ON <OBJECT> TO <USERNAME>\r\nGO\r\n";
                separator = "--";
                position = 7;
            }
        });
    }

    static {
        // DB2 shares the MySQL texts for every key it has except REVOKE, and it lacks SHOW,
        // REPLACE and DROP DATABASE.
        db2Templates.put("SELECT", new SqlTemplate() {
            {
                template = "SELECT * FROM  \r\nGO\r\n";
                separator = " FROM ";
                position = 14;
            }
        });
        db2Templates.put("INSERT", new SqlTemplate() {
            {
                template = "INSERT INTO  (<COLUMNNAME>) VALUES(<VALUES>)\r\nGO\r\n";
                separator = " INTO ";
                position = 12;
            }
        });
        db2Templates.put("UPDATE", new SqlTemplate() {
            {
                template = "UPDATE  SET <COLUMNNAME>=<VALUE> WHERE <CLAUSE>\r\nGO\r\n";
                separator = " UPDATE ";
                position = 7;
            }
        });
        db2Templates.put("DELETE", new SqlTemplate() {
            {
                template = "DELETE FROM  WHERE <CLAUSE>\r\nGO\r\n";
                separator = " FROM ";
                position = 12;
            }
        });
        db2Templates.put("TRUNCATE", new SqlTemplate() {
            {
                template = "TRUNCATE TABLE  \r\nGO\r\n";
                separator = " TABLE ";
                position = 15;
            }
        });
        db2Templates.put("CREATE", new SqlTemplate() {
            {
                template = "CREATE \r\nGO\r\n";
                separator = " CREATE ";
                position = 7;
            }
        });
        db2Templates.put("DROP", new SqlTemplate() {
            {
                template = "DROP \r\nGO\r\n";
                separator = " DROP ";
                position = 5;
            }
        });
        db2Templates.put("DROP TABLE", new SqlTemplate() {
            {
                template = "DROP TABLE \r\nGO\r\n";
                separator = " TABLE ";
                position = 11;
            }
        });
        db2Templates.put("DROP INDEX", new SqlTemplate() {
            {
                template = "DROP INDEX \r\nGO\r\n";
                separator = " INDEX ";
                position = 11;
            }
        });
        db2Templates.put("ALTER", new SqlTemplate() {
            {
                template = "ALTER TABLE  \r\nGO\r\n";
                separator = " TABLE ";
                position = 12;
            }
        });
        db2Templates.put("RENAME", new SqlTemplate() {
            {
                template = "RENAME TABLE  TO <NEWTABLENAME>\r\nGO\r\n";
                separator = " TABLE ";
                position = 13;
            }
        });
        db2Templates.put("GRANT", new SqlTemplate() {
            {
                template = "GRANT <PRIVELAGE> ON <OBJECT> TO <USERNAME>\r\nGO\r\n";
                separator = "--";
                position = 6;
            }
        });
        db2Templates.put("REVOKE", new SqlTemplate() {
            {
                // Uses FROM before <USERNAME> where the other maps use TO. Only the tail differs,
                // so the caret position is unaffected.
                template = "REVOKE <PRIVELAGE> ON <OBJECT> FROM <USERNAME>\r\nGO\r\n";
                separator = "--";
                position = 7;
            }
        });

    }

    static {
        // Oracle texts and separators match the Sybase ones key for key, including the GRANT that
        // ends in AS ROLE.
        oracleTemplates.put("SELECT", new SqlTemplate() {
            {
                template = "SELECT * FROM  \r\nGO\r\n";
                separator = " FROM ";
                position = 14;
            }
        });
        oracleTemplates.put("INSERT", new SqlTemplate() {
            {
                template = "INSERT INTO  (<COLUMNNAME>) VALUES(<VALUES>)\r\nGO\r\n";
                separator = " INTO ";
                position = 12;
            }
        });
        oracleTemplates.put("UPDATE", new SqlTemplate() {
            {
                template = "UPDATE  SET <COLUMNNAME>=<VALUE> WHERE <CLAUSE>\r\nGO\r\n";
                separator = " UPDATE ";
                position = 7;
            }
        });
        oracleTemplates.put("DELETE", new SqlTemplate() {
            {
                template = "DELETE FROM  WHERE <CLAUSE>\r\nGO\r\n";
                separator = " FROM ";
                position = 12;
            }
        });
        oracleTemplates.put("TRUNCATE", new SqlTemplate() {
            {
                template = "TRUNCATE TABLE  \r\nGO\r\n";
                separator = " TABLE ";
                position = 15;
            }
        });
        oracleTemplates.put("CREATE", new SqlTemplate() {
            {
                template = "CREATE \r\nGO\r\n";
                separator = " CREATE ";
                position = 7;
            }
        });
        oracleTemplates.put("DROP", new SqlTemplate() {
            {
                template = "DROP \r\nGO\r\n";
                separator = " DROP ";
                position = 5;
            }
        });        
        oracleTemplates.put("ALTER", new SqlTemplate() {
            {
                template = "ALTER \r\nGO\r\n";
                separator = " ALTER ";
                position = 6;
            }
        });
        oracleTemplates.put("GRANT", new SqlTemplate() {
            {
                template = "GRANT <PRIVELAGE> ON <OBJECT> TO <USERNAME> AS ROLE\r\nGO\r\n";
                separator = "--";
                position = 6;
            }
        });
        oracleTemplates.put("REVOKE", new SqlTemplate() {
            {
                template = "REVOKE <PRIVELAGE> ON <OBJECT> TO <USERNAME>\r\nGO\r\n";
                separator = "--";
                position = 7;
            }
        });
    }

    static {
        // PostgreSQL follows the SQL Server texts for its nine keys, including the separators
        // without a leading space for CREATE, DROP and ALTER.
        postgresTemplates.put("SELECT", new SqlTemplate() {
            {
                template = "SELECT * FROM  \r\nGO\r\n";
                separator = " FROM ";
                position = 14;
            }
        });
        postgresTemplates.put("INSERT", new SqlTemplate() {
            {
                template = "INSERT INTO  (<COLUMNNAME>) VALUES(<VALUES>)\r\nGO\r\n";
                separator = " INTO ";
                position = 12;
            }
        });
        postgresTemplates.put("UPDATE", new SqlTemplate() {
            {
                template = "UPDATE  SET <COLUMNNAME>=<VALUE> WHERE <CLAUSE>\r\nGO\r\n";
                separator = " UPDATE ";
                position = 7;
            }
        });
        postgresTemplates.put("DELETE", new SqlTemplate() {
            {
                template = "DELETE FROM  WHERE <CLAUSE>\r\nGO\r\n";
                separator = " FROM ";
                position = 12;
            }
        });

        postgresTemplates.put("CREATE", new SqlTemplate() {
            {
                template = "CREATE \r\nGO\r\n";
                separator = "CREATE ";
                position = 7;
            }
        });
        postgresTemplates.put("DROP", new SqlTemplate() {
            {
                template = "DROP \r\nGO\r\n";
                separator = "DROP ";
                position = 5;
            }
        });

        postgresTemplates.put("ALTER", new SqlTemplate() {
            {
                template = "ALTER \r\nGO\r\n";
                separator = "ALTER ";
                position = 6;
            }
        });
        postgresTemplates.put("GRANT", new SqlTemplate() {
            {
                template = "GRANT <PRIVELAGE> ON <OBJECT> TO <USERNAME>\r\nGO\r\n";
                separator = "--";
                position = 6;
            }
        });
        postgresTemplates.put("REVOKE", new SqlTemplate() {
            {
                template = "REVOKE <PRIVELAGE> ON <OBJECT> TO <USERNAME>\r\nGO\r\n";
                separator = "--";
                position = 7;
            }
        });
    }

    static {
        // Informix matches the generic map key for key, except that it has no RENAME key.
        informixTemplates.put("SELECT", new SqlTemplate() {
            {
                template = "SELECT * FROM  \r\nGO\r\n";
                separator = " FROM ";
                position = 14;
            }
        });
        informixTemplates.put("INSERT", new SqlTemplate() {
            {
                template = "INSERT INTO  (<COLUMNNAME>) VALUES(<VALUES>)\r\nGO\r\n";
                separator = " INTO ";
                position = 12;
            }
        });
        informixTemplates.put("UPDATE", new SqlTemplate() {
            {
                template = "UPDATE  SET <COLUMNNAME>=<VALUE> WHERE <CLAUSE>\r\nGO\r\n";
                separator = " UPDATE ";
                position = 7;
            }
        });
        informixTemplates.put("DELETE", new SqlTemplate() {
            {
                template = "DELETE FROM  WHERE <CLAUSE>\r\nGO\r\n";
                separator = " FROM ";
                position = 12;
            }
        });
        informixTemplates.put("TRUNCATE", new SqlTemplate() {
            {
                template = "TRUNCATE TABLE  \r\nGO\r\n";
                separator = " TABLE ";
                position = 15;
            }
        });
        informixTemplates.put("CREATE", new SqlTemplate() {
            {
                template = "CREATE \r\nGO\r\n";
                separator = " CREATE ";
                position = 7;
            }
        });
        informixTemplates.put("DROP", new SqlTemplate() {
            {
                template = "DROP \r\nGO\r\n";
                separator = " DROP ";
                position = 5;
            }
        });
        informixTemplates.put("DROP TABLE", new SqlTemplate() {
            {
                template = "DROP TABLE \r\nGO\r\n";
                separator = " TABLE ";
                position = 11;
            }
        });
        informixTemplates.put("DROP INDEX", new SqlTemplate() {
            {
                template = "DROP INDEX \r\nGO\r\n";
                separator = " INDEX ";
                position = 11;
            }
        });
        informixTemplates.put("ALTER", new SqlTemplate() {
            {
                template = "ALTER TABLE  \r\nGO\r\n";
                separator = " TABLE ";
                position = 12;
            }
        });

        informixTemplates.put("GRANT", new SqlTemplate() {
            {
                template = "GRANT <PRIVELAGE> ON <OBJECT> TO <USERNAME>\r\nGO\r\n";
                separator = "--";
                position = 6;
            }
        });
        informixTemplates.put("REVOKE", new SqlTemplate() {
            {
                template = "REVOKE <PRIVELAGE> ON <OBJECT> TO <USERNAME>\r\nGO\r\n";
                separator = "--";
                position = 7;
            }
        });
    }

    static {
        // Generic texts match the MySQL ones for every key the two maps share.
        genericTemplates.put("SELECT", new SqlTemplate() {
            {
                template = "SELECT * FROM  \r\nGO\r\n";
                separator = " FROM ";
                position = 14;
            }
        });
        genericTemplates.put("INSERT", new SqlTemplate() {
            {
                template = "INSERT INTO  (<COLUMNNAME>) VALUES(<VALUES>)\r\nGO\r\n";
                separator = " INTO ";
                position = 12;
            }
        });
        genericTemplates.put("UPDATE", new SqlTemplate() {
            {
                template = "UPDATE  SET <COLUMNNAME>=<VALUE> WHERE <CLAUSE>\r\nGO\r\n";
                separator = " UPDATE ";
                position = 7;
            }
        });
        genericTemplates.put("DELETE", new SqlTemplate() {
            {
                template = "DELETE FROM  WHERE <CLAUSE>\r\nGO\r\n";
                separator = " FROM ";
                position = 12;
            }
        });
        genericTemplates.put("TRUNCATE", new SqlTemplate() {
            {
                template = "TRUNCATE TABLE  \r\nGO\r\n";
                separator = " TABLE ";
                position = 15;
            }
        });
        genericTemplates.put("CREATE", new SqlTemplate() {
            {
                template = "CREATE \r\nGO\r\n";
                separator = " CREATE ";
                position = 7;
            }
        });
        genericTemplates.put("DROP", new SqlTemplate() {
            {
                template = "DROP \r\nGO\r\n";
                separator = " DROP ";
                position = 5;
            }
        });
        genericTemplates.put("DROP TABLE", new SqlTemplate() {
            {
                template = "DROP TABLE \r\nGO\r\n";
                separator = " TABLE ";
                position = 11;
            }
        });
        genericTemplates.put("DROP INDEX", new SqlTemplate() {
            {
                template = "DROP INDEX \r\nGO\r\n";
                separator = " INDEX ";
                position = 11;
            }
        });
        genericTemplates.put("ALTER", new SqlTemplate() {
            {
                template = "ALTER TABLE  \r\nGO\r\n";
                separator = " TABLE ";
                position = 12;
            }
        });
        genericTemplates.put("RENAME", new SqlTemplate() {
            {
                template = "RENAME TABLE  TO <NEWTABLENAME>\r\nGO\r\n";
                separator = " TABLE ";
                position = 13;
            }
        });

        genericTemplates.put("GRANT", new SqlTemplate() {
            {
                template = "GRANT <PRIVELAGE> ON <OBJECT> TO <USERNAME>\r\nGO\r\n";
                separator = "--";
                position = 6;
            }
        });
        genericTemplates.put("REVOKE", new SqlTemplate() {
            {
                template = "REVOKE <PRIVELAGE> ON <OBJECT> TO <USERNAME>\r\nGO\r\n";
                separator = "--";
                position = 7;
            }
        });
    }

    /**
     *  Finds a SqlTemplate in appropriate template map
     */
    public static SqlTemplate findTemplate(ServerProfile info, String phrase) {
        // Stays null when the exact lookup misses, and the method's last line relies on that.
        SqlTemplate template = null;

        // The checks run in a fixed order and the first true one wins. A profile reporting more
        // than one dialect therefore gets the earliest in this chain; a profile that is both
        // Sybase and MySQL reads the Sybase map. Every branch upper-cases the phrase because all
        // keys are stored upper-case, so 'select' finds SELECT. A null phrase throws
        // NullPointerException here.
        if (info.isSqlServer()) {
            template = (SqlTemplate) sqlServerTemplates.get(phrase.toUpperCase());
        } else if (info.isSybase()) {
            template = (SqlTemplate) sybaseTemplates.get(phrase.toUpperCase());
        } else if (info.isDb2()) {
            template = (SqlTemplate) db2Templates.get(phrase.toUpperCase());
        } else if (info.isPostgres()) {
            template = (SqlTemplate) postgresTemplates.get(phrase.toUpperCase());
        } else if (info.isOracle() || info.oracleMode) {
            template = (SqlTemplate) oracleTemplates.get(phrase.toUpperCase());
        } else if (info.mysql) {
            template = (SqlTemplate) mysqlTemplates.get(phrase.toUpperCase());
        } else if (info.informix) {
            template = (SqlTemplate) informixTemplates.get(phrase.toUpperCase());
        } else if (info.isGeneric()) {
            template = (SqlTemplate) genericTemplates.get(phrase.toUpperCase());
        } else {
            // A profile that matches no branch gets null without any lookup or prefix search.
            return null;
        }

        // An exact hit on the upper-cased phrase returns at once, so an exact key always beats a
        // longer key sharing its prefix, for example DROP over DROP TABLE.
        if (template != null) {
            return template;
        }
        // Short phrases fall back to the first key starting with them
        if (phrase.length() > 6) {
            // The cutoff uses the phrase's own length. 'trunca' (6) still searches and finds
            // TRUNCATE, while 'truncat' (7) returns null even though it is a prefix of that key.
            // An empty phrase passes the check, and since every key starts with the empty string
            // it yields whichever key the iteration reaches first.
            return null;
        }
        // Repeats the first chain's checks in the same order, so the scan covers the map the exact
        // lookup used, as long as the profile answers the same way on each call.
        Iterator iterator = null;
        if (info.isSqlServer()) {
            iterator = sqlServerTemplates.keySet().iterator();
        } else if (info.isSybase()) {
            iterator = sybaseTemplates.keySet().iterator();
        } else if (info.isDb2()) {
            iterator = db2Templates.keySet().iterator();
        } else if (info.isPostgres()) {
            iterator = postgresTemplates.keySet().iterator();
        } else if (info.isOracle() || info.oracleMode) {
            iterator = oracleTemplates.keySet().iterator();
        } else if (info.mysql) {
            iterator = mysqlTemplates.keySet().iterator();
        } else if (info.informix) {
            iterator = informixTemplates.keySet().iterator();
        } else if (info.isGeneric()) {
            iterator = genericTemplates.keySet().iterator();
        }

        String name;
        // Because of the early return for unmatched profiles, one of the branches above has
        // assigned the iterator, given that same consistency in the profile's answers.
        while (iterator.hasNext()) {
            name = (String) iterator.next();
            // HashMap key order is unspecified, so when several keys share the prefix, hashing
            // decides the result, not insertion order or the alphabet. In the MySQL map 'dr'
            // matches DROP, DROP TABLE, DROP INDEX and DROP DATABASE, and any of them may come
            // back. The phrase is upper-cased again on each pass.
            if (name.startsWith(phrase.toUpperCase())) {
                // Dispatches a third time, to fetch the matched key's template from the map being
                // scanned.
                if (info.isSqlServer()) {
                    return (SqlTemplate) sqlServerTemplates.get(name);
                } else if (info.isSybase()) {
                    return (SqlTemplate) sybaseTemplates.get(name);
                } else if (info.isDb2()) {
                    return (SqlTemplate) db2Templates.get(name);
                } else if (info.isPostgres()) {
                    return (SqlTemplate) postgresTemplates.get(name);
                } else if (info.isOracle() || info.oracleMode) {
                    return (SqlTemplate) oracleTemplates.get(name);
                } else if (info.mysql) {
                    return (SqlTemplate) mysqlTemplates.get(name);
                } else if (info.informix) {
                    return (SqlTemplate) informixTemplates.get(name);
                } else if (info.isGeneric()) {
                    return (SqlTemplate) genericTemplates.get(name);
                }
                // Reached only if a key matched but none of the dialect checks holds on this pass.
                return null;
            }
        }

        // template is still null here, because a non-null exact hit returned earlier, so a phrase
        // that matches no key yields null.
        return template;
    }
}
