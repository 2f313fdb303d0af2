/*
 * Runs the inherited backup-script step, then asks EditorLookup to save script using the current
 * settings and the document.scripts key. Afterwards it writes the settings back.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class SaveBackupAsAction
     extends
          BackupScriptActionBase
{
     public SaveBackupAsAction()
     {
          super("SCRIPT_BACKUP_BACKUP_FILEAS");
     }

     @Override
     public final void perform(MainFrame frame, ActionEvent e)
     {
          super.perform(frame, e);

          Properties
               settings = AppConfig.getSettings();

          EditorLookup.saveScriptAs(frame, script, settings, "document.scripts");

          // Written back after the save so that any change the save made to the settings object is
          // kept.
          AppConfig.setSettings(settings);
     }
}
