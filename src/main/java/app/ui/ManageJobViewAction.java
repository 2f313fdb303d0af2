package app.ui;

import java.awt.event.ActionEvent;

/**
 * The <b>ManageJobViewAction</b> class extends AppAction and represents a
 * concrete application action that loads and displays an existing job
 * definition.
 */
public final class ManageJobViewAction extends AppAction {

    /**
     * Constructs a new <b>ManageJobViewAction</b>.
     */
    public ManageJobViewAction() {
        super("MANAGE_JOB_VIEW");
    }

    /**
     * Executes action, loading an existing job definition and displaying it
     * in the job dialog.
     *
     * @param mainWindow the main application window currently active
     * @param e the event that caused this action to be invoked
     */
    @Override
    public final void perform(MainFrame mainWindow, ActionEvent e) {
        // A null selection, connection or profile ends the action without showing anything.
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
        // Steps and schedules are added onto the job found above. Each loader returns the job
        // passed to the next call, so the job must be loaded first.
        job = AgentJobLoader.loadJobSteps(selectionInfo.source, selectionInfo.connection, job);
        job = AgentJobLoader.loadJobSchedules(selectionInfo.source, selectionInfo.connection, job);
        // pass the job to the dialog for display
        JobDialog jobDlg = new JobDialog(mainWindow, selectionInfo.source, selectionInfo.connection, job, 3);
        jobDlg.show();
    }
}
