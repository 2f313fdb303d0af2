package app.ui;

import java.util.Date;

/**
 *	Holder of timespans.
 */
public final class TimeSpan
{
	public long days, hours, minutes;
	public TimeSpan() {}

	public TimeSpan(Date then, Date now)
	{
		// If now is before then, the difference is negative. Java's % keeps the sign, so every
		// field comes out negative.
		long ndiff = now.getTime() - then.getTime();
		splitMillis(ndiff);
		return;
	}

	/**
	 *	Splits milliseconds into days, hours and minutes.
	 *
	 *	Milliseconds  	
	 *	Days			 86400000
	 *	Hours			  3600000
	 *	Minutes			    60000
	 */
	private void splitMillis(long ndiff)
	{
		// For example, 90061000 ms gives 1 day, 1 hour and 1 minute. The remaining seconds are
		// discarded.
		long rest = (ndiff % 86400000);
		days = (ndiff - rest) / 86400000;
		ndiff = rest;
		
		rest = (ndiff % 3600000);
		hours = (ndiff - rest) / 3600000;
		ndiff = rest;
		
		rest = (ndiff % 60000);
		minutes = (ndiff - rest) / 60000;

		return;
	}	
}
