package app.ui;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Reads sequences from the catalog of Oracle, DB2 and PostgreSQL. Other servers have none to list.
 */
public final class SequenceLoader {

	/**
	 * Every sequence of the schema, sorted by schema and name; a null or empty schema lists all
	 * sequences the connection can see. The catalog is only stored in the results. Never null.
	 */
	public static ArrayList listSequences(ServerProfile connInfo, Connection conn, String catalog, String schema) {
		return querySequences(connInfo, conn, catalog, schema, null);
	}

	/**
	 * The named sequence, or null when it is not found or the query fails.
	 */
	public static SequenceInfo findSequence(ServerProfile connInfo, Connection conn, String catalog, String schema, String name) {
		ArrayList found = querySequences(connInfo, conn, catalog, schema, name);
		return found.isEmpty() ? null : (SequenceInfo) found.get(0);
	}

	private static ArrayList querySequences(ServerProfile connInfo, Connection conn, String catalog, String schema, String name) {
		ArrayList result = new ArrayList();
		boolean bySchema = schema != null && schema.length() > 0;
		String sql;

		if (connInfo.isOracle()) {
			sql = "SELECT s.SEQUENCE_OWNER, s.SEQUENCE_NAME, s.MIN_VALUE, s.MAX_VALUE, s.INCREMENT_BY, s.LAST_NUMBER, "
				+ "s.CYCLE_FLAG, s.ORDER_FLAG, s.CACHE_SIZE, o.CREATED, o.LAST_DDL_TIME "
				+ "FROM ALL_SEQUENCES s, ALL_OBJECTS o "
				+ "WHERE o.OWNER = s.SEQUENCE_OWNER AND o.OBJECT_NAME = s.SEQUENCE_NAME AND o.OBJECT_TYPE = 'SEQUENCE' "
				+ (bySchema ? "AND s.SEQUENCE_OWNER = ? " : "")
				+ (name != null ? "AND s.SEQUENCE_NAME = ? " : "")
				+ "ORDER BY s.SEQUENCE_OWNER, s.SEQUENCE_NAME";
		} else if (connInfo.isDb2()) {
			sql = "SELECT s.SEQSCHEMA, s.SEQNAME, s.MINVALUE, s.MAXVALUE, s.INCREMENT, s.START, "
				+ "s.CYCLE, s.ORDER, s.CACHE, s.CREATE_TIME, s.ALTER_TIME, t.TYPENAME, s.PRECISION "
				+ "FROM SYSCAT.SEQUENCES s LEFT OUTER JOIN SYSCAT.DATATYPES t "
				+ "ON t.TYPEID = s.DATATYPEID AND t.TYPESCHEMA = 'SYSIBM' "
				+ "WHERE s.SEQTYPE = 'S' "
				+ (bySchema ? "AND s.SEQSCHEMA = ? " : "")
				+ (name != null ? "AND s.SEQNAME = ? " : "")
				+ "ORDER BY s.SEQSCHEMA, s.SEQNAME";
		} else if (connInfo.isPostgres()) {
			sql = "SELECT s.sequence_schema, s.sequence_name, s.minimum_value, s.maximum_value, s.increment, s.start_value, "
				+ "s.cycle_option, r.rolname, s.data_type, s.numeric_precision, "
				// the cache size is kept in pg_sequence from version 10 on
				+ (connInfo.majorVersion >= 10 ? "q.seqcache " : "NULL ")
				+ "FROM information_schema.sequences s "
				+ "JOIN pg_catalog.pg_namespace n ON n.nspname = s.sequence_schema "
				+ "JOIN pg_catalog.pg_class c ON c.relnamespace = n.oid AND c.relname = s.sequence_name AND c.relkind = 'S' "
				+ "LEFT JOIN pg_catalog.pg_roles r ON r.oid = c.relowner "
				+ (connInfo.majorVersion >= 10 ? "LEFT JOIN pg_catalog.pg_sequence q ON q.seqrelid = c.oid " : "")
				+ "WHERE 1 = 1 "
				+ (bySchema ? "AND s.sequence_schema = ? " : "")
				+ (name != null ? "AND s.sequence_name = ? " : "")
				+ "ORDER BY s.sequence_schema, s.sequence_name";
		} else {
			return result;
		}

		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			stmt = conn.prepareStatement(sql);
			int p = 1;
			if (bySchema)
				stmt.setString(p++, schema);
			if (name != null)
				stmt.setString(p++, name);
			rs = stmt.executeQuery();
			while (rs.next()) {
				SequenceInfo seq;
				if (connInfo.isPostgres()) {
					// The information schema gives the limits as text and the cycle option as YES/NO;
					// before version 10 the cache size is not read, so the server default stands.
					seq = new SequenceInfo(catalog, rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4),
						rs.getString(5), rs.getString(6), "YES".equalsIgnoreCase(rs.getString(7)), rs.getString(11), false);
					String role = rs.getString(8);
					if (role != null)
						seq.owner = role;
					seq.dataType = rs.getString(9);
					seq.precision = rs.getString(10);
				} else {
					seq = new SequenceInfo(catalog, trim(rs.getString(1)), trim(rs.getString(2)), numberText(rs, 3),
						numberText(rs, 4), numberText(rs, 5), numberText(rs, 6), "Y".equals(trim(rs.getString(7))),
						numberText(rs, 9), "Y".equals(trim(rs.getString(8))));
					seq.created = seq.createdTime = rs.getTimestamp(10);
					seq.lastModified = seq.modifiedTime = rs.getTimestamp(11);
					if (connInfo.isDb2()) {
						seq.dataType = trim(rs.getString(12));
						seq.precision = rs.getString(13);
					}
				}
				result.add(seq);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			try {
				if (rs != null)
					rs.close();
				if (stmt != null)
					stmt.close();
			} catch (SQLException e) {
			}
		}
		return result;
	}

	// Whole numbers as plain digits, so 1E+28 reads 10000000000000000000000000000; null stays null
	private static String numberText(ResultSet rs, int column) throws SQLException {
		BigDecimal value = rs.getBigDecimal(column);
		return value == null ? null : value.toPlainString();
	}

	// DB2 pads some catalog columns with blanks
	private static String trim(String value) {
		return value == null ? null : value.trim();
	}
}
