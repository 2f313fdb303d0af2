/*
 * A privilege-grid row for one table with six flag columns, the table privileges plus Alter, in
 * PRIVILEGES order. Given a PrivilegeSet, the flags are read and written directly on it. Without
 * one, the superclass stores them and getSource assembles a fresh PrivilegeSet of kind Tables from
 * them.
 */
package app.ui;

import javax.swing.Icon;

public final class TablePrivilegesWithAlterNode extends app.ui.ColumnSpec 
{

	/**
	 * Entry n names column n for getValue, setValue and getSource; Alter is index 5.
	 */
	private static String[] PRIVILEGES = {"Select", "Insert", "Update", "Delete", "References", "Alter"};
	
	private String schemaName;
	private PrivilegeSet tableInfo;
	private TableMetadata parent;

    /**
     * Sets only the columns and the header; name and schema widths are not set here.
     */
    public TablePrivilegesWithAlterNode()
    {
    	this.values = PRIVILEGES;
    	this.widths = new int[PRIVILEGES.length];
		this.nameHeader = "Table";;
    }
    
    public TablePrivilegesWithAlterNode(TableMetadata m, PrivilegeSet info, String catalog)
    {
    	super(m.schema, m.name);

    	this.values = PRIVILEGES;
    	this.widths = new int[PRIVILEGES.length];
		this.nameHeader = "Table";;
    	// Stored as schemaName, it becomes the last argument of the PrivilegeSet that getSource
    	// builds when there is no backing set.
    	this.schemaName = catalog;
    	this.parent = m;
		this.tableInfo = info;
    }

	@Override
	public Icon getIcon() {
		return IconLoader.getIcon("TREE_CONN_TABLES");
	}

	@Override
	public int getValue(int colNumber)
	{
		if (this.tableInfo == null) {
			return super.getValue(colNumber);
		}

		switch(colNumber) {
		case 0: return this.tableInfo.select;
		case 1: return this.tableInfo.insert;
		case 2: return this.tableInfo.update;
		case 3: return this.tableInfo.delete;
		case 4: return this.tableInfo.references;
		case 5: return this.tableInfo.alter;
		}

		// Out-of-range indexes read as 0 from the backing set, and setValue drops them.
		return 0;
	}

	@Override
	public void setValue(int colNumber, int flag)
	{
		if (this.tableInfo == null) {
			super.setValue(colNumber, flag);
			return;
		}

		switch(colNumber) {
		case 0: this.tableInfo.select = flag; break;
		case 1: this.tableInfo.insert = flag; break;
		case 2: this.tableInfo.update = flag; break;
		case 3: this.tableInfo.delete = flag; break;
		case 4: this.tableInfo.references = flag; break;
		case 5: this.tableInfo.alter = flag; break;
		}
	}

	@Override
	public PrivilegeSet getSource() {

		if (this.tableInfo != null) {
			// This is the object passed in, not a snapshot: later setValue calls change it, and
			// owner is reassigned to parent every time.
			this.tableInfo.owner = this.parent;
			return this.tableInfo;
		}


		// wrap the values in a PrivilegeSet
		PrivilegeSet priv = new PrivilegeSet(parent.name, parent.schema, "Tables", this.schemaName);

		priv.select = super.getValue(0);
		priv.insert = super.getValue(1);
		priv.update = super.getValue(2);
		priv.delete = super.getValue(3);
		priv.references = super.getValue(4);
		priv.alter = super.getValue(5);
		priv.owner = this.parent;

		return priv;
	}

	@Override
	public ColumnSpec copy()
	{
		TablePrivilegesWithAlterNode ret = null;
		try {
			// Replaces the clone's backing set and parent with their copy results. Any exception
			// is printed and ret is returned as it stands: null if the clone step failed.
			ret = (TablePrivilegesWithAlterNode) super.copy();
			if (this.tableInfo != null) ret.tableInfo = this.tableInfo.copy();
			if (this.parent != null) ret.parent = this.parent.copy();
		} catch (Exception ex) {
			ex.printStackTrace();
		} 
		return ret;
	}
}
