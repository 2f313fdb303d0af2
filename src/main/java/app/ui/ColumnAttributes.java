/*
 * Maps each connection type to a fixed list of attribute kinds and a parallel list of row labels,
 * and answers every query by looking up the kind list the connection selects. A row index is a
 * position in that list, so the same kind can sit on different rows for different databases. No
 * state is kept; every call re-reads the connection's flags.
 */
package app.ui;

/**
 * The column attributes a connection type offers in the column property grid, in row order.
 * Every type starts with precision, scale and default; the rest depends on the database. The
 * is...Index methods tell which attribute a row holds, the get...Index methods its row (-1 when
 * the type has no such attribute).
 */
public final class ColumnAttributes
{
	/**
	 * Kind codes stored in the lists below; only their identity matters, not their value.
	 */
	private static final int PRECISION = 1;
	private static final int SCALE = 2;
	private static final int DEFAULT = 3;
	private static final int IDENTITY = 4;
	/** Kept in ColumnInfo.onUpdate: the value list of a MySQL ENUM or SET. */
	private static final int IDENTITY_SEED = 5;
	private static final int ROW_GUID = 6;
	private static final int IDENTITY_ONLY = 7;
	/** Kept in ColumnInfo.identityStart. */
	private static final int IDENTITY_CACHE = 8;
	private static final int IDENTITY_INCREMENT = 9;
	/** Kept in ColumnInfo.identityCache. */
	private static final int IDENTITY_CACHE_VALUE = 10;
	private static final int BEGIN_DATE = 11;
	private static final int END_DATE = 12;

	/**
	 * Each kind list and its label list must keep the same length and order, since a row's kind
	 * and label are read at the same index.
	 */
	private static final int[] COMMON = { PRECISION, SCALE, DEFAULT };
	private static final String[] COMMON_NAMES = { "Precision", "Scale", "Default" };

	private static final int[] MSSQL = { PRECISION, SCALE, DEFAULT, IDENTITY, IDENTITY_CACHE, IDENTITY_INCREMENT, ROW_GUID };
	private static final String[] MSSQL_NAMES = { "Precision", "Scale", "Default", "Identity", "Identity Seed", "Identity Increment", "Is RowGuid" };

	private static final int[] SYBASE = { PRECISION, SCALE, DEFAULT, IDENTITY };
	private static final String[] SYBASE_NAMES = { "Precision", "Scale", "Default", "Identity" };

	private static final int[] DB2 = { PRECISION, SCALE, DEFAULT, IDENTITY, IDENTITY_CACHE, IDENTITY_INCREMENT, IDENTITY_CACHE_VALUE };
	private static final String[] DB2_NAMES = { "Precision", "Scale", "Default", "Identity", "Start With", "Increment By", "Cache" };

	private static final int[] MYSQL = { PRECISION, SCALE, DEFAULT, IDENTITY, IDENTITY_SEED };
	private static final String[] MYSQL_NAMES = { "Precision", "Scale", "Default", "Auto Increment", "Values" };

	private static final int[] INFORMIX = { PRECISION, SCALE, DEFAULT, BEGIN_DATE, END_DATE };
	private static final String[] INFORMIX_NAMES = { "Precision", "Scale", "Default", "Qualifier From", "Qualifier To" };

	/**
	 * Checks run in a fixed order and the first match wins, so a connection that answers to two of
	 * these flags gets the earlier list. names must test the flags in the same order, or kinds and
	 * labels would come from different databases.
	 */
	private static int[] kinds(ServerProfile connInfo)
	{
		if (connInfo.isMsSql())
			return MSSQL;
		if (connInfo.isSybaseAse() || connInfo.sybaseAnywhere)
			return SYBASE;
		if (connInfo.isDb2())
			return DB2;
		if (connInfo.mysql)
			return MYSQL;
		if (connInfo.isInformix())
			return INFORMIX;
		return COMMON;
	}

