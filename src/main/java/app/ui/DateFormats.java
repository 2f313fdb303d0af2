/*
 * Builds the shared date, time, date-time and number formats once, when the class loads, from the
 * default locale's short styles. fixPattern widens the patterns before they are stored, and the
 * getters hand out those stored instances. Small platform checks decide whether a mouse event
 * opens a popup menu.
 */
package app.ui;

import java.awt.event.MouseEvent;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Properties;

/**
 * A collection of date formats used when converting dates and numbers.
 */
public final class DateFormats
{

  private static final DecimalFormat numberFormat;
  private static final DateFormat dateFormat;
  private static final DateFormat timeFormat;
  private static final DateFormat dateTimeFormat;

  /**
   * Looks for MAC anywhere in the upper-cased os.name; if the property is absent it falls back to
   * Windows, so the answer is false.
   */
  public static boolean isMac()
  {
    boolean yes;
    Properties props;
    String osName;
    String osName2;

    yes = false;

    props = System.getProperties();

    osName = props.getProperty("os.name", "Windows");

    osName2 = osName.toUpperCase();

    if (osName2.indexOf("MAC") != -1)
    {
      yes = true;
    }

    return yes;
  }

  /**
   * Same test with WIN; if os.name is absent it falls back to Unix, which gives false.
   */
  public static boolean isWindows()
  {
    boolean yes;
    Properties props;
    String osName;
    String osName2;

    yes = false;

    props = System.getProperties();

    osName = props.getProperty("os.name", "Unix");

    osName2 = osName.toUpperCase();

    if (osName2.indexOf("WIN") != -1)
    {
      yes = true;
    }

    return yes;
  }

  // Returns true if the mouse event would trigger a popup in the current
  // environment.
  public static boolean isPopupEvent(MouseEvent event)
  {
    if (event.isPopupTrigger())
      return true;

    if (event.isMetaDown())
      return true;

    // On Mac a control-click also counts as a popup request, besides the platform trigger and the
    // meta key.
    if (DateFormats.isMac())
    {
      if (event.isControlDown())
        return true;
    }

    return false;
  }

  private static DateFormat fixPattern(SimpleDateFormat s, boolean time)
  {
    // Guarantee a four-digit year, and seconds in time patterns.

    DateFormat sdf;
    String pattern;

    sdf = s;
    if (s == null)
      return sdf;

    pattern = s.toPattern();
    // Example: the short date pattern M/d/yy becomes M/d/yyyy, and a pattern that already holds
    // yyyy is left alone.
    if (pattern.indexOf("yyyy") == -1 && pattern.indexOf("yy") != -1)
    {
      pattern = pattern.replaceFirst("yy", "yyyy");
    }

    if (time)
    {
      // Example: h:mm a becomes h:mm:ss a; only the first mm is widened.
      if (pattern.indexOf("ss") == -1 && pattern.indexOf("mm") != -1)
      {
        pattern = pattern.replaceFirst("mm", "mm:ss");
      }
    }

    sdf = new SimpleDateFormat(pattern);

    return sdf;
  }

  // Get "short date" format
  public static DateFormat getDateFormat(Locale loc)
  {
    // The locale is only checked for null; any other locale gets the shared format built from the
    // default locale when the class loaded.
    if (loc == null)
      return null;
    return DateFormats.dateFormat;
  }

  // Get "short time" format
  public static DateFormat getTimeFormat(Locale loc)
  {
    if (loc == null)
      return null;
    return DateFormats.timeFormat;
  }

  // Get "short date and time" format
  public static DateFormat getDateTimeFormat(Locale loc)
  {
    if (loc == null)
      return null;
    return DateFormats.dateTimeFormat;
  }

  public static NumberFormat getNumberFormat()
  {
    return DateFormats.numberFormat;
  }

  // Default formats
  static
  {
    DateFormat df;
    DateFormat tf;
    DateFormat tf2;
    Locale loc;

    loc = Locale.getDefault();

    df = DateFormat.getDateInstance(DateFormat.SHORT, loc);
    dateFormat = DateFormats.fixPattern((SimpleDateFormat) df, false);

    tf = DateFormat.getTimeInstance(DateFormat.SHORT, loc);
    timeFormat = DateFormats.fixPattern((SimpleDateFormat) tf, true);

    tf2 = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT,
        loc);
    dateTimeFormat = DateFormats.fixPattern((SimpleDateFormat) tf2, true);

    // No grouping separators, at least one integer digit, and fraction digits only as needed, so
    // 1.50 prints as 1.5 and 2.0 as 2.
    numberFormat = new DecimalFormat("###0.########################################");
  }

}
