package app.ui;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * A redo log group of Oracle's V$LOG. children holds the group's member files (QualifiedName
 * rows).
 */
public final class RedoLogGroupInfo
    extends ObjectNameInfo
    implements Cloneable
{
    public String groupNumber;
    public String sequenceNumber;
    public BigDecimal sizeBytes;
    public String memberCount;
    public String archived;
    public String status;
    public String firstChangeNumber;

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
