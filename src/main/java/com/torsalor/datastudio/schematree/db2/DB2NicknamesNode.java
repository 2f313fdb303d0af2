/*
 * Folder node for the nicknames of one schema, with two separate paths. createTableModel fills the
 * table view through SynonymCatalog.loadSynonyms. getScript and mapRow build the tree children
 * from catalog rows, joining each nickname to three table-option rows. nicknameSchema holds the
 * listed schema and is used by both paths.
 */
package com.torsalor.datastudio.schematree.db2;

import app.ui.ServerProfile;
import app.ui.LoadResult;
import app.ui.SynonymTableModel;
import app.ui.SynonymCatalog;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class DB2NicknamesNode extends SchemaFolderList
{
    /**
     * The schema whose nicknames are listed. It is set in the constructor and escaped before it
     * goes into the query.
     */
    public String nicknameSchema;

    public DB2NicknamesNode(ServerProfile connectionInfo, Connection jdbcConnection, String schemaName)
    {
        super("Nicknames", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", connectionInfo, jdbcConnection, connectionInfo.getDatabaseName());
        nicknameSchema = schemaName;
    }

    @Override
    public final String toString()
    {
        return "Nicknames";
    }

    @Override
    public final TableModel createTableModel()
    {
        // The table view comes from SynonymCatalog.loadSynonyms for this schema, not from
        // getScript.
        LoadResult synResult = SynonymCatalog.loadSynonyms(null, source, sourceConnection, schemaName, nicknameSchema, true);
        // The indexes of the load result are copied into a new list before the table model wraps
        // it.
        ArrayList list = new ArrayList(synResult.getIndexes());
        return new SynonymTableModel(list);
    }

    @Override
    public final String getScript()
    {
        String query = "";
        query += "select tab.TABNAME, tab.TABSCHEMA, tab.TYPE, sertab.SETTING as XBASE_SERVER, schtab.SETTING as XBASE_TABNAME, tabtab.SETTING as XBASE_TABSCHEMA ";
        // syscat.taboptions is joined three times, one alias per option name. Each nickname
        // therefore yields one row that carries its SERVER, REMOTE_SCHEMA and REMOTE_TABLE
        // settings as columns 4 to 6. A nickname lacking any of the three options drops out of the
        // inner join.
        query += "from syscat.tables tab, syscat.taboptions sertab, syscat.taboptions schtab, syscat.taboptions tabtab ";
        // Only rows of type 'N' in nicknameSchema are selected.
        query += "where tab.type = 'N' and tab.tabschema = '" + sqlString(nicknameSchema) + "' ";
        query += "and (tab.TABSCHEMA = sertab.TABSCHEMA and tab.TABNAME = sertab.TABNAME and sertab.option = 'SERVER') ";
        query += "and (tab.TABSCHEMA = schtab.TABSCHEMA and tab.TABNAME = schtab.TABNAME and schtab.option = 'REMOTE_SCHEMA') ";
        query += "and (tab.TABSCHEMA = tabtab.TABSCHEMA and tab.TABNAME = tabtab.TABNAME and tabtab.option = 'REMOTE_TABLE') ";
        return query;
    }

    private static String sqlString(String value)
    {
        return value == null ? null : value.replace("'", "''");
    }

    @Override
    public final ScriptNode mapRow(ResultSet rs)
    {
        String tableName = null;
        // The remote fields start as empty strings, but a null column read below replaces them
        // with null.
        String tabSchema = "";
        String tabName = "";
        String server = "";

        try
        {
            tableName = rs.getString(1);
            server = rs.getString(4);
            // Column 5 carries the REMOTE_SCHEMA setting and goes into tabName, and column 6
            // carries REMOTE_TABLE and goes into tabSchema, whatever their aliases say.
            tabName = rs.getString(5);
            tabSchema = rs.getString(6);
            // Each value is trimmed only when it is non-null, so nulls reach DB2NicknameNode
            // unchanged.
            if(tableName != null)
            {
                tableName = tableName.trim();
            }
            if(tabSchema != null)
            {
                tabSchema = tabSchema.trim();
            }
            if(tabName != null)
            {
                tabName = tabName.trim();
            }
            if(server != null)
            {
                server = server.trim();
            }
        } catch(Exception e) {
            // Only tableName is cleared on failure. That alone is enough to drop the row below.
            tableName = null;
        }
        if(tableName == null)
        {
            return null;
        }
        if(source.acceptsObject("Nicknames", tableName))
        {
            // The node gets nicknameSchema rather than column 2, which the where clause makes
            // equal to it.
            return new DB2NicknameNode(source, sourceConnection, nicknameSchema, tableName, tabSchema, tabName, server);
        } else
        {
            return null;
        }
    }
}
