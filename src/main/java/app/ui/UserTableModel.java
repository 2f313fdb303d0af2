/*
 * Table model listing user accounts, where each row is a tree node whose payload is a
 * UserAccountInfo and eight columns show its name, tablespaces, profile, created time, status,
 * lock time and expiry time.
 */
package app.ui;

import java.sql.Timestamp;
import java.util.ArrayList;

public final class UserTableModel extends AbstractJobTableModelBase
{

  public final Object getCellValue(Object t, int col)
  {
    PrincipalTreeNode td = (PrincipalTreeNode) t;
    // A node that is null, not a user or has no payload gives an empty cell in every column.
    if (td == null || !td.isUser() || td.payload == null)
      return null;

    UserAccountInfo aui = (UserAccountInfo) td.payload;

    try
    {
      if (col == 0)
        return aui.name;
      if (col == 1)
        return aui.defaultTablespace;
      if (col == 2)
        return aui.temporaryTablespace;
      if (col == 3)
        return aui.profile;
      if (col == 4)
        return aui.created;
      if (col == 5)
        return aui.status;
      if (col == 6)
        return aui.accountLocked;
      // Column indexes must match the addColumn order in the constructor; any index past 7 returns
      // null.
      if (col == 7)
        return aui.passwordExpire;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }

  public UserTableModel(ArrayList v)
  {
    super();

    // The created, locked and expired columns declare Timestamp, while the rest declare String.
    addColumn(new ValueColumn("Name", 150, String.class));
    addColumn(new ValueColumn("Default Tablespace", 120, String.class));
    addColumn(new ValueColumn("Temp Tablespace", 120, String.class));
    addColumn(new ValueColumn("Profile", 75, String.class));
    addColumn(new ValueColumn("Created Date", 140, Timestamp.class));
    addColumn(new ValueColumn("Status", 120, String.class));
    addColumn(new ValueColumn("Locked Date", 140, Timestamp.class));
    addColumn(new ValueColumn("Expired Date", 140, Timestamp.class));

    setRows(v);
  }
}
