package com.torsalor.datastudio.schematree.informix;

import app.ui.ServerProfile;
import app.ui.DatafileSpec;
import app.ui.InfIndexColumnTableModel;
import app.ui.IndexReader;
import app.ui.SortOrder;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.table.TableModel;

/**
 * <p>produces node with title like 'Columns' under which nodes with column
 * names like 'category_id' etc. are displayed.
 * records are automatically fetched.
 *
 * <p>requires a connection, name of the index and table and name of the catalog
 * to which the table/index belong.
 *
 */
public final class InfIndexColumnsNode extends SchemaFolderList {
    /**
     * The array holds three statements: switch database, select, switch back. It is reused on
     * every call.
     */
    private String[] queries = new String[3];
    private String indexName, tableName, owner, databaseName;

    /**
     * produces node with title like 'Columns' under which nodes with column
     * names like 'category_id' etc. with index asc / desc notation are listed.
     * records are automatically fetched.
     *
     * @param serverContext database server context object
     * @param connection database connection object
     * @param databaseName name of the database to which the table/index belong
     * @param owner owner of the table
     * @param tableName name of the table
     * @param indexName name of the index
     */
    public InfIndexColumnsNode(ServerProfile serverContext, Connection connection,
	String databaseName, String owner, String tableName, String indexName) {
	super("Columns", null, Color.black, "TREE_CONN_CLOSEDFOLDER",
	"TREE_CONN_OPENFOLDER", serverContext, connection, databaseName);
	this.indexName = indexName;
	this.tableName = tableName;
	this.owner = owner;
        this.databaseName = databaseName;
    }

    /**
     * @return description of the folder to show as folder title on clicking table panel
     */
    @Override
    public final String toString() {
	return "Columns";
    }

