/*
 * Lets the base class's perform build a role drop script. When a script results, a new query
 * window is opened for the same context and the script is loaded into it.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class RoleDropAction extends RoleDropScriptActionBase {
    
    public RoleDropAction() {
        super("SCRIPT_ROLE_DROP_NEWWIN");
    }
    
    @Override
    public final void perform(MainFrame mw, ActionEvent ae) {
        super.perform(mw, ae);
        if (script != null) {
            ScriptWindow query = EditorLookup.openQueryWindow(mw, context, true);
            if (query != null) query.setScript(script);
        }
    }

}
