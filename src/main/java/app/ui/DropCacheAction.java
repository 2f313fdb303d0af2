/*
 * Drops the cache that is selected in the main window's tree, after asking the user to confirm.
 * The selection is resolved into a server and a connection, and the cache's configuration is
 * looked up from them. A script built from that configuration is then run as one batch. The tree
 * node is removed only when that run reports success.
 */
package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public final class DropCacheAction extends AppAction
{
   public DropCacheAction()
   {
      super("MANAGE_CACHE_DROP");
   }
   
   @Override
   public final void perform(MainFrame w, ActionEvent e)
   {
      ObjectSelection   nfo;
      TreePanel                  panel;
      String                     script;
      CacheInfo               configMetadata;
      
      nfo = CacheNodeInfoFactory.buildNodeInfo(w);
      if ( nfo == null )
      {
         // Message handled
         return;
      }
      // Both connection and server are needed by the configuration lookup and by the batch run
      // further down, so a selection missing either one ends the action here.
      if ( nfo.connection == null || nfo.server == null )
      {
         // Message handled
         return;
      }
      // Get configuration information for selected cache
      configMetadata = ServerConfigQuery.findConfigure(nfo.server,
                                                 nfo.connection,
                                                 nfo.objectName);
      if ( configMetadata == null )
      {
         // Message handled
         return;
      }
      // Any answer other than YES, including closing the dialog, cancels the drop before any SQL
      // is built or run.
      if ( OptionDialogs.showOptionDialog(w,
                                      "Are you sure you want to DROP the cache " + configMetadata.name + "?",
                                      "Drop Cache",
                                      JOptionPane.YES_NO_OPTION,
                                      JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION )
      {
         return;
      }
      SqlTextParser.quoteMarkers(nfo.server);
      script = CacheConfigScripts.resetCacheConfig(nfo.server,configMetadata);
      if ( SqlBatchRunner.runStatements(w,
                             nfo.server,
                             nfo.connection,
                             true,
                             script) == false )
      {
         // Message handled
         return;
      }
      // Remove the node from the tree
      panel = (TreePanel)w.getPanelView(0);
      TreeActions.removeSelectedNode(panel);
   }
}
// EOF
