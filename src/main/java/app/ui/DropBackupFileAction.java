/*
 * Saves the backup drop script from the base perform to a file, handing the app settings to the
 * save dialog and storing them back afterwards.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class DropBackupFileAction extends BackupDropScriptActionBase
{
  public DropBackupFileAction()
  {
    super("SCRIPT_BACKUP_DROP_FILEAS");
  }

  /** Handles the actionPerformed event. */
  public final void perform(MainFrame mw, ActionEvent ae)
  {
    super.perform(mw, ae);

    Properties p = AppConfig.getSettings();
    EditorLookup.saveScriptAs(mw, this.scriptText, p, "document.scripts");
    AppConfig.setSettings(p);
  }
}
