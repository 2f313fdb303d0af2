/*
 * Folder node listing DB2 indexes either for a whole schema or for one table, depending on whether
 * the table filter is null. getScript builds a catalog query that returns one row per index.
 * mapRow checks each row against the profile's accepts test and turns it into a DB2IndexNode
 * marked as user- or system-defined. createTableModel follows the same schema-or-table choice to
 * build a DB2IndexTableModel through IndexReader.
 */
package com.torsalor.datastudio.schematree.db2;

import app.ui.ColumnMetadataReader;
import app.ui.ServerProfile;
import app.ui.IndexReader;
import app.ui.DB2IndexTableModel;
import app.ui.TableMetadata;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class DB2IndexesNode extends SchemaFolderList
{

    /**
     * Both filters come from the constructor, which also hands them to the superclass.
     */
    private String schemaFilter = null;
    private String tableFilter = null;

    public DB2IndexesNode(ServerProfile db, Connection c, String schema, String table)
    {
        super("Indexes", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", db, c,
                db.getDatabaseName(), schema, table);
        schemaFilter = schema;
        tableFilter = table;
    }

    // Doubles single quotes so a name can sit inside an SQL string literal
    private static String quoteLiteral(String value)
    {
        return value == null ? null : value.replace("'", "''");
    }

    @Override
    public final String toString()
    {
        return "Indexes";
    }

    @Override
    public final String getScript()
    {
        String query = "";
        // The join with indexcoluse returns one row per key column of each index; DISTINCT keeps
        // one row per index.
        query = query
                + "SELECT DISTINCT coluse.INDSCHEMA, coluse.INDNAME, indexes.TABNAME, indexes.TABSCHEMA, indexes.USER_DEFINED ";
        query = query + "from syscat.indexcoluse coluse, syscat.indexes indexes ";
        query = query + "where coluse.INDSCHEMA = indexes.INDSCHEMA and coluse.INDNAME = indexes.INDNAME ";
        // With no table, the schema filter applies to the index schema, so the list covers indexes
        // stored in that schema whatever table they sit on; with a table, it applies to the table
        // schema instead.
        if (tableFilter == null)
        {
            query = query + "AND indexes.INDSCHEMA = '" + quoteLiteral(schemaFilter) + "' ";
        } else
        {
            query = query + "AND indexes.TABNAME = '" + quoteLiteral(tableFilter) + "' ";
            query = query + "AND indexes.TABSCHEMA = '" + quoteLiteral(schemaFilter) + "' ";
        }
        // Higher USER_DEFINED values sort first, and mapRow treats any non-zero value as
        // user-defined; within each group, rows are ordered by index name.
        query = query + "order by indexes.USER_DEFINED DESC, coluse.INDNAME";
        return query;
    }

    @Override
    public final ScriptNode mapRow(ResultSet s)
    {
        String iname = null;
        String sname = "";
        String tname = "";
        String tschema = "";
        boolean user = false;
        int usernum = 0;
        try
        {
            // Every string is trimmed, so an SQL NULL in any of the first four columns throws
            // here, lands in the catch with iname null, and the row is dropped.
            sname = s.getString(1).trim();
            iname = s.getString(2).trim();
            tname = s.getString(3).trim();
            tschema = s.getString(4).trim();
            usernum = s.getInt(5);
        } catch (Exception e)
        {
            iname = null;
        }
        if (iname == null)
        {
            return null;
        } else
        {
            if (usernum != 0)
            {
                user = true;
            }
            // Rows for which source.accepts returns false give no node, even though the query
            // returned them.
            if (source.accepts("Indexes", iname))
            {
                // The arguments are index schema, index name, table schema and table name;
                // DB2IndexNode stores them in the order its constructor describes.
                return new DB2IndexNode(user, source, sourceConnection, sname, iname, tschema, tname);
            } else
            {
                return null;
            }
        }
    }

    @Override
    public final TableModel createTableModel()
    {
        ArrayList list = null;
        if (tableFilter == null)
        {
            // schemaName here is the inherited field, passed alongside schemaFilter.
            list = IndexReader.listIndexes(source, sourceConnection, schemaName, schemaFilter);
        } else
        {
            TableMetadata tm = null;
            TableMetadata tm2 = null;
            // With a table, column metadata is read first, then loadIndexes adds the indexes, and
            // its constraints list becomes the model's rows.
            tm = ColumnMetadataReader.readColumnsDetailed(source, sourceConnection, schemaName, schemaFilter, tableFilter,
                    false, true, true);
            tm2 = IndexReader.loadIndexes(source, sourceConnection, tm);
            list = tm2.constraints;
        }
        return new DB2IndexTableModel(list);
    }

}
