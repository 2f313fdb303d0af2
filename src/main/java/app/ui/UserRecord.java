/*
 * Holds a name, owner and position, and copies itself with Object.clone, which makes a shallow
 * field copy.
 */
package app.ui;

public final class UserRecord implements Cloneable
{
    public String owner;
    public String name;

    public int position = 0;
           
    public UserRecord(String name, String owner, int position, boolean graphable, boolean contained)
    {                   
        this.owner = owner;
        this.name = name;      
        this.position = position;
    }
    
    public final UserRecord copy()
    {
        UserRecord copy = null;

	// The class implements Cloneable, so clone does not throw here and the null fallback is not
	// reached.
	try
	{
            copy = (UserRecord)this.clone();
	}
	catch(Exception ex)
	{
	}

	return copy;            
    }
}
