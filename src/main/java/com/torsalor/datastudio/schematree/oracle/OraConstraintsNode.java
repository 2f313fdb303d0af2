/*
 * Builds the "Constraints" folder for one Oracle table. getScript joins constraint and
 * constraint-column views to produce rows, mapRow makes one OraConstraintNode per constraint from
 * them, and createTableModel loads the table's column metadata and then its constraints for the
 * folder's table view.
 */
package com.torsalor.datastudio.schematree.oracle;

import app.ui.TableMetadata;
import app.ui.ColumnMetadataReader;
import app.ui.ScriptNode;
import app.ui.ConstraintLoader;
import app.ui.TableConstraintTableModel;
import app.ui.ServerProfile;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

public final class OraConstraintsNode extends SchemaFolderList
{
	private String tableName;

	private String owner;

	public OraConstraintsNode(ServerProfile session, Connection connection, String owner, String tableName)
	{
		// schemaName is the session's current schema, while owner, set below, is the schema of the
		// table being browsed.
		super("Constraints", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", session, connection, session.getCurrentSchema());
		this.tableName = "";
		this.tableName = tableName;
		this.owner = owner;
	}

	@Override
	public final String toString()
	{
		return "Constraints";
	}

	@Override
	public final String getScript()
	{
		// mapRow reads by position, so key_seq must stay column 4, the constraint name column 5
		// and the constraint type column 6.
		String scriptString = "SELECT c.owner AS table_schem, c.table_name, c.column_name, c.position AS key_seq, c.constraint_name AS pk_name, ";
		scriptString = scriptString + "k.constraint_type AS ktype, k.search_condition, k.R_OWNER, k.R_CONSTRAINT_NAME, rk.TABLE_NAME ";
		scriptString = scriptString + "FROM all_cons_columns c, all_constraints k, all_constraints rk ";
		// k, the all_constraints row, drives the query; the table and owner filters apply to it.
		scriptString = scriptString + "WHERE k.table_name = '" + tableName + "' ";
		scriptString = scriptString + "AND k.owner = '" + owner + "' ";
		// With the (+) outer joins, a constraint with no rows in all_cons_columns, such as a NOT
		// NULL check, still yields one row with the c columns null.
		scriptString = scriptString + "AND k.constraint_name = c.constraint_name (+) ";
		scriptString = scriptString + "AND k.table_name = c.table_name (+) ";
		scriptString = scriptString + "AND k.owner = c.owner (+) ";
		// rk supplies the referenced table name for a foreign key through R_OWNER and
		// R_CONSTRAINT_NAME; for any other constraint its columns are null.
		scriptString = scriptString + "AND (k.R_OWNER = rk.OWNER (+) ) AND (k.R_CONSTRAINT_NAME = rk.CONSTRAINT_NAME (+) ) ";
		return scriptString;
	}

	@Override
	public final ScriptNode mapRow(ResultSet resultSet)
	{
		String objName = null;
		String cons_type = "";
		int keySeq = 0;

		try
		{
			resultSet.getString(1);
			resultSet.getString(2);
			resultSet.getString(3);
			// getInt returns 0 for SQL NULL, so an outer-joined row with no column passes the
			// key_seq filter below as 0 and still makes a node.
			keySeq = resultSet.getInt(4);
			// Example: a primary key on (A, B) gives rows with key_seq 1 and 2, and only the row
			// with key_seq 1 becomes a node.
			objName = resultSet.getString(5);
			cons_type = resultSet.getString(6);
			resultSet.getString(7);
			resultSet.getString(8);
			resultSet.wasNull();
			resultSet.getString(9);
			resultSet.wasNull();
			resultSet.getString(10);
		}
		catch(Exception exception)
		{
			objName = null;
		}

		// The join gives one row per constrained column; only the first key column maps to a node here.
		if(objName == null || keySeq > 1)
			return null;

		// The owner is passed as the child's schema, so ownerTable in the child is that owner.
		return new OraConstraintNode(source, sourceConnection, owner, objName, tableName, cons_type);
	}

	@Override
	public final TableModel createTableModel()
	{
		// Column metadata is read first because loadConstraints takes it as input.
		TableMetadata tablemetadata = ColumnMetadataReader.readColumnsDetailed(source, sourceConnection, schemaName, owner, tableName, false, true, true);
		TableMetadata constraintMetadata = ConstraintLoader.loadConstraints(source, sourceConnection, tablemetadata);
		// Only the indexes list of the returned metadata is shown in the model.
		return new TableConstraintTableModel(constraintMetadata.indexes);
	}
}
