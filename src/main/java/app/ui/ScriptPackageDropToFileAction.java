/*
 * Builds the package drop script through the base class, then offers to save it to a file.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class ScriptPackageDropToFileAction extends PackageDropScriptActionBase {

	public ScriptPackageDropToFileAction(){
		super("SCRIPT_PACKAGE_DROP_FILEAS");
	}

	@Override
	public final void perform(MainFrame window, ActionEvent ev){
		Properties settings;

		// The base perform fills this.script, or leaves it null when no script could be built.
		super.perform(window, ev);

		// The settings are read, passed to the save call and stored again, so changes it makes to
		// them are kept.
		settings = AppConfig.getSettings();
		EditorLookup.saveScriptAs(window, this.script, settings, "document.scripts");
		AppConfig.setSettings(settings);
	}

}
