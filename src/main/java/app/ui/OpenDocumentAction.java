/*
 * Opens the file behind the selected node of the current tree tab. Tab 0 does nothing; in tab 1
 * the file goes into the active script window, or into a new function editor if none is active,
 * and in any higher tab it opens in a new HTML file panel. Each new panel gets the window's
 * toolbar 1.
 */
package app.ui;

import com.common.ui.tree.filesystem.CTreeFileNode;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JToolBar;

public final class OpenDocumentAction extends AppAction {

    public OpenDocumentAction() {
        super("TREE_DOC_OPEN");
    }

    @Override
    public final void perform(MainFrame window, ActionEvent e) {
        int x = window.getSelectedTabIndex();
        if (x > 0) {
            TreePanel treePanel = (TreePanel) window.getPanelView(x);
            ScriptNode node = treePanel.view.getSelectedNode();
            File f = null;
            // Any node that is not a file node ends the action without opening anything.
            if (!(node instanceof CTreeFileNode))
                return;
            f = ((CTreeFileNode) node).file;
            if (x == 1) {
                PanelView panel = window.getActivePanel();
                if (!(panel instanceof ScriptWindow)) {
                    panel = new FunctionEditor(f);
                    panel.toolBars = new JToolBar[]{window.getToolBar(1)};
                    window.addPanel(panel);
                }
                else
                    ((ScriptWindow) panel).openFile(f, null, null, false);
            }
            else {
                PanelView panel = new HtmlFilePanel(f.getAbsolutePath());
                panel.toolBars = new JToolBar[]{window.getToolBar(1)};
                window.addPanel(panel);
            }
        }
    }
}
