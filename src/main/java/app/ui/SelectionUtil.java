/*
 * Describes the node selected in the schema tree as an ObjectSelection, for actions that need a
 * connection, database, schema and user name. build returns null unless tab 0 is selected.
 * Otherwise it returns an object that is filled from whichever node type matches, or left with its
 * fields unset when none matches. Each branch copies the node's connection profile and JDBC
 * connection plus naming fields, and where those fields come from differs per node type.
 */
package app.ui;

import com.torsalor.datastudio.schematree.SchemaFolderList;
import com.torsalor.datastudio.schematree.db2.DB2UserNode;
import com.torsalor.datastudio.schematree.informix.InfUserNode;
import com.torsalor.datastudio.schematree.mysql.MyUserNode;
import com.torsalor.datastudio.schematree.oracle.OraUserNode;
import com.torsalor.datastudio.schematree.postgresql.PGUserNode;
import com.torsalor.datastudio.schematree.sqlserver.MSUserNode;
import com.torsalor.datastudio.schematree.sybase.SybaseUserNode;
import com.torsalor.datastudio.schematree.sybaseany.SyAnyUserNode;

public final class SelectionUtil {

    public static ObjectSelection build(MainFrame mw) {
        ObjectSelection info = null;
        
        // Only tab 0 is read as the tree panel, and the cast below relies on that.
        int tab = mw.getSelectedTabIndex();
        if (tab == 0) {
            info = new ObjectSelection();
            
            TreePanel tp = (TreePanel)mw.getPanelView(0);
            ObjectTree tree = tp.view;
            // A null selection passes no instanceof test, so it yields an empty ObjectSelection,
            // not null.
            ScriptNode sn = tree.getSelectedNode();
            
            if (sn instanceof DB2UserNode) {
                DB2UserNode un = (DB2UserNode)sn;
                info.connectionInfo = un.connectionInfo;
                info.connection = un.connection;
                // For this node type, database comes from getCatalogName while schema takes the
                // catalog field. Callers should not assume schema holds a schema name.
                info.database = un.getCatalogName();
                info.schema = un.catalog;
                info.userName = un.userName;
                
            } else if (sn instanceof InfUserNode) {
                InfUserNode uno = (InfUserNode)sn;
                info.connectionInfo = uno.config;
                info.connection = uno.connection;
                info.database = uno.database;
                info.schema = uno.schemaName;
                info.userName = uno.userName;
            
            } else if (sn instanceof MSUserNode) {
                MSUserNode un = (MSUserNode)sn;
                info.connectionInfo = un.serverInfo;
                info.connection = un.connection;
                info.database = un.database;
                // Static values of the node class fill some slots in this and later branches, so
                // those slots are the same for every node of that type.
                info.schema = MSUserNode.getPrefix();
                info.userName = un.name;
    
            } else if (sn instanceof MyUserNode) {
                MyUserNode un = (MyUserNode)sn;
                info.connectionInfo = un.session;
                info.connection = un.connection;
                // The database slot takes a static value here, while the host field goes into
                // schema.
                info.database = MyUserNode.getEmptyKey();
                info.schema = un.host;
                info.userName = un.user;
                
            } else if (sn instanceof PGUserNode) {
                PGUserNode un = (PGUserNode)sn;
                info.connectionInfo = un.config;
                info.connection = un.connection;
                info.database = PGUserNode.blankPrefix();
                info.schema = PGUserNode.blankSuffix();
                info.userName = un.userName;
                
            } else if (sn instanceof SybaseUserNode) {
                SybaseUserNode un = (SybaseUserNode)sn;
                info.connectionInfo = un.server;
                info.connection = un.connection;
                info.database = un.databaseName;
                info.schema = un.schemaName;
                info.userName = un.userName;
                
            } else if (sn instanceof SyAnyUserNode) {
                SyAnyUserNode un = (SyAnyUserNode)sn;
                info.connectionInfo = un.info;
                info.connection = un.connection;
                info.database = SyAnyUserNode.prefix();
                info.schema = SyAnyUserNode.suffix();
                info.userName = un.name;
                
            } else if (sn instanceof OraUserNode) {
                OraUserNode un = (OraUserNode)sn;
                info.connectionInfo = un.context;
                info.connection = un.connection;
                info.database = un.getSchema();
                info.schema = un.owner;
                info.userName = un.userName;
            
            } else if (sn instanceof SchemaFolderList) {
                SchemaFolderList sfl = (SchemaFolderList)sn;
                info.connectionInfo = sfl.source;
                info.connection = sfl.sourceConnection;
                info.database = sfl.schemaName;
                
            }
            
            
            
        }
        
        return info;
    }

}
