/*
 * Mutable record with public name, type, schema and position fields; only name is set by the
 * constructor.
 */
package app.ui;

public final class DeviceInfo
{
	public String name;
	public String type;
	public String schema;
	public int position;

	public DeviceInfo(String name)
	{
		this.name = name;
	}//DeviceInfo
}//DeviceInfo
