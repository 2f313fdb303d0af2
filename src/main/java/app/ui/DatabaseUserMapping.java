/*
 * Holds one named database entry with a location and an enabled flag, kept in sync with a
 * NamedValue whose order field stores the flag as 1 or 0.
 */
package app.ui;

import javax.swing.Icon;

public final class DatabaseUserMapping implements Cloneable {

	public String name = "";
	public String location = "";

	public boolean enabled = false;
	public NamedValue settings = null;

	//
	//	CONSTRUCTION
	//
	public DatabaseUserMapping(String name, String location, NamedValue info){

		this.name = name;
		this.location = location;
		this.settings = info;
		if (this.settings != null)
			enabled = ( this.settings.order == 1 );
	}

	public final NamedValue toSettings(){
		int order;

		// The stored NamedValue is updated in place and returned, so whoever holds it sees the
		// change; without one a new NamedValue is made from name, location and the 1/0 flag.
		if (settings != null){
			order = enabled ? 1 : 0;
			settings.order = order;
			settings.value = location;

			return settings;
		}
		order = enabled ? 1 : 0;
		return new NamedValue(name, location, order);
	}

	public static Icon getIcon(){
		return IconLoader.getIcon("TREE_CONN_DATABASE");
	}

	//
	//	COMPARISON
	//
	public static boolean differs(DatabaseUserMapping info1, DatabaseUserMapping info2){
		if ( info1.enabled != info2.enabled)
				return true;

		if ( info1.location.equals(info2.location) == false )
				return true;

		return false;
	}

	public final DatabaseUserMapping copy(){
		DatabaseUserMapping connInfo = null;

		try {
			// The shallow clone shares strings, and settings is copied separately so editing the
			// copy's NamedValue leaves the original alone; if cloning fails, null is returned.
			connInfo = (DatabaseUserMapping) super.clone();
			if (settings != null)
				connInfo.settings = settings.copy();

		}catch (Exception e){
			e.printStackTrace();
		}
		return connInfo;
	}

}
