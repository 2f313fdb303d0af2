/*
 * Opens the file selected in a file-tree tab. Tab 0, or no selection, is ignored. From tab 1 the
 * file loads into the active ScriptWindow, or into a new query window after the user connects
 * through ConnectionDialog when the active panel isn't one. Selections from any other tab open in
 * an HtmlFilePanel instead. The settings object is handed to openFile and then written back to
 * AppConfig.
 */
package app.ui;

import com.torsalor.datastudio.options.OptionSettings;
import com.common.ui.tree.filesystem.CTreeFileNode;

import java.awt.event.ActionEvent;
import java.io.File;
import java.sql.Connection;
import java.util.Properties;

import javax.swing.JToolBar;

public final class OpenScriptAction extends AppAction {
    public OpenScriptAction() {
        super("TREE_SCRIPT_OPEN");
    }

    @Override
    public final void perform(MainFrame context, ActionEvent event) {
        int index = context.getSelectedTabIndex();
        // The guard covers both tab 0 and no selected tab (-1).
        if (index <= 0) {
            return;
        }

        TreePanel panel = (TreePanel) context.getPanelView(index);
        ScriptNode no = panel.view.getSelectedNode();

        // Only file nodes open; any other node type is ignored.
        if (!(no instanceof CTreeFileNode)) {
            return;
        }
        CTreeFileNode fileNode = (CTreeFileNode) no;
        File file = fileNode.file;

        // This flag is passed through to openFile unchanged in both script branches.
        boolean defaultNewFile = OptionSettings.getPropertyBool("querywindow.donotpromptsavefornewfile", false);

        // Tabs beyond 1 show the file in an HTML panel rather than a query window, and return
        // before the settings write-back.
        if (index != 1) {
            HtmlFilePanel html = new HtmlFilePanel(file.getAbsolutePath());
            html.toolBars = new JToolBar[]{context.getToolBar(1)};
            html.addKeyListener(new ShortcutKeyListener(this.context));
            context.addPanel(html);
            return;
        }

        PanelView activeTab = context.getActivePanel();
        Properties p = null;

        if ((activeTab instanceof ScriptWindow)) {
            ScriptWindow query = (ScriptWindow) activeTab;
            p = AppConfig.getSettings();
            query.openFile(file, p, "document.dialog", defaultNewFile);
        } else {
            Connection connectionHandle = null;
            ServerProfile info = null;

            ConnectionDialog dialog = new ConnectionDialog(context);

            dialog.show();

            if (dialog.connected) {
                info = dialog.connInfo;
                connectionHandle = dialog.connection;
            }

            // Cancelling the dialog or failing to connect leaves info null, so nothing is opened.
            if (info == null) {
                return;
            }

            ScriptWindow queryTab = null;

            p = AppConfig.getSettings();

            String showToolbar = p.getProperty("show.querytoolbar", "true");

            boolean isToolbarVisible = false;
            if (showToolbar.equals("true")) {
                isToolbarVisible = true;
            }
            boolean multiTabFlag;
            multiTabFlag = OptionSettings.getPropertyBool(
                    "querywindow.multitabquerywindow", false);

            if (connectionHandle == null) {
                queryTab = new ScriptWindow(info, this.context, isToolbarVisible, multiTabFlag);
            } else {
                queryTab = new ScriptWindow(info, connectionHandle, this.context, isToolbarVisible, multiTabFlag);
            }

            queryTab.toolBars = new JToolBar[]{context.getToolBar(1)};
            queryTab.addKeyListener(new ShortcutKeyListener(this.context));
            context.addPanel(queryTab);

            // The tab is added to the frame before openFile loads the file into it.
            queryTab.openFile(file, p, "document.dialog", defaultNewFile);
        }

        // p reaches this line set by either script branch. The HTML branch returned earlier and
        // skips it.
        AppConfig.setSettings(p);
    }
}
