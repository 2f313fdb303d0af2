/*
 * One procedure's single Execute privilege shown as a grid row. When a PrivilegeSet is attached,
 * getValue and setValue read and write its execute field. Without one they fall back to the
 * superclass's value store, and getSource then builds a new PrivilegeSet from the procedure
 * definition, seeded with that stored value. copy also calls copy on the attached set and
 * definition.
 */
package app.ui;

import javax.swing.Icon;

public final class SybaseProcedurePrivilegeNode extends ColumnSpec {
    
    /**
     * Index 0 in getValue and setValue maps to this one action, and widths is sized from its
     * length.
     */
    private static String[] ACTION_NAMES = {"Execute"};
    
    private String procedureName;
    private RoutineDef procedureInfo;
    private PrivilegeSet procedureObject;

    public SybaseProcedurePrivilegeNode() {
        values = ACTION_NAMES;
        widths = new int[ACTION_NAMES.length];
        this.nameHeader = "Procedure";
        nameWidth = 350;
    }
    
    public SybaseProcedurePrivilegeNode(RoutineDef procedureInfo, PrivilegeSet procedureObject, String owner) {
        // The superclass receives name and specificName, and schema below is also set to
        // specificName.
        super(procedureInfo.name, procedureInfo.specificName);
        values = ACTION_NAMES;
        widths = new int[ACTION_NAMES.length];
        this.nameHeader = "Procedure";

        this.schema = procedureInfo.specificName;
        // Passed later as the fourth PrivilegeSet argument when getSource builds a fresh set.
        this.procedureName = owner;
        this.procedureInfo = procedureInfo;
        this.procedureObject = procedureObject;
    }
    
    @Override
    public final Icon getIcon() {
        return IconLoader.getIcon("TREE_CONN_STOREDPROCEDURES");
    }
    
    @Override
    public final int getValue(int index) {
        if (procedureObject == null) return super.getValue(index);
    
        switch (index) {
            case 0 : return procedureObject.execute;
            // Any index other than 0 reads as 0, and setValue ignores it.
            default : return 0;
        }
    }
    
    @Override
    public final  void setValue(int index, int value) {
        if (procedureObject == null) {
            super.setValue(index, value);
            return;
        }
        
        switch (index) {
            case 0 : procedureObject.execute = value; break;
        }
    }
    
    @Override
    public final PrivilegeSet getSource() {
        if (procedureObject != null) {
            // The owner link is set again on every call, so the returned set points at this node's
            // definition.
            procedureObject.owner = procedureInfo;
            return procedureObject;
        } else {
            PrivilegeSet po = new PrivilegeSet(
                procedureInfo.specificName, 
                procedureInfo.name, 
                "Procedures", 
                procedureName
            );
            
            po.execute = super.getValue(0);
            po.owner = procedureInfo;
            return po;
        }
    }
    
    @Override
    public final ColumnSpec copy() {
        SybaseProcedurePrivilegeNode pn = null;
        try {
            pn = (SybaseProcedurePrivilegeNode)super.copy();
            if (procedureObject != null) pn.procedureObject = procedureObject.copy();
            if (procedureInfo != null) pn.procedureInfo = procedureInfo.copy();
        } catch (Exception ex) { ex.printStackTrace(); }
        return pn;
    }
    
}
