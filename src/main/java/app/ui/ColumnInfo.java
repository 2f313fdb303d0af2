/*
 * Holds one table column's definition as text and turns it into the SQL pieces of a column spec
 * for several database dialects. The main constructor replaces every null text field with "" and
 * reduces the identity flag to "YES" or "NO", so the clause builders can call length() and
 * equalsIgnoreCase without null checks. A static registry, filled once by initTypeMaps, maps each
 * rdbms name from ServerProfile to a table of ColumnType entries keyed by upper-case type name;
 * columnTypeFor, defaultLiteral and setDataType read it. dataTypeClause, identityClause and
 * generatedClause each choose a branch from the ServerProfile dialect tests, while getFeatureValue
 * and setFeatureValue reach selected fields through ColumnAttributes indices.
 */
package app.ui;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Column definition details.
 */

public final class ColumnInfo extends ObjectNameInfo implements Cloneable {
	/**
	 * Registry from an rdbms name, matched exactly against ServerProfile.rdbms, to that dialect's
	 * map of upper-case type name to ColumnType. Several names share one map instance, so ORACLE8I
	 * and ORACLE9I_OCI see the same entries. Only initTypeMaps writes to it, and only the static
	 * block calls initTypeMaps.
	 */
	private static final HashMap typeMaps = new HashMap();
	/**
	 * Type metadata for dataType. It is null when the constructor was given null, or when
	 * setDataType's lookup finds no entry. The constructor and setDataType test its signed,
	 * readOnly and searchable flags to decide which of precision, scale and length to keep.
	 */
	public ColumnType columnType;
	/**
	 * Never null after the main constructor. equals compares it case-sensitively and isNameEmpty
	 * tests it after trimming.
	 */
	public String name;
	/**
	 * Type name as given. Lookups upper-case it, and setDataType compares a new name to it
	 * ignoring case.
	 */
	public String dataType;
	/**
	 * precision, scale and length are kept as text exactly as read or typed, with "" meaning not
	 * set. buildTypeSuffix tests their length() rather than parsing them as numbers.
	 */
	public String precision;
	public String scale;
	public String length;
	/**
	 * Always "YES" or "NO" after the main constructor, because toFlag maps every input, including
	 * null, to one of the two.
	 */
	public String nullable;
	/**
	 * getFeatureValue and setFeatureValue read and write this field for the index that
	 * ColumnAttributes.isDefaultIndex accepts.
	 */
	public String remarks;
	/**
	 * Dialect-specific suffix text. dataTypeClause appends it only for MySQL connections, and
	 * setDataType clears it whenever the type name changes.
	 */
	public String extra;
	/**
	 * Identity generation mode. identityClause recognizes "ALWAYS" and "DEFAULT" ignoring case.
	 * setFeatureValue stores whatever value the identity attribute was given, including "YES" or
	 * "NO".
	 */
	public String generation;
	/**
	 * Exposed as the row-guid attribute. getFeatureValue shows it as "YES" or "NO", and
	 * setFeatureValue sets it true only for the exact string "YES".
	 */
	public boolean required = false;
	public String sourceTable = null;
	public String sourceSchema = null;
	public String sourceCatalog = null;
	/**
	 * Read and written as the identity-seed attribute. It stays null unless setFeatureValue sets
	 * it, so getFeatureValue can return null for that index.
	 */
	public String onUpdate = null;
	/**
	 * Start and end qualifiers for Informix DATETIME and INTERVAL suffixes, also exposed as the
	 * begin-date and end-date attributes. buildTypeSuffix writes them only when both are non-null.
	 */
	public String fromQualifier = null;
	public String toQualifier = null;
	public String collation = null;
	public String rule_owner = null; // owner of a bound default
	public String rule_name = null; // name of a bound default
	private String identityFlag; // "YES" or "NO"
	public String identityStart; // Identity start.
	public String identityIncrement; // Identity increment.
	public String identityCache; // Identity cache.
	public String generatedExpr; // Generated expression.
	static {
		// Runs once when the class is initialized, so typeMaps is filled before any static lookup
		// such as columnTypeFor or defaultLiteral can run.
		initTypeMaps();
	}

	/**
	 * Initialize a new <code>ColumnInfo</code> object.
	 * 
	 * @param columnType
	 *            the data type
	 */
	public ColumnInfo(ColumnType columnType, String name, String dataType, String precision, String scale, String length, String nullable, String remarks,
			String extra, String generation, String identityFlag, String identityStart, String identityIncrement, String identityCache, String generatedExpr) {
		// Before anything is stored, precision is blanked when columnType.signed is false, scale
		// when readOnly is false, and length when searchable is false. With a null columnType all
		// three are kept as given.
		if (columnType != null) {
			if (!columnType.signed)
				precision = "";
			if (!columnType.readOnly)
				scale = "";
			if (!columnType.searchable)
				length = "";
		}

		this.name = name;
		this.dataType = dataType;
		this.precision = precision;
		this.scale = scale;
		this.length = length;
		// toFlag turns any input into "YES" or "NO". For example, "1", "Y" or "true" give "YES",
		// while null, "0" or "N" give "NO".
		this.nullable = toFlag(nullable);
		this.remarks = remarks;
		this.extra = extra;
		this.generation = generation;
		this.generatedExpr = generatedExpr;
		// setIdentity stores "YES" or "NO" in identityFlag. The test below reads that normalized
		// field rather than the raw argument, so identity settings are taken only when it is
		// "YES".
		setIdentity(identityFlag);

		// When identity is off, the given identityStart, identityIncrement and identityCache are
		// dropped and become "" through the null checks below, whatever the caller passed.
		if (parseBoolean(this.identityFlag)) {
			this.identityStart = identityStart;
			this.identityIncrement = identityIncrement;
			this.identityCache = identityCache;
		}

		// Assigned only after the size blanking above, which read the parameter directly.
		this.columnType = columnType;

		// From here, each text field set above is replaced by "" when null. generatedClause,
		// identitySpec, identityClause and buildTypeSuffix rely on this and call length() or
		// equalsIgnoreCase on these fields directly.
		if (this.name == null)
			this.name = "";
		if (this.dataType == null)
			this.dataType = "";
		if (this.precision == null)
			this.precision = "";
		if (this.scale == null)
			this.scale = "";
		if (this.length == null)
			this.length = "";
		if (this.nullable == null)
			this.nullable = "";
		if (this.remarks == null)
			this.remarks = "";
		if (this.extra == null)
			this.extra = "";
		if (this.generation == null)
			this.generation = "";
		if (this.identityFlag == null)
			this.identityFlag = "";
		if (this.identityStart == null)
			this.identityStart = "";
		if (this.identityIncrement == null)
			this.identityIncrement = "";
		if (this.identityCache == null)
			this.identityCache = "";
		if (this.generatedExpr == null)
			this.generatedExpr = "";
	}

	/**
	 * @return <code>true</code> if the flag is "YES"
	 */
	public final boolean isNullable() {
		// Reads the stored flag through parseBoolean, so a value of "YES", "true", "1" or "Y" all
		// count as nullable.
		return parseBoolean(this.nullable);
	}

	/**
	 * @return <code>true</code> if identity
	 */
	public final boolean isIdentity() {
		// Uses the same parseBoolean test that identitySpec, identityClause and getFeatureValue
		// use to decide whether identity text applies.
		if (parseBoolean(this.identityFlag))
			return true;
		return false;
	}

	/**
	 * @param flag
	 *            "true" or "false"
	 */
	private void setIdentity(String flag) {
		// Trims before parsing, so " yes " counts as true. Null, "", "NO", "N", "0" and "false"
		// give "NO". Any other text gives "YES", because parseBoolean treats unrecognized text as
		// true.
		if (flag != null && parseBoolean(flag.trim()))
			this.identityFlag = "YES";
		else
			this.identityFlag = "NO";
	}

	/**
	 * @return the identity flag
	 */
	public final String getIdentityFlag() {
		// Normalizes for display: a null field reads as "NO", and any value parseBoolean accepts
		// reads as "YES".
		if (this.identityFlag == null)
			return "NO";
		if (parseBoolean(this.identityFlag))
			return "YES";
		else
			return "NO";
	}

	/**
	 * Format a name qualified by the table and schema names as appropriate.
	 * 
	 * @param table
	 *            the owner table. May be <code>null</code>.
	 * @param schema
	 *            the owner schema.
	 * @return a valid name
	 */
	public final String formatValue(String table, String schema) {
		// With no table, the bare column name is returned. Otherwise joinName builds the qualified
		// form from table, schema and the column name.
		return (table == null) ? this.name : joinName(table, schema, this.name);
	}

	/**
	 * The equalsIgnoreCase call needs a non-null dataType argument. A change of case only, such as
	 * "varchar" to "VARCHAR", leaves every field untouched, including the stored spelling.
	 */
	public final void setDataType(String dataType, ServerProfile connInfo, boolean useUserTypeInfo) {
		if (!dataType.equalsIgnoreCase(this.dataType)) {
			this.dataType = dataType;
			// extra belongs to the old type, so it is cleared before the new type is looked up.
			this.extra = "";
			// Looks the new name up in the map for connInfo.rdbms. A null result leaves precision,
			// scale and length as they were.
			this.columnType = lookupColumnType(connInfo);
			if (this.columnType != null) {
				// With useUserTypeInfo, the three sizes are taken from the ColumnType's
				// catalogName, schemaName2 and tableName2 fields as they stand. Otherwise the
				// existing sizes are kept, then blanked by the same signed, readOnly and
				// searchable tests the constructor uses.
				if (useUserTypeInfo) {
					this.precision = this.columnType.catalogName;
					this.scale = this.columnType.schemaName2;
					this.length = this.columnType.tableName2;
				} else {
					if (!this.columnType.signed) {
						this.precision = "";
					}
					if (!this.columnType.readOnly) {
						this.scale = "";
					}

					if (!this.columnType.searchable) {
						this.length = "";
					}
				}
			}
		}
	}

	/**
	 * Only DB2 gets text, and only when generation is "ALWAYS" in any case and an expression is
	 * present. For example, generatedExpr "(a + b)" gives " GENERATED ALWAYS AS (a + b)". Every
	 * other case returns "". The leading space lets the result follow the type text directly.
	 */
	public final String generatedClause(ServerProfile connInfo) {
		String clause = "";
		if (connInfo.isDb2()) {
			if (this.generation.equalsIgnoreCase("ALWAYS") && this.generatedExpr.length() > 0)
				clause = " GENERATED ALWAYS AS " + this.generatedExpr;
		}
		return clause;
	}

	/**
	 * Looks up the type information for this column's data type.
	 */
	private ColumnType lookupColumnType(ServerProfile connInfo) {
		// Passes no sample value, so a name that is absent from the dialect map and has no prefix
		// fallback yields null rather than a guessed type.
		return columnTypeFor(connInfo, this.dataType, null);
	}

	/**
	 * Unlike setIdentity, this does not trim, so " NO " is unrecognized text and becomes "YES".
	 */
	private static String toFlag(String flag) {
		if (parseBoolean(flag))
			return "YES";
		else
			return "NO";
	}

	/**
	 * Parse a boolean flag.
	 * 
	 * @param flag
	 *            the String value
	 * @return the boolean value
	 */
	public static boolean parseBoolean(String flag) {
		// Only null, "", and the words false, 0, NO and N in any case give false. The words true,
		// 1, YES and Y give true, and so does any other non-empty text such as "maybe".
		if (flag == null)
			return false;
		else if (flag.length() == 0)
			return false;
		else if (flag.equalsIgnoreCase("false"))
			return false;
		else if (flag.equalsIgnoreCase("true"))
			return true;
		else if (flag.equalsIgnoreCase("1"))
			return true;
		else if (flag.equalsIgnoreCase("0"))
			return false;
		else if (flag.equalsIgnoreCase("YES"))
			return true;
		else if (flag.equalsIgnoreCase("NO"))
			return false;
		else if (flag.equalsIgnoreCase("N"))
			return false;
		else if (flag.equalsIgnoreCase("Y"))
			return true;
		// Reached for any non-empty string not matched above, which therefore counts as true.
		return true;

	}

