/*
 * Lets the base class produce the rule's drop script, then shows any non-null script in a query
 * window obtained with the true flag.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class DropRuleScriptInNewWindowAction extends RuleDropScriptActionBase {
  public DropRuleScriptInNewWindowAction() { super("SCRIPT_RULE_DROP_NEWWIN"); }
  @Override
  public final void perform(MainFrame context, ActionEvent e) {
    super.perform(context, e);
    if (script != null) {
        ScriptWindow wnd = EditorLookup.openQueryWindow(context, this.context, true);
        if (wnd != null) {
          wnd.setScript(script);
        }
    }
  }
}
