/*
 * Builds database-level DDL as plain strings: a dialect-specific CREATE DATABASE, a DROP, a
 * statement making a filegroup the default, and an ALTER that extends device allocations. All
 * methods are static and keep no state; createScript picks one branch from the ServerProfile flags
 * and reads file specs, log specs and option flags from the ConnectionInfo lists and booleans. SQL
 * Server, Postgres and delimited-name servers surround names with the caller's delimiters, while
 * the Sybase, Informix and plain branches and alterScript insert the raw name. The SQL Server and
 * Sybase output separates follow-up statements with GO lines.
 */
package app.ui;

public final class DatabaseScriptBuilder {

  /**
   * Emits one CREATE DATABASE script for the dialect reported by connInfo. The first matching
   * branch wins, so SQL Server is checked before Sybase, Informix and Postgres. Any other server
   * gets a bare CREATE DATABASE.
   */
  public static String createScript(ServerProfile connInfo, 
                                    ConnectionInfo db, String newLn, String lDelim, String rDelim) {
    ColumnDefinition ix;
    StringBuffer script = new StringBuffer();
    if (connInfo.isSqlServer()) {
      script.append("CREATE DATABASE ");
      script.append(wrapName(lDelim, rDelim, db.name));
      script.append(" ");
      // on collects the specs of PRIMARY data files and log those of the log files; n and m count
      // specs already written, so each later spec is preceded by a comma and a newline.
      String on = "";
      String log = "";
      int n = 0;
      int m = 0;
      for (int i = 0; i < db.indexes.size(); i++) {
        ix = (ColumnDefinition)db.indexes.get(i);
        
        // Only entries named PRIMARY go into the ON clause; the rest are emitted later as ADD FILE
        // under their filegroup. dataType becomes NAME, length becomes FILENAME (both with single
        // quotes escaped) and precision becomes SIZE in KB.
        if (ix.name.equals("PRIMARY")) {
          if (n > 0) {
            on += ", ";
            on += newLn;
          }
          on += "(";
          on += " NAME = N'";
          on += SqlQuoting.escape(ix.dataType, '\'');
          on += "'";
          on += ", ";
          on += newLn;
          on += "     FILENAME = N'";
          on += SqlQuoting.escape(ix.length, '\'');
          on += "'";
          on += ", ";
          on += newLn;
          on += "     SIZE = ";
          on += ix.precision;
          on += "KB";
          // A defaultValue starting with '-' drops MAXSIZE and FILEGROWTH; "0" gives FILEGROWTH
          // only; any other value also adds MAXSIZE, taken from scale in KB unless scale starts
          // with '-' or '0', which gives UNLIMITED. Example: defaultValue "10" and scale "2048"
          // yield ", MAXSIZE = 2048KB, FILEGROWTH = 10" plus comment; scale "0" yields MAXSIZE =
          // UNLIMITED instead.
          if (!ix.defaultValue.startsWith("-")) {
            if (!ix.defaultValue.equals("0")) {
              if (!ix.scale.startsWith("-") && !ix.scale.startsWith("0")) {
                on += ", MAXSIZE = ";
                on += ix.scale;
                on += "KB";
              }
              else {
                on += ", MAXSIZE = UNLIMITED ";
              }
            }
            on += ", FILEGROWTH = ";
            on += ix.defaultValue;
            // comment is appended straight after the growth number with no separator, so whatever
            // it holds ends the FILEGROWTH value.
            on += ix.comment;
          }
          on += " )";
          n++;
        }
      }
      // Every constraints entry becomes a log file spec, with no filegroup filter, using the same
      // field mapping and growth rules.
      for (int i = 0; i < db.constraints.size(); i++) {
        ColumnDefinition tc = (ColumnDefinition)db.constraints.get(i);
        if (m > 0) {
          log += ", ";
          log += newLn;
        }
        log += "(";
        log += " NAME = N'";
        log += SqlQuoting.escape(tc.dataType, '\'');
        log += "'";
        log += ", ";
        log += newLn;
        log += "     FILENAME = N'";
        log += SqlQuoting.escape(tc.length, '\'');
        log += "'";
        log += ", ";
        log += newLn;
        log += "     SIZE = ";
        log += tc.precision;
        log += "KB";
        if (!tc.defaultValue.startsWith("-")) {
          if (!tc.defaultValue.equals("0")) {
            if (!tc.scale.startsWith("-") && !tc.scale.startsWith("0")) {
              log += ", MAXSIZE = ";
              log += tc.scale;
              log += "KB";
            }
            else {
              log += ", MAXSIZE = UNLIMITED ";
            }
          }
          log += ", FILEGROWTH = ";
          log += tc.defaultValue;
          log += tc.comment;
        }
        log += " )";
        m++;
      }
      // The clauses appear only when at least one spec was built, so with no PRIMARY file and no
      // log entries the statement has no file clauses.
      if (on.length() > 0) {
        script.append(newLn);
        script.append("ON ");
        script.append(on);
      }
      if (log.length() > 0) {
        script.append(newLn);
        script.append("LOG ON ");
        script.append(log);
      }

      // every filegroup other than PRIMARY is added afterwards together with its files
      for (int k = 0; k < db.columnNames.size(); k++) {
        String groupName = (String)db.columnNames.get(k);
        if (!groupName.equals("PRIMARY")) {
        
          // Each follow-up statement is preceded by a GO line, which splits the output into
          // separate batches for SQL Server client tools.
          script.append("\nGO\n");
          script.append("ALTER DATABASE ");
          script.append(wrapName(lDelim, rDelim, db.name));
          script.append(" ");
          script.append("ADD FILEGROUP ");
          script.append(wrapName(lDelim, rDelim, groupName));

          // Files whose name equals this group are added one ALTER DATABASE ADD FILE at a time,
          // written after the ADD FILEGROUP statement they refer to.
          for (int i = 0; i < db.indexes.size(); i++) {
            ix = (ColumnDefinition)db.indexes.get(i);
            if (!ix.name.equals("PRIMARY")) {
              if (ix.name.equals(groupName)) {
                script.append("\nGO\n");
                script.append("ALTER DATABASE ");
                script.append(wrapName(lDelim, rDelim, db.name));
                script.append(" ");
                script.append(newLn);
                script.append("ADD FILE ");
                script.append("(");
                script.append(" NAME = N'");
                script.append(SqlQuoting.escape(ix.dataType, '\''));
                script.append("'");
                script.append(", ");
                script.append(newLn);
                script.append("     FILENAME = N'");
                script.append(SqlQuoting.escape(ix.length, '\''));
                script.append("'");
                script.append(", ");
                script.append(newLn);
                script.append("     SIZE = ");
                script.append(ix.precision);
                script.append("KB");
                if (!ix.defaultValue.startsWith("-")) {
                  if (!ix.defaultValue.equals("0")) {
                    if (!ix.scale.startsWith("-") && !ix.scale.startsWith("0")) {
                      script.append(", MAXSIZE = ");
                      script.append(ix.scale);
                      script.append("KB");
                    }
                    else {
                      script.append(", MAXSIZE = UNLIMITED ");
                    }
                  }
                  script.append(", FILEGROWTH = ");
                  script.append(ix.defaultValue);
                  script.append(ix.comment);
                }
                script.append(" ) ");
                if (ix.name.length() > 0) {
                  script.append(" TO FILEGROUP ");
                  script.append(wrapName(lDelim, rDelim, ix.name));
                }
              }
            }
          }
        }
      }

      // tablespace carries the collation name here; it is written only when the server supports
      // collations and the value is non-empty and not "(Server default)", compared ignoring case.
      if ((connInfo.hasCollationSupport() || connInfo.hasExtendedCollationSupport()) && (db.tablespace != null && db.tablespace.length() > 0) && !db.tablespace.equalsIgnoreCase("(Server default)")) {
        script.append(newLn);
        script.append("COLLATE "+db.tablespace);
      }
    }
    else if (connInfo.isSybase()) {
      // n, m and p count items already written in the data, log and altered-data device lists; the
      // first item opens its clause with ON or LOG ON, later ones follow a comma on an indented
      // line, e.g. "ON d1 = 10," then "   d2 = 20".
      int n = 0;
      int m = 0;
      // With hasOtherIndexes set, devices are split by position: position 2 goes into CREATE
      // DATABASE, position 0 into a following ALTER DATABASE, and log devices appear only in that
      // ALTER; other positions are skipped.
      if (db.hasOtherIndexes) {
        script.append("CREATE DATABASE ");
        script.append(db.name+" ");
        for (int i = 0; i < db.indexes.size(); i++) {
          ColumnDefinition tc = (ColumnDefinition)db.indexes.get(i);
          if (tc.position == 2) {
            if (n > 0) {
              script.append(", ");
              script.append(newLn);
              script.append("   ");
            }
            else {
              script.append(newLn);
              script.append("ON ");
            }
            script.append(tc.dataType);
            script.append(" = ");
            script.append(tc.precision);
            n++;
          }
        }
        int p = 0;
        if (db.isEncrypted) {
          script.append(newLn);
          script.append("WITH OVERRIDE ");
        }
        if (db.isPartitioned) {
          script.append(newLn);
          script.append("FOR LOAD ");
        }
        // The ALTER is emitted only when hasClusteredIndex or hasNonclusteredIndex is set;
        // otherwise position 0 devices and all log devices are left out.
        if (db.hasClusteredIndex || db.hasNonclusteredIndex) {
          script.append("\nGO\n");
          script.append("ALTER DATABASE ");
          script.append(db.name+" ");
          for (int i = 0; i < db.indexes.size(); i++) {
            ColumnDefinition tc = (ColumnDefinition)db.indexes.get(i);
            if (tc.position == 0) {
              if (p > 0) {
                script.append(", ");
                script.append(newLn);
                script.append("   ");
              }
              else {
                script.append(newLn);
                script.append("ON ");
              }
              script.append(tc.dataType);
              script.append(" = ");
              script.append(tc.precision);
              p++;
            }
          }
          for (int i = 0; i < db.constraints.size(); i++) {
            ColumnDefinition tc = (ColumnDefinition)db.constraints.get(i);
            if (m > 0) {
              script.append(", ");
              script.append(newLn);
              script.append("   ");
            }
            else {
              script.append(newLn);
              script.append("LOG ON ");
            }
            script.append(tc.dataType);
            script.append(" = ");
            script.append(tc.precision);
            m++;
          }
        }
      }
      else {
        // Without hasOtherIndexes, every device goes into CREATE DATABASE whatever its position,
        // then every log device.
        script.append("CREATE DATABASE ");
        script.append(db.name+" ");
        for (int i = 0; i < db.indexes.size(); i++) {
          ColumnDefinition tc = (ColumnDefinition)db.indexes.get(i);
          if (n > 0) {
            script.append(", ");
            script.append(newLn);
            script.append("   ");
          }
          else {
            script.append(newLn);
            script.append("ON ");
          }
          script.append(tc.dataType);
          script.append(" = ");
          script.append(tc.precision);
          n++;
        }
        for (int i = 0; i < db.constraints.size(); i++) {
          ColumnDefinition tc = (ColumnDefinition)db.constraints.get(i);
          if (m > 0) {
            script.append(", ");
            script.append(newLn);
            script.append("   ");
          }
          else {
            script.append(newLn);
            script.append("LOG ON ");
          }
          script.append(tc.dataType);
          script.append(" = ");
          script.append(tc.precision);
          m++;
        }
        if (db.isEncrypted) {
          script.append(newLn);
          script.append("WITH OVERRIDE ");
        }
        if (db.isPartitioned) {
          script.append(newLn);
          script.append("FOR LOAD ");
        }
      }
    }
    else if (connInfo.isInformix()) {
      // schema supplies the IN target. The first set flag among isTempTable, isSystemObject and
      // isExternal picks buffered, plain or ANSI logging; with none set no WITH clause is written.
      script.append("CREATE DATABASE ");
      script.append(db.name);
      script.append(newLn);
      script.append("IN ");
      script.append(db.schema);
      if (db.isTempTable) {
        script.append(newLn);
        script.append("WITH BUFFERED LOG");
      }
      else if (db.isSystemObject) {
        script.append(newLn);
        script.append("WITH LOG");
      }
      else if (db.isExternal) {
        script.append(newLn);
        script.append("WITH LOG MODE ANSI");
      }
    }
    else if (connInfo.isPostgres) {
      script.append("CREATE DATABASE ");
      script.append(lDelim);
      script.append(db.name);
      script.append(rDelim);
      if (db.alias != null && db.alias.length() > 0) {
        script.append(newLn+"WITH TEMPLATE = " + db.alias);
      }
      if (db.comment != null && db.comment.length() > 0) {
        script.append(newLn+"LOCATION = '" + db.comment + "'");
      }
    }
    else if (connInfo.delimitsDatabaseName) {
      script.append("CREATE DATABASE ");
      script.append(lDelim);
      script.append(db.name);
      script.append(rDelim);
    }
    else {
      script.append("CREATE DATABASE ");
      script.append(db.name);
    }
    return script.toString();
  }


