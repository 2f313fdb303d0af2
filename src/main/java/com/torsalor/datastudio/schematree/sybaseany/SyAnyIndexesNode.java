/*
 * The Indexes folder for an owner, optionally narrowed to one table. Its script joins indexes to
 * their tables and to the creators of both, keeping rows whose table owner matches and whose
 * unique flag is not U. Each row that passes the profile's Indexes filter becomes an index node.
 * The table view is built separately through the index reader, either for the whole owner or from
 * one table's loaded metadata.
 */
package com.torsalor.datastudio.schematree.sybaseany;

import app.ui.ColumnMetadataReader;
import app.ui.ServerProfile;
import app.ui.IndexListTableModel;
import app.ui.IndexReader;
import app.ui.ScriptNode;
import app.ui.TableMetadata;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class SyAnyIndexesNode extends SchemaFolderList {
    private boolean qualified;
    private String database;
    private String owner;
    private String tableName;

    public SyAnyIndexesNode(boolean prmQualified, ServerProfile prmServer,
            Connection prmConnection, String prmCatalog, String prmOwner,
            String prmTableName) {
        // Unlike the other folders here, this one also passes the owner and table name to the
        // superclass.
        super("Indexes", null, Color.black, "TREE_CONN_CLOSEDFOLDER",
                "TREE_CONN_OPENFOLDER", prmServer, prmConnection, prmCatalog,
                prmOwner, prmTableName);
        qualified = false;
        owner = null;
        qualified = prmQualified;
        tableName = prmTableName;
        database = prmCatalog;
        owner = prmOwner;
    }

    @Override
    public final String toString() {
        return "Indexes";
    }

    @Override
    public final String getScript() {
        String query = "";
        query = query
                + "select index_name, table_name, iu.name, tu.name ";
        query = query + "from sysindex i, systable t , sysusers iu, sysusers tu ";
        query = query + "where i.table_id = t.table_id ";
        query = query + "and i.creator = iu.uid ";
        query = query + "and t.creator = tu.uid ";
        query = query + "and i.\"unique\" != 'U' ";
        query = query + "and UPPER(tu.name) = '" + owner.toUpperCase().replace("'", "''") + "' ";
        // A null table name lists indexes across all of the owner's tables. When a table name is
        // set, it is compared exactly, while the owner is compared upper-cased on both sides.
        if (tableName != null) {
            query = query + "and t.table_name = '" + tableName.replace("'", "''") + "' ";
        }
        query = query + "order by index_name ";
        return query;
    }

    @Override
    public final ScriptNode mapRow(ResultSet rs) {
        String index_name = null;
        String table_name = "";
        Object index_owner = null;
        String table_owner = "";
        index_name = null;
        index_owner = null;
        table_owner = "";
        table_name = "";
        try {
            // A cast or read failure prints the stack trace and drops the row through the null
            // index name.
            index_name = (String) rs.getObject(1);
            table_name = (String) rs.getObject(2);
            index_owner = rs.getObject(3);
            table_owner = (String) rs.getObject(4);
        } catch (Exception ex) {
            ex.printStackTrace();
            index_name = null;
        }
        if (index_name == null) {
            return null;
        }
        // Index names that the profile excludes under the Indexes category yield null, so no node
        // is made for them.
        if (!source.isIncluded("Indexes", index_name)) {
            return null;
        }
        // The folder's owner filter, not the row's index owner, is passed as the node's owner,
        // while the row's table owner and table name feed its qualified label.
        ScriptNode index = new SyAnyIndexNode(qualified, source, sourceConnection,
                database, owner, index_name, table_owner, table_name);
        return index;
    }

    @Override
    public final TableModel createTableModel() {
        ArrayList indexes = null;
        // Without a table, every index of this owner is listed. With a table,
        // loadIndexes needs the metadata from readColumnsDetailed first.
        if (tableName == null) {
            indexes = IndexReader.listIndexes(source, sourceConnection,
                    database, owner);
        } else {
            TableMetadata table = ColumnMetadataReader
                    .readColumnsDetailed(source, sourceConnection, database,
                            owner, tableName, false, true, true);
            table = IndexReader.loadIndexes(source, sourceConnection, table);
            indexes = table.constraints;
        }
        return new IndexListTableModel(indexes);
    }
}
