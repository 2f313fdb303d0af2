/*
 * Column specification for an "Indexes" privilege row with a single permission column, "Control".
 * When built with a PrivilegeSet, reads and writes of column 0 go straight to that set's control
 * field. Without one, they fall back to base-class storage, and getSource builds a fresh
 * PrivilegeSet from the stored value and the datafile node. copy replaces the set and node of the
 * cloned column with the results of their own copy calls.
 */
package app.ui;

import javax.swing.Icon;

public final class IndexesTreeNode extends ColumnSpec {
	private static final String[] columnNames = 
	new String[] {
					"Control"};
						

	private DatafileSpec node;
	private PrivilegeSet namespace;
	private String schema;

	/**
	 * Uses an empty name and schema and fixed name and schema widths of 175.
	 */
	public IndexesTreeNode() {
		super("","");

		this.values = columnNames;
		this.widths = new int[columnNames.length];
		this.nameHeader = "Index";
		this.nameWidth = 175;
		this.schemaWidth = 175;
	}
	
	public IndexesTreeNode(DatafileSpec node, PrivilegeSet namespace, String schema) {
		super(node.tablespace, node.fileName);
		this.values = columnNames;
		this.widths = new int[columnNames.length];
		this.nameHeader = "Index";
		this.schema = schema;
		this.node = node;
		this.namespace = namespace;
	}

	@Override
	public final Icon getIcon() {
		return IconLoader.getIcon("TREE_CONN_INDEXES");
	}

	@Override
	public final int getValue(int column) {
		// Without a namespace the values live in the base class; with one, only column 0 is mapped
		// and every other column reads 0.
		if (this.namespace == null) return super.getValue(column);
    	switch (column) {
    		case 0: return this.namespace.control;
    		default: return 0;
		}
	}
	
	@Override
	public final void setValue(int column, int value) {
		if (this.namespace == null) {
			super.setValue(column, value);
			return;
		}
		switch (column) {
			case 0: this.namespace.control = value; break;
		}
	}
	
	@Override
	public final int getLevel(int level) {
		// Level 0 is reported as 2; other levels defer to the base class.
		if (level == 0) return 2;
		else return super.getLevel(level);
	}

	@Override
	public final PrivilegeSet getSource() {
		if (this.namespace != null) {
			// The owner link is set again on each call, so the returned set always points at this
			// column's node.
			this.namespace.owner = this.node;
			return this.namespace;
		}
		else {
			PrivilegeSet privilege = new PrivilegeSet(node.fileName, node.tablespace, "Indexes", schema);
			privilege.control = super.getValue(0);
			privilege.owner = this.node;
			return privilege;
		}
	}
	
	@Override
	public final ColumnSpec copy() {
		IndexesTreeNode column = null;
		try {
			column = (IndexesTreeNode) super.copy();
			if (this.namespace != null) column.namespace = this.namespace.copy();
			if (this.node != null) column.node = this.node.copy();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return column;
	}

}
