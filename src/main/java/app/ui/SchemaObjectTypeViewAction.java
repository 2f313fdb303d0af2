/*
 * Opens the object type dialog for the type selected in the main window. It builds the selection,
 * checks its connection and profile, and loads the type through DbTypeLoader by schema name, owner
 * and type name. If any step yields null, the action ends without a dialog.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.sql.Connection;

public final class SchemaObjectTypeViewAction extends AppAction
{
    public SchemaObjectTypeViewAction()
    {
        super("SCHEMA_OBJECTTYPE_VIEW");
    }

    @Override
    public void perform(MainFrame window, ActionEvent event)
    {
        ObjectSelection info = SchemaInfoBuilder.buildSchemaInfo(window);
        if (info == null)
            return;

        Connection connection = info.connection;
        ServerProfile connectionInfo = info.info;
        if (connection == null || connectionInfo == null)
            return;
        
        // Null when no type matches, which ends the action with no dialog.
        ObjectTypeInfo sourceInfo = DbTypeLoader.findType(info.info, info.connection, info.schemaName, info.owner, info.typeName);
        if (sourceInfo == null)
            return;

        ObjectTypeDialog dialog = new ObjectTypeDialog(window,connectionInfo,connection,sourceInfo,3);
        dialog.show();
    }
}
