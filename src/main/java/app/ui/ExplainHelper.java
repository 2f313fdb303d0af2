package app.ui;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.WeakHashMap;

/**
 * Collects execution plans for ScriptEngine, one way per server:
 * <ul>
 * <li>SQL Server returns each plan as a result set once SHOWPLAN_ALL (explain only) or
 * STATISTICS PROFILE is on; readPlan turns it into a tree.</li>
 * <li>Oracle explains each statement into a plan table under its position as STATEMENT_ID, and
 * DB2 into its explain tables under its position as QUERYNO; finishSummary reads the trees
 * back.</li>
 * <li>Sybase, with SHOWPLAN and NOEXEC on, sends the plan text as messages, which are kept in the
 * output of the explain results.</li>
 * </ul>
 * A failure is kept as the exception of the explain results, so the script shows it as an error;
 * only the first is kept.
 */
public final class ExplainHelper {

	/**
	 * The columns of an Oracle plan table, as created when the explain table does not exist.
	 */
	private static final String ORACLE_PLAN_COLUMNS = "(STATEMENT_ID VARCHAR2(30), TIMESTAMP DATE, REMARKS VARCHAR2(80), "
			+ "OPERATION VARCHAR2(30), OPTIONS VARCHAR2(255), OBJECT_NODE VARCHAR2(128), OBJECT_OWNER VARCHAR2(30), "
			+ "OBJECT_NAME VARCHAR2(30), OBJECT_INSTANCE NUMBER(38), OBJECT_TYPE VARCHAR2(30), OPTIMIZER VARCHAR2(255), "
			+ "SEARCH_COLUMNS NUMBER, ID NUMBER(38), PARENT_ID NUMBER(38), POSITION NUMBER(38), COST NUMBER(38), "
			+ "CARDINALITY NUMBER(38), BYTES NUMBER(38), OTHER_TAG VARCHAR2(255), PARTITION_START VARCHAR2(255), "
			+ "PARTITION_STOP VARCHAR2(255), PARTITION_ID NUMBER(38), OTHER LONG, DISTRIBUTION VARCHAR2(30), "
			+ "CPU_COST NUMBER(38), IO_COST NUMBER(38), TEMP_SPACE NUMBER(38))";

	/**
	 * Oracle plan table columns and the plan columns of ExplainPlanNode they fill.
	 */
	private static final String[][] ORACLE_COLUMNS = {
		{"IO_COST", "IO Cost"}, {"CPU_COST", "CPU Cost"}, {"CARDINALITY", "Cardinality"}, {"BYTES", "Bytes"},
		{"POSITION", "Position"}, {"OBJECT_OWNER", "Obj Owner"}, {"OBJECT_NAME", "Obj Name"}, {"OPTIONS", "Options"},
		{"OBJECT_TYPE", "Obj Type"}, {"OPTIMIZER", "Optimizer"}, {"OBJECT_INSTANCE", "Obj Instance"},
		{"REMARKS", "Remarks"}, {"OBJECT_NODE", "Obj Node"}, {"SEARCH_COLUMNS", "Search Columns"},
		{"OTHER_TAG", "Other Tag"}, {"PARTITION_START", "Partition Start"}, {"PARTITION_STOP", "Partition Stop"},
		{"PARTITION_ID", "Partition Id"}, {"OTHER", "Other"}, {"DISTRIBUTION", "Distribution"},
		{"TEMP_SPACE", "Temp Space"}
	};

	/**
	 * SQL Server plan columns and the plan columns of MSExplainPlanNode they fill.
	 */
	private static final String[][] SQLSERVER_COLUMNS = {
		{"PhysicalOp", "Physical Operation"}, {"LogicalOp", "Logical Operation"}, {"Argument", "Argument"},
		{"DefinedValues", "Defined Values"}, {"EstimateRows", "Est. Rows"}, {"EstimateIO", "Est. IO"},
		{"EstimateCPU", "Est. CPU"}, {"AvgRowSize", "Average Row Size"}, {"OutputList", "Output List"},
		{"Warnings", "Warnings"}, {"Type", "Type"}, {"Parallel", "Parallel"},
		{"EstimateExecutions", "Est. Executions"}, {"Rows", "Rows"}, {"Executes", "Executes"},
		{"StmtText", "Statement Text"}
	};

