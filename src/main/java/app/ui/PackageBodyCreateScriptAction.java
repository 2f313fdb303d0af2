package app.ui;

import java.awt.event.ActionEvent;

/**
 * Opens a query window holding the 'create package body' script for the
 * selected node.
 */
public final class PackageBodyCreateScriptAction extends PackageBodyActionBase
{
	/**
	 * Creates an instance of the "create package body" script action.
	 */
	public PackageBodyCreateScriptAction()
	{
		super("SCRIPT_PACKAGEBODY_CREATE");
	}

	/**
	 * Lets the base action build the script, then puts it into a new query
	 * window.
	 * 
	 * @param parent the main window
	 * @param e the action event
	 */
	@Override
	public final void perform(MainFrame parent, ActionEvent e)
	{
		super.perform(parent, e);
		// Nothing opens when the base action built no script. A null window also skips setting the
		// text.
		if (null != script)
		{
			ScriptWindow w = EditorLookup.openQueryWindow(parent, context, false);
			if (w != null)
				w.setScript(script);
		}
	}
}
