/*
 * Column-level privilege row holding Select and Update, plus References when not built as basic.
 * When it is built around a ColumnPrivilege, getGrant and setGrant read and write that object
 * directly. Otherwise they use the superclass's grants array, and getHandle packs those values
 * into a new ColumnPrivilege for the owning column and the target.
 */
package app.ui;

public final class PrivilegeGrant extends PrivilegeGrants {
  /**
   * The label order fixes the grant indices: 0 Select, 1 Update, 2 References.
   */
  private static String[] privilegesWithReferences = new String[] { "Select", "Update", "References" };
  private static String[] basicPrivileges = new String[] { "Select", "Update" };

  private String targetName;
  private ColumnInfo owner;
  private ColumnPrivilege data;

  public PrivilegeGrant(String columnName, boolean basic) {
    super(columnName, basic);

    if (basic)
      privileges = basicPrivileges;
    else
      privileges = privilegesWithReferences;

    // One grant slot per label: 2 for basic, 3 otherwise.
    if (basic)
      grants = new int[basicPrivileges.length];
    else
      grants = new int[privilegesWithReferences.length];

    name = columnName;
  }

  public PrivilegeGrant(ColumnInfo c, ColumnPrivilege cp, String targetName, boolean basic) {
    super(c.name, basic);

    if (basic)
      privileges = basicPrivileges;
    else
      privileges = privilegesWithReferences;

    if (basic)
      grants = new int[basicPrivileges.length];
    else
      grants = new int[privilegesWithReferences.length];

    this.targetName = targetName;
    this.owner = c;
    this.data = cp;
  }

  @Override
  public final ColumnPrivilege getHandle() {
    if (data != null)
      return data;

    ColumnPrivilege cb = new ColumnPrivilege("", "", owner.name, targetName);
    cb.select = super.getGrant(0);
    cb.update = super.getGrant(1);

    // References is filled only while the inherited selected flag is false.
    if (!selected)
      cb.references = super.getGrant(2);

    return cb;
  }

  @Override
  public final int getGrant(int column) {
    if (data == null)
      return super.getGrant(column);

    switch (column) {
    case 0:
      return data.select;
    case 1:
      return data.update;
    case 2:
      // Index 2 is read only while selected is false; otherwise, and for indices above 2, the
      // result is 0.
      if (!selected)
        return data.references;
    }

    return 0;
  }

  @Override
  public final void setGrant(int column, int value) {
    if (data == null) {
      super.setGrant(column, value);
      return;
    }

    switch (column) {
    case 0:
      data.select = value;
      return;
    case 1:
      data.update = value;
      return;
    case 2:
      // While selected is true, writes to index 2 are dropped, as are writes to unknown indices.
      if (!selected)
        data.references = value;
      return;
    }
  }

  @Override
  public final PrivilegeGrants copy() {
    PrivilegeGrant g = null;

    try {
      // Clones via the superclass, then replaces data and owner with the results of their own copy
      // methods. If any step throws, the trace is printed and g is returned as far as it got, or
      // null when the superclass copy failed.
      g = (PrivilegeGrant)super.copy();

      if (data != null)
        g.data = data.copy();

      if (owner != null)
        g.owner = owner.copy();

    } catch (Exception ex) {
      ex.printStackTrace();
    }

    return g;
  }
}
