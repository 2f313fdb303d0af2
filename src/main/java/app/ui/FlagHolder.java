/*
 * Holds one flag that reports valid exactly while enabled is true.
 */
package app.ui;

final public class FlagHolder implements Validatable
{
    public volatile boolean enabled = false;
    
    public final boolean isValid()
    {
        return enabled;
    }
    
}
