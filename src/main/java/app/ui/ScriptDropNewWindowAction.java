package app.ui;

import java.awt.event.ActionEvent;

public final class ScriptDropNewWindowAction extends FunctionDropScriptActionBase
{
    public ScriptDropNewWindowAction()
    {
        super("SCRIPT_FUNCTION_DROP_NEWWIN");
    }

    @Override
    public final void perform(MainFrame window, ActionEvent event)
    {
        // The drop script opens in a new query window, and only when one was produced.
        super.perform(window, event);
        if (this.script != null) {
            ScriptWindow w = EditorLookup.openQueryWindow(window, this.context, true);
            if (w != null) {
                w.setScript(this.script);
            }
        }
    }
}
