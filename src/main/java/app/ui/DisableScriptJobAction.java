/*
 * Runs the inherited job script generation. When it produced a script, opens a query window for
 * the frame and context and puts the script into it.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class DisableScriptJobAction
     extends
          JobDisableScriptActionBase
{
     public DisableScriptJobAction()
     {
          super("SCRIPT_JOB_DISABLE");
     }

     @Override
     public final void perform(MainFrame frame, ActionEvent e)
     {
          super.perform(frame, e);

          if (script != null)
          {
               ScriptWindow
                    queryWindow = EditorLookup.openQueryWindow(frame, context, false);

               // The script is set only if a window was actually returned.
               if (queryWindow != null)
               {
                    queryWindow.setScript(script);
               }
          }
     }
}
