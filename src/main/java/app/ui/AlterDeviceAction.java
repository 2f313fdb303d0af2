/*
 * Opens a query window for the current context and loads it with the alter script from the base
 * perform, but only when that script was produced.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class AlterDeviceAction extends DeviceScriptAction
{
  public AlterDeviceAction()
  {
    super("SCRIPT_DATABASEDEVICE_ALTER");
  }

  public final void perform(MainFrame mw, ActionEvent ae)
  {
    super.perform(mw, ae);

    if (this.scriptText != null)
    {
      ScriptWindow tqw = EditorLookup.openQueryWindow(mw, this.context, false);
      // If the window could not be opened, the script is dropped.
      if (tqw != null)
        tqw.setScript(this.scriptText);
    }
  }
}
