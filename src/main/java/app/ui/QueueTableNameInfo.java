/*
 * Pairs a key string with a value string as an ObjectNameInfo.
 */
package app.ui;

public final class QueueTableNameInfo extends ObjectNameInfo implements Cloneable
{
	public String key;
	public String value;

	public QueueTableNameInfo(String key, String value)
	{
		this.key = key;
		this.value = value;
	}
}
