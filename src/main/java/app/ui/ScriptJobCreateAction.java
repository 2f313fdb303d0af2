package app.ui;

import java.awt.event.ActionEvent;

/**
 * we generate the DDL script for creating the selected job and write it into a query window 
 */
public final class ScriptJobCreateAction extends JobCreateScriptActionBase {

    public ScriptJobCreateAction() {
        super("SCRIPT_JOB_CREATE");
    }
    
    @Override
    public void perform(MainFrame mw, ActionEvent evt) {
        super.perform(mw, evt);
        // A null script means nothing was generated, so no query window is opened.
        if (script == null) {
            return;
        }
        ScriptWindow swindow = EditorLookup.openQueryWindow(mw, context, false);
        if (swindow != null) {
            swindow.setScript(script);
        }
    }

}
