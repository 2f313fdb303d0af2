package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

/**
 * This action saves the generated drop script of a data type through
 * a save dialog.
 */
public final class ScriptDropFileAction extends ScriptTargetAction {
    
    public ScriptDropFileAction() {
        super("SCRIPT_DATATYPE_DROP_FILEAS");
    }
    
    // Inherited
    @Override
    public final void perform(MainFrame window, ActionEvent e) {
        // The base action runs first; scriptText is read only after it returns.
        super.perform(window, e);
        
        Properties props = AppConfig.getSettings();
        
        EditorLookup.saveScriptAs(window, scriptText, props, "document.scripts");
    
        // Stores the properties back so any change made during the save is kept.
        AppConfig.setSettings(props);
    }
}
