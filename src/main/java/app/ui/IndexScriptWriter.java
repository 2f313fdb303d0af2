/*
 * Builds CREATE INDEX and DROP INDEX statements for several database kinds from a DatafileSpec and
 * its table. Both methods test the ServerProfile flags in a fixed order, starting with DB2, and
 * the first match decides every kind-specific step. createIndexSql appends the prefix keywords,
 * the index name, the endmark, ON and the table, then the column list and finally the
 * kind-specific options. dropIndexSql picks each kind's way of naming the index.
 */
package app.ui;

public final class IndexScriptWriter {

	/**
	 * endmark is placed between clauses rather than only at the end: after the index name, before
	 * each DB2 and SQL Server option, and before the Informix WITH.
	 */
	public static String createIndexSql(ServerProfile cm, DatafileSpec index, TableMetadata selectedItem, String endmark, String quoteStart, String quoteEnd, boolean bQualifiedNamed) {
		StringBuffer sb = new StringBuffer();
		sb.append("CREATE ");
		// position 1 adds UNIQUE for every kind listed. length 5 adds CLUSTERED for SQL Server and
		// Informix and CLUSTER for Sybase, while DB2 writes its CLUSTER after the column list.
		// Example: SQL Server with position 1 and length 5 gives "CREATE UNIQUE CLUSTERED INDEX ".
		if (cm.isDb2()) {
			if (index.position == 1)
				sb.append("UNIQUE ");
		}
		else if (cm.isSqlServer()) {
			if (index.position == 1)
				sb.append("UNIQUE ");
			if (index.length == 5)
				sb.append("CLUSTERED ");
		}
		else if (cm.isMySql) {
			if (index.position == 1)
				sb.append("UNIQUE ");
			else
				if (index.position == 3)
					sb.append("FULLTEXT ");
		}
		else if (cm.isOracle()) {
			if (index.position == 1)
				sb.append("UNIQUE ");
			else if (index.position == 2)
				sb.append("BITMAP ");
		}
		else if (cm.isDerby) {
			if (index.position == 1)
				sb.append("UNIQUE ");
		}
		else if (cm.isInformix()) {
			if (index.position == 1)
				sb.append("UNIQUE ");
			if (index.length == 5)
				sb.append("CLUSTERED ");
		}
		else if (cm.isPostgres) {
			if (index.position == 1)
				sb.append("UNIQUE ");
		}
		else if (cm.isSybase()) {
			if (index.position == 1)
				sb.append("UNIQUE ");
			if (index.length == 5)
				sb.append("CLUSTER ");
		}
		sb.append("INDEX ");
		// Only DB2, Oracle and Sybase pass bQualifiedNamed for the index name; the other kinds
		// always request the unqualified form.
		if (cm.isDb2())
			sb.append(index.buildScript(cm, bQualifiedNamed, quoteStart, quoteEnd));
		else if (cm.isSqlServer())
			sb.append(index.buildScript(cm, false, quoteStart, quoteEnd));
		else if (cm.isMySql)
			sb.append(index.buildScript(cm, false, quoteStart, quoteEnd));
		else if (cm.isOracle())
			sb.append(index.buildScript(cm, bQualifiedNamed, quoteStart, quoteEnd));
		else if (cm.isDerby)
			sb.append(index.buildScript(cm, false, quoteStart, quoteEnd));
		else if (cm.isInformix())
			sb.append(index.buildScript(cm, false, quoteStart, quoteEnd));
		else if (cm.isPostgres)
			sb.append(index.buildScript(cm, false, quoteStart, quoteEnd));
		else if (cm.isSybase())
			sb.append(index.buildScript(cm, bQualifiedNamed, quoteStart, quoteEnd));
		sb.append(endmark);
		sb.append("ON ");
		sb.append(selectedItem.buildDefinition(cm, bQualifiedNamed, quoteStart, quoteEnd));
		// MySQL's primary key is the index PRIMARY, which CREATE INDEX refuses: ALTER TABLE adds it
		if (cm.isMySql && "PRIMARY".equals(index.fileName))
			sb.replace(0, sb.length(), "ALTER TABLE " + selectedItem.buildDefinition(cm, bQualifiedNamed, quoteStart, quoteEnd) + endmark + "ADD PRIMARY KEY ");
		// For a MySQL PRIMARY index the buffer now holds the ALTER TABLE form, so this column list
		// completes "ADD PRIMARY KEY (...)".
		sb.append("(");
		for (int i = 0; i < index.columns.size(); i++) {
			IndexColumnRef cref = null;
			cref = (IndexColumnRef)index.columns.get(i);
			if (i > 0)
				sb.append(", ");
			// Sybase column names are written without quote characters.
			if (cm.isSybase())
				sb.append(cref.qualifiedName("",""));
			else
				sb.append(cref.qualifiedName(quoteStart,quoteEnd));
			// A subPart above 0 is appended in parentheses; for example, column name with subPart
			// 10 gives name(10).
			if (cref.subPart > 0)
				sb.append("(" + cref.subPart + ")");
			// MODE_QUOTED adds DESC, and every other direction writes nothing.
			if (cref.direction == IndexColumnRef.MODE_QUOTED)
				sb.append(" DESC");
		}
		sb.append(")");
		if (cm.isDb2()) {
			if (index.length == 5) {
				sb.append(endmark);
				sb.append("CLUSTER ");
			}
			// minSize -1 and maxSize 0 are the values that skip their clauses; for example,
			// minSize 10 appends "PCTFREE 10" after an endmark.
			if (index.minSize != -1) {
				sb.append(endmark);
				sb.append("PCTFREE ");
				sb.append(index.minSize);
			}
			if (index.maxSize != 0) {
				sb.append(endmark);
				sb.append("MINPCTUSED ");
				sb.append(index.maxSize);
			}
			if (index.reuse) {
				sb.append(endmark);
				sb.append("ALLOW REVERSE SCANS ");
			}
		}
		else if (cm.isSqlServer()) {
			// At most one clause is written. For example, priority 80 with compressed set gives
			// "WITH PAD_INDEX, FILLFACTOR = 80", and priority -1 with compressed set gives "WITH
			// PAD_INDEX".
			if ((index.priority != -1) && index.compressed) {
				sb.append(endmark);
				sb.append("WITH PAD_INDEX, FILLFACTOR = " + index.priority);
			}
			else if ((index.priority != -1)) {
				sb.append(endmark);
				sb.append("WITH FILLFACTOR = " + index.priority);
			}
			else if (index.compressed) {
				sb.append(endmark);
				sb.append("WITH PAD_INDEX");
			}
		}
		else if (cm.isMySql) {

		}
		else if (cm.isOracle()) {
			// The storage clause goes on a new line, and only when buildStorageClause returns
			// non-empty text.
			if ((cm.isOracle() && (index.owner != null))) {
				String sClause =
					DependencySql.buildStorageClause(
						cm,index.owner,
						quoteStart,
						quoteEnd,
						2);
				if ((sClause != null) && (sClause.length() > 0))
					sb.append("\n" + sClause);
			}
		}
		else if (cm.isDerby) {

		}
		else if (cm.isInformix()) {
			// wrote decides whether a comma is needed before the next option; for example,
			// sortedData and ignoreDupRow alone give "WITH sorted_data, ignore_dup_row".
			boolean wrote = false;
			if (index.ignoreDupKey || index.sortedData || index.ignoreDupRow) {
				sb.append(endmark);
				sb.append("WITH ");
			}
			if (index.ignoreDupKey) {
				sb.append("ignore_dup_key");
				wrote = true;
			}
			if (index.sortedData) {
				if (wrote)
					sb.append(", ");
				sb.append("sorted_data");
				wrote = true;
			}
			if (index.ignoreDupRow) {
				if (wrote)
					sb.append(", ");
				sb.append("ignore_dup_row");
			}
		}
		return sb.toString();
	}
	
