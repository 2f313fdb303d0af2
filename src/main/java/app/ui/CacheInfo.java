/*
 * Mutable record of a name, set at construction, plus a label and timestamp that callers fill in.
 */
package app.ui;

public final class CacheInfo
{
	public String name;
	public String label;
	public long timestamp;

	public CacheInfo(String name)
	{
		this.name = name;
	}
}
