/*
 * Writes the redo log drop script from the base perform to a file, passing the app settings
 * through the save dialog and storing them again.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class DropRedoLogFileAction extends RedoLogGroupDropScriptActionBase
{
   public DropRedoLogFileAction()
  {
    super("SCRIPT_REDOLOGGROUP_DROP_FILEAS");
  }

  public final void perform(MainFrame mw, ActionEvent ae)
  {
    super.perform(mw, ae);

    Properties p = AppConfig.getSettings();
    EditorLookup.saveScriptAs(mw, this.generatedScript, p, "document.scripts");
    AppConfig.setSettings(p);
  }
}
