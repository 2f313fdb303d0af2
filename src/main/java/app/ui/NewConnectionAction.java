/*
 * Registers a new database connection: it brings the first tab forward and works out which
 * directory the selected tree node stands for. It then shows a registration dialog and, if the
 * user accepts, writes the entered settings as a properties file in that directory and adds a
 * matching node to the tree. The variables node and parentPath are kept paired throughout, so the
 * file and the new tree node end up in the same place. Selecting a connection redirects to its
 * parent, and any other selection, or none, falls back to the local root.
 */
package app.ui;

import com.torsalor.datastudio.schematree.DirConnectionNode;
import com.torsalor.datastudio.schematree.DirFolderNode;
import com.torsalor.datastudio.schematree.DirRootNode;
import com.torsalor.datastudio.schematree.DirTopNode;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Properties;

import javax.swing.JOptionPane;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;

public final class NewConnectionAction extends AppAction {
    public NewConnectionAction() {
        super("TREE_SCHEMA_NEW");
    }

    @Override
    public final void perform(MainFrame window, ActionEvent event) {
        String parentPath = "";

        // The cast below requires panel 0 to be a TreePanel; any other panel type there throws
        // ClassCastException.
        window.selectTab(0);

        TreePanel treePanel = (TreePanel) window.getPanelView(0);
        ObjectTree tree = treePanel.view;
        TreeModel treeModel = tree.getModel();
        // The variable node is reassigned in the branches below so that, by the time the dialog
        // closes, it is the root or folder node that will receive the new child.
        ScriptNode node = tree.getSelectedNode();

        if (node != null) {
            if (node instanceof DirRootNode) {
                DirRootNode n = (DirRootNode) node;
                parentPath = n.rootPath;
            } else if (node instanceof DirFolderNode) {
                DirFolderNode n = (DirFolderNode) node;
                parentPath = n.path;
            } else if (node instanceof DirConnectionNode) {
                DirConnectionNode n = (DirConnectionNode) node;
                TreeNode parent = n.getParent();

                // A connection's parent is either the root or a folder; the new connection goes beside it.
                if (parent instanceof DirRootNode) {
                    DirRootNode p = (DirRootNode) parent;
                    node = p;
                    parentPath = p.rootPath;
                } else {
                    // Any parent that is not a DirRootNode is cast as a folder, so another parent
                    // type would throw ClassCastException.
                    DirFolderNode p = (DirFolderNode) parent;
                    node = p;
                    parentPath = p.path;
                }
            } else {
                // Selected nodes that are neither roots, folders nor connections fall back to the
                // local root, the same as having no selection; the model's root must be a
                // DirTopNode.
                DirTopNode rootNode = (DirTopNode) treeModel.getRoot();
                DirRootNode localRootNode = rootNode.findLocalRoot();

                parentPath = localRootNode.rootPath;
                node = localRootNode;
            }
        } else {
            DirTopNode rootNode = (DirTopNode) treeModel.getRoot();
            DirRootNode localRootNode = rootNode.findLocalRoot();

            parentPath = localRootNode.rootPath;
            node = localRootNode;

        }

        RegisterServerDialog dialog = new RegisterServerDialog(window, parentPath);
        dialog.show();
        // A cancelled dialog writes nothing, but the dialog is still disposed at the end.
        if (dialog.accepted) {
            // An empty path, for example a root whose rootPath is empty, skips saving and shows
            // the generic error below.
            if (parentPath.length() > 0) {
                // For example, parentPath "/data/conns" and the name "prod" give
                // "/data/conns/prod.conn" where the separator is "/".
                String filePath = parentPath + File.separator + dialog.connection.name + ".conn";
                File connFile = new File(filePath);
                boolean fileCreated = false;

                try {
                    // createNewFile returns false if the file already exists, so a connection with
                    // the same name is not overwritten; an I/O exception is treated the same way
                    // and leads to the failure message.
                    fileCreated = connFile.createNewFile();
                } catch (Exception e) {
                    fileCreated = false;
                }

                if (fileCreated) {
                    // Save the connection information to the connection file.
                    Properties props = new Properties();
                    // The password is encrypted in every case, but it is only stored when the user
                    // chose to save it; otherwise an empty value is written.
                    String password = PasswordCipher.encrypt(dialog.connection.password);

                    if (dialog.connection.savePassword) {
                        props.put("connection.savepassword", "true");
                        props.put("connection.password", password);
                    } else {
                        props.put("connection.savepassword", "false");
                        props.put("connection.password", "");
                    }

                    props.put("connection.username", dialog.connection.loginName);
                    props.put("connection.host", dialog.connection.host);
                    props.put("connection.port", dialog.connection.port);
                    props.put("connection.database", dialog.connection.getDatabase());
                    props.put("connection.sid", dialog.connection.sid);
                    props.put("connection.role", dialog.connection.role);
                    props.put("connection.rdbms", dialog.connection.rdbms);
                    props.put("connection.driverproperties", dialog.connection.driverProperties);
                    props.put("connection.charset", dialog.connection.charset);
                    props.put("connection.scriptmount", dialog.connection.scriptMount);
                    props.put("connection.servertype", dialog.connection.serverType);

                    if (dialog.connection.includeAllSchemas) {
                        props.put("connection.includeallschemas", "true");
                    } else {
                        props.put("connection.includeallschemas", "false");
                    }
                    props.put("connection.schemainclusion", dialog.connection.schemaInclusion);
                    props.put("connection.schemaexclusion", dialog.connection.schemaExclusion);

                    if (dialog.connection.includeAllObjects) {
                        props.put("connection.includeallobjects", "true");
                    } else {
                        props.put("connection.includeallobjects", "false");
                    }

                    props.put("connection.objectinclusion", dialog.connection.objectInclusion);
                    props.put("connection.objectexclusion", dialog.connection.objectExclusion);
                    props.put("connection.objectfilters", dialog.connection.objectFilters);
                    // This runs after the explicit puts, so any key it writes with the same name
                    // replaces the value set above.
                    dialog.connection.writeTo(props);

                    AppConfig.storeProperties(props, filePath);

                    // Here node is always the root or folder chosen earlier. The tree node is
                    // added only after the properties have been stored.
                    ChildrenNode parentNode = (ChildrenNode) node;
                    DirConnectionNode connNode = new DirConnectionNode(window, filePath);
                    parentNode.addChild(connNode);
                } else {
                    OptionDialogs.showMessage(window, "Unable to save connection information to file '" + connFile.getName() + "'.",
                            "Failed to save", JOptionPane.INFORMATION_MESSAGE);
                }
            } else {
                OptionDialogs.showMessage(window, "Unexpected error. Unable to save connection information.",
                        "Failed to save", JOptionPane.INFORMATION_MESSAGE);
            }
        }

        // Reached on every path, including cancel and both failure messages.
        dialog.dispose();
    }
}
