/*
 * Represents a package row in a privilege grid with a single Execute column. When built with a
 * PrivilegeSet, reads and writes of that column go straight to the set. Otherwise they fall back
 * to the base class's own storage, and getSource builds a new set from that storage.
 */
package app.ui;

import javax.swing.Icon;

public final class PackageNode extends ColumnSpec
{
	private static final String[] actionNames =
	{
		"Execute"
	};
	private String packageName;
	private ConnectionInfo packageInfo;
	private PrivilegeSet packageData;


	public PackageNode()
	{
		super();
		this.values = actionNames;
		// One width slot per action column, zero until set.
		this.widths = new int[actionNames.length];
		this.nameHeader = "Package";
		this.nameWidth = 300;
		this.schemaWidth = 150;
	}


	public PackageNode(ConnectionInfo owner, PrivilegeSet pkgPriv, String pkgName)
	{
		super(owner.user, owner.password);
		this.values = actionNames;
		this.widths = new int[actionNames.length];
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
		// With no backing set, the base class holds the value.
		if (packageData == null)
			return super.getValue(i);

		switch (i)
		{

			case 0:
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

		switch (i)
		{

			case 0:
				packageData.execute = value;
				break;

		}

	}

	@Override
	public final PrivilegeSet getSource()
	{
		if (this.packageData != null)
		{
			// The owner is set again on each call, so the returned set points at this node's
			// connection info.
			packageData.owner = this.packageInfo;
			return this.packageData;
		}

		PrivilegeSet privSet = new PrivilegeSet(packageInfo.password, packageInfo.user, "Packages", packageName);

		privSet.execute = super.getValue(0);

		privSet.owner = this.packageInfo;
		return privSet;
	}

	@Override
	public final ColumnSpec copy()
	{
		PackageNode a = null;
		try
		{
			// If super.copy throws, the catch prints it and null is returned. Otherwise
			// packageData and packageInfo are replaced by their own copy() results instead of
			// pointing at this node's objects.
			a = (PackageNode)super.copy();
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
