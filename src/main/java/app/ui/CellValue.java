package app.ui;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Holds the value of a column cell and formats it for display with the
 * optional date, integer and decimal formats. Also has static helpers to
 * build SQL literals and to format and parse values with the default locale.
 */
public final class CellValue
{
	/** This is an actual value of an object. */
	public Object value;

	/** True when this cell represents the NULL value (ie. not a null String). */
	public boolean nullFlag;

	/**
	 * One buffer is reused by every format call on this holder, so format a holder from one thread
	 * at a time and take each result before the next call.
	 */
	private StringBuffer buffer = null;
	private DateFormat dateFormat;
	private DecimalFormat integerFormat;
	private DecimalFormat decimalFormat;
	private String nullText;

	/**
	 * Shared by all instances. The format calls only need somewhere to write the field position,
	 * and the result is never read back here.
	 */
	public final static FieldPosition fieldPosition = new FieldPosition(0);

	/**
	 * isNull is kept apart from val, so a NULL cell still shows as NULL even when val is not null.
	 * The formats start out null, so every type falls back to its toString().
	 */
	public CellValue( final Object val, final Class rtype, final boolean isNull )
	{
		nullFlag = isNull;
		value = val;
		dateFormat = null;
		integerFormat = null;
		decimalFormat = null;
		nullText = null;
	}

	/**
	 * Any of the formats may be null, and that type then falls back to its plain toString().
	 * nullText replaces "(null)" when it is set.
	 */
	public CellValue( final Object val, final Class rtype, final boolean isNull,
		final DateFormat dateFormat2, final DecimalFormat integerFormat2, final DecimalFormat decimalFormat2,
		final String nullText2 )
	{
		this( val, rtype, isNull);
		dateFormat = dateFormat2;
		integerFormat = integerFormat2;
		decimalFormat = decimalFormat2;
		nullText = nullText2;
	}

	public final void clearValue()
	{
		value = null;
	}

	@Override
	public final String toString()
	{
		// nullFlag takes priority over value, and nullText replaces "(null)" whenever it is set.
		if( nullFlag && nullText == null )
			return "(null)";

		if( nullFlag )
			return nullText;

		if( value == null && nullText == null )
			return "(null)";

		if( value == null )
			return nullText;

		// No formats are applied here. Use getText for the formatted form.
		return toPlainString(value);
	}

	public final String getText()
	{
		if( nullFlag && nullText == null )
			return "(null)";

		if( nullFlag )
			return nullText;

		return formatValue(value);
	}

	/**
	 * Follows formatValue branch by branch, so the length matches the formatted text. Any change
	 * to one method must also be made in the other. Unlike getText, this does not look at
	 * nullFlag.
	 */
	public final int getDisplayLength()
	{
		final Object value2 = value;
		if( value2 == null && nullText == null )
			return "(null)".length();

		if( value2 == null )
			return nullText.length();

		if( !(value2 instanceof Float) && !(value2 instanceof Double) )
		{
			if( value2 instanceof BigDecimal ) /* DECIMAL */
			{
				if( decimalFormat == null )
					return value2.toString().length();

				if( buffer == null )
					buffer = new StringBuffer();
				buffer.setLength( 0 );

				try
				{
					// If the format throws, the length falls back to the unformatted toString().
					decimalFormat.format( value2, buffer, fieldPosition );
					return buffer.length();
				}
				catch( Exception ex )
				{
					return value2.toString().length();
				}
			}

			else if( value2 instanceof Short || value2 instanceof Integer ||
				value2 instanceof Long || value2 instanceof BigInteger )
			{
				if( integerFormat == null )
					return value2.toString().length();

				if( buffer == null )
					buffer = new StringBuffer();
				buffer.setLength( 0 );

				try
				{
					integerFormat.format( value2, buffer, fieldPosition );
					return buffer.length();
				}
				catch( Exception ex )
				{
					return value2.toString().length();
				}
			}

			else if( value2 instanceof Timestamp  || value2 instanceof Date || value2 instanceof Time )
			{
				if( dateFormat == null )
					return value2.toString().length();

				if( buffer == null )
					buffer = new StringBuffer();
				buffer.setLength( 0 );

				try
				{ // this may fail.
					dateFormat.format( value2, buffer, fieldPosition );
					return buffer.length();
				}
				catch( Exception ex )
				{
					return value2.toString().length();
				}
			}

			else if( value2 instanceof byte[] ) /* VARBINARY */
				return (new String( (byte[])value2 )).length();

			else if ( value2 instanceof String )
				return ((String)value2).length();
		}
		else /* FLOAT DECIMAL */
		{
			if( decimalFormat == null )
			{
				String str = value2.toString();
				// Drops a trailing ".0" so whole floats read like integers: 3.0 becomes "3", while
				// 2.5 and "1.0E10" stay as they are.
				if ( str.endsWith(".0") )
					str = str.substring(0, str.length()-2);

				return str.length();

			}

			if( buffer == null )
				buffer = new StringBuffer();
			buffer.setLength( 0 );

			try
			{
				// A Float goes by its own digits, which the format would widen to a double's: 0.1f stays 0.1.
				decimalFormat.format( value2 instanceof Float ? new BigDecimal( value2.toString() ) : value2, buffer, fieldPosition );
				return buffer.length();
			}
			catch( Exception ex )
			{
				return value2.toString().length();
			}
		}

		// unknown type falls through here
		return value2.toString().length();
	}

