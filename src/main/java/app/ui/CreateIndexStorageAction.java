/*
 * Runs the inherited perform step and then checks the inherited script field. If that step left a
 * script, opens a query window for the inherited context and loads the script into it, skipping
 * the load if no window comes back.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class CreateIndexStorageAction
    extends IndexCreateWithStorageScriptActionBase {

  /** Creates a new instance of CreateIndexStorageAction */
  public CreateIndexStorageAction() {
    super("SCRIPT_INDEX_CREATE_W_STORAGE");
  }

  @Override
  public void perform(MainFrame window, ActionEvent e) {
    super.perform(window, e);

    if (script != null) {
      ScriptWindow scriptWindow = EditorLookup.openQueryWindow(window, context,
                                           false);

      if (scriptWindow != null) {
        scriptWindow.setScript(script);
      }
    }
  }
}

/* end of file */
