/*
 * Lets the base class build the view's create script into lastScript, then shows that script in a
 * query window.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class CreateScriptViewAction extends ViewCreateScriptActionBase {
  public CreateScriptViewAction() { super("SCRIPT_VIEW_CREATE"); }
  @Override
  public final void perform(MainFrame context, ActionEvent e) {
    super.perform(context, e);
    // A null script means the base produced nothing, so no window opens.
    if (lastScript != null) {
        ScriptWindow wnd = EditorLookup.openQueryWindow(context, this.context, false);
        if (wnd != null) {
          wnd.setScript(lastScript);
        }
    }
  }
}
