/*
 * Runs the inherited datafile-add step, then puts the script it leaves in the script field into a
 * query window.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class ScriptAddDatafileAction
    extends DataFileAddScriptActionBase
{
    public ScriptAddDatafileAction()
    {
        super("SCRIPT_DATAFILE_ADDFILE_NEWWIN");
    }

    @Override
    public final void perform(MainFrame window, ActionEvent event)
    {
        // A new query window opens only when the superclass produced a script.
        super.perform(window, event);
        ScriptWindow w = null;
        if(this.script != null) {
            // A null window means nothing is shown, and the script is dropped without an error.
            if((w = EditorLookup.openQueryWindow(window, this.context, true)) != null) {
                w.setScript(this.script);
            }
        }
    }
}
