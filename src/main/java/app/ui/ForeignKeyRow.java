/*
 * Permission row for one column, offering Update and References grants, or only Update when the
 * row is created selected. Grants live either in the inherited grants array or, when a
 * ColumnPrivilege is attached, directly in that object. getGrant, setGrant and getHandle each
 * branch on which of the two is present.
 */
package app.ui;

/**
 * Permissions row with the update and references
 * grants of a single column.
 */
public final class ForeignKeyRow extends PrivilegeGrants {
	
	private static final String[] allActions =  { "Update", "References" };
	private static final String[] updateActions = { "Update" };
	private ColumnPrivilege settings;
	private String tableName;
	private ColumnInfo column;
	
	public ForeignKeyRow(String name, boolean selected) {
		super(name, selected);
		// The selected flag fixes the action set at construction: a selected row gets one grant
		// slot, an unselected one gets two.
		privileges = (this.selected) ? updateActions : allActions;
		grants = new int[(this.selected) ? updateActions.length : allActions.length];
		this.name = name;
	}
	
	public ForeignKeyRow(ColumnInfo column, ColumnPrivilege settings, String owner, boolean selected) {
		super(column.name, selected);
		privileges = (this.selected) ? updateActions : allActions;
		grants = new int[(this.selected) ? updateActions.length : allActions.length];
		this.tableName = owner;
		this.column = column;
		this.settings = settings;
	}
	
	
	/**
	 * Returns the attached privilege settings, or new ones
	 * built from the current grants.
	 */
	public final ColumnPrivilege getHandle() {
		if (settings != null) {
			return (settings);
		} else {
			ColumnPrivilege col = new ColumnPrivilege("", "", column.name, tableName);
			
			col.update = super.getGrant(0);
			// Index 1 is read only when unselected, because a selected row has a single grant
			// slot.
			if (!selected) col.references = super.getGrant(1);
			
			return (col);
		}
	}
	
	
	public final int getGrant(int index) {
		if (settings == null) {
			return (super.getGrant(index));		
		} else { 
			// With settings attached, indexes other than 0 and 1 fall through to 0.
			switch (index) {
				case 0: return (settings.update);
				case 1: return (settings.references);
			}
		}
		
		return (0);
	}
	
	
	public final void setGrant(int index, int state) {
		if (settings == null) {
			super.setGrant(index, state);		
		} else { 
			switch (index) {
				case 0: settings.update = state; break;
				case 1: settings.references = state; break;
			}		
		}
	}
	
	
	public final PrivilegeGrants copy() {
		ForeignKeyRow grant = null;
		
		try {
			grant = (ForeignKeyRow) super.copy();

			// Settings and column are copied so edits to the clone don't write into this row's
			// objects.
			if (settings != null)
				grant.settings = settings.copy();
			
			if (column != null)
				grant.column = column.copy();
		} catch (Exception cne) {
			cne.printStackTrace();
		}
		
		return (grant);
	}		
	
}
