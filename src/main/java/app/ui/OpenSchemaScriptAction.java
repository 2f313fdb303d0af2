/*
 * Opens the script file selected in the explorer tree on tab 0. If a query window is active, the
 * file goes into it. Otherwise the action climbs to the enclosing connection node, opens a JDBC
 * connection from its settings, and loads the file into a new query window added to the main
 * frame. The settings are read before each open and written back after it.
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

public final class OpenSchemaScriptAction extends AppAction {
  public OpenSchemaScriptAction() { super("TREE_SCHEMA_OPEN"); }
  @Override
  public final void perform(MainFrame context, ActionEvent e) {
    int selected = context.getSelectedTabIndex();
    boolean unmodifiedNewFile = OptionSettings.getPropertyBool("querywindow.donotpromptsavefornewfile", false);
    if (selected == 0) {
      TreePanel explorer = (TreePanel)context.getPanelView(selected);
      ObjectTree tree = explorer.view;
      ScriptNode node = tree.getSelectedNode();
      File file = null;
      // Any node that is not a script file ends the action silently.
      if (!(node instanceof DirScriptFileNode)) {
        return;
      } else {
        DirScriptFileNode fileNode = (DirScriptFileNode)node;
        file = fileNode.file;
      }

      PanelView panel = context.getActivePanel();
      // An active query window takes the file directly, so no connection lookup or new window is
      // needed.
      if (panel instanceof ScriptWindow) {
        ScriptWindow scriptWin = (ScriptWindow)panel;
        //get properties
        Properties props = AppConfig.getSettings();
        scriptWin.openFile(file, props, "document.dialog", unmodifiedNewFile);
        AppConfig.setSettings(props);
        return;
      }
      //determine connection settings from selected node
      boolean foundConn = false;
      ScriptNode objNode = node;
      // Climbs through the parents to the first connection node; node then points at it, or stays
      // the file node if there is none, which the check below reports.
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

      // A failed connection is shown to the user and leaves jdbcConn null, which ends the action.
      try { jdbcConn = connSettings.openConnection(); }
      catch (Exception ex) {
        OptionDialogs.showMessage(context, "Unable to connect: " + ex.getMessage(), "Server Properties", JOptionPane.ERROR_MESSAGE);
      }
      if (jdbcConn == null) { return; }
      Properties props = AppConfig.getSettings();
      //add new script window
      String s = props.getProperty("show.querytoolbar", "true");
      boolean showToolBar = false;
      // Only the exact string "true" shows the toolbar; "true" is also the default.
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
      // The new window gets toolbar 1 of the main frame and a key listener tied to this action's
      // context before it is added.
      qwin.toolBars = new JToolBar[] { context.getToolBar(1) };
      qwin.addKeyListener(new ShortcutKeyListener(this.context));

      context.addPanel(qwin);
      qwin.openFile(file, props, "document.dialog", unmodifiedNewFile);

      AppConfig.setSettings(props);
    }
  }
}
