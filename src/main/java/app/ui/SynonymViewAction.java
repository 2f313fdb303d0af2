/*
 * Resolves the tree selection, looks up its synonym definition over the selection's profile and
 * connection, and shows it in a dialog with 3 as the last argument. A null selection, connection,
 * profile or lookup result ends the action silently.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class SynonymViewAction extends AppAction {
  public SynonymViewAction() {
   super("SCHEMA_SYNONYM_VIEW");
  }

  @Override
  public final void perform(MainFrame window,
   ActionEvent actevent) {
   ObjectSelection objectselection =
    SelectedObjectResolver.resolveSelectedNode(window);

   if (objectselection == null)
    return;

   if (objectselection.connection == null ||
    objectselection.profile == null)
    return;

   // Looks up the synonym by the selection's profileName, schemaName and name.
   SynonymDef objecttemplate =
    SynonymCatalog.findSynonym(
    objectselection.profile,
    objectselection.connection,
    objectselection.profileName,
    objectselection.schemaName,
    objectselection.name);

   if (objecttemplate == null)
    return;

   SynonymDialog synonymdialog =
    new SynonymDialog(window,
    objectselection.profile,
    objectselection.connection,
    objecttemplate, 3);

   synonymdialog.show();
  }
}
