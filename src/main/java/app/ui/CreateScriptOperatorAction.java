/*
 * Runs the inherited script generation, then opens a query window for the frame and context and
 * loads the resulting script into it.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class CreateScriptOperatorAction
     extends
          OperatorCreateScriptActionBase
{
     public CreateScriptOperatorAction()
     {
          super("SCRIPT_OPERATOR_CREATE");
     }

     @Override
     public final void perform(MainFrame frame, ActionEvent e)
     {
          super.perform(frame, e);

          // No window is opened when the inherited perform left script null.
          if (script != null)
          {
               ScriptWindow
                    queryWindow = EditorLookup.openQueryWindow(frame, context, false);

               if (queryWindow != null)
               {
                    queryWindow.setScript(script);
               }
          }
     }
}
