/*
 * Saves the active script window, procedure editor or function editor under a new name, passing
 * the shared settings with the document.dialog key and storing them back afterwards. Any other
 * panel, or none, returns before settings are read or written.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

/**
    Action that saves the active query panel under a new name
*/
public final class SaveQueryAsAction extends AppAction {

    public SaveQueryAsAction() {
        super("SAVE_QUERY_AS");
    }

    @Override
    public final void perform(MainFrame parentView, ActionEvent event) {
        // editor window
        PanelView panel = parentView.getActivePanel();
        if (panel == null) {
            return;
        }
        // save as
        Properties properties = null;
        if (panel instanceof ScriptWindow) {
            ScriptWindow scriptPanel = (ScriptWindow) parentView.getActivePanel();
            properties = AppConfig.getSettings();
            scriptPanel.saveAs(properties, "document.dialog");
        }
        else if (panel instanceof ProcedureEditor) {
            ProcedureEditor scriptPanel = (ProcedureEditor) parentView.getActivePanel();
            properties = AppConfig.getSettings();
            scriptPanel.saveAs(properties, "document.dialog");
        }
        else if (panel instanceof FunctionEditor) {
            FunctionEditor scriptPanel = (FunctionEditor) parentView.getActivePanel();
            properties = AppConfig.getSettings();
            scriptPanel.saveAs(properties, "document.dialog");
        }
        else {
            return;
        }
        // Reached only from the three branches above, so properties is never null here.
        AppConfig.setSettings(properties);
    }
}
