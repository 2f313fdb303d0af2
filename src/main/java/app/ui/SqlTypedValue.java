/*
 * Holds one column's name, JDBC type code and size details, and converts values to the Java class
 * matching that type. isNumericType tells whether the code is a number type. javaClass maps the
 * code to a target class. coerce uses that class to convert an incoming value and returns "[Err]"
 * when conversion fails.
 */
package app.ui;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Types;

import javax.swing.ImageIcon;

/**
 * Information about a column and its SQL data type
 */
public class SqlTypedValue {
	public String name = "";
	/**
	 * A java.sql.Types code; the default 0 is Types.NULL, which javaClass maps to String.
	 */
	public int typeCode = 0;
	public String typeName = "";
	public String label = "";
	public String format = "";
	public String comment = "";
	public boolean allowNull = true;
	public int scale = 0;
	/**
	 * Defaults to 50 when the no-argument constructor is used.
	 */
	public int width = 50;
	public int precision = 0;
	public int ordinal = 0;
	
	public SqlTypedValue() {
	}
	
	/**
	 * isPrimaryKey is accepted but not stored, and label, format, comment and ordinal keep their
	 * defaults.
	 */
	public SqlTypedValue(String name, int typeCode, String typeName, boolean isPrimaryKey, boolean allowNull, int scale, int width, int precision) {
		super();
		this.name = name;
		this.typeCode = typeCode;
		this.typeName = typeName;
		this.allowNull = allowNull;
		this.scale = scale;
		this.width = width;
		this.precision = precision;
	}

	/**
	 * True only for TINYINT, SMALLINT, INTEGER, BIGINT, FLOAT, DOUBLE, REAL, DECIMAL and NUMERIC;
	 * BIT, text, date, binary, object and unknown codes give false.
	 */
	public final boolean isNumericType() {
		boolean ret = false;
		switch (typeCode) {
		case Types.BIT :
			ret = false;
			break;
		case Types.TINYINT :
			ret = true;
			break;
		case Types.SMALLINT :
			ret = true;
			break;
		case Types.INTEGER :
			ret = true;
			break;
		case Types.BIGINT :
			ret = true;
			break;

		case Types.FLOAT :
		case Types.DOUBLE :
		case Types.REAL :
		case Types.DECIMAL :
		case Types.NUMERIC :
			ret = true;
			break;

		case Types.CHAR :
		case Types.VARCHAR :
		case Types.LONGVARCHAR :
			ret = false;
			break;

		case Types.OTHER :
		case Types.JAVA_OBJECT :
		case Types.STRUCT :
		case Types.BLOB :
		case Types.CLOB:
		case Types.REF:
			ret = false;
			break;

		case Types.BINARY :
		case Types.VARBINARY :
		case Types.LONGVARBINARY :
			ret = false;
			break;

		case Types.DATE :
		case Types.TIME :
		case Types.TIMESTAMP :
			ret = false;
			break;
		case Types.DISTINCT:
		case Types.ARRAY:
			ret = false;
			break;
			
		default :
			ret = false;
			break;
		}
		return ret;
	}
	/**
	 * Maps the JDBC type code to the class that coerce converts to. BIGINT gives BigInteger,
	 * NUMERIC and DECIMAL give BigDecimal, REAL gives Double. Date, binary and unknown codes give
	 * String.
	 */
	public Class javaClass() {
		// Not final, so a subclass can change the target class that coerce converts to.
		Class ret = null;
		switch(typeCode) {
			case Types.BIT: ret = Boolean.class; break;
			case Types.TINYINT: ret = Integer.class; break;
			case Types.SMALLINT: ret = Integer.class; break;
			case Types.INTEGER: ret = Integer.class; break;
			case Types.BIGINT: ret = BigInteger.class; break;
			
			case Types.FLOAT: ret = Float.class; break;
			case Types.REAL: ret = Double.class; break;
			case Types.DOUBLE: ret = Double.class; break;
			case Types.NUMERIC: ret = BigDecimal.class; break;
			case Types.DECIMAL: ret = BigDecimal.class; break;
			
			case Types.CHAR: ret = String.class; break;
			case Types.VARCHAR: ret = String.class; break;
			case Types.LONGVARCHAR: ret = String.class; break;
			
			case Types.DATE: ret = String.class; break;
			case Types.TIME: ret = String.class; break;
			case Types.TIMESTAMP: ret = String.class; break;
			
			case Types.BINARY: ret = String.class; break;
			case Types.VARBINARY: ret = String.class; break;
			case Types.LONGVARBINARY: ret = String.class; break;
			case Types.NULL: ret = String.class; break;
			case Types.OTHER: ret = String.class; break;
			
			// application-specific image column type
			case -666: { ret = ImageIcon.class; } break;
			
			case Types.JAVA_OBJECT : ret = String.class; break;
			case Types.DISTINCT : ret = String.class; break;
			case Types.STRUCT : ret = String.class; break;
			case Types.ARRAY : ret = String.class; break;
			case Types.BLOB : ret = String.class; break;
			case Types.CLOB : ret = String.class; break;
			case Types.REF : ret = String.class; break;
			default:
				ret = String.class; 
				break;
		}
		return ret;
	}
	
