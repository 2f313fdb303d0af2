/*
 * Folder listing the system views of one database. getScript switches to that database with a
 * quoted use and selects name and schema from sys.system_views, ordered by schema and then name.
 * mapRow turns each name accepted by the System Views filter into a MSViewNode with type value 0.
 */
package com.torsalor.datastudio.schematree.sqlserver;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

public final class MSSystemViewsNode extends SchemaFolderList {

    private String databaseName;

    public MSSystemViewsNode(ServerProfile source, Connection c, String databaseName) {
        super("System Views",null, Color.black,
            "TREE_CONN_CLOSEDFOLDER",
            "TREE_CONN_OPENFOLDER", 
            source, c, databaseName);

        this.databaseName = databaseName;
    }

    @Override
    public final String toString() {
        return "System Views";
    }

    @Override
    public final String getScript() {
        StringBuilder viewScript = new StringBuilder();
        viewScript.append("use ");
        viewScript.append(source.quoteIdentifier(databaseName));
        viewScript.append("; ");
        viewScript.append("select name, schema_name(schema_id) schema_name from sys.system_views order by schema_name, name");
        
        return viewScript.toString();
    }

    @Override
    public final ScriptNode mapRow(ResultSet rs) {
        String viewName = null;
        String viewSchema = "";

        try {
            viewName = rs.getString(1);
            viewSchema = rs.getString(2);
        }
        catch(Exception e) {
            // Only the name is reset on failure. If the schema read throws after the name was
            // read, the name is still nulled and the row is dropped.
            viewName = null;
        }

        if (viewName == null) 
            return null;
        else {
            // The filter checks only the view name, not the schema, so same-named views in
            // different schemas pass or fail together.
            if (source.matchesFilter("System Views", viewName)) {
                return new MSViewNode(source, sourceConnection, databaseName, viewSchema, viewName, 0);
            }   

            return null;
        }
    }
    
    @Override
    public final TableModel createTableModel() {
        return null;
    }

}
