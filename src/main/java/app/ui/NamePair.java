package app.ui;

public final class NamePair {
    public String name1;
    public String name2;

    /**
     * caseSens is not stored; both names are kept exactly as passed.
     */
    public NamePair(boolean caseSens, String name1, String name2) {
        this.name1 = name1;
        this.name2 = name2;
    }
}
