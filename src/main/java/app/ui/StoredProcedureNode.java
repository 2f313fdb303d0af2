/*
 * Privilege-grid row for one stored procedure, with a single "Execute" column. When a PrivilegeSet
 * is attached, getValue and setValue work on its execute field; otherwise they fall back to the
 * base class storage. getSource returns the attached set, or builds a new one from the procedure
 * info and base column 0. Either way it links owner to the procedure info. copy also copies the
 * attached set and the procedure info.
 */
package app.ui;

import javax.swing.Icon;

public final class StoredProcedureNode extends ColumnSpec {

  private static String actions[] =
    { "Execute" };

  private String procedureName;
  private RoutineDef procedureInfo;
  private PrivilegeSet procedureDetails;

  public StoredProcedureNode() {
    // Every instance shares the static actions array; the widths start at zero, one per action.
    values = actions;
    widths = new int[actions.length];
    nameHeader = "Procedure";
    nameWidth = 350;
  }

  public StoredProcedureNode(RoutineDef procedureInfo,
    PrivilegeSet procedureDetails, String procedureName) {

    // procedureInfo must be non-null, because its fields are read right away.
    super(procedureInfo.name, procedureInfo.specificName);

    values = actions;
    widths = new int[actions.length];
    nameHeader = "Procedure";

    this.schema = procedureInfo.specificName;

    this.procedureName = procedureName;
    this.procedureInfo = procedureInfo;
    this.procedureDetails = procedureDetails;
  }

  @Override
  public Icon getIcon() {
    return IconLoader.getIcon("TREE_CONN_STOREDPROCEDURES");
  }

  @Override
  public int getValue(int col) {
    if (procedureDetails == null)
      return super.getValue(col);

    switch (col) {
      case 0: {
        return procedureDetails.execute;
      }

      // While details are attached, any column other than 0 reads as 0.
      default: return 0;
    }
  }

  @Override
  public void setValue(int col, int value) {
    if (procedureDetails == null) {
      super.setValue(col, value);
      return;
    }

    switch (col) {
      case 0: {
        procedureDetails.execute = value;
        break;
      }

      default: break;
    }
  }

  @Override
  public PrivilegeSet getSource() {
    PrivilegeSet n;

    if (procedureDetails != null) {
      // owner is set again on every call, so it always points to this node's current procedure
      // info.
      procedureDetails.owner = procedureInfo;
      return procedureDetails;
    }

    n = new PrivilegeSet(procedureInfo.specificName, procedureInfo.name,
      "Procedures", procedureName);

    n.execute = super.getValue(0);
    n.owner = procedureInfo;

    return n;
  }

  @Override
  public ColumnSpec copy() {
    StoredProcedureNode s = null;

    try {
      s = (StoredProcedureNode)super.copy();
      if (procedureDetails != null)
        s.procedureDetails = procedureDetails.copy();
      if (procedureInfo != null)
        s.procedureInfo = procedureInfo.copy();
    }
    catch (Exception e) {
      e.printStackTrace();
    }

    return s;
  }

}
