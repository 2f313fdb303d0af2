/*
 * Holds one grantee's privilege states on one database object and renders them as comma-separated
 * SQL privilege keywords. Each rendering method picks a vendor branch from the ServerProfile
 * flags. Inside that branch it picks an objectType label such as "Tables" or "Schemas" and tests a
 * fixed, ordered set of int fields. formatByLevel lists the fields equal to a requested state.
 * formatDifferences also requires the field to differ from a second PrivilegeSet, and
 * collectChanges lists fields whose state moved between 1 and 2. The public format methods are
 * thin wrappers that fix the state argument, and copy returns a shallow clone.
 */
package app.ui;

/**
 * Each privilege field holds a small state number. formatGranted lists fields at 1,
 * formatGrantable lists fields at 2, and formatRevoked asks for 0, which is also every field's
 * initial value. A value other than 0, 1 or 2 is never listed by any method. The fields are public
 * and unguarded, so privilege states change only through direct writes by callers. No method
 * checks objectType or compareTo for null.
 */
public final class PrivilegeSet implements Cloneable {
  /**
   * name and schema are set by the constructor. Like grantee, no method here reads them, so the
   * output depends only on objectType, the ServerProfile flags and the int states.
   */
  public String name;
  public String schema;
  /**
   * Compared with equals against fixed, case-sensitive labels such as "Tables", "Functions
   * (Scalar)" or "Materialized Views"; any other spelling falls through every test and yields an
   * empty string. A null value throws NullPointerException in every format method once one of the
   * vendor flags is true, because the label test is the first thing each vendor branch does.
   */
  public String objectType;
  public String grantee;
  /**
   * grantor, objectName, objectSchema and objectOwner are carried along for callers. The
   * constructor leaves them null and none of the methods in this class reads them.
   */
  public String grantor;
  public String objectName;
  public String objectSchema;
  public String objectOwner;
  /**
   * Routine grants: the specific name of the routine and its parameter type list, as the catalog
   * query returned them. None of the format methods read them.
   */
  public String specificName;
  public String paramTypes;
  /**
   * From here on, each int is one privilege's state, all starting at 0. A field can be read by
   * several vendor branches under different object labels, and a branch ignores fields it does not
   * list. For example, setting drop on an Oracle table changes no output, because only the MySQL
   * Tables branch reads drop.
   */
  public int select = 0;
  public int insert = 0;
  public int update = 0;
  public int delete = 0;
  /**
   * Read by Functions and Procedures branches and by DB2 and Oracle Packages. It is also the only
   * field the Oracle Indexes, Package Bodies and Triggers branches read, always printed as
   * EXECUTE.
   */
  public int execute = 0;
  /**
   * trigger and rule are read only by the PostgreSQL Tables and Views branches, where they end the
   * list as RULE then TRIGGER.
   */
  public int trigger = 0;
  public int rule = 0;
  /**
   * Printed as ALTER for DB2, Oracle, Access, Sybase and MySQL tables, Sybase views and Oracle
   * sequences. Within those lists it sits at different positions; Access puts it after REFERENCES,
   * while Oracle puts it before INDEX and REFERENCES.
   */
  public int alter = 0;
  /**
   * Read only by DB2 branches: Indexes, Packages, Tables and Views.
   */
  public int control = 0;
  /**
   * Printed as INDEX for DB2, Oracle, Sybase and MySQL tables and for Sybase views. No branch for
   * an "Indexes" object label reads this field.
   */
  public int index = 0;
  /**
   * Read only by the DB2 Packages branch, where it is listed first.
   */
  public int bind = 0;
  /**
   * Listed for most table and view branches, for both SQL Server function kinds and for Oracle
   * views. For SQL Server views it is additionally gated on ServerProfile.isLegacyVersion() being
   * false.
   */
  public int references = 0;
  /**
   * Printed as CREATE for MySQL tables and for PostgreSQL Schemas, Databases and Tablespaces; in
   * the PostgreSQL branches it is always listed first.
   */
  public int create = 0;
  /**
   * Read only by the MySQL Tables branch.
   */
  public int drop = 0;
  /**
   * Treated as one more state like the others, not as a modifier. It is printed as the two-word
   * label "GRANT OPTION" in the MySQL Tables list, between DROP and INDEX.
   */
  public int grantOption = 0;
  /**
   * Read only by the PostgreSQL Databases branch, after CREATE.
   */
  public int temp = 0;
  /**
   * alterIn, createIn and dropIn are read only by DB2 Schemas. They print as single words, in the
   * order CREATEIN, DROPIN, ALTERIN, whatever order the fields are declared in.
   */
  public int alterIn = 0;
  public int createIn = 0;
  public int dropIn = 0;
  /**
   * onCommitRefresh and queryRewrite are read only by the Oracle Tables branch, where they close
   * the list as "ON COMMIT REFRESH" and "QUERY REWRITE". The Materialized Views branch does not
   * read them.
   */
  public int onCommitRefresh = 0;
  public int queryRewrite = 0;
  /**
   * Read only by the DB2 Tablespaces branch.
   */
  public int use = 0;
  /**
   * Printed as USAGE for DB2 Sequences and, after CREATE, for PostgreSQL Schemas.
   */
  public int usage = 0;
  /**
   * Never read here. copy shares this reference rather than duplicating the object it points to.
   */
  public ObjectNameInfo owner = null;

  /**
   * Sets only the four identifying strings. Every privilege state starts at 0, so a fresh instance
   * lists nothing at level 1 or 2. A fresh instance does list the whole matched branch at level 0.
   */
  public PrivilegeSet(String name, String schema, String objectType, String grantee) {
    this.name = name;
    this.schema = schema;
    this.objectType = objectType;
    this.grantee = grantee;
  }

  /**
   * Builds one line from two separate passes over the same branch, state 1 first and then state 2.
   * A privilege holds one state, so it shows up in at most one of the two halves. Example:
   * PostgreSQL Tables with select = 1 and insert = 2 gives granted "SELECT" and grantable
   * "INSERT", hence "SELECT, INSERT". With every state at 0 both halves are empty and the result
   * is the empty string.
   */
  public final String formatPrivileges(ServerProfile connInfo) {
    String formated = "";
    String granted = formatGranted(connInfo);
    String grantable = formatGrantable(connInfo);
    // The three tests cover both-present, only-grantable and only-granted. The separator is added
    // only when both halves are non-empty, so the result never starts or ends with a comma.
    if (granted.length() > 0 && grantable.length() > 0)
      formated = granted + ", " + grantable;
    else if (granted.length() == 0 && grantable.length() > 0)
      formated = grantable;
    else if (granted.length() > 0 && grantable.length() == 0)
      formated = granted;
    return formated;
  }

  /**
   * Runs formatByLevel for state 1. The names are listed in the matched branch's fixed order, not
   * in field declaration order.
   */
  public final String formatGranted(ServerProfile connInfo) {
    return formatByLevel(connInfo, 1);
  }

  /**
   * Runs formatByLevel for state 2. Example: DB2 Tables with select = 2 and control = 2 gives
   * "SELECT, CONTROL"; a field at 1 is left out.
   */
  public final String formatGrantable(ServerProfile connInfo) {
    return formatByLevel(connInfo, 2);
  }

  /**
   * Lists privileges at state 0 here whose state in compareTo is anything else. Example: Oracle
   * Sequences with select = 0 here and compareTo.select = 2, and alter at 0 on both sides, gives
   * "SELECT". compareTo must be non-null whenever the matched branch has a field at 0, which holds
   * for any fresh instance.
   */
  public final String formatRevoked(ServerProfile connInfo, PrivilegeSet compareTo) {
    return formatDifferences(connInfo, compareTo, 0);
  }

  /**
   * Lists privileges at state 1 here whose compareTo state differs. That includes compareTo at 0
   * and compareTo at 2. So insert = 1 here with compareTo.insert = 2 gives "INSERT" from this
   * method and also from formatChanges.
   */
  public final String formatNewlyGranted(ServerProfile connInfo, PrivilegeSet compareTo) {
    return formatDifferences(connInfo, compareTo, 1);
  }

  /**
   * Lists privileges at state 2 here whose compareTo state differs, whether that state is 0 or 1.
   * Example: Sybase Procedures with execute = 2 here and compareTo.execute = 1 gives "EXECUTE".
   */
  public final String formatNewlyGrantable(ServerProfile connInfo, PrivilegeSet compareTo) {
    return formatDifferences(connInfo, compareTo, 2);
  }

