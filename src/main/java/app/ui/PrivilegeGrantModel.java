/*
 * Holds the Select, Update and References grant levels for one grantee. They live in the inherited
 * grants array or, when the model is built with a ColumnPrivilege, directly in that object.
 * getGrant and setGrant switch between the two stores. getHandle returns the ColumnPrivilege or
 * builds a new one from the array.
 */
package app.ui;

public final class PrivilegeGrantModel extends PrivilegeGrants {
    /**
     * Fixed names; positions 0, 1 and 2 match the select, update and references fields used in the
     * switches below.
     */
    private static String[] privilegeNames;

    private String objectName;
    private ColumnInfo owner;
    private ColumnPrivilege grant;

    public PrivilegeGrantModel(final String name, final boolean canEdit) {
        super(name, canEdit);

        privileges = privilegeNames;
        grants = new int[privilegeNames.length];

        this.name = name;
    }

    public PrivilegeGrantModel(final ColumnInfo owner, final ColumnPrivilege grant, final String objectName, final boolean canEdit) {
        super(owner.name, canEdit);

        privileges = privilegeNames;
        grants = new int[privilegeNames.length];

        this.objectName = objectName;
        this.owner = owner;
        this.grant = grant;
    }

    @Override
    public final ColumnPrivilege getHandle() {
        if (grant != null)
            return grant;


        // Without a stored grant, a new ColumnPrivilege is assembled from the array values on each
        // call, so changes made to it are not kept.
        final ColumnPrivilege cp = new ColumnPrivilege("", "", owner.name, objectName);

        cp.select = getGrant(0);
        cp.update = getGrant(1);
        cp.references = getGrant(2);

        return cp;
    }

    @Override
    public final int getGrant(final int index) {
        if (grant == null)
            return super.getGrant(index);

        switch (index) {
            case 0: return grant.select;
            case 1: return grant.update;
            case 2: return grant.references;
            default: return 0;
        }
    }

    @Override
    public final void setGrant(final int index, final int value) {
        if (grant == null)
            super.setGrant(index, value);
        else {
            switch (index) {
                case 0: grant.select = value; break;
                case 1: grant.update = value; break;
                case 2: grant.references = value; break;

            }
        }
    }

    @Override
    public final PrivilegeGrants copy() {
        PrivilegeGrantModel c = null;

        try {
            c = (PrivilegeGrantModel)super.copy();

            // The copy gets its own grant and owner, so later setGrant calls on it do not alter
            // the source; if super.copy throws, null is returned.
            if (grant != null)
                c.grant = grant.copy();

            if (owner != null)
                c.owner = owner.copy();
        } catch (final Exception ce) {
            ce.printStackTrace();
        }

        return c;
    }

    static {
        privilegeNames = new String[] { "Select", "Update", "References" };
    }
}
