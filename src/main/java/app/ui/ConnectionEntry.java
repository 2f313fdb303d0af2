/*
 * Holds an editable name, schema and kind for a login entry, optionally backed by a UserRecord
 * whose position seeds kind and gets it back in toUserRecord.
 */
package app.ui;

import javax.swing.Icon;

public final class ConnectionEntry implements java.lang.Cloneable
{
	public String name = "";
	public String schema = "";
	public int kind = 0;
	private UserRecord source = null;
	
	public ConnectionEntry(String _name, String _schema, UserRecord _source)
	{
		name = _name;
		schema = _schema;
		source = _source;
		if (source != null)
			kind = source.position;
	}
	
	public UserRecord toUserRecord()
	{
		// With a source, kind is written back into that same object, so the change reaches its
		// holder; otherwise a new record is built with both flags false.
		UserRecord uw = source;
		if (uw != null) {
			uw.position = kind;
		} else {
			uw = new UserRecord(name,schema,kind,false,false);
		}
		return uw;
	}
	
	public static Icon getIcon()
	{
		return IconLoader.getIcon("TABLE_LOGINS");
	}	

	public static boolean differsInKind(ConnectionEntry a, ConnectionEntry b)
	{
		if (a.kind != b.kind) return true;
		else return false;
	}

	public ConnectionEntry copy()
	{
		ConnectionEntry dst = null;
		try {
 		 // The clone is shallow, so source is copied to keep the copy's toUserRecord from changing
 		 // this entry's record.
 		 dst = (ConnectionEntry)this.clone();
 		 if (source != null)
 			 dst.source = source.copy();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dst;
	}	
}