  /**
   * Delegates to collectChanges, which tests the 1/2 pairing in both directions for DB2 but only
   * one direction for every other vendor. The same pair of objects can therefore report a change
   * on one vendor and nothing on another.
   */
  public final String formatChanges(ServerProfile connInfo, PrivilegeSet compareTo) {
    return collectChanges(connInfo, compareTo);
  }

  // Lists the privileges of this object type whose state equals the given level.
  private String formatByLevel(ServerProfile connInfo, int level) {
    // Entries are joined by adding ", " only when the buffer already holds text, so the first name
    // has no leading separator. Vendor flags are tried in the order DB2, SQL Server, Oracle,
    // Firebird, Access, Sybase, MySQL, PostgreSQL, and only the first true one is used.
    StringBuffer privs = new StringBuffer();
    // The DB2 branch recognises eight labels. Each label tests its own fields in a fixed order and
    // ignores all other fields.
    if (connInfo.isDb2()) {
      // For DB2 functions only execute matters; every other state on a "Functions" object is
      // ignored.
      if (objectType.equals("Functions")) {
        if (execute == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("EXECUTE");
        }
      }
      else if (objectType.equals("Indexes")) {
        // DB2 indexes read only control.
        if (control == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("CONTROL");
        }
      }
      else if (objectType.equals("Packages")) {
        // DB2 packages list BIND, CONTROL and EXECUTE in that order. Example at level 1 with bind
        // = 1, control = 2 and execute = 1: BIND goes in, CONTROL is skipped and EXECUTE gets a
        // separator, giving "BIND, EXECUTE".
        if (bind == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("BIND");
        }
        if (control == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("CONTROL");
        }
        if (execute == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("EXECUTE");
        }
      }
      else if (objectType.equals("Procedures")) {
        if (execute == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("EXECUTE");
        }
      }
      else if (objectType.equals("Schemas")) {
        // The order CREATEIN, DROPIN, ALTERIN is fixed here. Reordering these blocks changes the
        // visible string that every caller of formatGranted and formatGrantable sees.
        if (createIn == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("CREATEIN");
        }
        if (dropIn == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("DROPIN");
        }
        if (alterIn == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("ALTERIN");
        }
      }
      else if (objectType.equals("Sequences")) {
        // DB2 sequences read only usage.
        if (usage == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("USAGE");
        }
      }
      else if (objectType.equals("Tables")) {
        // DB2 tables test eight fields in the order SELECT, INSERT, UPDATE, DELETE, CONTROL,
        // ALTER, INDEX, REFERENCES. Example at level 1 with select = 1, delete = 1 and index = 1
        // gives "SELECT, DELETE, INDEX".
        if (select == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("SELECT");
        }
        if (insert == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("INSERT");
        }
        if (update == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("UPDATE");
        }
        if (delete == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("DELETE");
        }
        if (control == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("CONTROL");
        }
        if (alter == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("ALTER");
        }
        if (index == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("INDEX");
        }
        if (references == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("REFERENCES");
        }
      }
      else if (objectType.equals("Tablespaces")) {
        // DB2 tablespaces read only use.
        if (use == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("USE");
        }
      }
      else if (objectType.equals("Views")) {
        // DB2 views list the four data privileges plus CONTROL; alter, index and references are
        // not read for views.
        if (select == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("SELECT");
        }
        if (insert == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("INSERT");
        }
        if (update == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("UPDATE");
        }
        if (delete == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("DELETE");
        }
        if (control == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("CONTROL");
        }
      }
    }
    else if (connInfo.isSqlServer()) {
      // SQL Server labels distinguish scalar from tabular functions. Only one label's list runs
      // per call, because objectType equals at most one of these strings.
      if (objectType.equals("Functions (Scalar)")) {
        if (execute == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("EXECUTE");
        }
        if (references == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("REFERENCES");
        }
      }
      // Tabular functions read select and references, not execute; a scalar function reads execute
      // and references.
      if (objectType.equals("Functions (Tabular)")) {
        if (select == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("SELECT");
        }
        if (references == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("REFERENCES");
        }
      }
      else if (objectType.equals("Procedures")) {
        // SQL Server procedures read only execute.
        if (execute == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("EXECUTE");
        }
      }
      else if (objectType.equals("Tables")) {
        // SQL Server tables list five privileges ending with REFERENCES; alter and index are not
        // read.
        if (select == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("SELECT");
        }
        if (insert == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("INSERT");
        }
        if (update == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("UPDATE");
        }
        if (delete == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("DELETE");
        }
        if (references == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("REFERENCES");
        }
      }
      else if (objectType.equals("Views")) {
        // SQL Server views list the same four data privileges as tables. REFERENCES follows only
        // under the version test below.
        if (select == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("SELECT");
        }
        if (insert == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("INSERT");
        }
        if (update == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("UPDATE");
        }
        if (delete == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("DELETE");
        }
        // The version test comes first. On a profile where isLegacyVersion() is true, the
        // references state of a view is never listed at any level, so a view with references = 1
        // still gives no REFERENCES there.
        if (!connInfo.isLegacyVersion()
            && references == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("REFERENCES");
        }
      }
    }
    else if (connInfo.isOracle()) {
      // The Oracle branch recognises ten labels, more than any other vendor here.
      if (objectType.equals("Functions")) {
        if (execute == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("EXECUTE");
        }
      }
      else if (objectType.equals("Indexes")) {
        // An Oracle index reads the execute field and prints EXECUTE; control and index are not
        // consulted for this label.
        if (execute == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("EXECUTE");
        }
      }
      else if (objectType.equals("Materialized Views")) {
        // Materialized views list only the four data privileges. The two refresh-related fields
        // are read only under "Tables".
        if (select == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("SELECT");
        }
        if (insert == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("INSERT");
        }
        if (update == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("UPDATE");
        }
        if (delete == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("DELETE");
        }
      }
      else if (objectType.equals("Package Bodies")) {
        // Package bodies and packages are separate labels that both read execute, so the same
        // execute value gives the same answer under either label.
        if (execute == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("EXECUTE");
        }
      }
      else if (objectType.equals("Packages")) {
        if (execute == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("EXECUTE");
        }
      }
      else if (objectType.equals("Procedures")) {
        if (execute == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("EXECUTE");
        }
      }
      else if (objectType.equals("Sequences")) {
        // Oracle sequences read select and alter, in that order.
        if (select == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("SELECT");
        }
        if (alter == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("ALTER");
        }
      }
      else if (objectType.equals("Tables")) {
        // Oracle tables test nine fields. After the data privileges come ALTER, INDEX and
        // REFERENCES, then the two multi-word labels. Example at level 2 with select = 2 and
        // queryRewrite = 2 gives "SELECT, QUERY REWRITE".
        if (select == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("SELECT");
        }
        if (insert == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("INSERT");
        }
        if (update == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("UPDATE");
        }
        if (delete == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("DELETE");
        }
        if (alter == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("ALTER");
        }
        if (index == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("INDEX");
        }
        if (references == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("REFERENCES");
        }
        if (onCommitRefresh == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("ON COMMIT REFRESH");
        }
        if (queryRewrite == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("QUERY REWRITE");
        }
      }
      else if (objectType.equals("Triggers")) {
        // Oracle triggers read only execute.
        if (execute == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("EXECUTE");
        }
      }
      else if (objectType.equals("Views")) {
        // Oracle views list the four data privileges plus REFERENCES, with no version check,
        // unlike SQL Server.
        if (select == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("SELECT");
        }
        if (insert == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("INSERT");
        }
        if (update == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("UPDATE");
        }
        if (delete == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("DELETE");
        }
        if (references == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("REFERENCES");
        }
      }
    }
    else if (connInfo.isFirebird()) {
      // Firebird recognises three labels. Procedures read only execute, and functions are not
      // handled, so a "Functions" object on Firebird always gives an empty string.
      if (objectType.equals("Procedures")) {
        if (execute == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("EXECUTE");
        }
      }
      else if (objectType.equals("Tables")) {
        // Firebird tables list five privileges ending with REFERENCES.
        if (select == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("SELECT");
        }
        if (insert == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("INSERT");
        }
        if (update == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("UPDATE");
        }
        if (delete == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("DELETE");
        }
        if (references == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("REFERENCES");
        }
      }
      else if (objectType.equals("Views")) {
        // Firebird views stop at DELETE; references is not read for views.
        if (select == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("SELECT");
        }
        if (insert == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("INSERT");
        }
        if (update == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("UPDATE");
        }
        if (delete == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("DELETE");
        }
      }
    }
    else if (connInfo.isAccess) {
      // Access is detected through a field of the profile rather than a method call, but takes
      // part in the same first-true-wins chain.
      if (objectType.equals("Procedures")) {
        if (execute == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("EXECUTE");
        }
      }
      else if (objectType.equals("Tables")) {
        // Access tables list six privileges with REFERENCES before ALTER, the reverse of the
        // Oracle and Sybase table order.
        if (select == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("SELECT");
        }
        if (insert == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("INSERT");
        }
        if (update == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("UPDATE");
        }
        if (delete == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("DELETE");
        }
        if (references == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("REFERENCES");
        }
        if (alter == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("ALTER");
        }
      }
      else if (objectType.equals("Views")) {
        // Access views list only the four data privileges.
        if (select == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("SELECT");
        }
        if (insert == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("INSERT");
        }
        if (update == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("UPDATE");
        }
        if (delete == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("DELETE");
        }
      }
    }
    else if (connInfo.isSybase()) {
      // Sybase handles functions and procedures separately, both through execute.
      if (objectType.equals("Functions")) {
        if (execute == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("EXECUTE");
        }
      }
      else if (objectType.equals("Procedures")) {
        if (execute == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("EXECUTE");
        }
      }
      else if (objectType.equals("Tables")) {
        // Sybase tables end with REFERENCES, ALTER, INDEX. Example at level 1 with update = 1 and
        // index = 1 gives "UPDATE, INDEX".
        if (select == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("SELECT");
        }
        if (insert == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("INSERT");
        }
        if (update == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("UPDATE");
        }
        if (delete == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("DELETE");
        }
        if (references == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("REFERENCES");
        }
        if (alter == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("ALTER");
        }
        if (index == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("INDEX");
        }
      }
      else if (objectType.equals("Views")) {
        // Sybase views use the same seven fields in the same order as Sybase tables.
        if (select == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("SELECT");
        }
        if (insert == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("INSERT");
        }
        if (update == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("UPDATE");
        }
        if (delete == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("DELETE");
        }
        if (references == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("REFERENCES");
        }
        if (alter == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("ALTER");
        }
        if (index == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("INDEX");
        }
      }
    }
    else if (connInfo.isMySql) {
      // MySQL has only a "Tables" label; any other objectType on a MySQL profile gives an empty
      // string.
      if (objectType.equals("Tables")) {
        if (select == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("SELECT");
        }
        if (insert == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("INSERT");
        }
        if (update == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("UPDATE");
        }
        if (delete == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("DELETE");
        }
        if (create == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("CREATE");
        }
        if (drop == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("DROP");
        }
        // GRANT OPTION is listed like any other privilege whose state equals level. A grantOption
        // of 2 therefore shows it under formatGrantable.
        if (grantOption == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("GRANT OPTION");
        }
        if (index == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("INDEX");
        }
        if (alter == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("ALTER");
        }
      }
    }
    else if (connInfo.isPostgreSql) {
      // PostgreSQL recognises six labels, including "Databases", which no other vendor handles
      // here.
      if (objectType.equals("Tables")) {
        if (select == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("SELECT");
        }
        if (insert == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("INSERT");
        }
        if (update == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("UPDATE");
        }
        if (delete == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("DELETE");
        }
        if (references == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("REFERENCES");
        }
        // RULE and TRIGGER come after REFERENCES and are the only PostgreSQL table fields not
        // shared with most other vendors.
        if (rule == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("RULE");
        }
        if (trigger == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("TRIGGER");
        }
      }
      else if (objectType.equals("Views")) {
        // PostgreSQL views use the same seven fields and order as PostgreSQL tables.
        if (select == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("SELECT");
        }
        if (insert == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("INSERT");
        }
        if (update == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("UPDATE");
        }
        if (delete == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("DELETE");
        }
        if (references == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("REFERENCES");
        }
        if (rule == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("RULE");
        }
        if (trigger == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("TRIGGER");
        }
      }
      else if (objectType.equals("Functions")) {
        // PostgreSQL functions read only execute.
        if (execute == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("EXECUTE");
        }
      }
      else if (objectType.equals("Schemas")) {
        // PostgreSQL schemas list CREATE then USAGE.
        if (create == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("CREATE");
        }
        if (usage == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("USAGE");
        }
      }
      else if (objectType.equals("Databases")) {
        // PostgreSQL databases list CREATE then TEMP.
        if (create == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("CREATE");
        }
        if (temp == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("TEMP");
        }
      }
      else if (objectType.equals("Tablespaces")) {
        // PostgreSQL tablespaces read only create, unlike DB2 tablespaces, which read use.
        if (create == level) {
          if (privs.length() > 0)
            privs.append(", ");
          privs.append("CREATE");
        }
      }
    }
    // Empty when no vendor flag is true, when objectType matches no label of that vendor, or when
    // no listed field equals level.
    return privs.toString();
  }

