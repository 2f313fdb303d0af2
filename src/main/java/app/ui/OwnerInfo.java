/*
 * Plain holder with public fields. Only name is set by the constructor, objectId starts at -1 and
 * visible at true.
 */
package app.ui;

import java.math.BigInteger;

public final class OwnerInfo
{
	public String name, schema;
	public String objectType;
	public String objectName;
	public BigInteger size;
	public long objectId = -1;
    public String comment;

	public boolean visible = true;

	public OwnerInfo(String name)
	{
		this.name = name;
		return;
	}
}
