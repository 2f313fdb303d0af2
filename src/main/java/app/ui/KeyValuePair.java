/*
 * Pairs a string key with a string value; both are public and settable.
 */
package app.ui;

 public final class KeyValuePair extends ObjectNameInfo implements Cloneable
    {
	public String key;
	public String value;
	public KeyValuePair(String k, String v)
	{
	    key = k;
	    value = v;
	}
    }
