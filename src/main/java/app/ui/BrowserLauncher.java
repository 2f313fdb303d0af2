/*
 * Opens a URL in a browser by building an OS-specific command line and running it with
 * Runtime.exec. On Windows it checks two fixed install paths before falling back to the shell's
 * start command. On Mac it uses open. Elsewhere it checks two fixed paths and then falls back to a
 * bare browser name found on the search path.
 */
package app.ui;

import java.io.File;

public final class BrowserLauncher 
{
    public static final boolean openUrl(String url)
    {
        String cmdLine = buildCommand(url);
        try
        {
            Runtime.getRuntime().exec(cmdLine);
        }
        catch (Exception x)
        {
            // couldn't exec browser
            return false;
        }
        // True means only that exec started a process, not that the page opened.
        return true;
    }

    private static final String buildCommand(String url)
    {
        String cmdLine;
        if (DateFormats.isWindows())
        {
            // Windows
        	File f = new File("C:\\Program Files\\Internet Explorer\\iexplore.exe");
        	String browserPath = null;
        	// The first existing path wins; the second file is used only when this one is missing.
        	if (f.exists())
        	{
        		browserPath = f.getAbsolutePath();
        	}
        	
        	File f1 = new File("C:\\Program Files\\Mozilla.org\\Mozilla\\mozilla.exe");
        	if (browserPath == null && f1.exists())
        	{
        		browserPath = f1.getAbsolutePath();
        	}
        	
        	if (browserPath == null)
        	{
        		// With neither file present, the shell's start command locates the browser
        		// instead.
        		cmdLine = "cmd.exe /c start iexplore " + url;
        	}
        	else
        	{
                cmdLine = browserPath + " " + url;
        	}
        } 
        else if (DateFormats.isMac())
        {
            // Apple
            cmdLine = "open " + url;
        } 
        else 
        {
            // Unix
            File f = new File("/usr/bin/mozilla");
            String browserPath = null;
            if (f.exists())
            {
                browserPath = f.getAbsolutePath();
            }
            File f1 = new File("/usr/local/mozilla/mozilla");
            if (browserPath == null && f1.exists())
            {
                browserPath = f1.getAbsolutePath();
            }
            if (browserPath == null)
            {
                // Without a known path, the bare command depends on the program being on the
                // search path.
                cmdLine = "mozilla " + url + "";
            }
            else
            {
                cmdLine = browserPath + " " + url + "";
            }
        }
        return cmdLine;
    }
}
