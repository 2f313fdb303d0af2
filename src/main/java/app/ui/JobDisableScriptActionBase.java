/*
 * Base action that builds a disable script for the agent job named by the current schema selection
 * and leaves it in the public script field, where subclasses read it after calling perform.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

/**
 * Script generation action class.
 */
public class JobDisableScriptActionBase extends AppAction{
  // The resulting script
  public String script=null;

  /** Constructor.
   * @param action_name
   *                      The name of the new action being created.
   */
  public JobDisableScriptActionBase(String action_name){
    super(action_name);
  }

  public void perform(MainFrame mainWindow,ActionEvent e){
    // Reset first, so any early return below leaves script null and subclasses skip their output
    // step.
    script=null;

    ObjectSelection info=SchemaNodeInfoExtractor.fromSelection(mainWindow);
    if(info==null)
      return;
    if(info.connection==null || info.source==null)
      return;

    Properties uprops=AppConfig.getSettings();

    // statement separator
    String statementSeparator=uprops.getProperty("scripts.statementseparator","GO");

    // script indent codes
    String padStr=uprops.getProperty("scripts.spaceindent","4");

    int padNum=0;
    String spaces=null;

    try{
      padNum=Integer.parseInt(padStr);
      spaces="\n"+AppConfig.repeatChar(' ',padNum);
    }
    catch(Exception ee){
    }

    // quoting chars
    StringBuffer open=new StringBuffer();
    StringBuffer close=new StringBuffer();
    boolean fullyQualified=SqlDialect.supportsQualifiedNames(info.source);
    SqlDialect.appendQuoteChars(info.source,open,close);

    JobInfo job=null;
    // When the job cannot be loaded, the action ends here with script still null.
    if((job=AgentJobLoader.loadJob(info.source,info.connection,info.jobName))==null)
      return;

    open.toString();
    close.toString();

    // Generate the script
    String jobscript=JobScriptBuilder.buildDisableJobScript(info.source,job);

    // The script is wrapped in newlines and ends with the configured separator; for job text X and
    // the default separator this gives a newline, X, a newline, GO and a final newline.
    script="\n"+jobscript+"\n"+statementSeparator+"\n";
  }
}
