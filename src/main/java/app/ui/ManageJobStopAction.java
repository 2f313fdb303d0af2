/*
 * Action registered under MANAGE_JOB_STOP that resolves the frame's current selection through
 * SchemaNodeInfoExtractor and returns whether or not one is found.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class ManageJobStopAction extends AppAction {
    public ManageJobStopAction() {
        super("MANAGE_JOB_STOP");
    }

    @Override
    public final void perform(final MainFrame frame, final ActionEvent event) {
        ObjectSelection os;

        if ((os = SchemaNodeInfoExtractor.fromSelection(frame)) == null)
            return;

        // The selection is only resolved; no further action is taken.
        if (os.jobName != null && os.schemaName != null)
            return;
    }
}
