/*
 * Binds the SCHEMA_SQL action name; perform returns at once without doing anything.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class SchemaSqlAction extends AppAction
{
	
	public SchemaSqlAction()
	{
		super("SCHEMA_SQL");
	}
	
	
	@Override
	public final void perform(MainFrame app, ActionEvent e)
	{
	}
	
}
