/*
 * Builds the "Columns" folder for one Oracle table. getScript picks the character-length column
 * that suits the source, and mapRow turns each row into an OraColumnNode whose label is the column
 * name with its full type, with the length switched to characters for character types.
 * createTableModel reads detailed column metadata for the same owner and table.
 */
package com.torsalor.datastudio.schematree.oracle;

import app.ui.ColumnTableModel;
import app.ui.TableMetadata;
import app.ui.ColumnMetadataReader;
import app.ui.ColumnInfo;
import app.ui.ScriptNode;
import app.ui.ServerProfile;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

public final class OraColumnsNode extends SchemaFolderList
{
	/**
	 * Together with owner, this picks the single table whose columns are listed.
	 */
	private String tableName;

	private String owner;

	public OraColumnsNode(ServerProfile session, Connection connection, String owner, String tableName)
	{
		super("Columns", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", session, connection, session.getCurrentSchema());
		this.tableName = null;
		this.owner = null;
		this.tableName = tableName;
		this.owner = owner;
	}

	@Override
	public final String toString()
	{
		return "Columns";
	}

	@Override
	public final String getScript()
	{
		String string = null;

		// The eighth column depends on the source: CHAR_COL_DECL_LENGTH before Oracle 9i, otherwise
		// CHAR_LENGTH. mapRow reads it by position, so both forms must keep it eighth.
		if(source.usesCharColDeclLength())
		string = "select COLUMN_NAME, DATA_TYPE, DATA_LENGTH, DATA_PRECISION, DATA_SCALE, NULLABLE, DATA_DEFAULT, CHAR_COL_DECL_LENGTH";
		else
		string = "select COLUMN_NAME, DATA_TYPE, DATA_LENGTH, DATA_PRECISION, DATA_SCALE, NULLABLE, DATA_DEFAULT, CHAR_LENGTH";
		
		// ORDER BY COLUMN_ID returns the columns in their declared order, which becomes the child
		// order.
		string += " from SYS.ALL_TAB_COLUMNS WHERE TABLE_NAME = '" + tableName + "' AND OWNER = '" + owner + "' ORDER BY COLUMN_ID";
		return string;
	}

	@Override
	public final ScriptNode mapRow(ResultSet resultSet)
	{
		String objName = null;
		String dataLengthStr = null;
		// Precision, scale and the character length start as "" but are replaced by the values
		// read below, which can be null.
		String dataPrecisionStr = "";
		String dataScaleStr = "";
		String charDeclLengthStr = "";
		
		String dataType;
		
		try
		{
			objName = resultSet.getString(1);
			dataType = resultSet.getString(2);
			dataLengthStr = resultSet.getString(3);
			dataPrecisionStr = resultSet.getString(4);
			dataScaleStr = resultSet.getString(5);
			// Column 8 is whichever of CHAR_COL_DECL_LENGTH or CHAR_LENGTH getScript selected.
			charDeclLengthStr = resultSet.getString(8);
		}
		catch(Exception exception)
		{
			// On a read failure dataType becomes "", so the character-type test below does not
			// match, and objName null drops the row.
			objName = null;
			dataType = "";
			dataLengthStr = null;
		}
		
		// Character types report their length in characters
		if(dataType.equalsIgnoreCase("VARCHAR2") || dataType.equalsIgnoreCase("NVARCHAR2") || 
				dataType.equalsIgnoreCase("CHAR") || dataType.equalsIgnoreCase("NCHAR"))
			dataLengthStr = charDeclLengthStr;

		// Example: VARCHAR2 with DATA_LENGTH 40 and a character length of 10 is labelled with 10,
		// because the byte length was replaced above.
		if(objName == null)
		return null;
		else
		{
			// The label is the name followed by the type and the suffix ColumnInfo builds from
			// length, precision and scale, all in parentheses, e.g. "ID (NUMBER...)".
			return new OraColumnNode(source, connection, schemaName, owner, tableName, objName,
					objName + " (" + dataType + ColumnInfo.buildTypeSuffix(source, dataType, dataLengthStr, dataPrecisionStr, dataScaleStr, null, null) + ")");
		}
	}

	@Override
	public final TableModel createTableModel()
	{
		// The metadata is read without reusing the rows from getScript, and only its columns list
		// goes into the model.
		TableMetadata tablemetadata = ColumnMetadataReader.readColumnsDetailed(source, connection, schemaName, owner, tableName, false, true, true);
		return new ColumnTableModel(tablemetadata.columns);
	}
}
