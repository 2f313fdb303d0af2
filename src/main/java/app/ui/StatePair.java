/*
 * Holds two int states in which -1 means not set; the boolean constructor maps true to 1 and false
 * to 0.
 */
package app.ui;

final public class StatePair
{
    public int start = -1;
    public int end = -1;


    public StatePair()
    {
    }


    public StatePair(int start, int end)
    {
        this.start = start;
        this.end = end;
    }


    public StatePair(boolean start, boolean end)
    {
        this.start = (start ? 1 : 0);
        this.end = (end ? 1 : 0);
    }


    /**
     * True only for exactly 1, so -1, 0 and 5 all read as unset.
     */
    public final boolean isStartSet()
    {
        return (start == 1 ? true : false);
    }
}
