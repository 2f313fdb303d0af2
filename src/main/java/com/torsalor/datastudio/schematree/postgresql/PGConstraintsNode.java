/*
 * Folder node under a table that lists the table's constraints. getScript returns one of three
 * catalog queries chosen by server version, and getParameters supplies bind values only for the
 * newest one. Every variant puts the constraint name in column 6 and an upper-case type code in
 * column 7, and mapRow turns each row into a PGConstraintNode. createTableModel builds the grid
 * instead from column metadata combined with the loaded constraints.
 */
package com.torsalor.datastudio.schematree.postgresql;

import app.ui.ServerProfile;
import app.ui.ConstraintLoader;
import app.ui.PGConstraintTableModel;
import app.ui.ColumnMetadataReader;
import app.ui.TableMetadata;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class PGConstraintsNode extends SchemaFolderList
{

  private String tableName = "";
  private String tableSchema;
  
  public PGConstraintsNode(ServerProfile server, Connection connection, String schemaName, String tableSchema, String tableName)
  {
    super("Constraints", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", server, connection, schemaName);
    this.tableName = tableName;
    this.tableSchema = tableSchema;
  }
  
  @Override
  public final String toString()
  {
    return "Constraints";
  }
  
  @Override
  public final String getScript()
  {
    if (this.source.majorVersion >= 12)
    {
      // consrc is gone from PostgreSQL 12 on: the check text comes from pg_get_expr there, and the
      // table and schema are parameters.
      return "select null as table_cat, ns.nspname as table_schem, cl.relname, 'columnname' as column_name, conkey, co.conname, UPPER(contype), pg_get_expr(co.conbin, co.conrelid) "
          + "from pg_constraint co, pg_class cl, pg_namespace ns "
          + "where co.conrelid = cl.oid "
          + "and cl.relnamespace = ns.oid "
          + "and relname = ? "
          + "and ns.nspname = ?";
    }
    String script = "";
    // quotes in names are doubled so they stay inside the SQL literals
    String tableName = this.tableName == null ? null : this.tableName.replace("'", "''");
    String tableSchema = this.tableSchema == null ? null : this.tableSchema.replace("'", "''");
    // Between 7.3 and 11 the same catalog join is used with consrc for the check text, and the
    // table and schema names are inlined as quoted literals.
    if (this.source.isVersion73OrLater())
    {
      script = script + "select null as table_cat, ns.nspname as table_schem, cl.relname, 'columnname' as column_name, conkey, co.conname, UPPER(contype), consrc ";
      script = script + "from pg_constraint co, pg_class cl, pg_namespace ns ";
      script = script + "where co.conrelid = cl.oid ";
      script = script + "and cl.relnamespace = ns.oid ";
      script = script + "and relname = '" + tableName + "' ";
      script = script + "and ns.nspname = '" + tableSchema + "'";
    }
    else
    {
      // Before 7.3 there is no pg_constraint, so three UNIONed selects rebuild the list: unique
      // indexes typed P when primary and U otherwise, check constraints from pg_relcheck typed C,
      // and foreign keys typed F. The index select joins pg_attribute, so it returns one row per
      // index column.
      script = script + "(SELECT NULL AS TABLE_CAT, NULL AS TABLE_SCHEM, ct.relname AS TABLE_NAME, a.attname AS COLUMN_NAME, a.attnum AS KEY_SEQ, ci.relname AS PK_NAME, CASE WHEN i.indisprimary THEN 'P'::text ELSE 'U'::text END as CTYPE, ''::text as checkText FROM pg_class ct, pg_class ci, pg_attribute a, pg_index i WHERE ct.oid=i.indrelid AND ci.oid=i.indexrelid AND a.attrelid=ci.oid AND i.indisunique AND ct.relname = '" + tableName + "' ) ";
      script = script + "UNION ";
      script = script + "(SELECT NULL::text AS TABLE_CAT, NULL::text AS TABLE_SCHEM, ct.relname AS TABLE_NAME, '' AS COLUMN_NAME, 1 AS KEY_SEQ, chk.rcname AS PK_NAME, 'C'::text AS CTYPE, RCSRC::text from pg_relcheck chk, pg_class ct where chk.rcrelid = ct.oid AND ct.relname = '" + tableName + "') ";
      script = script + "UNION ";
      
      // Foreign keys are found as pairs of constraint triggers on this table that point at the
      // same other table. The select keeps only tables that have a primary-key index and uses
      // distinct.
      script = script + "(SELECT distinct NULL::text as TABLE_CAT, NULL::text as TABLE_SCHEMA, c1.relname as TABLE_NAME, ''::text as COLUMN_NAME, a.attnum as keyseq, t1.tgconstrname AS PK_NAME, 'F'::text AS CTYPE, ''::text as checkText ";
      script = script + "FROM pg_class c1 ";
      script = script + " JOIN pg_index i ON (c1.oid=i.indrelid) ";
      script = script + "JOIN pg_class ic ON (i.indexrelid=ic.oid) ";
      script = script + "JOIN pg_attribute a ON (ic.oid=a.attrelid), ";
      script = script + " pg_class c2, ";
      script = script + " pg_trigger t1 ";
      script = script + " JOIN pg_proc p1 ON (t1.tgfoid=p1.oid), ";
      script = script + " pg_trigger t2 ";
      script = script + "JOIN pg_proc p2 ON (t2.tgfoid=p2.oid) ";
      script = script + "WHERE ";
      script = script + "(t1.tgrelid=c1.oid AND t1.tgisconstraint AND t1.tgconstrrelid=c2.oid) ";
      script = script + "AND (t2.tgrelid=c1.oid AND t2.tgisconstraint AND t2.tgconstrrelid=c2.oid) ";
      

      script = script + "AND i.indisprimary ";
      script = script + "AND c1.relname='" + tableName + "') ";
    }
    return script;
  }
  
  @Override
  public final String[] getParameters()
  {
    // The order matches the placeholders in the 12+ query, relname first and nspname second. Older
    // versions inline the values, so this returns null for them.
    return this.source.majorVersion >= 12 ? new String[] {this.tableName, this.tableSchema} : null;
  }
  
  @Override
  public final ScriptNode mapRow(ResultSet rs)
  {
    String name = null;
    String keyText = "";
    try
    {
      // Column 6 holds the constraint name and column 7 the upper-cased type code; a failed read
      // or a null name makes mapRow return null.
      rs.getString(3);
      rs.getString(4);
      name = rs.getString(6);
      keyText = rs.getString(7);
      rs.getString(8);
    }
    catch (Exception e)
    {
      name = null;
    }
    if (name == null) {
      return null;
    }
    // The type code is passed as the last constructor argument, and the node's label is the
    // constraint name.
    return new PGConstraintNode(this.source, this.sourceConnection, this.schemaName, this.tableSchema, name, this.tableName, keyText);
  }
  
  @Override
  public final TableModel createTableModel()
  {
    // loadConstraints receives the metadata read by readColumnsDetailed, so that call must come
    // first. The table model is built from the resulting indexes list.
    TableMetadata tm = null;
    tm = ColumnMetadataReader.readColumnsDetailed(this.source, this.sourceConnection, this.schemaName, this.tableSchema, this.tableName, false, true, true);
    tm = ConstraintLoader.loadConstraints(this.source, this.sourceConnection, tm);
    ArrayList cs = tm.indexes;
    return new PGConstraintTableModel(cs);
  }
}
