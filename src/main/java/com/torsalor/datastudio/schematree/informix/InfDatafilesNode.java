package com.torsalor.datastudio.schematree.informix;

import app.ui.ServerProfile;
import app.ui.InfDatafilesTableModel;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

/**
 * <p>produces node with title 'Datafiles' under which the data files
 * (chunks) of the server are listed. records are automatically fetched.
 *
 * <p>requires a connection and server context objects and the dbspace
 * name to be passed as parameters
 *
 */
public final class InfDatafilesNode extends SchemaFolderList {
    /**
     * This holds the dbspace name used to filter the chunks. A null value lists every chunk on the
     * server.
     */
    private String databaseName = null;
    /**
     * One array is reused and overwritten on each getStatements call.
     */
    private String[] queries = new String[2];

    /**
     * folder produces node with title 'Datafiles' under which the data files
     * are listed. records are automatically fetched.
     *
     * @param serverContext database server context object
     * @param connection2 database connection object
     * @param databaseName name of the dbspace whose data files are listed,
     * or null for all data files
     */
    public InfDatafilesNode(ServerProfile serverContext,
		Connection connection2, String databaseName) {
	   super("Datafiles", null, Color.black, "TREE_CONN_CLOSEDFOLDER",
                                            "TREE_CONN_OPENFOLDER",
                                            serverContext,
		                            connection2, "");
	   this.databaseName = databaseName;
    }

    /**
     * @return text 'Datafiles'
     */
    @Override
    public final String toString() {
	return "Datafiles";
    }

    /**
     * @return code SQL statement to generate 'Datafiles' node
     */
    @Override
    public final String[] getStatements() {
	queries[0] = "DATABASE sysmaster";
    // With no name, the join lists every chunk of every dbspace. Otherwise single quotes are
    // doubled so the name stays one SQL literal, e.g. ab'c becomes 'ab''c'.
    if (databaseName == null) queries[1] = "select chk.fname, dbs.name from informix.syschunks chk, informix.sysdbspaces dbs where chk.dbsnum = dbs.dbsnum";
    else queries[1] = "select chk.fname, dbs.name from informix.syschunks chk, informix.sysdbspaces dbs where chk.dbsnum = dbs.dbsnum and dbs.name = '" + databaseName.replace("'", "''") + "'";
    return queries;
    }

    /**
     * @return script for this folder, an empty string
     */
    @Override
    public final String getScript() {
	return "";
    }

    /**
     * creates a data file node by reading values in the columns of the current
     * row of the resultset supplied as input
     *
     * @param rs resultset from which record is read to create the node
     * @return data file node
     */
    @Override
    public final ScriptNode mapRow(ResultSet rs) {
        String fileName;		// column read from a resultset
        // A null or non-string first column fails here and drops the row. The dbspace name in the
        // second column is not read.
        try {
            fileName = ((String) rs.getObject(1)).trim();
        } catch (Exception e) { fileName = null; }
	    // null file name indicates to the caller that this node is not needed
        if (fileName == null) return null;
    return new InfDatafileNode(source, connection, fileName);
    }

    /**
     * called when the node with title 'Datafiles' is clicked
     *
     * @return empty table model
     */
    @Override
    public final TableModel createTableModel() {
	    // A null list is passed, so this folder's table has no rows.
	    java.util.ArrayList list = null;
	    return new InfDatafilesTableModel(list);
    }
}
