/*
 * Runs the inherited array-type drop action, then saves its script to a file through the editor
 * helper using the loaded settings.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class ScriptArrayTypeDropAction extends ArrayTypeDropScriptActionBase {

	public ScriptArrayTypeDropAction() {
		
		super("SCRIPT_ARRAYTYPE_DROP_FILEAS");

	}
	
	@Override
	public final void perform(MainFrame p,ActionEvent evt) {
		
        super.perform(p,evt);
        
        Properties c = AppConfig.getSettings();
        
        EditorLookup.saveScriptAs(p,script,c,"document.scripts");
        
        // Writes back the settings object the save call was given.
        AppConfig.setSettings(c);
        
	}
	
}
