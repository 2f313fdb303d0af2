/*
 * After the base action runs, opens a query window and loads the inherited script into it; nothing
 * opens when script is null, and nothing loads when no window is returned.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class RuleDropScriptAction extends RuleDropScriptActionBase
{
	public RuleDropScriptAction()
	{
		super("SCRIPT_RULE_DROP");
	}

	@Override
	public final void perform(MainFrame context, ActionEvent event)
	{
		super.perform(context, event);

		ScriptWindow editor;

		if(script != null)
		{
			editor = EditorLookup.openQueryWindow(context, this.context, false);
			if(editor != null)
			{
				editor.setScript(script);
			}
		}
	}
}