	/**
	 * DB2 explain columns (operator o, stream s) and the plan columns of ExplainOperator they fill.
	 */
	private static final String[][] DB2_COLUMNS = {
		{"O.IO_COST", "IO Cost"}, {"O.CPU_COST", "CPU Cost"}, {"S.OBJECT_SCHEMA", "Obj Schema"},
		{"S.OBJECT_NAME", "Obj Name"}, {"O.FIRST_ROW_COST", "First Row Cost"}, {"O.RE_TOTAL_COST", "RE Total Cost"},
		{"O.RE_IO_COST", "RE IO Cost"}, {"O.RE_CPU_COST", "RE CPU Cost"}, {"O.COMM_COST", "Commun. Cost"},
		{"O.FIRST_COMM_COST", "First Commun. Cost"}, {"O.REMOTE_COMM_COST", "Remote Commun. Cost"},
		{"O.REMOTE_TOTAL_COST", "Remote Total Cost"}, {"S.STREAM_COUNT", "Stream Count"}, {"O.BUFFERS", "Buffers"},
		{"S.COLUMN_COUNT", "Column Count"}, {"O.EXPLAIN_REQUESTER", "Explain Requester"},
		{"O.EXPLAIN_TIME", "Explain Time"}, {"O.SOURCE_NAME", "Source Name"}, {"O.SOURCE_SCHEMA", "Source Schema"},
		{"O.EXPLAIN_LEVEL", "Explain Level"}, {"O.SECTNO", "Section Number"}, {"S.STREAM_ID", "Stream ID"},
		{"S.SOURCE_TYPE", "Source Type"}, {"S.TARGET_TYPE", "Target Type"}, {"S.COLUMN_NAMES", "Column Names"},
		{"S.PMID", "PMID"}, {"S.SINGLE_NODE", "Single Node"}, {"S.PARTITION_COLUMNS", "Partition Columns"},
		{"O.OPERATOR_TYPE", "Operator Type"}
	};

	/**
	 * Sybase connections explaining with NOEXEC on; only on these does addStatement run the
	 * statement, which then only sends its plan.
	 */
	private static final Map noExecConnections = new WeakHashMap();

	/**
	 * DB2 explain times by connection, each a map from query number to the time of the explain
	 * made on that connection.
	 */
	private static final Map db2ExplainTimes = new WeakHashMap();

	private ExplainHelper() {
	}

	/**
	 * Prepares the session before the first statement. Oracle creates its plan table when
	 * createTable is set and the table does not exist yet; DB2 creates its explain tables when
	 * createTable is set and they do not exist; SQL Server and Sybase switch plan output on.
	 */
	public static void startExplain(CommandArgs stats, ServerProfile profile, Connection connection,
			boolean createTable, String tableSchema, String tableName, boolean explainOnly) {
		try {
			if (profile.isOracle()) {
				if (createTable && !tableExists(connection, tableSchema, tableName)) {
					execute(connection, "CREATE TABLE " + planTable(tableSchema, tableName) + " " + ORACLE_PLAN_COLUMNS);
				}
			} else if (profile.isDb2()) {
				if (createTable && !tableExists(connection, null, "EXPLAIN_INSTANCE")) {
					execute(connection, "CALL SYSPROC.SYSINSTALLOBJECTS('EXPLAIN', 'C', CAST(NULL AS VARCHAR(128)), CAST(NULL AS VARCHAR(128)))");
				}
			} else if (profile.isSqlServer()) {
				execute(connection, explainOnly ? "SET SHOWPLAN_ALL ON" : "SET STATISTICS PROFILE ON");
			} else if (profile.isSybase()) {
				execute(connection, "SET SHOWPLAN ON");
				if (explainOnly) {
					execute(connection, "SET NOEXEC ON");
					synchronized (noExecConnections) {
						noExecConnections.put(connection, Boolean.TRUE);
					}
				}
			}
		} catch (SQLException e) {
			fail(stats, e);
		}
	}

