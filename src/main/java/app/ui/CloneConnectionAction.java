/*
 * Clones a registered server connection from the schema tree into a new connection file in the
 * same folder. perform needs the tree tab to be active. It climbs from the selected node to the
 * nearest DirConnectionNode and opens RegisterServerDialog with that connection's settings and its
 * folder path. If the dialog is accepted, the edited connection is written as properties to a new
 * ".conn" file in that folder. A node for the file is then added under the parent, and the tree
 * selection moves to the parent.
 */
package app.ui;

import com.torsalor.datastudio.schematree.DirConnectionNode;
import com.torsalor.datastudio.schematree.DirFolderNode;
import com.torsalor.datastudio.schematree.DirRootNode;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Properties;

import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public final class CloneConnectionAction extends AppAction {
	public CloneConnectionAction() {
	  super("TREE_SCHEMA_NEW_CLONE");
	}

	public final void perform(MainFrame main_in, ActionEvent actionEvent_in) {
    int selectedTab = main_in.getSelectedTabIndex();
    // Tab 0 is the panel holding the schema tree, which is read below through getPanelView(0).
    // From any other tab the action shows a message and switches to tab 0 so the user can pick a
    // server.
    if(selectedTab != 0) {
      OptionDialogs.showMessage(main_in,"You must select a server to clone.",
        "Register Server",1);
      main_in.selectTab(0);
      return;
    }
    TreePanel cview         = (TreePanel)main_in.getPanelView(0);
    ObjectTree tree         = cview.view;
    ObjectTreeModel model   = (ObjectTreeModel)tree.getModel();
    Object target           = tree.getSelectedNode();
    ServerProfile context = null;
    // If a child of a connection is selected, the loop climbs parents until it finds a
    // DirConnectionNode or reaches a null parent. When a connection is found, target becomes that
    // node; otherwise target keeps the original selection.
    if(!(target instanceof DirConnectionNode)) {
      boolean found        = false;
      ScriptNode current = (ScriptNode)target;
      while(current != null && !found) {
        current = (ScriptNode)current.getParent();
        if(current != null && current instanceof DirConnectionNode) {
          found  = true;
          target = current;
        }
      }
    }
    // Reached when neither the selection nor any of its ancestors is a connection node.
    if(!(target instanceof DirConnectionNode)) {
      OptionDialogs.showMessage(main_in,"You must select a server to clone.",
        "Register Server",1);
      return;
    }
    DirConnectionNode parent = (DirConnectionNode)target;
    context = parent.getSettings();
    TreeNode parentDir = parent.getParent();
    String parentPath = null;
    // A connection's parent is either the root, which supplies rootPath, or a folder, which
    // supplies path. The cloned file is created in that same directory.
    if(parentDir instanceof DirRootNode) {
      DirRootNode rootNode = (DirRootNode)parentDir;
      parentPath = rootNode.rootPath;
    }
    else {
      DirFolderNode folderNode = (DirFolderNode)parentDir;
      parentPath = folderNode.path;
    }
    RegisterServerDialog regDialog =
      new RegisterServerDialog(main_in,context,true,parentPath);
    regDialog.show();
    if(regDialog.accepted) {
      // An empty folder path is reported as an error instead of building a file path that starts
      // with the separator.
      if(parentPath.length() > 0) {
        boolean ok = true;
        // For example, parentPath "/data/conns" and the name "prod" give "/data/conns/prod.conn"
        // where the separator is "/".
        String filepath = parentPath + File.separator + regDialog.connection.name + ".conn";
        File file = new File(filepath);
        try {
          // createNewFile returns false when the file exists, so an existing file counts as a
          // failure and is not overwritten.
          ok = file.createNewFile();
        }
        catch(Exception e) {
          // An IOException or SecurityException from createNewFile also counts as failure and
          // leads to the "Unable to save" message below.
          ok = false;
        }
        if(ok) {
          Properties properties = new Properties();
          String password     = regDialog.connection.password;
          // The password is always encrypted, but the encrypted form is stored only when
          // savePassword is set; otherwise an empty password is written.
          String codedPassword= PasswordCipher.encrypt(password);
          if(regDialog.connection.savePassword) {
            properties.put("connection.savepassword","true");
            properties.put("connection.password",codedPassword);
          }
          else {
            properties.put("connection.savepassword","false");
            properties.put("connection.password","");
          }
          // Properties is a Hashtable, so every value put here must be non-null; a null field
          // makes put throw a NullPointerException.
          properties.put("connection.username",regDialog.connection.loginName);
          properties.put("connection.host",regDialog.connection.host);
          properties.put("connection.port",regDialog.connection.port);
          properties.put("connection.database",regDialog.connection.getDatabaseName());
          properties.put("connection.sid",regDialog.connection.sid);
          properties.put("connection.role",regDialog.connection.role);
          properties.put("connection.rdbms",regDialog.connection.rdbms);
          properties.put("connection.driverproperties",regDialog.connection.driverProperties);
          properties.put("connection.charset",regDialog.connection.charset);
          properties.put("connection.scriptmount",regDialog.connection.scriptMount);
          properties.put("connection.servertype",regDialog.connection.serverType);
          // Boolean flags are stored as the strings "true" or "false" because the properties file
          // holds only text.
          if(regDialog.connection.includeAllSchemas) {
            properties.put("connection.includeallschemas","true");
          }
          else {
            properties.put("connection.includeallschemas","false");
          }
          properties.put("connection.schemainclusion",regDialog.connection.schemaInclusion);
          properties.put("connection.schemaexclusion",regDialog.connection.schemaExclusion);
          if(regDialog.connection.includeAllObjects) {
            properties.put("connection.includeallobjects","true");
          }
          else {
            properties.put("connection.includeallobjects","false");
          }
          properties.put("connection.objectinclusion", regDialog.connection.objectInclusion);
          properties.put("connection.objectexclusion", regDialog.connection.objectExclusion);
          properties.put("connection.objectfilters",regDialog.connection.objectFilters);
          // fillSettings runs after the explicit keys, so any key it puts replaces the value set
          // above.
          regDialog.connection.fillSettings(properties);
          AppConfig.storeProperties(properties,filepath);
          // Both DirRootNode and DirFolderNode parents are treated as ChildrenNode here; the new
          // node is built from the path of the file just written.
          ChildrenNode parentNode = (ChildrenNode)parentDir;
          parentNode.addChild(new DirConnectionNode(main_in,filepath));
          TreeSelectionModel slm = tree.getSelectionModel();
          // The parent's path is selected, not the new node's, so the folder that now holds the
          // clone ends up selected.
          slm.setSelectionPath(new TreePath(model.getPathToRoot(parentNode)));
        }
        else {
          OptionDialogs.showMessage(main_in, "Unable to save connection information to file '"+file.getName() + "'.",
            "Failed to save",1);
        }
      }
      else {
        OptionDialogs.showMessage(main_in, "Unexpected error. Unable to save connection information.",
          "Failed to save",1);
      }
    }
    // Reached whether or not the dialog was accepted, so the dialog is disposed on every path
    // after it was shown.
    regDialog.dispose();
  }
}
