/*
 * Runs the base select-star script action, then opens a query window for the context and loads the
 * resulting script into it.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class SelectStarNewWindowAction extends ViewSelectStarScriptActionBase
{
  // ------------------------------------------------------

  public SelectStarNewWindowAction() {
    super("SCRIPT_VIEW_SELECT_STAR_NEWWIN");
  }

  // ------------------------------------------------------

  @Override
  public final void perform(MainFrame mainWindow, ActionEvent actionEvent) {
    super.perform(mainWindow, actionEvent);
    // A null script after the base action means nothing was generated, so no window is opened.
    if(script != null) {
      ScriptWindow scriptWin =
          EditorLookup.openQueryWindow(mainWindow, context, true);
      if(scriptWin != null) {
        scriptWin.setScript(script);
      }
    }
  }

  // ------------------------------------------------------
}
