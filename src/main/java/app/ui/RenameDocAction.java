/*
 * Renames the file behind the selected node in the script or HTML document tree. The active tab
 * picks the document kind and file extension, and the user is asked for a new base name. The
 * node's file is then renamed and its parent node refreshed, with a failure reported in a message
 * dialog.
 */
package app.ui;

import com.common.ui.tree.filesystem.CTreeFileNode;

import java.awt.event.ActionEvent;
import javax.swing.JOptionPane;

public final class RenameDocAction extends AppAction {
    public RenameDocAction() {
        super("TREE_DOC_RENAME");
    }

    @Override
    public final void perform(MainFrame context, ActionEvent event) {
        String typeName = null, typeExt = null;
        String fileName = null, title = null;
        int which = context.getSelectedTabIndex();

        // Only tabs 1 and 2 hold renameable documents; any other tab makes the action do nothing.
        if (which != 1 && which != 2) {
            return;
        }

        CTreeFileNode entry = null;

        if (which == 1) {
            typeName = "Script";
            typeExt = ".sql";
        } else if (which == 2) {
            typeName = "HTML";
            typeExt = ".html";
        }
        TreePanel window = (TreePanel) context.getPanelView(which);
        ObjectTree view = window.view;
        view.getModel();
        ScriptNode node = view.getSelectedNode();

        if (node instanceof CTreeFileNode) {
            entry = (CTreeFileNode) node;
        } else {
            return;
        }
        // A null or empty answer ends the action without renaming anything.
        fileName = OptionDialogs.promptText(context, "New name", "Rename " + typeName, JOptionPane.INFORMATION_MESSAGE);
        if (fileName != null && fileName.length() > 0) {
            title = typeName;
            // The extension is appended, so typing report on tab 2 renames the file to
            // report.html.
            fileName += typeExt;
            title = "Rename " + title;
            boolean state = false;

            state = entry.rename(fileName);

            if (!state) {
                OptionDialogs.showMessage(context, "Failed to rename " + typeName + ".", title, JOptionPane.INFORMATION_MESSAGE);
            } else {
                // Refreshing the parent makes the tree show the new name. The cast expects the
                // parent to be a ChildrenNode.
                ChildrenNode parent = (ChildrenNode) entry.getParent();

                parent.refresh();
            }
        }
    }
}
