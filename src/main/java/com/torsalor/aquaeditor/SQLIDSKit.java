/*
 * Editor kit for IDS SQL. It reports text/sql-ids, tokenizes with InfSqlSyntax and uses
 * SqlSyntaxSupport.
 */
package com.torsalor.aquaeditor;

import app.ui.SqlEditorKit;
import app.ui.SqlStdSettingsInitializer;
import app.ui.SqlSyntaxSupport;
import app.ui.InfSqlSyntax;

import javax.swing.text.Document;

import org.netbeans.editor.BaseDocument;
import org.netbeans.editor.Settings;
import org.netbeans.editor.Syntax;
import org.netbeans.editor.SyntaxSupport;

public class SQLIDSKit
  extends SqlEditorKit
{
  static
  {
    // Runs once, when the class first loads. It registers this kit's settings and resets Settings
    // so that they are rebuilt with it.
    Settings.addInitializer(new SqlStdSettingsInitializer(SQLIDSKit.class));
    Settings.reset();
  }

  @Override
  public String getContentType()
  {
    return "text/sql-ids";
  }

  public Syntax createSyntax(Document document)
  {
    return new InfSqlSyntax();
  }

  @Override
  public SyntaxSupport createSyntaxSupport(BaseDocument document)
  {
    return new SqlSyntaxSupport(document);
  }
}
