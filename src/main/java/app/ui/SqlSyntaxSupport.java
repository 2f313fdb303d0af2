/*
 * Decides, for each typed character, what the SQL editor's completion popup should do. While
 * hidden, it opens only after a trigger character or after a space that follows a listed keyword
 * or operator. While shown, it is popped up, hidden or refreshed depending on the character.
 */
package app.ui;

import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

import org.netbeans.editor.BaseDocument;
import org.netbeans.editor.ext.Completion;
import org.netbeans.editor.ext.ExtSyntaxSupport;
import org.netbeans.editor.ext.ExtUtilities;

public final class SqlSyntaxSupport extends ExtSyntaxSupport {

    public SqlSyntaxSupport(BaseDocument doc) {
        super(doc);
    }

    @Override
    public final int checkCompletion(JTextComponent target, String insertTyped, boolean visible) {
        String text; int dot;
        if (!visible) {
            dot = target.getCaret().getDot();
            // Only the first character of insertTyped is examined; backspace, dot, comma and open
            // parenthesis always open the popup.
            switch(insertTyped.charAt(0)) {
            case '\b':
            case '.':
            case ',':
            case '(':
                return COMPLETION_POPUP;
            case ' ':
                BaseDocument doc = (BaseDocument) target.getDocument();
                // With fewer than two characters before the caret there is nothing to match, so
                // completion is cancelled.
                if (dot < 2) break;
                // look at the last few characters typed before the caret
                int p1 = Math.max(dot - 9, 0);
                try {
                    text = doc.getText(p1, dot - p1).toUpperCase();
                    // Matching is by suffix only, so any word ending in a listed one counts too:
                    // "UNION " ends with "ON " and opens the popup.
                    if (text.endsWith("FROM ")) return COMPLETION_POPUP;
                    if (text.endsWith("DISTINCT ")) return COMPLETION_POPUP;
                    if (text.endsWith("SELECT ")) return COMPLETION_POPUP;
                    if (text.endsWith("UPDATE ")) return COMPLETION_POPUP;
                    if (text.endsWith("INTO ")) return COMPLETION_POPUP;
                    if (text.endsWith("TABLE ")) return COMPLETION_POPUP;
                    if (text.endsWith("WHERE ")) return COMPLETION_POPUP;
                    if (text.endsWith("AND ")) return COMPLETION_POPUP;
                    if (text.endsWith("ON ")) return COMPLETION_POPUP;
                    if (text.endsWith("JOIN ")) return COMPLETION_POPUP;
                    if (text.endsWith("OR ")) return COMPLETION_POPUP;
                    if (text.endsWith("SET ")) return COMPLETION_POPUP;
                    if (text.endsWith("BY ")) return COMPLETION_POPUP;
                    if (text.endsWith(", ")) return COMPLETION_POPUP;
                    if (text.endsWith(",")) return COMPLETION_POPUP;
                    if (text.endsWith("( ")) return COMPLETION_POPUP;
                    if (text.endsWith("(")) return COMPLETION_POPUP;
                    if (text.endsWith("= ")) return COMPLETION_POPUP;
                    if (text.endsWith("=")) return COMPLETION_POPUP;
                    if (text.endsWith("> ")) return COMPLETION_POPUP;
                    if (text.endsWith(">")) return COMPLETION_POPUP;
                    if (text.endsWith("< ")) return COMPLETION_POPUP;
                    if (text.endsWith("<")) return COMPLETION_POPUP;
                } catch(BadLocationException e) {
                }
                // A failed read also ends here and leads to cancellation.
                break;
            default:
                break;
            }
            return COMPLETION_CANCEL;

        } else
        switch(insertTyped.charAt(0)) {
        case '\b':
            return COMPLETION_POPUP;
        case '\t':
            // Tab hides the popup when the last completion result has exactly one item, and
            // refreshes it otherwise.
            Completion c = ExtUtilities.getCompletion(target);
            if (c.getLastResult().getData().size() == 1) {
                return COMPLETION_HIDE;
            } else {
                return COMPLETION_POST_REFRESH;
            }
        // These terminators close the popup; any other character refreshes it.
        case ';':
        case ')':
        case '=':
            return COMPLETION_HIDE;
        default:
            return COMPLETION_POST_REFRESH;
        }
    }
}
