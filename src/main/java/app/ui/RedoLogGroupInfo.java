package app.ui;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * A redo log group of Oracle's V$LOG, held in column-spec fields: the group number in name, the
 * sequence number in type, the size in bytes in defaultValue, the member count in refSchema,
 * ARCHIVED in refTable, STATUS in checkCondition and the first change number in collation.
 * children holds the group's member files (QualifiedName rows).
 */
public final class RedoLogGroupInfo
    extends ObjectNameInfo
    implements Cloneable
{
    public String name;
    public String type;
    public BigDecimal defaultValue;
    public String refSchema;
    public String refTable;
    public String checkCondition;
    public String collation;

    public RedoLogGroupInfo()
    {
        children = new ArrayList();
    }

    /**
     * A copy with its own member list, whose entries are copies too. Null if cloning fails.
     */
    public final RedoLogGroupInfo copy()
    {
        RedoLogGroupInfo result = null;
        try
        {
            result = (RedoLogGroupInfo) super.clone();
            if (children != null)
            {
                result.children = new ArrayList();
                for (int i = 0; i < children.size(); i++)
                    result.children.add(((QualifiedName) children.get(i)).copy());
            }
        }
        catch (Exception e)
        {
        }
        return result;
    }
}
