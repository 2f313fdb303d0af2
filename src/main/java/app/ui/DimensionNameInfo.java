/*
 * Holds two public, mutable name strings, first and second, which the constructor sets together.
 */
package app.ui;

public final class DimensionNameInfo extends ObjectNameInfo implements Cloneable {

	public String first;
	public String second;
	
	public DimensionNameInfo(final String first, final String second) {
		this.first = first;
		this.second = second;
	}
	
}
