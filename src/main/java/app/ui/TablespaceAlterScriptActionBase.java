/*
 * Builds a script for the tablespace selected in the main window and leaves it in generatedScript
 * for the caller to read after perform. The field is cleared first, so any early return (no
 * selection, connection or tablespace) leaves it null. Settings supply the statement separator
 * (default GO) and the line indent, and the tablespace and its containers are loaded before the
 * script text is generated.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public class TablespaceAlterScriptActionBase extends AppAction
{
  public String generatedScript = null;

  public TablespaceAlterScriptActionBase(String name) {
    super(name);
  }

  @Override
  public void perform(MainFrame mc, ActionEvent event) {
    this.generatedScript = null;

    ObjectSelection selection = TablespaceInfoFactory.createTablespaceInfo(mc);
    if (selection == null) {
      return;
    }

    if ((selection.connection == null) || (selection.connectionInfo == null)) {
      return;
    }

    Properties appConfig = AppConfig.getSettings();

    String stmtSeparator = appConfig.getProperty("scripts.statementseparator", "GO");

    String szSpaceIndent = appConfig.getProperty("scripts.spaceindent", "4");
    // Falls back to a tab indent when the setting is not a number
    String spaceIndent = "\n\t";
    try {
      int si = Integer.parseInt(szSpaceIndent);
      // For example, "4" gives a newline followed by four spaces.
      spaceIndent = "\n" + AppConfig.repeatChar(' ', si);
    }
    catch (Exception ignored) {
    }

    StringBuffer open = new StringBuffer();
    StringBuffer close = new StringBuffer();
    SqlDialect.supportsQualifiedNames(selection.connectionInfo);
    SqlDialect.appendQuoteChars(selection.connectionInfo, open, close);


    TablespaceInfo tablespace = TablespaceReader.findTablespace(selection.connectionInfo, selection.connection, selection.tablespaceName);

    if (tablespace == null) {
      return;
    }

    tablespace = TablespaceReader.loadContainers(selection.connectionInfo, selection.connection, tablespace);

    String script = TablespaceSql.renameOrOwnerSql(selection.connectionInfo, null, tablespace, spaceIndent, open.toString(), close.toString());

    // The script is wrapped in newlines and followed by the separator; for example, X with GO
    // becomes newline, X, newline, GO, newline.
    this.generatedScript = ('\n' + script + '\n' + stmtSeparator + '\n');
  }
}
