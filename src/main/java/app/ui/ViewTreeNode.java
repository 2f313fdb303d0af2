/*
 * Privilege grid row for a view, whose privilege columns depend on kind and mode. When a
 * PrivilegeSet is attached, getValue and setValue map column indexes to its fields. Otherwise they
 * use the base class values, and getSource copies those into a new PrivilegeSet. In both cases
 * getSource sets the result's owner to the parent ObjectStatus.
 */
package app.ui;

import javax.swing.Icon;

public final class ViewTreeNode
extends ColumnSpec {

	private static final String[] basePrivileges =
	{ "Select", "Insert", "Update", "Delete" };

	private int kind;
	private int mode;
	private PrivilegeSet viewData;
	private ObjectStatus parentNode;
	private String owner;

	private static final String[] allPrivileges =
	{ "Select", "Insert", "Update", "Delete", "References" };

	private static final String[] dmlPrivileges =
	{ "Select", "Insert", "Update", "Delete" };

	public ViewTreeNode(int mode, int kind) {
		this.kind = kind;
		this.mode = mode;
		// Kind 8 gets the four base privileges. Any other kind gets all five, adding References,
		// only when mode is 0, and otherwise the four DML ones. For example, kind 3 with mode 0
		// gives five columns.
		if (kind == 8)
			values = basePrivileges;
		else if (mode == 0)
			values = allPrivileges;
		else
			values = dmlPrivileges;
		widths = new int[values.length];
		nameHeader = "View";
		nameWidth = 150;
		schemaWidth = 150;
	}

	public ViewTreeNode(ObjectStatus parentInfo, PrivilegeSet dataObject, String owner, int mode, int kind) {
		super(parentInfo.schema, parentInfo.name);
		this.kind = kind;
		this.mode = mode;
		if (kind == 8)
			values = basePrivileges;
		else if (mode == 0)
			values = allPrivileges;
		else
			values = dmlPrivileges;
		widths = new int[values.length];
		nameHeader = "View";
		this.owner = owner;
		this.parentNode = parentInfo;
		this.viewData = dataObject;
	}

	public final Icon getIcon() {
		return IconLoader.getIcon("TREE_CONN_VIEWS");
	}
	public final int getValue(int index) {
		if (viewData == null)
			return super.getValue(index);
		else {
			int result = 0;
			switch (index) {
				case(0) : result = viewData.select; break;
				case(1) : result = viewData.insert; break;
				case(2) : result = viewData.update; break;
				case(3) : result = viewData.delete; break;
				case(4) :
					// Index 4 is read only when the five-column list is in use; otherwise the
					// result stays 0.
					if (kind != 8 && mode == 0)
						result = viewData.references;
			}
			return result;
		}
	}
	public final void setValue(int index, int value) {
		if (viewData == null)
			super.setValue(index, value);
		else {
			switch (index) {
				case(0) : viewData.select = value; break;
				case(1) : viewData.insert = value; break;
				case(2) : viewData.update = value; break;
				case(3) : viewData.delete = value; break;
				case(4) :
					// This uses the same guard as getValue, so References is written only when
					// that column exists.
					if (kind != 8 && mode == 0)
						viewData.references = value;
			}
		}
	}
	public final PrivilegeSet getSource() {
		if (viewData != null) {
			viewData.owner = parentNode;
			return viewData;
		} else {
			PrivilegeSet priv = new PrivilegeSet(parentNode.name, parentNode.schema, "Views", owner);
			priv.select = super.getValue(0);
			priv.insert = super.getValue(1);
			priv.update = super.getValue(2);
			priv.delete = super.getValue(3);
			if (kind != 8 && mode == 0)
				priv.references = super.getValue(4);
			priv.owner = parentNode;
			return priv;
		}
	}
	public final ColumnSpec copy() {
		ViewTreeNode spec = null;
		try {
			// The view data and parent status are replaced with their copy() results. On any
			// exception the trace is printed and spec is returned as far as it was assigned,
			// possibly null.
			spec = (ViewTreeNode) super.copy();
			if (viewData != null)
				spec.viewData = viewData.copy();
			if (parentNode != null)
				spec.parentNode = (ObjectStatus) parentNode.copy();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		return spec;
	}

}
