/*
 * Cloneable record of a database object with public owner, name, creation and update times,
 * enabled flag and member list; the constructor sets the owner, clears enabled and leaves members
 * null.
 */
package app.ui;

import java.sql.Timestamp;
import java.util.ArrayList;

public final class DatabaseObject
    extends ObjectNameInfo
    implements Cloneable
{
    public DatabaseObject(String type, String schema, String owner)
    {
        this.enabled = false;
        this.members = null;
        this.owner = owner;
    }
    

    public String owner;
    public String name;
    public Timestamp created;
    public Timestamp updated;
    public boolean enabled;
    public ArrayList members;
}
