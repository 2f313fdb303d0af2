/*
 * Runs the inherited script-formatting step for synonym creation. Only if that step produced
 * script text does it open a query window for the action's context and put the text into it, and a
 * null window is skipped.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class CreateSynonymScriptAction  extends ScriptFormatAction {
    
    public CreateSynonymScriptAction() {
      super("SCRIPT_SYNONYM_CREATE");
    }
    
  @Override
  public final void perform(MainFrame mainWindow, ActionEvent event) {
    super.perform(mainWindow, event);
    if (this.scriptText != null) {
      ScriptWindow window = EditorLookup.openQueryWindow(mainWindow, this.context, false);
      if (window != null)
        window.setScript(this.scriptText); 
    } 
  }
}