  public static String dropScript(ConnectionInfo db, String lDelim, String rDelim) {
    StringBuffer script = new StringBuffer();
    script.append("DROP DATABASE ");
    script.append(wrapName(lDelim, rDelim, db.name));
    return script.toString();
  }

  /**
   * Marks the filegroup named by type.name as the default of db, with both names delimited.
   */
  public static String setDefaultFilegroupScript(ConnectionInfo db, TypeDescriptor type, String lDelim, String rDelim) {
    StringBuffer script = new StringBuffer();
    script.append("ALTER DATABASE ");
    script.append(wrapName(lDelim, rDelim, db.name));
    script.append(" MODIFY FILEGROUP ");
    script.append(wrapName(lDelim, rDelim, type.name));
    script.append(" DEFAULT");
    return script.toString();
  }

  /**
   * Extends position 0 devices from indexes and every log device from constraints, in the Sybase
   * ON / LOG ON list format. With no entries the result is just "ALTER DATABASE name " with a
   * trailing space.
   */
  public static String alterScript(ConnectionInfo db, String newLn) {
    int m;
    StringBuffer script = new StringBuffer();
    script.append("ALTER DATABASE ");
    script.append(db.name+" ");
    int n = 0;
    m = 0;
    for (int i = 0; i < db.indexes.size(); i++) {
      ColumnDefinition tc = (ColumnDefinition)db.indexes.get(i);
      if (tc.position == 0) {
        if (n > 0) {
          script.append(", ");
          script.append(newLn);
          script.append("   ");
        }
        else {
          script.append(newLn);
          script.append("ON ");
        }
        script.append(tc.dataType);
        script.append(" = ");
        script.append(tc.precision);
        n++;
      }
    }
    for (int i = 0; i < db.constraints.size(); i++) {
      ColumnDefinition tc = (ColumnDefinition)db.constraints.get(i);
      if (m > 0) {
        script.append(", ");
        script.append(newLn);
        script.append("   ");
      }
      else {
        script.append(newLn);
        script.append("LOG ON ");
      }
      script.append(tc.dataType);
      script.append(" = ");
      script.append(tc.precision);
      m++;
    }
    return script.toString();
  }

  // surrounds the name with the given left and right delimiters
  private static String wrapName(String lDelim, String rDelim, String name) {
    StringBuffer buf = new StringBuffer();
    buf.append(lDelim);
    buf.append(name);
    buf.append(rDelim);
    return buf.toString();
  }

}