	/**
	 * Whether a result set is a plan rather than rows of the statement: only SQL Server returns
	 * plans as result sets, with the columns StmtText, NodeId and Parent.
	 */
	public static boolean isExplainResult(ServerProfile profile, ResultSetMetaData metaData, boolean explainOnly)
			throws SQLException {
		if (!profile.isSqlServer()) {
			return false;
		}
		Map columns = columnIndexes(metaData);
		return columns.containsKey("STMTTEXT") && columns.containsKey("NODEID") && columns.containsKey("PARENT");
	}

	/**
	 * Reads a SQL Server plan result set into a tree of MSExplainPlanNode, one node per row, linked
	 * by NodeId and Parent. The cost of a node is its subtree cost less the subtree costs of its
	 * children. Returns null when the result set holds no rows.
	 */
	public static ExplainPlanTree readPlan(CommandArgs stats, ServerProfile profile, ResultSet resultSet, String planKey,
			String statement, boolean explainOnly) throws SQLException {
		Map columns = columnIndexes(resultSet.getMetaData());
		boolean hasRows = columns.containsKey("ROWS");
		// Parallel lists, one entry per row.
		ArrayList nodes = new ArrayList();
		ArrayList ids = new ArrayList();
		ArrayList parentIds = new ArrayList();
		ArrayList totals = new ArrayList();

		while (resultSet.next()) {
			Integer id = integerValue(resultSet, columns, "NODEID");
			Integer parent = integerValue(resultSet, columns, "PARENT");
			MSExplainPlanNode node = new MSExplainPlanNode(id, parent);
			String physical = stringValue(resultSet, columns, "PHYSICALOP");
			// The statement row has no operator; it is labelled with its statement type.
			node.setLabel(physical != null ? physical : stringValue(resultSet, columns, "TYPE"));
			Double total = doubleValue(resultSet, columns, "TOTALSUBTREECOST");
			if (total != null) {
				node.setTotalCost(total);
			}
			for (int i = 0; i < SQLSERVER_COLUMNS.length; i++) {
				String value = stringValue(resultSet, columns, SQLSERVER_COLUMNS[i][0].toUpperCase());
				if (value != null) {
					node.setProperty(SQLSERVER_COLUMNS[i][1], value);
				}
			}
			nodes.add(node);
			ids.add(id);
			parentIds.add(parent);
			totals.add(total);
		}
		if (nodes.isEmpty()) {
			return null;
		}

		// The subtree costs of the children of each node, by the node's id.
		HashMap childCosts = new HashMap();
		for (int i = 0; i < nodes.size(); i++) {
			Object parent = parentIds.get(i);
			Double total = (Double) totals.get(i);
			if (parent != null && total != null) {
				Double sum = (Double) childCosts.get(parent);
				childCosts.put(parent, new Double((sum == null ? 0.0 : sum.doubleValue()) + total.doubleValue()));
			}
		}
		ExplainPlanTree tree = new ExplainPlanTree();
		boolean hasCost = false;
		for (int i = 0; i < nodes.size(); i++) {
			MSExplainPlanNode node = (MSExplainPlanNode) nodes.get(i);
			Double total = (Double) totals.get(i);
			if (total != null) {
				hasCost = true;
				Double children = (Double) childCosts.get(ids.get(i));
				double own = total.doubleValue() - (children == null ? 0.0 : children.doubleValue());
				node.setNodeCost(new Double(Math.max(0.0, own)));
			}
			tree.add(node);
		}
		tree.sortable = hasCost;
		tree.expandable = hasRows;
		tree.expanded = false;
		return tree;
	}

