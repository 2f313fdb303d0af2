/*
 * Runs the base class's script generation and, only when it produced a script, opens a query
 * window and loads the script into it.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class BackupFileGroupScriptAction extends FilegroupBackupScriptActionBase {

  public BackupFileGroupScriptAction() {
    super("SCRIPT_BACKUP_BACKUP_FILEGROUP");
  }

  @Override
  public final void perform(MainFrame context, ActionEvent e) {
    super.perform(context, e);

    ScriptWindow w = null;
    
    // A null script means generation produced nothing, so no window opens.
    if (script != null) {
      w = EditorLookup.openQueryWindow(context, this.context, false);
      if (w != null)
        w.setScript(script);
    }
  }
}