	/**
	 * Take the dateformat, integerformat, decimalformat and return the string.
	 */
	public final String formatValue( final Object value2 )
	{
		if( value2 == null && nullText == null )
			return "(null)";

		if( value2 == null )
			return nullText;

		// Float and Double are tested first because, like BigDecimal, they use decimalFormat.
		if( !(value2 instanceof Float) && !(value2 instanceof Double) )
		{
			if( value2 instanceof BigDecimal ) /* DECIMAL */
			{
				if ( decimalFormat == null)
					return value2.toString();

				if( buffer == null )
					buffer = new StringBuffer();
				buffer.setLength( 0 );

				try
				{
					decimalFormat.format( value2, buffer, fieldPosition );
					return buffer.toString();
				}
				catch ( Exception ex )
				{
					return value2.toString();
				}
			}
			else if( value2 instanceof Short || value2 instanceof Integer ||
				value2 instanceof Long || value2 instanceof BigInteger ) /* INTEGER */
			{
				if ( integerFormat == null)
					return value2.toString();

				if( buffer == null )
					buffer = new StringBuffer();
				buffer.setLength( 0 );

				try
				{
					integerFormat.format( value2, buffer, fieldPosition );
					return buffer.toString();
				}
				catch ( Exception ex )
				{
					return value2.toString();
				}
			}
			else if( value2 instanceof Timestamp  || value2 instanceof Date || value2 instanceof Time ) /* TIMESTAMP DATE TIME */
			{
				if( dateFormat == null )
					return value2.toString();

				if( buffer == null )
					buffer = new StringBuffer();
				buffer.setLength( 0 );

				try
				{ // this may fail.
					dateFormat.format( value2, buffer, fieldPosition );
					return buffer.toString();
				}
				catch ( Exception ex )
				{
					return value2.toString();
				}
			}

			else if( value2 instanceof byte[] ) /* VARBINARY */
				return new String((byte[])value2);

			else if ( value2 instanceof String )
				return (String)value2;
		}
		else /* FLOAT DECIMAL */
		{
			if( decimalFormat == null )
			{
				String str = value2.toString();
				if ( str.endsWith(".0") )
					str = str.substring(0, str.length()-2);

				return str;

			}

			if( buffer == null )
				buffer = new StringBuffer();
			buffer.setLength( 0 );

			try
			{
				// A Float goes by its own digits, which the format would widen to a double's: 0.1f stays 0.1.
				decimalFormat.format( value2 instanceof Float ? new BigDecimal( value2.toString() ) : value2, buffer, fieldPosition );
				return buffer.toString();
			}
			catch ( Exception ex )
			{
				return value2.toString();
			}
		}

		// unknown type falls through here
		return value2.toString();
	}

