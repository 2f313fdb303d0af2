package app.ui;

import java.awt.event.ActionEvent;

/**
 * Action to drop a sequence object
 * 
 */
public final class SequenceDropQueryWindowAction extends SequenceDropScriptActionBase {

    /**
     * Constructor
     */
    public SequenceDropQueryWindowAction() {
        // The parent builds the drop script for this action key into script.
        super("SCRIPT_SEQUENCE_DROP");
    }

    /**
     * Receive notification of an action
     * 
     * @param actionContext The context that this command was executed from
     * @param actionEvent the event
     */
    @Override
    public final void perform(MainFrame actionContext, ActionEvent actionEvent) {
        // Declarations
        ScriptWindow window = null;

        // Call the parent to get the sql
        super.perform(actionContext, actionEvent);

        // Make sure we have a script
        if (script == null)
            return;

        // Open a query window and put the script into it
        window = EditorLookup.openQueryWindow(actionContext, context, false);
        // A null script means the parent stopped early, and a null window means no editor opened.
        // Either case ends without output.
        if (window == null)
            return;
        // The script already carries the separator line added by the parent.
        window.setScript(script);
    }
}
