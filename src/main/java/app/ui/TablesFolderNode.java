/*
 * Provides a ColumnSpec row for table privileges with seven columns, Select through Trigger. When
 * a PrivilegeSet is supplied, getValue and setValue read and write that set's fields directly;
 * without one, they fall back to the inherited storage. getSource returns the live set, or builds
 * a fresh one from the stored values, and in both cases sets its owner to the parent metadata.
 */
package app.ui;

import javax.swing.Icon;

public final class TablesFolderNode extends ColumnSpec {

	/**
	 * The order fixes the index mapping used by getValue, setValue and getSource: 0 is Select, and
	 * so on up to 6 for Trigger.
	 */
	private static final String[] privilegeNames = {
		"Select",
		"Insert",
		"Update",
		"Delete",
		"References",
		"Rule",
		"Trigger"
	};
	private TableMetadata parentNode;
	private PrivilegeSet table;
	private String tableName;
	
	/**
	 * Leaves table, parentNode and tableName null, so values go through the inherited storage.
	 */
	public TablesFolderNode() {
		super();
		values = privilegeNames;
		widths = new int[privilegeNames.length];
		nameHeader = "Table";
	}
	
	/**
	 * parentNode must be non-null, because its schema and name are passed to the superclass.
	 */
	public TablesFolderNode(TableMetadata parentNode, PrivilegeSet table, String tableName) {
		super(parentNode.schema, parentNode.name);
		this.values = privilegeNames;
		widths = new int[privilegeNames.length];
		nameHeader = "Table";
		this.tableName = tableName;
		this.parentNode = parentNode;
		this.table = table;
	}
	
	public final Icon getIcon() {
		return IconLoader.getIcon("TREE_CONN_TABLES");
	}
	
	/**
	 * With a backing set, any index outside 0 to 6 returns 0.
	 */
	public final int getValue(int i) {
		if( table==null ) return super.getValue(i);
		switch(i) {
		case 0:
			return table.select;
		case 1:
			return table.insert;
		case 2:
			return table.update;
		case 3:
			return table.delete;
		case 4:
			return table.references;
		case 5:
			return table.rule;
		case 6:
			return table.trigger;
		}
		return 0;
	}
	
	/**
	 * With a backing set, indexes outside 0 to 6 are ignored.
	 */
	public final void setValue(int index, int tvalue) {
		if( table==null ) {
			super.setValue(index, tvalue);
			return;
		}
		
		switch(index) {
		case 0:
			table.select=tvalue;
			break;
		case 1:
			table.insert=tvalue;
			break;
		case 2:
			table.update=tvalue;
			break;
		case 3:
			table.delete=tvalue;
			break;
		case 4:
			table.references=tvalue;
			break;
		case 5:
			table.rule=tvalue;
			break;
		case 6:
			table.trigger=tvalue;
			break;
		}
	}
	
	public final PrivilegeSet getSource() {
		if( table != null ) {
			// The owner is reassigned on each call, so the returned set always points at the
			// current parent.
			table.owner = this.parentNode;
			return table;
		}
		else { // no backing privilege set: build one from the stored values
			PrivilegeSet privileges = new PrivilegeSet(parentNode.name, parentNode.schema, "Tables", tableName);
			privileges.select = super.getValue(0);
			privileges.insert = super.getValue(1);
			privileges.update = super.getValue(2);
			privileges.delete = super.getValue(3);
			privileges.references = super.getValue(4);
			privileges.rule = super.getValue(5);
			privileges.trigger = super.getValue(6);
			privileges.owner = this.parentNode;
			return privileges;
		}
	}

	/**
	 * The backing set and parent are copied too, so edits to the copy do not reach the original's
	 * objects. On an exception the trace is printed and the copy reached so far is returned, which
	 * is null if super.copy failed.
	 */
	public final ColumnSpec copy() {
		TablesFolderNode copy = null;
		try {
			copy = (TablesFolderNode) super.copy();
			if(table != null) copy.table = table.copy();
			if(parentNode != null) copy.parentNode = parentNode.copy();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return copy;
	}
}
