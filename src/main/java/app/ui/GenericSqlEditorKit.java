/*
 * Generic-dialect SQL editor kit that reports the text/sql-generic content type and creates a
 * generic lexer and SQL syntax support for each document.
 */
package app.ui;

import javax.swing.text.Document;

import org.netbeans.editor.BaseDocument;
import org.netbeans.editor.Settings;
import org.netbeans.editor.Syntax;
import org.netbeans.editor.SyntaxSupport;

public final class GenericSqlEditorKit
extends SqlEditorKit
{
   // Static Initializer
   static
   {
      // Runs once at class load; the reset after the registration makes the new initializer's
      // settings take effect.
      Settings.addInitializer(new SqlStdSettingsInitializer(GenericSqlEditorKit.class));
      Settings.reset();
   }
	
	@Override
	public final String getContentType()
	{ 
		return "text/sql-generic"; 
	}
	
	public final Syntax createSyntax(Document doc)
	{
		return new GenericSqlSyntax();
	}
	
   @Override
   public final SyntaxSupport createSyntaxSupport(BaseDocument doc)
   {
      return new SqlSyntaxSupport(doc);
   }

}
