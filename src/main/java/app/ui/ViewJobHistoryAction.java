package app.ui;

import java.awt.event.ActionEvent;

/**
 * Opens the run history of the selected job, read-only, in the job history dialog.
 */
public final class ViewJobHistoryAction extends AppAction {

    public ViewJobHistoryAction() {
        super("MANAGE_JOB_HISTORY");
    }

    @Override
    public final void perform(MainFrame mainWindow, ActionEvent e) {
        // A null selection, connection, profile or job ends the action without showing anything.
        ObjectSelection selectionInfo = SchemaNodeInfoExtractor.fromSelection(mainWindow);
        if (selectionInfo == null) {
            return;
        }
        if ((selectionInfo.connection == null)
              || (selectionInfo.source == null)) {
            return;
        }
        JobInfo job = AgentJobLoader.loadJob(selectionInfo.source, selectionInfo.connection, selectionInfo.jobName);
        if (job == null) {
            return;
        }
        JobHistoryDialog historyDlg = new JobHistoryDialog(mainWindow, selectionInfo.source, selectionInfo.connection, job, 3);
        historyDlg.show();
    }
}
