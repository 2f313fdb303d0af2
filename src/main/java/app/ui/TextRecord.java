/*
 * Holds four optional strings, each null until set.
 */
package app.ui;

public final class TextRecord {
    public String first = null;
    public String second = null;
    public String third = null;
    public String fourth = null;
}
