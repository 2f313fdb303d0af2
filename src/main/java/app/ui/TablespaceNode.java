package app.ui;

import javax.swing.Icon;

/**
 * Privilege row for a tablespace with a single Use column. When privileges is set, the value is
 * read and written there. Otherwise the base node's storage is used.
 */
public final class TablespaceNode extends ColumnSpec {

	private static final String[] usePrivileges = { "Use" };

	private PrivilegeSet privileges;
	private String granteeName;
	private TablespaceInfo tablespace;

	public TablespaceNode() {
		super("", "");
		values = usePrivileges;
		widths = new int[values.length];
		nameHeader = "Tablespace";
		nameWidth = 200;
	}

	public TablespaceNode(TablespaceInfo tablespace, PrivilegeSet privileges, String granteeName) {
		super("", tablespace.name);
		values = usePrivileges;
		widths = new int[values.length];
		nameHeader = "Tablespace";
		this.granteeName = granteeName;
		this.tablespace = tablespace;
		this.privileges = privileges;
	}

	public final Icon getIcon() {
		return IconLoader.getIcon("TREE_CONN_TABLESPACES");
	}

	/**
	 * Only index 0 maps to privileges.use. Other indexes read 0, and writes to them are ignored.
	 */
	public final int getValue(int index) {
		if (privileges == null)
			return super.getValue(index);
		return (index == 0) ? privileges.use : 0;
	}

	public final void setValue(int index, int value) {
		if (privileges == null)
			super.setValue(index, value);
		else if (index == 0)
			privileges.use = value;
	}

	/**
	 * Without privileges, builds a new PrivilegeSet on each call from base-class value 0, named
	 * after the tablespace as the grants read from the catalog are.
	 */
	public final PrivilegeSet getSource() {
		if (privileges != null)
			return privileges;
		PrivilegeSet priv = new PrivilegeSet(tablespace.name, "", "Tablespaces", granteeName);
		priv.use = super.getValue(0);
		return priv;
	}

	/**
	 * Deep-copies privileges and tablespace. A failure prints the trace and returns the partial
	 * copy, or null if the base copy failed.
	 */
	public final ColumnSpec copy() {
		TablespaceNode spec = null;
		try {
			spec = (TablespaceNode) super.copy();
			if (privileges != null)
				spec.privileges = privileges.copy();
			if (tablespace != null)
				spec.tablespace = tablespace.copy();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		return spec;
	}
}
