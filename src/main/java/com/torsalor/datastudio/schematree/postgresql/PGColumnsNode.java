/*
 * Folder node under a table that lists the table's columns from the PostgreSQL catalogs. getScript
 * builds a version-specific query that returns one row per user column in attnum order, with
 * schema, name, type name, attlen, atttypmod, not-null and has-default values. mapRow decodes each
 * row into size, scale and dimension texts, builds a "name (type suffix)" label and picks the node
 * class by server version. createTableModel takes a separate path for the grid.
 */
package com.torsalor.datastudio.schematree.postgresql;

import app.ui.ColumnInfo;
import app.ui.ColumnMetadataReader;
import app.ui.PGColumnTableModel;
import app.ui.ServerProfile;
import app.ui.TableMetadata;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class PGColumnsNode extends SchemaFolderList
{
  private String tableName;
  private String tableSchema;
  private String parentName;
  
  public PGColumnsNode(ServerProfile server, Connection connection, String schemaName, String tableSchema, String tableName)
  {
    super("Columns", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", server, connection, schemaName);
    this.parentName = schemaName;
    this.tableSchema = tableSchema;
    this.tableName = tableName;
  }
  
  @Override
  public final String toString()
  {
    return "Columns";
  }
  
  @Override
  public final String getScript()
  {
    String script = "";
    // quotes in names are doubled so they stay inside the SQL literals
    String tableName = this.tableName == null ? null : this.tableName.replace("'", "''");
    String tableSchema = this.tableSchema == null ? null : this.tableSchema.replace("'", "''");
    // From 7.3 on the catalog has schemas, so the query joins pg_namespace and filters on both the
    // table name and the schema name.
    if (this.source.isVersion73OrLater())
    {
      script = script + "select pn.nspname, attname, typname, attlen, atttypmod, attnotnull, atthasdef ";
      script = script + "from ((pg_catalog.pg_attribute a left join pg_catalog.pg_class c on a.attrelid = c.oid) left join pg_catalog.pg_type t on a.atttypid = t.oid) ";
      script = script + "left join pg_namespace pn on c.relnamespace = pn.oid ";
      // System columns carry negative attnum, so attnum > 0 keeps only user columns.
      script = script + "where attnum > 0 ";
      script = script + "and relname = '" + tableName + "' ";
      script = script + "and pn.nspname = '" + tableSchema + "' ";
      script = script + "and typname IS NOT NULL ";
      script = script + "order by attnum ";
    }
    else
    {
      // Pre-7.3 catalogs have no namespaces, so the schema column is an empty literal and only the
      // table name filters the rows.
      script = script + "select '' as schemaName, attname, typname, attlen, atttypmod, attnotnull, atthasdef from ";
      script = script + "(pg_attribute a left join pg_class c on a.attrelid = c.oid) left join pg_type t on a.atttypid = t.oid ";
      script = script + "where attnum > 0 and relname = '" + tableName + "' order by attnum";
    }
    return script;
  }
  
  @Override
  public final ScriptNode mapRow(ResultSet rs)
  {
    String name = null;
    String type = "";
    int size = 0;int typeSize = 0;int attTypeMod = 0;
    String sizeText = "";
    String dimensionText = "";
    String scaleText = "";
    try
    {
      rs.getString(1);
      name = rs.getString(2);
      type = rs.getString(3);
      typeSize = rs.getInt(4);
      attTypeMod = rs.getInt(5);
      boolean attNotNull = rs.getBoolean(6);
      boolean hasDef = rs.getBoolean(7);
      boolean canBeNull = !attNotNull;
      // bpchar is reported as char and timestamptz as timestamp; as a result, the size branch
      // below sees char, not bpchar.
      if (type.equalsIgnoreCase("bpchar")) {
        type = "char";
      } else if (type.equalsIgnoreCase("timestamptz")) {
        type = "timestamp";
      }
      Boolean.toString(canBeNull);
      Boolean.toString(hasDef);
      
      sizeText = String.valueOf(typeSize);
      if (typeSize < 0)
      {
        typeSize = rs.getInt(4);
        typeSize -= 4;
        sizeText = typeSize < 0 ? "" : String.valueOf(typeSize);
      }
      // Worked example: numeric(10,2) arrives with atttypmod 655366, which is (10 << 16 | 2) + 4,
      // and the mask and shift give size 10. An unconstrained numeric has atttypmod -1, whose
      // upper half shifts to -1, so sizeText and scaleText both end up empty.
      if (type.equals("numeric"))
      {
        // numeric keeps its precision in the upper 16 bits of atttypmod
        size = (attTypeMod & 0xFFFF0000) >> 16;
        scaleText = ((attTypeMod & 0xFFFF0000) >> 16 == -1) ? "" : String.valueOf((attTypeMod & 0xFFFF0000) >> 16);
      }
      else
      {
        // Integer and float types get fixed digit counts. 5, 10 and 19 are the digit counts of the
        // largest int2, int4 and int8 values; 6 and 15 are the decimal precision of float4 and
        // float8.
        if (type.equals("int2")) {
          size = 5;
        } else if (type.equals("int4")) {
          size = 10;
        } else if (type.equals("int8")) {
          size = 19;
        } else if (type.equals("float4")) {
          size = 6;
        } else if (type.equals("float8")) {
          size = 15;
        } else if ((type.equals("varchar")) || (type.equals("bpchar")) || (type.equals("char"))) {
          // Character types carry a 4-byte header in atttypmod, so varchar(20) stores 24 and gives
          // size 20; bit types store the length unchanged.
          size = attTypeMod - 4;
        } else if ((type.equals("varbit")) || (type.equals("bit"))) {
          size = attTypeMod;
        } else {
          size = typeSize;
        }
      }
      // Only numeric gets a dimension, taken from the low 16 bits minus 4; 655366 gives 2.
      int length = -1;
      if (type.equals("numeric")) {
        length = (attTypeMod & 0xFFFF) - 4;
      } else if ((type.equals("int2")) || (type.equals("int4")) || (type.equals("int8")))
      {
        length = -1;
      }
      else if ((type.equals("float4")) || (type.equals("float8")))
      {
        length = -1;
      }
      else
      {
        length = -1;
      }
      sizeText = size < 0 ? "" : String.valueOf(size);
      // With atttypmod -1 the low half is 0xFFFF, and 65535 - 4 = 65531, so an unconstrained
      // numeric shows no dimension.
      if (length == 65531) {
        dimensionText = "";
      } else if (length > -1) {
        dimensionText = String.valueOf(length);
      } else {
        dimensionText = "";
      }
    }
    catch (Exception localException)
    {
      name = null;
    }
    if (name == null) {
      return null;
    }
    String info = ColumnInfo.buildTypeSuffix(this.source, type, sizeText, scaleText, dimensionText, null, null);
    if (this.source.isVersion73OrLater()) {
      return new PGColumn73Node(this.source, this.sourceConnection, this.parentName, this.tableSchema, this.tableName, name, name + " (" + type + info + ")");
    }
    return new PGColumnNode(this.source, this.sourceConnection, this.parentName, this.tableSchema, this.tableName, name, name + " (" + type + info + ")");
  }
  
  @Override
  public final TableModel createTableModel()
  {
    TableMetadata tm = null;
    // The grid reads column metadata through ColumnMetadataReader on this.connection instead of
    // reusing the tree rows.
    tm = ColumnMetadataReader.readColumnsDetailed(this.source, this.connection, this.parentName, this.tableSchema, this.tableName, false, true, true);
    ArrayList columns = tm.columns;
    return new PGColumnTableModel(columns);
  }
}
