/*
 * Lists the user-defined data types of one database as a folder in the schema tree. getStatements
 * switches to the database, runs the type help procedure for user-defined types, then switches
 * back to master. mapRow turns each result row into an MSUDDTNode that carries a display type
 * string. createTableModel builds a separate type listing through TypeLookup.
 */
package com.torsalor.datastudio.schematree.sqlserver;

import app.ui.ColumnInfo;
import app.ui.ColumnMetadataModel;
import app.ui.ServerProfile;
import app.ui.TypeLookup;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class MSUDDTsNode
extends SchemaFolderList {
    /**
     * getStatements refills this array on every call, so callers get the same array instance each
     * time.
     */
    private String[] queries = new String[3];
    private String database;

    public MSUDDTsNode(ServerProfile source, Connection connection, String database) {
        super("User Defined Data Types", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", source, connection, database);
        this.database = database;
    }

    @Override
    public final String getScript() {
        return "";
    }

    @Override
    public final String[] getStatements() {
        this.queries[0] = "USE " + this.source.quoteIdentifier(this.database) + "";
        this.queries[1] = "sp_MShelptype null, 'uddt'";
        this.queries[2] = "USE master";
        return this.queries;
    }

    @Override
    public final String toString() {
        return "User Defined Data Types";
    }

    @Override
    public final ScriptNode mapRow(ResultSet rs) {
        String name;
        String owner = "";
        String typeName = "";
        String length = "";
        String scale = "";
        try {
            name = rs.getString(1);
            owner = rs.getString(2);
            typeName = rs.getString(3);
            rs.getString(4);
            rs.getString(5);
            length = rs.getString(7);
            rs.getBoolean(8);
            scale = rs.getString(10);
            rs.getString(15);
            rs.getString(16);
            // When the profile hides type owners or schemas, the owner is blanked, so MSUDDTNode
            // shows the bare name instead of owner.name.
            if (this.source.hidesTypeOwner() || this.source.hidesTypeSchema()) {
                owner = "";
            }
            if (typeName.equalsIgnoreCase("NVARCHAR") || typeName.equalsIgnoreCase("NCHAR")) {
                // national character types report their length in bytes
                int parsedLength;
                try {
                    parsedLength = Integer.parseInt(length);
                }
                catch (Exception exception) {
                    parsedLength = -1;
                }
                // A length that fails to parse becomes -1 and is kept as it was. For example, a
                // reported 40 becomes 20, while a null or non-numeric length stays untouched.
                if (parsedLength >= 0) {
                    length = String.valueOf(parsedLength / 2);
                }
            }
        }
        catch (Exception exception) {
            // Any read failure discards the row by clearing the name, and the null check below
            // then returns null.
            name = null;
        }
        if (name == null) {
            return null;
        }
        if (this.source.isIncluded("User Defined Data Types", name)) {
            // The same length string fills two argument positions of the suffix builder, followed
            // by the scale and two nulls.
            String dataType = typeName + ColumnInfo.buildTypeSuffix(this.source, typeName, length, length, scale, null, null);
            return new MSUDDTNode(this.source, this.connection, this.database, owner, name, dataType);
        }
        return null;
    }

    @Override
    public final TableModel createTableModel() {
        ArrayList arrayList = TypeLookup.listTypes(this.source, this.connection, this.database, null);
        return new ColumnMetadataModel(arrayList);
    }
}
