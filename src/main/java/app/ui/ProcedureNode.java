/*
 * Presents one procedure as a permissions row with a single Execute column. When a PrivilegeSet
 * detail is present, getValue and setValue read and write its execute field. Otherwise they fall
 * back to the values held by ColumnSpec, and getSource builds a fresh PrivilegeSet from those
 * values. copy() deep-copies both the detail and the procedure.
 */
package app.ui;

import javax.swing.Icon;

public final class ProcedureNode extends ColumnSpec {
   // the only privilege column for procedures
   private static String[] actions = {"Execute"};
   
   private RoutineDef procedure;
   private PrivilegeSet detail;
   private String owner;
   
   @Override
   public final Icon getIcon() {
      return IconLoader.getIcon("TREE_CONN_STOREDPROCEDURES");
   }
   
   /**
    * With a detail present, any index other than 0 returns 0.
    */
   @Override
   public final int getValue(int p_index) {
      if(detail == null) {
         return super.getValue(p_index);
      }
      
      switch(p_index) {
         case 0: return detail.execute;
         default: return 0;
      }
   }
   
   @Override
   public final void setValue(int p_index, int p_value) {
      if(detail == null) {
         super.setValue(p_index, p_value);
         return;
      }
      
      switch(p_index) {
         case 0: detail.execute = p_value; break;
         default: break;
      }
   }
   
   
   @Override
   public final int getLevel(int column) {
      return 2;
   }
   
   /**
    * Both paths point owner at the procedure. The new set receives specificName then name, the
    * same order the constructor passes them to super.
    */
   @Override
   public final PrivilegeSet getSource() {
      if(detail != null) {
         detail.owner = procedure;
         return detail;
      }
         
      PrivilegeSet l_src 
      = new PrivilegeSet(procedure.specificName, procedure.name, "Procedures", owner);
      l_src.execute = super.getValue(0);
      l_src.owner = procedure;
      return l_src;
   }
   
   @Override
   public final ColumnSpec copy() {
      ProcedureNode l_node = null;
      
      try {
         l_node = (ProcedureNode)super.copy();
         if(detail != null) {
            l_node.detail = detail.copy();
         }
         if(procedure != null) {
            l_node.procedure = procedure.copy();
         }
      } catch(Exception e) {
         e.printStackTrace();      
      }
      
      return l_node;
   }
   
   public ProcedureNode() {
      super();
      
      values = actions;
      widths = new int[actions.length];
      nameHeader = "Procedure";
      nameWidth = 400;
   }   
   
   /**
    * super receives name then specificName, and schema is set from specificName.
    */
   public ProcedureNode(RoutineDef p_proc, PrivilegeSet p_detail, String p_owner) {
      super(p_proc.name, p_proc.specificName);
      
      values = actions;
      widths = new int[actions.length];
      nameHeader = "Procedure";
      schema = p_proc.specificName;
      this.owner = p_owner;
      procedure = p_proc;
      detail = p_detail;
   }   
}
