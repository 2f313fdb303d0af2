/*
 * Builds a drop statement for the selected procedure and leaves it in the public script field.
 * perform reads the selection, the statement separator from settings and the server's quote
 * characters. It then loads the routine and its parameters, and RoutineSqlBuilder writes the
 * statement.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public class ProcedureDropScriptActionBase extends AppAction {
	
	public String script = null;
	
	
	public ProcedureDropScriptActionBase(String name) { super(name); }
	
	
	@Override
	public void perform(MainFrame app, ActionEvent e) {
		
		// Cleared first, so any early return leaves script null, which callers can test for.
		script = null;
		
		ObjectSelection selection = ProcedureInfoBuilder.buildProcedureInfo(app);
		
		if (selection == null) {
			return;
		}
		if (selection.connection == null || selection.connInfo == null) {
			return;
		}
		
		
		Properties settings = AppConfig.getSettings();
		
		String separator = null;
		String space = null;
		
		
		// Falls back to GO when the setting is absent.
		separator = settings.getProperty("scripts.statementseparator",
																		 "GO");
		
		String spaces_indent = settings.getProperty("scripts.spaceindent",
																								"4");
		
		int num_spaces = 0;
		
		if (spaces_indent != null)
			{
				try
					{
						// A non-numeric indent setting leaves num_spaces at 0 and space null.
						num_spaces = Integer.parseInt(spaces_indent);
						space = "\n" + AppConfig.repeatChar(' ', num_spaces);
					}
				catch (Exception err) 
					{
						//do nothing
						space = null;
					}
			}
		
		
		StringBuffer open_char = new StringBuffer();
		
		StringBuffer close_char = new StringBuffer();
		
		RoutineDef obj = null;
		boolean qualify_names_flg = SqlDialect.supportsQualifiedNames(selection.connInfo);
		
		// Fills the two empty buffers with the server's opening and closing quote characters.
		SqlDialect.appendQuoteChars(selection.connInfo, open_char, close_char);
		
		//lookup routine object definition
		obj = ObjectLister.getProcedure(selection.connInfo, 
																								selection.connection,
																								selection.schemaName,
																								selection.ownerName,
																								selection.procName,
																								selection.specificName);
		
		if (obj == null)
			{
				return;
			}
		
		obj = OverloadResolver.loadParams(selection.connInfo, 
																											selection.connection, 
																											obj);
		
		String tmp_script = RoutineSqlBuilder.dropProcedureStatement(selection.connInfo, 
																																 obj, 
																																 open_char.toString(), 
																																 close_char.toString(), 
																																 qualify_names_flg);
		
		// With the default separator and a statement S, script is a newline, S, a newline, GO and
		// a final newline.
		script = "\n" + tmp_script + "\n" + separator + "\n";
	}
	
	
}
