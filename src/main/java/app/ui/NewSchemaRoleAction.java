package app.ui;

import java.awt.event.ActionEvent;

public final class NewSchemaRoleAction extends AppAction
{
   public NewSchemaRoleAction()
   {
      super("SCHEMA_ROLE_NEW");
   }
   
   @Override
   public final void perform(MainFrame w, ActionEvent e)
   {
      DialogBase        dialog;
      ObjectSelection   nfo;
      
      nfo = RoleNodeInfoFactory.getNodeInfo(w);
      if ( nfo == null )
      {
         // Message handled
         return;
      }
      if ( nfo.connection == null || nfo.server == null )
      {
         // Message handled
         return;
      }
      // Only SQL Server, Sybase and Informix have a role dialog. On any other connection type, dialog
      // stays null and the action does nothing.
      dialog = null;         
      if ( nfo.server.isSqlServer() )
      {
         dialog = new MSRoleDialog(w,nfo.server,nfo.connection,nfo.database,null,1);
      }
      else if ( nfo.server.isSybase() )
      {
         dialog = new SybaseRoleDialog(w,nfo.server,nfo.connection,nfo.database,null,1);
      }
      else if ( nfo.server.isTertiaryDialect() )
      {
         dialog = new RoleDialog(w,nfo.server,nfo.connection,nfo.database,null,1);
      }
      if ( dialog != null )
      {
         // Edit the object
         dialog.show();
         // The tree is refreshed only when the dialog reports it saved.
         if ( dialog.saved )
         {
            // Object modified, refresh tree
            TreeActions.refreshSelectedNode((TreePanel)w.getPanelView(0));
         }
      }
   }
}
// EOF
