/*
 * Represents one function as a row in a privilege tree, with a single Execute action column. When
 * a PrivilegeSet was supplied, values are read and written through it; otherwise they live in the
 * base-class storage. getSource returns a PrivilegeSet whose owner is set to this node's function,
 * building a new one from the base value at index 0 when none was supplied. copy also calls copy
 * on the privilege set and function when they are non-null.
 */
package app.ui;

import javax.swing.Icon;

/**
 * Tree node for a function with one grantable action, Execute.
 */
public final class FunctionPrivilegeNode extends ColumnSpec {
   private static final String[] actionNames = new String[]{"Execute"};
   private PrivilegeSet privilegeSet;
   private String grantee;
   private FunctionInfo udf;

   /**
    * Header node, with no udf and no privilegeSet.
    */
   public FunctionPrivilegeNode() {
      this.values = actionNames;
      // One width slot per action name, so the array length is 1.
      this.widths = new int[actionNames.length];
      this.nameHeader = "Function";
      // Only the header node sets nameWidth.
      this.nameWidth = 300;
   }

   public FunctionPrivilegeNode(ServerProfile connection, FunctionInfo udf, PrivilegeSet privilegeSet, String grantee) {
      super(udf.name, udf.specificName);
      this.values = actionNames;
      this.widths = new int[actionNames.length];
      this.nameHeader = "Function";
      // schema holds the specific name followed by the signature text.
      this.schema = udf.specificName + udf.toSignature(connection);
      this.grantee = grantee;
      this.udf = udf;
      this.privilegeSet = privilegeSet;
   }

   /**
    * Row without a signature: schema holds the specific name only.
    */
   public FunctionPrivilegeNode(FunctionInfo udf, PrivilegeSet privilegeSet, String grantee) {
      super(udf.name, udf.specificName);
      this.values = actionNames;
      this.widths = new int[actionNames.length];
      this.nameHeader = "Function";
      this.schema = udf.specificName;
      this.grantee = grantee;
      this.udf = udf;
      this.privilegeSet = privilegeSet;
   }

   @Override
   public final Icon getIcon() {
      return IconLoader.getIcon("TREE_CONN_UDFS");
   }

   @Override
   public final int getValue(int index) {
      // Without a PrivilegeSet, values are kept in the base class.
      if (this.privilegeSet == null) {
         return super.getValue(index);
      } else {
         switch(index) {
         case 0:
            return this.privilegeSet.execute;
         default:
            // With a PrivilegeSet, any index other than 0 reads as 0.
            return 0;
         }
      }
   }

   @Override
   public final void setValue(int index, int value) {
      if (this.privilegeSet == null) {
         super.setValue(index, value);
      } else {
         switch(index) {
         case 0:
            this.privilegeSet.execute = value;
         default:
         }
      }
   }

   @Override
   public final PrivilegeSet getSource() {
      if (this.privilegeSet != null) {
         // owner is set on each call, so the returned set points at this node's function.
         this.privilegeSet.owner = this.udf;
         return this.privilegeSet;
      } else {
         // A new set is built on each call, so changes made to it are not kept by this node.
         PrivilegeSet privileges = new PrivilegeSet(this.udf.specificName, this.udf.name, "Functions", this.grantee);
         privileges.execute = super.getValue(0);
         privileges.owner = this.udf;
         return privileges;
      }
   }

   @Override
   public final ColumnSpec copy() {
      FunctionPrivilegeNode copy = null;

      try {
         // If super.copy or the cast throws, the trace is printed and copy stays null.
         copy = (FunctionPrivilegeNode)super.copy();
         if (this.privilegeSet != null) {
            copy.privilegeSet = this.privilegeSet.copy();
         }
         if (this.udf != null) {
            // The copied function is cast back to FunctionInfo for the copy's udf field.
            copy.udf = (FunctionInfo)this.udf.copy();
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      return copy;
   }
}
