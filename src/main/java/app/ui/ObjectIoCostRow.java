package app.ui;

import java.math.BigDecimal;

/**
 * A plain holder of one object's owner, name, type, IO cost and size. Its fields are public and
 * unchecked.
 */
public final class ObjectIoCostRow {

	public String owner;
	public String objectName;
	public BigDecimal ioCost;
	public BigDecimal totalBytes;
	public String objectType;

}