	/**
	 * @return the identity text for a column definition.
	 */
	public final String identitySpec() {
		// Start and increment must both be present for the parenthesized form. For example, start
		// "1" and increment "10" give "YES(1,10)", while a missing increment gives plain "YES". A
		// non-identity column gives "".
		if (parseBoolean(this.identityFlag)) {
			if (this.identityStart.length() == 0 || this.identityIncrement.length() == 0)
				return "YES";
			else
				return "YES(" + this.identityStart + "," + this.identityIncrement + ")";
		} else {
			return "";
		}
	}

	/**
	 * @return the identity specification for a column.
	 */
	public final String identityClause(ServerProfile connInfo) {
		// Builds the identity part of a column spec with a leading space so it can follow the data
		// type clause. Non-identity columns, and dialects with no branch here, get "".
		StringBuffer buf = new StringBuffer();
		if (parseBoolean(this.identityFlag)) {
			// PostgreSQL (10 on) writes the same GENERATED ... AS IDENTITY; its loader gives no start
			// or increment.
			if (connInfo.isDb2() || connInfo.isPostgres()) {
				// A generation other than ALWAYS or DEFAULT, such as "YES", adds no GENERATED
				// words and leaves just " AS IDENTITY".
				if (this.generation.equalsIgnoreCase("ALWAYS")) {
					buf.append(" GENERATED ALWAYS");
				} else if (this.generation.equalsIgnoreCase("DEFAULT")) {
					buf.append(" GENERATED BY DEFAULT");
				}
				buf.append(" AS IDENTITY");
				// Start and increment are written only as a pair. For example, start "100",
				// increment "5" and cache "20" under ALWAYS give " GENERATED ALWAYS AS IDENTITY
				// (START WITH 100, INCREMENT BY 5, CACHE 20)".
				if (this.identityStart.length() != 0 && this.identityIncrement.length() != 0) {
					buf.append(" (START WITH " + this.identityStart + ", INCREMENT BY " + this.identityIncrement);
					if (this.identityCache.length() > 0) {
						// A cache of exactly "1" is written as NO CACHE instead of CACHE 1, and an
						// empty cache adds nothing.
						if (this.identityCache.equals("1")) {
							buf.append(", NO CACHE");
						} else {
							buf.append(", CACHE " + this.identityCache);
						}
					}
					buf.append(")");
				}
			} else if (connInfo.sybaseAnywhere) {
				// sybaseAnywhere is tested before isSybaseAse. Both branches emit the same bare
				// IDENTITY, so no start or increment is written for either.
				buf.append(" IDENTITY");
			} else if (connInfo.isSybaseAse()) {
				buf.append(" IDENTITY");
			} else if (connInfo.mysql) {
				// MySQL gets AUTO_INCREMENT and ignores start, increment and cache.
				buf.append(" AUTO_INCREMENT");
			} else if (connInfo.isMsSql()) {
				buf.append(" IDENTITY");
				// isMsSql connections take start and increment as a pair, for example "
				// IDENTITY(1,1)". If either is missing, only " IDENTITY" is written.
				if (this.identityStart.length() != 0 && this.identityIncrement.length() != 0) {
					buf.append("(" + this.identityStart + "," + this.identityIncrement + ")");
				}
			}
		}

		return buf.toString();
	}

	/**
	 * @return the data type clause.
	 */
	public final String dataTypeClause(ServerProfile connInfo) {
		// A MySQL column's extra holds what SHOW COLUMNS gives beyond the sizes, e.g. " unsigned" or "(3)".
		return buildTypeSuffix(connInfo, this.dataType, this.precision, this.scale, this.length, this.fromQualifier, this.toQualifier)
				+ (connInfo.mysql ? this.extra : "");
	}

