/*
 * Opens the database properties dialog, in mode 3, for the database named by the main window's
 * current selection. The database is first located by name and then its details are loaded; if the
 * selection, connection or source is missing, or either lookup returns null, the action does
 * nothing.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class SchemaDatabaseViewAction extends AppAction {
   public SchemaDatabaseViewAction() {
      super("SCHEMA_DATABASE_VIEW");
   }

   @Override
   public final void perform(MainFrame window, ActionEvent event) {
      ObjectSelection selection;
      if ((selection = NodeInfoExtractor.buildNodeInfo(window)) == null) {
         return;
      } else if (selection.connection != null && selection.source != null) {
         ConnectionInfo database;
         if ((database = DatabaseLister.findDatabase(selection.source, selection.connection, selection.name)) == null) {
            return;
         } else if ((database = DatabaseLister.loadDatabaseDetails(selection.source, selection.connection, database)) == null) {
            return;
         } else {
            (new DatabasePropertiesDialog(window, selection.source, selection.connection, database, 3)).show();
         }
      }
   }
}
