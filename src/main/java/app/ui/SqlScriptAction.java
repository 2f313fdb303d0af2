/*
 * Builds a drop-table script for the table resolved from the current selection, using the
 * connection's quoting and qualification rules and the configured statement separator, and leaves
 * it in script.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.util.Properties;

public class SqlScriptAction 
extends AppAction
{
   public String script = null;
   
   public SqlScriptAction(String name)
   {
      super(name);
   }

   @Override
   public void perform(MainFrame context, ActionEvent bev)
   {
      // Cleared first so every early return below leaves script null, letting callers tell a
      // failed run from a built script.
      script = null;
      
      ObjectSelection os = TableNodeResolver.resolveTableNode(context);
      if (os == null)
         return;          
      
      if (os.connection == null || os.connectionInfo == null)
         return;
           
      ServerProfile connInfo = os.connectionInfo;
      Connection conn = os.connection;
      
      Properties props = AppConfig.getSettings();
      // The defaults are the GO separator and a four-space indent when the settings lack these
      // keys.
      String stmtdelim = props.getProperty("scripts.statementseparator", "GO");
      String spaceindent = props.getProperty("scripts.spaceindent", "4");
      
      String indentspc = "\n\t";
      try 
      { 
         int indentcnt = Integer.parseInt(spaceindent);
         indentspc = "\n" + AppConfig.repeatChar(' ', indentcnt);
      } 
      catch (Exception ignore) { }
             
      StringBuffer quotel = new StringBuffer();
      StringBuffer quoter = new StringBuffer();
      boolean qualified = SqlDialect.supportsQualifiedNames(connInfo);
      // Fills the left and right identifier quote buffers for the connection's dialect; both are
      // passed to the drop builder as strings.
      SqlDialect.appendQuoteChars(connInfo, quotel, quoter);
      
      TableMetadata table = ColumnMetadataReader.readColumnsDetailed(connInfo, conn, os.catalogName, os.ownerName, os.objectName, false, 
         true, true);
      if (table == null)
         return;
               
      StringBuilder sb = new StringBuilder();
      
      String dropSql;
      dropSql = SqlScriptBuilder.dropTable
      (
         connInfo, 
         table, 
         quotel.toString(), 
         quoter.toString(), 
         qualified
      );
      
      // With the default separator the script reads as a newline, the drop SQL, a newline, GO and
      // a final newline.
      sb.append("\n");
      sb.append(dropSql);
      sb.append("\n");      
      sb.append(stmtdelim);
      sb.append("\n");
      
      script = sb.toString();
   }
}