	/**
	 * @return the SQL clause that follows a data type name in column specs.
	 */
	public static String buildTypeSuffix(ServerProfile connInfo, String dataType, String length, String precision, String scale, String fromQualifier,
			String toQualifier) {
		// Only the first dialect test that passes is used, in the order isDb2, isMsSql, mysql,
		// isOracle, postgres, isSybaseAse, sybaseAnywhere, isInformix. A connection that passes
		// none gets "". Within a dialect, dataType is matched ignoring case. Types listed with an
		// empty body get "", as do types not listed at all.
		String out = "";
		if (connInfo.isDb2()) {
			if (dataType.equalsIgnoreCase("DECIMAL")) {
				// DB2 DECIMAL writes both numbers unconditionally, so precision "10" and scale "2"
				// give "(10,2)". CHARACTER, VARCHAR, BLOB and CLOB get "(length)".
				out = "(" + precision + "," + scale + ")";
			} else if (dataType.equalsIgnoreCase("CHARACTER")) {
				out = "(" + length + ")";
			} else if (dataType.equalsIgnoreCase("BIGINT")) {
			} else if (dataType.equalsIgnoreCase("DOUBLE")) {
			} else if (dataType.equalsIgnoreCase("INTEGER")) {
			} else if (dataType.equalsIgnoreCase("REAL")) {
			} else if (dataType.equalsIgnoreCase("SMALLINT")) {
			} else if (dataType.equalsIgnoreCase("VARCHAR")) {
				out = "(" + length + ")";
			} else if (dataType.equalsIgnoreCase("DATE")) {
			} else if (dataType.equalsIgnoreCase("TIME")) {
			} else if (dataType.equalsIgnoreCase("TIMESTAMP")) {
			} else if (dataType.equalsIgnoreCase("LONG VARCHAR")) {
			} else if (dataType.equalsIgnoreCase("BLOB")) {
				out = "(" + length + ")";
			} else if (dataType.equalsIgnoreCase("CLOB")) {
				out = "(" + length + ")";
			}
		} else if (connInfo.isMsSql()) {
			if (dataType.equalsIgnoreCase("DECIMAL")) {
				out = "(" + precision + "," + scale + ")";
			} else if (dataType.equalsIgnoreCase("NUMERIC")) {
				out = "(" + precision + "," + scale + ")";
			} else if (dataType.equalsIgnoreCase("DATETIME")) {
			} else if (dataType.equalsIgnoreCase("BIGINT")) {
			} else if (dataType.equalsIgnoreCase("INT")) {
			} else if (dataType.equalsIgnoreCase("FLOAT")) {
			} else if (dataType.equalsIgnoreCase("BIT")) {
			} else if (dataType.equalsIgnoreCase("TINYINT")) {
			} else if (dataType.equalsIgnoreCase("SMALLINT")) {
			} else if (dataType.equalsIgnoreCase("UNIQUEIDENTIFIER")) {
			} else if (dataType.equalsIgnoreCase("REAL")) {
			} else if (dataType.equalsIgnoreCase("SMALLDATETIME")) {
			} else if (dataType.equalsIgnoreCase("MONEY")) {
			} else if (dataType.equalsIgnoreCase("SMALLMONEY")) {
			} else if (dataType.equalsIgnoreCase("SQL_VARIANT")) {
			} else if (dataType.equalsIgnoreCase("TIMESTAMP")) {
			} else if (dataType.equalsIgnoreCase("DATE")) {
			} else if (dataType.equalsIgnoreCase("TEXT")) {
			} else if (dataType.equalsIgnoreCase("NTEXT")) {
			} else if (dataType.equalsIgnoreCase("VARBINARY")) {
			} else if (dataType.equalsIgnoreCase("BINARY")) {
			} else if (dataType.equalsIgnoreCase("IMAGE")) {
			} else if (dataType.equalsIgnoreCase("CHAR")) {
				// A length of "-1" is written as "(max)". VARCHAR with "-1" gives "(max)" and with
				// "50" gives "(50)", and the same rule covers CHAR, NCHAR and NVARCHAR. The equals
				// call needs a non-null length.
				if (length.equals("-1")) {
					out = "(max)";
				} else {
					out = "(" + length + ")";
				}
			} else if (dataType.equalsIgnoreCase("NCHAR")) {
				if (length.equals("-1")) {
					out = "(max)";
				} else {
					out = "(" + length + ")";
				}
			} else if (dataType.equalsIgnoreCase("VARCHAR")) {
				if (length.equals("-1")) {
					out = "(max)";
				} else {
					out = "(" + length + ")";
				}
			} else if (dataType.equalsIgnoreCase("NVARCHAR")) {
				if (length.equals("-1")) {
					out = "(max)";
				} else {
					out = "(" + length + ")";
				}
			}
		} else if (connInfo.mysql) {
			if (dataType.equalsIgnoreCase("INT")) {
				// MySQL integer types get a display width only when precision is non-empty. INT
				// with "11" gives "(11)", and INT with "" gives no suffix.
				if (precision.length() > 0) {
					out = "(" + precision + ")";
				}
			} else if (dataType.equalsIgnoreCase("BIT")) {
				if (precision.length() > 0) {
					out = "(" + precision + ")";
				}
			} else if (dataType.equalsIgnoreCase("TINYINT")) {
				if (precision.length() > 0) {
					out = "(" + precision + ")";
				}
			} else if (dataType.equalsIgnoreCase("SMALLINT")) {
				if (precision.length() > 0) {
					out = "(" + precision + ")";
				}
			} else if (dataType.equalsIgnoreCase("MEDIUMINT")) {
				if (precision.length() > 0) {
					out = "(" + precision + ")";
				}
			} else if (dataType.equalsIgnoreCase("INTEGER")) {
				if (precision.length() > 0) {
					out = "(" + precision + ")";
				}
			} else if (dataType.equalsIgnoreCase("BIGINT")) {
				if (precision.length() > 0) {
					out = "(" + precision + ")";
				}
			} else if (dataType.equalsIgnoreCase("REAL")) {
			} else if (dataType.equalsIgnoreCase("DOUBLE")) {
				// For MySQL DOUBLE, FLOAT, DECIMAL and NUMERIC, both numbers give "(p,s)" and
				// precision alone gives "(p)". Scale alone uses a precision of 10, so scale "2"
				// gives "(10,2)". Neither gives no suffix.
				if (precision.length() > 0 && scale.length() > 0) {
					out = "(" + precision + "," + scale + ")";
				} else if (precision.length() > 0 && scale.length() == 0) {
					out = "(" + precision + ")";
				} else if (precision.length() == 0 && scale.length() > 0) {
					out = "(10," + scale + ")";
				}
			} else if (dataType.equalsIgnoreCase("FLOAT")) {
				if (precision.length() > 0 && scale.length() > 0) {
					out = "(" + precision + "," + scale + ")";
				} else if (precision.length() > 0 && scale.length() == 0) {
					out = "(" + precision + ")";
				} else if (precision.length() == 0 && scale.length() > 0) {
					out = "(10," + scale + ")";
				}
			} else if (dataType.equalsIgnoreCase("DECIMAL")) {
				if (precision.length() > 0 && scale.length() > 0) {
					out = "(" + precision + "," + scale + ")";
				} else if (precision.length() > 0 && scale.length() == 0) {
					out = "(" + precision + ")";
				} else if (precision.length() == 0 && scale.length() > 0) {
					out = "(10," + scale + ")";
				}
			} else if (dataType.equalsIgnoreCase("NUMERIC")) {
				if (precision.length() > 0 && scale.length() > 0) {
					out = "(" + precision + "," + scale + ")";
				} else if (precision.length() > 0 && scale.length() == 0) {
					out = "(" + precision + ")";
				} else if (precision.length() == 0 && scale.length() > 0) {
					out = "(10," + scale + ")";
				}
			} else if (dataType.equalsIgnoreCase("DATE")) {
			} else if (dataType.equalsIgnoreCase("TIME")) {
			} else if (dataType.equalsIgnoreCase("TIMESTAMP")) {
			} else if (dataType.equalsIgnoreCase("DATETIME")) {
			} else if (dataType.equalsIgnoreCase("YEAR")) {
			} else if (dataType.equalsIgnoreCase("TINYTEXT")) {
			} else if (dataType.equalsIgnoreCase("TEXT")) {
			} else if (dataType.equalsIgnoreCase("MEDIUMTEXT")) {
			} else if (dataType.equalsIgnoreCase("LONGTEXT")) {
			} else if (dataType.equalsIgnoreCase("TINYBLOB")) {
			} else if (dataType.equalsIgnoreCase("BLOB")) {
			} else if (dataType.equalsIgnoreCase("MEDIUMBLOB")) {
			} else if (dataType.equalsIgnoreCase("LONGBLOB")) {
			} else if (dataType.equalsIgnoreCase("CHAR")) {
				out = "(" + length + ")";
			} else if (dataType.equalsIgnoreCase("VARCHAR")) {
				out = "(" + length + ")";
			} else if (dataType.equalsIgnoreCase("ENUM")) {
			} else if (dataType.equalsIgnoreCase("SET")) {
			}
		} else if (connInfo.isOracle()) {
			if (dataType.equalsIgnoreCase("NUMBER")) {
				// Oracle NUMBER accepts null or empty sizes. No precision means no suffix at all;
				// precision "8" with no scale gives "(8)", and "8" with "2" gives "(8,2)".
				if (precision == null || precision.length() == 0) {
					out = "";
				} else {
					if (scale == null || scale.length() == 0) {
						out = "(" + precision + ")";
					} else {
						out = "(" + precision + "," + scale + ")";
					}
				}
			} else if (dataType.equalsIgnoreCase("VARCHAR")) {
				out = "(" + length + ")";
			} else if (dataType.equalsIgnoreCase("VARCHAR2")) {
				out = "(" + length + ")";
			} else if (dataType.equalsIgnoreCase("CHAR")) {
				out = "(" + length + ")";
			} else if (dataType.equalsIgnoreCase("NCHAR")) {
				out = "(" + length + ")";
			} else if (dataType.equalsIgnoreCase("NVARCHAR2")) {
				out = "(" + length + ")";
			} else if (dataType.equalsIgnoreCase("RAW")) {
				out = "(" + length + ")";
			} else if (dataType.equalsIgnoreCase("LONG")) {
			} else if (dataType.equalsIgnoreCase("ROWID")) {
			} else if (dataType.equalsIgnoreCase("DATE")) {
			} else if (dataType.equalsIgnoreCase("CLOB")) {
			} else if (dataType.equalsIgnoreCase("NCLOB")) {
			} else if (dataType.equalsIgnoreCase("BLOB")) {
			} else if (dataType.equalsIgnoreCase("BFILE")) {
			}
		} else if (connInfo.postgres) {
			// PostgreSQL character types skip the suffix when length is null or empty. VARCHAR
			// with "" stays unsized, and with "30" gives "(30)".
			if (dataType.equalsIgnoreCase("VARCHAR")) {
				if (length != null && length.length() > 0) {
					out = "(" + length + ")";
				}
			} else if (dataType.equalsIgnoreCase("BPCHAR")) {
				if (length != null && length.length() > 0) {
					out = "(" + length + ")";
				}
			} else if (dataType.equalsIgnoreCase("CHAR")) {
				if (length != null && length.length() > 0) {
					out = "(" + length + ")";
				}
			} else if (dataType.equalsIgnoreCase("CHARACTER")) {
				if (length != null && length.length() > 0) {
					out = "(" + length + ")";
				}
			} else if (dataType.equalsIgnoreCase("TEXT")) {
			} else if (dataType.equalsIgnoreCase("BIT")) {
			} else if (dataType.equalsIgnoreCase("VARBIT")) {
			} else if (dataType.equalsIgnoreCase("BIGINT")) {
			} else if (dataType.equalsIgnoreCase("INT8")) {
			} else if (dataType.equalsIgnoreCase("INT2")) {
			} else if (dataType.equalsIgnoreCase("SMALLINT")) {
			} else if (dataType.equalsIgnoreCase("INT4")) {
			} else if (dataType.equalsIgnoreCase("INTEGER")) {
			} else if (dataType.equalsIgnoreCase("INT")) {
			} else if (dataType.equalsIgnoreCase("DOUBLE PRECISION")) {
			} else if (dataType.equalsIgnoreCase("FLOAT8")) {
			} else if (dataType.equalsIgnoreCase("FLOAT4")) {
			} else if (dataType.equalsIgnoreCase("NUMERIC")) {
				// NUMERIC and DECIMAL follow the same null-safe precision and scale rule as Oracle
				// NUMBER above.
				if (precision == null || precision.length() == 0) {
					out = "";
				} else {
					if (scale == null || scale.length() == 0) {
						out = "(" + precision + ")";
					} else {
						out = "(" + precision + "," + scale + ")";
					}
				}
			} else if (dataType.equalsIgnoreCase("DECIMAL")) {
				if (precision == null || precision.length() == 0) {
					out = "";
				} else {
					if (scale == null || scale.length() == 0) {
						out = "(" + precision + ")";
					} else {
						out = "(" + precision + "," + scale + ")";
					}
				}
			} else if (dataType.equalsIgnoreCase("MONEY")) {
			} else if (dataType.equalsIgnoreCase("BOOLEAN")) {
			} else if (dataType.equalsIgnoreCase("BOOL")) {
			} else if (dataType.equalsIgnoreCase("DATE")) {
			} else if (dataType.equalsIgnoreCase("TIME")) {
			} else if (dataType.equalsIgnoreCase("TIMESTAMPTZ")) {
			} else if (dataType.equalsIgnoreCase("TIMESTAMP")) {
			} else if (dataType.equalsIgnoreCase("INTERVAL")) {
			} else if (dataType.equalsIgnoreCase("OID")) {
			} else if (dataType.equalsIgnoreCase("REFCURSOR")) {
			} else if (dataType.equalsIgnoreCase("SERIAL")) {
			} else if (dataType.equalsIgnoreCase("POINT")) {
			} else if (dataType.equalsIgnoreCase("LINE")) {
			} else if (dataType.equalsIgnoreCase("LSEG")) {
			} else if (dataType.equalsIgnoreCase("BOX")) {
			} else if (dataType.equalsIgnoreCase("PATH")) {
			} else if (dataType.equalsIgnoreCase("POLYGON")) {
			} else if (dataType.equalsIgnoreCase("CIRCLE")) {
			} else if (dataType.equalsIgnoreCase("MACADDR")) {
			} else if (dataType.equalsIgnoreCase("INET")) {
			} else if (dataType.equalsIgnoreCase("CIDR")) {
			}
		} else if (connInfo.isSybaseAse()) {
			// Sybase ASE, and Sybase Anywhere below, write both numbers for DECIMAL and NUMERIC,
			// and the length for character types, with no empty-value checks.
			if (dataType.equalsIgnoreCase("DECIMAL")) {
				out = "(" + precision + "," + scale + ")";
			} else if (dataType.equalsIgnoreCase("NUMERIC")) {
				out = "(" + precision + "," + scale + ")";
			} else if (dataType.equalsIgnoreCase("DATETIME")) {
			} else if (dataType.equalsIgnoreCase("INT")) {
			} else if (dataType.equalsIgnoreCase("FLOAT")) {
			} else if (dataType.equalsIgnoreCase("BIT")) {
			} else if (dataType.equalsIgnoreCase("TINYINT")) {
			} else if (dataType.equalsIgnoreCase("SMALLINT")) {
			} else if (dataType.equalsIgnoreCase("REAL")) {
			} else if (dataType.equalsIgnoreCase("SMALLDATETIME")) {
			} else if (dataType.equalsIgnoreCase("MONEY")) {
			} else if (dataType.equalsIgnoreCase("SMALLMONEY")) {
			} else if (dataType.equalsIgnoreCase("TIMESTAMP")) {
			} else if (dataType.equalsIgnoreCase("TEXT")) {
			} else if (dataType.equalsIgnoreCase("VARBINARY")) {
			} else if (dataType.equalsIgnoreCase("SYSNAME")) {
			} else if (dataType.equalsIgnoreCase("UNICHAR")) {
			} else if (dataType.equalsIgnoreCase("UNIVARCHAR")) {
			} else if (dataType.equalsIgnoreCase("BINARY")) {
			} else if (dataType.equalsIgnoreCase("IMAGE")) {
			} else if (dataType.equalsIgnoreCase("CHAR")) {
				out = "(" + length + ")";
			} else if (dataType.equalsIgnoreCase("NCHAR")) {
				out = "(" + length + ")";
			} else if (dataType.equalsIgnoreCase("VARCHAR")) {
				out = "(" + length + ")";
			} else if (dataType.equalsIgnoreCase("NVARCHAR")) {
				out = "(" + length + ")";
			}

		} else if (connInfo.sybaseAnywhere) {
			if (dataType.equalsIgnoreCase("DECIMAL")) {
				out = "(" + precision + "," + scale + ")";
			} else if (dataType.equalsIgnoreCase("NUMERIC")) {
				out = "(" + precision + "," + scale + ")";
			} else if (dataType.equalsIgnoreCase("DATETIME")) {
			} else if (dataType.equalsIgnoreCase("BIGINT")) {
			} else if (dataType.equalsIgnoreCase("INT")) {
			} else if (dataType.equalsIgnoreCase("FLOAT")) {
			} else if (dataType.equalsIgnoreCase("BIT")) {
			} else if (dataType.equalsIgnoreCase("OLDBIT")) {
			} else if (dataType.equalsIgnoreCase("TINYINT")) {
			} else if (dataType.equalsIgnoreCase("INTEGER")) {
			} else if (dataType.equalsIgnoreCase("SMALLINT")) {
			} else if (dataType.equalsIgnoreCase("DOUBLE")) {
			} else if (dataType.equalsIgnoreCase("SMALLDATETIME")) {
			} else if (dataType.equalsIgnoreCase("MONEY")) {
			} else if (dataType.equalsIgnoreCase("SMALLMONEY")) {
			} else if (dataType.equalsIgnoreCase("TIMESTAMP")) {
			} else if (dataType.equalsIgnoreCase("TEXT")) {
			} else if (dataType.equalsIgnoreCase("IMAGE")) {
			} else if (dataType.equalsIgnoreCase("VARBINARY")) {
			} else if (dataType.equalsIgnoreCase("SYSNAME")) {
			} else if (dataType.equalsIgnoreCase("BINARY")) {
			} else if (dataType.equalsIgnoreCase("LONG VARCHAR")) {
			} else if (dataType.equalsIgnoreCase("DATE")) {
			} else if (dataType.equalsIgnoreCase("TIME")) {
			} else if (dataType.equalsIgnoreCase("CHAR")) {
				out = "(" + length + ")";
			} else if (dataType.equalsIgnoreCase("VARCHAR")) {
				out = "(" + length + ")";
			}
		} else if (connInfo.isInformix()) {
			if (dataType.equalsIgnoreCase("SERIAL")) {
			} else if (dataType.equalsIgnoreCase("INT")) {
			} else if (dataType.equalsIgnoreCase("INTEGER")) {
			} else if (dataType.equalsIgnoreCase("INT8")) {
			} else if (dataType.equalsIgnoreCase("SMALLINT")) {
			} else if (dataType.equalsIgnoreCase("DECIMAL")) {
				// Informix DECIMAL and FLOAT give only the precision when scale is "255", so
				// precision "16" with that scale gives "(16)". Otherwise the same four cases as
				// the MySQL numeric types apply, including the precision of 10 used when only a
				// scale is present.
				if (precision.length() > 0 && scale.length() > 0) {
					if (scale.equals("255")) {
						out = "(" + precision + ")";
					} else {
						out = "(" + precision + "," + scale + ")";
					}
				} else if (precision.length() > 0 && scale.length() == 0) {
					out = "(" + precision + ")";
				} else if (precision.length() == 0 && scale.length() > 0) {
					out = "(10," + scale + ")";
				}
			} else if (dataType.equalsIgnoreCase("FLOAT")) {
				if (precision.length() > 0 && scale.length() > 0) {
					if (scale.equals("255")) {
						out = "(" + precision + ")";
					} else {
						out = "(" + precision + "," + scale + ")";
					}
				} else if (precision.length() > 0 && scale.length() == 0) {
					out = "(" + precision + ")";
				} else if (precision.length() == 0 && scale.length() > 0) {
					out = "(10," + scale + ")";
				}
			} else if (dataType.equalsIgnoreCase("SMALLFLOAT")) {
			} else if (dataType.equalsIgnoreCase("MONEY")) {
			} else if (dataType.equalsIgnoreCase("DATE")) {
			} else if (dataType.equalsIgnoreCase("DATETIME")) {
				// DATETIME and INTERVAL take qualifiers after a space rather than in parentheses.
				// fromQualifier "YEAR" and toQualifier "SECOND" give " YEAR to SECOND". If either
				// qualifier is null, nothing is added.
				if (fromQualifier != null && toQualifier != null) {
					out += " ";
					out += fromQualifier;
					out += " to ";
					out += toQualifier;
				}
			} else if (dataType.equalsIgnoreCase("INTERVAL")) {
				if (fromQualifier != null && toQualifier != null) {
					out += " ";
					out += fromQualifier;
					out += " to ";
					out += toQualifier;
				}
			} else if (dataType.equalsIgnoreCase("CHAR")) {
				out = "(" + length + ")";
			} else if (dataType.equalsIgnoreCase("NCHAR")) {
				out = "(" + length + ")";
			} else if (dataType.equalsIgnoreCase("VARCHAR")) {
				// Informix VARCHAR and NVARCHAR fall back to "(precision,scale)" when length is
				// null or empty, and otherwise use "(length)".
				if (length == null || length.length() == 0) {
					out = "(" + precision + "," + scale + ")";
				} else {
					out = "(" + length + ")";
				}
			} else if (dataType.equalsIgnoreCase("NVARCHAR")) {
				if (length == null || length.length() == 0) {
					out = "(" + precision + "," + scale + ")";
				} else {
					out = "(" + length + ")";
				}
			} else if (dataType.equalsIgnoreCase("TEXT")) {
			} else if (dataType.equalsIgnoreCase("BYTE")) {
			} else if (dataType.equalsIgnoreCase("BLOB")) {
			} else if (dataType.equalsIgnoreCase("CLOB")) {
			} else if (dataType.equalsIgnoreCase("LVARCHAR")) {
			}
		}

		return out;
	}

