/*
 * Shows the script built by the base action in a query window opened for its context, and does
 * nothing if no script was built or no window opened.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class NicknameCreateAction extends NicknameCreateScriptActionBase {

    public NicknameCreateAction() {
        super("SCRIPT_NICKNAME_CREATE");
    }

    @Override
    public final void perform(final MainFrame mainWin, final ActionEvent evt) {
        super.perform(mainWin, evt);
        if (script == null)
            return;

        final ScriptWindow msgWin = EditorLookup.openQueryWindow(mainWin, context, false);
        if (msgWin == null)
            return;

        msgWin.setScript(script);
    }
}
