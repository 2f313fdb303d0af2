/*
 * Default SQL editor kit and factory for the dialect-specific kits. As a kit, it reports text/sql
 * and builds a SqlSyntax from a shared dialect name. kitForDialect compares a dialect string
 * against the SqlSyntax constants and returns a new kit of the matching class.
 */
package com.torsalor.aquaeditor;

import app.ui.SqlStdSettingsInitializer;
import app.ui.SqlSyntax;
import app.ui.GenericSqlEditorKit;

import javax.swing.text.Document;

import org.netbeans.editor.Settings;
import org.netbeans.editor.Syntax;
import org.netbeans.editor.ext.ExtKit;

public class SQLStdKit
  extends ExtKit
{
  /**
   * Static, so every instance shares it. Each constructor sets it to "GENERIC", and createSyntax
   * passes that value to SqlSyntax.
   */
  private static String dialectName = null;

  static
  {
    // Runs once, when the class first loads. It registers this kit's settings and resets Settings
    // so that they are rebuilt with it.
    Settings.addInitializer(new SqlStdSettingsInitializer(SQLStdKit.class));
    Settings.reset();
  }

  public SQLStdKit()
  {
    dialectName = "GENERIC";
  }

  @Override
  public String getContentType()
  {
    return "text/sql";
  }

  public Syntax createSyntax(Document document)
  {
    return new SqlSyntax(dialectName);
  }

  /**
   * Tests the constants in order and returns on the first match, creating a new kit on each call.
   * The first time a given kit class is created, its own static block registers that kit's
   * settings. A string that matches none of the constants falls back to a new SQLStdKit. dialect
   * must not be null, because equals is called on it.
   */
  public static ExtKit kitForDialect(String dialect)
  {
    if (dialect.equals(SqlSyntax.ORACLE_2)) {
      return new SQLOracleKit();
    }
    if (dialect.equals(SqlSyntax.ORACLE_4)) {
      return new SQLOracleKit();
    }
    if (dialect.equals(SqlSyntax.ORACLE)) {
      return new SQLOracleKit();
    }
    if (dialect.equals(SqlSyntax.ORACLE_3)) {
      return new SQLOracleKit();
    }

    if (dialect.equals(SqlSyntax.SQL_SERVER)) {
      return new SQLSQLServerKit();
    }
    if (dialect.equals(SqlSyntax.SQL_SERVER_2)) {
      return new SQLSQLServerKit();
    }
    if (dialect.equals(SqlSyntax.SQL_SERVER_3)) {
      return new SQLSQLServerKit();
    }
    if (dialect.equals(SqlSyntax.SQL_SERVER_4)) {
      return new SQLSQLServerKit();
    }

    if (dialect.equals(SqlSyntax.SYBASE)) {
      return new SQLSybaseKit();
    }
    if (dialect.equals(SqlSyntax.SYBASE_2)) {
      return new SQLSybaseKit();
    }

    if (dialect.equals(SqlSyntax.SYBASE_ANY)) {
      return new SQLSyAnyKit();
    }

    if (dialect.equals(SqlSyntax.DB2)) {
      return new SQLDB2Kit();
    }
    if (dialect.equals(SqlSyntax.DB2_2)) {
      return new SQLDB2Kit();
    }

    if (dialect.equals(SqlSyntax.IDS)) {
      return new SQLIDSKit();
    }
    if (dialect.equals(SqlSyntax.IDS_2)) {
      return new SQLIDSKit();
    }

    if (dialect.equals(SqlSyntax.MYSQL)) {
      return new SQLMySQLKit();
    }

    if (dialect.equals(SqlSyntax.POSTGRESQL)) {
      return new SQLPostgreSQLKit();
    }

    if (dialect.equals(SqlSyntax.OTHER_KIT)) {
      return new GenericSqlEditorKit();
    }
    if (dialect.equals(SqlSyntax.OTHER_KIT_2)) {
      return new GenericSqlEditorKit();
    }

    return new SQLStdKit();
  }
}
