/*
 * Tree node for one procedure's privilege row, with a single Execute column. When a PrivilegeSet
 * is supplied, the execute value is read from it and written to it. Otherwise the base class
 * stores the value, and getSource builds a new PrivilegeSet from it.
 */
package app.ui;

import javax.swing.Icon;

public final class ProcedureTreeNode extends ColumnSpec {
	public String[] actionNames = new String[] {"Execute"};
	private RoutineDef procedureInfo;
	private PrivilegeSet procedureData;
	private String label;
	
	{
		values = actionNames;
		widths = new int[actionNames.length];
		nameHeader = "Procedure";
	}

	public ProcedureTreeNode() {
		nameWidth = 300;
	}

	public ProcedureTreeNode(ServerProfile dbo, RoutineDef proc, PrivilegeSet pdi, String type) {
		super(proc.name, proc.specificName);
		// schema holds the specific name followed by the procedure's signature text for this
		// profile.
		schema = proc.specificName + proc.toSignature(dbo);
		this.label = type;
		this.procedureInfo = proc;
		this.procedureData = pdi;
	}
	
	public Icon getIcon() {
		return IconLoader.getIcon("TREE_CONN_STOREDPROCEDURES");
	}
	
	public int getValue(int colIndex) {
		if(procedureData == null) return super.getValue(colIndex);
		
		switch(colIndex) {
			case 0: return procedureData.execute;			
		}
		return 0;
	}
	
	public void setValue(int colIndex, int value) {
		if(procedureData == null) {
			super.setValue(colIndex, value);
			return;
		}
		
		switch(colIndex) {
			case 0: procedureData.execute = value; break;		
		}
	}
	
	/**
	 * The procedure is attached as owner in both cases, so callers can reach it from the returned
	 * set.
	 */
	public PrivilegeSet getSource() {
		if(procedureData != null) {
			procedureData.owner = procedureInfo;
			return procedureData;
		}
		
		PrivilegeSet sd = new PrivilegeSet(procedureInfo.specificName, procedureInfo.name, "Procedures", label);
		sd.execute = super.getValue(0);
		sd.owner = procedureInfo;
		return sd;
	}
			
	/**
	 * Copies the privilege set and the procedure as well as the base node. If super.copy throws,
	 * the trace is printed and null is returned.
	 */
	public ColumnSpec copy() {
		ProcedureTreeNode copy = null;

		try {
			copy = (ProcedureTreeNode) super.copy();
			if(this.procedureData != null) copy.procedureData = procedureData.copy();
			if(this.procedureInfo != null) copy.procedureInfo = procedureInfo.copy();
			
		} catch(Exception e) {
			e.printStackTrace();
		}
		return copy;		
	}	
}
