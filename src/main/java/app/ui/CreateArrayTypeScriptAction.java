/*
 * Runs the superclass step to build the array-type create script, then saves it to a file through
 * EditorLookup, reading the settings first and writing them back afterwards.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class CreateArrayTypeScriptAction
   extends ArrayTypeCreateScriptActionBase
{
   public CreateArrayTypeScriptAction() {
      super("SCRIPT_ARRAYTYPE_CREATE_FILEAS");
   }

   @Override
   public final void perform(MainFrame w, ActionEvent ae) {
      super.perform(w, ae);
      Properties p = AppConfig.getSettings();
      EditorLookup.saveScriptAs(w, script, p, "document.scripts");
      AppConfig.setSettings(p);
   }
}
