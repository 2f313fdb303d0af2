/*
 * Builds a table replace script through the base action, then offers to save it to a file, passing
 * the current settings with the document.scripts key and storing the settings back afterwards.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

final public class ScriptTableReplaceFileAsAction
extends TableReplaceScriptActionBase
{
   public ScriptTableReplaceFileAsAction()
   {
      super("SCRIPT_TABLE_REPLACE_FILEAS");
   }

   @Override
   public final void perform(MainFrame context, ActionEvent bev)
   {
      super.perform(context, bev);
      Properties props = AppConfig.getSettings();
      EditorLookup.saveScriptAs
         (
         context,
         this.script,
         props,
         "document.scripts"
         );
      AppConfig.setSettings(props);
   }
}
