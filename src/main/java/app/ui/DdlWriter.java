package app.ui;

/**
 * Adds nothing to SynonymDef but the Cloneable marker. All seven values go to the parent.
 */
public final class DdlWriter extends SynonymDef implements Cloneable {

    /**
     * Constructor; passes all values on to the parent.
     */
    public DdlWriter(String name, String type, String state, String date, String user,
            String newName, int roleType) {

        // Call the parent constructor
        super(name, type, state, date, user, newName, roleType);
    }
}
