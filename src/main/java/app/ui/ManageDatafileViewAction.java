/*
 * Resolves the tree selection into a tablespace, then into a datafile within it, querying each
 * through the selection's connection, and shows both in a dialog opened with mode 3.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class ManageDatafileViewAction
extends AppAction {
    public ManageDatafileViewAction() {
        super("MANAGE_DATAFILE_VIEW");
    }

    /**
     * Opens DatafileDialog read-only for the selected datafile. Each lookup that finds nothing ends
     * the action quietly.
     */
    @Override
    public final void perform(final MainFrame window, final ActionEvent event) {
        ObjectSelection selection = ContextResolver.buildInfo(window);
        if(selection == null) {
            return;
        }

        // A missing connection or context skips every lookup. The tablespace is found from
        // selection.detail, then the file is found inside it by selection.name, so the order
        // matters.
        if(selection.connection != null && selection.context != null) {
            TablespaceInfo tablespace = TablespaceReader.findTablespace(selection.context, selection.connection, selection.detail);
            if(tablespace == null) {
                return;
            }

            DatabaseFileInfo fileInfo = StorageInfoQuery.queryStorageInfo(selection.context, selection.connection, tablespace, selection.name);
            if(fileInfo == null) {
                return;
            }

            DatafileDialog dialog = new DatafileDialog(window, selection.context, selection.connection, tablespace, fileInfo, 3);
            dialog.show();
        }
    }
}
