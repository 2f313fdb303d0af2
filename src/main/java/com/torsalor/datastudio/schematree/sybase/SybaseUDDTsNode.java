/*
 * Builds the "User Defined Data Types" folder of a database. getStatements switches into the
 * database, runs one join over systypes and sysusers, and switches back to master. mapRow reads
 * each row's name, owner, size, scale and base type, builds a description, and creates a
 * SybaseUDDTNode. Rows that fail to read or fail the name filter give no node. The folder's grid
 * comes from TypeLookup rather than from these statements.
 */
package com.torsalor.datastudio.schematree.sybase;

import app.ui.UserTypeTableModel;
import app.ui.TypeLookup;
import app.ui.ColumnInfo;
import app.ui.ScriptNode;
import app.ui.ServerProfile;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

public final class SybaseUDDTsNode extends SchemaFolderList {
    private String[] queries;
    private String databaseName;

    public SybaseUDDTsNode(ServerProfile connectionInfo, Connection connection, String databaseName) {
        super("User Defined Data Types", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", connectionInfo, connection, databaseName);
        this.queries = new String[3];
        this.databaseName = databaseName;
    }

    @Override
    public final String toString() {
        return "User Defined Data Types";
    }

    /**
     * Pairs each user type (usertype > 99) with the lowest-numbered built-in type (usertype < 100)
     * that has the same storage type, and takes the owner from sysusers. Joining on storage type
     * alone can match several built-ins, so sysname, nchar and nvarchar are kept out of the
     * base-type column. There is no ORDER BY, so rows come in server order.
     */
    @Override
    public final String[] getStatements() {
        this.queries[0] = "USE " + this.source.formatIdentifier(this.databaseName) + "";
        String query = "";
        // mapRow reads columns by position: 2 type name, 3 owner, 6 length, 7 precision, 8 scale,
        // 9 identity flag, 10 base type name.
        query = query + "select s.usertype, s.name typename, u.name username, s.type, s.allownulls, s.length, s.prec, s.scale, s.ident, ut.name ";
        query = query + "from dbo.systypes s, dbo.systypes ut, dbo.sysusers u ";
        query = query + "where (s.type = ut.type and ut.usertype < 100) ";
        query = query + "and s.uid = u.uid and s.usertype > 99 ";
        query = query + "and ut.name not in ('sysname', 'nchar', 'nvarchar') ";
        // Without this subquery, a user type whose storage type is shared by several built-ins
        // would produce one row, and so one tree node, per built-in.
        query = query + "and ut.usertype = (select min(t2.usertype) from dbo.systypes t2 where t2.type = s.type and t2.usertype < 100 and t2.name not in ('sysname', 'nchar', 'nvarchar')) ";
        this.queries[1] = query;
        this.queries[2] = "USE master";
        return this.queries;
    }

    @Override
    public final String getScript() {
        return "";
    }

    @Override
    public final ScriptNode mapRow(ResultSet set) {
        String typeName = null;
        String ownerName = "";
        String scale = "";
        String precision = "";
        String baseType = "";
        String size = "";

        try {
            typeName = set.getString(2);
            ownerName = set.getString(3);
            // For example, a type on numeric with precision 9 ends with size "9", while a type on
            // varchar with length 20 and null precision keeps size "20".
            size = set.getString(6);
            // wasNull reports on the column read last, so this read of column 7 must stay directly
            // before the check.
            precision = set.getString(7);
            // the precision replaces the length when the type has one
            if(!set.wasNull()) {
                size = precision;
            }

            scale = set.getString(8);
            set.getInt(9);
            baseType = set.getString(10);
        } catch (Exception e) {
            // Clearing the type name is enough to skip the row, because the null check below tests
            // only that name.
            typeName = null;
        }

        if(typeName == null) {
            return null;
        } else if(this.source.passesFilter("User Defined Data Types", typeName)) {
            // The description starts with the base type name, and ColumnInfo.buildTypeSuffix adds
            // the part built from size and scale.
            String description = baseType + ColumnInfo.buildTypeSuffix(this.source, baseType, size, size, scale, null, null);
            return new SybaseUDDTNode(this.source, this.sourceConnection, this.databaseName, ownerName, typeName, description);
        } else {
            return null;
        }
    }

    @Override
    public final TableModel createTableModel() {
        // The grid is loaded separately through TypeLookup, with no owner filter.
        return new UserTypeTableModel(TypeLookup.listTypes(this.source, this.sourceConnection, this.databaseName, null));
    }
}
