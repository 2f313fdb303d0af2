/*
 * Holds select, insert, update and delete settings for one view. Values live in a PrivilegeSet
 * when the constructor is given one, and otherwise in the base ColumnSpec. getValue, setValue and
 * getSource pick the store the same way, and positions 0-3 follow the keywords array.
 */
package app.ui;

import javax.swing.Icon;

public final class ViewPrivilegeNode extends ColumnSpec {

	private static final String[] keywords = {"Select", "Insert", "Update", "Delete"};
	private PrivilegeSet privileges;
	private ObjectStatus source;
	private String viewName;

	public ViewPrivilegeNode() {
		values = keywords;
		widths = new int[keywords.length];
		nameHeader = "View";
		nameWidth = 150;
		schemaWidth = 150;
	}

	public ViewPrivilegeNode(ObjectStatus parent, PrivilegeSet privs, String viewName) {
		super(parent.schema, parent.name);
		values = keywords;
		widths = new int[keywords.length];
		nameHeader = "View";
		this.viewName = viewName;
		source = parent;
		privileges = privs;
	}


	@Override
	public final Icon getIcon() {
		return IconLoader.getIcon("TREE_CONN_VIEWS");
	}

	@Override
	public final int getValue(int position) {
		// Without a PrivilegeSet the base class holds the values; positions outside 0-3 read as 0.
		if (privileges == null) return super.getValue(position);

		switch (position) {
			case 0:
				return privileges.select;
			case 1:
				return privileges.insert;
			case 2:
				return privileges.update;
			case 3:
				return privileges.delete;
		}
		return 0;
	}

	@Override
	public final void setValue(int position, int value) {
		// Same split as getValue; positions outside 0-3 are ignored.
		if (privileges == null) {
			super.setValue(position, value);
			return;
		}
		switch (position) {
			case 0:
				privileges.select = value;
				break;
			case 1:
				privileges.insert = value;
				break;
			case 2:
				privileges.update = value;
				break;
			case 3:
				privileges.delete = value;
				break;
		}

	}

	@Override
	public final PrivilegeSet getSource() {
		if (privileges != null) {
			// The held PrivilegeSet itself is returned, with its owner set, so the caller's
			// changes reach this node.
			privileges.owner = source;
			return privileges;
		}
		else {
			// Otherwise a new PrivilegeSet is filled from the base values; source must be non-null
			// here.
			PrivilegeSet p = new PrivilegeSet(source.name, source.schema, "Views", viewName);
			p.select = super.getValue(0);
			p.insert = super.getValue(1);
			p.update = super.getValue(2);
			p.delete = super.getValue(3);
			p.owner = source;
			return p;
		}
	}

	@Override
	public final ColumnSpec copy() {
		ViewPrivilegeNode node = null;
		try {
			// Privileges and source get their own copies, so edits to the copy stay apart from
			// this node; on an exception the stack trace is printed and node is returned as it
			// stands, possibly null.
			node = (ViewPrivilegeNode)super.copy();
			if (privileges != null) {
				node.privileges = privileges.copy();
			}

			if (source != null) {
				node.source = (ObjectStatus)source.copy();
			}
		}catch (Exception ex) {
			ex.printStackTrace();
		}
		return node;
	}

}
