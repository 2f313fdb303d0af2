package app.ui;

/**
 * Sort direction of an index column, as an int code.
 */
public final class SortOrder {
    public static final int ASCENDING = 0;
    public static final int DESCENDING = 1;
}
