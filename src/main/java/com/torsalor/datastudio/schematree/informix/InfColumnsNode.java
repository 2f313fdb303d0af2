/*
 * Informix folder listing one table's columns. getStatements builds a query on syscolumns and
 * systables whose form depends on the server version, placed between a DATABASE switch and a
 * switch back to sysmaster. mapRow decodes each row's numeric type code and length into an
 * InfColumnNode labelled with the column name and its type in parentheses. createTableModel reads
 * detailed metadata through ColumnMetadataReader instead.
 */
package com.torsalor.datastudio.schematree.informix;

import app.ui.ColumnInfo;
import app.ui.ColumnMetadataReader;
import app.ui.InfColumnTableModel;
import app.ui.ServerProfile;
import app.ui.ScriptNode;
import app.ui.TableMetadata;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class InfColumnsNode extends SchemaFolderList {
	private String[] queries = new String[3];
	private String database = null;
	private String owner = null;
	private String tableName = null;
	
	@Override
	public final String toString() {
		return "Columns";
	}
	
	// Doubles single quotes so a name can sit inside an SQL string literal
	private static String escapeLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	
	@Override
	public final String[] getStatements() {
		int idx = 0;
		this.queries[idx++] = "DATABASE " + this.database;
		// Placeholder; slot 1 is overwritten with the query built below.
		this.queries[idx++] = "";
		this.queries[idx++] = "DATABASE sysmaster";
		int version = this.source.version;
		String sql = "";
		// Version 9 and later outer-join sysxtdtypes, so column 5 carries an extended type name;
		// earlier versions return '' there and outer-join sysdefaults for a default value instead.
		if (version >= 9) {
			sql += "select sc.colname, sc.coltype, sc.collength, sc.colno, informix.sysxtdtypes.name, '' as default ";
			sql += "from informix.syscolumns sc, informix.systables st, OUTER informix.sysxtdtypes ";
			sql += "where sc.tabid = st.tabid ";
			sql += "and sc.extended_id = informix.sysxtdtypes.extended_id ";
			sql += "and st.tabname = '" + escapeLiteral(this.tableName) + "' ";
			sql += "and st.owner = '" + escapeLiteral(this.owner) + "' ";
		} else {
			sql += "select sc.colname, sc.coltype, sc.collength, sc.colno, '' as name, sdf.default ";
			sql += "from informix.systables st, informix.syscolumns sc, outer informix.sysdefaults sdf ";
			sql += "where st.tabname = '" + escapeLiteral(this.tableName) + "' ";
			sql += "and st.owner = '" + escapeLiteral(this.owner) + "' ";
			sql += "and st.tabid = sc.tabid ";
			sql += "and st.tabid = sdf.tabid ";
			sql += "and sc.colno = sdf.colno ";
		}
		// Ordering by colno gives the rows in table column order.
		sql += "order by sc.colno ";
		this.queries[1] = sql;
		return this.queries;
	}
	
	@Override
	public final String getScript() {
		return "";
	}
	
	public InfColumnsNode(ServerProfile config, Connection conn, String db, String owner, String table) {
		super("Columns", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", config, conn, db);
		this.database = db;
		this.owner = owner;
		this.tableName = table;
	}
	
	@Override
	public final ScriptNode mapRow(ResultSet rs) {
		String cName = null;
		String typeName = null;
		int ctype = 0;
		Integer cSize = null;
		String extendedName = null;
		String fixedSize = null;
		String cPrecision = null;
		String cScale = null;
		try {
			cName = (String)rs.getObject(1);
			ctype = rs.getInt(2);
			// getInt returns 0 for a NULL collength, so cSize is never null here.
			cSize = new Integer(rs.getInt(3));
			extendedName = rs.getString(5);
			if (extendedName != null)
				extendedName = extendedName.toUpperCase();
			// Codes of 256 or more are reduced by 256 so the switch sees the base code; e.g. 258
			// becomes 2, which is INTEGER.
			if (ctype >= 256)
				ctype -= 256;
			// fixedSize starts as the raw collength and is cleared for types shown without a size;
			// CHAR and NCHAR keep it.
			fixedSize = cSize.toString();
			switch (ctype) {
				case 9: {
					typeName = "NULL";
					fixedSize = "";
					break;
				}
				case 19: {
					typeName = "SET";
					fixedSize = "";
					break;
				}
				case 0: {
					typeName = "CHAR";
					break;
				}
				case 15: {
					typeName = "NCHAR";
					break;
				}
				case 1: {
					typeName = "SMALLINT";
					fixedSize = "";
					break;
				}
				case 2: {
					typeName = "INTEGER";
					fixedSize = "";
					break;
				}
				case 3: {
					typeName = "FLOAT";
					// collength holds precision*256+scale here; e.g. 1282 gives scale 1282 % 256 =
					// 2 and precision (1282 - 2) / 256 = 5.
					int decimalPrecision = Integer.parseInt(fixedSize);
					int decScale = decimalPrecision % 256;
					cPrecision = String.valueOf((decimalPrecision - decScale) / 256);
					cScale = String.valueOf(decScale);
					fixedSize = "";
					break;
				}
				case 4: {
					typeName = "SMALLFLOAT";
					int decimalPrecision = Integer.parseInt(fixedSize);
					int decScale = decimalPrecision % 256;
					cPrecision = String.valueOf((decimalPrecision - decScale) / 256);
					cScale = String.valueOf(decScale);
					fixedSize = "";
					break;
				}
				case 5: {
					typeName = "DECIMAL";
					int decimalPrecision = Integer.parseInt(fixedSize);
					int decScale = decimalPrecision % 256;
					cPrecision = String.valueOf((decimalPrecision - decScale) / 256);
					cScale = String.valueOf(decScale);
					fixedSize = "";
					break;
				}
				case 6: {
					typeName = "SERIAL";
					fixedSize = "";
					break;
				}
				case 8: {
					typeName = "MONEY";
					int decimalPrecision = Integer.parseInt(fixedSize);
					int decScale = decimalPrecision % 256;
					cPrecision = String.valueOf((decimalPrecision - decScale) / 256);
					cScale = String.valueOf(decScale);
					fixedSize = "";
					break;
				}
				case 7: {
					typeName = "DATE";
					fixedSize = "";
					break;
				}
				case 16: {
					typeName = "NVARCHAR";
					int size = Integer.parseInt(fixedSize);
					// Lengths above 255 are split in two: e.g. 1290 gives 1290 % 256 = 10 as
					// cPrecision and 1290 / 256 = 5 as cScale, and the plain size is dropped.
					if (size > 255) {
						fixedSize = "";
						cPrecision = String.valueOf(size % 256);
						cScale = String.valueOf(size / 256);
					}
					break;
				}
				case 13: {
					typeName = "VARCHAR";
					int size = Integer.parseInt(fixedSize);
					if (size > 255) {
						fixedSize = "";
						cPrecision = String.valueOf(size % 256);
						cScale = String.valueOf(size / 256);
					}
					break;
				}
				case 17: {
					typeName = "INT8";
					fixedSize = "";
					break;
				}
				case 18: {
					typeName = "SERIAL8";
					fixedSize = "";
					break;
				}
				case 42: {
					typeName = "REFSERIAL8";
					fixedSize = "";
					break;
				}
				case 41: {
					// Codes 40 and 41 take the uppercased extended name read from column 5.
					typeName = extendedName;
					fixedSize = "";
					break;
				}
				case 40: {
					typeName = extendedName;
					fixedSize = "";
					break;
				}
				case 20: {
					typeName = "MULTISET";
					fixedSize = "";
					break;
				}
				case 21: {
					typeName = "LIST";
					fixedSize = "";
					break;
				}
				case 22: {
					typeName = "ROW";
					fixedSize = "";
					break;
				}
				case 23: {
					typeName = "COLLECTION";
					fixedSize = "";
					break;
				}
				case 24: {
					typeName = "ROWREF";
					fixedSize = "";
					break;
				}
				case 11: {
					typeName = "BYTE";
					fixedSize = "";
					break;
				}
				case 12: {
					typeName = "TEXT";
					fixedSize = "";
					break;
				}
				case 10: {
					// Start and end field codes are packed into collength; e.g. 3594 gives start
					// 3594 % 256 / 16 = 0 and end 3594 % 16 = 10, each then named by
					// ColumnMetadataReader.intervalFieldName.
					int packedCodes = Integer.parseInt(fixedSize);
					int startCode = packedCodes % 256 / 16;
					int endCode = packedCodes % 16;
					String startField = ColumnMetadataReader.intervalFieldName(startCode);
					String endField = ColumnMetadataReader.intervalFieldName(endCode);
					typeName = "DATETIME [" + startField + " to " + endField + "]";
					fixedSize = "";
					break;
				}
				case 14: {
					int packedCodes = Integer.parseInt(fixedSize);
					int startCode = packedCodes % 256 / 16;
					int endCode = packedCodes % 16;
					String startField = ColumnMetadataReader.intervalFieldName(startCode);
					String endField = ColumnMetadataReader.intervalFieldName(endCode);
					typeName = "INTERVAL [" + startField + " to " + endField + "]";
					fixedSize = "";
					break;
				}
			}
		}
		catch (Exception e) {
			// Any exception while reading or decoding clears cName, so the method returns null for
			// that row; a null column name does the same.
			cName = null;
			typeName = null;
		}
		if (cName == null)
			return null;
		// The suffix is built from whichever of fixedSize, cPrecision and cScale the switch left
		// set.
		String typeSuffix = ColumnInfo.buildTypeSuffix(this.source, typeName, fixedSize, cPrecision, cScale, "", "");
		cName = cName.trim();
		// The trimmed name identifies the child, while the label adds the type and suffix in
		// parentheses.
		return new InfColumnNode(this.source, this.sourceConnection, this.database, this.owner, this.tableName, cName, cName + " (" + typeName + typeSuffix + ")");
	}
	
	@Override
	public final TableModel createTableModel() {
		// The table model takes its data from ColumnMetadataReader, not from the rows mapRow saw.
		TableMetadata mapped = ColumnMetadataReader.readColumnsDetailed(this.source, this.sourceConnection, this.database, this.owner, this.tableName, false, true, true);
		ArrayList columns = mapped.columns;
		return new InfColumnTableModel(columns);
	}
}