    /**
     * @return SQL statements to execute against the database 
     */
    @Override
    public final String[] getStatements() {
        queries[0] = "DATABASE " + databaseName;
        // With the flag set, only part1 to part8 are selected, and mapRow reads columns only up to
        // 15. This branch must stay in step with the column positions mapRow reads.
        if (source.hasLegacyIndexParts()) {
            String sql = "";
            sql = sql + "select st.tabname, si.owner, sc.colname, si.idxname, si.clustered, si.idxtype, sc.colno, ";
            sql = sql + "si.part1, si.part2, si.part3, si.part4, si.part5, si.part6, si.part7, si.part8 ";
            sql = sql + "from informix.systables st, informix.sysindexes si, informix.syscolumns sc ";
            // Both sides are upper-cased and single quotes are doubled, so the match ignores case,
            // e.g. o'brien becomes 'O''BRIEN'.
            sql = sql + "where upper(st.tabname) = '" + tableName.toUpperCase().replace("'", "''") + "' ";
            sql = sql + "and st.tabid = si.tabid and sc.tabid = st.tabid ";
            sql = sql + "and upper(st.owner) = '" + owner.toUpperCase().replace("'", "''") + "' ";
            sql = sql + "and upper(si.idxname) = '" + indexName.toUpperCase().replace("'", "''") + "' ";
            // ABS is needed because a part value can be negative. mapRow treats a negative part as
            // a descending column. The join yields one row for each table column named in any
            // part.
            sql = sql + "and (sc.colno = ABS(si.part1) or sc.colno = ABS(si.part2) ";
            sql = sql + "or sc.colno = ABS(si.part3) or sc.colno = ABS(si.part4) ";
            sql = sql + "or sc.colno = ABS(si.part5) or sc.colno = ABS(si.part6) ";
            sql = sql + "or sc.colno = ABS(si.part7) or sc.colno = ABS(si.part8) ) ";
            queries[1] = sql;
        } else {
            String sql = "";
            sql = sql + "select st.tabname, si.owner, sc.colname, si.idxname, si.clustered, si.idxtype, sc.colno, ";
            // part9 to part16 arrive as columns 16 to 23, the positions mapRow reads when the flag
            // is not set.
            sql = sql + "si.part1, si.part2, si.part3, si.part4, si.part5, si.part6, si.part7, si.part8, ";
            sql = sql + "si.part9, si.part10, si.part11, si.part12, si.part13, si.part14, si.part15, si.part16  ";
            sql = sql + "from informix.systables st, informix.sysindexes si, informix.syscolumns sc ";
            sql = sql + "where upper(st.tabname) = '" + tableName.toUpperCase().replace("'", "''") + "' ";
            sql = sql + "and st.tabid = si.tabid and sc.tabid = st.tabid ";
            sql = sql + "and upper(st.owner) = '" + owner.toUpperCase().replace("'", "''") + "' ";
            sql = sql + "and upper(si.idxname) = '" + indexName.toUpperCase().replace("'", "''") + "' ";
            sql = sql + "and (sc.colno = ABS(si.part1) or sc.colno = ABS(si.part2) ";
            sql = sql + "or sc.colno = ABS(si.part3) or sc.colno = ABS(si.part4) ";
            sql = sql + "or sc.colno = ABS(si.part5) or sc.colno = ABS(si.part6) ";
            sql = sql + "or sc.colno = ABS(si.part7) or sc.colno = ABS(si.part8) ";
            sql = sql + "or sc.colno = ABS(si.part9) or sc.colno = ABS(si.part10) ";
            sql = sql + "or sc.colno = ABS(si.part11) or sc.colno = ABS(si.part12) ";
            sql = sql + "or sc.colno = ABS(si.part13) or sc.colno = ABS(si.part14) ";
            sql = sql + "or sc.colno = ABS(si.part15) or sc.colno = ABS(si.part16) ";
            sql = sql + ") ";
            queries[1] = sql;
        }
        // This switches the connection back to sysmaster after the select.
        queries[2] = "DATABASE sysmaster";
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
     * creates a node by reading values of the current row of input resultset
     *
     * @param rs resultset from which record/s are read to create the node
     * @return node with the column name and its sort order as title
     */
    @Override
    public final ScriptNode mapRow(ResultSet rs) {
	String attribName = null;

        // sortOrder starts ASCENDING and below is only ever set to DESCENDING. The title shows ASC
        // only when it stays ASCENDING.
        int sortOrder = SortOrder.ASCENDING;

	// Any read failure nulls the name and drops this row.
	try {
		rs.getString(2);
	    attribName = rs.getString(3);
	    rs.getString(4);
	    // Column 7 is sc.colno, this row's column position in the table. It is matched against
	    // each part value below.
	    int columnNumber = rs.getInt(7);
        int part1 = rs.getInt(8);
        int part2 = rs.getInt(9);
        int part3 = rs.getInt(10);
        int part4 = rs.getInt(11);
        int part5 = rs.getInt(12);
        int part6 = rs.getInt(13);
        int part7 = rs.getInt(14);
        int part8 = rs.getInt(15);
        int part9 = 0;
        int part10 = 0;
        int part11 = 0;
        int part12 = 0;
        int part13 = 0;
        int part14 = 0;
        int part15 = 0;
        int part16 = 0;
        // When the flag is set, part9 to part16 stay 0, and the second chain below is skipped
        // anyway.
        if (!source.hasLegacyIndexParts()) {
            part9 = rs.getInt(16);
            part10 = rs.getInt(17);
            part11 = rs.getInt(18);
            part12 = rs.getInt(19);
            part13 = rs.getInt(20);
            part14 = rs.getInt(21);
            part15 = rs.getInt(22);
            part16 = rs.getInt(23);
        }

        // a negative index part marks a descending column
        if (columnNumber == Math.abs(part1)) {
            if (part1 < 0) sortOrder = SortOrder.DESCENDING;
        }
        else if (columnNumber == Math.abs(part2)) {
            if (part2 < 0) sortOrder = SortOrder.DESCENDING;
        } else if (columnNumber == Math.abs(part3)) {
            if (part3  < 0) sortOrder = SortOrder.DESCENDING;
        } else if (columnNumber == Math.abs(part4)) {
            if (part4 < 0) sortOrder = SortOrder.DESCENDING;
        } else if (columnNumber == Math.abs(part5)) {
            if (part5 < 0) sortOrder = SortOrder.DESCENDING;
        } else if (columnNumber == Math.abs(part6)) {
            if (part6 < 0) sortOrder = SortOrder.DESCENDING;
        } else if (columnNumber == Math.abs(part7)) {
            if (part7 < 0) sortOrder = SortOrder.DESCENDING;
        } else if (columnNumber == Math.abs(part8)) {
            if (part8 < 0) sortOrder = SortOrder.DESCENDING;
        }

        if (!source.hasLegacyIndexParts()) {
            // This is a separate chain, so a negative match in part9 to part16 can still set
            // descending after part1 to part8 matched. Nothing resets sortOrder to ascending.
            if (columnNumber == Math.abs(part9)) {
                if (part9 < 0) sortOrder = SortOrder.DESCENDING;
            }
            else if (columnNumber == Math.abs(part10)) {
                if (part10 < 0) sortOrder = SortOrder.DESCENDING;
            } else if (columnNumber == Math.abs(part11)) {
                if (part11  < 0) sortOrder = SortOrder.DESCENDING;
            } else if (columnNumber == Math.abs(part12)) {
                if (part12 < 0) sortOrder = SortOrder.DESCENDING;
            } else if (columnNumber == Math.abs(part13)) {
                if (part13 < 0) sortOrder = SortOrder.DESCENDING;
            } else if (columnNumber == Math.abs(part14)) {
                if (part14 < 0) sortOrder = SortOrder.DESCENDING;
            } else if (columnNumber == Math.abs(part15)) {
                if (part15 < 0) sortOrder = SortOrder.DESCENDING;
            } else if (columnNumber == Math.abs(part16)) {
                if (part16 < 0) sortOrder = SortOrder.DESCENDING;
            }
        } // hasLegacyIndexParts
	} catch (Exception se) { attribName = null; }

        if (attribName == null) return null;
        // For example, the title is "category_id (ASC)". Only the title uses the trimmed name; the
        // column name argument is passed untrimmed.
        if (sortOrder == SortOrder.ASCENDING) {
            return new InfColumnNode(this.source, connection, databaseName, this.owner, tableName, attribName, attribName.trim() + " (ASC)");
        } else {
            return new InfColumnNode(this.source, connection, databaseName, this.owner, tableName, attribName, attribName.trim() + " (DESC)");
        }

    }

    /**
     * displays index column names with index order asc / desc specified for
     * each column when the index columns node is clicked in schema tree
     *
     * @return table model with the columns of this index
     */
    @Override
    public final TableModel createTableModel() {
        ArrayList list = null;
        // The indexes are listed by this node's owner, then searched for this index name. The
        // match uses exact, case-sensitive equals, unlike the upper-cased SQL match.
        list = IndexReader.listIndexes(this.source, connection, this.databaseName, this.owner);
        DatafileSpec index = null;
        for (int i = 0; i < list.size(); i++) {
            DatafileSpec current = (DatafileSpec) list.get(i);
            // A later entry with the same name replaces an earlier one, so the last match is used.
            if (current.fileName.equals(this.indexName)) index = current;
        }
        // With no matching entry, the model gets a null column list and shows no rows.
        if (index == null) return new InfIndexColumnTableModel(null);
        else return new InfIndexColumnTableModel(index.columns);
    }
}
