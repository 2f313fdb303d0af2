package app.ui;

import java.awt.event.ActionEvent;

/**
 * Action to view an array type object
 * 
 */
public final class ArrayTypeViewAction extends AppAction {

    /**
     * Constructor
     */
    public ArrayTypeViewAction() {
        super("SCHEMA_ARRAYTYPE_VIEW");
    }

    /**
     * Perform the action.
     * 
     * @param actionContext The context that this command was executed from
     * @param actionEvent the event
     */
    @Override
    public final void perform(MainFrame actionContext, ActionEvent actionEvent) {
        // Declarations
        ArrayTypeInfo arrayInfo = null;
        ArrayTypeDialog dialog = null;

        // Extract the information from the context
        ObjectSelection extraction = ArrayInfoExtractor.extractArrayInfo(actionContext);
        // A missing selection, connection or connection details ends silently without a dialog.
        if (extraction == null)
            return;

        // Make sure we have a valid connection
        if (extraction.connection == null)
            return;
        else if (extraction.session == null)
            return;

        // Query the array type details to populate the dialog
        arrayInfo = CollectionTypeLoader.findCollectionType(extraction.session,
                extraction.connection, extraction.schemaName, extraction.schema, extraction.name);

        // Make sure we found the array type
        if (arrayInfo == null)
            return;

        // Put up the array type dialog
        dialog = new ArrayTypeDialog(actionContext, extraction.session, extraction.connection, arrayInfo,
                3);
        // The dialog opens only once the array type was found, and it is given mode 3.
        dialog.show();
    }
}
