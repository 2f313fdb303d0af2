/*
 * Supplies editor settings for the SQL results token context. It gives token colorings for the
 * base kit and, for the kit class passed to the constructor, registers the token context and a
 * Java identifier acceptor. The colorings live in static fields shared by every instance, and the
 * static setters replace the keyword and comment colorings with bold variants in a chosen colour.
 * A static enabled flag switches all tokens to the identifier coloring.
 */
package app.ui;

import java.awt.Color;
import java.awt.Font;
import java.util.Map;

import org.netbeans.editor.AcceptorFactory;
import org.netbeans.editor.BaseKit;
import org.netbeans.editor.Coloring;
import org.netbeans.editor.Settings.AbstractInitializer;
import org.netbeans.editor.SettingsDefaults;
import org.netbeans.editor.SettingsUtil;
import org.netbeans.editor.TokenCategory;
import org.netbeans.editor.TokenContext;
import org.netbeans.editor.TokenContextPath;

public final class SqlResultsSettingsInitializer
    extends AbstractInitializer
{
    /**
     * When false, every token category gets identifierColoring.
     */
    private static boolean enabled = true;
    /**
     * Bold form of the editor's default font, used by the keyword and comment setters.
     */
    private static Font boldFont =
        SettingsDefaults.defaultFont.deriveFont(Font.BOLD);

    static
    {
        SettingsDefaults.defaultFont.deriveFont(Font.ITALIC);
    }

    /**
     * Black text with no font or background given.
     */
    private static Coloring defaultColoring =
        new Coloring(null, Color.BLACK, null);
    private static Coloring keywordColoring =
        new Coloring(null, 2, Color.BLUE, null);
    private static Coloring commentColoring =
        new Coloring(null, 2, Color.RED, null);
    private static Coloring identifierColoring =
        new Coloring(null, 2, Color.black, null);

    /**
     * Kit class that receives the token context and the identifier acceptor.
     */
    private final Class targetClass;

    public SqlResultsSettingsInitializer(Class targetClass)
    {
        super("sqlresults-settings-initializer");
        this.targetClass = targetClass;
    }

    /**
     * The two checks are independent, so BaseKit gets the colorings, targetClass gets the context
     * setup, and a kit matching both gets both.
     */
    public void updateSettingsMap(Class kitClass, Map settingsMap)
    {
        if (kitClass == BaseKit.class)
        {
            new SettingsUtil.TokenColoringInitializer(
                    SqlResultsTokenContext.instance)
            {
                public Object getTokenColoring(TokenContextPath tokenContextPath,
                    TokenCategory tokenIDOrCategory,
                    boolean printingSet)
                {
                    // Read on each lookup, so the flag's value at evaluation time decides.
                    if (!enabled)
                    {
                        return identifierColoring;
                    }
                    else if (!printingSet)
                    {
                        // For screen colorings, IDs 1 and 2 share the default coloring, 3 maps to
                        // keywords, 4 to comments and any other ID to null.
                        switch (tokenIDOrCategory.getNumericID())
                        {
                        case 1:
                        case 2:
                            return defaultColoring;
                        case 3:
                            return keywordColoring;
                        case 4:
                            return commentColoring;
                        default:
                            return null;
                        }
                    }

                    tokenIDOrCategory.getNumericID();

                    // Print colorings always go to the library's default print evaluator.
                    return SettingsUtil.defaultPrintColoringEvaluator;
                }
            }.updateSettingsMap(kitClass, settingsMap);
        }
        if (kitClass == targetClass)
        {
            // Register the token context
            SettingsUtil.updateListSetting(settingsMap, 
            "token-context-list",
            new TokenContext[]
                {
                    SqlResultsTokenContext.instance
                });
            // Set identifier acceptor to standard java identifier acceptor
            settingsMap.put("identifier-acceptor",
                AcceptorFactory.JAVA_IDENTIFIER);
        }
    }

    public static void setEnabled(boolean flag)
    {
        enabled = flag;
    }

    /**
     * Replaces the keyword coloring with a new bold one in the given colour; the old object is not
     * modified.
     */
    public static void setKeywordColor(Color color)
    {
        keywordColoring = new Coloring(
                boldFont, 2, color, null);
    }

    /**
     * Replaces the comment coloring with a new bold one in the given colour, like setKeywordColor.
     */
    public static void setCommentColor(Color color)
    {
        commentColoring = new Coloring(
                boldFont, 2, color, null);
    }

    public static boolean isEnabled()
    {
        return enabled;
    }

    public static Coloring getIdentifierColoring()
    {
        return identifierColoring;
    }

    public static Coloring getDefaultColoring()
    {
        return defaultColoring;
    }

    public static Coloring getKeywordColoring()
    {
        return keywordColoring;
    }

    public static Coloring getCommentColoring()
    {
        return commentColoring;
    }
}
