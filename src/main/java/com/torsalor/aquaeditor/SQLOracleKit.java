/*
 * Editor kit for Oracle SQL. It reports text/sql-oracle, tokenizes with OraSqlSyntax and uses
 * SqlSyntaxSupport.
 */
package com.torsalor.aquaeditor;

import app.ui.SqlEditorKit;
import app.ui.SqlStdSettingsInitializer;
import app.ui.OraSqlSyntax;
import app.ui.SqlSyntaxSupport;

import javax.swing.text.Document;

import org.netbeans.editor.BaseDocument;
import org.netbeans.editor.Settings;
import org.netbeans.editor.Syntax;
import org.netbeans.editor.SyntaxSupport;

public class SQLOracleKit
  extends SqlEditorKit
{
  static
  {
    // Runs once, when the class first loads. It registers this kit's settings and resets Settings
    // so that they are rebuilt with it.
    Settings.addInitializer(new SqlStdSettingsInitializer(SQLOracleKit.class));
    Settings.reset();
  }

  @Override
  public String getContentType()
  {
    return "text/sql-oracle";
  }

  public Syntax createSyntax(Document document)
  {
    return new OraSqlSyntax();
  }

  @Override
  public SyntaxSupport createSyntaxSupport(BaseDocument document)
  {
    return new SqlSyntaxSupport(document);
  }
}
