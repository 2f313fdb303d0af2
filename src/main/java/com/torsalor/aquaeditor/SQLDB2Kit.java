/*
 * Editor kit for DB2 SQL. It reports text/sql-db2, tokenizes with DB2SqlSyntax and uses
 * SqlSyntaxSupport.
 */
package com.torsalor.aquaeditor;

import app.ui.DB2SqlSyntax;
import app.ui.SqlEditorKit;
import app.ui.SqlStdSettingsInitializer;
import app.ui.SqlSyntaxSupport;

import javax.swing.text.Document;

import org.netbeans.editor.BaseDocument;
import org.netbeans.editor.Settings;
import org.netbeans.editor.Syntax;
import org.netbeans.editor.SyntaxSupport;

public class SQLDB2Kit
  extends SqlEditorKit
{
  static
  {
    // Runs once, when the class first loads. It registers this kit's settings and resets Settings
    // so that they are rebuilt with it.
    Settings.addInitializer(new SqlStdSettingsInitializer(SQLDB2Kit.class));
    Settings.reset();
  }

  @Override
  public String getContentType()
  {
    return "text/sql-db2";
  }

  public Syntax createSyntax(Document document)
  {
    return new DB2SqlSyntax();
  }

  @Override
  public SyntaxSupport createSyntaxSupport(BaseDocument document)
  {
    return new SqlSyntaxSupport(document);
  }
}