	/**
	 * Check if two column infos define the same column.
	 * 
	 * @param obj
	 *            the object to compare to
	 * @return <code>true</code> if the same object
	 */
	@Override
	public final boolean equals(Object obj) {
		// Matches by name only and case-sensitively. A ColumnInfo named "id" equals another
		// ColumnInfo named "id" and also the String "id", but not "ID". Types and sizes are not
		// compared.
		if (obj == null)
			return false;
		if (obj instanceof String) {
			return this.name.equals((String) obj);
		} else if (obj instanceof ColumnInfo) {
			return this.name.equals(((ColumnInfo) obj).name);
		}
		return false;
	}

	/**
	 * @param connInfo
	 *            the <code>ServerProfile</code> object
	 * @param type
	 *            the type
	 * @param value
	 *            a sample value used when the type is unknown, or <code>null<code>.
	 * @return the column type.
	 */
	public static ColumnType columnTypeFor(ServerProfile connInfo, String type, Object value) {
		// A null type name is handled before the map lookup. sybaseAnywhere connections get a
		// BIGINT type backed by Long; every other dialect prints a warning and gets a VARCHAR type
		// backed by String.
		if (type == null) {
			if (connInfo.sybaseAnywhere) {
				return new ColumnType(Long.class, 3, true, Types.BIGINT, Long.class);
			} else {
				System.out.println("Warning: getColumnInfo(): dataType is NULL");
				return new ColumnType(String.class, 10, false, Types.VARCHAR, String.class);
			}
		}

		// The map is chosen by connInfo.rdbms, which must match one of the keys registered in
		// initTypeMaps exactly. Any other name falls back to a VARCHAR type.
		HashMap map = (HashMap) typeMaps.get(connInfo.rdbms);
		if (map == null) {
			System.out.println("Warning: rdbmsColumnInfo not defined for: " + connInfo.rdbms);
			return new ColumnType(String.class, 10, false, Types.VARCHAR, String.class);
		}

		// Keys in the dialect maps are upper case, so the name is upper-cased first; "varchar2"
		// finds the VARCHAR2 entry.
		ColumnType ci = (ColumnType) map.get(type.toUpperCase());
		if (ci == null) {
			// Names carrying qualifiers fall back to a base entry only when no exact key exists.
			// An Informix name starting with DATETIME uses "DATETIME", and an Oracle
			// "TIMESTAMP(6)" uses "TIMESTAMP". Other dialects get no fallback.
			if (connInfo.isInformix() && type.toUpperCase().startsWith("DATETIME")) {
				ci = (ColumnType) map.get("DATETIME");
			} else if (connInfo.isOracle() && type.toUpperCase().startsWith("TIMESTAMP")) {
				ci = (ColumnType) map.get("TIMESTAMP");
			}
		}

		// If the name is still unknown, a sample value picks a type from its Java class. A null
		// value, or a value of a class not listed, leaves the result null, so callers must handle
		// a null return.
		if (ci == null && value != null) {
			if (value instanceof String) {
				ci = new ColumnType(String.class, 10, true, Types.VARCHAR, String.class);
			} else if (value instanceof BigDecimal) {
				ci = new ColumnType(BigDecimal.class, 3, true, Types.NUMERIC, BigDecimal.class);
			} else if (value instanceof BigInteger) {
				ci = new ColumnType(BigInteger.class, 3, true, Types.BIGINT, BigDecimal.class);
			} else if (value instanceof Double) {
				ci = new ColumnType(Double.class, 3, true, Types.DOUBLE, Double.class);
			} else if (value instanceof Float) {
				ci = new ColumnType(Float.class, 3, true, Types.FLOAT, Float.class);
			} else if (value instanceof Long) {
				ci = new ColumnType(Long.class, 3, true, Types.BIGINT, Long.class);
			} else if (value instanceof Integer) {
				ci = new ColumnType(Integer.class, 3, true, Types.INTEGER, Integer.class);
			} else if (value instanceof Short) {
				ci = new ColumnType(Short.class, 3, true, Types.SMALLINT, Short.class);
			} else if (value instanceof Boolean) {
				ci = new ColumnType(Boolean.class, 3, true, Types.BOOLEAN, Boolean.class);
			}
		}

		return ci;
	}