	/**
	 * Take the value of an object and turn into a string.  Will have no formatting.
	 */
	private static String toPlainString( final Object value2 )
	{
		if ( value2 == null )
			return "(null)";

		if ( value2 instanceof Float || value2 instanceof Double)
		{
			String str = value2.toString();
			if ( str.endsWith(".0") )
				str = str.substring(0, str.length()-2);

			return str;
		}
		else if ( value2 instanceof BigDecimal )
			return value2.toString();
		else if ( value2 instanceof Short || value2 instanceof Integer ||
			value2 instanceof Long || value2 instanceof BigInteger )
			return value2.toString();
		else if ( value2 instanceof Timestamp || value2 instanceof Date ||
			value2 instanceof Time)
			return value2.toString();
		else if ( value2 instanceof String )
			return (String)value2;
		else
			return value2.toString();
	}

	/**
	 * Check whether the held value equals the other holder's value or the given object.
	 */
	@Override
	public boolean equals(final Object o)
	{
		// Only the held values are compared. nullFlag and the formats take no part.
		if (o == null)
			return false;

		if (o instanceof CellValue)
			return value == null ? ((CellValue)o).value == null : value.equals (((CellValue)o).value);

		return value != null && value.equals(o);
	}

	/**
	 * Doubles each single quote, and doubles each backslash only when isEscapeSlashes is set. For
	 * example, O'Brien becomes O''Brien and a\b becomes a\\b. A null value gives "".
	 */
	public static String escapeQuotes(final String value, final boolean isEscapeSlashes)
	{
		if ( value == null )
			return new String();

		// Fast path: when there is nothing to escape, the input is returned as it is.
		if( value.indexOf( "'" ) == -1 )
		{
			if(!isEscapeSlashes)
				return value;
			if(isEscapeSlashes && value.indexOf('\\') == -1)
				return value;
		}

		final StringBuffer sb = new StringBuffer();
		char ch = 0;

		for ( int i = 0; i < value.length(); ++i )
		{
			if((ch = value.charAt(i)) == '\'' )
				sb.append("''");
			else if(ch == '\\' && isEscapeSlashes)
				sb.append("\\\\");
			else
				sb.append(ch);
		}

		return sb.toString();
	}

	/**
	 * Turn a value into an SQL literal, adding a ::money cast when the connection asks for it.
	 */
	public static String toSqlValue( final ServerProfile ri, final Object obj )
	{
		final StringBuffer sb = new StringBuffer();

		// The value is appended unquoted. With the postgres flag, 12.50 becomes 12.50::money. A
		// null value gives NULL with no cast.
		if ( ri.postgres )
		{
			if (obj != null)
			{
				sb.append(obj);
				sb.append("::money");
			}
			else
				sb.append("NULL");
		}
		else
		{
			if (obj != null)
				sb.append(obj);
			else
				sb.append("NULL");
		}

		return sb.toString();
	}

	/**
	 * Turn a timestamp into an SQL literal for the connection's database.
	 */
	public static String timestampLiteral( final ServerProfile ri, final Timestamp ts )
	{
		final StringBuffer sb = new StringBuffer();

		if ( ri.isOracle() ) // oracle
		{
			// This pattern must stay in step with the 'YYYY-MM-DD HH24:MI:SS' mask below.
			// Milliseconds are dropped.
			final SimpleDateFormat dtFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

			if (ts != null)
			{
				sb.append("TO_DATE('");
				sb.append(dtFormat.format(new java.util.Date(ts.getTime())));
				sb.append("','YYYY-MM-DD HH24:MI:SS')");
			}
			else
				sb.append("NULL");
		}
		else if ( ri.isSybase() || ri.isSqlServer() || ri.sybaseAnywhere ) // sybase
		{
			// Compact yyyyMMdd date followed by the time. Milliseconds are dropped.
			final SimpleDateFormat dtFormat = new SimpleDateFormat("yyyyMMdd HH:mm:ss");

			if (ts != null)
			{
				sb.append('\'');
				sb.append(dtFormat.format(new java.util.Date(ts.getTime())));
				sb.append('\'');
			}
			else
				sb.append("NULL");
		}
		else if ( ri.isInformix() ) // informix
		{
			final SimpleDateFormat dtFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

			if ( ts != null )
			{
				// Uses the default time zone. Calendar.MONTH is zero-based, hence the +1 below.
				final Calendar c = Calendar.getInstance();
				c.setTimeInMillis(ts.getTime());

				sb.append("EXTEND(MDY(");
				sb.append(c.get(Calendar.MONTH)+1);
				sb.append(",");
				sb.append(c.get(Calendar.DAY_OF_MONTH));
				sb.append(",");
				sb.append(c.get(Calendar.YEAR));
				// Midnight of the date, widened to YEAR TO SECOND, plus the hours, minutes and
				// seconds added as intervals.
				sb.append("), YEAR to SECOND)+");
				sb.append(c.get(Calendar.HOUR_OF_DAY));
				sb.append(" UNITS HOUR+");
				sb.append(c.get(Calendar.MINUTE));
				sb.append(" UNITS MINUTE+");
				sb.append(c.get(Calendar.SECOND));
				sb.append(" UNITS SECOND");
			}
			else
				sb.append("NULL");
		}
		else  // all other databases.
		{
			if (ts != null)
			{
				sb.append('\'');
				// Timestamp.toString() gives yyyy-mm-dd hh:mm:ss.fffffffff, which keeps the
				// fractional seconds.
				sb.append(ts.toString());
				sb.append('\'');
			}
			else
				sb.append("NULL");
		}

		return sb.toString();
	}

