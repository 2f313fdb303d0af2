/*
 * Opens an AlertDialog for the alert named by the current object selection, after loading its
 * operators. Nothing happens without a selection, a connection and profile, or a found alert.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class ManageAlertViewAction extends AppAction {

   public ManageAlertViewAction() {
      super("MANAGE_ALERT_VIEW");
   }

   @Override
   public final void perform(MainFrame context, ActionEvent e) {

      ObjectSelection ss = ScriptContextBuilder.buildScriptSource(context);

      if (ss == null) return;

      if ((ss.connection != null) && (ss.connectionInfo != null)) {

         AlertInfo alert = AlertQueries.findAlert(ss.connectionInfo,ss.connection,ss.objectName);

         if (alert == null) {
            return;
         }

         AlertInfo alertWithOperators = AlertQueries.loadOperators(ss.connectionInfo,ss.connection,alert);

         AlertDialog alertDlg = new AlertDialog(context,ss.connectionInfo,ss.connection,alertWithOperators,3);
         alertDlg.show();

      }

   }

}