	/**
	 * Explains one statement under its position: Oracle into the plan table as STATEMENT_ID, DB2
	 * into its explain tables as QUERYNO. Earlier rows under the same Oracle id are removed first.
	 * Sybase, when explaining only, runs the statement, which with NOEXEC on only sends its plan, and
	 * keeps the plan text.
	 */
	public static void addStatement(CommandArgs stats, ServerProfile profile, Connection connection, String statement,
			String outputDir, int position, String tableSchema, String tableName) {
		try {
			if (profile.isOracle()) {
				String table = planTable(tableSchema, tableName);
				PreparedStatement delete = connection.prepareStatement("DELETE FROM " + table + " WHERE STATEMENT_ID = ?");
				try {
					delete.setString(1, String.valueOf(position));
					delete.executeUpdate();
				} finally {
					delete.close();
				}
				// EXPLAIN PLAN takes the statement id only as a literal; it is the position, a number.
				execute(connection, "EXPLAIN PLAN SET STATEMENT_ID = '" + position + "' INTO " + table + " FOR " + statement);
			} else if (profile.isDb2()) {
				forgetExplainTime(connection, position);
				execute(connection, "EXPLAIN PLAN SET QUERYNO = " + position + " FOR " + statement);
				rememberExplainTime(connection, position);
			} else if (profile.isSybase() && isNoExec(connection)) {
				Statement st = connection.createStatement();
				try {
					st.execute(statement);
					appendWarnings(stats, st.getWarnings());
				} finally {
					st.close();
				}
			}
		} catch (SQLException e) {
			fail(stats, e);
		}
	}

	/**
	 * Reads back the plans explained by addStatement for the positions from requestId to position,
	 * one tree per explained statement, keyed by position. Returns null when no plan was read.
	 */
	public static TreeMap finishSummary(CommandArgs stats, Map lookupTable, ServerProfile profile, Connection connection,
			String outputDir, int requestId, int position, String tableSchema, String tableName) {
		if (!profile.isOracle() && !profile.isDb2()) {
			return null;
		}
		TreeMap plans = new TreeMap();
		try {
			for (int pos = requestId; pos <= position; pos++) {
				Integer key = new Integer(pos);
				if (!lookupTable.containsKey(key)) {
					continue;
				}
				ExplainPlanTree tree = profile.isOracle()
						? readOraclePlan(connection, planTable(tableSchema, tableName), pos)
						: readDb2Plan(connection, pos);
				if (tree != null) {
					plans.put(key, tree);
				}
			}
		} catch (SQLException e) {
			fail(stats, e);
		}
		return plans.isEmpty() ? null : plans;
	}

	/**
	 * Ends the explain: Oracle drops its plan table when dropTable is set, DB2 drops nothing (its
	 * explain tables are shared), SQL Server and Sybase switch plan output off again.
	 */
	public static void finishExplain(CommandArgs stats, ServerProfile profile, Connection connection,
			boolean dropTable, String outputDir, String tableSchema, String tableName, boolean explainOnly) {
		try {
			if (profile.isOracle()) {
				if (dropTable && tableExists(connection, tableSchema, tableName)) {
					execute(connection, "DROP TABLE " + planTable(tableSchema, tableName));
				}
			} else if (profile.isSqlServer()) {
				execute(connection, explainOnly ? "SET SHOWPLAN_ALL OFF" : "SET STATISTICS PROFILE OFF");
			} else if (profile.isSybase()) {
				if (explainOnly) {
					execute(connection, "SET NOEXEC OFF");
					synchronized (noExecConnections) {
						noExecConnections.remove(connection);
					}
				}
				execute(connection, "SET SHOWPLAN OFF");
			}
		} catch (SQLException e) {
			fail(stats, e);
		}
	}

	private static boolean isNoExec(Connection connection) {
		synchronized (noExecConnections) {
			return noExecConnections.containsKey(connection);
		}
	}

	private static void forgetExplainTime(Connection connection, int position) {
		synchronized (db2ExplainTimes) {
			Map times = (Map) db2ExplainTimes.get(connection);
			if (times != null) {
				times.remove(new Integer(position));
			}
		}
	}

	private static void rememberExplainTime(Connection connection, int position) throws SQLException {
		Timestamp time = null;
		PreparedStatement ps = connection.prepareStatement("SELECT MAX(EXPLAIN_TIME) FROM EXPLAIN_STATEMENT WHERE QUERYNO = ?");
		try {
			ps.setInt(1, position);
			ResultSet rs = ps.executeQuery();
			try {
				if (rs.next()) {
					time = rs.getTimestamp(1);
				}
			} finally {
				rs.close();
			}
		} finally {
			ps.close();
		}
		if (time == null) {
			return;
		}
		synchronized (db2ExplainTimes) {
			Map times = (Map) db2ExplainTimes.get(connection);
			if (times == null) {
				times = new HashMap();
				db2ExplainTimes.put(connection, times);
			}
			times.put(new Integer(position), time);
		}
	}

