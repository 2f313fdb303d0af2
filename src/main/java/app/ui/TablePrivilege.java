/*
 * Holds insert and update grants, plus references for dialect 0, for one column or role. The
 * values live either in the base PrivilegeGrants or, when a ColumnPrivilege is given to the column
 * constructor, directly in that handle. getGrant, setGrant and getHandle each choose by checking
 * privsIn for null.
 */
package app.ui;

/**
 * This class provides a representation of a table's column privileges.
 */
public final class TablePrivilege extends PrivilegeGrants {
    
    /**
     * The order sets the indexes: 0 is insert, 1 update and 2 references, matching the switch
     * cases in getGrant and setGrant.
     */
    private static final String[] fullPrivileges = {"Insert", "Update", "References"}; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    private static final String[] basicPrivileges = {"Insert", "Update"}; //$NON-NLS-1$ //$NON-NLS-2$

    public TablePrivilege(String role, boolean isRole, int dialect) {
        super(role, isRole);
        
        kind = dialect;
        
        // Dialect 0 gets all three privileges, and any other value only the first two. The grants
        // array is sized to match.
        if (kind == 0) {
            privileges = fullPrivileges;
            
            grants = new int[fullPrivileges.length];
        }
        else {
            privileges = basicPrivileges;
            
            grants = new int[basicPrivileges.length];
        }
        
        name = role;
    }
    
    public TablePrivilege(ColumnInfo col, ColumnPrivilege privsIn, String p_name,
        boolean isRole, int dialect)
    {
        super(col.name, isRole);
        
        kind = dialect;

        if (kind == 0) {
            privileges = fullPrivileges;
            
            grants = new int[fullPrivileges.length];
        }
        else {
            privileges = basicPrivileges;
           
            grants = new int[basicPrivileges.length];
        }

        objectName = p_name;
        owner = col;
        // When privsIn is non-null, grant reads and writes skip the base array and use this
        // object.
        this.privsIn = privsIn;
    }

    @Override
    public final ColumnPrivilege getHandle() {
        ColumnPrivilege privs;
        
        // Return the handle passed in during the constructor
        //
        if (privsIn != null) {
            return privsIn;
        }
        
        // With no handle, a new ColumnPrivilege is built from the base grants, using the owner
        // column's name and objectName. references is copied only for dialect 0.
        privs = 
            new ColumnPrivilege("", "", owner.name, objectName); //$NON-NLS-1$ //$NON-NLS-2$
        
        privs.insert = super.getGrant(0);
        privs.update = super.getGrant(1);
        
        if (kind == 0) {
            privs.references = super.getGrant(2);
        }
        
        return privs;
    }
    
    @Override
    public final int getGrant(int priv_id) {
        if (privsIn == null) {
            return super.getGrant(priv_id);
        }
        
        switch (priv_id) {
            case 0:
                return privsIn.insert;
            
            case 1:
                return privsIn.update;
            
            case 2:
                // Index 2 outside dialect 0, and any index above 2, reads as 0.
                if (kind == 0) {
                    return privsIn.references;
                }
                
                break;
        }
        
        return 0;
    }
    
    @Override
    public final void setGrant(int priv_id, int flag) {
        if (privsIn == null) {
            super.setGrant(priv_id, flag);
            return;
        }
        
        switch (priv_id) {
            case 0:
                privsIn.insert = flag;
                break;
            
            case 1:
                privsIn.update = flag;
                break;
            
            case 2:
                // Writes to index 2 outside dialect 0, or to any unknown index, are dropped.
                if (kind == 0) {
                    privsIn.references = flag;
                }

                break;
        }
    }
    
    @Override
    public final PrivilegeGrants copy() {
        TablePrivilege result = null;
        
        try {
            // The copy's privsIn and owner are replaced with their own copy() results. If a step
            // throws, the exception is printed and result is returned as it stands: null when
            // super.copy failed.
            result = (TablePrivilege)super.copy();

            if (privsIn != null) {
                result.privsIn = privsIn.copy();
            }
            
            if (owner != null) {
                result.owner = owner.copy();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        
        return result;
    }

    private int kind;
    private String objectName;
    private ColumnInfo owner;
    private ColumnPrivilege privsIn;
}
