/*
 * Builds the Constraints folder under a table. getStatements assembles one SQL statement from four
 * unioned selects: foreign keys, check constraints, unique constraints and primary-key columns.
 * Each select returns owner, table, column, constraint name, a type code and check text.
 * source.usesSysConstraintCatalog decides which catalog tables the last three selects read. mapRow
 * turns each row into a SyAnyConstraintNode, while createTableModel fills its grid from
 * ColumnMetadataReader and ConstraintLoader instead of from that query.
 */
package com.torsalor.datastudio.schematree.sybaseany;

import app.ui.ColumnMetadataReader;
import app.ui.ServerProfile;
import app.ui.ConstraintLoader;
import app.ui.SyAnyConstraintTableModel;
import app.ui.ScriptNode;
import app.ui.TableMetadata;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class SyAnyConstraintsNode extends SchemaFolderList
{
    private String database;
    private String owner;
    private String tableName;
    private String[] queries;
    
    public SyAnyConstraintsNode(final ServerProfile ci, final Connection con, final String db, final String owner, final String table) {
        super("Constraints", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", ci, con, db);
        // getStatements refills this single slot on every call and returns the same array.
        queries = new String[1];
        database = db;
        this.owner = owner;
        tableName = table;
    }
    
    @Override
    public String toString() {
        return "Constraints";
    }
    
    @Override
    public String[] getStatements() {
        // These locals shadow the fields and carry the quote doubling used in every branch below;
        // branches that compare with UPPER still upper-case the owner themselves.
        final String tableName = quoteLiteral(this.tableName);
        final String owner = quoteLiteral(this.owner);
        String sql = "";
        // First select, for foreign keys, takes the role column as the constraint name with type
        // code FK; all four selects must keep the same six columns in the same order, both for the
        // union and for the column indexes mapRow reads.
        sql = String.valueOf(String.valueOf(sql)).concat(String.valueOf(String.valueOf("select su.name, st.table_name, sc.column_name, sf.role as constraint_name, 'FK' ctype, '' as checkText ")));
        sql = String.valueOf(String.valueOf(sql)).concat(String.valueOf(String.valueOf("from sysforeignkey sf, systable st, syscolumn sc, sysusers su ")));
        sql = String.valueOf(String.valueOf(sql)).concat(String.valueOf(String.valueOf("where (sf.foreign_table_id=st.table_id) and ((sf.foreign_key_id=sc.column_id) and (sf.foreign_table_id=sc.table_id)) ")));
        sql = String.valueOf(String.valueOf(sql)).concat(String.valueOf(String.valueOf("and st.creator = su.uid ")));
        sql = String.valueOf(String.valueOf(sql)).concat(String.valueOf(String.valueOf("and st.table_name = '" + tableName + "' ")));
        sql = String.valueOf(String.valueOf(sql)).concat(String.valueOf(String.valueOf("and UPPER(su.name) = '" + owner.toUpperCase() + "' ")));
        // UNION also drops duplicate rows, so identical six-column rows from different selects
        // appear only once.
        sql = String.valueOf(String.valueOf(sql)).concat(String.valueOf(String.valueOf("union ")));
        // Catalog branch reads check constraints of type C or T from sysconstraint, using *= outer
        // joins so a constraint with no matching check text or column row is still listed; the
        // owner is compared exactly here, without upper-casing.
        if (source.usesSysConstraintCatalog()) {
            sql = String.valueOf(String.valueOf(sql)).concat(String.valueOf(String.valueOf("select sysusers.name, table_name, column_name, constraint_name, 'C' ctype, syscheck.check_defn ")));
            sql = String.valueOf(String.valueOf(sql)).concat(String.valueOf(String.valueOf("from sysconstraint sc, systable, sysusers, syscheck, syscolumn ")));
            sql = String.valueOf(String.valueOf(sql)).concat(String.valueOf(String.valueOf("where sc.table_id = systable.table_id and systable.creator = sysusers.uid and sc.constraint_id *= syscheck.check_id ")));
            sql = String.valueOf(String.valueOf(sql)).concat(String.valueOf(String.valueOf("and sc.column_id *= syscolumn.column_id and sc.table_id *= syscolumn.table_id AND (sc.constraint_type = 'C' or sc.constraint_type = 'T' ) ")));
            sql = String.valueOf(String.valueOf(sql)).concat(String.valueOf(String.valueOf("and systable.table_name = '" + tableName + "' ")));
            sql = String.valueOf(String.valueOf(sql)).concat(String.valueOf(String.valueOf("and sysusers.name = '" + owner + "' ")));
        }
        else {
            // Without the constraint catalog, each column with check text becomes a constraint
            // named after the column plus _CHECK, so a check on column age shows as age_CHECK.
            sql = String.valueOf(String.valueOf(sql)).concat(String.valueOf(String.valueOf("select sysusers.name, table_name, column_name, column_name + '_CHECK' as constraint_name, 'C' ctype, sc.\"check\" ")));
            sql = String.valueOf(String.valueOf(sql)).concat(String.valueOf(String.valueOf("from syscolumn sc, systable, sysusers ")));
            sql = String.valueOf(String.valueOf(sql)).concat(String.valueOf(String.valueOf("where sc.table_id = systable.table_id ")));
            sql = String.valueOf(String.valueOf(sql)).concat(String.valueOf(String.valueOf("and systable.creator = sysusers.uid ")));
            sql = String.valueOf(String.valueOf(sql)).concat(String.valueOf(String.valueOf("and sc.\"check\" != null ")));
            sql = String.valueOf(String.valueOf(sql)).concat(String.valueOf(String.valueOf("and systable.table_name = '" + tableName + "' ")));
            sql = String.valueOf(String.valueOf(sql)).concat(String.valueOf(String.valueOf("and UPPER(sysusers.name) = '" + owner.toUpperCase() + "' ")));
        }
        sql = String.valueOf(String.valueOf(sql)).concat(String.valueOf(String.valueOf("union ")));
        // Catalog branch gives one U row per column of each unique constraint, with the name taken
        // from sysconstraint.
        if (source.usesSysConstraintCatalog()) {
            sql = String.valueOf(String.valueOf(sql)).concat(String.valueOf(String.valueOf("SELECT su.name, st.table_name, scol.column_name, si.constraint_name, 'U' ctype, '' as checkText ")));
            sql = String.valueOf(String.valueOf(sql)).concat(String.valueOf(String.valueOf("from sysixcol sx, sysconstraint si, systable st, sysusers su, syscolumn scol ")));
            sql = String.valueOf(String.valueOf(sql)).concat(String.valueOf(String.valueOf("where sx.index_id = si.index_id and sx.table_id = si.table_id and constraint_type = 'U' and si.table_id = st.table_id ")));
            sql = String.valueOf(String.valueOf(sql)).concat(String.valueOf(String.valueOf("and st.creator = su.uid and sx.table_id = scol.table_id and sx.column_id = scol.column_id ")));
            sql = String.valueOf(String.valueOf(sql)).concat(String.valueOf(String.valueOf("and st.table_name = '" + tableName + "' ")));
            sql = String.valueOf(String.valueOf(sql)).concat(String.valueOf(String.valueOf("and UPPER(su.name) = '" + owner.toUpperCase()) + "' "));
        }
        else {
            // Without the constraint catalog, unique indexes stand in for unique constraints, with
            // an empty column name and the index name as the constraint name.
            sql = String.valueOf(String.valueOf(sql)).concat(String.valueOf(String.valueOf("SELECT su.name, st.table_name, '' column_name, si.index_name, 'U' ctype, '' as checkText ")));
            sql = String.valueOf(String.valueOf(sql)).concat(String.valueOf(String.valueOf("FROM sysindex si, systable st, sysusers su ")));
            sql = String.valueOf(String.valueOf(sql)).concat(String.valueOf(String.valueOf("where si.table_id = st.table_id ")));
            sql = String.valueOf(String.valueOf(sql)).concat(String.valueOf(String.valueOf("and st.creator = su.uid ")));
            sql = String.valueOf(String.valueOf(sql)).concat(String.valueOf(String.valueOf("and st.table_name = '" + tableName + "' ")));
            sql = String.valueOf(String.valueOf(sql)).concat(String.valueOf(String.valueOf("and UPPER(su.name) = '" + owner.toUpperCase() + "' ")));
            sql = String.valueOf(String.valueOf(sql)).concat(String.valueOf(String.valueOf("and si.\"unique\" = 'U' ")));
        }
        sql = String.valueOf(String.valueOf(sql)).concat(String.valueOf(String.valueOf("union ")));
        // Primary-key select gives one PK row per key column; the owner is matched with LIKE and a
        // backslash escape, so % or _ in the owner act as wildcards unless escaped, and case is
        // not folded.
        if (source.usesSysConstraintCatalog()) {
            sql = String.valueOf(String.valueOf(sql)).concat(String.valueOf(String.valueOf("select name=sp_jconnect_trimit(user_name(t.creator)),  ")));
            sql = String.valueOf(String.valueOf(sql)).concat(String.valueOf(String.valueOf("table_name=sp_jconnect_trimit('" + tableName + "'), ")));
            sql = String.valueOf(String.valueOf(sql)).concat(String.valueOf(String.valueOf("column_name=sp_jconnect_trimit(column_name), ")));
            sql = String.valueOf(String.valueOf(sql)).concat(String.valueOf(String.valueOf("constraint_name=sp_jconnect_trimit(constraint_name), 'PK' ctype, '' as checkText ")));
            sql = String.valueOf(String.valueOf(sql)).concat(String.valueOf(String.valueOf("from SYS.SYSCOLUMN as c,SYS.SYSTABLE as t, SYS.SYSCONSTRAINT sc ")));
            sql = String.valueOf(String.valueOf(sql)).concat(String.valueOf(String.valueOf("where c.pkey = 'Y' and c.table_id = t.table_id and t.table_id = sc.table_id ")));
            sql = String.valueOf(String.valueOf(sql)).concat(String.valueOf(String.valueOf("and t.table_name = '" + tableName + "' ")));
            sql = String.valueOf(String.valueOf(sql)).concat(String.valueOf(String.valueOf("and user_name(t.creator) like '" + owner) + "' escape '\\' "));
            sql = String.valueOf(String.valueOf(sql)).concat(String.valueOf(String.valueOf("and sc.constraint_type = 'P' ")));
        }
        else {
            sql = String.valueOf(String.valueOf(sql)).concat(String.valueOf(String.valueOf("select name=sp_jconnect_trimit(user_name(t.creator)), ")));
            sql = String.valueOf(String.valueOf(sql)).concat(String.valueOf(String.valueOf("table_name=sp_jconnect_trimit('" + tableName + "'), ")));
            sql = String.valueOf(String.valueOf(sql)).concat(String.valueOf(String.valueOf("column_name=sp_jconnect_trimit(column_name), ")));
            sql = String.valueOf(String.valueOf(sql)).concat(String.valueOf(String.valueOf("constraint_name=sp_jconnect_trimit(column_name), 'PK' ctype, '' as checkText ")));
            sql = String.valueOf(String.valueOf(sql)).concat(String.valueOf(String.valueOf("from SYS.SYSCOLUMN as c,SYS.SYSTABLE as t ")));
            sql = String.valueOf(String.valueOf(sql)).concat(String.valueOf(String.valueOf("where c.pkey = 'Y' and c.table_id = t.table_id ")));
            sql = String.valueOf(String.valueOf(sql)).concat(String.valueOf(String.valueOf("and t.table_name = '" + tableName + "' ")));
            sql = String.valueOf(String.valueOf(sql)).concat(String.valueOf(String.valueOf("and user_name(t.creator) like '" + owner) + "' escape '\\' "));
        }
        // The same array is handed back on each call, so a caller that keeps it sees the SQL of
        // the latest call.
        queries[0] = sql;
        return queries;
    }
    
    /**
     * Empty, because this folder supplies its SQL through getStatements.
     */
    @Override
    public String getScript() {
        return "";
    }

    /**
     * Doubles single quotes so a name stays inside one SQL literal; null stays null.
     */
    private static String quoteLiteral(final String value) {
        return value == null ? null : value.replace("'", "''");
    }
    
    @Override
    public ScriptNode mapRow(final ResultSet rs) {
        String constraintName = null;
        String ctype = "";
        try {
            // Only column 4, the constraint name, and column 5, the type code, are used; the other
            // reads are discarded.
            rs.getString(1);
            rs.getString(2);
            rs.getString(3);
            constraintName = rs.getString(4);
            ctype = rs.getString(5);
            rs.getString(6);
        }
        catch (Exception e) {
            // ctype keeps any value read before the failure, so a row that failed only at column 6
            // can still pass the PK check below.
            constraintName = null;
        }
        // With usesPrimaryKeyLabel, every PK row is named PRIMARY KEY; this also supplies a name
        // lost in the catch, as long as ctype was read first.
        if (source.usesPrimaryKeyLabel() && ctype.equalsIgnoreCase("PK")) {
            constraintName = "PRIMARY KEY";
        }
        if (constraintName == null) {
            return null;
        }
        return new SyAnyConstraintNode(source, sourceConnection, database, owner, constraintName, tableName, ctype);
    }
    
    @Override
    public TableModel createTableModel() {
        TableMetadata meta = null;
        meta = ColumnMetadataReader.readColumnsDetailed(source, sourceConnection, database, owner, tableName, false, true, true);
        // loadConstraints takes the metadata read just before, so the column read must come first;
        // only its constraints list feeds the grid.
        meta = ConstraintLoader.loadConstraints(source, sourceConnection, meta);
        final ArrayList v = meta.constraints;
        return new SyAnyConstraintTableModel(v);
    }
}
