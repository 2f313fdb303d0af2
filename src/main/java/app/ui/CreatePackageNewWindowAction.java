/*
 * Generates a package create script through the base perform and, when one was produced, opens a
 * new query window on context and loads the script into it.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class CreatePackageNewWindowAction
extends PackageCreateScriptActionBase
{
  public CreatePackageNewWindowAction()
  {
    super("SCRIPT_PACKAGE_CREATE_NEWWIN");
  }

  @Override
  public final void perform(MainFrame w, ActionEvent e)
  {
  	super.perform(w,e);
    if (script != null)
    {
      ScriptWindow win = EditorLookup.openQueryWindow(w, context, true);
      // A null window from openQueryWindow is skipped, and the script is then not shown.
      if (win != null) { win.setScript(script); }
    }
  }
}
