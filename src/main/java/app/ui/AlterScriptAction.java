/*
 * After the inherited perform step, opens a new query window for the current context and loads the
 * script into it, when both exist.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class AlterScriptAction extends ScriptViewAction {

  public AlterScriptAction() {
    super("SCRIPT_JOB_ALTER_NEWWIN");
  }

  @Override
  public final void perform(MainFrame window, ActionEvent e) {
    super.perform(window, e);
    if (script != null) {
      ScriptWindow w = EditorLookup.openQueryWindow(window, context, true);
      if (w != null) {
        w.setScript(script);
      }
    }
  }

}
