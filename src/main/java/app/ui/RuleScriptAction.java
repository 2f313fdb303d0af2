/*
 * Builds a SQL script for the object selected in the main window: perform reads the selection,
 * loads the agent job it names, and stores that job's stop script in generatedScript. Callers read
 * generatedScript after perform returns; it stays null if there is no selection, it lacks a
 * connection or source, or the job cannot be loaded.
 */
package app.ui;

import java.util.Properties;

/**
*	Action to generate a script for the selected object
*/
public class RuleScriptAction extends AppAction
{
	public RuleScriptAction( String name)	{
		super( name);
	}

	/**
	 * Set only at the end of perform, as a newline, the script, a newline, then the separator and
	 * a newline.
	 */
	public String generatedScript = null;

	/**
	*	Entry point for action processing
	*/
	@Override
	public void perform( MainFrame w, java.awt.event.ActionEvent evt)	{
		ObjectSelection info;

		// Cleared first so a failed run never leaves the previous run's script behind.
		generatedScript = null;

		if( (info = SchemaNodeInfoExtractor.fromSelection( w)) == null)
			return;
		else if( info.connection == null || info.source == null)
			return;
		
		/*
		*	Prepare script generation parameters
		*/
		
		Properties p = AppConfig.getSettings();

		//	statement separator
		String separator = p.getProperty( "scripts.statementseparator", "GO");
		
		//	space-indent
		String indent = p.getProperty( "scripts.spaceindent", "4");
		// A setting of "4" becomes a newline plus four spaces; a non-numeric setting throws, and
		// indent keeps the raw text.
		try	{
			int indentCnt = Integer.parseInt( indent);
			indent = "\n" + AppConfig.repeatChar( ' ', indentCnt);
		}
		catch( Exception E )	{
		}

		//	Build qualification prefix
		StringBuffer prefixBuffer = new StringBuffer();
		StringBuffer suffixBuffer = new StringBuffer();
		String prefix = null;
		String suffix = null;
		
		boolean qualifications = true;
		SqlDialect.supportsQualifiedNames( info.source);
			
		if( qualifications)	{
			SqlDialect.appendQuoteChars( info.source, prefixBuffer, suffixBuffer);
			prefix = prefixBuffer.toString();
			suffix = suffixBuffer.toString();
		}

		//	Load the object attributes
		JobInfo job = AgentJobLoader.loadJob( info.source, info.connection, info.jobName);
		if( job == null)
			return;

		//	Build script
		String script = null;
		int mode = 0;

		script = JobScriptBuilder.buildStopJobScript( info.source, job);

		/*
		*	Store generated script
		*/
	
		generatedScript = "\n" + script + "\n" + separator + "\n";
	}
}
