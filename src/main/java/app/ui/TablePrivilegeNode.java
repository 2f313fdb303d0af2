/*
 * Grid row holding one table's privileges as seven values, indexed in the order of privilegeNames.
 * When a PrivilegeSet is attached, reads and writes go straight through to it. Otherwise the
 * values live in the base ColumnSpec storage, and getSource packs them into a new PrivilegeSet.
 * copy also duplicates the set and the owner through their own copy methods.
 */
package app.ui;

import javax.swing.Icon;

public final class TablePrivilegeNode extends ColumnSpec
{
   private static final String[] privilegeNames = {"Select", "Insert", "Update", "Delete", "References", "Alter", "Index"};
   private String tableName;
   private TableMetadata ownerNode;
   private PrivilegeSet tableData;

   public TablePrivilegeNode()
   {
      this.values = privilegeNames;
      // One width slot per privilege, each starting at 0.
      this.widths = new int[privilegeNames.length];
      this.nameHeader = "Table";
   }

   public TablePrivilegeNode(TableMetadata ownerNode, PrivilegeSet tableData, String tableName)
   {
      super(ownerNode.schema, ownerNode.name);
      this.values = privilegeNames;
      this.widths = new int[privilegeNames.length];
      this.nameHeader = "Table";
      this.tableName = tableName;
      this.ownerNode = ownerNode;
      this.tableData = tableData;
   }

   @Override
   public final Icon getIcon()
   {
      return IconLoader.getIcon("TREE_CONN_TABLES");
   }

   @Override
   public final int getValue(int index)
   {
      // Indexes 0 to 6 follow privilegeNames; with a set attached, any other index reads as 0.
      if (this.tableData == null)
      {
         return super.getValue(index);
      }
      else
      {
         switch (index)
         {
            case 0:
               return this.tableData.select;
            case 1:
               return this.tableData.insert;
            case 2:
               return this.tableData.update;
            case 3:
               return this.tableData.delete;
            case 4:
               return this.tableData.references;
            case 5:
               return this.tableData.alter;
            case 6:
               return this.tableData.index;
            default:
               return 0;
         }
      }
   }

   @Override
   public final void setValue(int index, int value)
   {
      // With a set attached, indexes outside 0 to 6 are ignored.
      if (this.tableData == null)
      {
         super.setValue(index, value);
      }
      else
      {
         switch (index)
         {
            case 0:
               this.tableData.select = value;
               break;
            case 1:
               this.tableData.insert = value;
               break;
            case 2:
               this.tableData.update = value;
               break;
            case 3:
               this.tableData.delete = value;
               break;
            case 4:
               this.tableData.references = value;
               break;
            case 5:
               this.tableData.alter = value;
               break;
            case 6:
               this.tableData.index = value;
         }
      }
   }

   @Override
   public final PrivilegeSet getSource()
   {
      // Returns the attached set itself, after refreshing its owner, so later setValue calls keep
      // changing the object the caller holds.
      if (this.tableData != null)
      {
         this.tableData.owner = this.ownerNode;
         return this.tableData;
      }
      else
      {
         // Without an attached set, each call builds a new PrivilegeSet from the base values,
         // passing the literal "Tables" as its third argument.
         PrivilegeSet privileges;
         (privileges = new PrivilegeSet(this.ownerNode.name, this.ownerNode.schema, "Tables", this.tableName)).select = super.getValue(0);
         privileges.insert = super.getValue(1);
         privileges.update = super.getValue(2);
         privileges.delete = super.getValue(3);
         privileges.references = super.getValue(4);
         privileges.alter = super.getValue(5);
         privileges.index = super.getValue(6);
         privileges.owner = this.ownerNode;
         return privileges;
      }
   }

   @Override
   public final ColumnSpec copy()
   {
      TablePrivilegeNode result = null;

      try
      {
         // On any exception the trace is printed and result is whatever was reached. That is null
         // if the base copy failed, otherwise a partly copied node.
         result = (TablePrivilegeNode)super.copy();
         if (this.tableData != null)
         {
            result.tableData = this.tableData.copy();
         }

         if (this.ownerNode != null)
         {
            result.ownerNode = this.ownerNode.copy();
         }
      }
      catch (Exception e)
      {
         Exception exception = e;
         exception.printStackTrace();
      }

      return result;
   }
}
