/*
 * Turns the node selected in the main window's object tree into an ObjectSelection describing a
 * constraint, handling eight database-specific constraint node classes and a schema folder list.
 * buildConstraintInfo reads the selected tab, takes the tree panel at view index 0 and copies the
 * connection profile, connection and naming fields from the node according to its class. The
 * result is null when tab 0 is not active. It is an ObjectSelection with unset fields when the
 * selected node matches none of the handled classes.
 */
package app.ui;

import com.torsalor.datastudio.schematree.SchemaFolderList;
import com.torsalor.datastudio.schematree.db2.DB2ConstraintNode;
import com.torsalor.datastudio.schematree.informix.InfConstraintNode;
import com.torsalor.datastudio.schematree.mysql.MyConstraintNode;
import com.torsalor.datastudio.schematree.oracle.OraConstraintNode;
import com.torsalor.datastudio.schematree.postgresql.PGConstraintNode;
import com.torsalor.datastudio.schematree.sqlserver.MSConstraintNode;
import com.torsalor.datastudio.schematree.sybase.SybaseConstraintNode;
import com.torsalor.datastudio.schematree.sybaseany.SyAnyConstraintNode;

public final class ConstraintInfoFactory {

    /**
     * Everything here is static; the public constructor holds no state.
     */
    public ConstraintInfoFactory() {
    }

