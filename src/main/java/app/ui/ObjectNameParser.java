package app.ui;

import java.util.ArrayList;

/**
 * Parses one SQL statement (setIndent) and answers what the parse found: the names it refers to,
 * and the depth of the name at the caret. Also splits a qualified object name into its parts.
 */
public abstract class ObjectNameParser {

    /** Parses text; currentIndex is the caret offset within it. */
    public abstract void setIndent(String text, int currentIndex);

    /** The nesting depth of the name at the caret. */
    public abstract int getDepth();

    /** The names the parsed statement refers to. */
    public abstract ArrayList getChildren();

    /** The name an alias or name stands for. */
    public abstract String formatName(String name);

    /** The parts of the name an alias or name stands for. */
    public abstract String[] toNameArray(String name);

    /** The alias under which a name is used. */
    public abstract String escapeName(String name);

    /**
     * Splits catalog.owner.object into its parts, last part first: "TEMPDB.DBA.TAB", "TEMPDB..TAB"
     * and "DBA.TAB" all give object TAB. Dots inside "quoted" or [bracketed] parts do not split,
     * and the quotes or brackets are removed. Missing parts are left empty.
     */
    public static void parseQualifiedName(String name, StringBuffer objectName, StringBuffer ownerName, StringBuffer catalogName) {
        if (name == null)
            return;
        ArrayList parts = new ArrayList();
        StringBuffer part = new StringBuffer();
        char close = 0;
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (close != 0) {
                if (c == close)
                    close = 0;
                else
                    part.append(c);
            }
            else if (c == '"')
                close = '"';
            else if (c == '[')
                close = ']';
            else if (c == '.') {
                parts.add(part.toString().trim());
                part = new StringBuffer();
            }
            else
                part.append(c);
        }
        parts.add(part.toString().trim());

        int n = parts.size();
        objectName.append((String) parts.get(n - 1));
        if (n >= 2)
            ownerName.append((String) parts.get(n - 2));
        if (n >= 3)
            catalogName.append((String) parts.get(n - 3));
    }
}
