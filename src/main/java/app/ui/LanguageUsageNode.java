/*
 * A single-column "Usage" privilege row for a language. getValue and setValue read and write the
 * bound PrivilegeSet when there is one. Otherwise they use the values stored by the ColumnSpec
 * base. getSource returns the bound set with its owner refreshed, or builds a new set from the
 * stored value.
 */
package app.ui;

/**
 *
 * Provides an editable language usage node.
 *
 */

public final class LanguageUsageNode extends ColumnSpec
{
    private static final String[] usageLabels =
    {
        "Usage"
    };

    private PrivilegeSet info;
    private TableDef owner;

    private String name6;

    public LanguageUsageNode()
    {
        super();

        values = usageLabels;
        // One width slot for each label, so one here.
        widths = new int[values.length];
        nameHeader = "Language";
    }

    @Override
    public final int getValue(int index)
    {
        if (info == null)
        {
            return super.getValue(index);
        }

        // Only index 0 maps to a field. Any other index falls out of the switch, so it reads as 0
        // and writes are ignored.
        switch (index)
        {
            case 0:          // Usage
                {
                    return info.usage;
                }
        }

        return 0;
    }

    @Override
    public final void setValue(int index, int value)
    {
        if (info == null)
        {
            super.setValue(index, value);
            return;
        }

        switch (index)
        {
            case 0:          // Usage
                {
                    info.usage = value;
                    break;
                }
        }
    }

    @Override
    public final PrivilegeSet getSource()
    {
        if (info != null)
        {
            info.owner = owner;
            return info;
        }

        // Reached only when no set is bound. owner must be non-null here, or reading owner.name
        // throws.
        PrivilegeSet ti = new PrivilegeSet(owner.name, owner.schema, "Languages", name6);
        ti.usage = super.getValue(0);

        ti.owner = owner;
        return ti;
    }

    @Override
    public final ColumnSpec copy()
    {
        LanguageUsageNode n = null;
        try
        {
            // If super.copy or either nested copy throws, the stack trace is printed and n is
            // returned as far as it got. That is null when super.copy itself failed.
            n = (LanguageUsageNode) super.copy();
            if (info != null)
            {
                // The clone gets the result of info.copy() in place of the original's reference.
                n.info = info.copy();
            }
            if (owner != null)
            {
                n.owner = (TableDef)owner.copy();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return n;
    }

} // class LanguageUsageNode
