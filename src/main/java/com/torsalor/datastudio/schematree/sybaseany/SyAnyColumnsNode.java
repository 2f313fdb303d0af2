/*
 * Builds the Columns folder under a table in the schema tree. getScript produces a catalog query
 * for the table's columns in column order. mapRow turns each returned row into a child
 * SyAnyColumnNode whose label joins the column name with its type. createTableModel fills its grid
 * with detailed column metadata that ColumnMetadataReader reads separately. The database, owner
 * and table name given to the constructor feed both paths and are handed on to every child node.
 */
package com.torsalor.datastudio.schematree.sybaseany;

import app.ui.ColumnInfo;
import app.ui.ColumnMetadataReader;
import app.ui.SyAnyColumnTableModel;
import app.ui.ServerProfile;
import app.ui.ScriptNode;
import app.ui.TableMetadata;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class SyAnyColumnsNode extends SchemaFolderList
{
    private String database;
    private String owner;
    private String tableName;
    
    public SyAnyColumnsNode(ServerProfile ci, Connection con, String db, String owner, String table) {
        super("Columns", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", ci, con, db);
        database = db;
        this.owner = owner;
        tableName = table;
    }

    @Override
    public String toString() {
        return "Columns";
    }

    @Override
    public String getScript() {
        String sql = "";
        // The column named precision is written as a quoted identifier; the five selected columns
        // are read by position in mapRow, so their order here must match it.
        sql += "select column_name, domain_name, width, \"precision\", scale ";
        sql += "from syscolumn, systable, sysdomain, sysusers ";
        sql += "where syscolumn.table_id = systable.table_id ";
        sql += "and syscolumn.domain_id = sysdomain.domain_id ";
        sql += "and systable.creator = sysusers.uid ";
        // The table name is matched exactly, while the owner on the next line is upper-cased on
        // both sides so its case does not matter; both pass through quoteLiteral so an embedded
        // quote stays inside the literal.
        sql += "and systable.table_name = '" + quoteLiteral(tableName) + "' ";
        sql += "and UPPER(sysusers.name) = '" + quoteLiteral(owner.toUpperCase()) + "' ";
        sql += "order by syscolumn.column_id ";
        return sql;
    }

    /**
     * Doubles every single quote, so O'Brien becomes O''Brien and the value stays one SQL string
     * literal; null is returned as null.
     */
    private static String quoteLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }
    
    @Override
    public ScriptNode mapRow(ResultSet rs) {
        String colName = null;
        String realType = "";
        String width = "";
        String precision = "";
        String scale = "";
        try {
            // A null name or type makes trim or equalsIgnoreCase throw inside this try; the catch
            // then nulls colName and the row yields null instead of a node.
            colName = rs.getString(1).trim();
            realType = rs.getString(2);
            width = rs.getString(3);
            precision = rs.getString(4);
            scale = rs.getString(5);
            // SQL NULL width, precision or scale become empty strings, so buildTypeSuffix gets
            // empty strings for them and never null.
            if (width == null)
                width = "";
            if (precision == null)
                precision = "";
            if (scale == null)
                scale = "";
            // Types in this list are matched case-insensitively and lose any scale value before
            // the suffix is built.
            if (realType.equalsIgnoreCase("char") || 
                realType.equalsIgnoreCase("varchar") || 
                realType.equalsIgnoreCase("integer") || 
                realType.equalsIgnoreCase("smallint") || 
                realType.equalsIgnoreCase("date") || 
                realType.equalsIgnoreCase("binary") || 
                realType.equalsIgnoreCase("bit") || 
                realType.equalsIgnoreCase("datetime") || 
                realType.equalsIgnoreCase("image") || 
                realType.equalsIgnoreCase("long") || 
                realType.equalsIgnoreCase("oldbit") || 
                realType.equalsIgnoreCase("smalldatetime") || 
                realType.equalsIgnoreCase("sysname") || 
                realType.equalsIgnoreCase("text") || 
                realType.equalsIgnoreCase("time") || 
                realType.equalsIgnoreCase("timestamp") || 
                realType.equalsIgnoreCase("tinyint") || 
                realType.equalsIgnoreCase("unsigned") || 
                realType.equalsIgnoreCase("int") || 
                realType.equalsIgnoreCase("varbinary")) {
                scale = "";
            }
            // For DECIMAL and NUMERIC the width column carries the precision: width 10 with scale
            // 2 ends as precision "10", width "" and scale "2".
            if (realType.equalsIgnoreCase("DECIMAL") || realType.equalsIgnoreCase("NUMERIC")) {
                precision = width;
                width = "";
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            colName = null;
        }
        if (colName == null) {
            return null;
        }
        String suffix = ColumnInfo.buildTypeSuffix(source, realType, width, precision, scale, null, null);
        // The label is the name, a space, then type and suffix in parentheses, so column qty of
        // type integer gives "qty (integer" plus the suffix plus ")".
        return new SyAnyColumnNode(source, sourceConnection, database, owner, tableName, colName, String.valueOf(colName) + " (" + realType + suffix + ")");
    }
    
    @Override
    public TableModel createTableModel() {
        TableMetadata meta = null;
        // The grid does not use the rows from getScript; it reads its own metadata for the same
        // database, owner and table.
        meta = ColumnMetadataReader.readColumnsDetailed(source, sourceConnection, database, owner, tableName, false, true, true);
        final ArrayList totalRows = meta.columns;
        return new SyAnyColumnTableModel(totalRows);
    }
}
