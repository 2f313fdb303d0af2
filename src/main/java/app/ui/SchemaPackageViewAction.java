package app.ui;

import java.awt.event.ActionEvent;

public final class SchemaPackageViewAction extends AppAction {
   public SchemaPackageViewAction() {
      super("SCHEMA_PACKAGE_VIEW");
   }

   public final void perform(ActionContext context, ActionEvent evt) {
      // A missing selection, connection, connection info or package ends the action quietly, with
      // no dialog.
      ObjectSelection selInfo = SelectionInfoFactory.readSelection(context);
      if(selInfo == null)
         return;
      if(selInfo.connection == null || selInfo.connInfo == null)
         return;

      PackageInfo packageInfo = PackageLoader.findPackage(selInfo.connInfo, selInfo.connection, selInfo.schemaName, selInfo.objectName,selInfo.subName);
      if (packageInfo == null)
         return;
      // The dialog gets the same connection the package was looked up with.
      PackageDialog dialog = new PackageDialog(context, selInfo.connInfo, selInfo.connection, packageInfo, 3);
      dialog.show();
   }
}
