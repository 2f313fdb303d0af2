/*
 * Generates the SQL script for the cluster selected in the main frame and leaves it in scriptText,
 * wrapped in newlines and followed by the configured statement separator. perform first resolves
 * the selection and reads the separator from the settings. It then asks SqlDialect for quote
 * characters and whether names are qualified, loads the cluster definition through
 * OracleMetadataLoader, and passes all of this to ClusterSql.createClusterSql.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public class ClusterCreateScriptActionBase
     extends
          AppAction
{
     /**
      * Public so that subclasses and callers can read the result after perform. It is null
      * whenever perform returns early.
      */
     public String
          scriptText = null;

     public ClusterCreateScriptActionBase(String name)
     {
          super(name);
     }

     @Override
     public void perform(MainFrame frame, ActionEvent e)
     {
          // Cleared first so that an early return never leaves the previous run's script behind.
          scriptText = null;

          ObjectSelection
               selectionInfo = ClusterInfoBuilder.buildClusterInfo(frame);

          if (selectionInfo == null)
          {
               return;
          }

          if (selectionInfo.connection == null
          ||  selectionInfo.connInfo == null)
          {
               return;
          }

          // - get query settings
          String
               scriptdelimiter = null,
               indentspacestring = null;

          Properties
               props = AppConfig.getSettings();

          // The separator defaults to GO when the setting is absent.
          scriptdelimiter = props.getProperty("scripts.statementseparator", "GO");
          indentspacestring = props.getProperty("scripts.spaceindent", "4");
          int
               spacecount = 0;
          String
               indent = null;

          try
          {
               spacecount = Integer.parseInt(indentspacestring);
               indent = "\n" + AppConfig.repeatChar(' ', spacecount);
          }
          catch (Exception e1)
          {;}

          StringBuffer
               openQuote = new StringBuffer(),
               closeQuote = new StringBuffer();

          boolean
               qualify = SqlDialect.supportsQualifiedNames(selectionInfo.connInfo);

          // The dialect fills openQuote and closeQuote for this connection, and they are passed to
          // the SQL builder as strings.
          SqlDialect.appendQuoteChars(selectionInfo.connInfo, openQuote, closeQuote);

          ClusterDef
               node = null;

          node =  OracleMetadataLoader.findCluster(selectionInfo.connInfo, selectionInfo.connection, selectionInfo.schemaName, selectionInfo.schema, selectionInfo.name);

          // A cluster that can't be found leaves scriptText null.
          if (node == null)
          {
               return;
          }

          scriptText = ClusterSql.createClusterSql(selectionInfo.connInfo, node, openQuote.toString(), closeQuote.toString(), qualify);

          // With the default separator the result is a newline, the generated SQL, a newline, GO
          // and a final newline.
          scriptText = "\n" + scriptText + "\n" + scriptdelimiter + "\n";
     }
}
