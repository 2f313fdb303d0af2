package app.ui;

import java.awt.event.ActionEvent;

/**
 * App action that creates and opens a query window 
 * for dropping an index.
 * 
 */
public final class DropIndexScriptAction extends IndexDropScriptActionBase {
    
    /**
     * Constructor.
     */
	public DropIndexScriptAction() {
		super("SCRIPT_INDEX_DROP");
	}

    /**
     * The query window opens only if the superclass produced a script. A null window from
     * openQueryWindow means the script is not shown.
     */
    @Override
    public final void perform(MainFrame mainWin, final ActionEvent evt) {
        // Superclass will generate the script text
        super.perform(mainWin, evt);

        // no script text means there is nothing to open
        if (script != null) {
            ScriptWindow qWin = EditorLookup.openQueryWindow(mainWin, this.context, false);
            if (qWin != null)
                qWin.setScript(script);
        }
    }
}