	public static String dateLiteral( final ServerProfile ri, final Date date )
	{
		final StringBuffer sb = new StringBuffer();

		if ( ri.isInformix() ) // informix
		{
			if (date != null )
			{
				final Calendar c = Calendar.getInstance();
				c.setTimeInMillis(date.getTime());

				// Same form as the Informix timestamp literal but with no time units added, so the
				// result is midnight.
				sb.append("EXTEND(MDY(");
				sb.append(c.get(Calendar.MONTH)+1);
				sb.append(",");
				sb.append(c.get(Calendar.DAY_OF_MONTH));
				sb.append(",");
				sb.append(c.get(Calendar.YEAR));
				sb.append("), YEAR to SECOND)");
			}
			else
				sb.append("NULL");
		}
		else
		{
			if (date != null)
			{
				sb.append('\'');
				// Date.toString() gives yyyy-mm-dd.
				sb.append(date.toString());
				sb.append('\'');
			}
			else
				sb.append("NULL");
		}

		return sb.toString();
	}

	public static String timeLiteral( final Time time )
	{
		final StringBuffer sb = new StringBuffer();
		if (time != null)
		{
			sb.append('\'');
			// Time.toString() gives hh:mm:ss on every database.
			sb.append(time.toString());
			sb.append('\'');
		}
		else
			sb.append("NULL");

		return sb.toString();
	}

	/**
	 * Clears the value, the buffer and the formats.
	 */
	public final void reset()
	{
		// nullFlag is left as it is. The buffer is dropped, so the next format call allocates a
		// new one.
		value = null;
		if( buffer != null )
		{
			buffer.setLength(0);
			buffer = null;
		}
		dateFormat = null;
		integerFormat = null;
		decimalFormat = null;
		nullText = null;
	}

////////////////////////////// Static functions /////////////////////////////

	/**
	 * Format a value for display using the formats of the default locale.
	 */
	public static String toLocalizedString( final Object obj )
	{
		if (obj == null)
			return "(null)";

		final java.text.DateFormat dtFormat = app.ui.DateFormats.getDateFormat(Locale.getDefault());
		final java.text.DateFormat tmFormat = app.ui.DateFormats.getTimeFormat(Locale.getDefault());
		final java.text.DateFormat tsFormat = app.ui.DateFormats.getDateTimeFormat(Locale.getDefault());
		final Locale defaultLocale = Locale.getDefault();
		final NumberFormat nmFormat = DateFormats.getNumberFormat();

		if ( obj instanceof Float || obj instanceof Double)
		{
			// The ".0" check only matches where the locale's number format uses a dot as the
			// decimal separator.
			String str = nmFormat.format(obj);
			if ( str.endsWith(".0") )
				str = str.substring(0, str.length()-2);

			return str;
		}
		else if ( obj instanceof BigDecimal )
			return nmFormat.format(obj);
		else if ( obj instanceof Short || obj instanceof Integer ||
			obj instanceof Long || obj instanceof BigInteger )
			return nmFormat.format(obj);
		else if ( obj instanceof Timestamp )
			return tsFormat.format(obj);
		else if ( obj instanceof java.sql.Time )
			return tmFormat.format(obj);
		else if ( obj instanceof java.sql.Date )
			return dtFormat.format(obj);
		else if ( obj instanceof String )
			return (String)obj;
		else
			return obj.toString();
	}

