/*
 * Holds a login's name, description and a count taken from an optional UserRecord's position, and
 * converts back to a UserRecord. copy clones this object and gives the clone settings.copy() in
 * place of the shared record.
 */
package app.ui;

import javax.swing.Icon;

public final class LoginInfo implements java.lang.Cloneable {
	public String name = "";
	public String description = "";
	public int count = 0;
	public UserRecord settings = null;
	public LoginInfo(String name1, String description1, UserRecord settings1) {
		this.name = name1;
		this.description = description1;
        this.settings = settings1;
        if (this.settings != null) count = this.settings.position;
	}

    /**
     * With settings present, this writes count back into that same object and returns it.
     * Otherwise it builds a new UserRecord.
     */
    public final UserRecord toSettings() {
		if (settings != null) {
			settings.position = count;
			return settings;
		}
		return new UserRecord(name, description, count, false, false);
	}
	
    public static Icon loginIcon() {
		return IconLoader.getIcon("TABLE_LOGINS");
	}

    public static boolean hasDifferentCount(LoginInfo login1, LoginInfo login2) {
        // Compares only count; names, descriptions and settings are ignored.
        if (login1.count != login2.count) return true;
        return false;
    }

	public final LoginInfo copy() {
		LoginInfo loginx = null;
		try { 
			loginx = (LoginInfo)super.clone();
			if (settings != null) loginx.settings = settings.copy();
		} 
		catch (java.lang.Exception e) { e.printStackTrace(); }
		return loginx;
	}
}
