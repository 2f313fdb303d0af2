/*
 * Edits the registered server connection selected in the schema tree and saves it back to its
 * .conn properties file. perform finds the connection node from the current selection and opens
 * RegisterServerDialog with the node's settings and folder. Once the dialog is accepted, it
 * disconnects the node and writes the edited settings to a file named after the connection. It
 * then points the node at that file and reselects it. Nothing is written when the dialog is not
 * accepted.
 */
package app.ui;

import com.torsalor.datastudio.schematree.DirConnectionNode;
import com.torsalor.datastudio.schematree.DirFolderNode;
import com.torsalor.datastudio.schematree.DirRootNode;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Properties;

import javax.swing.JOptionPane;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public final class ServerPropertiesAction extends AppAction
{

    public ServerPropertiesAction()
    {
        super("TREE_SCHEMA_PROPERTIES");
    }

    @Override
    public final void perform(MainFrame mainwindow, ActionEvent actionevent)
    {
        // Only the first tab holds the server tree; from any other tab the user is asked to pick a
        // server and that tab is brought forward.
        if(mainwindow.getSelectedTabIndex() != 0)
        {
            OptionDialogs.showMessage(mainwindow, "You must select a server to display.", "Server Properties", JOptionPane.INFORMATION_MESSAGE);
            mainwindow.selectTab(0);
            return;
        }
        TreePanel treepanel = (TreePanel)mainwindow.getPanelView(0);
        ObjectTree objecttree = treepanel.view;
        ObjectTreeModel objecttreemodel = (ObjectTreeModel)objecttree.getModel();
        ScriptNode node = objecttree.getSelectedNode();
        if(!(node instanceof DirConnectionNode))
        {
            // Walk up to the enclosing connection node
            ScriptNode parentNode = node;
            boolean found = false;
            // Climbs parents until a connection node is found or the root's null parent ends the
            // walk, so selecting any object under a server finds that server.
            while(parentNode != null && !found)
                if((parentNode = (ScriptNode)parentNode.getParent()) != null && (parentNode instanceof DirConnectionNode))
                {
                    found = true;
                    node = parentNode;
                }

        }
        if(!(node instanceof DirConnectionNode))
        {
            OptionDialogs.showMessage(mainwindow, "You must select a server to display.", "Server Properties", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        ServerProfile connectioninfo = ((DirConnectionNode)node).getSettings();
        DirConnectionNode connectionNode = (DirConnectionNode)node;
        String oldName = connectioninfo.name;
        String folderPath = null;
        TreeNode parent = connectionNode.getParent();
        // The file lives in the folder of the node's parent: the tree root's path or a folder
        // node's path.
        if(parent instanceof DirRootNode)
        {
            DirRootNode dirrootnode = (DirRootNode)parent;
            folderPath = dirrootnode.rootPath;
        } else
        {
            DirFolderNode dirfoldernode = (DirFolderNode)parent;
            folderPath = dirfoldernode.path;
        }
        RegisterServerDialog registerserverdialog = new RegisterServerDialog(mainwindow, connectioninfo, connectionNode, folderPath);
        registerserverdialog.show();
        if(registerserverdialog.accepted)
        {
            connectionNode.disconnect();
            String oldFilePath = null;
            String newFilePath = null;
            // The file name comes from the connection name: folder "/conns" and name "prod" give
            // "/conns/prod.conn". A rename therefore moves the file, the old one deleted only once
            // the new one is written, and an unchanged name rewrites the same path.
            oldFilePath = (new StringBuilder()).append(folderPath).append(File.separator).append(oldName).append(".conn").toString();
            File oldFile = new File(oldFilePath);
            newFilePath = (new StringBuilder()).append(folderPath).append(File.separator).append(registerserverdialog.connection.name).append(".conn").toString();
            File newFile = new File(newFilePath);
            try
            {
                // createNewFile returns true only when no file with the new name existed yet, and
                // only that case leads to deleting the old file.
                boolean renamed = newFile.createNewFile();
                Properties properties = new Properties();
                // The password is stored encrypted only when the user chose to save it; otherwise
                // an empty value is written.
                String encryptedPassword = PasswordCipher.encrypt(registerserverdialog.connection.password);
                if(registerserverdialog.connection.savePassword)
                {
                    properties.put("connection.savepassword", "true");
                    properties.put("connection.password", encryptedPassword);
                } else
                {
                    properties.put("connection.savepassword", "false");
                    properties.put("connection.password", "");
                }
                // Properties is a Hashtable, so every value put here must be non-null; a null one
                // throws and ends in the failure message below.
                properties.put("connection.username", registerserverdialog.connection.loginName);
                properties.put("connection.host", registerserverdialog.connection.host);
                properties.put("connection.port", registerserverdialog.connection.port);
                properties.put("connection.database", registerserverdialog.connection.getDatabase());
                properties.put("connection.sid", registerserverdialog.connection.sid);
                properties.put("connection.role", registerserverdialog.connection.role);
                properties.put("connection.rdbms", registerserverdialog.connection.rdbms);
                properties.put("connection.driverproperties", registerserverdialog.connection.driverProperties);
                properties.put("connection.charset", registerserverdialog.connection.charset);
                properties.put("connection.scriptmount", registerserverdialog.connection.scriptMount);
                properties.put("connection.servertype", registerserverdialog.connection.serverType);
                // Flags are stored as the strings true and false.
                if(registerserverdialog.connection.includeAllSchemas)
                    properties.put("connection.includeallschemas", "true");
                else
                    properties.put("connection.includeallschemas", "false");
                properties.put("connection.schemainclusion", registerserverdialog.connection.schemaInclusion);
                properties.put("connection.schemaexclusion", registerserverdialog.connection.schemaExclusion);
                if(registerserverdialog.connection.includeAllObjects)
                    properties.put("connection.includeallobjects", "true");
                else
                    properties.put("connection.includeallobjects", "false");
                properties.put("connection.objectinclusion", registerserverdialog.connection.objectInclusion);
                properties.put("connection.objectexclusion", registerserverdialog.connection.objectExclusion);
                properties.put("connection.objectfilters", registerserverdialog.connection.objectFilters);
                // The connection then writes its own entries into the same properties before they
                // are stored at the new path.
                registerserverdialog.connection.writeTo(properties);
                AppConfig.storeProperties(properties, newFilePath);
                if(renamed)
                    oldFile.delete();
            }
            catch(Exception exception)
            {
                // Any failure while writing returns here, before the node's file or the tree
                // selection changes.
                OptionDialogs.showMessage(mainwindow, "Failed to create server connection.", "Edit Server Properties", JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            // The node now refers to the new path, and the tree selection is set back on it.
            connectionNode.setFile(newFilePath);
            TreeSelectionModel treeselectionmodel = objecttree.getSelectionModel();
            treeselectionmodel.setSelectionPath(new TreePath(objecttreemodel.getPathToRoot(connectionNode)));
        }
        registerserverdialog.dispose();
    }
}
