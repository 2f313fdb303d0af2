/*
 * Holds application-wide settings in one static Properties map that every caller shares, with
 * static get and put helpers.
 */
package app.ui;

import java.util.Properties;

public abstract class GlobalSettings {
    public static final Properties settings;
    static
    {
        settings = new Properties();

        // Clear memory
        Runnable memRunner = new Runnable()
        {
            public final void run()
            {
                try
                {
                    wait(2000L);
                }
                catch (Exception e)
                {
                    // Ignore
                }

                System.gc();
            }
        };
    }

    public
    GlobalSettings()
    {
        super();
    }

    public static Object
    getSetting(String key)
    {
        // Returns null when the key has no entry.
        return settings.get(key);
    }

    /**
     * Returns the value the key held before, or null if none; Properties rejects a null key or
     * value with NullPointerException.
     */
    public static Object setSetting(String key, Object value)
    {
        return settings.put(key,value);
    }

}
