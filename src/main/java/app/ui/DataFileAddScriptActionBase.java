/*
 * Builds an alter-tablespace script for the selected data file and leaves it in the public script
 * field for subclasses to use. It reads the separator and indent settings, gets the dialect's
 * quote characters, finds the tablespace and then its storage details, and formats the script from
 * both; any missing step leaves script null.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public class DataFileAddScriptActionBase extends AppAction {
   public String script = null;

   public DataFileAddScriptActionBase(String name) {
      super(name);
   }

   @Override
   public void perform(MainFrame owner, ActionEvent event) {
      // Reset first so a run that stops early never leaves the previous script behind.
      this.script = null;
      ObjectSelection sel = ContextResolver.buildInfo(owner);
      if (sel == null) {
         ;
      } else if (sel.connection != null && sel.context != null) {
         TablespaceInfo tablespace_info = null;
         DatabaseFileInfo database_info = null;
         Properties settings = AppConfig.getSettings();
         String terminator = settings.getProperty("scripts.statementseparator", "GO");
         String spaceindent = settings.getProperty("scripts.spaceindent", "4");
         String indent = "\n\t";

         // A numeric setting such as "2" gives a newline plus two spaces; anything unparsable
         // keeps the newline-and-tab default.
         try {
            int i = Integer.parseInt(spaceindent);
            indent = "\n" + AppConfig.repeatChar(' ', i);
         } catch (Exception x) {
            ;
         }

         StringBuffer availOpenQuote = new StringBuffer();
         StringBuffer availCloseQuote = new StringBuffer();
         boolean availQualified = SqlDialect.supportsQualifiedNames(sel.context);
         SqlDialect.appendQuoteChars(sel.context, availOpenQuote, availCloseQuote);
         tablespace_info = TablespaceReader.findTablespace(sel.context, sel.connection,
                                                           sel.detail);

         if (tablespace_info == null) {
            ;
         } else {
            // The storage lookup needs the tablespace found through sel.detail plus the selected
            // name.
            database_info = StorageInfoQuery.queryStorageInfo(sel.context, sel.connection,
                                                         tablespace_info,
                                                         sel.name);

            if (database_info == null) {
               ;
            } else {
               String text = TablespaceScripts.alterTablespaceScript(sel.context,
                                                    tablespace_info, 
                                                    database_info,
                                                    indent,
                                                    availOpenQuote.toString(), 
                                                    availCloseQuote.toString());

               // With the default separator the result is a blank line, the statement text, then
               // "GO" on its own line, ending in a newline.
               this.script = "\n" + text + "\n" + terminator + "\n";
            }
         }
      }
   }
}
