/*
 * Builds a SELECT script that lists the selected table's columns and leaves it in generatedScript
 * for callers to read after perform. Column metadata is read first, then formatted with the
 * dialect's quote characters, its qualified-name support and an indent built from the settings.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public class TableSelectScriptActionBase extends AppAction {
  public String generatedScript = null;
  public TableSelectScriptActionBase(String name) {
    super(name);
  }
  @Override
  public void perform(MainFrame context, ActionEvent e) {
    // Reset first so that an early return leaves null rather than an earlier script.
    generatedScript = null;
    ObjectSelection nodeInfo = TableNodeResolver.resolveTableNode(context);
    if (nodeInfo == null) { return; }
    if (nodeInfo.connection == null || nodeInfo.connectionInfo == null) { return; }
    //get settings
    Properties props = AppConfig.getSettings();
    String statem = props.getProperty("scripts.statementseparator", "GO");
        String indentNum = props.getProperty("scripts.spaceindent", "4");
        String sep = "\n\t";
        int spaceNum = 0;
        // With the default "4" the separator is a newline followed by four spaces; a non-numeric
        // setting keeps the newline-and-tab fallback.
        try {
          spaceNum = Integer.parseInt(indentNum);
          sep = "\n" + AppConfig.repeatChar(' ', spaceNum);
        } catch (Exception ex) { }
    //end
    StringBuffer beginQuote = new StringBuffer();
        StringBuffer endQuote = new StringBuffer();
        boolean supportQualifiedName = SqlDialect.supportsQualifiedNames(nodeInfo.connectionInfo);
        SqlDialect.appendQuoteChars(nodeInfo.connectionInfo, beginQuote, endQuote);
    TableMetadata table = ColumnMetadataReader.readColumnsDetailed(nodeInfo.connectionInfo, nodeInfo.connection, nodeInfo.catalogName, nodeInfo.ownerName, nodeInfo.objectName, false, true, true);
    if (table == null) { return; }
    String script = SqlScriptBuilder.selectColumns(nodeInfo.connectionInfo, table, sep, beginQuote.toString(), endQuote.toString(), supportQualifiedName);
    generatedScript = "\n" + script + "\n" + statem + "\n";
  }
}
