package app.ui;

import javax.swing.Icon;

/**
 * Privilege row for a DB2 package with "Bind" and "Execute" columns, and "Control" in front of
 * them when withControl is set. The prototype row and the rows it heads must be built with the
 * same flag, so their columns match.
 */
public final class PackageTreeNode extends ColumnSpec
{
	private static final String[] allNames =
	{
		"Control", "Bind", "Execute"
	};
	private static final String[] grantNames =
	{
		"Bind", "Execute"
	};
	private String packageName;
	private ConnectionInfo packageInfo;
	private PrivilegeSet packageData;
	private boolean withControl;


	/**
	 * Prototype row; only this constructor sets nameWidth and schemaWidth.
	 */
	public PackageTreeNode(boolean withControl)
	{
		super();
		this.withControl = withControl;
		this.values = withControl ? allNames : grantNames;
		this.widths = new int[values.length];
		this.nameHeader = "Package";
		this.nameWidth = 300;
		this.schemaWidth = 150;
	}


	public PackageTreeNode(ConnectionInfo owner, PrivilegeSet pkgPriv, String pkgName, boolean withControl)
	{
		super(owner.user, owner.password);
		this.withControl = withControl;
		this.values = withControl ? allNames : grantNames;
		this.widths = new int[values.length];
		this.nameHeader = "Package";
		this.packageName = pkgName;
		this.packageInfo = owner;
		this.packageData = pkgPriv;
	}

	@Override
	public final Icon getIcon()
	{
		return IconLoader.getIcon("TREE_CONN_PACKAGE");
	}

	@Override
	public final int getValue(int i)
	{
		// Without package privileges the values are held by the base class.
		if (packageData == null)
			return super.getValue(i);

		// Without the Control column, index 0 is Bind.
		switch (withControl ? i : i + 1)
		{
			case 0:
				return packageData.control;
			case 1:
				return packageData.bind;
			case 2:
				return packageData.execute;
			default:
				return 0;
		}
	}

	@Override
	public final void setValue(int i, int value)
	{
		if (packageData == null)
		{
			super.setValue(i, value);
			return;
		}

		switch (withControl ? i : i + 1)
		{
			case 0:
				packageData.control = value;
				break;
			case 1:
				packageData.bind = value;
				break;
			case 2:
				packageData.execute = value;
				break;
		}
	}

	@Override
	public final PrivilegeSet getSource()
	{
		// The held privileges are returned after being stamped with the owner. Otherwise a new
		// set is built from the base column values.
		if (this.packageData != null)
		{
			packageData.owner = this.packageInfo;
			return this.packageData;
		}

		PrivilegeSet privSet = new PrivilegeSet(packageInfo.password, packageInfo.user, "Packages", packageName);

		int first = withControl ? 0 : -1;
		if (withControl)
			privSet.control = super.getValue(0);
		privSet.bind = super.getValue(first + 1);
		privSet.execute = super.getValue(first + 2);

		privSet.owner = this.packageInfo;
		return privSet;
	}

	@Override
	public final ColumnSpec copy()
	{
		// Privileges and package info are copied so the clone does not share them. Null is
		// returned if the base copy fails.
		PackageTreeNode a = null;
		try
		{
			a = (PackageTreeNode)super.copy();
			if (this.packageData != null)
			{
				a.packageData = this.packageData.copy();
			}
			if (this.packageInfo != null)
			{
				a.packageInfo = this.packageInfo.copy();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return a;
	}
}