	private static Timestamp explainTime(Connection connection, int position) {
		synchronized (db2ExplainTimes) {
			Map times = (Map) db2ExplainTimes.get(connection);
			return times == null ? null : (Timestamp) times.get(new Integer(position));
		}
	}

	private static ExplainPlanTree readOraclePlan(Connection connection, String table, int position) throws SQLException {
		StringBuffer sql = new StringBuffer("SELECT ID, PARENT_ID, OPERATION, COST");
		for (int i = 0; i < ORACLE_COLUMNS.length; i++) {
			sql.append(", ").append(ORACLE_COLUMNS[i][0]);
		}
		sql.append(" FROM ").append(table).append(" WHERE STATEMENT_ID = ? ORDER BY ID");

		ExplainPlanTree tree = null;
		boolean hasCost = false;
		boolean hasRows = false;
		PreparedStatement ps = connection.prepareStatement(sql.toString());
		try {
			ps.setString(1, String.valueOf(position));
			ResultSet rs = ps.executeQuery();
			try {
				while (rs.next()) {
					ExplainPlanNode node = new ExplainPlanNode(integerOf(rs, 1), integerOf(rs, 2));
					node.setLabel(rs.getString(3));
					String cost = rs.getString(4);
					if (cost != null) {
						node.setNodeCost(new Double(cost));
						hasCost = true;
					}
					for (int i = 0; i < ORACLE_COLUMNS.length; i++) {
						String value = rs.getString(5 + i);
						if (value != null) {
							node.setProperty(ORACLE_COLUMNS[i][1], value);
							if (ORACLE_COLUMNS[i][0].equals("CARDINALITY")) {
								hasRows = true;
							}
						}
					}
					if (tree == null) {
						tree = new ExplainPlanTree();
					}
					tree.add(node);
				}
			} finally {
				rs.close();
			}
		} finally {
			ps.close();
		}
		if (tree != null) {
			tree.sortable = hasCost;
			tree.expandable = hasRows;
			tree.expanded = false;
		}
		return tree;
	}

	/**
	 * One node per operator of the explain of the query number made on this connection; an
	 * operator's parent is the operator its output stream goes to.
	 */
	private static ExplainPlanTree readDb2Plan(Connection connection, int position) throws SQLException {
		Timestamp time = explainTime(connection, position);
		if (time == null) {
			return null;
		}
		StringBuffer sql = new StringBuffer("SELECT O.OPERATOR_ID, S.TARGET_ID, O.OPERATOR_TYPE, O.TOTAL_COST");
		for (int i = 0; i < DB2_COLUMNS.length; i++) {
			sql.append(", ").append(DB2_COLUMNS[i][0]);
		}
		sql.append(" FROM EXPLAIN_STATEMENT T")
			.append(" JOIN EXPLAIN_OPERATOR O ON O.EXPLAIN_REQUESTER = T.EXPLAIN_REQUESTER AND O.EXPLAIN_TIME = T.EXPLAIN_TIME")
			.append(" AND O.SOURCE_NAME = T.SOURCE_NAME AND O.SOURCE_SCHEMA = T.SOURCE_SCHEMA AND O.EXPLAIN_LEVEL = T.EXPLAIN_LEVEL")
			.append(" AND O.STMTNO = T.STMTNO AND O.SECTNO = T.SECTNO")
			.append(" LEFT JOIN EXPLAIN_STREAM S ON S.EXPLAIN_REQUESTER = O.EXPLAIN_REQUESTER AND S.EXPLAIN_TIME = O.EXPLAIN_TIME")
			.append(" AND S.SOURCE_NAME = O.SOURCE_NAME AND S.SOURCE_SCHEMA = O.SOURCE_SCHEMA AND S.EXPLAIN_LEVEL = O.EXPLAIN_LEVEL")
			.append(" AND S.STMTNO = O.STMTNO AND S.SECTNO = O.SECTNO AND S.SOURCE_TYPE = 'O' AND S.SOURCE_ID = O.OPERATOR_ID")
			.append(" WHERE T.QUERYNO = ? AND T.EXPLAIN_LEVEL = 'P'")
			.append(" AND T.EXPLAIN_TIME = ?")
			.append(" ORDER BY O.OPERATOR_ID");

		ExplainPlanTree tree = null;
		boolean hasCost = false;
		PreparedStatement ps = connection.prepareStatement(sql.toString());
		try {
			ps.setInt(1, position);
			ps.setTimestamp(2, time);
			ResultSet rs = ps.executeQuery();
			try {
				while (rs.next()) {
					ExplainOperator node = new ExplainOperator(integerOf(rs, 1), integerOf(rs, 2));
					node.setLabel(trimmed(rs.getString(3)));
					String cost = rs.getString(4);
					if (cost != null) {
						node.setTotalCost(new Double(cost));
						hasCost = true;
					}
					for (int i = 0; i < DB2_COLUMNS.length; i++) {
						String value = rs.getString(5 + i);
						if (value != null) {
							node.setProperty(DB2_COLUMNS[i][1], trimmed(value));
						}
					}
					if (tree == null) {
						tree = new ExplainPlanTree();
					}
					tree.add(node);
				}
			} finally {
				rs.close();
			}
		} finally {
			ps.close();
		}
		if (tree != null) {
			tree.sortable = hasCost;
			tree.expandable = false;
			tree.expanded = false;
		}
		return tree;
	}

