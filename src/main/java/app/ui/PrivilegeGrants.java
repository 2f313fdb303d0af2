/*
 * Keeps one int flag per privilege for a named item, with three privileges by default and a grants
 * array sized to match. Callers set and read flags by index, test for any nonzero flag with
 * hasAnyGrant, compare two instances with differs, and take an independent copy with copy.
 */
package app.ui;

import javax.swing.Icon;

public class PrivilegeGrants implements Cloneable {
	public String[] privileges =
		new String[] {"Select", "Update", "References"};
	/**
	 * Sized from privileges during field setup, so both arrays share indexes 0 to 2 and getCount
	 * reports that same length.
	 */
	public int[] grants = new int[privileges.length];
	public boolean selected = false;
	public boolean enabled = true;
	public String name;

	public PrivilegeGrants(String name, boolean selected) {
		this.name = name;
		this.selected = selected;
	}

	public static Icon getIcon() {
	  return IconLoader.getIcon("TREE_CONN_COLUMN");
	}

	public final String getPrivilegeName(int id) {
		return privileges[id ];
	}

	public final int getCount() {
		return grants.length;
	}

	public int getGrant(int ix) {
		return grants[ix ];
	}

	public void setGrant(int ix, int grantFlag) {
		grants[ix ] = grantFlag;
	}

	public final int getNodeType() {
		if (enabled) return 3;
		else return 2;
	}

	public final boolean hasAnyGrant() {
		int cnt = getCount();
		for (int i = 0; i < cnt; i++) {
			if (getGrant(i) != 0) return true;
		}
		return false;
	}

	public ColumnPrivilege getHandle() {
		return null;
	}

	// Returns true when the two instances differ in any grant

	public static boolean differs(PrivilegeGrants pg1, PrivilegeGrants pg2) {
		// Only pg1's count bounds the loop, so pg2 must hold at least as many grants or getGrant
		// throws ArrayIndexOutOfBoundsException.
		int cnt = pg1.getCount();
		for (int i = 0; i < cnt; i++) {
			if (pg1.getGrant(i) != pg2.getGrant(i)) return true;
		}
		return false;
	}

	// performs a deep copy

	public PrivilegeGrants copy() {
		PrivilegeGrants result = null;
		try {
			// super.clone shares the arrays, so both are replaced with fresh copies to keep
			// setGrant on the copy from changing this instance; if cloning throws, the exception
			// is printed and null is returned.
			result = (PrivilegeGrants)super.clone();
			result.privileges = new String[privileges.length];
			System.arraycopy(privileges, 0, result.privileges, 0, privileges.length);
			result.grants = new int[grants.length];
			System.arraycopy(grants, 0, result.grants, 0, grants.length);
		} catch (Exception e) {
			System.out.println (e.toString());
		}
		return result;
	}
}