	/**
	 * Returns the value unchanged when it already has the target class; otherwise its toString
	 * text is parsed into that class. Any exception, including one from a null argument, makes the
	 * result the string "[Err]".
	 */
	public final Object coerce(Object obj) {
		Class cls = null;
		Object value = null;
		cls = javaClass();
		try {
			// Date, time and binary codes map to String, so such values come back as their
			// toString text, e.g. a Date as "2000-01-31".
			if (cls.equals(String.class)) {
				value = (obj instanceof String ? obj : obj.toString());
			} else {
				if (cls.equals(BigDecimal.class)) {
					value = (obj instanceof BigDecimal ? obj : new BigDecimal(obj.toString()));
				} else {
					if (cls.equals(BigInteger.class)) {
						value = (obj instanceof BigInteger ? obj : new BigInteger(obj.toString()));
					} else {
						if (cls.equals(Boolean.class)) {
							value = (obj instanceof Boolean ? obj : new Boolean(obj.toString()));
						} else {
							if (cls.equals(Float.class)) {
								value = (obj instanceof Float ? obj : new Float(obj.toString()));
							} else {
								if (cls.equals(Double.class)) {
									value = (obj instanceof Double ? obj : new Double(obj.toString()));
								} else {
									if (cls.equals(Long.class)) {
										value = (obj instanceof Long ? obj : new Long(obj.toString()));
									} else {
										if (cls.equals(Integer.class)) {
											// For integer codes the text "true" or "false" in any
											// case becomes 1 or 0, so a BIT-like value from a
											// checkbox converts; "12" gives 12 and "abc" gives
											// "[Err]".
											value = (obj instanceof Integer ? obj : (obj.toString().equalsIgnoreCase("false") ? new Integer("0") : obj.toString().equalsIgnoreCase("true") ? new Integer("1") : new Integer(obj.toString())));
										} else {
											if (cls.equals(Short.class)) {
												value = (obj instanceof Short ? obj : new Short(obj.toString()));
											} else {
												if (cls.equals(java.sql.Date.class)) {
													value = (obj instanceof java.sql.Date ? obj : (obj instanceof java.sql.Timestamp ? new java.sql.Date(((java.sql.Timestamp)obj).getTime()) : java.sql.Date.valueOf(obj.toString())));
												} else {
													if (cls.equals(java.sql.Time.class)) {
														value = (obj instanceof java.sql.Time ? obj : (obj instanceof java.sql.Timestamp ? new java.sql.Time(((java.sql.Timestamp)obj).getTime()) : java.sql.Time.valueOf(obj.toString())));
													} else {
														if (cls.equals(java.sql.Timestamp.class)) {
															value = (obj instanceof java.sql.Timestamp ? obj : (obj instanceof java.sql.Time ? new java.sql.Timestamp(((java.sql.Time)obj).getTime()) : (obj instanceof java.sql.Date ? new java.sql.Timestamp(((java.sql.Date)obj).getTime()) : java.sql.Timestamp.valueOf(obj.toString()))));
														} else {
															// A target class with no branch is reported on
															// standard output and the value is passed through
															// unchanged.
															System.out.println("Warning: Class Return type not known:" + cls.getName());
															value = obj;
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
			
		} catch (Exception e) {
			value = "[Err]";
		}
		return value;			
	}

}
