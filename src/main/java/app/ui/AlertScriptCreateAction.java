package app.ui;

import java.awt.event.ActionEvent;

/**
 * App action that creates and opens a query window 
 * for creating an alert.
 * 
 */
public final class AlertScriptCreateAction extends AlertCreateScriptActionBase {

    /**
     * Constructor.
     */
	public AlertScriptCreateAction() {
		super("SCRIPT_ALERT_CREATE");
	}
    
    /**
     * Opens a window only when the superclass produced text. If openQueryWindow returns null, the
     * text is dropped.
     */
    @Override
    public final void perform(MainFrame mainWin, ActionEvent evt) {
        // Superclass will generate the script text
        super.perform(mainWin, evt);

        // no script text means there is nothing to open
        if (scriptText != null) {
            ScriptWindow qWin = EditorLookup.openQueryWindow(mainWin, this.context, false);
            if (qWin != null)
                qWin.setScript(scriptText);
        }
    }
}
