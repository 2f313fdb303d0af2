/*
 * Opens the data-file dialog for the object selected in the main window. It resolves the
 * selection, finds its tablespace, then reads the file's storage details and passes both to the
 * dialog. Any lookup that returns null ends the action silently. After a save, the selected tree
 * node is refreshed.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class EditDataFileAction
extends AppAction {
    public EditDataFileAction() {
        super("MANAGE_DATAFILE_EDIT");
    }

    @Override
    public final void perform(final MainFrame window, final ActionEvent event) {
        ObjectSelection selection = ContextResolver.buildInfo(window);
        if(selection == null) {
            return;
        }

        if(selection.connection != null && selection.context != null) {
            TablespaceInfo tablespace = TablespaceReader.findTablespace(selection.context, selection.connection, selection.detail);
            if(tablespace == null) {
                return;
            }

            DatabaseFileInfo fileInfo = StorageInfoQuery.queryStorageInfo(selection.context, selection.connection, tablespace, selection.name);
            if(fileInfo == null) {
                return;
            }

            DatafileDialog dialog = new DatafileDialog(window, selection.context, selection.connection, tablespace, fileInfo, 2);
            dialog.show();
            if(((DialogBase)dialog).saved) {
                // Panel 0 must be the tree panel, otherwise the cast fails.
                TreePanel treePanel = (TreePanel)window.getPanelView(0);
                TreeActions.refreshSelectedNode(treePanel);
            }

            return;
        }
    }
}
