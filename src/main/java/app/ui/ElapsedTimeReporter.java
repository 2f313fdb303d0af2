/*
 * Background thread that, once a second until interrupted, sends the FlagListener the time since a
 * given start as text such as [Time: 1h 2m 5s ]. Each tick sleeps first, so the first report comes
 * about a second after start. An interrupt ends the loop, but only after one last report.
 */
package app.ui;

public final class ElapsedTimeReporter extends Thread
{

    private FlagListener logger;
    private long startMillis;

    public ElapsedTimeReporter(FlagListener listener, long startTime)
    {
        logger = null;
        startMillis = 0L;
        logger = listener;
        startMillis = startTime;
    }

    @Override
    public final void run()
    {
        boolean running = true;
        long hours = 0L;
        long minutes = 0L;
        long seconds = 0L;
        long spare = 0L;
        while(running)
        {
            try
            {
                Thread.sleep(1000L);
            }
            catch(InterruptedException interruptedexception)
            {
                running = false;
            }
            long elapsed = System.currentTimeMillis() - startMillis;
            // Split the elapsed time into hours, minutes and seconds
            if(elapsed > 0L)
            {
                // Drops the sub-second part, then peels off units. For example, 3725400 ms gives
                // 3725 s, seconds 5, then 62 minutes, minutes 2, then hours 1.
                long remaining = elapsed - elapsed % 1000L;
                if(remaining > 0L)
                {
                    seconds = (remaining /= 1000L) % 60L;
                    remaining -= seconds;
                    if(remaining > 0L)
                    {
                        minutes = (remaining /= 60L) % 60L;
                        remaining -= minutes;
                        if(remaining > 0L)
                            hours = remaining / 60L;
                    }
                }
            }
            boolean hasHigherUnit = false;
            String text = "";
            if(hours > 0L)
            {
                text = (new StringBuilder()).append(text).append(hours).append("h ").toString();
                hasHigherUnit = true;
            }
            // Once a larger unit is shown, smaller ones are shown even when zero, as in 1h 0m 3s.
            if(minutes > 0L || hasHigherUnit)
            {
                text = (new StringBuilder()).append(text).append(minutes).append("m ").toString();
                hasHigherUnit = true;
            }
            if(seconds > 0L || hasHigherUnit)
                text = (new StringBuilder()).append(text).append(seconds).append("s ").toString();
            // Below one second only milliseconds are given.
            if(elapsed < 1000L)
                text = (new StringBuilder()).append(text).append(elapsed).append("ms ").toString();
            logger.onValueChanged((new StringBuilder()).append("[Time: ").append(text).append("]").toString(), true);
        }

    }
}
