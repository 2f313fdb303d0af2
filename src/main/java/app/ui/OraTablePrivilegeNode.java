/*
 * A privilege row for a table-like object whose columns depend on objectType and mode. When
 * objectType is 8, the first five columns (Select through Alter) are always present, and Index and
 * References are added in mode 0. Any other objectType adds On Commit Refresh and Query ReWrite.
 * In mode 0 they sit after Index and References; in other modes they replace them. getValue and
 * setValue map a column index to a PrivilegeSet field when a set is bound, and otherwise use
 * ColumnSpec's own storage. getSource returns the bound set, or builds one from that storage using
 * the same index layout.
 */
package app.ui;

import javax.swing.Icon;

/**
 *
 * Provides an editable table privilege node.
 *
 */

public final class OraTablePrivilegeNode extends ColumnSpec
{
    /**
     * Seven labels, used when objectType is 8 and mode is 0.
     */
    private static final String[] tablePrivileges =
    {
        "Select",
        "Insert",
        "Update",
        "Delete",
        "Alter",
        "Index",
        "References"
    };

    /**
     * Five labels, used when objectType is 8 and mode is anything other than 0.
     */
    private static final String[] basicPrivileges =
    {
        "Select",
        "Insert",
        "Update",
        "Delete",
        "Alter"
    };

    /**
     * Nine labels, used for any objectType other than 8 in mode 0. Indexes 7 and 8 are the two
     * refresh/rewrite columns.
     */
    private static final String[] objectPrivileges =
    {
        "Select",
        "Insert",
        "Update",
        "Delete",
        "Alter",
        "Index",
        "References",
        "On Commit Refresh",
        "Query ReWrite"
    };

    /**
     * Seven labels, used for any objectType other than 8 when mode is not 0. Indexes 5 and 6 are
     * On Commit Refresh and Query ReWrite.
     */
    private static final String[] materializedPrivileges =
    {
        "Select",
        "Insert",
        "Update",
        "Delete",
        "Alter",
        "On Commit Refresh",
        "Query ReWrite"
    };

    private PrivilegeSet tableInfo;
    private TableDef owner;

    private int objectType;
    private int mode;
    private String tableType;

    public OraTablePrivilegeNode(int mode, int objectType)
    {
        super();

        this.objectType = objectType;
        this.mode = mode;

        // Example: mode 1 with objectType 3 takes the else branch and then the inner else, which
        // gives materializedPrivileges with 7 columns.
        if (objectType == 8)
        {
            if (mode == 0)
            {
                values = tablePrivileges;
            }
            else
            {
                values = basicPrivileges;
            }
        }
        else
        {
            if (mode == 0)
            {
                values = objectPrivileges;
            }
            else
            {
                values = materializedPrivileges;
            }
        }

        // Sized after values is chosen, so each label gets one width slot.
        widths = new int[values.length];
        nameHeader = "Table";
        nameWidth = 90;
        schemaWidth = 60;
    }

    public OraTablePrivilegeNode(
        TableDef owner,
        PrivilegeSet tableInfo,
        String tableType,
        int mode,
        int objectType)
    {
        // owner must be non-null, because its schema and name are read before anything else.
        super(owner.schema, owner.name);

        this.objectType = objectType;
        this.mode = mode;

        if (objectType == 8)
        {
            if (mode == 0)
            {
                values = tablePrivileges;
            }
            else
            {
                values = basicPrivileges;
            }
        }
        else
        {
            if (mode == 0)
            {
                values = objectPrivileges;
            }
            else
            {
                values = materializedPrivileges;
            }
        }

        widths = new int[values.length];
        nameHeader = "Table";
        // tableType is kept for getSource, which passes it on when it has to build a new
        // PrivilegeSet.
        this.tableType = tableType;
        this.owner = owner;
        this.tableInfo = tableInfo;
    }

    @Override
    public final Icon getIcon()
    {
        return IconLoader.getIcon("TREE_CONN_TABLES");
    }

