/*
 * Cloneable record with public name, text and owner-name fields.
 */
package app.ui;

public final class DbItem
    extends ObjectNameInfo
    implements Cloneable
{
    public DbItem(String name, String text)
    {
    }
    

    public String name;
    public String text;
    public String ownerName;
}
