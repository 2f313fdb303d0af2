/*
 * Finds the package named by the current selection and opens it in a PackageDialog. A missing
 * selection, connection, connection profile or package ends the action without a message.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class SchemaPackageViewAction extends AppAction {
   public SchemaPackageViewAction() {
      super("SCHEMA_PACKAGE_VIEW");
   }

   public final void perform(MainFrame context, ActionEvent evt) {
      ObjectSelection selInfo = SelectionInfoFactory.readSelection(context);
      if(selInfo == null)
         return;
      if(selInfo.connection == null || selInfo.connectionInfo == null)
         return;

      // Searches by the selection's schema, owner and name over the selected connection; a null
      // result means no match.
      ConnectionInfo packageInfo = DbPackageLoader.findPackage(selInfo.connectionInfo, selInfo.connection, selInfo.schema, selInfo.owner,selInfo.name);
      if (packageInfo == null)
         return;
      PackageDialog dialog = new PackageDialog(context, selInfo.connectionInfo, selInfo.connection, packageInfo, 3);
      dialog.show();
   }
}
