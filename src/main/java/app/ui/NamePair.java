/*
 * Holds two names as public fields; the caseSens argument is not stored.
 */
package app.ui;

public final class NamePair {
    public String first;
    public String second;

    public NamePair(boolean caseSens, String name1, String name2) {
        this.first = name1;
        this.second = name2;
    }
}
