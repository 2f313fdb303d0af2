/*
 * Editor kit for MySQL SQL. It reports text/sql-mysql, tokenizes with MySQLSqlSyntax and uses
 * SqlSyntaxSupport.
 */
package com.torsalor.aquaeditor;

import app.ui.SqlEditorKit;
import app.ui.SqlStdSettingsInitializer;
import app.ui.SqlSyntaxSupport;
import app.ui.MySQLSqlSyntax;

import javax.swing.text.Document;

import org.netbeans.editor.BaseDocument;
import org.netbeans.editor.Settings;
import org.netbeans.editor.Syntax;
import org.netbeans.editor.SyntaxSupport;

public class SQLMySQLKit
  extends SqlEditorKit
{
  static
  {
    // Runs once, when the class first loads. It registers this kit's settings and resets Settings
    // so that they are rebuilt with it.
    Settings.addInitializer(new SqlStdSettingsInitializer(SQLMySQLKit.class));
    Settings.reset();
  }

  @Override
  public String getContentType()
  {
    return "text/sql-mysql";
  }

  public Syntax createSyntax(Document document)
  {
    return new MySQLSqlSyntax();
  }

  @Override
  public SyntaxSupport createSyntaxSupport(BaseDocument document)
  {
    return new SqlSyntaxSupport(document);
  }
}
