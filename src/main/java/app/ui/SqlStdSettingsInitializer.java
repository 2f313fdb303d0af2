/*
 * Supplies SQL editor settings to the NetBeans editor settings system and keeps the shared token
 * colorings in static fields. For BaseKit it delegates to SqlStdTokenColoringInitializer, which
 * reads these colorings through the static getters. For the kit class given at construction it
 * registers the SQL token context and the Java identifier acceptor. The static setters replace
 * individual colorings at runtime, and the static block sets the defaults once the fonts exist.
 * Because all coloring state is static, every instance shares it.
 */
package app.ui;

import java.awt.Color;
import java.awt.Font;
import java.util.Map;

import org.netbeans.editor.AcceptorFactory;
import org.netbeans.editor.BaseKit;
import org.netbeans.editor.Coloring;
import org.netbeans.editor.Settings;
import org.netbeans.editor.SettingsDefaults;
import org.netbeans.editor.SettingsUtil;
import org.netbeans.editor.TokenContext;

public final class SqlStdSettingsInitializer extends Settings.AbstractInitializer
{

    /**
     * Apart from BaseKit, this stored kit class is the only one updateSettingsMap acts on.
     */
    public SqlStdSettingsInitializer(Class sqlKitClass)
    {
        super("sqlstd-settings-initializer");
        kitClass = sqlKitClass;
    }

    /**
     * Called by the settings system for each kit class. Any class other than BaseKit and the
     * stored kit leaves the map unchanged, and if the stored kit is BaseKit itself, both branches
     * apply.
     */
    public final void updateSettingsMap(Class settingsKitClass, Map map)
    {
        if(settingsKitClass == BaseKit.class)
            (new SqlStdTokenColoringInitializer()).updateSettingsMap(settingsKitClass, map);
        if(settingsKitClass == kitClass)
        {
            SettingsUtil.updateListSetting(map, "token-context-list", new TokenContext[] {
                SqlTokenContext.INSTANCE
            });
            map.put("identifier-acceptor", AcceptorFactory.JAVA_IDENTIFIER);
        }
    }

    public static void setColoringEnabled(boolean flag)
    {
        coloringEnabled = flag;
    }

    /**
     * Each setter from here through setIdentifierColor builds a new Coloring with the bold font,
     * the given foreground and no background, and replaces what the matching getter returns.
     */
    public static void setKeywordColor(Color color)
    {
        keywordColoring = new Coloring(boldFont, 2, color, null);
    }

    public static void setStringColor(Color color)
    {
        stringColoring = new Coloring(boldFont, 2, color, null);
    }

    public static void setNumberColor(Color color)
    {
        numberColoring = new Coloring(boldFont, 2, color, null);
    }

    public static void setOperatorColor(Color color)
    {
        operatorColoring = new Coloring(boldFont, 2, color, null);
    }

    public static void setIdentifierColor(Color color)
    {
        identifierColoring = new Coloring(boldFont, 2, color, null);
    }

    /**
     * Replaces typeColoring, the value getTypeColoring returns, using the italic font.
     * commentColoring is final and has no setter.
     */
    public static void setCommentColor(Color color)
    {
        typeColoring = new Coloring(italicFont, 2, color, null);
    }

    /**
     * Replaces the coloring returned by getSpecialColoring, with no font of its own. errorColoring
     * is assigned only in the static block.
     */
    public static void setErrorColor(Color color)
    {
        specialColoring = new Coloring(null, 2, color, null);
    }

    public static void setSpecialColor(Color color)
    {
        specialTextColoring = new Coloring(null, 2, color, null);
    }

    public static void setTextColor(Color color)
    {
        textColoring = new Coloring(null, 2, color, null);
    }

    /**
     * SqlStdTokenColoringInitializer checks this first; when it is false, every token gets
     * getErrorColoring.
     */
    public static boolean isColoringEnabled()
    {
        return coloringEnabled;
    }

    public static Coloring getErrorColoring()
    {
        return errorColoring;
    }

    public static Coloring getPlainColoring()
    {
        return plainColoring;
    }

    public static Coloring getTypeColoring()
    {
        return typeColoring;
    }

    public static Coloring getCommentColoring()
    {
        return commentColoring;
    }

    public static Coloring getKeywordColoring()
    {
        return keywordColoring;
    }

    public static Coloring getStringColoring()
    {
        return stringColoring;
    }

    public static Coloring getNumberColoring()
    {
        return numberColoring;
    }

    public static Coloring getOperatorColoring()
    {
        return operatorColoring;
    }

    public static Coloring getIdentifierColoring()
    {
        return identifierColoring;
    }

    public static Coloring getSpecialColoring()
    {
        return specialColoring;
    }

    public static Coloring getSpecialTextColoring()
    {
        return specialTextColoring;
    }

    public static Coloring getTextColoring()
    {
        return textColoring;
    }

    /**
     * Defaults to true, so token colors apply until setColoringEnabled(false) is called.
     */
    private static boolean coloringEnabled = true;
    private final Class kitClass;
    /**
     * These fields must stay above commentColoring and the static block, since static
     * initializers run in textual order.
     */
    private static Font boldFont = SettingsDefaults.defaultFont.deriveFont(Font.BOLD);
    private static Font italicFont = SettingsDefaults.defaultFont.deriveFont(Font.ITALIC);
    private static final Coloring commentColoring = new Coloring(boldFont, 2, new Color(70, 177, 59), null);
    private static Coloring plainColoring;
    private static Coloring typeColoring;
    private static Coloring keywordColoring;
    private static Coloring stringColoring;
    private static Coloring numberColoring;
    private static Coloring operatorColoring;
    private static Coloring identifierColoring;
    private static Coloring specialColoring;
    private static Coloring specialTextColoring;
    private static Coloring errorColoring;
    private static Coloring textColoring;

    /**
     * Runs after the font fields and commentColoring are initialized. For example, keywords
     * default to bold blue and numbers to bold RGB 128, 0, 255, until a setter replaces them.
     */
    static 
    {
        plainColoring = new Coloring(null, Color.black, null);
        keywordColoring = new Coloring(boldFont, 2, Color.blue, null);
        stringColoring = new Coloring(boldFont, 2, Color.blue, null);
        numberColoring = new Coloring(boldFont, 2, new Color(128,0,255), null);
        operatorColoring = new Coloring(boldFont, 2, new Color(0,155,55), null);
        identifierColoring = new Coloring(boldFont, 2, new Color(0,155,55), null);
        typeColoring = new Coloring(italicFont, 2, Color.gray, null);
        specialColoring = new Coloring(null, 2, Color.red, null);
        specialTextColoring = new Coloring(null, 2, Color.magenta, null);
        new Coloring(null, null, null);
        errorColoring = new Coloring(null, 2, Color.black, null);
        textColoring = new Coloring(boldFont, 2, new Color(0,102,204), null);
    }
}
