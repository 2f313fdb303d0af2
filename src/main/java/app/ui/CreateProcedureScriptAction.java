package app.ui;

import java.awt.event.ActionEvent;

/**
 * Perform the CreateProcedureScriptAction processing.
 */
public final class CreateProcedureScriptAction extends ProcedureCreateScriptActionBase {

  /**
   * Construct the CreateProcedureScriptAction.
   */
  public CreateProcedureScriptAction() {
    super("SCRIPT_PROCEDURE_CREATE");
  }

  /**
   * Generate the script and display it in a query window.
   *
   * @param mainWindow MainFrame
   * @param event ActionEvent
   */
  @Override
  public void perform(MainFrame mainWindow, ActionEvent event) {
    // The superclass builds script. When script is null, no window is opened.
    super.perform(mainWindow, event);

    // Display script in query window
    if (script != null) {
      ScriptWindow queryWindow = EditorLookup.openQueryWindow(mainWindow,
                                   this.context, false);

      // If no query window can be opened, the script is not shown.
      if (queryWindow != null) {
        queryWindow.setScript(script);
      }
    }
  }

}