	/**
	 * Unlike createIndexSql, this method adds no endmark. MySQL uses selectedItem.name as is, with
	 * no quoting or qualification.
	 */
	public static String dropIndexSql(ServerProfile cm, DatafileSpec index, TableMetadata selectedItem, String quoteStart, String quoteEnd, boolean bQualifiedNamed) {
		StringBuffer sb = new StringBuffer();
		sb.append("DROP INDEX ");
		if (cm.isDb2()) {
			sb.append(index.buildScript(cm,bQualifiedNamed,quoteStart,quoteEnd));
		}
		else if (cm.isSqlServer()) {
			// SQL Server and Informix name the index as table.index.
			sb.append(selectedItem.buildDefinition(cm,bQualifiedNamed,quoteStart,quoteEnd));
			sb.append(".");
			sb.append(index.buildScript(cm,false,quoteStart,quoteEnd));
		}
		else if (cm.isMySql) {
			// For the PRIMARY index the ALTER TABLE ... DROP PRIMARY KEY text is returned
			// directly, and the buffer is discarded.
			if ("PRIMARY".equals(index.fileName))
				return "ALTER TABLE " + selectedItem.name + " DROP PRIMARY KEY";
			sb.append(index.buildScript(cm,false,quoteStart,quoteEnd));
			sb.append(" ON ");
			sb.append(selectedItem.name);
		}
		else if (cm.isOracle()) {
			sb.append(index.buildScript(cm,bQualifiedNamed,quoteStart,quoteEnd));
		}
		else if (cm.isDerby) {
			sb.append(index.buildScript(cm,false,quoteStart,quoteEnd));
		}
		else if (cm.isInformix()) {
			// Informix always uses the unqualified table name, whereas SQL Server passes
			// bQualifiedNamed.
			sb.append(selectedItem.buildDefinition(cm,false,quoteStart,quoteEnd));
			sb.append(".");
			sb.append(index.buildScript(cm,false,quoteStart,quoteEnd));
		}
		else if (cm.isPostgres) {
			// Postgres names the index as schema.index.
			sb.append(index.buildScript(cm,bQualifiedNamed,quoteStart,quoteEnd));
		}
		else if (cm.isSybase()) {
      	sb.append(index.buildScript(cm,bQualifiedNamed,quoteStart,quoteEnd));
		}
		else if (cm.isHsql()) {
			sb.append(index.buildScript(cm,false,quoteStart,quoteEnd));
		}
		return sb.toString();
	}
}
