/*
 * Shows a database folder as a column row with two integer columns, Create and Temp. These columns
 * read and write a wrapped PrivilegeSet, or use the values stored by the base class when no set is
 * wrapped. getSource turns those stored values into a new PrivilegeSet.
 */
package app.ui;

import javax.swing.Icon;

@SuppressWarnings("FieldCanBeLocal")
public final class DatabaseFolderNode extends ColumnSpec
{
	private PrivilegeSet databaseNode;
	private ConnectionInfo connection;
	private String grantee;

	/**
	 * These are the column headers. Their order fixes the index mapping in getValue and setValue,
	 * where index 0 is create and index 1 is temp.
	 */
	private final static String[] childTypes =
	{
			"Create",
			"Temp"
	};

	public DatabaseFolderNode(ConnectionInfo connection, PrivilegeSet node, String grantee)
	{
		super("", connection.name);
		this.values = childTypes;
		this.widths = new int[this.values.length];
		this.nameHeader = "Database";

		this.grantee = grantee;
		this.connection = connection;
		databaseNode = node;
	}

	public DatabaseFolderNode()
	{
		this.values = childTypes;
		this.widths = new int[this.values.length];
		this.nameHeader = "Database";
		this.nameWidth = 200;
	}

	@Override
	public final boolean isVisible()
	{
		return false;
	}

	@Override
	public final Icon getIcon()
	{
		return IconLoader.getIcon("TREE_CONN_DATABASE");
	}

	@Override
	public final int getValue(int index)
	{
		if (this.databaseNode == null)
			return super.getValue(index);
		switch (index)
		{
			case 0:
				return this.databaseNode.create;
			case 1:
				return this.databaseNode.temp;
		}
		// While a set is wrapped, any index other than 0 or 1 reads as 0, and setValue ignores it.
		return 0;
	}

	@Override
	public final void setValue(int index, int value)
	{
		if (this.databaseNode == null)
		{
			super.setValue(index, value);
			return;
		}

		switch (index)
		{
			case 0:
				this.databaseNode.create = value;
				break;
			case 1:
				this.databaseNode.temp = value;
				break;
		}
	}

	@Override
	public final PrivilegeSet getSource()
	{
		if (this.databaseNode != null) return this.databaseNode;

		// This needs connection to be set, as the three-argument constructor does.
		PrivilegeSet retVal = new PrivilegeSet(this.connection.name, "", "Databases", this.grantee);
		retVal.create = super.getValue(0);
		retVal.temp = super.getValue(1);
		return retVal;
	}

	@Override
	public final ColumnSpec copy()
	{
		DatabaseFolderNode retVal = null;
		try
		{
			retVal = (DatabaseFolderNode) super.copy();

			if (this.databaseNode != null)
				retVal.databaseNode = this.databaseNode.copy();
			if (this.connection != null)
				retVal.connection = this.connection.deepCopy();
		}
		catch (Exception e)
		{
		    e.printStackTrace();
		}
		return retVal;
	}
}
