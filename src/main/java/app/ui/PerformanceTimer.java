/*
 * Measures wall-clock milliseconds between start and stop, and prints the span with a timestamp to
 * standard output when enabled.
 */
package app.ui;

import java.sql.Date;
import java.text.DateFormat;
import java.util.Locale;

final public class PerformanceTimer
{
    private boolean enabled = true;
    private long startTime = 0L;
    private long stopTime = 0L;


    /**
     * Constructor - specifies whether or not logElapsed() should fire.
     */
    public PerformanceTimer(boolean enabled)
    {
        this.enabled = enabled;
    }


    /**
     * Leaves enabled at its default of true, so logging is on.
     */
    public PerformanceTimer()
    {
    }


    public final void start()
    {
        startTime = System.currentTimeMillis();
    }


    /**
     * Returns the elapsed milliseconds; for example, a start at 1000 and a stop at 1250 give 250.
     */
    public final long stop()
    {
        stopTime = System.currentTimeMillis();
        return (stopTime - startTime);
    }


    /**
     * Prints the span recorded by the last stop, so stop must be called first; otherwise the
     * earlier stopTime is used, which is 0 before any stop.
     */
    public final void logElapsed(String label)
    {
        if (enabled)
        {
            DateFormat timeFormat = DateFormats.getTimeFormat(Locale.getDefault());

            System.out.print("PERFORMANCE: ");
            System.out.print(timeFormat.format(new Date(System.currentTimeMillis())));
            System.out.print(" : ");
            System.out.print(label);
            System.out.print(": ");
            System.out.print((stopTime - startTime));
            System.out.print(" m/s");
            System.out.println("");
        }
    }
}
