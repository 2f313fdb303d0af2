package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class AddFileScriptAction extends ScriptGenerateAction11
{
  public AddFileScriptAction()
  {
    super("SCRIPT_DATAFILE_ADDFILE_FILEAS");
  }

  /**
   * Settings are read, handed to the save, then written back so whatever the save records
   * persists.
   */
  @Override
  public final void perform(MainWindow frame, ActionEvent e)
  {
    super.perform(frame, e);

    Properties p = Settings2.getSettings();
    ScriptFiles.saveScriptAs(frame, script, p, "document.scripts");
    Settings2.setSettings(p);
  }
}
