/*
 * Tree grid row holding nine permission values for one table, in the order of OPERATION_NAMES.
 * When a PrivilegeSet is supplied, values are read and written directly on it; otherwise they live
 * in the ColumnSpec superclass storage. getSource turns either form into a PrivilegeSet stamped
 * with the owner, the tooltip and the path.
 */
package app.ui;

import javax.swing.Icon;

/** Represents the tables tree node. User may explicitly get/set grants for a table. */
public final class TablesTreeNode extends ColumnSpec
{
	/**
	 * Position i in getValue and setValue maps to the i-th name here, from 0 for Select through 8
	 * for Grant.
	 */
	private static final String[] OPERATION_NAMES = {
		"Select","Insert","Update","Delete","Create","Drop","Index","Alter","Grant"
	};
	private String parentName;
	private TableMetadata owner;
	private PrivilegeSet tableInfo;

	public TablesTreeNode()
	{
		super();
		values = OPERATION_NAMES;
		widths = new int[OPERATION_NAMES.length];
		nameHeader = "Table";
		setEnabled(false);
	}

	public TablesTreeNode(TableMetadata t,PrivilegeSet table,String parent)
	{
		super(t.schema,t.name);
		values = OPERATION_NAMES;
		widths = new int[OPERATION_NAMES.length];
		nameHeader = "Table";
		setEnabled(false);
		parentName = parent;
		owner = t;
		tableInfo = table;
	}

	@Override
	public final boolean isVisible()
	{
		return false;
	}

	@Override
	public final Icon getIcon()
	{
		return IconLoader.getIcon("TREE_CONN_TABLES");
	}

	@Override
	public final int getValue(int pos)
	{
		// With a PrivilegeSet, positions outside 0 to 8 give 0.
		if (tableInfo == null)
			return super.getValue(pos);
		switch (pos)
		{
			case 0: return tableInfo.select;
			case 1: return tableInfo.insert;
			case 2: return tableInfo.update;
			case 3: return tableInfo.delete;
			case 4: return tableInfo.create;
			case 5: return tableInfo.drop;
			case 6: return tableInfo.index;
			case 7: return tableInfo.alter;
			case 8: return tableInfo.grantOption;
		}
		return 0;
	}

	@Override
	public final void setValue(int pos,int p)
	{
		// With a PrivilegeSet, positions outside 0 to 8 are ignored.
		if (tableInfo == null)
			super.setValue(pos,p);
		else
		{
			switch (pos)
			{
				case 0: tableInfo.select = p; break;
				case 1: tableInfo.insert = p; break;
				case 2: tableInfo.update = p; break;
				case 3: tableInfo.delete = p; break;
				case 4: tableInfo.create = p; break;
				case 5: tableInfo.drop = p; break;
				case 6: tableInfo.index = p; break;
				case 7: tableInfo.alter = p; break;
				case 8: tableInfo.grantOption = p; break;
			}
		}
	}

	@Override
	public final PrivilegeSet getSource()
	{
		// On every call the stored set is stamped with the owner, the tooltip as grantor and the
		// path as object name, then returned itself, so callers share it. Otherwise each call
		// builds a new set of type "Tables" from the superclass values and parentName.
		if (tableInfo != null)
		{
			tableInfo.owner = owner;
			tableInfo.grantor = tooltip;
			tableInfo.objectName = path;
			return tableInfo;
		}
		PrivilegeSet p = new PrivilegeSet(owner.name,owner.schema,"Tables",parentName);
		p.grantor = tooltip;
		p.objectName = path;
		p.select = super.getValue(0);
		p.insert = super.getValue(1);
		p.update = super.getValue(2);
		p.delete = super.getValue(3);
		p.create = super.getValue(4);
		p.drop = super.getValue(5);
		p.index = super.getValue(6);
		p.alter = super.getValue(7);
		p.grantOption = super.getValue(8);
		p.owner = owner;
		return p;
	}

	@Override
	public final ColumnSpec copy()
	{
		// super.copy shares the set and owner references, so both are replaced with copies. On any
		// exception the trace is printed and node is returned as far as it got, or null if
		// super.copy failed.
		TablesTreeNode node = null;
		try
		{
			node = (TablesTreeNode)super.copy();
			if (tableInfo != null)
				node.tableInfo = tableInfo.copy();
			if (owner != null)
				node.owner = owner.copy();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return node;
	}
}
