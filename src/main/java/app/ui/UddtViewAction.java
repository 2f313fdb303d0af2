/*
 * Opens the data type dialog for the user-defined type selected in the main frame, and stops
 * silently when the selection, its connection or source, or the type lookup yields nothing.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class UddtViewAction extends AppAction {
    public UddtViewAction() {
        super("SCHEMA_UDDT_VIEW");
    }
    
    @Override
    public final void perform(MainFrame aIde, ActionEvent aEvent) {   
        ObjectSelection oJdbcObject = null;
        if ((oJdbcObject = DatatypeInfoFactory.buildDatatypeInfo(aIde)) == null) {
            return;
        }    
        if (oJdbcObject.connection == null || oJdbcObject.source == null) {
            return;
        }
        UserDataTypeInfo oUddtData = null;     
        // Looks the type up by catalog, schema and name through the selection's source and
        // connection.
        if ((oUddtData = TypeLookup.findType(oJdbcObject.source, oJdbcObject.connection, 
        oJdbcObject.catalog, oJdbcObject.schema, oJdbcObject.typeName)) == null) {
            return;
        }
        DataTypeDialog oDataTypeDialog = 
        new DataTypeDialog(aIde, oJdbcObject.source, 
        oJdbcObject.connection,oUddtData,3);
        oDataTypeDialog.show();           
    }    
}
