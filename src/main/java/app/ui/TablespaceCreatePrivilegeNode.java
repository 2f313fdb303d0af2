/*
 * Privilege grid row for a single Create privilege on a tablespace. When a PrivilegeSet is
 * attached, reads and writes go straight to its create field. Without one, they fall back to the
 * base class values, and getSource builds a new PrivilegeSet from them.
 */
package app.ui;

import javax.swing.Icon;

public final class TablespaceCreatePrivilegeNode
extends ColumnSpec {

	private static final String[] createPrivileges =
	{ "Create" };

	private PrivilegeSet dataObject;
	private String tablespaceName;
	private TablespaceInfo database;

	public TablespaceCreatePrivilegeNode() {
		super("", "");
		values = createPrivileges;
		// There is one width slot per privilege, so a single entry here.
		widths = new int[values.length];
		nameHeader = "Tablespace";
		nameWidth = 200;
		visible = false;
	}

	public TablespaceCreatePrivilegeNode(TablespaceInfo parentData, PrivilegeSet dataObject, String name) {
		super("", parentData.owner);
		values = createPrivileges;
		widths = new int[values.length];
		nameHeader = "Tablespace";
		tablespaceName = name;
		database = parentData;
		this.dataObject = dataObject;
		visible = false;
	}

	public final boolean isVisible() {
		// Always reports hidden, whatever the visible field holds.
		return false;
	}
	public final Icon getIcon() {
		return IconLoader.getIcon("TREE_CONN_TABLESPACES");
	}
	public final int getValue(int index) {
		if (dataObject == null)
			return super.getValue(index);
		else {
			int result = 0;
			// Only index 0 maps to a privilege; any other index reads as 0.
			switch (index) {
				case(0) :
					result = dataObject.create;
					break;
			}
			return result;
		}
	}
	public final void setValue(int index, int value) {
		if (dataObject == null)
			super.setValue(index, value);
		else {
			switch (index) {
				case(0) :
					dataObject.create = value;
					break;
			}
		}
	}
	public final PrivilegeSet getSource() {
		if (dataObject != null)
			return dataObject;
		else {
			PrivilegeSet priv = new PrivilegeSet(
				database.owner,
				"",
				"Tablespaces",
				tablespaceName);

			priv.create = super.getValue(0);
			return priv;
		}
	}
	public final ColumnSpec copy() {
		TablespaceCreatePrivilegeNode spec = null;
		try {
			// The attached PrivilegeSet and TablespaceInfo are replaced with their copy() results.
			// If anything throws, the trace is printed and spec is returned as far as it was set,
			// possibly null.
			spec = (TablespaceCreatePrivilegeNode) super.copy();
			if (dataObject != null)
				spec.dataObject = dataObject.copy();
			if (database != null)
				spec.database = database.copy();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		return spec;
	}

}
