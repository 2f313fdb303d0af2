/*
 * Opens the job editor for the job selected in the main window. The job is loaded and then
 * enriched with its steps and schedules before being shown in JobDialog, and the selected tree
 * node is refreshed only if the dialog reports a save.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class JobEditAction extends AppAction {
    public JobEditAction() {
        super("MANAGE_JOB_EDIT");
    }

    @Override
    public final void perform(MainFrame mainWindow, ActionEvent actionEvent) {
        ObjectSelection selection = SchemaNodeInfoExtractor.fromSelection(mainWindow);

        if (selection == null) {
            return;
        }
        if ((selection.connection == null) || (selection.source == null)) {
            return;
        }
        JobInfo job = AgentJobLoader.loadJob(selection.source, selection.connection, selection.jobName);

        if (job == null) {
            return;
        }
        // Each loader is given the previous loader's result, so the dialog receives a job carrying
        // both steps and schedules.
        JobInfo jobWithSteps = AgentJobLoader.loadJobSteps(selection.source, selection.connection, job);
        JobInfo jobWithSchedules = AgentJobLoader.loadJobSchedules(selection.source, selection.connection, jobWithSteps);

        JobDialog dialog = new JobDialog(mainWindow, selection.source, selection.connection, jobWithSchedules, 2);
        dialog.show();
        if (dialog.saved) {
            TreePanel treePanel = (TreePanel)mainWindow.getPanelView(0);
            TreeActions.refreshSelectedNode(treePanel);
        }
    }
}