	/**
	 * @param connInfo
	 *            the connection
	 * @param type
	 *            the data type name
	 * @return a default value literal for the type
	 */
	public static String defaultLiteral(ServerProfile connInfo, String type) {
		// Returns "NULL" when the dialect has no map or the type is not found. Unlike
		// columnTypeFor, the Informix prefix test here is case-sensitive and runs before
		// upper-casing. So only names already starting with upper-case DATETIME or INTERVAL are
		// reduced to the base entry.
		HashMap map = (HashMap) typeMaps.get(connInfo.rdbms);
		if (map == null)
			return "NULL";

		if (connInfo.isInformix()) {
			if (type.startsWith("DATETIME")) {
				type = "DATETIME";
			} else if (type.startsWith("INTERVAL")) {
				type = "INTERVAL";
			}
		}

		ColumnType ci = (ColumnType) map.get(type.toUpperCase());
		if (ci == null)
			return "NULL";

		// UNIQUEIDENTIFIER on isMsSql connections is checked before the sqlType codes, so it gets
		// the NEWID() call rather than a string literal.
		if (connInfo.isMsSql()) {
			if (type.equalsIgnoreCase("UNIQUEIDENTIFIER")) {
				return "NEWID()";
			}
		}

		// The literal is chosen by ci.sqlType. 10 gives '' and 11 gives N''. 9 gives NULL. 2, 0
		// and 1 give the current timestamp, date and time. 5, and every other code, give 0.
		if (ci.sqlType == 10) {
			return "''";
		} else if (ci.sqlType == 11) {
			return "N''";
		} else if (ci.sqlType == 9) {
			return "NULL";
		} else if (ci.sqlType == 2) {
			// The parts are not zero-padded. A local time
			// of 14:05:09 on the third day of the third month is written as 'YYYY-3-3 14:5:9.0'.
			Calendar calendar = Calendar.getInstance();
			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH);
			int day = calendar.get(Calendar.DATE);
			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			int minute = calendar.get(Calendar.MINUTE);
			int second = calendar.get(Calendar.SECOND);
			month++;
			// Oracle gets SYSDATE instead of a quoted literal.
			if (connInfo.isOracle()) {
				return "SYSDATE";
			} else {
				return "'" + year + "-" + month + "-" + day + " " + hour + ":" + minute + ":" + second + ".0" + "'";
			}
		} else if (ci.sqlType == 0) {
			// Calendar.getInstance reads the clock in the JVM default time zone. Month and day are
			// written without zero padding, so a single-digit month stays one digit.
			Calendar calendar = Calendar.getInstance();
			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH);
			int day = calendar.get(Calendar.DATE);
			// Calendar months are zero-based
			month++;
			return "'" + year + "-" + month + "-" + day + "'";
		} else if (ci.sqlType == 1) {
			Calendar calendar = Calendar.getInstance();
			// Calendar.HOUR_OF_DAY is the 24-hour field, so 14:05:09 gives '14:5:9.0'.
			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			int minute = calendar.get(Calendar.MINUTE);
			int second = calendar.get(Calendar.SECOND);
			return "'" + hour + ":" + minute + ":" + second + ".0" + "'";
		} else if (ci.sqlType == 5) {
			return "0";
		} else {
			return "0";
		}
	}

	/**
	 * @param typecode
	 *            the Informix type code
	 * @param typelength
	 *            the type's length; for DATETIME and INTERVAL the encoded qualifier
	 * @return the Informix SQL data type name.
	 */
	public static String typeNameFromCode(int typecode, String typelength) {
		// Maps an Informix type code to its type name; any code without a case returns "".
		String typename = "";
		switch (typecode) {
		case 0:
			typename = "CHAR";
			break;
		case 13:
			typename = "VARCHAR";
			break;
		case 15:
			typename = "NCHAR";
			break;
		case 16:
			typename = "NVARCHAR";
			break;
		case 1:
			typename = "SMALLINT";
			break;
		case 2:
			typename = "INTEGER";
			break;
		case 6:
			typename = "SERIAL";
			break;
		case 8:
			typename = "MONEY";
			typelength = String.valueOf(typelength) + "";
			break;
		case 3:
			typename = "FLOAT";
			typelength = String.valueOf(typelength) + "";
			break;
		case 4:
			typename = "SMALLFLOAT";
			typelength = String.valueOf(typelength) + "";
			break;
		case 17:
			typename = "INT8";
			break;
		case 18:
			typename = "SERIAL8";
			break;
		case 5:
			typename = "DECIMAL";
			typelength = String.valueOf(typelength) + "";
			break;
		case 7:
			typename = "DATE";
			break;
		case 10:
			typename = "DATETIME";
			// The length is parsed as an integer, so non-numeric text throws
			// NumberFormatException. The high nibble of its low byte gives the start field and the
			// low nibble the end field, both named by ColumnMetadataReader.intervalFieldName. For
			// 1642: 1642 % 256 is 106, so start is 106 / 16 = 6, and end is 1642 % 16 = 10.
			int size = Integer.parseInt(typelength);
			int start = size % 256 / 16;
			int end = size % 16;
			typename = String.valueOf(typename) + " [" + ColumnMetadataReader.intervalFieldName(start) + " to " + ColumnMetadataReader.intervalFieldName(end) + "]";
			int fraction = (size - start - end * 16) / 256;
			typelength = String.valueOf(typelength) + ",";
			typelength = String.valueOf(typelength) + String.valueOf(fraction + 1);
			break;
		case 14:
			typename = "INTERVAL";
			// INTERVAL reads its start and end fields the same way as DATETIME above, giving a
			// name of the form "INTERVAL [start to end]".
			int size1 = Integer.parseInt(typelength);
			int start1 = size1 % 256 / 16;
			int end1 = size1 % 16;
			typename = String.valueOf(typename) + " [" + ColumnMetadataReader.intervalFieldName(start1) + " to " + ColumnMetadataReader.intervalFieldName(end1) + "]";
			int fraction1 = (size1 - start1 - end1 * 16) / 256;
			typelength = String.valueOf(typelength) + ",";
			typelength = String.valueOf(typelength) + String.valueOf(fraction1 + 1);
			break;
		case 9:
			typename = "NULL";
			break;
		case 12:
			typename = "TEXT";
			break;
		case 11:
			typename = "BYTE";
			break;
		case 19:
			typename = "SET";
			break;
		case 20:
			typename = "MULTISET";
			break;
		case 21:
			typename = "LIST";
			break;
		case 22:
			typename = "ROW";
			break;
		case 40:
			typename = "VARLENGTH OPAQUE TYPE";
			break;
		case 41:
			typename = "FIXED LENGTH OPAQUE TYPE";
			break;
		case 23:
			typename = "COLLECTION";
			break;
		case 24:
			typename = "ROWREF";
			break;
		case 42:
			typename = "REFSERIAL8";
			break;
		}
		return typename;
	}

	/**
	 * Builds one map per dialect and registers it under every rdbms name that dialect uses. Each
	 * key here must match ServerProfile.rdbms exactly, and each type key must be upper case,
	 * because columnTypeFor and defaultLiteral upper-case the name before looking it up.
	 */
	private static void initTypeMaps() {
		HashMap oracleColumnTypeMap = new HashMap();
		HashMap db2ColumnTypeMap = new HashMap();
		HashMap idsColumnTypeMap = new HashMap();
		HashMap mssqlColumnTypeMap = new HashMap();
		HashMap ase11ColumnTypeMap = new HashMap();
		HashMap asaColumnTypeMap = new HashMap();
		HashMap postgreColumnTypeMap = new HashMap();
		HashMap mysqlColumnTypeMap = new HashMap();
		HashMap rdbmsRowTypeMap = new HashMap();

		// Four Oracle names share oracleColumnTypeMap, so an entry added below applies to all of
		// them.
		typeMaps.put("ORACLE8I", oracleColumnTypeMap);
		typeMaps.put("ORACLE9I", oracleColumnTypeMap);
		typeMaps.put("ORACLE8I_OCI", oracleColumnTypeMap);
		typeMaps.put("ORACLE9I_OCI", oracleColumnTypeMap);

		// Both DB2 names share db2ColumnTypeMap.
		typeMaps.put("DB2UDB72", db2ColumnTypeMap);
		typeMaps.put("DB2UDB81", db2ColumnTypeMap);

		// GENERICJDBC and GENERICODBC use rdbmsRowTypeMap, which is filled at the end of this
		// method.
		typeMaps.put("GENERICJDBC", rdbmsRowTypeMap);
		typeMaps.put("GENERICODBC", rdbmsRowTypeMap);
		typeMaps.put("IDS93", idsColumnTypeMap);
		typeMaps.put("IDS93_ODBC", idsColumnTypeMap);

		// The native and ODBC names for both SQL Server versions share mssqlColumnTypeMap.
		typeMaps.put("MSSQLSERVER2000", mssqlColumnTypeMap);
		typeMaps.put("MSSQLSERVER7", mssqlColumnTypeMap);
		typeMaps.put("MSSQLSERVER2000_ODBC", mssqlColumnTypeMap);
		typeMaps.put("MSSQLSERVER7_ODBC", mssqlColumnTypeMap);

		// MySQL and PostgreSQL each have a single key, so connInfo.rdbms must be exactly "MYSQL"
		// or "POSTGRESQL" for their maps to be found.
		typeMaps.put("MYSQL", mysqlColumnTypeMap);
		typeMaps.put("POSTGRESQL", postgreColumnTypeMap);

		typeMaps.put("SYBASEANYWHERE8", asaColumnTypeMap);

		typeMaps.put("SYBASEASE125", ase11ColumnTypeMap);
		typeMaps.put("SYBASEASE125_TDS55", ase11ColumnTypeMap);

		// Oracle
		oracleColumnTypeMap.put("CHAR", new ColumnType(String.class, 10, true, true, false, false, "25", "", "", Types.VARCHAR,
				String.class));
		oracleColumnTypeMap.put("VARCHAR", new ColumnType(String.class, 10, true, true, false, false, "25", "", "",
				Types.VARCHAR, String.class));
		oracleColumnTypeMap.put("VARCHAR2", new ColumnType(String.class, 10, true, true, false, false, "25", "", "",
				Types.VARCHAR, String.class));
		oracleColumnTypeMap.put("NCHAR", new ColumnType(String.class, 11, true, true, false, false, "25", "", "",
				Types.VARCHAR, String.class));
		oracleColumnTypeMap.put("NVARCHAR2", new ColumnType(String.class, 11, true, true, false, false, "25", "", "",
				Types.VARCHAR, String.class));

		oracleColumnTypeMap.put("ROWID", new ColumnType(String.class, 10, false, Types.VARCHAR, String.class));
		oracleColumnTypeMap.put("UROWID", new ColumnType(String.class, 10, false, Types.VARCHAR, String.class));

		oracleColumnTypeMap.put("NUMBER", new ColumnType(BigDecimal.class, 3, true, false, true, true, "", "15", "5",
				Types.NUMERIC, BigDecimal.class));
		oracleColumnTypeMap.put("FLOAT", new ColumnType(BigDecimal.class, 3, true, Types.NUMERIC, BigDecimal.class));

		oracleColumnTypeMap.put("DATE", new ColumnType(java.sql.Timestamp.class, 2, true, java.sql.Types.TIMESTAMP,
				java.sql.Timestamp.class));
		oracleColumnTypeMap.put("TIMESTAMP", new ColumnType(java.sql.Timestamp.class, 2, true, java.sql.Types.TIMESTAMP,
				java.sql.Timestamp.class));
		oracleColumnTypeMap.put("TIMESTAMPTZ", new ColumnType(java.sql.Timestamp.class, 2, true, java.sql.Types.TIMESTAMP,
				java.sql.Timestamp.class));
		oracleColumnTypeMap.put("TIMESTAMPLTZ", new ColumnType(java.sql.Timestamp.class, 2, true, java.sql.Types.TIMESTAMP,
				java.sql.Timestamp.class));

		oracleColumnTypeMap.put("LONG", new ColumnType(String.class, 9, false, Types.LONGVARBINARY, null));
		oracleColumnTypeMap.put("RAW", new ColumnType(String.class, 10, true, true, false, false, "50", "", "", Types.BINARY,
				String.class));
		oracleColumnTypeMap.put("LONG RAW", new ColumnType(String.class, 9, false, Types.LONGVARBINARY, String.class));

		oracleColumnTypeMap.put("BLOB", new ColumnType(String.class, 9, false, Types.BLOB, null));
		oracleColumnTypeMap.put("CLOB", new ColumnType(String.class, 10, true, Types.CLOB, null));
		oracleColumnTypeMap.put("NCLOB", new ColumnType(String.class, 11, true, Types.CLOB, null));
		oracleColumnTypeMap.put("BFILE", new ColumnType(String.class, 9, false, -13, null));

		oracleColumnTypeMap.put("PL/SQL RECORD", new ColumnType(java.sql.ResultSet.class, 9, false, Types.STRUCT, ResultSet.class));
		oracleColumnTypeMap.put("REFCURSOR", new ColumnType(java.sql.ResultSet.class, 9, false, -10, ResultSet.class));

		// Microsoft SQL Server 7/2000 (these are the numeric java.sql.Types return values)
		mssqlColumnTypeMap.put("BIT", new ColumnType(Boolean.class, 5, true, Types.BIT, Boolean.class));
		mssqlColumnTypeMap.put("BIGINT", new ColumnType(BigDecimal.class, 3, true, Types.NUMERIC, BigDecimal.class));
		mssqlColumnTypeMap.put("DECIMAL", new ColumnType(BigDecimal.class, 3, true, false, true, true, "", "15", "5",
				Types.NUMERIC, BigDecimal.class));
		mssqlColumnTypeMap.put("FLOAT", new ColumnType(Double.class, 3, true, Types.DOUBLE, Double.class));
		mssqlColumnTypeMap.put("INT", new ColumnType(Integer.class, 3, true, java.sql.Types.INTEGER, Integer.class));
		// The key includes a space, so only a type name given as "INT IDENTITY", in any case,
		// finds this entry.
		mssqlColumnTypeMap.put("INT IDENTITY", new ColumnType(Integer.class, 3, false, java.sql.Types.INTEGER,
				Integer.class));
		mssqlColumnTypeMap.put("MONEY", new ColumnType(BigDecimal.class, 3, true, Types.NUMERIC, BigDecimal.class));

		mssqlColumnTypeMap.put("NUMERIC", new ColumnType(BigDecimal.class, 3, true, false, true, true, "", "15", "5",
				Types.NUMERIC, BigDecimal.class));

		mssqlColumnTypeMap.put("REAL", new ColumnType(Float.class, 3, true, Types.FLOAT, Float.class));
		mssqlColumnTypeMap.put("SMALLINT", new ColumnType(Integer.class, 3, true, java.sql.Types.INTEGER, Integer.class));
		mssqlColumnTypeMap.put("SMALLMONEY", new ColumnType(BigDecimal.class, 3, true, Types.NUMERIC, BigDecimal.class));
		mssqlColumnTypeMap.put("UNIQUEIDENTIFIER", new ColumnType(String.class, 10, true, java.sql.Types.VARCHAR, null));
		mssqlColumnTypeMap.put("TINYINT", new ColumnType(Integer.class, 3, true, java.sql.Types.INTEGER, Integer.class));

		// overloaded data types; string with width or length specifications
		mssqlColumnTypeMap.put("CHAR", new ColumnType(String.class, 10, true, true, false, false, "25", "", "", Types.VARCHAR,
				String.class));
		mssqlColumnTypeMap.put("VARCHAR", new ColumnType(String.class, 10, true, true, false, false, "25", "", "", Types.VARCHAR,
				String.class));

		mssqlColumnTypeMap.put("NCHAR", new ColumnType(String.class, 11, true, true, false, false, "25", "", "",
				Types.VARCHAR, String.class));
		mssqlColumnTypeMap.put("NVARCHAR", new ColumnType(String.class, 11, true, true, false, false, "25", "", "",
				Types.VARCHAR, String.class));
		mssqlColumnTypeMap.put("NTEXT", new ColumnType(String.class, 11, true, Types.VARCHAR, String.class));
		mssqlColumnTypeMap.put("TEXT", new ColumnType(String.class, 10, true, Types.VARCHAR, String.class));

		mssqlColumnTypeMap.put("DATETIME", new ColumnType(java.sql.Timestamp.class, 2, true, java.sql.Types.TIMESTAMP,
				java.sql.Timestamp.class));
		mssqlColumnTypeMap.put("SMALLDATETIME", new ColumnType(java.sql.Timestamp.class, 2, true, java.sql.Types.TIMESTAMP,
				java.sql.Timestamp.class));
		mssqlColumnTypeMap.put("TIMESTAMP", new ColumnType(String.class, 10, false, java.sql.Types.TIMESTAMP, null));

		mssqlColumnTypeMap.put("VARBINARY", new ColumnType(String.class, 9, false, Types.LONGVARBINARY, null));
		mssqlColumnTypeMap.put("SQL_VARIANT", new ColumnType(String.class, 9, false, Types.BINARY, String.class));
		mssqlColumnTypeMap.put("BINARY", new ColumnType(String.class, 9, false, Types.BINARY, null));
		mssqlColumnTypeMap.put("IMAGE", new ColumnType(String.class, 9, false, java.sql.Types.BLOB, null));

		// IBM DB2 UDB
		db2ColumnTypeMap.put("BIGINT", new ColumnType(Long.class, 3, true, java.sql.Types.NUMERIC, Long.class));
		db2ColumnTypeMap.put("DECIMAL", new ColumnType(BigDecimal.class, 3, true, false, true, true, "", "15", "5",
				Types.NUMERIC, BigDecimal.class));
		db2ColumnTypeMap.put("FLOAT", new ColumnType(Double.class, 3, true, java.sql.Types.DOUBLE, Double.class));
		db2ColumnTypeMap.put("DOUBLE", new ColumnType(Double.class, 3, true, java.sql.Types.DOUBLE, Double.class));
		db2ColumnTypeMap.put("INTEGER", new ColumnType(Integer.class, 3, true, Types.INTEGER, Integer.class));
		db2ColumnTypeMap.put("REAL", new ColumnType(Float.class, 3, true, java.sql.Types.FLOAT, Float.class));
		db2ColumnTypeMap.put("SMALLINT", new ColumnType(Integer.class, 3, true, java.sql.Types.INTEGER, Integer.class));
		db2ColumnTypeMap.put("CHAR", new ColumnType(String.class, 10, true, true, false, false, "25", "", "", Types.VARCHAR,
				String.class));
		db2ColumnTypeMap.put("CHARACTER", new ColumnType(String.class, 10, true, true, false, false, "25", "", "", Types.VARCHAR,
				String.class));
		db2ColumnTypeMap.put("VARCHAR", new ColumnType(String.class, 10, true, true, false, false, "25", "", "", Types.VARCHAR,
				String.class));
		db2ColumnTypeMap.put("DATE", new ColumnType(Date.class, 0, true, Types.DATE, Date.class));
		db2ColumnTypeMap.put("TIME", new ColumnType(Time.class, 1, true, Types.TIME, Time.class));
		db2ColumnTypeMap.put("TIMESTAMP", new ColumnType(Timestamp.class, 2, true, Types.TIMESTAMP, Timestamp.class));

		db2ColumnTypeMap.put("CLOB", new ColumnType(String.class, 10, true, true, false, false, "5000", "", "", Types.CLOB,
				String.class));
		db2ColumnTypeMap.put("BLOB", new ColumnType(String.class, 9, false, true, false, false, "5000", "", "", Types.BLOB,
				null));
		db2ColumnTypeMap.put("LONG VARCHAR", new ColumnType(String.class, 10, true, Types.LONGVARCHAR, String.class));

		// Sybase Adaptive Server Enterprise (these are the numeric java.sql.Types return values)
		ase11ColumnTypeMap.put("DECIMAL", new ColumnType(BigDecimal.class, 3, true, false, true, true, "", "15", "5",
				Types.NUMERIC, BigDecimal.class));
		ase11ColumnTypeMap.put("DOUBLE PRECISION", new ColumnType(Double.class, 3, true, Types.DOUBLE, Double.class));
		ase11ColumnTypeMap.put("FLOAT", new ColumnType(Double.class, 3, true, Types.DOUBLE, Double.class));
		ase11ColumnTypeMap.put("INT", new ColumnType(Integer.class, 3, true, Types.INTEGER, Integer.class));
		ase11ColumnTypeMap.put("MONEY", new ColumnType(BigDecimal.class, 3, true, Types.NUMERIC, BigDecimal.class));
		ase11ColumnTypeMap.put("NUMERIC", new ColumnType(BigDecimal.class, 3, true, false, true, true, "", "15", "5",
				Types.NUMERIC, BigDecimal.class));
		ase11ColumnTypeMap.put("REAL", new ColumnType(Float.class, 3, true, Types.FLOAT, Float.class));
		ase11ColumnTypeMap.put("SMALLINT", new ColumnType(Integer.class, 3, true, Types.INTEGER, Integer.class));
		ase11ColumnTypeMap.put("BIT", new ColumnType(Boolean.class, 5, true, Types.BOOLEAN, Boolean.class));
		ase11ColumnTypeMap.put("SMALLMONEY", new ColumnType(BigDecimal.class, 3, true, Types.NUMERIC, BigDecimal.class));
		ase11ColumnTypeMap.put("TINYINT", new ColumnType(Integer.class, 3, true, Types.INTEGER, Integer.class));

		// overloaded data types; string with width or length specifications
		ase11ColumnTypeMap.put("CHAR", new ColumnType(String.class, 10, true, true, false, false, "25", "", "", Types.VARCHAR,
				String.class));
		ase11ColumnTypeMap.put("VARCHAR", new ColumnType(String.class, 10, true, true, false, false, "25", "", "", Types.VARCHAR,
				String.class));

		ase11ColumnTypeMap.put("NCHAR", new ColumnType(String.class, 11, true, true, false, false, "25", "", "",
				Types.VARCHAR, String.class));
		ase11ColumnTypeMap.put("NVARCHAR", new ColumnType(String.class, 11, true, true, false, false, "25", "", "",
				Types.VARCHAR, String.class));

		ase11ColumnTypeMap.put("SYSNAME", new ColumnType(String.class, 10, false, Types.VARCHAR, String.class));
		ase11ColumnTypeMap.put("UNICHAR", new ColumnType(String.class, 11, true, Types.VARCHAR, String.class));
		ase11ColumnTypeMap.put("UNIVARCHAR", new ColumnType(String.class, 11, true, Types.VARCHAR, String.class));
		ase11ColumnTypeMap.put("DATETIME", new ColumnType(java.sql.Timestamp.class, 2, true, java.sql.Types.TIMESTAMP,
				java.sql.Timestamp.class));
		ase11ColumnTypeMap.put("SMALLDATETIME", new ColumnType(java.sql.Timestamp.class, 2, true, java.sql.Types.TIMESTAMP,
				java.sql.Timestamp.class));
		ase11ColumnTypeMap.put("TIMESTAMP", new ColumnType(String.class, 10, false, java.sql.Types.TIMESTAMP, String.class));
		ase11ColumnTypeMap.put("TEXT", new ColumnType(String.class, 10, true, java.sql.Types.VARCHAR, String.class));
		ase11ColumnTypeMap.put("VARBINARY", new ColumnType(String.class, 9, false, Types.LONGVARBINARY, String.class));
		ase11ColumnTypeMap.put("BINARY", new ColumnType(String.class, 9, false, Types.BINARY, String.class));
		ase11ColumnTypeMap.put("IMAGE", new ColumnType(String.class, 9, false, java.sql.Types.BLOB, String.class));

		// Sybase Anywhere 8 (these are the numeric java.sql.Types return values)
		asaColumnTypeMap.put("BIGINT", new ColumnType(BigInteger.class, 3, true, java.sql.Types.BIGINT, BigInteger.class));
		asaColumnTypeMap.put("DECIMAL", new ColumnType(BigDecimal.class, 3, true, Types.NUMERIC, BigDecimal.class));
		asaColumnTypeMap.put("DOUBLE", new ColumnType(Double.class, 3, true, Types.DOUBLE, Double.class));
		asaColumnTypeMap.put("FLOAT", new ColumnType(Double.class, 3, true, Types.DOUBLE, Double.class));
		asaColumnTypeMap.put("INT", new ColumnType(Integer.class, 3, true, Types.INTEGER, Integer.class));
		asaColumnTypeMap.put("INTEGER", new ColumnType(Integer.class, 3, true, Types.INTEGER, Integer.class));
		asaColumnTypeMap.put("MONEY", new ColumnType(BigDecimal.class, 3, true, Types.NUMERIC, BigDecimal.class));
		asaColumnTypeMap.put("NUMERIC", new ColumnType(BigDecimal.class, 3, true, false, true, true, "", "15", "5",
				Types.NUMERIC, BigDecimal.class));
		asaColumnTypeMap.put("SMALLINT", new ColumnType(Integer.class, 3, true, Types.INTEGER, Integer.class));
		asaColumnTypeMap.put("BIT", new ColumnType(Boolean.class, 5, true, Types.BOOLEAN, Boolean.class));
		asaColumnTypeMap.put("OLDBIT", new ColumnType(Boolean.class, 5, false, Types.BOOLEAN, Boolean.class));
		asaColumnTypeMap.put("SMALLMONEY", new ColumnType(BigDecimal.class, 3, true, Types.NUMERIC, BigDecimal.class));
		asaColumnTypeMap.put("TINYINT", new ColumnType(Integer.class, 3, true, Types.INTEGER, Integer.class));
		asaColumnTypeMap.put("UNIQUEIDENTIFIER", new ColumnType(String.class, 10, true, java.sql.Types.VARCHAR, String.class));

		// overloaded data types; string with width or length specifications
		asaColumnTypeMap.put("CHAR", new ColumnType(String.class, 10, true, true, false, false, "25", "", "", Types.VARCHAR,
				String.class));
		asaColumnTypeMap.put("VARCHAR", new ColumnType(String.class, 10, true, true, false, false, "25", "", "", Types.VARCHAR,
				String.class));
		asaColumnTypeMap.put("SYSNAME", new ColumnType(String.class, 10, false, Types.VARCHAR, String.class));
		asaColumnTypeMap.put("DATE", new ColumnType(Timestamp.class, 2, false, Types.TIMESTAMP, Timestamp.class));
		asaColumnTypeMap.put("DATETIME", new ColumnType(Timestamp.class, 2, false, Types.TIMESTAMP, Timestamp.class));
		asaColumnTypeMap.put("SMALLDATETIME", new ColumnType(Timestamp.class, 2, false, Types.TIMESTAMP, Timestamp.class));
		asaColumnTypeMap.put("TIME", new ColumnType(Timestamp.class, 1, false, Types.TIMESTAMP, Timestamp.class));
		asaColumnTypeMap.put("TIMESTAMP", new ColumnType(Timestamp.class, 2, false, Types.TIMESTAMP, Timestamp.class));
		asaColumnTypeMap.put("TEXT", new ColumnType(String.class, 10, true, Types.LONGVARCHAR, String.class));
		asaColumnTypeMap.put("IMAGE", new ColumnType(String.class, 9, false, java.sql.Types.BLOB, String.class));
		asaColumnTypeMap.put("VARBINARY", new ColumnType(String.class, 9, false, java.sql.Types.LONGVARBINARY, String.class));
		asaColumnTypeMap.put("BINARY", new ColumnType(String.class, 9, false, Types.BINARY, String.class));
		asaColumnTypeMap.put("LONG VARCHAR", new ColumnType(String.class, 10, false, Types.LONGVARCHAR, String.class));
		asaColumnTypeMap.put("LONG BINARY", new ColumnType(String.class, 9, false, java.sql.Types.LONGVARBINARY, String.class));

		// Informix IDS 9.x (these are the numeric java.sql.Types return values)
		idsColumnTypeMap.put("BOOLEAN", new ColumnType(Boolean.class, 8, true, java.sql.Types.BOOLEAN, Boolean.class));

		idsColumnTypeMap.put("DECIMAL", new ColumnType(BigDecimal.class, 3, true, false, true, true, "", "15", "5",
				Types.NUMERIC, BigDecimal.class));
		idsColumnTypeMap.put("FLOAT", new ColumnType(Double.class, 3, true, false, true, true, "", "15", "5",
				Types.DOUBLE, Double.class));

		idsColumnTypeMap.put("INT8", new ColumnType(Long.class, 3, true, Types.NUMERIC, Long.class));
		idsColumnTypeMap.put("INT", new ColumnType(Integer.class, 3, true, Types.INTEGER, Integer.class));
		idsColumnTypeMap.put("INTEGER", new ColumnType(Integer.class, 3, true, Types.INTEGER, Integer.class));
		idsColumnTypeMap.put("MONEY", new ColumnType(BigDecimal.class, 3, true, Types.NUMERIC, BigDecimal.class));

		idsColumnTypeMap.put("SERIAL", new ColumnType(Integer.class, 3, false, Types.INTEGER, Integer.class));
		idsColumnTypeMap.put("SERIAL8", new ColumnType(Long.class, 3, false, Types.NUMERIC, Long.class));
		idsColumnTypeMap.put("SMALLFLOAT", new ColumnType(Float.class, 3, true, Types.FLOAT, Float.class));
		idsColumnTypeMap.put("SMALLINT", new ColumnType(Short.class, 3, true, Types.SMALLINT, Short.class));

		// overloaded data types; string with width or length specifications
		idsColumnTypeMap.put("CHAR", new ColumnType(String.class, 10, true, true, false, false, "25", "", "", Types.VARCHAR,
				String.class));

		idsColumnTypeMap.put("NCHAR", new ColumnType(String.class, 10, true, true, false, false, "25", "", "", Types.VARCHAR,
				String.class));
		idsColumnTypeMap.put("NVARCHAR", new ColumnType(String.class, 10, true, true, true, true, "25", "", "",
				Types.VARCHAR, String.class));
		idsColumnTypeMap.put("VARCHAR", new ColumnType(String.class, 10, true, true, true, true, "25", "", "", Types.VARCHAR,
				String.class));

		idsColumnTypeMap.put("DATE", new ColumnType(Date.class, 0, true, Types.DATE, Date.class));
		// Informix DATETIME names with certain qualifiers have their own keys below. columnTypeFor
		// tries the full upper-cased name first and falls back to this plain DATETIME entry only
		// when no exact key exists.
		idsColumnTypeMap.put("DATETIME", new ColumnType(Timestamp.class, 2, true, true, true, Types.TIMESTAMP, Timestamp.class));
		idsColumnTypeMap.put("DATETIME HOUR TO SECOND", new ColumnType(Time.class, 1, true, Types.TIME, Time.class));
		idsColumnTypeMap.put("DATETIME YEAR TO FRACTION(3)", new ColumnType(Timestamp.class, 2, true, Types.TIMESTAMP,
				Timestamp.class));
		idsColumnTypeMap.put("DATETIME YEAR TO DAY", new ColumnType(Date.class, 0, true, Types.DATE, Date.class));
		idsColumnTypeMap.put("INTERVAL", new ColumnType(String.class, 10, false, true, true, java.sql.Types.VARCHAR, String.class));
		idsColumnTypeMap.put("BYTE", new ColumnType(String.class, 9, false, Types.BINARY, String.class));
		idsColumnTypeMap.put("CLOB", new ColumnType(String.class, 10, true, Types.CLOB, null));
		idsColumnTypeMap.put("LVARCHAR", new ColumnType(String.class, 10, true, Types.VARCHAR, String.class));
		idsColumnTypeMap.put("TEXT", new ColumnType(String.class, 9, false, Types.CLOB, String.class));
		idsColumnTypeMap.put("BLOB", new ColumnType(String.class, 9, false, Types.BLOB, null));

		// MySQL (these are the numeric java.sql.Types return values)
		mysqlColumnTypeMap.put("BIT", new ColumnType(Boolean.class, 5, true, false, true, false, "", "1", "", java.sql.Types.BIT,
				Boolean.class));

		// TINY, SHORT and LONG carry the same arguments as TINYINT, SMALLINT and INT, so either
		// spelling resolves to an equal type.
		mysqlColumnTypeMap.put("TINY", new ColumnType(Integer.class, 3, true, false, true, false, "", "4", "",
				java.sql.Types.INTEGER, Integer.class));
		mysqlColumnTypeMap.put("TINYINT", new ColumnType(Integer.class, 3, true, false, true, false, "", "4", "",
				java.sql.Types.INTEGER, Integer.class));

		mysqlColumnTypeMap.put("SHORT", new ColumnType(Integer.class, 3, true, false, true, false, "", "6", "",
				java.sql.Types.INTEGER, Integer.class));
		mysqlColumnTypeMap.put("SMALLINT", new ColumnType(Integer.class, 3, true, false, true, false, "", "6", "",
				java.sql.Types.INTEGER, Integer.class));

		mysqlColumnTypeMap.put("MEDIUMINT", new ColumnType(Integer.class, 3, true, false, true, false, "", "9", "",
				java.sql.Types.INTEGER, Integer.class));

		mysqlColumnTypeMap.put("INT", new ColumnType(Integer.class, 3, true, false, true, false, "", "11", "",
				java.sql.Types.INTEGER, Integer.class));
		mysqlColumnTypeMap.put("LONG", new ColumnType(Integer.class, 3, true, false, true, false, "", "11", "",
				java.sql.Types.INTEGER, Integer.class));
		mysqlColumnTypeMap.put("INTEGER", new ColumnType(Integer.class, 3, true, false, true, false, "", "11", "",
				java.sql.Types.INTEGER, Integer.class));

		mysqlColumnTypeMap.put("LONGLONG", new ColumnType(Long.class, 3, true, false, true, false, "", "11", "",
				java.sql.Types.NUMERIC, Long.class));
		mysqlColumnTypeMap.put("BIGINT", new ColumnType(Long.class, 3, true, false, true, false, "", "20", "",
				java.sql.Types.NUMERIC, Long.class));

		mysqlColumnTypeMap.put("REAL", new ColumnType(Double.class, 3, true, java.sql.Types.DOUBLE, Double.class));
		mysqlColumnTypeMap.put("DOUBLE", new ColumnType(Double.class, 3, true, java.sql.Types.DOUBLE, Double.class));

		mysqlColumnTypeMap.put("FLOAT", new ColumnType(Float.class, 3, true, java.sql.Types.FLOAT, Float.class));

		mysqlColumnTypeMap.put("DECIMAL", new ColumnType(BigDecimal.class, 3, true, false, true, true, "", "10", "0",
				java.sql.Types.NUMERIC, BigDecimal.class));
		mysqlColumnTypeMap.put("NUMERIC", new ColumnType(BigDecimal.class, 3, true, false, true, true, "", "10", "0",
				java.sql.Types.NUMERIC, BigDecimal.class));

		mysqlColumnTypeMap.put("CHAR", new ColumnType(String.class, 10, true, true, false, false, "25", "", "", java.sql.Types.VARCHAR,
				String.class));
		mysqlColumnTypeMap.put("VARCHAR", new ColumnType(String.class, 10, true, true, false, false, "25", "", "",
				java.sql.Types.VARCHAR, String.class));
		mysqlColumnTypeMap.put("TINYTEXT", new ColumnType(String.class, 10, true, java.sql.Types.VARCHAR, String.class));

		mysqlColumnTypeMap.put("DATE", new ColumnType(Date.class, 0, true, java.sql.Types.DATE, Date.class));
		mysqlColumnTypeMap.put("TIME", new ColumnType(Time.class, 1, true, Types.TIME, Time.class));
		mysqlColumnTypeMap.put("TIMESTAMP", new ColumnType(Timestamp.class, 2, false, Types.TIMESTAMP, Timestamp.class));
		mysqlColumnTypeMap.put("DATETIME", new ColumnType(java.sql.Timestamp.class, 2, true, java.sql.Types.TIMESTAMP,
				Timestamp.class));

		mysqlColumnTypeMap.put("TINYBLOB", new ColumnType(String.class, 9, false, java.sql.Types.BLOB, String.class));
		mysqlColumnTypeMap.put("BLOB", new ColumnType(String.class, 9, false, java.sql.Types.BLOB, String.class));
		mysqlColumnTypeMap.put("MEDIUMBLOB", new ColumnType(String.class, 9, false, Types.BLOB, String.class));
		mysqlColumnTypeMap.put("LONGBLOB", new ColumnType(String.class, 9, false, Types.BLOB, String.class));
		mysqlColumnTypeMap.put("TEXT", new ColumnType(String.class, 10, true, java.sql.Types.VARCHAR, String.class));
		mysqlColumnTypeMap.put("MEDIUMTEXT", new ColumnType(String.class, 10, true, java.sql.Types.VARCHAR, String.class));
		mysqlColumnTypeMap.put("LONGTEXT", new ColumnType(String.class, 10, true, java.sql.Types.VARCHAR, String.class));
		mysqlColumnTypeMap.put("ENUM", new ColumnType(String.class, 10, true, java.sql.Types.VARCHAR, String.class));
		mysqlColumnTypeMap.put("SET", new ColumnType(String.class, 10, true, java.sql.Types.VARCHAR, String.class));

		// PostgreSQL
		postgreColumnTypeMap.put("BIGINT", new ColumnType(BigInteger.class, 3, true, Types.BIGINT, BigInteger.class));
		postgreColumnTypeMap.put("INT8", new ColumnType(Long.class, 3, true, Types.NUMERIC, Long.class));
		postgreColumnTypeMap.put("BIT", new ColumnType(String.class, 6, false, Types.VARCHAR, String.class));
		postgreColumnTypeMap.put("VARBIT", new ColumnType(String.class, 10, false, Types.VARCHAR, String.class));
		postgreColumnTypeMap.put("BOOLEAN", new ColumnType(Boolean.class, 7, true, Types.BOOLEAN, Boolean.class));
		postgreColumnTypeMap.put("BOOL", new ColumnType(Boolean.class, 7, true, Types.BOOLEAN, Boolean.class));
		postgreColumnTypeMap.put("FLOAT", new ColumnType(Double.class, 3, true, Types.DOUBLE, Double.class));
		postgreColumnTypeMap.put("DOUBLE PRECISION", new ColumnType(Double.class, 3, true, Types.DOUBLE, Double.class));
		postgreColumnTypeMap.put("FLOAT8", new ColumnType(Double.class, 3, true, Types.DOUBLE, Double.class));
		postgreColumnTypeMap.put("INTEGER", new ColumnType(Integer.class, 3, true, Types.INTEGER, Integer.class));
		postgreColumnTypeMap.put("INT", new ColumnType(Integer.class, 3, true, Types.INTEGER, Integer.class));
		postgreColumnTypeMap.put("INT4", new ColumnType(Integer.class, 3, true, Types.INTEGER, Integer.class));

		postgreColumnTypeMap.put("MONEY", new ColumnType(Float.class, 4, false, Types.FLOAT, Float.class));

		postgreColumnTypeMap.put("NUMERIC", new ColumnType(BigDecimal.class, 3, true, false, true, true, "", "15", "5",
				Types.NUMERIC, BigDecimal.class));
		postgreColumnTypeMap.put("DECIMAL", new ColumnType(BigDecimal.class, 3, true, false, true, true, "", "15", "5",
				Types.NUMERIC, BigDecimal.class));

		postgreColumnTypeMap.put("OID", new ColumnType(Integer.class, 3, false, Types.INTEGER, Integer.class));
		postgreColumnTypeMap.put("FLOAT4", new ColumnType(Float.class, 3, true, Types.FLOAT, Float.class));
		postgreColumnTypeMap.put("SMALLINT", new ColumnType(Short.class, 3, true, Types.SMALLINT, Short.class));
		postgreColumnTypeMap.put("INT2", new ColumnType(Short.class, 3, true, Types.SMALLINT, Short.class));
		postgreColumnTypeMap.put("SERIAL", new ColumnType(String.class, 3, false, Types.VARCHAR, String.class));

		postgreColumnTypeMap.put("CHAR", new ColumnType(String.class, 10, true, true, false, false, "25", "", "", Types.VARCHAR,
				String.class));
		postgreColumnTypeMap.put("CHARACTER", new ColumnType(String.class, 10, true, true, false, false, "25", "", "", Types.VARCHAR,
				String.class));
		postgreColumnTypeMap.put("VARCHAR", new ColumnType(String.class, 10, true, true, false, false, "25", "", "", Types.VARCHAR,
				String.class));

		postgreColumnTypeMap
				.put("BPCHAR", new ColumnType(String.class, 10, true, true, false, false, "25", "", "", Types.VARCHAR, String.class));
		postgreColumnTypeMap.put("TEXT", new ColumnType(String.class, 10, true, Types.VARCHAR, String.class));

		postgreColumnTypeMap.put("DATE", new ColumnType(Date.class, 0, true, Types.DATE, Date.class));
		postgreColumnTypeMap.put("TIME", new ColumnType(Time.class, 1, true, Types.TIME, Time.class));
		postgreColumnTypeMap.put("TIMESTAMPTZ", new ColumnType(Timestamp.class, 2, true, Types.TIMESTAMP, Timestamp.class));
		postgreColumnTypeMap.put("TIMESTAMP", new ColumnType(Timestamp.class, 2, true, Types.TIMESTAMP, Timestamp.class));

		postgreColumnTypeMap.put("INTERVAL", new ColumnType(String.class, 2, false, Types.VARCHAR, String.class));

		postgreColumnTypeMap.put("REFCURSOR", new ColumnType(ResultSet.class, 9, false, java.sql.Types.OTHER, ResultSet.class));
		// The return type of the Procedures folder's functions; with no Java type, a variable of it stays NULL.
		postgreColumnTypeMap.put("VOID", new ColumnType(String.class, 9, false, java.sql.Types.OTHER, null));

		postgreColumnTypeMap.put("PATH", new ColumnType(String.class, 9, false, java.sql.Types.BINARY, String.class));
		postgreColumnTypeMap.put("POINT", new ColumnType(String.class, 9, false, java.sql.Types.BINARY, String.class));
		postgreColumnTypeMap.put("POLYGON", new ColumnType(String.class, 9, false, java.sql.Types.BINARY, String.class));
		postgreColumnTypeMap.put("LINE", new ColumnType(String.class, 9, false, java.sql.Types.BINARY, String.class));
		postgreColumnTypeMap.put("LSEG", new ColumnType(String.class, 9, false, java.sql.Types.BINARY, String.class));
		postgreColumnTypeMap.put("MACADDR", new ColumnType(String.class, 9, false, java.sql.Types.BINARY, String.class));
		postgreColumnTypeMap.put("INET", new ColumnType(String.class, 9, false, java.sql.Types.BINARY, String.class));
		postgreColumnTypeMap.put("CIDR", new ColumnType(String.class, 9, false, java.sql.Types.BINARY, String.class));
		postgreColumnTypeMap.put("CIRCLE", new ColumnType(String.class, 9, false, java.sql.Types.BINARY, String.class));
		postgreColumnTypeMap.put("BOX", new ColumnType(String.class, 9, false, java.sql.Types.BINARY, String.class));

		// Generic JDBC/ODBC
		rdbmsRowTypeMap.put("BIGINT", new ColumnType(BigInteger.class, 3, true, java.sql.Types.BIGINT, BigInteger.class));
		rdbmsRowTypeMap.put("BIT", new ColumnType(String.class, 3, true, java.sql.Types.VARCHAR, String.class));
		rdbmsRowTypeMap.put("DECIMAL", new ColumnType(Double.class, 3, true, java.sql.Types.DOUBLE, Double.class));
		rdbmsRowTypeMap.put("FLOAT", new ColumnType(Float.class, 3, true, java.sql.Types.FLOAT, Float.class));
		rdbmsRowTypeMap.put("INT", new ColumnType(Integer.class, 3, true, java.sql.Types.INTEGER, Integer.class));
		rdbmsRowTypeMap.put("INTEGER", new ColumnType(Integer.class, 3, true, java.sql.Types.INTEGER, Integer.class));
		rdbmsRowTypeMap.put("MONEY", new ColumnType(Double.class, 3, true, java.sql.Types.DOUBLE, Double.class));
		rdbmsRowTypeMap.put("NUMERIC", new ColumnType(Double.class, 3, true, java.sql.Types.DOUBLE, Double.class));
		rdbmsRowTypeMap.put("REAL", new ColumnType(Double.class, 3, true, java.sql.Types.DOUBLE, Double.class));
		rdbmsRowTypeMap.put("SMALLINT", new ColumnType(Integer.class, 3, true, java.sql.Types.INTEGER, Integer.class));
		rdbmsRowTypeMap.put("SMALLMONEY", new ColumnType(Double.class, 3, true, java.sql.Types.DOUBLE, Double.class));
		rdbmsRowTypeMap.put("TINYINT", new ColumnType(Integer.class, 3, true, java.sql.Types.INTEGER, Integer.class));

		rdbmsRowTypeMap.put("UNIQUEIDENTIFIER", new ColumnType(String.class, 3, false, java.sql.Types.VARCHAR, String.class));

		// overloaded data types; string with width or length specifications
		rdbmsRowTypeMap.put("CHAR", new ColumnType(String.class, 10, true, Types.VARCHAR, String.class));
		rdbmsRowTypeMap.put("VARCHAR", new ColumnType(String.class, 10, true, java.sql.Types.VARCHAR, String.class));

		rdbmsRowTypeMap.put("NCHAR", new ColumnType(String.class, 11, true, Types.VARCHAR, String.class));
		rdbmsRowTypeMap.put("NTEXT", new ColumnType(String.class, 11, false, java.sql.Types.VARCHAR, String.class));
		rdbmsRowTypeMap.put("NVARCHAR", new ColumnType(String.class, 11, true, java.sql.Types.VARCHAR, String.class));

		rdbmsRowTypeMap.put("DATE", new ColumnType(String.class, 0, true, Types.DATE, String.class));
		rdbmsRowTypeMap.put("DATETIME", new ColumnType(String.class, 2, true, java.sql.Types.TIMESTAMP, String.class));
		rdbmsRowTypeMap.put("SMALLDATETIME", new ColumnType(String.class, 2, true, java.sql.Types.TIMESTAMP, String.class));
		rdbmsRowTypeMap.put("TIMESTAMP", new ColumnType(String.class, 2, true, java.sql.Types.TIMESTAMP, String.class));

		rdbmsRowTypeMap.put("SQL_VARIANT", new ColumnType(String.class, 9, false, java.sql.Types.BINARY, String.class));
		rdbmsRowTypeMap.put("TEXT", new ColumnType(String.class, 9, false, java.sql.Types.BINARY, String.class));
		rdbmsRowTypeMap.put("VARBINARY", new ColumnType(String.class, 9, false, java.sql.Types.BINARY, String.class));
		rdbmsRowTypeMap.put("IMAGE", new ColumnType(String.class, 9, false, java.sql.Types.BINARY, String.class));
		rdbmsRowTypeMap.put("BINARY", new ColumnType(String.class, 9, false, java.sql.Types.BINARY, String.class));
	}

	/**
	 * The attribute count here, and the names from featureText, come from ColumnAttributes for the
	 * given connection. getFeatureValue, setFeatureValue and getAllowedValues test their indices
	 * against the same ColumnAttributes predicates.
	 */
	public static int featureCount(ServerProfile connInfo) {
		return ColumnAttributes.getAttributeCount(connInfo);
	}

	public static String featureText(ServerProfile connInfo, int index) {
		return ColumnAttributes.getAttributeName(connInfo, index);
	}

	public final String getFeatureValue(ServerProfile connInfo, int index) {
		// The ColumnAttributes index tests run in a fixed order, and the first match decides the
		// field. An index that matches none returns "". For the identity-seed, begin-date and
		// end-date indices the field may be null and is returned as is.
		String retVal = "";
		if (ColumnAttributes.isDefaultIndex(connInfo, index))
			retVal = this.remarks;
		else if (ColumnAttributes.isPrecisionIndex(connInfo, index))
			retVal = this.scale;
		else if (ColumnAttributes.isScaleIndex(connInfo, index))
			retVal = this.length;
		else if (ColumnAttributes.isIdentitySeedIndex(connInfo, index))
			retVal = this.onUpdate;
		else if (ColumnAttributes.isRowGuidIndex(connInfo, index))
			if (this.required)
				retVal = "YES";
			else
				retVal = "NO";
		else if (ColumnAttributes.isIdentityOnlyIndex(connInfo, index)) {
			// Shows the generation mode only while identity is on. An identity column with
			// generation "ALWAYS" shows "ALWAYS"; a non-identity column shows "".
			if (parseBoolean(this.identityFlag)) {
				retVal = this.generation;
			} else {
				retVal = "";
			}
		} else if (ColumnAttributes.isIdentityIndex(connInfo, index))
			retVal = getIdentityFlag();
		else if (ColumnAttributes.isIdentityCacheIndex(connInfo, index))
			retVal = this.identityStart;
		else if (ColumnAttributes.isIdentityIncrementIndex(connInfo, index))
			retVal = this.identityIncrement;
		else if (ColumnAttributes.isIdentityCacheValueIndex(connInfo, index))
			retVal = this.identityCache;
		else if (ColumnAttributes.isBeginDateIndex(connInfo, index))
			retVal = this.fromQualifier;
		else if (ColumnAttributes.isEndDateIndex(connInfo, index))
			retVal = this.toQualifier;
		return retVal;
	}

	public final void setFeatureValue(ServerProfile connInfo, int index, String val) {
		// Tests indices in the same order as getFeatureValue, and an index that matches none
		// changes nothing. val must be non-null for the row-guid and identity indices, which call
		// equals on it.
		if (ColumnAttributes.isDefaultIndex(connInfo, index)) {
			this.remarks = val;
		} else if (ColumnAttributes.isPrecisionIndex(connInfo, index)) {
			this.scale = val;
		} else if (ColumnAttributes.isScaleIndex(connInfo, index)) {
			this.length = val;
		} else if (ColumnAttributes.isIdentitySeedIndex(connInfo, index)) {
			this.onUpdate = val;
		} else if (ColumnAttributes.isRowGuidIndex(connInfo, index)) {
			this.required = val.equals("YES");
		} else if (ColumnAttributes.isIdentityIndex(connInfo, index)) {
			// ALWAYS and DEFAULT turn identity on and record the mode. Any other value goes
			// through setIdentity, so "YES" turns identity on and "NO" turns it off. That value is
			// also stored as generation, and identityClause then adds no GENERATED words because
			// it matches neither mode.
			if (val.equals("ALWAYS") || val.equals("DEFAULT")) {
				this.setIdentity("YES");
				this.generation = val;
			} else {
				this.setIdentity(val);
				this.generation = val;
			}
		} else if (ColumnAttributes.isIdentityCacheIndex(connInfo, index)) {
			this.identityStart = val;
		} else if (ColumnAttributes.isIdentityIncrementIndex(connInfo, index)) {
			this.identityIncrement = val;
		} else if (ColumnAttributes.isIdentityCacheValueIndex(connInfo, index)) {
			this.identityCache = val;
		} else if (ColumnAttributes.isBeginDateIndex(connInfo, index)) {
			this.fromQualifier = val;
		} else if (ColumnAttributes.isEndDateIndex(connInfo, index)) {
			this.toQualifier = val;
		}
	}

	public static ArrayList getAllowedValues(ServerProfile connInfo, int index) {
		// Returns a new list of choices for indices with a fixed set of values, and null for every
		// other index. The DB2 identity choices are NO plus the two modes that setFeatureValue
		// treats as turning identity on.
		ArrayList allowedValues = null;
		if (ColumnAttributes.isDefaultIndex(connInfo, index)) {
			// For the default attribute, only isMsSql and isSybaseAse connections get a list, and
			// it holds just the empty string.
			if (connInfo.isMsSql() || connInfo.isSybaseAse()) {
				allowedValues = new ArrayList();
				allowedValues.add("");
			}
		} else if (ColumnAttributes.isIdentityIndex(connInfo, index)) {
			if (connInfo.isDb2()) {
				allowedValues = new ArrayList();
				allowedValues.add("NO");
				allowedValues.add("ALWAYS");
				allowedValues.add("DEFAULT");
			} else {
				allowedValues = new ArrayList();
				allowedValues.add("NO");
				allowedValues.add("YES");
			}

		} else if (ColumnAttributes.isRowGuidIndex(connInfo, index)) {
			allowedValues = new ArrayList();
			allowedValues.add("NO");
			allowedValues.add("YES");
		} else if (ColumnAttributes.isBeginDateIndex(connInfo, index)) {
			// The begin-date and end-date indices offer the same eleven qualifiers, from YEAR to
			// FRACTION(5). The chosen values land in fromQualifier and toQualifier for the
			// Informix DATETIME and INTERVAL suffixes.
			allowedValues = new ArrayList();
			allowedValues.add("YEAR");
			allowedValues.add("MONTH");
			allowedValues.add("DAY");
			allowedValues.add("HOUR");
			allowedValues.add("MINUTE");
			allowedValues.add("SECOND");
			allowedValues.add("FRACTION(1)");
			allowedValues.add("FRACTION(2)");
			allowedValues.add("FRACTION(3)");
			allowedValues.add("FRACTION(4)");
			allowedValues.add("FRACTION(5)");
		} else if (ColumnAttributes.isEndDateIndex(connInfo, index)) {
			allowedValues = new ArrayList();
			allowedValues.add("YEAR");
			allowedValues.add("MONTH");
			allowedValues.add("DAY");
			allowedValues.add("HOUR");
			allowedValues.add("MINUTE");
			allowedValues.add("SECOND");
			allowedValues.add("FRACTION(1)");
			allowedValues.add("FRACTION(2)");
			allowedValues.add("FRACTION(3)");
			allowedValues.add("FRACTION(4)");
			allowedValues.add("FRACTION(5)");
		}

		return allowedValues;
	}

	public static boolean isSpecialFeature(ServerProfile connInfo, int index) {
		// True only for the identity and end-date indices.
		boolean retVal = false;
		if (ColumnAttributes.isIdentityIndex(connInfo, index))
			retVal = true;
		else if (ColumnAttributes.isEndDateIndex(connInfo, index))
			retVal = true;
		return retVal;
	}

	public final boolean isNameEmpty() {
		boolean retVal = false;
		// A whitespace-only name such as "  " also counts as empty.
		if (this.name == null || this.name.trim().length() == 0)
			retVal = true;
		return retVal;
	}

	/**
	 * Returns whatever super.clone produces. If that throws, the exception is dropped and null is
	 * returned.
	 */
	public final ColumnInfo copy() {
		ColumnInfo colInfo = null;
		try {
			colInfo = (ColumnInfo) super.clone();
		} catch (Exception ex) {
		}
		return colInfo;
	}

	/**
	 * Fields filled by the second constructor rather than by the main definition constructor.
	 */
	public String label = "";
	public String owner = "";
    public String type = "";
	public int position = 0;
	
    /**
     * Assigns only label, owner, type and position. The definition fields keep their declared
     * initial values, so name, dataType and the size fields stay null.
     */
    public ColumnInfo(String label1, String owner1, String name, String type1, int position1) {
        label = name;
        owner = owner1;
        type = type1;
        position = position1;
	}
}
