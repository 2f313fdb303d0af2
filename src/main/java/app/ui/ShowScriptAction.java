/*
 * Builds a drop script for the database under the main window's current selection and leaves it in
 * scriptText, framed by newlines and the configured statement separator. Each run first clears
 * scriptText, so any early return (no selection, no connection or source, database not found)
 * leaves it null.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public class ShowScriptAction extends AppAction
{
   public String scriptText = null;

   public ShowScriptAction( String name )
   {
      super( name );
   }

   @Override
   public void perform(MainFrame mainwindow, ActionEvent e )
   {
      String script = null;
      scriptText = null; //reset

      ObjectSelection info = NodeInfoExtractor.buildNodeInfo(mainwindow);
      if(info == null)
      {
         return;
      }

      if( info.connection == null || info.source == null )
      {
         return;
      }

      Properties props = AppConfig.getSettings();
      String statementSeparator = props.getProperty("scripts.statementseparator", "GO");

      String indentSpaces = props.getProperty("scripts.spaceindent", "4");
      try {
         int spaces = Integer.parseInt(indentSpaces);
         String indent = "\n" + AppConfig.repeatChar(' ', spaces); }
      catch(Exception ex) {}

      StringBuffer schemaName = new StringBuffer();
      StringBuffer objName = new StringBuffer();
      SqlDialect.supportsQualifiedNames(info.source);
      // The empty buffers are filled for the selection's source and then passed as strings to
      // dropScript.
      SqlDialect.appendQuoteChars( info.source, schemaName, objName );

      // look up the database object
      ConnectionInfo db = DatabaseLister.findDatabase(info.source,info.connection,info.name);
      if( db == null ) return;
      // With a script of DROP X and the default separator, scriptText becomes a newline, DROP X, a
      // newline, GO and a final newline.
      script = DatabaseScriptBuilder.dropScript( db, schemaName.toString(), objName.toString() );
      // also add the separator

      scriptText = "\n" + script + "\n" + statementSeparator + "\n";
   }
}
