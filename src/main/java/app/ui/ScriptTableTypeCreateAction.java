package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class ScriptTableTypeCreateAction extends ExportScriptAction
{
 public ScriptTableTypeCreateAction() {
  super("SCRIPT_TABLETYPE_CREATE_FILEAS");
 }

 @Override
 public final void perform(MainFrame window, ActionEvent actevent) {
  // The superclass builds scriptText, which is then saved to a file. Settings are written back
  // afterwards so changes made during the save are kept.
  super.perform(window, actevent);

  Properties properties = AppConfig.getSettings();
  EditorLookup.saveScriptAs(window, scriptText, properties, "document.scripts");
  AppConfig.setSettings(properties);
 }
}
