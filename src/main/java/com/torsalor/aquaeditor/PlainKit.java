/*
 * Editor kit for unformatted text. It reports the text/plain type, tokenizes with PlainSyntax, and
 * uses the generic ExtSyntaxSupport. Unlike the SQL kits, it registers no settings initializer.
 */
package com.torsalor.aquaeditor;

import javax.swing.text.Document;

import org.netbeans.editor.BaseDocument;
import org.netbeans.editor.Syntax;
import org.netbeans.editor.SyntaxSupport;
import org.netbeans.editor.ext.ExtKit;
import org.netbeans.editor.ext.ExtSyntaxSupport;
import org.netbeans.editor.ext.plain.PlainSyntax;

public class PlainKit
  extends ExtKit
{
  @Override
  public String getContentType()
  {
    return "text/plain";
  }

  public Syntax createSyntax(Document document)
  {
    return new PlainSyntax();
  }

  public SyntaxSupport createSyntaxSupport(BaseDocument document)
  {
    return new ExtSyntaxSupport(document);
  }
}
