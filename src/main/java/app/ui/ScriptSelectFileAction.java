/*
 * Builds a table select script through the base action, then offers to save it to a file, passing
 * the current settings with the document.scripts key and storing the settings back afterwards.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

final public class ScriptSelectFileAction
extends TableSelectScriptActionBase
{
   public ScriptSelectFileAction()
   {
      super("SCRIPT_TABLE_SELECT_FILEAS");
   }
   
   @Override
   public final void perform(MainFrame context, ActionEvent bev)
   {
      super.perform(context, bev);
      Properties props = AppConfig.getSettings();
      EditorLookup.saveScriptAs
         (
         context,
         this.generatedScript,
         props,
         "document.scripts"
         );
      AppConfig.setSettings(props);
   }

}
