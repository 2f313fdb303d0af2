/*
 * Builds a drop script for one index or constraint of a table. The selection is resolved to a
 * connection and table, and its columns, indexes and constraints are loaded. The entry whose name
 * matches the selection is found, and its drop statement followed by the statement separator is
 * left in script.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.util.Properties;

public class TableScriptAction 
extends AppAction
{
   public String script = null;
   
   public TableScriptAction(String name)
   {
      super(name);
   }

   @Override
   public void perform(MainFrame context, ActionEvent bev)
   {
      // Reset so any early return, including when no entry matches, leaves script null.
      script = null;
      
      ObjectSelection os = ConstraintInfoFactory.buildConstraintInfo(context);
      if (os == null)
         return;          
      
      if (os.connection == null || os.connInfo == null)
         return;
           
      ServerProfile connInfo = os.connInfo;
      Connection conn = os.connection;
      
      Properties props = AppConfig.getSettings();
      String stmtdelim = props.getProperty("scripts.statementseparator", "GO");
      String spaceindent = props.getProperty("scripts.spaceindent", "4");
      
      // Fallback indent when the setting is not an integer; a value of 4 gives a newline plus four
      // spaces, which is passed to the drop writer.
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
      SqlDialect.appendQuoteChars(connInfo, quotel, quoter);      
      
      TableMetadata table = ColumnMetadataReader.readColumnsDetailed(connInfo, conn, os.schemaName, os.owner, os.tableName, false, 
         true, true);
      if (table == null)
         return;
      
      // constrainedTable carries the column metadata with indexes and then constraints loaded onto
      // it. The index search below uses it.
      TableMetadata indexedTable = IndexReader.loadIndexes(connInfo, conn, table);
      TableMetadata constrainedTable = ConstraintLoader.loadConstraints(connInfo, conn, indexedTable);
      
      TableConstraint idx = null;
      // Searches the indexes by exact, case-sensitive name; the first match wins, and idx is reset
      // after each miss so it is null when nothing matched.
      for (int i = 0, z = constrainedTable.indexes.size(); i < z; i++)
      {
         idx = (TableConstraint)constrainedTable.indexes.get(i);
         if (idx.name.equals(os.name)) break;          
         idx = null;
      }
      
      if (idx == null)
         return;
      
      String dropScript = ColumnScriptWriter.dropStatement
      (
         connInfo, 
         idx, 
         constrainedTable, 
         indentspc,
         quotel.toString(), 
         quoter.toString(), 
         qualified
      );

      StringBuilder sb = new StringBuilder();

      // The result is a newline, the drop statement, a newline, the separator (GO by default) and
      // a final newline.
      sb.append("\n");
      sb.append(dropScript);
      sb.append("\n");      
      sb.append(stmtdelim);
      sb.append("\n");

      script = sb.toString();
   }
}
