/*
 * Drops a datafile chosen in the object tree after the user confirms it. The selection is resolved
 * to a connection and a context, then to its tablespace, then to the file's storage details, and a
 * null at any step ends the action without a message. On a Yes answer, a drop script is built with
 * the context's quote markers and run as a batch. Only a successful run removes the selected node
 * from the tree panel.
 */
package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public final class DropDatafileAction extends AppAction
{
   // ------------------------------------------------------
   public DropDatafileAction() {
      super("MANAGE_DATAFILE_DROP");
   }

   @Override
   public final void perform(MainFrame mainWindow, ActionEvent actionEvent) {

      ObjectSelection objInfo = ContextResolver.buildInfo(mainWindow);
      if(objInfo == null) return;

      if(objInfo.connection == null || objInfo.context == null) return;

      TablespaceInfo tsInfo = TablespaceReader.findTablespace(
                         objInfo.context,
                         objInfo.connection,
                         objInfo.detail);
      if(tsInfo == null) return;

      DatabaseFileInfo info = StorageInfoQuery.queryStorageInfo(
                         objInfo.context,
                         objInfo.connection,
                         tsInfo,
                         objInfo.name);
      if(info == null) return;
      // Stays empty when the context uses neither a datafile path nor a file name, so the prompt
      // then shows no file.
      String fileName = "";
      if(objInfo.context.usesDatafilePath()) fileName=info.path;
      else if(objInfo.context.usesDatafileName()) fileName=info.file;
      String message = "Are you sure you want to DROP the datafile " +
                       fileName + "?";
      int option = OptionDialogs.showOptionDialog(mainWindow,
                                            message,
                                            "Drop Datafile",
                                            JOptionPane.YES_NO_OPTION,
                                            JOptionPane.QUESTION_MESSAGE);

      if(option == JOptionPane.YES_OPTION) {

			// Element 0 is passed as the opening quote and element 1 as the closing quote.
			String[] aqChars = SqlTextParser.quoteMarkers(objInfo.context);
			String openQuote = aqChars[0];
			String closeQuote = aqChars[1];

         String script = TablespaceScripts.dropDatafileScript(objInfo.context,
                                                      info,
                                                      "\n\t",
                                                      openQuote,
                                                      closeQuote);

         boolean success = SqlBatchRunner.runStatements(mainWindow,
                                         objInfo.context,
                                         objInfo.connection,
                                         true,
                                         script);
         // After a failed run the tree node is kept, so the tree still lists the file.
         if(!success) return;
         TreePanel treePanel = (TreePanel)mainWindow.getPanelView(0);
         TreeActions.removeSelectedNode(treePanel);
      }
   }

   // ------------------------------------------------------

}