    /**
     * Each constraint branch fills the same seven fields: profile, connection, schemaName (taken
     * from the node's catalog or database), owner, constraint name, tableName and tableSchema.
     */
    public static ObjectSelection buildConstraintInfo(MainFrame mainWindow)
    {
        ObjectSelection objectSelection = null;
        // Only tab 0, the tree view, is handled; any other tab returns null without looking at a
        // node.
        int tabIndex = mainWindow.getSelectedTabIndex();
        if(tabIndex == 0)
        {
            // Created before the node check, so callers receive a non-null selection whenever tab
            // 0 is active, even when nothing suitable is selected.
            objectSelection = new ObjectSelection();
            TreePanel treePanel = (TreePanel)mainWindow.getPanelView(0);
            ObjectTree objectTree = treePanel.view;
            Object node = null;
            // The node is fetched once here and reused by every instanceof test below.
            if((node = objectTree.getSelectedNode()) instanceof DB2ConstraintNode)
            {
                DB2ConstraintNode constraintNode = (DB2ConstraintNode)node;
                objectSelection.connInfo = constraintNode.profile;
                objectSelection.connection = constraintNode.connection;
                // DB2 and Oracle nodes supply the catalog through a method; the other types expose
                // it as a field. The node fields are named as each node class names them.
                objectSelection.schemaName = constraintNode.getProfileName();
                objectSelection.owner = constraintNode.schema;
                objectSelection.name = constraintNode.constraintName;
                objectSelection.tableName = constraintNode.tableName;
                objectSelection.tableSchema = constraintNode.tableSchema;
            } else
            if(node instanceof InfConstraintNode)
            {
                // InfConstraintNode supplies the catalog from catalogName and the table name from
                // its definition field.
                InfConstraintNode constraintNode = (InfConstraintNode)node;
                objectSelection.connInfo = constraintNode.config;
                objectSelection.connection = constraintNode.connection;
                objectSelection.schemaName = constraintNode.catalogName;
                objectSelection.owner = constraintNode.owner;
                objectSelection.name = constraintNode.constraintName;
                objectSelection.tableName = constraintNode.definition;
                objectSelection.tableSchema = constraintNode.constraintOwner;
            } else
            if(node instanceof MSConstraintNode)
            {
                // MSConstraintNode takes the catalog from schemaName; the remaining mapping is
                // explained below.
                MSConstraintNode constraintNode = (MSConstraintNode)node;
                objectSelection.connInfo = constraintNode.serverInfo;
                objectSelection.connection = constraintNode.connection;
                objectSelection.schemaName = constraintNode.schemaName;
                // Its builders pass the owner as tableName and the table as constraintText.
                objectSelection.owner = constraintNode.tableName;
                objectSelection.name = constraintNode.constraintName;
                objectSelection.tableName = constraintNode.constraintText;
                objectSelection.tableSchema = constraintNode.tableRef;
            } else
            if(node instanceof MyConstraintNode)
            {
                // MyConstraintNode takes the catalog from database and the owner from qualifier.
                MyConstraintNode constraintNode = (MyConstraintNode)node;
                objectSelection.connInfo = constraintNode.profile;
                objectSelection.connection = constraintNode.connection;
                objectSelection.schemaName = constraintNode.database;
                objectSelection.owner = constraintNode.qualifier;
                objectSelection.name = constraintNode.constraintName;
                objectSelection.tableName = constraintNode.tableName;
                objectSelection.tableSchema = constraintNode.ownerName;
            } else
            if(node instanceof PGConstraintNode)
            {
                // PGConstraintNode takes the catalog from parentName, the owner from schemaName
                // and the constraint name from name.
                PGConstraintNode constraintNode = (PGConstraintNode)node;
                objectSelection.connInfo = constraintNode.server;
                objectSelection.connection = constraintNode.connection;
                objectSelection.schemaName = constraintNode.parentName;
                objectSelection.owner = constraintNode.schemaName;
                objectSelection.name = constraintNode.name;
                objectSelection.tableName = constraintNode.tableName;
                objectSelection.tableSchema = constraintNode.searchSchema;
            } else
            if(node instanceof OraConstraintNode)
            {
                // OraConstraintNode calls getSchema() for the catalog while also passing its
                // schema field as the owner.
                OraConstraintNode constraintNode = (OraConstraintNode)node;
                objectSelection.connInfo = constraintNode.session;
                objectSelection.connection = constraintNode.connection;
                objectSelection.schemaName = constraintNode.getSchema();
                objectSelection.owner = constraintNode.schema;
                objectSelection.name = constraintNode.constraintName;
                objectSelection.tableName = constraintNode.tableName;
                objectSelection.tableSchema = constraintNode.ownerTable;
            } else
            if(node instanceof SybaseConstraintNode)
            {
                // SybaseConstraintNode uses its database, owner, constraint and table fields.
                SybaseConstraintNode constraintNode = (SybaseConstraintNode)node;
                objectSelection.connInfo = constraintNode.connectionInfo;
                objectSelection.connection = constraintNode.connection;
                objectSelection.schemaName = constraintNode.database;
                objectSelection.owner = constraintNode.owner;
                objectSelection.name = constraintNode.constraint;
                objectSelection.tableName = constraintNode.table;
                objectSelection.tableSchema = constraintNode.tableSchema;
            } else
            if(node instanceof SyAnyConstraintNode)
            {
                // SyAnyConstraintNode fills tableSchema from its schemaName field.
                SyAnyConstraintNode constraintNode = (SyAnyConstraintNode)node;
                objectSelection.connInfo = constraintNode.profile;
                objectSelection.connection = constraintNode.connection;
                objectSelection.schemaName = constraintNode.database;
                objectSelection.owner = constraintNode.owner;
                objectSelection.name = constraintNode.constraintName;
                objectSelection.tableName = constraintNode.tableName;
                objectSelection.tableSchema = constraintNode.schemaName;
            } else
            if(node instanceof SchemaFolderList)
            {
                // A schema folder identifies only a connection and a schema, so owner, name and
                // the table fields are not set here.
                SchemaFolderList schemaList = (SchemaFolderList)node;
                objectSelection.connInfo = schemaList.source;
                objectSelection.connection = schemaList.sourceConnection;
                objectSelection.schemaName = schemaList.schemaName;
            }
        }
        // Null is returned only when tab 0 is not active.
        return objectSelection;
    }
}