  /**
   * Uses the same branches and the same order as formatByLevel. Each privilege also needs a
   * different state in compareTo. Because && short-circuits, compareTo's field is read only when
   * this object's field already equals level. Example at level 1 on DB2 Tables: select = 1 on both
   * sides is skipped, while update = 1 here and 0 there adds "UPDATE".
   */
  private String formatDifferences(ServerProfile connInfo, PrivilegeSet compareTo, int level) {
    // Uses the same join rule as formatByLevel: ", " is added only once an earlier name is
    // present.
    StringBuffer out = new StringBuffer();
    // Vendor flags are tested in the same order as formatByLevel, so the two methods agree on
    // which branch a profile uses.
    if (connInfo.isDb2()) {
      if (objectType.equals("Functions")) {
        // A DB2 function is listed when execute equals level here and compareTo.execute holds any
        // other value, including values outside 0 to 2.
        if (execute == level
            && execute != compareTo.execute) {
          if (out.length() > 0)
            out.append(", ");
          out.append("EXECUTE");
        }
      }
      else if (objectType.equals("Indexes")) {
        // DB2 indexes compare only control.
        if (control == level
            && control != compareTo.control) {
          if (out.length() > 0)
            out.append(", ");
          out.append("CONTROL");
        }
      }
      else if (objectType.equals("Packages")) {
        // For packages each of bind, control and execute is compared on its own. Example at level
        // 0: bind = 0 with compareTo.bind = 1, and execute = 0 on both sides, gives "BIND".
        if (bind == level
            && bind != compareTo.bind) {
          if (out.length() > 0)
            out.append(", ");
          out.append("BIND");
        }
        if (control == level
            && control != compareTo.control) {
          if (out.length() > 0)
            out.append(", ");
          out.append("CONTROL");
        }
        if (execute == level
            && execute != compareTo.execute) {
          if (out.length() > 0)
            out.append(", ");
          out.append("EXECUTE");
        }
      }
      else if (objectType.equals("Procedures")) {
        if (execute == level
            && execute != compareTo.execute) {
          if (out.length() > 0)
            out.append(", ");
          out.append("EXECUTE");
        }
      }
      else if (objectType.equals("Schemas")) {
        // The three schema fields are compared independently and keep the CREATEIN, DROPIN,
        // ALTERIN order.
        if (createIn == level
            && createIn != compareTo.createIn) {
          if (out.length() > 0)
            out.append(", ");
          out.append("CREATEIN");
        }
        if (dropIn == level
            && dropIn != compareTo.dropIn) {
          if (out.length() > 0)
            out.append(", ");
          out.append("DROPIN");
        }
        if (alterIn == level
            && alterIn != compareTo.alterIn) {
          if (out.length() > 0)
            out.append(", ");
          out.append("ALTERIN");
        }
      }
      else if (objectType.equals("Sequences")) {
        // DB2 sequences compare only usage.
        if (usage == level
            && usage != compareTo.usage) {
          if (out.length() > 0)
            out.append(", ");
          out.append("USAGE");
        }
      }
      else if (objectType.equals("Tables")) {
        // DB2 tables compare all eight fields in the formatByLevel order, so a diff string and a
        // level string for the same object list names in matching order.
        if (select == level
            && select != compareTo.select) {
          if (out.length() > 0)
            out.append(", ");
          out.append("SELECT");
        }
        if (insert == level
            && insert != compareTo.insert) {
          if (out.length() > 0)
            out.append(", ");
          out.append("INSERT");
        }
        if (update == level
            && update != compareTo.update) {
          if (out.length() > 0)
            out.append(", ");
          out.append("UPDATE");
        }
        if (delete == level
            && delete != compareTo.delete) {
          if (out.length() > 0)
            out.append(", ");
          out.append("DELETE");
        }
        if (control == level
            && control != compareTo.control) {
          if (out.length() > 0)
            out.append(", ");
          out.append("CONTROL");
        }
        if (alter == level
            && alter != compareTo.alter) {
          if (out.length() > 0)
            out.append(", ");
          out.append("ALTER");
        }
        if (index == level
            && index != compareTo.index) {
          if (out.length() > 0)
            out.append(", ");
          out.append("INDEX");
        }
        if (references == level
            && references != compareTo.references) {
          if (out.length() > 0)
            out.append(", ");
          out.append("REFERENCES");
        }
      }
      else if (objectType.equals("Tablespaces")) {
        // DB2 tablespaces compare only use.
        if (use == level
            && use != compareTo.use) {
          if (out.length() > 0)
            out.append(", ");
          out.append("USE");
        }
      }
      else if (objectType.equals("Views")) {
        // DB2 views compare the same five fields that formatByLevel lists for views.
        if (select == level
            && select != compareTo.select) {
          if (out.length() > 0)
            out.append(", ");
          out.append("SELECT");
        }
        if (insert == level
            && insert != compareTo.insert) {
          if (out.length() > 0)
            out.append(", ");
          out.append("INSERT");
        }
        if (update == level
            && update != compareTo.update) {
          if (out.length() > 0)
            out.append(", ");
          out.append("UPDATE");
        }
        if (delete == level
            && delete != compareTo.delete) {
          if (out.length() > 0)
            out.append(", ");
          out.append("DELETE");
        }
        if (control == level
            && control != compareTo.control) {
          if (out.length() > 0)
            out.append(", ");
          out.append("CONTROL");
        }
      }
    }
    else if (connInfo.isSqlServer()) {
      if (objectType.equals("Functions (Scalar)")) {
        // SQL Server scalar functions compare execute and references.
        if (execute == level
            && execute != compareTo.execute) {
          if (out.length() > 0)
            out.append(", ");
          out.append("EXECUTE");
        }
        if (references == level
            && references != compareTo.references) {
          if (out.length() > 0)
            out.append(", ");
          out.append("REFERENCES");
        }
      }
      else if (objectType.equals("Functions (Tabular)")) {
        // Tabular functions compare select and references.
        if (select == level
            && select != compareTo.select) {
          if (out.length() > 0)
            out.append(", ");
          out.append("SELECT");
        }
        if (references == level
            && references != compareTo.references) {
          if (out.length() > 0)
            out.append(", ");
          out.append("REFERENCES");
        }
      }
      else if (objectType.equals("Procedures")) {
        // SQL Server procedures compare only execute.
        if (execute == level
            && execute != compareTo.execute) {
          if (out.length() > 0)
            out.append(", ");
          out.append("EXECUTE");
        }
      }
      else if (objectType.equals("Tables")) {
        // SQL Server tables compare five fields ending with references.
        if (select == level
            && select != compareTo.select) {
          if (out.length() > 0)
            out.append(", ");
          out.append("SELECT");
        }
        if (insert == level
            && insert != compareTo.insert) {
          if (out.length() > 0)
            out.append(", ");
          out.append("INSERT");
        }
        if (update == level
            && update != compareTo.update) {
          if (out.length() > 0)
            out.append(", ");
          out.append("UPDATE");
        }
        if (delete == level
            && delete != compareTo.delete) {
          if (out.length() > 0)
            out.append(", ");
          out.append("DELETE");
        }
        if (references == level
            && references != compareTo.references) {
          if (out.length() > 0)
            out.append(", ");
          out.append("REFERENCES");
        }
      }
      else if (objectType.equals("Views")) {
        // The view comparisons mirror the level listing, including the version gate on REFERENCES
        // further down.
        if (select == level
            && select != compareTo.select) {
          if (out.length() > 0)
            out.append(", ");
          out.append("SELECT");
        }
        if (insert == level
            && insert != compareTo.insert) {
          if (out.length() > 0)
            out.append(", ");
          out.append("INSERT");
        }
        if (update == level
            && update != compareTo.update) {
          if (out.length() > 0)
            out.append(", ");
          out.append("UPDATE");
        }
        if (delete == level
            && delete != compareTo.delete) {
          if (out.length() > 0)
            out.append(", ");
          out.append("DELETE");
        }
        // isLegacyVersion() is evaluated first. On a legacy profile, references states on either
        // side are neither compared nor read for views.
        if (!connInfo.isLegacyVersion()
            && references == level
            && references != compareTo.references) {
          if (out.length() > 0)
            out.append(", ");
          out.append("REFERENCES");
        }
      }
    }
    else if (connInfo.isOracle()) {
      if (objectType.equals("Functions")) {
        // Oracle functions compare only execute.
        if (execute == level
            && execute != compareTo.execute) {
          if (out.length() > 0)
            out.append(", ");
          out.append("EXECUTE");
        }
      }
      else if (objectType.equals("Indexes")) {
        // As in formatByLevel, an Oracle index is compared through the execute field.
        if (execute == level
            && execute != compareTo.execute) {
          if (out.length() > 0)
            out.append(", ");
          out.append("EXECUTE");
        }
      }
      else if (objectType.equals("Materialized Views")) {
        // Materialized views compare four data privileges.
        if (select == level
            && select != compareTo.select) {
          if (out.length() > 0)
            out.append(", ");
          out.append("SELECT");
        }
        if (insert == level
            && insert != compareTo.insert) {
          if (out.length() > 0)
            out.append(", ");
          out.append("INSERT");
        }
        if (update == level
            && update != compareTo.update) {
          if (out.length() > 0)
            out.append(", ");
          out.append("UPDATE");
        }
        if (delete == level
            && delete != compareTo.delete) {
          if (out.length() > 0)
            out.append(", ");
          out.append("DELETE");
        }
      }
      else if (objectType.equals("Package Bodies")) {
        // Package bodies compare execute, exactly like packages and procedures.
        if (execute == level
            && execute != compareTo.execute) {
          if (out.length() > 0)
            out.append(", ");
          out.append("EXECUTE");
        }
      }
      else if (objectType.equals("Packages")) {
        // Oracle packages compare only execute.
        if (execute == level
            && execute != compareTo.execute) {
          if (out.length() > 0)
            out.append(", ");
          out.append("EXECUTE");
        }
      }
      else if (objectType.equals("Procedures")) {
        // Oracle procedures compare only execute.
        if (execute == level
            && execute != compareTo.execute) {
          if (out.length() > 0)
            out.append(", ");
          out.append("EXECUTE");
        }
      }
      else if (objectType.equals("Sequences")) {
        // Oracle sequences compare select and alter.
        if (select == level
            && select != compareTo.select) {
          if (out.length() > 0)
            out.append(", ");
          out.append("SELECT");
        }
        if (alter == level
            && alter != compareTo.alter) {
          if (out.length() > 0)
            out.append(", ");
          out.append("ALTER");
        }
      }
      else if (objectType.equals("Tables")) {
        // Oracle tables compare nine fields in the same order as their level listing.
        if (select == level
            && select != compareTo.select) {
          if (out.length() > 0)
            out.append(", ");
          out.append("SELECT");
        }
        if (insert == level
            && insert != compareTo.insert) {
          if (out.length() > 0)
            out.append(", ");
          out.append("INSERT");
        }
        if (update == level
            && update != compareTo.update) {
          if (out.length() > 0)
            out.append(", ");
          out.append("UPDATE");
        }
        if (delete == level
            && delete != compareTo.delete) {
          if (out.length() > 0)
            out.append(", ");
          out.append("DELETE");
        }
        if (alter == level
            && alter != compareTo.alter) {
          if (out.length() > 0)
            out.append(", ");
          out.append("ALTER");
        }
        if (index == level
            && index != compareTo.index) {
          if (out.length() > 0)
            out.append(", ");
          out.append("INDEX");
        }
        if (references == level
            && references != compareTo.references) {
          if (out.length() > 0)
            out.append(", ");
          out.append("REFERENCES");
        }
        // The two multi-word privileges are compared like the others. Example at level 2:
        // onCommitRefresh = 2 here and 0 in compareTo gives "ON COMMIT REFRESH".
        if (onCommitRefresh == level
            && onCommitRefresh != compareTo.onCommitRefresh) {
          if (out.length() > 0)
            out.append(", ");
          out.append("ON COMMIT REFRESH");
        }
        if (queryRewrite == level
            && queryRewrite != compareTo.queryRewrite) {
          if (out.length() > 0)
            out.append(", ");
          out.append("QUERY REWRITE");
        }
      }
      else if (objectType.equals("Triggers")) {
        // Oracle triggers compare only execute.
        if (execute == level
            && execute != compareTo.execute) {
          if (out.length() > 0)
            out.append(", ");
          out.append("EXECUTE");
        }
      }
      else if (objectType.equals("Views")) {
        // Oracle views compare five fields, references included, without a version test.
        if (select == level
            && select != compareTo.select) {
          if (out.length() > 0)
            out.append(", ");
          out.append("SELECT");
        }
        if (insert == level
            && insert != compareTo.insert) {
          if (out.length() > 0)
            out.append(", ");
          out.append("INSERT");
        }
        if (update == level
            && update != compareTo.update) {
          if (out.length() > 0)
            out.append(", ");
          out.append("UPDATE");
        }
        if (delete == level
            && delete != compareTo.delete) {
          if (out.length() > 0)
            out.append(", ");
          out.append("DELETE");
        }
        if (references == level
            && references != compareTo.references) {
          if (out.length() > 0)
            out.append(", ");
          out.append("REFERENCES");
        }
      }
    }
    else if (connInfo.isFirebird()) {
      if (objectType.equals("Procedures")) {
        // Firebird procedures compare only execute.
        if (execute == level
            && execute != compareTo.execute) {
          if (out.length() > 0)
            out.append(", ");
          out.append("EXECUTE");
        }
      }
      else if (objectType.equals("Tables")) {
        // Firebird tables compare five fields.
        if (select == level
            && select != compareTo.select) {
          if (out.length() > 0)
            out.append(", ");
          out.append("SELECT");
        }
        if (insert == level
            && insert != compareTo.insert) {
          if (out.length() > 0)
            out.append(", ");
          out.append("INSERT");
        }
        if (update == level
            && update != compareTo.update) {
          if (out.length() > 0)
            out.append(", ");
          out.append("UPDATE");
        }
        if (delete == level
            && delete != compareTo.delete) {
          if (out.length() > 0)
            out.append(", ");
          out.append("DELETE");
        }
        if (references == level
            && references != compareTo.references) {
          if (out.length() > 0)
            out.append(", ");
          out.append("REFERENCES");
        }
      }
      else if (objectType.equals("Views")) {
        // Firebird views compare four fields and leave references out.
        if (select == level
            && select != compareTo.select) {
          if (out.length() > 0)
            out.append(", ");
          out.append("SELECT");
        }
        if (insert == level
            && insert != compareTo.insert) {
          if (out.length() > 0)
            out.append(", ");
          out.append("INSERT");
        }
        if (update == level
            && update != compareTo.update) {
          if (out.length() > 0)
            out.append(", ");
          out.append("UPDATE");
        }
        if (delete == level
            && delete != compareTo.delete) {
          if (out.length() > 0)
            out.append(", ");
          out.append("DELETE");
        }
      }
    }
    else if (connInfo.isAccess) {
      if (objectType.equals("Procedures")) {
        // Access procedures compare only execute.
        if (execute == level
            && execute != compareTo.execute) {
          if (out.length() > 0)
            out.append(", ");
          out.append("EXECUTE");
        }
      }
      else if (objectType.equals("Tables")) {
        // Access tables compare six fields with REFERENCES before ALTER.
        if (select == level
            && select != compareTo.select) {
          if (out.length() > 0)
            out.append(", ");
          out.append("SELECT");
        }
        if (insert == level
            && insert != compareTo.insert) {
          if (out.length() > 0)
            out.append(", ");
          out.append("INSERT");
        }
        if (update == level
            && update != compareTo.update) {
          if (out.length() > 0)
            out.append(", ");
          out.append("UPDATE");
        }
        if (delete == level
            && delete != compareTo.delete) {
          if (out.length() > 0)
            out.append(", ");
          out.append("DELETE");
        }
        if (references == level
            && references != compareTo.references) {
          if (out.length() > 0)
            out.append(", ");
          out.append("REFERENCES");
        }
        if (alter == level
            && alter != compareTo.alter) {
          if (out.length() > 0)
            out.append(", ");
          out.append("ALTER");
        }
      }
      else if (objectType.equals("Views")) {
        // Access views compare four fields.
        if (select == level
            && select != compareTo.select) {
          if (out.length() > 0)
            out.append(", ");
          out.append("SELECT");
        }
        if (insert == level
            && insert != compareTo.insert) {
          if (out.length() > 0)
            out.append(", ");
          out.append("INSERT");
        }
        if (update == level
            && update != compareTo.update) {
          if (out.length() > 0)
            out.append(", ");
          out.append("UPDATE");
        }
        if (delete == level
            && delete != compareTo.delete) {
          if (out.length() > 0)
            out.append(", ");
          out.append("DELETE");
        }
      }
    }
    else if (connInfo.isSybase()) {
      if (objectType.equals("Functions")) {
        // Sybase functions and procedures both compare execute.
        if (execute == level
            && execute != compareTo.execute) {
          if (out.length() > 0)
            out.append(", ");
          out.append("EXECUTE");
        }
      }
      else if (objectType.equals("Procedures")) {
        if (execute == level
            && execute != compareTo.execute) {
          if (out.length() > 0)
            out.append(", ");
          out.append("EXECUTE");
        }
      }
      else if (objectType.equals("Tables")) {
        // Sybase tables compare seven fields ending with ALTER, INDEX.
        if (select == level
            && select != compareTo.select) {
          if (out.length() > 0)
            out.append(", ");
          out.append("SELECT");
        }
        if (insert == level
            && insert != compareTo.insert) {
          if (out.length() > 0)
            out.append(", ");
          out.append("INSERT");
        }
        if (update == level
            && update != compareTo.update) {
          if (out.length() > 0)
            out.append(", ");
          out.append("UPDATE");
        }
        if (delete == level
            && delete != compareTo.delete) {
          if (out.length() > 0)
            out.append(", ");
          out.append("DELETE");
        }
        if (references == level
            && references != compareTo.references) {
          if (out.length() > 0)
            out.append(", ");
          out.append("REFERENCES");
        }
        if (alter == level
            && alter != compareTo.alter) {
          if (out.length() > 0)
            out.append(", ");
          out.append("ALTER");
        }
        if (index == level
            && index != compareTo.index) {
          if (out.length() > 0)
            out.append(", ");
          out.append("INDEX");
        }
      }
      else if (objectType.equals("Views")) {
        // Sybase views compare the same seven fields as Sybase tables.
        if (select == level
            && select != compareTo.select) {
          if (out.length() > 0)
            out.append(", ");
          out.append("SELECT");
        }
        if (insert == level
            && insert != compareTo.insert) {
          if (out.length() > 0)
            out.append(", ");
          out.append("INSERT");
        }
        if (update == level
            && update != compareTo.update) {
          if (out.length() > 0)
            out.append(", ");
          out.append("UPDATE");
        }
        if (delete == level
            && delete != compareTo.delete) {
          if (out.length() > 0)
            out.append(", ");
          out.append("DELETE");
        }
        if (references == level
            && references != compareTo.references) {
          if (out.length() > 0)
            out.append(", ");
          out.append("REFERENCES");
        }
        if (alter == level
            && alter != compareTo.alter) {
          if (out.length() > 0)
            out.append(", ");
          out.append("ALTER");
        }
        if (index == level
            && index != compareTo.index) {
          if (out.length() > 0)
            out.append(", ");
          out.append("INDEX");
        }
      }
    }
    else if (connInfo.isMySql) {
      if (objectType.equals("Tables")) {
        // MySQL tables compare nine fields. A state change on any other objectType gives an empty
        // string.
        if (select == level
            && select != compareTo.select) {
          if (out.length() > 0)
            out.append(", ");
          out.append("SELECT");
        }
        if (insert == level
            && insert != compareTo.insert) {
          if (out.length() > 0)
            out.append(", ");
          out.append("INSERT");
        }
        if (update == level
            && update != compareTo.update) {
          if (out.length() > 0)
            out.append(", ");
          out.append("UPDATE");
        }
        if (delete == level
            && delete != compareTo.delete) {
          if (out.length() > 0)
            out.append(", ");
          out.append("DELETE");
        }
        if (create == level
            && create != compareTo.create) {
          if (out.length() > 0)
            out.append(", ");
          out.append("CREATE");
        }
        if (drop == level
            && drop != compareTo.drop) {
          if (out.length() > 0)
            out.append(", ");
          out.append("DROP");
        }
        // A grantOption at level here but different in compareTo adds "GRANT OPTION" like any
        // other entry.
        if (grantOption == level
            && grantOption != compareTo.grantOption) {
          if (out.length() > 0)
            out.append(", ");
          out.append("GRANT OPTION");
        }
        if (index == level
            && index != compareTo.index) {
          if (out.length() > 0)
            out.append(", ");
          out.append("INDEX");
        }
        if (alter == level
            && alter != compareTo.alter) {
          if (out.length() > 0)
            out.append(", ");
          out.append("ALTER");
        }
      }
    }
    else if (connInfo.isPostgreSql) {
      if (objectType.equals("Tables")) {
        // PostgreSQL tables compare seven fields ending with RULE and TRIGGER.
        if (select == level
            && select != compareTo.select) {
          if (out.length() > 0)
            out.append(", ");
          out.append("SELECT");
        }
        if (insert == level
            && insert != compareTo.insert) {
          if (out.length() > 0)
            out.append(", ");
          out.append("INSERT");
        }
        if (update == level
            && update != compareTo.update) {
          if (out.length() > 0)
            out.append(", ");
          out.append("UPDATE");
        }
        if (delete == level
            && delete != compareTo.delete) {
          if (out.length() > 0)
            out.append(", ");
          out.append("DELETE");
        }
        if (references == level
            && references != compareTo.references) {
          if (out.length() > 0)
            out.append(", ");
          out.append("REFERENCES");
        }
        // rule and trigger are compared only for PostgreSQL tables and views.
        if (rule == level
            && rule != compareTo.rule) {
          if (out.length() > 0)
            out.append(", ");
          out.append("RULE");
        }
        if (trigger == level
            && trigger != compareTo.trigger) {
          if (out.length() > 0)
            out.append(", ");
          out.append("TRIGGER");
        }
      }
      else if (objectType.equals("Views")) {
        if (select == level
            && select != compareTo.select) {
          if (out.length() > 0)
            out.append(", ");
          out.append("SELECT");
        }
        if (insert == level
            && insert != compareTo.insert) {
          if (out.length() > 0)
            out.append(", ");
          out.append("INSERT");
        }
        if (update == level
            && update != compareTo.update) {
          if (out.length() > 0)
            out.append(", ");
          out.append("UPDATE");
        }
        if (delete == level
            && delete != compareTo.delete) {
          if (out.length() > 0)
            out.append(", ");
          out.append("DELETE");
        }
        if (references == level
            && references != compareTo.references) {
          if (out.length() > 0)
            out.append(", ");
          out.append("REFERENCES");
        }
        if (rule == level
            && rule != compareTo.rule) {
          if (out.length() > 0)
            out.append(", ");
          out.append("RULE");
        }
        if (trigger == level
            && trigger != compareTo.trigger) {
          if (out.length() > 0)
            out.append(", ");
          out.append("TRIGGER");
        }
      }
      else if (objectType.equals("Functions")) {
        // PostgreSQL functions compare only execute.
        if (execute == level
            && execute != compareTo.execute) {
          if (out.length() > 0)
            out.append(", ");
          out.append("EXECUTE");
        }
      }
      else if (objectType.equals("Schemas")) {
        // Schemas compare create and usage. Example at level 0: create = 0 with compareTo.create =
        // 1, and usage = 0 on both sides, gives "CREATE".
        if (create == level
            && create != compareTo.create) {
          if (out.length() > 0)
            out.append(", ");
          out.append("CREATE");
        }
        if (usage == level
            && usage != compareTo.usage) {
          if (out.length() > 0)
            out.append(", ");
          out.append("USAGE");
        }
      }
      else if (objectType.equals("Databases")) {
        // Databases compare create and temp.
        if (create == level
            && create != compareTo.create) {
          if (out.length() > 0)
            out.append(", ");
          out.append("CREATE");
        }
        if (temp == level
            && temp != compareTo.temp) {
          if (out.length() > 0)
            out.append(", ");
          out.append("TEMP");
        }
      }
      else if (objectType.equals("Tablespaces")) {
        // PostgreSQL tablespaces compare only create.
        if (create == level
            && create != compareTo.create) {
          if (out.length() > 0)
            out.append(", ");
          out.append("CREATE");
        }
      }
    }
    // Empty under the same conditions as formatByLevel, and also when every listed field at level
    // has the same state in compareTo.
    return out.toString();
  }

