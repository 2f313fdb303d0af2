/*
 * Builds a create-or-replace statement for the selected procedure and stores it in the public
 * script field. perform takes the selection from ProcedureInfoBuilder and the separator from
 * settings. It gets the quote characters and the name-qualification flag from SqlDialect. It then
 * loads the routine and its parameters, and RoutineSqlBuilder writes the statement.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public class ScriptExportAction extends AppAction {
	
	public String script = null;
	
	
	public ScriptExportAction(String name) { super(name); }
	
	
	@Override
	public void perform(MainFrame app, ActionEvent e) {
		
		// Reset before any check, so a run that stops early leaves no earlier script behind.
		script = null;
		ObjectSelection arg_obj = ProcedureInfoBuilder.buildProcedureInfo(app);
		
		if (arg_obj == null) {
			return;
		}
        
        // Both the connection and its server info are needed for the lookups below; either being
        // null ends the action.
        if (arg_obj.connection == null || arg_obj.connInfo == null) {
            return;
        }
		
		Properties settings = AppConfig.getSettings();
		
		String term = null;
		String space = null;
		
		
		term = settings.getProperty("scripts.statementseparator",
																"GO");
		String spaces_indent = settings.getProperty("scripts.spaceindent",
																								"4");
			
		int num_spaces = 0;
		
		if (spaces_indent != null)
			{
				try
					{
						num_spaces = Integer.parseInt(spaces_indent);
						// The indent is a newline followed by num_spaces blanks, so 4 gives a
						// newline and four spaces; a non-numeric setting leaves space null.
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
		
		boolean qualify_names_flg = SqlDialect.supportsQualifiedNames(arg_obj.connInfo);
		
		SqlDialect.appendQuoteChars(arg_obj.connInfo, open_char, close_char);
		
		//lookup routine object definition
		obj = ObjectLister.getProcedure(arg_obj.connInfo, 
																								arg_obj.connection,
																								arg_obj.schemaName,
																								arg_obj.ownerName,
																								arg_obj.procName,
																								arg_obj.specificName);
		
		if (obj == null)
			{
				return;
			}
		
		// The routine found by name is replaced by the object loadParams returns, and the
		// statement is built from that object.
		obj = OverloadResolver.loadParams(arg_obj.connInfo, 
																											arg_obj.connection, 
																											obj);
		
		String tmp_script = RoutineSqlBuilder.createOrReplaceProcedureStatement(arg_obj.connInfo, 
																																						obj, 
																																						open_char.toString(), 
																																				 close_char.toString(), 
																																						qualify_names_flg);
		
		// With separator GO, script is a newline, the statement, a newline, GO and a newline.
		script = "\n" + tmp_script + "\n" + term + "\n";
	}
	
	
}
