/*
 * Maps SQL token categories to the colorings held by SqlStdSettingsInitializer whenever the editor
 * settings for BaseKit are built.
 */
package app.ui;

import org.netbeans.editor.SettingsUtil;
import org.netbeans.editor.TokenCategory;
import org.netbeans.editor.TokenContextPath;

public final class SqlStdTokenColoringInitializer extends SettingsUtil.TokenColoringInitializer
{

    public SqlStdTokenColoringInitializer()
    {
        super(SqlTokenContext.INSTANCE);
    }

    /**
     * For screen colors, the category's numeric ID picks the coloring: ID 7 gives the keyword
     * coloring, IDs 3 to 5 share the type coloring, and IDs outside 1 to 14 give null. Printing
     * ignores the category and returns the default print coloring evaluator.
     */
    public final Object getTokenColoring(TokenContextPath tokencontextpath, TokenCategory tokencategory, boolean printing)
    {
        // With coloring disabled every token uses the same coloring
        if(!SqlStdSettingsInitializer.isColoringEnabled())
            return SqlStdSettingsInitializer.getErrorColoring();
        // The shared coloring is errorColoring, black by default. It also applies when printing,
        // because this check comes first.
        if(!printing)
        {
            switch(tokencategory.getNumericID())
            {
            case 1:
                return SqlStdSettingsInitializer.getPlainColoring();
            case 2:
                return SqlStdSettingsInitializer.getPlainColoring();
            case 3:
                return SqlStdSettingsInitializer.getTypeColoring();
            case 4:
                return SqlStdSettingsInitializer.getTypeColoring();
            case 5:
                return SqlStdSettingsInitializer.getTypeColoring();
            case 6:
                return SqlStdSettingsInitializer.getCommentColoring();
            case 7:
                return SqlStdSettingsInitializer.getKeywordColoring();
            case 8:
                return SqlStdSettingsInitializer.getStringColoring();
            case 9:
                return SqlStdSettingsInitializer.getNumberColoring();
            case 10:
                return SqlStdSettingsInitializer.getOperatorColoring();
            case 11:
                return SqlStdSettingsInitializer.getIdentifierColoring();
            case 12:
                return SqlStdSettingsInitializer.getSpecialColoring();
            case 13:
                return SqlStdSettingsInitializer.getSpecialTextColoring();
            case 14:
                return SqlStdSettingsInitializer.getTextColoring();
            default:
                return null;
            }
        }
        tokencategory.getNumericID();
        return SettingsUtil.defaultPrintColoringEvaluator;
    }
}
