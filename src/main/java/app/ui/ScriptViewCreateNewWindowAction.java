package app.ui;

import java.awt.event.ActionEvent;

/**
 * performs the write of a View creation script into a Query Window.
 */
public final class ScriptViewCreateNewWindowAction extends ViewCreateScriptActionBase {

    public ScriptViewCreateNewWindowAction() {
        super("SCRIPT_VIEW_CREATE_NEWWIN");
    }
    
    @Override
    public void perform(MainFrame mw, ActionEvent evt) {
        super.perform(mw, evt);
        // Nothing is opened when no script was generated.
        if (lastScript == null) {
            return;
        }
        ScriptWindow swindow = EditorLookup.openQueryWindow(mw, context, true);
        // If no query window is returned, the script is not shown anywhere.
        if (swindow != null) {
            swindow.setScript(lastScript);
        }
    }


}// end of class
