/*
 * Holds two public strings, first and second, set by the constructor.
 */
package app.ui;

public final class StringPair extends ObjectNameInfo implements Cloneable {
	public String first;
	public String second;
	public StringPair(String first, String sec) {
		this.first=first;
		second = sec;
	}
}
