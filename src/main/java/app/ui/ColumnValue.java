/*
 * Holds one value. The constructor keeps only its last argument and ignores the other three.
 */
package app.ui;

public final class ColumnValue {
	public Object value;
	
	public ColumnValue(final String s, final String s2, final Class clazz, final Object value) {
		this.value = value;
	}
}
