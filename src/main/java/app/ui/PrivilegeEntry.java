/*
 * Holds privilege grants for one column in either of two storage modes: without a ColumnPrivilege
 * handle the grants live in the inherited array, and with one they are read and written directly
 * on the handle's fields. The inherited selected flag chooses the two-name or three-name privilege
 * list, which also fixes how many grants there are.
 */
package app.ui;

public final class PrivilegeEntry extends PrivilegeGrants {

	private static final String[] basePrivilegeNames;
	private static final String[] fullPrivilegeNames;
	private ColumnPrivilege privilegeSet = null;
	private ColumnInfo columnDef = null;
	private String objectName = null;

	public PrivilegeEntry(String nm,boolean table) {

		super(nm,table);

		if (selected)
			privileges = basePrivilegeNames;
		else
			privileges = fullPrivilegeNames;

		// Sized from the same list as privileges, so index 0 is Select, 1 is Update and, with the
		// full list only, 2 is References.
		grants = new int[(selected?basePrivilegeNames:fullPrivilegeNames).length];

		name = nm;

	}

	public PrivilegeEntry(ColumnInfo column,ColumnPrivilege handle,String table,boolean rtable) {

		super(column.name,rtable);

		if (selected)
			privileges = basePrivilegeNames;
		else
			privileges = fullPrivilegeNames;

		grants = new int[(selected?basePrivilegeNames:fullPrivilegeNames).length];

		objectName = table;

		columnDef = column;

		privilegeSet = handle;

	}

	@Override
	public final ColumnPrivilege getHandle() {

		// With no handle, a new one is built from the inherited array; References is filled only
		// for the three-entry list, because the two-entry array has no index 2.
		if (privilegeSet != null) return privilegeSet;

		ColumnPrivilege priv = new ColumnPrivilege("","",columnDef.name,objectName);

		priv.select = super.getGrant(0);
		priv.update = super.getGrant(1);

		if (!selected) priv.references = super.getGrant(2);

		return priv;

	}

	@Override
	public final int getGrant(int i) {

		if (privilegeSet == null)

			return super.getGrant(i);

		switch (i) {

			case 0: return privilegeSet.select;
			case 1: return privilegeSet.update;
			case 2: return privilegeSet.references;

		}

		// Indices outside 0 to 2 read as 0 here, and setGrant ignores them.
		return 0;

	}

	@Override
	public final void setGrant(int i,int val) {

		if (privilegeSet == null) {

			super.setGrant(i,val);

			return;

		}

		switch (i) {

			case 0: {privilegeSet.select = val;break;}
			case 1: {privilegeSet.update = val;break;}
			case 2: {privilegeSet.references = val;break;}

		}

	}

	@Override
	public final PrivilegeGrants copy() {

		PrivilegeEntry t = null;

		try {

			t = (PrivilegeEntry)super.copy();

			// The handle and column definition are replaced by their own copy() results so the
			// copy does not hold the original's objects; on any exception the trace is printed and
			// the returned value may be null.
			if (privilegeSet != null) t.privilegeSet = privilegeSet.copy();
			if (columnDef != null) t.columnDef = columnDef.copy();

		} catch (Exception e) {

			e.printStackTrace();

		}

		return t;

	}

	static {
		basePrivilegeNames = new String[]{"Select","Update"};
		fullPrivilegeNames = new String[]{"Select","Update","References"};
	}

}
