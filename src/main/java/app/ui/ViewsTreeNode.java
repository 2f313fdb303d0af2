/*
 * Row for a view in a privilege grid, holding integer levels for Select, Insert, Update and
 * Delete. When a PrivilegeSet is attached, getValue and setValue read and write its fields
 * directly; without one, they fall back to the ColumnSpec base. getSource returns the attached set
 * or builds a new one from the owner and view name, and in both cases it first sets the set's
 * owner.
 */
package app.ui;

import javax.swing.Icon;

public final class ViewsTreeNode extends ColumnSpec
{
    private ObjectStatus owner;
    /**
     * Null when the no-argument constructor is used, so the values are then kept by the base
     * class.
     */
    private PrivilegeSet viewInfo;
    private String viewName;
    /**
     * Set through setEnabled. When true, getLevel returns 3 instead of 2.
     */
    public boolean readOnly;

    public ViewsTreeNode()
    {
        super();
        // These column widths are set only by the no-argument constructor.
        this.nameWidth = 175;
        this.schemaWidth = 175;
    }

    public ViewsTreeNode(ObjectStatus owner, PrivilegeSet viewInfo, String viewName)
    {
        // owner must not be null, because its schema and name are read here.
        super(owner.schema, owner.name);
        this.viewName = viewName;
        this.owner = owner;
        this.viewInfo = viewInfo;
    }

    @Override
    public final Icon getIcon()
    {
        return IconLoader.getIcon("TREE_CONN_VIEWS");
    }

    @Override
    public final int getValue(int index)
    {
        if (this.viewInfo == null)
            return super.getValue(index);

        switch (index)
        {
            case 0:
                return this.viewInfo.select;
            case 1:
                return this.viewInfo.insert;
            case 2:
                return this.viewInfo.update;
            case 3:
                return this.viewInfo.delete;
            default:;
        }
        // Any index past 3 reads as 0.
        return 0;
    }

    @Override
    public final void setValue(int index, int val)
    {
        if (this.viewInfo == null)
        {
            super.setValue(index, val);
            return;
        }
        switch (index)
        {
            case 0:
                this.viewInfo.select = val;
                break;
            case 1:
                this.viewInfo.insert = val;
                break;
            case 2:
                this.viewInfo.update = val;
                break;
            case 3:
                this.viewInfo.delete = val;
                break;
            // Any index past 3 is ignored.
            default:;
        }
    }

	@Override
	public final int getLevel(int index)
	{
		if (!readOnly)
			return 2;
		else
			return 3;
	}

    @Override
    public final void setEnabled(boolean b)
    {
        // The argument is stored as given, so passing true makes getLevel return 3.
        this.readOnly = b;
    }

    @Override
    public final PrivilegeSet getSource()
    {
		if (this.viewInfo != null)
        {
            // Sets the current owner on the attached set and returns that same object, so changes
            // the caller makes reach this node.
            this.viewInfo.owner = this.owner;
            return this.viewInfo;
        }
        else
        {
            // Without an attached set, owner must not be null. The four values come from the base
            // class through getValue.
            PrivilegeSet info = new PrivilegeSet(this.owner.name, this.owner.schema, "Views", this.viewName);
            info.select = this.getValue(0);
            info.insert = this.getValue(1);
            info.update = getValue(2);
            info.delete = getValue(3);
            info.owner = this.owner;
            return info;
        }
    }

    @Override
    public final ColumnSpec copy()
    {
        ViewsTreeNode nspec = null;
        try
        {
            // Copies the set and the owner, so later edits to the copy do not reach this node. Any
            // exception is printed, and the returned copy may then be null or only partly copied.
            nspec = (ViewsTreeNode)super.copy();
            if (this.viewInfo != null)
                nspec.viewInfo = this.viewInfo.copy();

            if (this.owner != null)
                nspec.owner = (ObjectStatus)this.owner.copy();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return nspec;
    }

    /**
     * The order of these names matches the getValue indices 0 to 3.
     */
    private static String[] operations =
    {
        "Select",
        "Insert",
        "Update",
        "Delete"
    };

    {
        // The instance initializer runs after super() and before each constructor body, so every
        // node gets four operation columns, widths left at zero, and the View header.
        this.values = operations;
        this.widths = new int[operations.length];
        this.nameHeader = "View";
    }
}
