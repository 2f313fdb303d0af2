package app.ui;

import com.torsalor.datastudio.schematree.db2.DB2NicknameNode;
import com.torsalor.datastudio.schematree.db2.DB2NicknamesNode;

/**
 * Resolves the selected nickname or nicknames folder of the schema tree into an ObjectSelection.
 */
public final class NicknameInfoFactory {

    /**
     * Returns null unless tab 0 (the tree) is selected. A nickname node sets the connection, the
     * connection's database, the schema and the nickname name; the nicknames folder sets all but
     * the name. Any other node leaves every field unset.
     */
    public static ObjectSelection create(MainFrame window) {
        ObjectSelection result = null;
        if (window.getSelectedTabIndex() == 0) {
            result = new ObjectSelection();
            TreePanel panel = (TreePanel) window.getPanelView(0);
            ScriptNode node = panel.view.getSelectedNode();
            if (node instanceof DB2NicknameNode) {
                DB2NicknameNode nickname = (DB2NicknameNode) node;
                result.connectionInfo = nickname.profile;
                result.connection = nickname.connection;
                result.database = nickname.profile.getDatabaseName();
                result.schema = nickname.schema;
                result.objectName = nickname.nicknameName;
            } else if (node instanceof DB2NicknamesNode) {
                DB2NicknamesNode folder = (DB2NicknamesNode) node;
                result.connectionInfo = folder.source;
                result.connection = folder.sourceConnection;
                result.database = folder.schemaName;
                result.schema = folder.nicknameSchema;
            }
        }
        return result;
    }
}
