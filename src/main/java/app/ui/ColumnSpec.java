/*
 * Holds a named column set made of parallel arrays: header strings in values and integer widths in
 * widths, plus display flags. It can copy itself and compare widths with another spec. Both arrays
 * stay null until they are assigned, so getColumnCount, hasValues and differs need values set
 * first, and widths must be at least as long as values.
 */
package app.ui;

import javax.swing.Icon;

public class ColumnSpec
    implements Cloneable
{

    public ColumnSpec()
    {
        this("empty", "default");
    }

    public ColumnSpec(String name, String schema)
    {
        values = null;
        widths = null;
        enabled = true;
        nameHeader = "Name";
        nameWidth = 100;
        schemaHeader = "Schema";
        schemaWidth = 100;
        visible = true;
        this.name = name;
        this.schema = schema;
    }

    /**
     * Returns true as soon as any width is nonzero. For widths {0, 0, 5} it returns true at index
     * 2; all zeros give false.
     */
    public final boolean hasValues()
    {
        int i = getColumnCount();
        for(int j = 0; j < i; j++)
            if(getValue(j) != 0)
                return true;

        return false;
    }

    public boolean isVisible()
    {
        return visible;
    }

    public Icon getIcon()
    {
        return IconLoader.getIcon("TREE_CONN_TABLES");
    }

    public final String getHeader(int i)
    {
        return values[i];
    }

    public final int getColumnCount()
    {
        return values.length;
    }

    public int getValue(int i)
    {
        return widths[i];
    }

    public void setValue(int i, int j)
    {
        widths[i] = j;
    }

    /**
     * The index is ignored. The result depends only on the enabled flag: 2 when disabled, 3 when
     * enabled.
     */
    public int getLevel(int i)
    {
        if(!enabled)
            return 2;
        else
            return 3;
    }

    public void setEnabled(boolean flag)
    {
        enabled = flag;
    }

    public PrivilegeSet getSource()
    {
        return null;
    }

    /**
     * Compares widths index by index up to spec's column count, so other needs at least that many
     * widths. Extra widths in other are not compared.
     */
    public static boolean differs(ColumnSpec spec, ColumnSpec other)
    {
        int i = spec.getColumnCount();
        for(int j = 0; j < i; j++)
            if(spec.getValue(j) != other.getValue(j))
                return true;

        return false;
    }

    /**
     * A clone would share both arrays, so each is replaced with a fresh copy. Changing a width in
     * the copy leaves the original untouched.
     */
    public ColumnSpec copy()
    {
        ColumnSpec result = null;
        try
        {
            result = (ColumnSpec)super.clone();
            result.values = new String[values.length];
            System.arraycopy(values, 0, result.values, 0, values.length);
            result.widths = new int[widths.length];
            System.arraycopy(widths, 0, result.widths, 0, widths.length);
        }
        catch(Exception exception)
        {
            System.out.println(exception.toString());
        }
        return result;
    }

    public String[] values;
    public int widths[];
    private boolean enabled;
    public String nameHeader;
    public int nameWidth;
    public String schema;
    public String schemaHeader;
    public int schemaWidth;
    public String name;
    public String path;
    public boolean visible;
    public String tooltip;
}
