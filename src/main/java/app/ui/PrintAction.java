package app.ui;

import java.awt.event.ActionEvent;

public final class PrintAction extends AppAction {

    public PrintAction() {
        super("PRINT");
    }

    /**
     * invoked when the action occurs
     * @param context is the action context
     * @param ignored is the (ignored) actionevent
     */
    @Override
    public final void perform(MainFrame context, ActionEvent ignored) {
        PanelView view = null;
        // Only script windows and ProcedureEditor panels print; any other active panel, or none,
        // does nothing.
        if ((view = context.getActivePanel()) != null) {
            // ScriptWindow is tested first, so a panel matching both takes this path.
            if (view instanceof ScriptWindow) {
                ((ScriptWindow) context.getActivePanel()).printContents();
                return;
            } else if (view instanceof ProcedureEditor) {
                ((ProcedureEditor) context.getActivePanel()).printContents();
            }
        }
    }

}
