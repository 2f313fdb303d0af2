/*
 * Holds connection fields plus a large set of descriptive metadata flags and lists for one
 * database object. The four-string constructor fills only the connection fields and leaves every
 * list null. The five-argument constructor creates the four lists and seeds columnNames with
 * "PRIMARY". addEntry and addPermission grow those lists, findPrimaryPermission searches them, and
 * copy and deepCopy differ in whether the lists are shared or rebuilt.
 */
package app.ui;

import java.sql.Timestamp;
import java.util.ArrayList;

/**
 * Connection information.
 */
public final class ConnectionInfo extends ObjectNameInfo implements Cloneable {
	public String host = null;
	public String user = null;
	public String password = null;
	public String database = null;
	public String status = "VALID";

	/**
	 * Stores the arguments by position: catalog goes to host, schema to user, table to password
	 * and column to database. No list is created here, so addPermission and addEntry need the
	 * other constructor.
	 */
	public ConnectionInfo(String catalog, String schema, String table, String column) {
		this.host = catalog;
		this.user = schema;
		this.password = table;
		this.database = column;
	}

	/**
	 * Delegates to the inherited buildQualifiedName, passing this object's user and password
	 * fields as the last two parts.
	 */
	public final String connectionString(ServerProfile connectionInfo, boolean useAlias, String quotePrefix, String quoteSuffix) {
		return buildQualifiedName(connectionInfo, useAlias, quotePrefix, quoteSuffix, user, password);
	}
	
	/**
	 * This is a shallow copy: the clone shares every list with this object. A clone failure is
	 * swallowed, so the result is null.
	 */
	public final ConnectionInfo copy() {
		ConnectionInfo info = null;
		try {
			info = (ConnectionInfo) super.clone();
		}
		catch (java.lang.Exception e) {}
		return info;
	}

  public static int KIND_BASIC = 0;
  public static int KIND_ADVANCED = 1;
  public static int KIND_STANDARD = 2;

  public String name;

  public boolean hasOtherIndexes = false;

  public boolean hasClusteredIndex = false;

  public boolean hasNonclusteredIndex = false;

  public boolean isSystemObject = false;

  public boolean isTempTable = false;

  public boolean isExternal = false;

  public String schema;

  public String comment;

  public String alias;

  public ArrayList columnNames;

  public ArrayList permissions;

  public ArrayList indexes;

  public ArrayList constraints;

  public boolean isEncrypted = false;

  public boolean isPartitioned = false;

  public String owner = "(Unknown)";

  public String createDate = "(Unknown)";

  public String modifiedDate = "(Unknown)";

  public Timestamp createdTime = null;

  public String collation = "(Unknown)";

  public String storageType = "(Unknown)";

  public String compression = "None";

  public String partitionScheme = "None";

  public String textFileGroup = "None";

  public String tablespace = "(Server default)";

  public int kind = KIND_STANDARD;

  public String description;

  public boolean isReadOnly = false;

  public boolean isHidden = false;

  public boolean isSystemOwned = false;

  public boolean hasCheckConstraint = false;

  public boolean isUnique = false;

  public boolean isClustered = false;

  public boolean isTemporal = false;

  public boolean isReplicated = false;

  public boolean isFilestream = false;

  public String notes = "";

  public boolean isLocked = false;

  public boolean isNew = false;

  public boolean isModified = false;

  /**
   * caption must not be null because it is trimmed; for example, " Orders " is stored as "Orders".
   */
  public ConnectionInfo(String caption, String scheme, boolean systemOwned,
      boolean isTempTable, boolean isExternal) {
    columnNames = new ArrayList();
    permissions = new ArrayList();
    indexes = new ArrayList();
    constraints = new ArrayList();

    isSystemObject = systemOwned;
    this.isTempTable = isTempTable;
    this.isExternal = isExternal;

    schema = scheme;
    name = caption.trim();

    // columnNames always starts with "PRIMARY", so a later addEntry with that name does not add it
    // again.
    columnNames.add("PRIMARY");

  }

  /**
   * Duplicates are judged by equals through contains, so adding an equal descriptor twice leaves
   * one entry.
   */
  public final void addPermission(TypeDescriptor p) {
    if (!permissions.contains(p))
      permissions.add(p);
  }

  public final void addEntry(ColumnDefinition cd) {
    if (cd.name.length() > 0 && !columnNames.contains(cd.name))
      columnNames.add(cd.name);

    // position picks the list and the flag. 0 goes to indexes and sets hasClusteredIndex. 1 goes
    // to constraints and sets hasNonclusteredIndex. Any other value, such as 5, goes to indexes
    // and sets hasOtherIndexes.
    if (cd.position == 0) {
      indexes.add(cd);
      hasClusteredIndex = true;
    } else if (cd.position == 1) {
      constraints.add(cd);
      hasNonclusteredIndex = true;
    } else {
      indexes.add(cd);
      hasOtherIndexes = true;
    }
  }

  /**
   * Scans in insertion order and returns the first permission whose type equals "1". Returns null
   * if none match or the list is null.
   */
  public final TypeDescriptor findPrimaryPermission() {
    if (permissions != null) {
      for (int i = 0; i < permissions.size(); i++) {
        TypeDescriptor p = (TypeDescriptor)permissions.get(i);

        if (p.type.equals("1")) {
          return p;
        }
      }
    }

    return null;
  }

  /**
   * Clones this object, then gives the clone a new list for each non-null list, holding copies of
   * the elements. Column name strings are added as they are, and null lists stay null.
   */
  public final ConnectionInfo deepCopy() {
    ConnectionInfo c = null;

    try {
      c = (ConnectionInfo)super.clone();
    } catch (Exception ignored) {

    }

    try {
      if (c != null) {
        if (indexes != null) {
          c.indexes = new ArrayList();

          for (int i = 0; i < indexes.size(); i++)
            c.indexes.add(((ColumnDefinition)indexes.get(i)).copy());
        } else
          c.indexes = null;

        if (constraints != null) {
          c.constraints = new ArrayList();

          for (int i = 0; i < constraints.size(); i++)
            c.constraints.add(((ColumnDefinition)constraints.get(i)).copy());
        } else
          c.constraints = null;

        if (columnNames != null) {
          c.columnNames = new ArrayList();

          for (int i = 0; i < columnNames.size(); i++)
            c.columnNames.add((String)columnNames.get(i));
        } else
          c.columnNames = null;

        if (permissions != null) {
          c.permissions = new ArrayList();

          for (int i = 0; i < permissions.size(); i++)
            c.permissions.add(((TypeDescriptor)permissions.get(i)).copy());
        } else
          c.permissions = null;
      }
    } catch (Exception ex) {
      // A failure while copying is printed, and the partly copied clone is still returned.
      ex.printStackTrace();
    }

    return c;
  }
}
