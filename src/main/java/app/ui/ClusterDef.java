package app.ui;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * An Oracle cluster as read from SYS.ALL_CLUSTERS, or as edited in the cluster dialog. Storage
 * and physical attributes stay as the strings read and are left out of scripts when null or
 * empty; columns holds the cluster key columns (ColumnInfo).
 */
public final class ClusterDef
    extends ObjectNameInfo
    implements Cloneable
{
    public String catalog;
    public String owner;
    public String name;

    /** INDEX or HASH. */
    public String type;
    public BigDecimal size;
    public String hashKeys;
    /** The hash expression; null or empty for the default hash function. */
    public String hashIs;
    public String singleTable;
    public String rowDependencies;
    /** YES, NO or DEFAULT. */
    public String cache;
    public String parallel;

    public String tablespace;
    public String pctFree;
    public String pctUsed;
    public String initTrans;
    public String maxTrans;
    public String initial;
    public String next;
    public String minExtents;
    public String maxExtents;
    public String pctIncrease;
    public String freeLists;
    public String freeListGroups;

    public ArrayList columns = new ArrayList();

    public ClusterDef(String catalog, String owner, String name)
    {
        this.catalog = catalog;
        this.owner = owner;
        this.name = name;
    }

    public final void addColumn(ColumnInfo column)
    {
        columns.add(column);
    }

    /**
     * The cluster name qualified with its owner, quoted with q1 and q2 when given.
     */
    public final String qualifiedName(ServerProfile info, String q1, String q2)
    {
        return buildQualifiedName(info, true, q1, q2, owner, name);
    }

    /**
     * A copy whose column list and columns are its own. Null if cloning fails.
     */
    public final ClusterDef copy()
    {
        ClusterDef result = null;
        try
        {
            result = (ClusterDef) super.clone();
            if (columns != null)
            {
                result.columns = new ArrayList();
                for (int i = 0; i < columns.size(); i++)
                    result.columns.add(((ColumnInfo) columns.get(i)).copy());
            }
        }
        catch (Exception e)
        {
        }
        return result;
    }
}