	private static String planTable(String tableSchema, String tableName) {
		if (tableSchema == null || tableSchema.trim().length() == 0) {
			return tableName;
		}
		return tableSchema + "." + tableName;
	}

	/**
	 * Looks the table up in the driver's metadata, under the name as given and in upper case.
	 */
	private static boolean tableExists(Connection connection, String tableSchema, String tableName) throws SQLException {
		DatabaseMetaData meta = connection.getMetaData();
		String schema = (tableSchema == null || tableSchema.trim().length() == 0) ? null : tableSchema;
		String[] names = {tableName, tableName.toUpperCase()};
		for (int i = 0; i < names.length; i++) {
			ResultSet rs = meta.getTables(null, schema == null ? null : (i == 0 ? schema : schema.toUpperCase()), names[i], null);
			try {
				if (rs.next()) {
					return true;
				}
			} finally {
				rs.close();
			}
		}
		return false;
	}

	private static void execute(Connection connection, String sql) throws SQLException {
		Statement st = connection.createStatement();
		try {
			st.execute(sql);
		} finally {
			st.close();
		}
	}

	private static void fail(CommandArgs stats, SQLException e) {
		if (stats != null && stats.exception == null) {
			stats.exception = e;
			stats.errorCount++;
		}
	}

	private static void appendWarnings(CommandArgs stats, SQLWarning warning) {
		if (stats == null) {
			return;
		}
		for (; warning != null; warning = warning.getNextWarning()) {
			if (stats.output == null) {
				stats.output = new StringBuffer();
			}
			stats.output.append(warning.getMessage());
			stats.output.append('\n');
		}
	}

	/**
	 * Column positions by upper-case label.
	 */
	private static Map columnIndexes(ResultSetMetaData metaData) throws SQLException {
		HashMap columns = new HashMap();
		for (int i = 1; i <= metaData.getColumnCount(); i++) {
			columns.put(metaData.getColumnLabel(i).toUpperCase(), new Integer(i));
		}
		return columns;
	}

	private static String stringValue(ResultSet rs, Map columns, String name) throws SQLException {
		Integer index = (Integer) columns.get(name);
		return index == null ? null : rs.getString(index.intValue());
	}

	private static Integer integerValue(ResultSet rs, Map columns, String name) throws SQLException {
		Integer index = (Integer) columns.get(name);
		return index == null ? null : integerOf(rs, index.intValue());
	}

	private static Double doubleValue(ResultSet rs, Map columns, String name) throws SQLException {
		String value = stringValue(rs, columns, name);
		if (value == null) {
			return null;
		}
		try {
			return new Double(value.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private static Integer integerOf(ResultSet rs, int index) throws SQLException {
		int value = rs.getInt(index);
		return rs.wasNull() ? null : new Integer(value);
	}

	private static String trimmed(String value) {
		return value == null ? null : value.trim();
	}
}
