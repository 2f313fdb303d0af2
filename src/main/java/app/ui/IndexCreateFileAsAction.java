/*
 * Runs the base index-create script action, then offers its script for saving under the
 * document.scripts setting, writing the same Properties back afterwards.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class IndexCreateFileAsAction extends IndexCreateScriptActionBase {

	public IndexCreateFileAsAction() {
		super("SCRIPT_INDEX_CREATE_FILEAS");
	}
	
	public void perform(MainFrame m, ActionEvent evt) {		
		super.perform(m, evt);
		
		Properties properties = AppConfig.getSettings();
		EditorLookup.saveScriptAs(m, script, properties, "document.scripts");
		AppConfig.setSettings(properties);
	}	
}