	/**
	 * Parse a string returned by toLocalizedString to a number.
	 */
	public static Number parseNumber(final String val, final Class rtype2)
	{
		// Returns null for null or unparseable input. NumberFormat.parse reads only a leading
		// number, so "12abc" gives 12.
		if (val == null)
			return null;

		Number num = null;

		final NumberFormat nmFormat = DateFormats.getNumberFormat();

		try
		{
			num = nmFormat.parse(val);
		}
		catch (Exception ex)
		{}

		if (num == null)
			return null;

		// Converts through toString(), so a fractional value for an integer type, such as "1.5"
		// into Integer, throws NumberFormatException. Any other rtype2 returns the parser's own
		// Long or Double.
		if (rtype2 == Float.class )
			num = new Float( num.toString() );
		else if (rtype2 == Double.class )
			num = new Double( num.toString() );
		else if (rtype2 == BigDecimal.class )
			num = new BigDecimal( num.toString() );
		else if (rtype2 == Short.class )
			num = new Short(num.toString());
		else if (rtype2 == Integer.class )
			num = new Integer(num.toString());
		else if (rtype2 == Long.class )
			num = new Long(num.toString());
		else if (rtype2 == BigInteger.class )
			num = new BigInteger(num.toString());

		return num;
	}

	/**
	 * Parse a string to a date using the default locale.
	 */
	public static java.sql.Date parseDate(final String val)
	{
		if (val == null)
			return null;

		java.util.Date date = null;
		java.text.DateFormat dateFormat = DateFormats.getDateFormat(Locale.getDefault());

		try
		{
			// Text the locale's format does not read is taken in the JDBC form (yyyy-mm-dd), the
			// pattern the editor shows for a format without one; other text gives null.
			date = dateFormat.parse(val);
		}
		catch (Exception ex)
		{
			try
			{
				return java.sql.Date.valueOf(val.trim());
			}
			catch (IllegalArgumentException notJdbc)
			{}
		}

		if (date == null)
			return null;

		return new java.sql.Date(date.getTime());
	}

	/**
	 * Parse a string to a time using the default locale.
	 */
	public static java.sql.Time parseTime(final String val)
	{
		if (val == null)
			return null;

		java.util.Date date = null;
		java.text.DateFormat dateFormat = DateFormats.getTimeFormat(Locale.getDefault());

		try
		{
			date = dateFormat.parse(val);
		}
		catch (Exception ex)
		{
			// as parseDate: text the locale's format does not read is taken in the JDBC form
			try
			{
				return java.sql.Time.valueOf(val.trim());
			}
			catch (IllegalArgumentException notJdbc)
			{}
		}

		if (date == null)
			return null;

		// Keeps whatever date part the parser set, together with the time of day.
		return new java.sql.Time(date.getTime());
	}

	/**
	 * Parse a string to a timestamp using the default locale.
	 */
	public static Timestamp parseTimestamp(final String val)
	{
		if (val == null)
			return null;

		java.util.Date date = null;
		java.text.DateFormat dateFormat = DateFormats.getDateTimeFormat(Locale.getDefault());

		try
		{
			date = dateFormat.parse(val);
		}
		catch (Exception ex)
		{
			// as parseDate: text the locale's format does not read is taken in the JDBC form
			try
			{
				return Timestamp.valueOf(val.trim());
			}
			catch (IllegalArgumentException notJdbc)
			{}
		}

		if (date == null)
			return null;

		// Milliseconds come from the parsed date, so they are 0 unless the locale pattern carries
		// them.
		return new Timestamp(date.getTime());
	}
}
