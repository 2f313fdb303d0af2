package app.ui;

import java.math.BigDecimal;

/**
 * A plain holder of one column's name, type, precision, scale and default. Its fields are public
 * and unchecked.
 */
public final class ObjectIoCostRow {

	public String columnName;
	public String dataType;
	public BigDecimal precision;
	public BigDecimal scale;
	public String defaultValue;

}
