/*
 * Holds one column's definition as strings and trims every text argument except comment on
 * construction. copy gives a field-by-field clone.
 */
package app.ui;

public final class ColumnDefinition implements Cloneable
{
	public int position;
	public String name = null;
	public String dataType = null;
	public String length   = null;
	public String precision = null;
        public String sizeUnit = "K Bytes";
	public String scale    = null;
	public String defaultValue = null;
	public String comment = null;

	public ColumnDefinition(int position, String name, String dataType, String length, String precision, String scale, String defaultValue, String comment)
	{
		this.position = position;
		// Name is never null: a null argument becomes the empty string. Other null arguments leave
		// their field at its default, null, and sizeUnit keeps "K Bytes".
		this.name = (name != null) ? name.trim() : "";

		if(dataType != null)
			this.dataType = dataType.trim();

		if(length != null)
			this.length = length.trim();

		if(precision != null)
			this.precision = precision.trim();

		if(scale != null)
			this.scale = scale.trim();

		if(defaultValue != null)
			this.defaultValue = defaultValue.trim();

		this.comment = comment;
	}

	public boolean isDataTypeMissing()
	{
		boolean isMissing = false;
		// Whitespace-only types were trimmed to empty in the constructor, so they also count as
		// missing.
		if(dataType == null || dataType.length() == 0)
			isMissing = true;

		return isMissing;
	}

	public ColumnDefinition copy()
	{
		 ColumnDefinition c = null;
		 try
		 {
		 	// Object.clone copies the int and String fields shallowly. If it throws, the exception
		 	// is swallowed and copy returns null.
		 	c = (ColumnDefinition)super.clone();
		 }catch(Exception e)
		 {

		 }
 		return c;
 	}
}
