/*
 * Builds an ObjectSelection from the node selected in the object tree, for rule nodes of three
 * database kinds and for schema folder lists. Each rule node kind supplies its server, connection,
 * database, owner or schema, and rule name, while a folder list supplies only server, connection
 * and catalog.
 */
package app.ui;

import com.torsalor.datastudio.schematree.SchemaFolderList;
import com.torsalor.datastudio.schematree.postgresql.PGRuleNode;
import com.torsalor.datastudio.schematree.sqlserver.MSRuleNode;
import com.torsalor.datastudio.schematree.sybase.SybaseRuleNode;

public final class RuleInfoFactory
{
    /**
     * Returns null unless the first tab is selected; any other selected node type gives a
     * selection whose fields are left unset.
     */
    public static
    ObjectSelection fromNode(MainFrame mw)
    {
        TreePanel tp;
        ObjectTree objTree;
        ScriptNode selNode;
        ObjectSelection information = null;
        if (mw.getSelectedTabIndex() == 0)
        {
            information = new ObjectSelection();
            // Assumes the view of panel 0 is a TreePanel; any other type throws ClassCastException
            // here.
            tp = (TreePanel) mw.getPanelView(0);
            objTree = tp.view;
            selNode = objTree.getSelectedNode();
            if (selNode instanceof MSRuleNode)
            {
                MSRuleNode node = (MSRuleNode) selNode;
                information.connectionInfo = node.server;
                information.connection = node.connection;
                information.catalog = node.database;
                // SQL Server and Sybase rule nodes supply an owner for the schema, while the
                // PostgreSQL node supplies a schema field.
                information.schema = node.owner;
                information.objectName = node.ruleName;
            }
            else if (selNode instanceof PGRuleNode)
            {
                PGRuleNode node = (PGRuleNode) selNode;
                information.connectionInfo = node.server;
                information.connection = node.connection;
                information.catalog = node.database;
                information.schema = node.schema;
                information.objectName = node.name;
            }
            else if (selNode instanceof SybaseRuleNode)
            {
                SybaseRuleNode node = (SybaseRuleNode) selNode;
                information.connectionInfo = node.server;
                information.connection = node.connection;
                information.catalog = node.database;
                information.schema = node.owner;
                information.objectName = node.ruleName;
            }
            else if (selNode instanceof SchemaFolderList)
            {
                SchemaFolderList node = (SchemaFolderList) selNode;
                information.connectionInfo = node.source;
                information.connection = node.connection;
                // The catalog comes from schemaName, and schema and objectName are left unset for
                // a folder list.
                information.catalog = node.schemaName;
            }
        }
        return information;
    }
}
