/*
 * Runs the inherited column create-script generation and, when it yields text, places that text in
 * a newly opened query window.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class ColumnCreateNewWindowAction extends TableColumnCreateScriptActionBase {

  public ColumnCreateNewWindowAction() {
    super("SCRIPT_TABLE_COLUMN_CREATE_NEWWIN");
  }


  @Override
  public final void perform(MainFrame owner, ActionEvent ev) {
    super.perform(owner, ev);

    if (scriptText != null) {
      ScriptWindow win = EditorLookup.openQueryWindow(owner, context, true);
      // If no window opens, the generated script is dropped.
      if (win != null) {
        win.setScript(scriptText);
      }
    }
  }
}
