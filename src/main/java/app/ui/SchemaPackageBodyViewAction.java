/*
 * Opens an editor dialog for the package body of the object selected in the main frame. It first
 * resolves the selection, then loads the body through that selection's connection, and opens a
 * PackageBodyDialog only when every step succeeds.
 */
package app.ui;

import java.awt.event.ActionEvent;

/**
 * The SchemaPackageBodyViewAction class implements the ACTION to bring up a PACKAGE BODY Editor window.
 */
public final class SchemaPackageBodyViewAction extends AppAction {

    public SchemaPackageBodyViewAction() {
        super("SCHEMA_PACKAGEBODY_VIEW");
    }

    @Override
    public final void perform(MainFrame owner, ActionEvent e) {
        ObjectSelection info = SelectionInfoResolver.resolve(owner);
        // A missing selection, connection or connection profile ends the action quietly, with no
        // dialog.
        if (info == null || info.connection == null || info.connectionInfo == null)
            return;
        PackageBodyInfo body = PackageBodyQueries.loadPackageBody(info.connectionInfo, info.connection, info.schema, info.objectName, info.name);
        if (body == null)
            return;
        else {
            PackageBodyDialog editor = new PackageBodyDialog(owner, info.connectionInfo, info.connection, body, 3);
            editor.show();
        }
    }

}
