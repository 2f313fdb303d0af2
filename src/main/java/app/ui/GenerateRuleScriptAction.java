package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

/**
 * Action used to generate the create script of the selected rule.
 *
 */
public class GenerateRuleScriptAction extends AppAction
{
  /**
   * script text for the create body
   */
  public String script = null;

  /**
   * constructor that creates an instance of the AppAction class for the
   * given resource id.
   *
   * @param id resource id used to identify the action in the Java properties
   *      file
   */
  public GenerateRuleScriptAction(final String id)
  {
    super(id);
  } // GenerateRuleScriptAction(String)

  /**
   * processes the action
   */
  @Override
  public void perform(final MainFrame callingWin, final ActionEvent ev)
  {
    ObjectSelection info;
    String ruleScript;
    String separator;
    Properties props;
    int indent;
    String spaces = null;
    StringBuffer openQuote;
    StringBuffer closeQuote;
    boolean qualified;
    RuleInfo first;
    String startQuote;
    String endQuote;

    // Cleared first so that every early return leaves script null, which is how callers detect
    // that nothing was generated.
    script = null; // reset
    
    info = RuleInfoFactory.fromNode(callingWin);
    if (null == info)
      return;
    if (null == info.connection || null == info.connectionInfo)
      return;

    props = AppConfig.getSettings();

    // retrieve the GO separator used by the script tool
    separator = props.getProperty("scripts.statementseparator", "GO");

    // indentation
    try
    {
      indent = Integer.parseInt(props.getProperty("scripts.spaceindent", "4"));
      spaces = "\n" + AppConfig.repeatChar(' ', indent); // leading newline
    } // try
    catch (Exception e)
    {
      spaces = null; // no indent
    } // catch
    
    openQuote = new StringBuffer();
    closeQuote = new StringBuffer();
    qualified = SqlDialect.supportsQualifiedNames(info.connectionInfo);
    SqlDialect.appendQuoteChars(info.connectionInfo, openQuote, closeQuote);

    first = SqlObjectLoader.loadFirstObject(info.connectionInfo, info.connection,
      info.catalog, info.schema, info.objectName);
    if (null == first)
      return;
    // openQuote and closeQuote are the start and end quote strings given to the script builder.
    startQuote = openQuote.toString();
    endQuote = closeQuote.toString();
    
    ruleScript = RuleScriptWriter.createRuleScript(info.connectionInfo, first,
      startQuote, endQuote, qualified);

    // With the default separator the result is "\n" + body + "\nGO\n".
    script = "\n" + ruleScript + "\n" + separator + "\n"; // leading newline
  } // perform(MainFrame, ActionEvent)
} // class GenerateRuleScriptAction
