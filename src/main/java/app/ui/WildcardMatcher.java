/*
 * Turns a wildcard pattern into a regular expression once, at construction, and tests whole
 * strings against it.
 */
package app.ui;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class WildcardMatcher
{

    public Pattern pattern;

    public WildcardMatcher(String wc)
    {
        if(wc == null)
        {
            throw new IllegalArgumentException();
        } else
        {
            compilePattern(wc);
            return;
        }
    }

    private void compilePattern(String original)
    {
        int i = 0;
        int j = original.length();
        StringBuffer output = new StringBuffer();
        do
        {
            if(i >= j)
                break;
            char ch = original.charAt(i++);
            switch(ch)
            {
            // '*' matches any run of characters, including none.
            case 42: // '*'
                output.append(".*");
                break;

            // '?' becomes ".?", so it matches zero or one character: "a?c" matches both "ac" and
            // "abc".
            case 63: // '?'
                output.append(".?");
                break;

            // A backslash and the character after it are copied together, so "\*" stays a regex
            // escape and matches a literal star; a lone trailing backslash is copied alone and
            // Pattern.compile then throws PatternSyntaxException.
            case 92: // '\\'
                if(i >= j)
                {
                    output.append(ch);
                    break;
                }
                char next = original.charAt(i);
                i++;
                output.append(ch);
                output.append(next);
                break;

            default:
                // Other characters are copied unchanged, so regex metacharacters keep their regex
                // meaning: "a.b" also matches "axb".
                output.append(ch);
                break;
            }
        } while(true);
        pattern = Pattern.compile(output.toString());
    }

    public final boolean matches(String input)
    {
        // A null input never matches.
        if(input == null)
            return false;
        Matcher m = pattern.matcher(input);
        // matches() requires the whole input to fit, so "ab*" matches "abc" but not "xabc".
        return m.matches();
    }
}
