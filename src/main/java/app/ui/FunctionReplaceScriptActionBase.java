/*
 * Builds a create-or-replace script for the selected function and leaves it in generatedScript for
 * callers to read after perform. The function is loaded first, its parameters are resolved, and
 * the SQL is built with the dialect's quote characters and qualified-name support.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public class FunctionReplaceScriptActionBase extends AppAction {
  public String generatedScript = null;
  public FunctionReplaceScriptActionBase(String name) {
    super(name);
  }
  @Override
  public void perform(MainFrame context, ActionEvent e) {
    // Cleared first so that any early return leaves null and never a script from an earlier run.
    generatedScript = null;
    ObjectSelection nodeInfo = FunctionInfoExtractor.extractFunctionInfo(context);
    if (nodeInfo == null) { return; }
    if (nodeInfo.connection == null || nodeInfo.context == null) { return; }
    //get settings
    Properties props = AppConfig.getSettings();
    String statem = props.getProperty("scripts.statementseparator", "GO");
        String indentNum = props.getProperty("scripts.spaceindent","4");
        String sep = null;
        int spaceNum = 0;
        try {
          spaceNum = Integer.parseInt(indentNum);
          sep = "\n" + AppConfig.repeatChar(' ', spaceNum);
        } catch (Exception ex) { }
    //end
    StringBuffer beginQuote = new StringBuffer();
        StringBuffer endQuote = new StringBuffer();
        boolean supportQualifiedName = SqlDialect.supportsQualifiedNames(nodeInfo.context);
        SqlDialect.appendQuoteChars(nodeInfo.context, beginQuote, endQuote);
    FunctionInfo sp = RoutineCatalog.loadRoutine(nodeInfo.context, nodeInfo.connection, nodeInfo.containerName, nodeInfo.owner, nodeInfo.functionName, nodeInfo.arguments);
    if (sp == null) { return; }
    // The loaded routine is replaced by the copy with resolved parameters, cast back to
    // FunctionInfo.
    sp = (FunctionInfo)OverloadResolver.loadParams(nodeInfo.context, nodeInfo.connection, sp);
    String script = FunctionSqlBuilder.buildCreateOrReplaceFunctionSql(nodeInfo.context, sp, beginQuote.toString(), endQuote.toString(), supportQualifiedName);
    // The script is wrapped in newlines and followed by the separator setting, so the default
    // gives "\n" + script + "\nGO\n".
    generatedScript = "\n" + script + "\n" + statem + "\n";
  }
}
