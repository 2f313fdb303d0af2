/*
 * Turns the gap between two millisecond values into text such as "1h 2m 5s ". A long version and a
 * double version run the same steps, and the double one prints each part through the shared
 * whole-number format.
 */
package app.ui;

import java.text.DecimalFormat;

public final class DurationFormatter {
  /**
   * The pattern ###0 prints no decimals and no grouping, so each double part shows as a whole
   * number, e.g. 250.6 ms prints as "251ms ".
   */
  private static final DecimalFormat formatter = new DecimalFormat("###0");

  // Formats the time between two millisecond values as hours, minutes and seconds;
  // spans under a second are shown in milliseconds.
  public static String formatDuration(long startMs, long endMs) {
    long hours = 0L;
    long minutes = 0L;
    long seconds = 0L;
    long elapsed = endMs - startMs;
    long wholeMs;
    // Only whole seconds are split into units, because the part below 1000 ms is dropped, e.g.
    // 61500 ms gives 61 s, which becomes 1 m and 1 s. A zero or negative gap leaves every unit at
    // zero.
    if (elapsed > 0L && (wholeMs = elapsed - elapsed % 1000L) > 0L) {
      long totalSeconds = wholeMs / 1000L;
      seconds = totalSeconds % 60L;
      long remainder = totalSeconds - seconds;
      if (remainder > 0L) {
        long totalMinutes = remainder / 60L;
        minutes = totalMinutes % 60L;
        remainder = totalMinutes - minutes;
        if (remainder > 0L) {
          hours = remainder / 60L;
        }
      }
    }
    boolean started = false;
    String str = "";
    if (hours > 0L) {
      str = str + hours + "h ";
      started = true;
    } 
    // Once a larger unit is printed, the smaller ones follow even when zero, so 3600000 ms gives
    // "1h 0m 0s ".
    if (minutes > 0L || started) {
      str = str + minutes + "m ";
      started = true;
    } 
    if (seconds > 0L || started) {
      str = str + seconds + "s ";
    } 
    // Milliseconds are printed only for gaps under one second, including zero and negative ones,
    // e.g. 250 gives "250ms ". The result always ends with a space.
    if (elapsed < 1000L) {
      str = str + elapsed + "ms ";
    } 
    return str;
  }

  public static String formatDuration(double startMs, double endMs) {
    double hours = 0.0D;
    double minutes = 0.0D;
    double seconds = 0.0D;
    double elapsed = endMs - startMs;
    double wholeMs;
    // The % operator works on doubles here too, so 1500.7 ms keeps 1000 whole ms and gives 1 s. As
    // in the long version, the fraction of a second is dropped.
    if (elapsed > 0.0D && (wholeMs = elapsed - elapsed % 1000.0D) > 0.0D) {
      double totalSeconds = wholeMs / 1000.0D;
      seconds = totalSeconds % 60.0D;
      double remainder = totalSeconds - seconds;
      if (remainder > 0.0D) {
        double totalMinutes = remainder / 60.0D;
        minutes = totalMinutes % 60.0D;
        remainder = totalMinutes - minutes;
        if (remainder > 0.0D) {
          hours = remainder / 60.0D;
        }
      }
    }
    boolean started = false;
    String str = "";
    if (hours > 0.0D) {
      str = str + formatter.format(hours) + "h ";
      started = true;
    } 
    if (minutes > 0.0D || started) {
      str = str + formatter.format(minutes) + "m ";
      started = true;
    } 
    if (seconds > 0.0D || started) {
      str = str + formatter.format(seconds) + "s ";
    } 
    if (elapsed < 1000.0D) {
      str = str + formatter.format(elapsed) + "ms ";
    } 
    return str;
  }
}
