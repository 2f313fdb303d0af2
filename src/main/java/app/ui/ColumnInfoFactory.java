/*
 * Builds an ObjectSelection from the node currently selected in the object tree, but only while
 * the first tab is showing. toColumnInfo takes the tree from panel view 0 and reads its selected
 * node. It then tests that node against each column node type in turn and copies the same six
 * fields (source, connection, schema, table, object and column names) from the first type that
 * matches. A schema folder fills only source, connection and schema. Each call returns a new
 * object, and no state is kept between calls.
 */
package app.ui;

import com.torsalor.datastudio.schematree.SchemaFolderList;
import com.torsalor.datastudio.schematree.db2.DB2ColumnNode;
import com.torsalor.datastudio.schematree.generic.GenColumnNode;
import com.torsalor.datastudio.schematree.informix.InfColumnNode;
import com.torsalor.datastudio.schematree.mysql.MyColumnNode;
import com.torsalor.datastudio.schematree.oracle.OraColumnNode;
import com.torsalor.datastudio.schematree.postgresql.PGColumn73Node;
import com.torsalor.datastudio.schematree.postgresql.PGColumnNode;
import com.torsalor.datastudio.schematree.sqlserver.MSColumnNode;
import com.torsalor.datastudio.schematree.sybase.SybaseColumnNode;
import com.torsalor.datastudio.schematree.sybaseany.SyAnyColumnNode;

/**
 *
 * The factory for the column information.
 *
 */

public final class ColumnInfoFactory
{
    /**
     * Returns null unless the first tab is selected. Panel view 0 must be a TreePanel, or the
     * cast fails. A selected node of any type not listed gives an empty ObjectSelection, not null.
     */
    public static ObjectSelection toColumnInfo(MainFrame c)
    {
        // Stays null and is returned as is when another tab is selected, so callers must handle a
        // null result.
        ObjectSelection ci = null;
        if (c.getSelectedTabIndex() != 0)
        {
            return ci;
        }

        // Created before any type test, so every path past the tab check returns a non-null
        // selection whose fields stay unset unless a branch below fills them.
        ci = new ObjectSelection();
        TreePanel tp = (TreePanel) c.getPanelView(0);
        ObjectTree tree = tp.view;
        // A null selected node matches none of the instanceof tests below, so it also yields an
        // empty selection.
        ScriptNode tn = tree.getSelectedNode();

        // Each branch casts to its own concrete class to read the fields, because the fields are
        // read through that class. A new column node type needs its own branch here, or selecting
        // it gives an empty selection.
        if (tn instanceof DB2ColumnNode)
        {
            DB2ColumnNode n = (DB2ColumnNode) tn;
            ci.source = n.source;
            ci.connection = n.connection;
            ci.schemaName = n.schemaName;
            ci.tableName = n.tableName;
            ci.objectName = n.objectName;
            ci.columnName = n.columnName;
        }
        else if (tn instanceof GenColumnNode)
        {
            GenColumnNode n = (GenColumnNode) tn;
            ci.source = n.source;
            ci.connection = n.connection;
            ci.schemaName = n.schemaName;
            ci.tableName = n.tableName;
            ci.objectName = n.objectName;
            ci.columnName = n.columnName;
        }
        else if (tn instanceof InfColumnNode)
        {
            InfColumnNode n = (InfColumnNode) tn;
            ci.source = n.source;
            ci.connection = n.connection;
            ci.schemaName = n.schemaName;
            ci.tableName = n.tableName;
            ci.objectName = n.objectName;
            ci.columnName = n.columnName;
        }
        else if (tn instanceof MyColumnNode)
        {
            MyColumnNode n = (MyColumnNode) tn;
            ci.source = n.source;
            ci.connection = n.connection;
            ci.schemaName = n.schemaName;
            ci.tableName = n.tableName;
            ci.objectName = n.objectName;
            ci.columnName = n.columnName;
        }
        else if (tn instanceof OraColumnNode)
        {
            OraColumnNode n = (OraColumnNode) tn;
            ci.source = n.source;
            ci.connection = n.connection;
            ci.schemaName = n.schemaName;
            ci.tableName = n.tableName;
            ci.objectName = n.objectName;
            ci.columnName = n.columnName;
        }
        else if (tn instanceof PGColumnNode)
        {
            PGColumnNode n = (PGColumnNode) tn;
            ci.source = n.source;
            ci.connection = n.connection;
            ci.schemaName = n.schemaName;
            ci.tableName = n.tableName;
            ci.objectName = n.objectName;
            ci.columnName = n.columnName;
        }
        else if (tn instanceof PGColumn73Node)
        {
            PGColumn73Node n = (PGColumn73Node) tn;
            ci.source = n.source;
            ci.connection = n.connection;
            ci.schemaName = n.schemaName;
            ci.tableName = n.tableName;
            ci.objectName = n.objectName;
            ci.columnName = n.columnName;
        }
        else if (tn instanceof MSColumnNode)
        {
            MSColumnNode n = (MSColumnNode) tn;
            ci.source = n.source;
            ci.connection = n.connection;
            ci.schemaName = n.schemaName;
            ci.tableName = n.tableName;
            ci.objectName = n.objectName;
            ci.columnName = n.columnName;
        }
        else if (tn instanceof SybaseColumnNode)
        {
            SybaseColumnNode n = (SybaseColumnNode) tn;
            ci.source = n.source;
            ci.connection = n.connection;
            ci.schemaName = n.schemaName;
            ci.tableName = n.tableName;
            ci.objectName = n.objectName;
            ci.columnName = n.columnName;
        }
        else if (tn instanceof SyAnyColumnNode)
        {
            SyAnyColumnNode n = (SyAnyColumnNode) tn;
            ci.source = n.source;
            ci.connection = n.connection;
            ci.schemaName = n.schemaName;
            ci.tableName = n.tableName;
            ci.objectName = n.objectName;
            ci.columnName = n.columnName;
        }

        else if (tn instanceof SchemaFolderList)
        {
            // A schema folder has no table, object or column, so those fields stay unset. The
            // connection comes from sourceConnection.
            SchemaFolderList n = (SchemaFolderList) tn;

            // tableName, objectName and columnName are left at their defaults for this node type.
            ci.source = n.source;
            ci.connection = n.sourceConnection;
            ci.schemaName = n.schemaName;
        }

        // The result holds whatever the matched branch copied, or only defaults if no branch
        // matched.
        return ci;
    }

} // class ColumnInfoFactory
