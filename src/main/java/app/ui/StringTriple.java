package app.ui;

/**
 * Three strings carried together, e.g. an open cursor's load time, user and statement text.
 */
public final class StringTriple
{
    public String first;
    public String second;
    public String third;
}
