package app.ui;

import java.awt.event.ActionEvent;

/**
 * Produces the script through the inherited action under the "SCRIPT_DELETE_NEWWIN" key. The
 * script opens in a new query window, and nothing opens when no script was produced.
 */
public final class ScriptDeleteAction extends ScriptCreateAction {

  public ScriptDeleteAction() {
    super("SCRIPT_DELETE_NEWWIN");
  }

  @Override
  public final void perform(MainFrame form, ActionEvent event) {

    // Get delete script

    super.perform(form, event);

    // Add to query window

    if (script != null) {

      // Open query window

      ScriptWindow window = EditorLookup.openQueryWindow(form, context, true);

      // Add script

      if (window != null)
        window.setScript(script);
    }
  }
}