    @Override
    public final int getValue(int index)
    {
        if (tableInfo == null)
        {
            return super.getValue(index);
        }

        switch (index)
        {
            case 0:
                {
                    return tableInfo.select;
                }
            case 1:
                {
                    return tableInfo.insert;
                }
            case 2:
                {
                    return tableInfo.update;
                }
            case 3:
                {
                    return tableInfo.delete;
                }
            case 4:
                {
                    return tableInfo.alter;
                }

            // Index 5 means Index in mode 0, and On Commit Refresh in mode 1 when objectType is
            // not 8. Otherwise control falls into the later cases. Example: mode 1 with objectType
            // 8 matches nothing in cases 5 to 8 and reaches the return of 0.
            case 5:
                {
                    if (mode == 0)
                    {
                        return tableInfo.index;
                    }
                    else if (mode == 1 && (objectType != 8))
                    {
                        return tableInfo.onCommitRefresh;
                    }
                    // fall through if nothing

                }
            // Mirrors case 5: References in mode 0, or Query ReWrite in mode 1 when objectType is
            // not 8.
            case 6:
                {
                    if (mode == 0)
                    {
                        return tableInfo.references;
                    }
                    else if (mode == 1 && (objectType != 8))
                    {
                        return tableInfo.queryRewrite;
                    }
                    // fall through if nothing

                }
            // Indexes 7 and 8 exist only in the nine-column layout, so they are read only when
            // mode is 0 and objectType is not 8.
            case 7:
                {
                    if (mode == 0 && (objectType != 8))
                    {
                        return tableInfo.onCommitRefresh;
                    }
                    // fall through

                }
            case 8:
                {
                    if (mode == 0 && (objectType != 8))
                    {
                        return tableInfo.queryRewrite;
                    }
                }

        }
        // Reached for any index outside 0 to 8, and for any fall-through that matched no
        // condition.
        return 0;
    }

    @Override
    public final void setValue(int index, int value)
    {
        if (tableInfo == null)
        {
            super.setValue(index, value);
            return;
        }

        switch (index)
        {
            case 0:
                {
                    tableInfo.select = value;
                    break;
                }

            case 1:
                {
                    tableInfo.insert = value;
                    break;
                }

            case 2:
                {
                    tableInfo.update = value;
                    break;
                }

            case 3:
                {
                    tableInfo.delete = value;
                    break;
                }

            case 4:
                {
                    tableInfo.alter = value;
                    break;
                }

            // The same layout as getValue. When no condition matches, control falls through cases
            // 6 to 8 and the switch ends without writing, so the value is dropped.
            case 5:
                {
                    if (mode == 0)
                    {
                        tableInfo.index = value;
                        break;
                    }
                    else if (mode == 1 && (objectType != 8))
                    {
                        tableInfo.onCommitRefresh = value;
                        break;
                    }
                    // else fall through

                }

            case 6:
                {
                    if (mode == 0)
                    {
                        tableInfo.references = value;
                        break;
                    }
                    else if (mode == 1 && (objectType != 8))
                    {
                        tableInfo.queryRewrite = value;
                        break;
                    }
                    // else fall through

                }

            case 7:
                {
                    if (mode == 0 && (objectType != 8))
                    {
                        tableInfo.onCommitRefresh = value;
                        break;
                    }
                    // else fall through

                }

            // Last case. In mode 0 with objectType not 8 it writes queryRewrite; otherwise the
            // switch ends with nothing written.
            case 8:
                {
                    if (mode == 0 && (objectType != 8))
                    {
                        tableInfo.queryRewrite = value;
                        break;
                    }
                }
        }
    }

    @Override
    public final PrivilegeSet getSource()
    {
        if (tableInfo != null)
        {
            tableInfo.owner = owner;
            return tableInfo;
        }

        // Unbound path: builds a fresh set under "Tables" with tableType, reading stored values by
        // the same column layout. owner must be non-null.
        PrivilegeSet ti = new PrivilegeSet(owner.name, owner.schema, "Tables", tableType);
        // With objectType 8, onCommitRefresh and queryRewrite are never assigned on the new set.
        if (objectType == 8)
        {
            ti.select = super.getValue(0);
            ti.insert = super.getValue(1);
            ti.update = super.getValue(2);
            ti.delete = super.getValue(3);
            ti.alter = super.getValue(4);
            if (mode == 0)
            {
                ti.index = super.getValue(5);
                ti.references = super.getValue(6);
            }
        }
        else
        {
            ti.select = super.getValue(0);
            ti.insert = super.getValue(1);
            ti.update = super.getValue(2);
            ti.delete = super.getValue(3);
            ti.alter = super.getValue(4);
            if (mode == 0)
            {
                ti.index = super.getValue(5);
                ti.references = super.getValue(6);
                ti.onCommitRefresh = super.getValue(7);
                ti.queryRewrite = super.getValue(8);
            }
            else
            {
                ti.onCommitRefresh = super.getValue(5);
                ti.queryRewrite = super.getValue(6);
            }
        }

        // The owner is attached on both paths, so callers always see the current owner on the
        // returned set.
        ti.owner = owner;
        return ti;
    }

    @Override
    public final ColumnSpec copy()
    {
        OraTablePrivilegeNode n = null;
        try
        {
            // If an exception is thrown, it is printed and n is returned as far as it was filled.
            // That is null when super.copy failed.
            n = (OraTablePrivilegeNode) super.copy();
            if (tableInfo != null)
            {
                // The clone gets the result of tableInfo.copy() in place of the original's
                // reference.
                n.tableInfo = tableInfo.copy();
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

} // class OraTablePrivilegeNode
