package app.ui;

import javax.swing.Icon;

public final class RoleGrantEntry implements java.lang.Cloneable {


    public String name = "";
    public String owner = "";
	public int length = 0;
	public boolean primary = false;
	public boolean unique = false;

	private RoleMembership settings = null;

	/**
	 * With settings given, length, primary and unique are copied from it, and primary is true only
	 * when settings.size equals 1. Without settings they keep 0, false and false.
	 */
	public RoleGrantEntry (
        String name,
        String owner,
		RoleMembership settings
	) {
		super();		
        this.name = name;
        this.owner = owner;
        this.settings = settings;
		if ( this.settings != null ) {
			this.length = this.settings.position;
			this.primary = (this.settings.size == 1);
			this.unique = this.settings.grantOption;
		}
	}

	/**
	 * An existing settings object is updated in place and returned, with only position and
	 * grantOption written back. Otherwise a new RoleMembership is built, with size 1 when primary is
	 * set and 0 otherwise.
	 */
	public final RoleMembership toSettings () {
		if ( this.settings != null ) {
			this.settings.position = this.length;
			this.settings.grantOption = this.unique;
			return this.settings;
		} else {
			int size = (this.primary ? 1 : 0);
			boolean relevant = false;
			return new RoleMembership(this.name,this.owner,this.length,relevant,this.unique,size);
		}
	}

	static public Icon getLoginIcon () {
		return IconLoader.getIcon("TABLE_LOGINS");
	}

	/**
	 * Compares only length, primary and unique; name and owner are ignored.
	 */
	static public boolean isDifferent (RoleGrantEntry first, RoleGrantEntry second) {
		if ( first.length != second.length ) return true;
		if ( first.primary != second.primary ) return true;
		if ( first.unique != second.unique ) return true;
		return false;
	}

	/**
	 * Shallow clone whose settings are replaced by a copy of settings. Returns
	 * null if cloning throws.
	 */
	public final RoleGrantEntry copy () {
		RoleGrantEntry copy = null;
		try {
			copy = (RoleGrantEntry) super.clone();
			if ( this.settings != null ) copy.settings = this.settings.copy();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return copy;
	}

}
