/*
 * Collects the identifying details of the data type selected in the schema tree into an
 * ObjectSelection. It acts only while the first main tab is selected and returns null otherwise.
 * Each supported node class keeps its profile, connection, catalog, schema and type name in
 * differently named fields, and the chain of instanceof checks copies them into the same five
 * selection fields.
 */
package app.ui;

import com.torsalor.datastudio.schematree.SchemaFolderList;
import com.torsalor.datastudio.schematree.db2.DB2UDDTNode;
import com.torsalor.datastudio.schematree.informix.InfDatatypeNode;
import com.torsalor.datastudio.schematree.postgresql.PGTypeNode;
import com.torsalor.datastudio.schematree.sqlserver.MSUDDTNode;
import com.torsalor.datastudio.schematree.sybase.SybaseUDDTNode;
import com.torsalor.datastudio.schematree.sybaseany.SyAnyDomainNode;

public final class DatatypeInfoFactory {

    public static ObjectSelection buildDatatypeInfo(MainFrame mainWindow) {

        ObjectSelection info = null;

        int tabIndex = mainWindow.getSelectedTabIndex();
        // tab 0 holds the schema tree
        if (tabIndex == 0) {
            // Created before the node is inspected, so a selection of any other node type, or no
            // selection, still returns an empty ObjectSelection rather than null.
            info = new ObjectSelection();

            // Assumes panel 0 is a TreePanel; the cast throws ClassCastException otherwise.
            TreePanel objectTreePanel = (TreePanel)mainWindow.getPanelView(0);
            ObjectTree objectTree = objectTreePanel.view;
            ScriptNode node = objectTree.getSelectedNode();

            // The first matching check wins and copies that node's fields; the mapping differs per
            // class, e.g. a SQL Server node supplies database as catalog and name as type name, a
            // PostgreSQL node supplies filter as catalog.
            if (node instanceof DB2UDDTNode) {
                DB2UDDTNode udtNode = (DB2UDDTNode)node;
                info.source = udtNode.connectionInfo;
                info.connection = udtNode.connection;
                info.catalog = udtNode.getCatalogName();
                info.schema = udtNode.schema;
                info.typeName = udtNode.typeName;
            }
            else if (node instanceof InfDatatypeNode) {
                InfDatatypeNode udtNode = (InfDatatypeNode)node;
                info.source = udtNode.serverContext;
                info.connection = udtNode.connection;
                info.catalog = udtNode.databaseName;
                info.schema = udtNode.owner;
                info.typeName = udtNode.typeName;
            }
            else if (node instanceof MSUDDTNode) {
                MSUDDTNode udtNode = (MSUDDTNode)node;
                info.source = udtNode.serverInfo;
                info.connection = udtNode.connection;
                info.catalog = udtNode.database;
                info.schema = udtNode.schema;
                info.typeName = udtNode.name;
            }
            else if (node instanceof PGTypeNode) {
                PGTypeNode udtNode = (PGTypeNode)node;
                info.source = udtNode.config;
                info.connection = udtNode.connection;
                info.catalog = udtNode.filter;
                info.schema = udtNode.schemaName;
                info.typeName = udtNode.typeName;
            }
            else if (node instanceof SyAnyDomainNode) {
                SyAnyDomainNode udtNode = (SyAnyDomainNode)node;
                info.source = udtNode.profile;
                info.connection = udtNode.connection;
                info.catalog = udtNode.database;
                info.schema = udtNode.owner;
                info.typeName = udtNode.domainName;
            }
            else if (node instanceof SybaseUDDTNode) {
                SybaseUDDTNode udtNode = (SybaseUDDTNode)node;
                info.source = udtNode.server;
                info.connection = udtNode.connection;
                info.catalog = udtNode.databaseName;
                info.schema = udtNode.ownerName;
                info.typeName = udtNode.typeName;
            }
            else if (node instanceof SchemaFolderList) {
                SchemaFolderList udtNode = (SchemaFolderList)node;
                info.source = udtNode.source;
                info.connection = udtNode.connection;
                info.catalog = udtNode.schemaName;
            }
        }
        return info;
    }

}
