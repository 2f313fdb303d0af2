/*
 * Action that lets its base class fill generatedScript, then, when a script exists and a new query
 * window opens for the context, loads the script there.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class TableScriptNewWindowAction extends TableCreateScriptActionBase {
   public TableScriptNewWindowAction() {
      super("SCRIPT_TABLE_CREATE_NEWWIN");
   }

   @Override
   public final void perform(MainFrame window, ActionEvent event) {
      super.perform(window, event);
      ScriptWindow scriptWindow;
      if (this.generatedScript != null && (scriptWindow = EditorLookup.openQueryWindow(window, this.context, true)) != null) {
         scriptWindow.setScript(this.generatedScript);
      }

   }
}
