/*
 * Maps four permission columns (Select, Insert, Update and Delete) onto one of two stores. When a
 * PrivilegeSet is loaded, the columns read and write it; otherwise they use the values held by
 * ColumnSpec. getSource turns whichever store is active into a PrivilegeSet whose owner is parent.
 * copy clones the view and parent, so edits to a copy leave the original alone.
 */
package app.ui;

import javax.swing.Icon;

final public class ViewPropertiesPage extends ColumnSpec
{
    private static String[] permissionNames = { "Select", "Insert", "Update", "Delete" };
    private String grantee = null;
    private ObjectStatus parent = null;
    private PrivilegeSet view = null;


    public ViewPropertiesPage()
    {
        this.values = permissionNames;
        // An array of zeros, one entry per permission name.
        this.widths = new int[permissionNames.length];
        this.nameHeader = "View";
        this.nameWidth = 150;
        this.schemaWidth = 150;
    }


    @Override
    public final Icon getIcon()
    {
        return IconLoader.getIcon("TREE_CONN_VIEWS");
    }


    @Override
    public final int getValue(int col)
    {
        int rc = 0;

        if (this.view == null)
        {
            rc = super.getValue(col);
        }
        else
        {
            // With a view present, columns outside 0 to 3 leave rc at 0.
            switch (col)
            {
                case 0:
                    rc = this.view.select;
                    break;
                case 1:
                    rc = this.view.insert;
                    break;
                case 2:
                    rc = this.view.update;
                    break;
                case 3:
                    rc = this.view.delete;
                    break;
            }
        }
        return rc;
    }


    @Override
    public final void setValue(int col, int value)
    {
        if (this.view == null)
        {
            super.setValue(col, value);
        }
        else
        {
            // With a view present, an out-of-range column is ignored rather than passed to the
            // superclass.
            switch (col)
            {
                case 0:
                    this.view.select = value;
                    break;
                case 1:
                    this.view.insert = value;
                    break;
                case 2:
                    this.view.update = value;
                    break;
                case 3:
                    this.view.delete = value;
                    break;
            }
        }
    }


    @Override
    public final PrivilegeSet getSource()
    {
        if (this.view != null)
        {
            // Returns the loaded set itself, not a copy, after setting its owner to parent, so
            // callers that change it change this page's state.
            this.view.owner = this.parent;
            return this.view;
        }

        // This path reads parent.catalog, so parent must be set whenever view is null. It also
        // copies a fifth value, column 4, into references.
        PrivilegeSet priv = new PrivilegeSet(this.parent.catalog, this.parent.schema, "Views", this.grantee);
        priv.select = super.getValue(0);
        priv.insert = super.getValue(1);
        priv.update = super.getValue(2);
        priv.delete = super.getValue(3);
        priv.references = super.getValue(4);
        priv.owner = this.parent;
        return priv;
    }


    @Override
    public final ColumnSpec copy()
    {
        ViewPropertiesPage elem = null;

        try
        {
            elem = (ViewPropertiesPage)super.copy();

            if (this.view != null)
            {
                elem.view = this.view.copy();
            }
            if (this.parent != null)
            {
                elem.parent = (ObjectStatus)this.parent.copy();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return elem;
    }

}
