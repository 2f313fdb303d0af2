/*
 * Editor kit that gives documents HTML syntax and syntax support from the NetBeans editor library.
 * The static block registers HTML settings for this kit class once, when the class loads and
 * before any instance exists. Each kit then makes a new HTMLSyntax per document and a support
 * object bound to that document.
 */
package app.ui;

import javax.swing.text.Document;

import org.netbeans.editor.BaseDocument;
import org.netbeans.editor.Settings;
import org.netbeans.editor.Syntax;
import org.netbeans.editor.SyntaxSupport;
import org.netbeans.editor.ext.ExtKit;
import org.netbeans.editor.ext.html.HTMLSettingsInitializer;
import org.netbeans.editor.ext.html.HTMLSyntax;
import org.netbeans.editor.ext.html.HTMLSyntaxSupport;
import org.netbeans.editor.ext.html.dtd.Registry;

public final class HtmlKit extends ExtKit
{
    public HtmlKit() {
        // Looks up the HTML 4.01 Transitional DTD in the registry; the returned value is not kept.
        Registry.getDTD("-//W3C//DTD HTML 4.01 Transitional//EN", null);
    }

    static { 
        Settings.addInitializer(new HTMLSettingsInitializer(HtmlKit.class));
        Settings.reset();
    }
    
    public Syntax createSyntax(Document doc) {
        return new HTMLSyntax();
    }

    public SyntaxSupport createSyntaxSupport(BaseDocument doc) {
        return new HTMLSyntaxSupport(doc);
    }
    
    @Override
    public String getContentType() {
        return "text/html";
    }
   
}
