/*
 * Editor kit for result text. It reports text/sql-results and tokenizes with ScriptSyntax. It uses
 * the results settings initializer and the generic ExtSyntaxSupport instead of SqlSyntaxSupport.
 */
package com.torsalor.aquaeditor;

import app.ui.SqlEditorKit;
import app.ui.SqlResultsSettingsInitializer;
import app.ui.ScriptSyntax;

import javax.swing.text.Document;

import org.netbeans.editor.BaseDocument;
import org.netbeans.editor.Settings;
import org.netbeans.editor.Syntax;
import org.netbeans.editor.SyntaxSupport;
import org.netbeans.editor.ext.ExtSyntaxSupport;

public class SQLResultsKit
  extends SqlEditorKit
{
  static
  {
    // Runs once, when the class first loads. It registers the results settings and resets Settings
    // so that they are rebuilt with them.
    Settings.addInitializer(new SqlResultsSettingsInitializer(SQLResultsKit.class));
    Settings.reset();
  }

  @Override
  public String getContentType()
  {
    return "text/sql-results";
  }

  public Syntax createSyntax(Document document)
  {
    return new ScriptSyntax();
  }

  @Override
  public SyntaxSupport createSyntaxSupport(BaseDocument document)
  {
    return new ExtSyntaxSupport(document);
  }
}
