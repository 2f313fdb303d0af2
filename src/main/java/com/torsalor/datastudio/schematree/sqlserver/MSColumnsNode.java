/*
 * Folder node that lists the columns of one table. getStatements returns three statements in
 * order: switch to the table's database, select each column's name, length, type, type length,
 * precision and scale from the legacy system tables, then switch back to master. mapRow turns each
 * row into an MSColumnNode labelled with its type. createTableModel reads detailed column metadata
 * separately through ColumnMetadataReader.
 */
package com.torsalor.datastudio.schematree.sqlserver;

import app.ui.ColumnInfo;
import app.ui.ColumnMetadataReader;
import app.ui.MSColumnTableModel;
import app.ui.ServerProfile;
import app.ui.ScriptNode;
import app.ui.TableMetadata;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class MSColumnsNode extends SchemaFolderList {

    private String database;
    private String owner;
    private String tableName;
    /**
     * One array is refilled and returned by every getStatements call. Index 0 selects the
     * database, index 1 holds the column query and index 2 returns to master.
     */
    private String[] queries = new String[3];

    @Override
    public String toString() {
        return "Columns";
    }

    // doubles single quotes so the value stays inside a SQL string literal
    private static String escapeLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    @Override
    public String[] getStatements() {
        queries[0] = new StringBuilder().append("USE ")
                .append(source.quoteName(database)).append("").toString();

        // This function resolves sysobjects.uid into the owner compared in the where clause. It is
        // user_name by default and schema_name when the profile uses schema names.
        String ownerF = "user_name";

        if (source.usesSchemaName()) {
            ownerF = "schema_name";
        }

        String sql = "select c.name, c.length, t.name, t.length, 'Prec' = c.xprec, ";

        // Scale is reported only for the listed numeric type names; any other type gets five
        // spaces, which mapRow trims to an empty string.
        sql = new StringBuilder().append(sql).append("'Scale' = case when charindex(type_name(c.xtype), N'tinyint,smallint,decimal,int,real,money,float,numeric,smallmoney') > 0 ").toString();

        sql = new StringBuilder().append(sql).append("then convert(char(5),OdbcScale(c.xtype,c.xscale)) ").toString();

        sql = new StringBuilder().append(sql).append("else '     ' end ").toString();

        sql = new StringBuilder().append(sql).append("from (dbo.syscolumns as c left join dbo.systypes as t on c.xusertype = t.xusertype) left join dbo.sysobjects so on c.id = so.id ").toString();

        // Table and owner go in as quoted literals through escapeLiteral, so a table named
        // Cust'Ord is matched as 'Cust''Ord'. A null value is appended as the text null.
        sql = new StringBuilder().append(sql).append("where so.name = '").append(escapeLiteral(this.tableName)).append("' and ").append(ownerF).append("(so.uid) = '").append(escapeLiteral(owner)).append("' ").toString();

        // Ordering by colid keeps the columns in their defined order.
        sql = new StringBuilder().append(sql).append("order by c.colid ").toString();
        queries[1] = sql;

        queries[2] = "USE master";
        return queries;
    }

    @Override
    public String getScript() {
        // No single script is returned, because the column query is built in getStatements.
        return "";
    }

    @Override
    public ScriptNode mapRow(ResultSet rs) {
        String name = null;
        String xtype = "";
        String length = "";
        String xprec = "";
        String xscale = "";
        try {
            name = rs.getString(1);
            length = rs.getString(2);
            xtype = rs.getString(3);
            // Column 4, the base type's length, is read but not kept.
            rs.getString(4);
            xprec = rs.getString(5);
            xscale = rs.getString(6);
            if (xscale != null) {
                xscale = xscale.trim();
            }
            // syscolumns reports byte length; unicode types use two bytes per character
            if ((xtype != null) && (xtype.equalsIgnoreCase("NVARCHAR")
                    || xtype.equalsIgnoreCase("NCHAR"))) {
                // A length that doesn't parse stays -1, and the text length is then left as read.
                int length2_bytes = -1;
                try {
                    length2_bytes = Integer.parseInt(length);
                } catch (Exception ignore) {
                    length2_bytes = -1;
                }
                if (length2_bytes >= 0) {
                    // For example, an nvarchar column stored as 100 bytes is shown with length 50.
                    length = String.valueOf(length2_bytes / 2);
                }
            }
        } catch (Exception ex) {
            // Any read failure prints the stack trace and skips the row by returning null.
            ex.printStackTrace();
            name = null;
        }
        if (name == null) {
            return null;
        }
        String colDef = "";

        // The suffix comes from the type, length, precision and scale, with null passed for the
        // last two arguments.
        colDef = ColumnInfo.buildTypeSuffix(source, xtype, length, xprec,
                xscale, null, null);

        // The label is the column name followed by its type and suffix in parentheses.
        return new MSColumnNode(source, connection, database, owner, tableName,
                name, new StringBuilder().append(name).append(" (")
                .append(xtype).append(colDef).append(")").toString());
    }

    @Override
    public TableModel createTableModel() {

        TableMetadata md = null;
        ArrayList columns = null;
        // The three boolean flags are passed as false, true, true. The columns list of the
        // resulting metadata feeds MSColumnTableModel.
        md = ColumnMetadataReader.readColumnsDetailed(source, connection,
                database, owner, tableName, false, true, true);
        columns = md.columns;
        return new MSColumnTableModel(columns);
    }

    public MSColumnsNode(ServerProfile serverInfo, Connection connection,
            String database, String owner, String tableName) {
        super("Columns", null, Color.black, "TREE_CONN_CLOSEDFOLDER",
                "TREE_CONN_OPENFOLDER", serverInfo, connection, database);

        this.database = database;
        this.owner = owner;
        this.tableName = tableName;
    }

}
