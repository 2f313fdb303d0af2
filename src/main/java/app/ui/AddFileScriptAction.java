/*
 * Generates a data-file script through the base action, then saves it with a save-as flow, loading
 * the application settings before the save and storing them after it.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class AddFileScriptAction extends DataFileAddScriptActionBase
{
  public AddFileScriptAction()
  {
    super("SCRIPT_DATAFILE_ADDFILE_FILEAS");
  }

  @Override
  public final void perform(MainFrame frame, ActionEvent e)
  {
    super.perform(frame, e);

    Properties p = AppConfig.getSettings();
    EditorLookup.saveScriptAs(frame, script, p, "document.scripts");
    AppConfig.setSettings(p);
  }
}
