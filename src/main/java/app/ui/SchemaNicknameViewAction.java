package app.ui;

import java.awt.event.ActionEvent;

/**
 * The <b>SchemaNicknameViewAction</b> class extends AppAction and represents a
 * concrete application action that loads and displays an existing synonym (or schema
 * nickname) definition from the object explorer tree.
 */
public final class SchemaNicknameViewAction extends AppAction {

    /**
     * Constructs a new <b>SchemaNicknameViewAction</b>.
     */
    public SchemaNicknameViewAction() {
        super("SCHEMA_NICKNAME_VIEW");
    }

    /**
     * Executes action, loading an existing synonym (schema nickname) definition
     * and displaying it in the synonym dialog.
     *
     * @param mainWindow the main application window that the action applies to
     * @param e the event that caused this action to be invoked
     */
    @Override
    public final void perform(MainFrame mainWindow, ActionEvent e) {
        // The selection comes from the object tree and is null when tab 0 is not selected.
        ObjectSelection selectionInfo = SelectedObjectResolver.resolveSelectedNode(mainWindow);
        if (selectionInfo == null) {
            return;
        }

        if ((selectionInfo.connection == null) || (selectionInfo.profile == null)) {
            return;
        }
        SynonymDef synonym = SynonymCatalog.findSynonym(selectionInfo.profile, selectionInfo.connection, selectionInfo.profileName, selectionInfo.schemaName, selectionInfo.name);
        // A synonym that cannot be found ends the action without opening a dialog.
        if (synonym == null) {
            return;
        }
        SynonymDialog synonymDlg = new SynonymDialog(mainWindow, selectionInfo.profile, selectionInfo.connection, synonym, 3);
        synonymDlg.show();
    }
}
