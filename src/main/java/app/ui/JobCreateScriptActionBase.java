/*
 * Builds a job's create script into the public script field for the job selected in the schema
 * tree. Subclasses call perform first and then read script, which stays null if the selection, its
 * connection or the job cannot be resolved. Indentation and the statement separator come from the
 * application settings.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public class JobCreateScriptActionBase extends AppAction {
	public String script = null;
	public JobCreateScriptActionBase(String id) {
		super(id);
	}
	public void perform(MainFrame main_in, ActionEvent event_in) {
		// Cleared first so that an early return leaves null rather than the script from the
		// previous run.
		script = null;
		ObjectSelection context = SchemaNodeInfoExtractor.fromSelection(main_in);
		if(context == null) {
			return;
		}
		else if(context.connection == null || context.source == null) {
			return;
		}
  	Properties appProps = AppConfig.getSettings();
  	String statementSeparator = appProps.getProperty("scripts.statementseparator","GO");
  	String spaceIndent = appProps.getProperty("scripts.spaceindent","4");
  	// Used when scripts.spaceindent is not an integer. A setting of "4" instead yields a newline
  	// followed by four spaces.
  	String indent = "\n\t";
  	try {
  		int spaceCount = Integer.parseInt(spaceIndent);
  		indent = "\n" + AppConfig.repeatChar(' ',spaceCount);
  	}
  	catch(Exception e) {
  		// keep the tab indent
  	}
  	StringBuffer leftQuote = new StringBuffer();
  	StringBuffer rightQuote = new StringBuffer();
  	SqlDialect.supportsQualifiedNames(context.source);
  	SqlDialect.appendQuoteChars(context.source,leftQuote,rightQuote);
  	JobInfo job = AgentJobLoader.loadJob(context.source,context.connection,context.jobName);
  	if(job == null) {
  		return;
  	}
  	script = JobScriptBuilder.buildAddJobScript(
  	  context.source,job,indent);
    // With the default separator the result is "\n" + script + "\nGO\n".
    script = ("\n" + script + "\n" + statementSeparator + "\n");
	}
}
