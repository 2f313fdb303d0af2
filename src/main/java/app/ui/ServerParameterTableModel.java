/*
 * Table model that shows server parameters one per row. The constructor defines seven columns and
 * hands the row list to the base class. getCellValue maps a column index to a field of the row,
 * turns boolean flags into Boolean values, and splits systemModifiable into two Boolean columns.
 */
package app.ui;

import java.util.ArrayList;

/**
 Table model that lists options with their settings.
 */
public final class ServerParameterTableModel extends AbstractJobTableModelBase
{ // Constructors
  /**
   * Each row is a ServerParameter. The seven columns map in order to name, value, defaultFlag,
   * description, sessionModifiable and two checks of systemModifiable.
   */
  public ServerParameterTableModel(ArrayList connections)
  {
    addColumn(new ValueColumn("Option", 150, String.class, false));
    addColumn(new ValueColumn("Setting", 150, String.class, false));
    addColumn(new ValueColumn("Default", 50, Boolean.class, false));
    addColumn(new ValueColumn("Description", 150, String.class, false));
    addColumn(new ValueColumn("Session Modifiable", 110, Boolean.class, false));
    addColumn(new ValueColumn("System Modifiable", 110, Boolean.class, false));
    addColumn(new ValueColumn("Deferred", 65, Boolean.class, false));
    // The list is stored by the base model, and each element is later cast to ServerParameter in
    // getCellValue.
    setRows(connections);
  }

  // Methods
  @Override
  public final Object getCellValue(Object row, int column)
  {
    Object rc = null;
    ServerParameter settings = (ServerParameter) row;
    // A null row yields null in every column.
    if (settings != null)
    {
      if (column == 0)
      {
        rc = settings.name;
      }
      else if (column == 1)
      {
        rc = settings.value;
      }
      else if (column == 2)
      {
        rc = Boolean.valueOf(settings.defaultFlag);
      }
      else if (column == 3)
      {
        rc = settings.description;
      }
      else if (column == 4)
      {
        rc = Boolean.valueOf(settings.sessionModifiable);
      }
      else if (column == 5)
      {
        // The match is exact and case-sensitive; any value other than "IMMEDIATE" or "DEFERRED"
        // shows false in both of the last two columns.
        rc = new Boolean(settings.systemModifiable.equals("IMMEDIATE"));
      }
      else if (column == 6)
      {
        rc = new Boolean(settings.systemModifiable.equals("DEFERRED"));
      }
    }
    // A column index outside 0 to 6 also yields null.
    return rc;
  }
}
