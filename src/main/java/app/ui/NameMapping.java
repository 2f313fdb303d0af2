/*
 * Holds the names and aliases collected for one kind of item, together with a position, a last
 * position and quoting settings. Aliases are stored upper-cased, each mapping to an array of
 * names. resolveAlias therefore matches an alias in any case, and reverseLookup finds the alias
 * that owns a name case-insensitively. A name with no alias passes through unchanged in both
 * directions.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Set;

public final class NameMapping
{
    // Kind
    private int kind;

    /**
     * Position exposed through getIndex and setIndex; reset sets it to 0.
     */
    private int index;
    private int lastIndex;
    private boolean quoted;
    private String quoteString;

    // Alias-to-names map
    private HashMap aliases = new HashMap();
    // Names
    private ArrayList names = new ArrayList();

    public NameMapping(int kind)
    {
        this.kind = kind;
        reset();
    }

    public final int getKind()
    {
        return kind;
    }

    private void reset()
    {
        index = 0;
        // -1 marks that no last position has been set.
        lastIndex = -1;
        quoted = false;
        aliases.clear();
        names.clear();
    }

    public final int getIndex()
    {
        return index;
    }

    public final void setIndex(int ix)
    {
        index = ix;
    }

    public final ArrayList getNames()
    {
        return names;
    }

    // Lookup names by alias
    public final String[] resolveAlias(String name)
    {
        // The alias is upper-cased to match the stored keys. An unknown alias returns a
        // one-element array holding the input as given.
        String[] values = (String[]) aliases.get(name.toUpperCase());
        if (values == null) {
            return new String[] { name };
        }
        return values;
    }

    public final String reverseLookup(String inName)
    {
        String value = inName;
        // HashMap iteration order is unspecified, so when a name appears under more than one
        // alias, any one of those aliases may be returned.
        search:
        for (String key : (Set<String>) aliases.keySet()) {
            for (String name : (String[]) aliases.get(key)) {
                if (!inName.equalsIgnoreCase(name)) continue;
                value = key;
                break search;
            }
        }
        return value;
    }

    public final void setLastIndex(int ix)
    {
        lastIndex = ix;
    }

    public final void addName(String name)
    {
        names.add(name);
    }

    public final void addNames(Collection names)
    {
        this.names.addAll(names);
    }

    public final void addAlias(String alias, String name)
    {
        HashMap hashMap = aliases;
        // Upper-casing the key makes later lookups case-insensitive, and a second add for the same
        // alias in any case replaces the earlier names.
        String string = alias.toUpperCase();
        String[] values = new String[] { name };
        hashMap.put(string, values);
    }

    public final void addAliases(String alias, ArrayList names)
    {
        // Copies the list into a new array, so later changes to the list do not alter the alias.
        // An empty list maps the alias to an empty array, which resolveAlias then returns instead
        // of the alias itself.
        String[] values = new String[names.size()];
        for (int i = 0; i < values.length; ++i) {
            values[i] = (String) names.get(i);
        }
        aliases.put(alias.toUpperCase(), values);
    }

    public final void setQuoted(boolean quoted)
    {
        this.quoted = quoted;
    }

    public final void setQuoteString(String qstr)
    {
        quoteString = qstr;
    }
}
