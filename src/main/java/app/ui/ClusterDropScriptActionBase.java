/*
 * Reads the selection, then the settings, then the cluster's metadata, and passes the found
 * ClusterDef with the dialect's quote characters to ClusterSql for the drop statement.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

/**
 * Builds the drop script for the selected cluster into script. Any early return leaves it null.
 */
public class ClusterDropScriptActionBase extends AppAction
{
     public String script = null;

     public ClusterDropScriptActionBase(String name)
     {
          super(name);
     }

     @Override
     public void perform(MainFrame frame, ActionEvent e)
     {
          // Cleared before any lookup, so the script of an earlier run never survives a failed
          // one.
          script = null;

          ObjectSelection selectionInfo = ClusterInfoBuilder.buildClusterInfo(frame);
          if (selectionInfo == null)
          {
               return;
          }
          if (selectionInfo.connection == null || selectionInfo.connInfo == null)
          {
               return;
          }

          Properties props = AppConfig.getSettings();
          // "GO" is used when the settings have no separator key.
          String scriptdelimiter = props.getProperty("scripts.statementseparator", "GO");

          StringBuffer openQuote = new StringBuffer(), closeQuote = new StringBuffer();
          boolean qualify = SqlDialect.supportsQualifiedNames(selectionInfo.connInfo);
          SqlDialect.appendQuoteChars(selectionInfo.connInfo, openQuote, closeQuote);

          ClusterDef node = OracleMetadataLoader.findCluster(selectionInfo.connInfo, selectionInfo.connection, selectionInfo.schemaName, selectionInfo.schema, selectionInfo.name);
          if (node == null)
          {
               return;
          }

          String drop = ClusterSql.dropClusterSql(selectionInfo.connInfo, node, openQuote.toString(), closeQuote.toString(), qualify);
          // With the default separator, "DROP CLUSTER X" becomes "\nDROP CLUSTER X\nGO\n".
          script = "\n" + drop + "\n" + scriptdelimiter + "\n";
     }
}
