/*
 * Permission-tree row for one stored procedure, with a single Execute privilege column. When a
 * PrivilegeSet is attached, reads and writes of that column go to its execute field. Otherwise
 * they fall back to the storage inherited from ColumnSpec, and getSource builds a new PrivilegeSet
 * from that value.
 */
package app.ui;

import javax.swing.Icon;

/**
 * This class is used to represent a stored procedure entry within the
 * permission tree.
 */
public final class ProcedureSignaturePrivilegeNode extends ColumnSpec
{

  private static final String[] actionNames = { "Execute"};

  private String procedureName;

  private RoutineDef procedureInfo;

  private PrivilegeSet procedureData;

  public ProcedureSignaturePrivilegeNode()
  {
    super("", "");

    values = ProcedureSignaturePrivilegeNode.actionNames;
    // One width slot per action, filled with zeros, so there is one slot for Execute.
    widths = new int[ProcedureSignaturePrivilegeNode.actionNames.length];

    nameHeader = "Procedure";
    nameWidth = 300;
  }

  public ProcedureSignaturePrivilegeNode(ServerProfile connection, RoutineDef info,
      PrivilegeSet pinfo, String folderName)
  {
    super(info.name, info.specificName);

    values = ProcedureSignaturePrivilegeNode.actionNames;
    widths = new int[ProcedureSignaturePrivilegeNode.actionNames.length];

    nameHeader = "Procedure";

    // The schema text is the specific name followed by the signature rendered for this connection.
    schema = info.specificName + info.toSignature(connection);
    this.procedureName = folderName;
    this.procedureInfo = info;
    this.procedureData = pinfo;
  }

  @Override
  public final Icon getIcon()
  {
	  return IconLoader.getIcon("TREE_CONN_STOREDPROCEDURES");
  }

  @Override
  public final int getValue(int columnIndex)
  {
    int result;

    result = 0;

    // Without a PrivilegeSet the inherited value is used; with one, only column 0 maps, and every
    // other column reads 0.
    if (this.procedureData == null)
      return super.getValue(columnIndex);

    switch (columnIndex)
    {
      case 0:
        result = this.procedureData.execute;
        break;
      default:
        result = 0;
        break;
    }

    return result;
  }

  @Override
  public final void setValue(int columnIndex, int newValue)
  {
    if (this.procedureData == null)
    {
      super.setValue(columnIndex, newValue);
      return;
    }

    switch (columnIndex)
    {
      case 0:
    	  this.procedureData.execute = newValue;
        break;
      default:
        break;
    }
  }

  @Override
  public final PrivilegeSet getSource()
  {
    PrivilegeSet info;

    if (this.procedureData != null)
    {
      // The attached set is returned as it is, after its owner is pointed at this procedure.
      this.procedureData.owner = this.procedureInfo;
      info = this.procedureData;
    }
    else
    {
      info = new PrivilegeSet(this.procedureInfo.specificName,
          this.procedureInfo.name, "Procedures", this.procedureName);
      // A new set is built on each call, taking Execute from the inherited column 0 value.
      info.execute = super.getValue(0);
      info.owner = this.procedureInfo;
    }

    return info;
  }
  
  @Override
  public final ColumnSpec copy()
  {
    ProcedureSignaturePrivilegeNode node;

    node = null;
    try
    {
      // After the inherited copy, the privilege set and the routine are replaced by their own copy
      // results. On an exception the trace is printed and either null or the node as far as it was
      // built is returned.
      node = (ProcedureSignaturePrivilegeNode) super.copy();

      if (this.procedureData != null)
        node.procedureData = this.procedureData.copy();

      if (this.procedureInfo != null)
        node.procedureInfo = this.procedureInfo.copy();

    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

    return node;
  }

}
