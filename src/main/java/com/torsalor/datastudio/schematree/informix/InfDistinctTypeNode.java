package com.torsalor.datastudio.schematree.informix;

import app.ui.ColumnInfo;
import app.ui.ServerProfile;
import app.ui.InfDatatypeTableModel;
import app.ui.ScriptNode;
import app.ui.TypeLookup;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

/**
 * <p>produces node with title 'Distinct Types'.
 * records and folder are automatically fetched.
 *
 * <p>requires records returned from the resultset, server context
 * and connection objects to be passed as parameters
 *
 */
public final class InfDistinctTypeNode extends SchemaFolderList {
	/**
	 * The array holds three statements: switch database, select, switch back. It is reused on
	 * every call.
	 */
	private String[] queries = new String[3];
	private String databaseName;
	private Connection nodeConnection = null;
	public final ServerProfile serverContext;

	/**
	 * folder produces node with title 'Distinct Types'. records and folder are
	 * automatically fetched.
	 *
	 * @param serverContext database server context object
	 * @param connection database connection object
	 * @param databaseName name of the database to which the types belong
	 */
	public InfDistinctTypeNode(ServerProfile serverContext, Connection connection, String databaseName) {
		super("Distinct Types", null, Color.black, "TREE_CONN_CLOSEDFOLDER",
		                                    "TREE_CONN_OPENFOLDER",
		                                    serverContext,
		                                    connection, databaseName);
		this.serverContext = serverContext;
		this.nodeConnection = connection;
		this.databaseName = databaseName;
	}

	/** @return text 'Distinct Types' */
	@Override
	public final String toString() {
		return "Distinct Types";
	}

	/** @return code SQL statement to generate node disttypes */
	@Override
	public final String[] getStatements() {
		// This switches to the type's database so the select reads that database's sysxtdtypes.
		// The name is inserted without quoting.
		queries[0] = "DATABASE " + databaseName;
		// mode 'D' keeps only distinct types. mapRow reads only columns 1, 2, 3 and 5.
		queries[1] = "select name, owner, type, maxlen, length, byvalue, cannothash, align, mode from informix.sysxtdtypes where mode = 'D'";
		// This switches the connection back to sysmaster after the select.
		queries[2] = "DATABASE sysmaster";
		return queries;
	}

	/**
	 * @return script for this folder, an empty string
	 */
	@Override
	public final String getScript() {
		// currently not implemented
		return "";
	}

	/**
	 * creates a disttypes node by reading values in the columns of the
	 * current row of the resultset supplied as input
	 *
	 * @param rs resultset from which record/s are read to create the node
	 * @return distinct type node
	 */
	@Override
	public final ScriptNode mapRow(ResultSet rs) {
		String typeName, owner = "", datatype = "";
		// Any failure on this row, including a null name or owner, drops the row instead of
		// stopping the listing.
		try {
			typeName = rs.getString(1).trim();
			owner = rs.getString(2).trim();
			int dbType = rs.getInt(3);		// numeric type from database
			// The length is read as text and passed to buildTypeSuffix as both length arguments.
			String dbLength = rs.getString(5);   // length of this field

			// remove the offsets added to the base type code
			int typeCode;
			// For example, 2061 gives 13. 2317 gives 269, then 13. Exactly 2304 gives 256 and is
			// kept, because the test is strictly greater.
			if ((typeCode = dbType - 2048) > 256) typeCode -= 256;

			datatype = ColumnInfo.typeNameFromCode(typeCode, dbLength);
            // The suffix is appended to the base type name, and the result becomes the node's
            // bracketed detail.
            datatype = datatype + ColumnInfo.buildTypeSuffix(serverContext, datatype, dbLength, dbLength, "", null, null);
		} catch (Exception e) { typeName = null;}
        // null type name indicates to the caller that this node is not needed
		if (typeName == null) return null;
		// The child uses nodeConnection and this folder's database name.
		return new InfDatatypeNode(serverContext, nodeConnection, databaseName, owner, typeName, datatype);
	}

	/**
	 * @return table model with the distinct types of the database
	 */
	@Override
	public final TableModel createTableModel() {
		return new InfDatatypeTableModel(TypeLookup.listTypesByMode(serverContext, nodeConnection, databaseName, null, 2));
	}
}