	private static String[] names(ServerProfile connInfo)
	{
		if (connInfo.isMsSql())
			return MSSQL_NAMES;
		if (connInfo.isSybaseAse() || connInfo.sybaseAnywhere)
			return SYBASE_NAMES;
		if (connInfo.isDb2())
			return DB2_NAMES;
		if (connInfo.mysql)
			return MYSQL_NAMES;
		if (connInfo.isInformix())
			return INFORMIX_NAMES;
		return COMMON_NAMES;
	}

	/**
	 * Out-of-range indexes, negative ones included, give false rather than an exception. For
	 * MySQL, index 4 holds IDENTITY_SEED, so isIdentitySeedIndex is true there and false for 5.
	 */
	private static boolean is(ServerProfile connInfo, int index, int kind)
	{
		int[] k = kinds(connInfo);
		return index >= 0 && index < k.length && k[index] == kind;
	}

	/**
	 * Returns the first row holding kind; each list holds a kind at most once. For MSSQL ROW_GUID
	 * is found at 6, for DB2 it is absent and the result is -1.
	 */
	private static int indexOf(ServerProfile connInfo, int kind)
	{
		int[] k = kinds(connInfo);
		for (int i = 0; i < k.length; i++)
		{
			if (k[i] == kind)
				return i;
		}
		return -1;
	}

	/**
	 * Equals the number of property rows; for MySQL this is 5, for a connection matching no listed
	 * type 3.
	 */
	public static int getAttributeCount(ServerProfile connInfo)
	{
		return kinds(connInfo).length;
	}

	/** The row label, or "" for an index outside the list. */
	public static String getAttributeName(ServerProfile connInfo, int index)
	{
		String[] n = names(connInfo);
		return (index >= 0 && index < n.length) ? n[index] : "";
	}

	public static boolean isPrecisionIndex(ServerProfile connInfo, int index) { return is(connInfo, index, PRECISION); }
	public static boolean isScaleIndex(ServerProfile connInfo, int index) { return is(connInfo, index, SCALE); }
	public static boolean isDefaultIndex(ServerProfile connInfo, int index) { return is(connInfo, index, DEFAULT); }
	public static boolean isIdentityIndex(ServerProfile connInfo, int index) { return is(connInfo, index, IDENTITY); }
	public static boolean isIdentitySeedIndex(ServerProfile connInfo, int index) { return is(connInfo, index, IDENTITY_SEED); }
	public static boolean isRowGuidIndex(ServerProfile connInfo, int index) { return is(connInfo, index, ROW_GUID); }
	public static boolean isIdentityOnlyIndex(ServerProfile connInfo, int index) { return is(connInfo, index, IDENTITY_ONLY); }
	public static boolean isIdentityCacheIndex(ServerProfile connInfo, int index) { return is(connInfo, index, IDENTITY_CACHE); }
	public static boolean isIdentityIncrementIndex(ServerProfile connInfo, int index) { return is(connInfo, index, IDENTITY_INCREMENT); }
	public static boolean isIdentityCacheValueIndex(ServerProfile connInfo, int index) { return is(connInfo, index, IDENTITY_CACHE_VALUE); }
	public static boolean isBeginDateIndex(ServerProfile connInfo, int index) { return is(connInfo, index, BEGIN_DATE); }
	public static boolean isEndDateIndex(ServerProfile connInfo, int index) { return is(connInfo, index, END_DATE); }

	/**
	 * Precision, scale and default open every list, so these three getters return 0, 1 and 2 for
	 * any connection.
	 */
	public static int getPrecisionIndex(ServerProfile connInfo) { return indexOf(connInfo, PRECISION); }
	public static int getScaleIndex(ServerProfile connInfo) { return indexOf(connInfo, SCALE); }
	public static int getDefaultIndex(ServerProfile connInfo) { return indexOf(connInfo, DEFAULT); }
	public static int getRowGuidIndex(ServerProfile connInfo) { return indexOf(connInfo, ROW_GUID); }
}
