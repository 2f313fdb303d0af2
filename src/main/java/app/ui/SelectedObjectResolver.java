package app.ui;

import com.torsalor.datastudio.schematree.SchemaFolderList;
import com.torsalor.datastudio.schematree.db2.DB2AliasNode;
import com.torsalor.datastudio.schematree.db2.DB2AliasesNode;
import com.torsalor.datastudio.schematree.informix.InfSynonymNode;
import com.torsalor.datastudio.schematree.informix.InfSynonymsNode;
import com.torsalor.datastudio.schematree.oracle.OraSynonymNode;
import com.torsalor.datastudio.schematree.oracle.OraSynonymsNode;

/**
 * Resolves the currently selected tree node from the main window into a
 * {@code ObjectSelection} descriptor.
 *
 * <p>The resolver inspects the concrete type of the selected tree node and
 * populates the {@code ObjectSelection} fields (profile, connection, profile
 * name, schema and object name) accordingly.  It only operates when tab
 * index 0 is selected; all other tabs produce {@code null}.</p>
 */
public final class SelectedObjectResolver {

    /**
     * Determines the currently selected tree node and builds a
     * {@link ObjectSelection} that describes it.
     *
     * <p>The method handles the following node types: {@link DB2AliasNode},
     * {@link DB2AliasesNode}, {@link InfSynonymNode}, {@link InfSynonymsNode},
     * {@link OraSynonymNode}, {@link OraSynonymsNode}, and
     * {@link SchemaFolderList}.  Each type populates a different subset of the
     * {@code ObjectSelection} fields.  If the selection does not match a known
     * node type, the returned {@code ObjectSelection} keeps its default values.</p>
     *
     * @param mainWindow the main application window whose selected tab is inspected
     * @return a populated {@link ObjectSelection}, or {@code null} if tab 0 is not selected
     */
    public static ObjectSelection resolveSelectedNode(MainFrame mainWindow) {
        ObjectSelection result = null;
        // Only the first tab is inspected. Any other tab returns null rather than an empty
        // ObjectSelection.
        if (mainWindow.getSelectedTabIndex() == 0) {
            result = new ObjectSelection();
            // The cast requires panel 0 to be a TreePanel.
            TreePanel panel = (TreePanel) mainWindow.getPanelView(0);
            ObjectTree tree = panel.view;
            // A null selection fails every instanceof test, so the result keeps its default
            // values.
            ScriptNode selectedNode = tree.getSelectedNode();
            // Single-object nodes also set name. Folder nodes set profile, connection and schema
            // but leave name unset.
            if (selectedNode instanceof DB2AliasNode) {
                DB2AliasNode db2AliasNode = (DB2AliasNode) selectedNode;
                result.profile = db2AliasNode.profile;
                result.connection = db2AliasNode.connection;
                // DB2 alias and Oracle synonym nodes give the profile name through a getter; the
                // other node types expose it as a field.
                result.profileName = db2AliasNode.getProfileName();
                result.schemaName = db2AliasNode.schema;
                result.name = db2AliasNode.aliasName;
            } else if (selectedNode instanceof DB2AliasesNode) {
                DB2AliasesNode db2AliasesNode = (DB2AliasesNode) selectedNode;
                result.profile = db2AliasesNode.source;
                result.connection = db2AliasesNode.connection;
                result.profileName = db2AliasesNode.schemaName;
                result.schemaName = db2AliasesNode.schema;
            } else if (selectedNode instanceof InfSynonymNode) {
                InfSynonymNode infSynonymNode = (InfSynonymNode) selectedNode;
                result.profile = infSynonymNode.context;
                result.connection = infSynonymNode.connection;
                result.profileName = infSynonymNode.context.getName();
                // Informix and Oracle single nodes take the schema from owner, not from a schema
                // field.
                result.schemaName = infSynonymNode.owner;
                result.name = infSynonymNode.name;
            } else if (selectedNode instanceof InfSynonymsNode) {
                InfSynonymsNode infSynonymsNode = (InfSynonymsNode) selectedNode;
                result.profile = infSynonymsNode.source;
                result.connection = infSynonymsNode.connection;
                result.profileName = infSynonymsNode.schemaName;
                result.schemaName = infSynonymsNode.selectedSchema;
            } else if (selectedNode instanceof OraSynonymNode) {
                OraSynonymNode oraSynonymNode = (OraSynonymNode) selectedNode;
                result.profile = oraSynonymNode.context;
                result.connection = oraSynonymNode.connection;
                result.profileName = oraSynonymNode.getConnectionName();
                result.schemaName = oraSynonymNode.owner;
                result.name = oraSynonymNode.synonymName;
            } else if (selectedNode instanceof OraSynonymsNode) {
                OraSynonymsNode oraSynonymsNode = (OraSynonymsNode) selectedNode;
                result.profile = oraSynonymsNode.source;
                result.connection = oraSynonymsNode.connection;
                result.profileName = oraSynonymsNode.schemaName;
                result.schemaName = oraSynonymsNode.owner;
            } else if (selectedNode instanceof SchemaFolderList) {
                // A schema folder list sets neither schema nor name.
                SchemaFolderList schemaFolderList = (SchemaFolderList) selectedNode;
                result.profile = schemaFolderList.source;
                result.connection = schemaFolderList.connection;
                result.profileName = schemaFolderList.schemaName;
            }
        }
        return result;
    }
}
