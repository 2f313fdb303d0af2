/*
 * Opens the script file selected in the explorer tree on tab 0 in a new query window, whatever
 * panel is active. It finds the enclosing connection node and opens a JDBC connection from its
 * settings. It then builds the window with the toolbar and multi-tab preferences, adds it to the
 * main frame, loads the file, and writes the settings back.
 */
package app.ui;

import com.torsalor.datastudio.options.OptionSettings;
import com.torsalor.datastudio.schematree.DirConnectionNode;
import com.torsalor.datastudio.schematree.DirScriptFileNode;

import java.awt.event.ActionEvent;
import java.io.File;
import java.sql.Connection;
import java.util.Properties;

import javax.swing.JOptionPane;
import javax.swing.JToolBar;

public final class OpenScriptInNewWindowAction extends AppAction {
  public OpenScriptInNewWindowAction() { super("TREE_SCHEMA_OPEN_IN_NEW_WINDOW"); }
  @Override
  public final void perform(MainFrame context, ActionEvent e) {
    int selected = context.getSelectedTabIndex();
    if (selected == 0) {
      TreePanel explorer = (TreePanel)context.getPanelView(selected);
      ObjectTree tree = explorer.view;
      ScriptNode node = tree.getSelectedNode();
      File file = null;
      // Only a script file node can be opened; other selections are ignored.
      if (!(node instanceof DirScriptFileNode)) {
        return;
      } else {
        DirScriptFileNode fileNode = (DirScriptFileNode)node;
        file = fileNode.file;
      }
      //determine connection settings from selected node
      boolean foundConn = false;
      ScriptNode objNode = node;
      // Walks up the parents and stops at the first connection node; if there is none, node
      // remains the file node and the check below shows a message.
      while ((objNode != null) && !foundConn) {
        objNode = (ScriptNode)objNode.getParent();
        if (objNode != null && objNode instanceof DirConnectionNode) {
          foundConn = true;
          node = objNode;
        }
      }
      if (!(node instanceof DirConnectionNode)) {
        OptionDialogs.showMessage(context, "You must select a server to display.", "Server Properties", JOptionPane.INFORMATION_MESSAGE);
        return;
      }
      ServerProfile connSettings = ((DirConnectionNode)node).getSettings();
      Connection jdbcConn = null;

      // A connection failure shows the exception text and leaves jdbcConn null, so the action
      // stops.
      try { jdbcConn = connSettings.openConnection(); }
      catch (Exception ex) {
        OptionDialogs.showMessage(context, ex.toString(), "Server Properties", JOptionPane.ERROR_MESSAGE);
      }
      if (jdbcConn == null) { return; }
      Properties props = AppConfig.getSettings();
      //add new script window
      String s = props.getProperty("show.querytoolbar", "true");
      boolean showToolBar = false;
      if (s.equals("true")) {
        showToolBar = true;
      }
      //get option setting to determine whether to open query window un multitab/multi-file mode
      boolean isMultiTab = OptionSettings.getPropertyBool("querywindow.multitabquerywindow", false);
      ScriptWindow qwin = null;
      if (jdbcConn == null) {
        qwin = new ScriptWindow(connSettings, this.context, showToolBar, isMultiTab);
      } else {
        qwin = new ScriptWindow(connSettings, jdbcConn, this.context, showToolBar, isMultiTab);
      }
      qwin.toolBars = new JToolBar[] { context.getToolBar(1) };
      qwin.addKeyListener(new ShortcutKeyListener(this.context));

      // The window is added to the frame before the file is loaded into it.
      context.addPanel(qwin);
      // The save-prompt preference is read here, at the moment of opening, rather than at the
      // start of the action.
      qwin.openFile(file, props, "document.dialog", OptionSettings.getPropertyBool("querywindow.donotpromptsavefornewfile", false));

      AppConfig.setSettings(props);
    }
  }
}
