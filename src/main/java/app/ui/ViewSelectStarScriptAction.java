package app.ui;

import java.awt.event.ActionEvent;

/**
 * SelectStarScriptAction. Generate the SELECT * statement script
 * and display it in a query window.
 */
public final class ViewSelectStarScriptAction extends ViewSelectStarScriptActionBase {

  /**
   * Construct the generate script action.
   */
  public ViewSelectStarScriptAction() {
    super("SCRIPT_VIEW_SELECT_STAR");
  }

  /**
   * Generate the script and display it in a query window.
   *
   * @param mainWindow MainFrame
   * @param event ActionEvent
   */
  @Override
  public void perform(MainFrame mainWindow, ActionEvent event) {
    // The superclass builds script. When script is null, no query window is opened.
    super.perform(mainWindow, event);

    // Display script in query window
    if (script != null) {
      ScriptWindow queryWindow = EditorLookup.openQueryWindow(mainWindow,
                                   context, false);

      // If no query window can be opened, the generated script is not shown.
      if (queryWindow != null) {
        queryWindow.setScript(script);
      }
    }
  }
}
