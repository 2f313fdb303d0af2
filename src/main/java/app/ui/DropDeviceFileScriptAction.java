/*
 * After the base class fills script, this offers to save it to a file, passing in the settings
 * read from AppConfig and storing them again once the save returns.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class DropDeviceFileScriptAction extends DatabaseDeviceDropScriptActionBase {
  public DropDeviceFileScriptAction() { super("SCRIPT_DATABASEDEVICE_DROP_FILEAS"); }
  @Override
  public final void perform(MainFrame context, ActionEvent e) {
    super.perform(context, e);
    //get settings
    Properties props = AppConfig.getSettings();
    EditorLookup.saveScriptAs(context, script, props, "document.scripts");
    AppConfig.setSettings(props);
  }
}
