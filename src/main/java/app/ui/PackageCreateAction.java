/*
 * Runs the base action to generate a package creation script and, when one is produced, loads it
 * into a query window opened with reuse set to false.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class PackageCreateAction
  extends PackageCreateScriptActionBase
{

  public PackageCreateAction()
  {
    super("SCRIPT_PACKAGE_CREATE");
  }

  @Override
  public final void perform(MainFrame context, ActionEvent event)
  {
    super.perform(context, event);
    if (script != null)
    {
      boolean reuse = false;
      ScriptWindow window = EditorLookup.openQueryWindow(context, this.context, reuse);
      if (window != null)
      {
        window.setScript(script);
      }
    }
  }
}
