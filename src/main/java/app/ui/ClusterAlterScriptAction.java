/*
 * Builds an alter script for the cluster selected in the main frame and leaves it in the public
 * generatedScript field for callers to read after perform returns. It reads the selection, the
 * script settings and the dialect's quoting rules, loads the cluster definition, and formats the
 * SQL followed by the configured statement separator.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.util.Properties;

public class ClusterAlterScriptAction extends AppAction {

  public String generatedScript = null;

  public ClusterAlterScriptAction(String name) {
    super(name);
  }


  @Override
  public void perform(MainFrame owner, ActionEvent ev) {
    // Cleared first, so any early return leaves null and callers can take null to mean no script
    // was produced.
    generatedScript = null;
    ObjectSelection info = ClusterInfoBuilder.buildClusterInfo(owner);
    if (info == null) {
      return;
    }
    Connection conn = info.connection;
    ServerProfile connInfo = info.connInfo;
    String schema = info.schemaName;
    String nodeType = info.schema;
    String name = info.name;

    if (conn == null  ||  connInfo == null) {
      return;
    }

    Properties config = AppConfig.getSettings();
    String stmtSeparator = config.getProperty("scripts.statementseparator", "GO");
    String spcount = config.getProperty("scripts.spaceindent", "4");
    String indent = null;
    int count = 0;
    try {
      // With the default "4" the indent is a newline followed by four spaces; a setting that is
      // not a number leaves indent null.
      count = Integer.parseInt(spcount);
      indent = "\n" + AppConfig.repeatChar(' ', count);
    }
    catch (Exception ex) {
      // ignore an invalid indent setting
    }

    StringBuffer openQuote = new StringBuffer();
    StringBuffer closeQuote = new StringBuffer();
    boolean hasSchemas = SqlDialect.supportsQualifiedNames(connInfo);
    // The dialect fills the two buffers with its opening and closing identifier quote characters,
    // which are then passed as strings to the SQL builder.
    SqlDialect.appendQuoteChars(connInfo, openQuote, closeQuote);

    ClusterDef clusterInfo = OracleMetadataLoader.findCluster(connInfo, conn, schema, nodeType, name);
    if (clusterInfo == null) {
      return;
    }
    String altQuery = ClusterSql.alterClusterSql(connInfo, clusterInfo, openQuote.toString(),
        closeQuote.toString(), hasSchemas);
    // With the default separator the result reads newline, the ALTER text, newline, GO, newline.
    generatedScript = "\n" + altQuery + "\n" + stmtSeparator + "\n";
  }
}
