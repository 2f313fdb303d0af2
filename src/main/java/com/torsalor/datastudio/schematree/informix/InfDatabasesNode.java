package com.torsalor.datastudio.schematree.informix;

import app.ui.ServerProfile;
import app.ui.DatabaseListTableModel;
import app.ui.DatabaseLister;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

/**
 * <p>produces node 'Databases' with multiple records under such as 'proddb',
 * 'devdb', 'webdb', 'payroll' etc. for an Informix server. records are
 * automatically fetched.
 *
 * <p>requires a connection and server context
 * objects to be passed as parameters
 *
 */
public final class InfDatabasesNode extends SchemaFolderList {
    /**
     * One array is reused. getStatements overwrites both entries on each call and returns the same
     * array object.
     */
    private String[] queries = new String[2];
    /**
     * folder produces node with title 'Databases' under which all database
     * names are listed
     *
     * @param serverContext server context object
     * @param connection2 database connection object
     */
    public InfDatabasesNode(ServerProfile serverContext, Connection connection2) {
	   super("Databases", null, Color.black, "TREE_CONN_DATABASES",
                                            "TREE_CONN_DATABASES",
                                            serverContext,
		                   connection2, "");
    }

    /**
     * @return text 'Databases'
     */
    @Override
    public final String toString() {
	return "Databases";
    }

    /**
     * @return code SQL statement to generate 'Databases' node
     */
    @Override
    public final String[] getStatements() {
        // The DATABASE statement comes first so that the select runs against sysmaster.
        queries[0] = "DATABASE sysmaster";
        // mapRow reads only the first column, the name. Ordering by name keeps the database nodes
        // alphabetical.
        queries[1] = "select name, owner from informix.sysdatabases order by name";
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
     * creates a database node from the current row of the passed in resultset
     *
     * @param rs resultset positioned at the current row
     * @return database node, or null if it is not needed
     */
    @Override
    public final ScriptNode mapRow(ResultSet rs) {
	// read the first column value and convert into text to get
	// database name
	String databaseName = null;
	// A null value fails on trim() and a non-string value fails the cast. Either way the exception
	// is swallowed and databaseName stays null, so the row is skipped and the listing continues.
	try {
         databaseName = ((String) rs.getObject(1)).trim();
        } catch (Exception e) {};

    // null database name indicates to the caller that this node is not needed
        if (databaseName == null) return null;
        // apply entered db name filter & determine whether this node is needed
        if (!source.accepts(databaseName)) return null;
        // The child node gets this folder's server context and sourceConnection.
        return new InfDatabaseNode(this.source, sourceConnection, databaseName);
    }

    /**
     * displays the list of databases in a table when user clicks on the
     * node with title 'Databases'
     *
     * @return table model used to populate table
     */
    @Override
    public final TableModel createTableModel() {
    return new DatabaseListTableModel(DatabaseLister.listDatabases(source, sourceConnection));
    }
}