  /**
   * Lists privileges whose state differs between 1 and 2 across the two objects; 0 and any other
   * value never match on either side. The DB2 branch counts both directions. Every other vendor
   * counts only this = 1 with compareTo = 2. Example on Oracle Tables: select = 2 here and 1 there
   * gives nothing, while the reverse gives "SELECT". On DB2 Tables both give "SELECT".
   */
  private String collectChanges(ServerProfile connInfo, PrivilegeSet compareTo) {
    // Uses the same separator rule as the other builders.
    StringBuffer out = new StringBuffer();
    // Vendor order matches the other two builders, so the same profile lands in the same branch in
    // all three.
    if (connInfo.isDb2()) {
      if (objectType.equals("Functions")) {
        // Symmetric test: execute = 1 here with 2 in compareTo, or 2 here with 1 there, both list
        // EXECUTE. Swapping the two objects therefore gives the same DB2 result.
        if ((execute == 1
            && compareTo.execute == 2)
            || (execute == 2
                && compareTo.execute == 1)) {
          if (out.length() > 0)
            out.append(", ");
          out.append("EXECUTE");
        }
      }
      else if (objectType.equals("Indexes")) {
        // DB2 indexes test only control for the 1/2 swap.
        if ((control == 1
            && compareTo.control == 2)
            || (control == 2
                && compareTo.control == 1)) {
          if (out.length() > 0)
            out.append(", ");
          out.append("CONTROL");
        }
      }
      else if (objectType.equals("Packages")) {
        // Each package field is tested on its own. Example: bind = 2 here and 1 there, control = 1
        // on both sides gives "BIND".
        if ((bind == 1
            && compareTo.bind == 2)
            || (bind == 2
                && compareTo.bind == 1)) {
          if (out.length() > 0)
            out.append(", ");
          out.append("BIND");
        }
        if ((control == 1
            && compareTo.control == 2)
            || (control == 2
                && compareTo.control == 1)) {
          if (out.length() > 0)
            out.append(", ");
          out.append("CONTROL");
        }
        if ((execute == 1
            && compareTo.execute == 2)
            || (execute == 2
                && compareTo.execute == 1)) {
          if (out.length() > 0)
            out.append(", ");
          out.append("EXECUTE");
        }
      }
      else if (objectType.equals("Procedures")) {
        if ((execute == 1
            && compareTo.execute == 2)
            || (execute == 2
                && compareTo.execute == 1)) {
          if (out.length() > 0)
            out.append(", ");
          out.append("EXECUTE");
        }
      }
      else if (objectType.equals("Schemas")) {
        // Schema fields keep the CREATEIN, DROPIN, ALTERIN order in the change list too.
        if ((createIn == 1
            && compareTo.createIn == 2)
            || (createIn == 2
                && compareTo.createIn == 1)) {
          if (out.length() > 0)
            out.append(", ");
          out.append("CREATEIN");
        }
        if ((dropIn == 1
            && compareTo.dropIn == 2)
            || (dropIn == 2
                && compareTo.dropIn == 1)) {
          if (out.length() > 0)
            out.append(", ");
          out.append("DROPIN");
        }
        if ((alterIn == 1
            && compareTo.alterIn == 2)
            || (alterIn == 2
                && compareTo.alterIn == 1)) {
          if (out.length() > 0)
            out.append(", ");
          out.append("ALTERIN");
        }
      }
      else if (objectType.equals("Sequences")) {
        // DB2 sequences test only usage for the swap.
        if ((usage == 1
            && compareTo.usage == 2)
            || (usage == 2
                && compareTo.usage == 1)) {
          if (out.length() > 0)
            out.append(", ");
          out.append("USAGE");
        }
      }
      else if (objectType.equals("Tables")) {
        // DB2 tables test all eight fields symmetrically, in the same order as their level
        // listing.
        if ((select == 1
            && compareTo.select == 2)
            || (select == 2
                && compareTo.select == 1)) {
          if (out.length() > 0)
            out.append(", ");
          out.append("SELECT");
        }
        if ((insert == 1
            && compareTo.insert == 2)
            || (insert == 2
                && compareTo.insert == 1)) {
          if (out.length() > 0)
            out.append(", ");
          out.append("INSERT");
        }
        if ((update == 1
            && compareTo.update == 2)
            || (update == 2
                && compareTo.update == 1)) {
          if (out.length() > 0)
            out.append(", ");
          out.append("UPDATE");
        }
        if ((delete == 1
            && compareTo.delete == 2)
            || (delete == 2
                && compareTo.delete == 1)) {
          if (out.length() > 0)
            out.append(", ");
          out.append("DELETE");
        }
        if ((control == 1
            && compareTo.control == 2)
            || (control == 2
                && compareTo.control == 1)) {
          if (out.length() > 0)
            out.append(", ");
          out.append("CONTROL");
        }
        if ((alter == 1
            && compareTo.alter == 2)
            || (alter == 2
                && compareTo.alter == 1)) {
          if (out.length() > 0)
            out.append(", ");
          out.append("ALTER");
        }
        if ((index == 1
            && compareTo.index == 2)
            || (index == 2
                && compareTo.index == 1)) {
          if (out.length() > 0)
            out.append(", ");
          out.append("INDEX");
        }
        if ((references == 1
            && compareTo.references == 2)
            || (references == 2
                && compareTo.references == 1)) {
          if (out.length() > 0)
            out.append(", ");
          out.append("REFERENCES");
        }
      }
      else if (objectType.equals("Tablespaces")) {
        // DB2 tablespaces test only use.
        if ((use == 1
            && compareTo.use == 2)
            || (use == 2
                && compareTo.use == 1)) {
          if (out.length() > 0)
            out.append(", ");
          out.append("USE");
        }
      }
      else if (objectType.equals("Views")) {
        // DB2 views test the same five fields as their level listing.
        if ((select == 1
            && compareTo.select == 2)
            || (select == 2
                && compareTo.select == 1)) {
          if (out.length() > 0)
            out.append(", ");
          out.append("SELECT");
        }
        if ((insert == 1
            && compareTo.insert == 2)
            || (insert == 2
                && compareTo.insert == 1)) {
          if (out.length() > 0)
            out.append(", ");
          out.append("INSERT");
        }
        if ((update == 1
            && compareTo.update == 2)
            || (update == 2
                && compareTo.update == 1)) {
          if (out.length() > 0)
            out.append(", ");
          out.append("UPDATE");
        }
        if ((delete == 1
            && compareTo.delete == 2)
            || (delete == 2
                && compareTo.delete == 1)) {
          if (out.length() > 0)
            out.append(", ");
          out.append("DELETE");
        }
        if ((control == 1
            && compareTo.control == 2)
            || (control == 2
                && compareTo.control == 1)) {
          if (out.length() > 0)
            out.append(", ");
          out.append("CONTROL");
        }
      }
    }
    else if (connInfo.isSqlServer()) {
      if (objectType.equals("Functions (Scalar)")) {
        // From here on only one direction counts. A SQL Server function with execute = 1 here and
        // 2 in compareTo gives EXECUTE, but 2 here with 1 there gives nothing.
        if ((execute == 1
            && compareTo.execute == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("EXECUTE");
        }
        if ((references == 1
            && compareTo.references == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("REFERENCES");
        }
      }
      else if (objectType.equals("Functions (Tabular)")) {
        // Tabular functions test select and references in the one-way form.
        if ((select == 1
            && compareTo.select == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("SELECT");
        }
        if ((references == 1
            && compareTo.references == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("REFERENCES");
        }
      }
      else if (objectType.equals("Procedures")) {
        // SQL Server procedures test only execute, one way.
        if ((execute == 1
            && compareTo.execute == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("EXECUTE");
        }
      }
      else if (objectType.equals("Tables")) {
        // SQL Server tables test five fields, one way.
        if ((select == 1
            && compareTo.select == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("SELECT");
        }
        if ((insert == 1
            && compareTo.insert == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("INSERT");
        }
        if ((update == 1
            && compareTo.update == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("UPDATE");
        }
        if ((delete == 1
            && compareTo.delete == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("DELETE");
        }
        if ((references == 1
            && compareTo.references == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("REFERENCES");
        }
      }
      else if (objectType.equals("Views")) {
        // SQL Server views test four data fields, then references under the version gate.
        if ((select == 1
            && compareTo.select == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("SELECT");
        }
        if ((insert == 1
            && compareTo.insert == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("INSERT");
        }
        if ((update == 1
            && compareTo.update == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("UPDATE");
        }
        if ((delete == 1
            && compareTo.delete == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("DELETE");
        }
        // On a legacy profile references is never reported as changed for views, even with 1 here
        // and 2 there.
        if (!connInfo.isLegacyVersion()
            && (references == 1
                && compareTo.references == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("REFERENCES");
        }
      }
    }
    else if (connInfo.isOracle()) {
      if (objectType.equals("Functions")) {
        // Oracle functions use the one-way execute test.
        if ((execute == 1
            && compareTo.execute == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("EXECUTE");
        }
      }
      else if (objectType.equals("Indexes")) {
        // Oracle indexes again test the execute field.
        if ((execute == 1
            && compareTo.execute == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("EXECUTE");
        }
      }
      else if (objectType.equals("Materialized Views")) {
        // Materialized views test four data fields, one way.
        if ((select == 1
            && compareTo.select == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("SELECT");
        }
        if ((insert == 1
            && compareTo.insert == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("INSERT");
        }
        if ((update == 1
            && compareTo.update == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("UPDATE");
        }
        if ((delete == 1
            && compareTo.delete == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("DELETE");
        }
      }
      else if (objectType.equals("Package Bodies")) {
        // Package bodies use the one-way execute test.
        if ((execute == 1
            && compareTo.execute == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("EXECUTE");
        }
      }
      else if (objectType.equals("Packages")) {
        // Oracle packages use the one-way execute test.
        if ((execute == 1
            && compareTo.execute == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("EXECUTE");
        }
      }
      else if (objectType.equals("Procedures")) {
        // Oracle procedures use the one-way execute test.
        if ((execute == 1
            && compareTo.execute == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("EXECUTE");
        }
      }
      else if (objectType.equals("Sequences")) {
        // Oracle sequences test select and alter, one way.
        if ((select == 1
            && compareTo.select == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("SELECT");
        }
        if ((alter == 1
            && compareTo.alter == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("ALTER");
        }
      }
      else if (objectType.equals("Tables")) {
        // Oracle tables test nine fields, one way, in the same order as their level listing.
        if ((select == 1
            && compareTo.select == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("SELECT");
        }
        if ((insert == 1
            && compareTo.insert == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("INSERT");
        }
        if ((update == 1
            && compareTo.update == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("UPDATE");
        }
        if ((delete == 1
            && compareTo.delete == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("DELETE");
        }
        if ((alter == 1
            && compareTo.alter == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("ALTER");
        }
        if ((index == 1
            && compareTo.index == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("INDEX");
        }
        if ((references == 1
            && compareTo.references == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("REFERENCES");
        }
        // onCommitRefresh and queryRewrite take part in the change list only under "Tables".
        if ((onCommitRefresh == 1
            && compareTo.onCommitRefresh == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("ON COMMIT REFRESH");
        }
        if ((queryRewrite == 1
            && compareTo.queryRewrite == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("QUERY REWRITE");
        }
      }
      else if (objectType.equals("Triggers")) {
        // Oracle triggers use the one-way execute test.
        if ((execute == 1
            && compareTo.execute == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("EXECUTE");
        }
      }
      else if (objectType.equals("Views")) {
        // Oracle views test five fields including references, with no version gate.
        if ((select == 1
            && compareTo.select == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("SELECT");
        }
        if ((insert == 1
            && compareTo.insert == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("INSERT");
        }
        if ((update == 1
            && compareTo.update == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("UPDATE");
        }
        if ((delete == 1
            && compareTo.delete == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("DELETE");
        }
        if ((references == 1
            && compareTo.references == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("REFERENCES");
        }
      }
    }
    else if (connInfo.isFirebird()) {
      if (objectType.equals("Procedures")) {
        // Firebird procedures use the one-way execute test.
        if ((execute == 1
            && compareTo.execute == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("EXECUTE");
        }
      }
      else if (objectType.equals("Tables")) {
        // Firebird tables test five fields, one way.
        if ((select == 1
            && compareTo.select == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("SELECT");
        }
        if ((insert == 1
            && compareTo.insert == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("INSERT");
        }
        if ((update == 1
            && compareTo.update == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("UPDATE");
        }
        if ((delete == 1
            && compareTo.delete == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("DELETE");
        }
        if ((references == 1
            && compareTo.references == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("REFERENCES");
        }
      }
      else if (objectType.equals("Views")) {
        // Firebird views test four fields, one way.
        if ((select == 1
            && compareTo.select == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("SELECT");
        }
        if ((insert == 1
            && compareTo.insert == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("INSERT");
        }
        if ((update == 1
            && compareTo.update == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("UPDATE");
        }
        if ((delete == 1
            && compareTo.delete == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("DELETE");
        }
      }
    }
    else if (connInfo.isAccess) {
      if (objectType.equals("Procedures")) {
        // Access procedures use the one-way execute test.
        if ((execute == 1
            && compareTo.execute == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("EXECUTE");
        }
      }
      else if (objectType.equals("Tables")) {
        // Access tables test six fields with REFERENCES before ALTER, one way.
        if ((select == 1
            && compareTo.select == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("SELECT");
        }
        if ((insert == 1
            && compareTo.insert == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("INSERT");
        }
        if ((update == 1
            && compareTo.update == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("UPDATE");
        }
        if ((delete == 1
            && compareTo.delete == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("DELETE");
        }
        if ((references == 1
            && compareTo.references == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("REFERENCES");
        }
        if ((alter == 1
            && compareTo.alter == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("ALTER");
        }
      }
      else if (objectType.equals("Views")) {
        // Access views test four fields, one way.
        if ((select == 1
            && compareTo.select == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("SELECT");
        }
        if ((insert == 1
            && compareTo.insert == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("INSERT");
        }
        if ((update == 1
            && compareTo.update == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("UPDATE");
        }
        if ((delete == 1
            && compareTo.delete == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("DELETE");
        }
      }
    }
    else if (connInfo.isSybase()) {
      if (objectType.equals("Functions")) {
        // Sybase functions and procedures use the one-way execute test.
        if ((execute == 1
            && compareTo.execute == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("EXECUTE");
        }
      }
      else if (objectType.equals("Procedures")) {
        if ((execute == 1
            && compareTo.execute == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("EXECUTE");
        }
      }
      else if (objectType.equals("Tables")) {
        // Sybase tables test seven fields, one way.
        if ((select == 1
            && compareTo.select == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("SELECT");
        }
        if ((insert == 1
            && compareTo.insert == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("INSERT");
        }
        if ((update == 1
            && compareTo.update == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("UPDATE");
        }
        if ((delete == 1
            && compareTo.delete == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("DELETE");
        }
        if ((references == 1
            && compareTo.references == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("REFERENCES");
        }
        if ((alter == 1
            && compareTo.alter == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("ALTER");
        }
        if ((index == 1
            && compareTo.index == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("INDEX");
        }
      }
      else if (objectType.equals("Views")) {
        // Sybase views test the same seven fields as Sybase tables.
        if ((select == 1
            && compareTo.select == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("SELECT");
        }
        if ((insert == 1
            && compareTo.insert == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("INSERT");
        }
        if ((update == 1
            && compareTo.update == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("UPDATE");
        }
        if ((delete == 1
            && compareTo.delete == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("DELETE");
        }
        if ((references == 1
            && compareTo.references == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("REFERENCES");
        }
        if ((alter == 1
            && compareTo.alter == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("ALTER");
        }
        if ((index == 1
            && compareTo.index == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("INDEX");
        }
      }
    }
    else if (connInfo.isMySql) {
      if (objectType.equals("Tables")) {
        // MySQL tables test nine fields, one way; other labels on MySQL give an empty string.
        if ((select == 1
            && compareTo.select == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("SELECT");
        }
        if ((insert == 1
            && compareTo.insert == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("INSERT");
        }
        if ((update == 1
            && compareTo.update == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("UPDATE");
        }
        if ((delete == 1
            && compareTo.delete == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("DELETE");
        }
        if ((create == 1
            && compareTo.create == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("CREATE");
        }
        if ((drop == 1
            && compareTo.drop == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("DROP");
        }
        // GRANT OPTION is reported only when grantOption is 1 here and 2 in compareTo.
        if ((grantOption == 1
            && compareTo.grantOption == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("GRANT OPTION");
        }
        if ((index == 1
            && compareTo.index == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("INDEX");
        }
        if ((alter == 1
            && compareTo.alter == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("ALTER");
        }
      }
    }
    else if (connInfo.isPostgreSql) {
      if (objectType.equals("Tables")) {
        // PostgreSQL tables test seven fields, one way.
        if ((select == 1
            && compareTo.select == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("SELECT");
        }
        if ((insert == 1
            && compareTo.insert == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("INSERT");
        }
        if ((update == 1
            && compareTo.update == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("UPDATE");
        }
        if ((delete == 1
            && compareTo.delete == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("DELETE");
        }
        if ((references == 1
            && compareTo.references == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("REFERENCES");
        }
        // rule and trigger are reported only for PostgreSQL tables and views.
        if ((rule == 1
            && compareTo.rule == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("RULE");
        }
        if ((trigger == 1
            && compareTo.trigger == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("TRIGGER");
        }
      }
      else if (objectType.equals("Views")) {
        // PostgreSQL views test the same seven fields as PostgreSQL tables.
        if ((select == 1
            && compareTo.select == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("SELECT");
        }
        if ((insert == 1
            && compareTo.insert == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("INSERT");
        }
        if ((update == 1
            && compareTo.update == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("UPDATE");
        }
        if ((delete == 1
            && compareTo.delete == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("DELETE");
        }
        if ((references == 1
            && compareTo.references == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("REFERENCES");
        }
        if ((rule == 1
            && compareTo.rule == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("RULE");
        }
        if ((trigger == 1
            && compareTo.trigger == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("TRIGGER");
        }
      }
      else if (objectType.equals("Functions")) {
        // PostgreSQL functions use the one-way execute test.
        if ((execute == 1
            && compareTo.execute == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("EXECUTE");
        }
      }
      else if (objectType.equals("Schemas")) {
        // Schemas test create and usage, one way.
        if ((create == 1
            && compareTo.create == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("CREATE");
        }
        if ((usage == 1
            && compareTo.usage == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("USAGE");
        }
      }
      else if (objectType.equals("Databases")) {
        // Databases test create and temp, one way.
        if ((create == 1
            && compareTo.create == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("CREATE");
        }
        if ((temp == 1
            && compareTo.temp == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("TEMP");
        }
      }
      else if (objectType.equals("Tablespaces")) {
        // PostgreSQL tablespaces test only create.
        if ((create == 1
            && compareTo.create == 2))
        {
          if (out.length() > 0)
            out.append(", ");
          out.append("CREATE");
        }
      }
    }
    // Empty when nothing moved between 1 and 2 in the direction this vendor's branch checks.
    return out.toString();
  }

  /**
   * Returns a field-by-field copy made by Object.clone. The int states and string references are
   * copied, so later writes to the copy's privilege fields leave this object unchanged. The owner
   * field refers to the same ObjectNameInfo instance in both objects.
   */
  public final PrivilegeSet copy() {
    PrivilegeSet privs = null;
    try {
      // The class implements Cloneable, so Object.clone does not throw CloneNotSupportedException
      // here. The catch branch, which would print the trace and return null, is not taken for this
      // class.
      privs = (PrivilegeSet) super.clone();
    }
    catch (CloneNotSupportedException e) {
      e.printStackTrace();
    }
    return privs;
  }
}
