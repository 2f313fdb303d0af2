/*
 * Action that lets its base class build a data-file script; when the base leaves a non-null
 * script, it opens a query window for the base's context and loads the script into it.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class DataFileAddAction
    extends DataFileAddScriptActionBase
{
    public DataFileAddAction()
    {
        super("SCRIPT_DATAFILE_ADDFILE");
    }
    

    @Override
    public final void perform(MainFrame window, ActionEvent event)
    {
        super.perform(window, event);
        ScriptWindow w = null;
        
        if(this.script != null) {
            if((w = EditorLookup.openQueryWindow(window, this.context, false)) != null) {
                w.setScript(this.script);
            }
        }
    }
}
