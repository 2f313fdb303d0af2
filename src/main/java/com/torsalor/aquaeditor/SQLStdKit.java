package com.torsalor.aquaeditor;

import app.ui.SqlStdSettingsInitializer;
import app.ui.BaseAction2;
import app.ui.SqlEditorKit2;

import javax.swing.text.Document;

import org.netbeans.editor.Settings;
import org.netbeans.editor.Syntax;
import org.netbeans.editor.ext.ExtKit;

public class SQLStdKit
  extends ExtKit
{
  /**
   * Static, so it is shared by all instances. Every constructor call resets it, and createSyntax
   * reads whatever value it holds.
   */
  private static String dialectName = null;

  static
  {
    Settings.addInitializer(new SqlStdSettingsInitializer(SQLStdKit.class));
    Settings.reset();
  }

  /**
   * Constructing any SQLStdKit sets the shared dialect back to GENERIC.
   */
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
    return new BaseAction2(dialectName);
  }

  /**
   * Maps a dialect name to a new kit, and several names share one kit class. Unmatched names fall
   * back to SQLStdKit. A null name throws NullPointerException.
   */
  public static ExtKit kitForDialect(String dialect)
  {
    if (dialect.equals(BaseAction2.ORACLE_2)) {
      return new SQLOracleKit();
    }
    if (dialect.equals(BaseAction2.ORACLE_4)) {
      return new SQLOracleKit();
    }
    if (dialect.equals(BaseAction2.ORACLE)) {
      return new SQLOracleKit();
    }
    if (dialect.equals(BaseAction2.ORACLE_3)) {
      return new SQLOracleKit();
    }

    if (dialect.equals(BaseAction2.SQL_SERVER)) {
      return new SQLSQLServerKit();
    }
    if (dialect.equals(BaseAction2.SQL_SERVER_2)) {
      return new SQLSQLServerKit();
    }
    if (dialect.equals(BaseAction2.SQL_SERVER_3)) {
      return new SQLSQLServerKit();
    }
    if (dialect.equals(BaseAction2.SQL_SERVER_4)) {
      return new SQLSQLServerKit();
    }

    if (dialect.equals(BaseAction2.SYBASE)) {
      return new SQLSybaseKit();
    }
    if (dialect.equals(BaseAction2.SYBASE_2)) {
      return new SQLSybaseKit();
    }

    if (dialect.equals(BaseAction2.SYBASE_ANY)) {
      return new SQLSyAnyKit();
    }

    if (dialect.equals(BaseAction2.DB2)) {
      return new SQLDB2Kit();
    }
    if (dialect.equals(BaseAction2.DB2_2)) {
      return new SQLDB2Kit();
    }

    if (dialect.equals(BaseAction2.IDS)) {
      return new SQLIDSKit();
    }
    if (dialect.equals(BaseAction2.IDS_2)) {
      return new SQLIDSKit();
    }

    if (dialect.equals(BaseAction2.MYSQL)) {
      return new SQLMySQLKit();
    }

    if (dialect.equals(BaseAction2.POSTGRESQL)) {
      return new SQLPostgreSQLKit();
    }

    if (dialect.equals(BaseAction2.OTHER_KIT)) {
      return new SqlEditorKit2();
    }
    if (dialect.equals(BaseAction2.OTHER_KIT_2)) {
      return new SqlEditorKit2();
    }

    return new SQLStdKit();
  }
}
