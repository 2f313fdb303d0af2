/*
 * Opens a FunctionEditor panel on the file behind the selected node of the tree panel in the
 * current tab, giving it the main window's toolbar at index 1. Nothing happens on tab 0 or below,
 * or when the selected node is not a file node.
 */
package app.ui;

import com.common.ui.tree.filesystem.CTreeFileNode;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JToolBar;

public final class TreeDocEditAction extends AppAction {
    public TreeDocEditAction() {
        super("TREE_DOC_EDIT");
    }

    @Override
    public final void perform(final MainFrame mainWin, final ActionEvent evt) {
        final int tabnum = mainWin.getSelectedTabIndex();
        if (tabnum <= 0) {
            return;
        }
        // Assumes every tab above 0 holds a TreePanel; any other panel makes the cast throw.
        final TreePanel panel = (TreePanel) mainWin.getPanelView(tabnum);
        ObjectTree tree = panel.view;
        final ScriptNode node = tree.getSelectedNode();
        File file = null;
        // A null selection also fails this test and returns.
        if (node instanceof CTreeFileNode) {
            file = ((CTreeFileNode) node).file;
        } else {
            return;
        }
        final FunctionEditor pane = (tabnum == 1) ? new FunctionEditor(file) : new FunctionEditor(file);
        pane.toolBars = new JToolBar[] { mainWin.getToolBar(1) };
        mainWin.addPanel(pane);
    }
}
