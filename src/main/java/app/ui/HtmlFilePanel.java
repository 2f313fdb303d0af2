/*
 * Tab panel that shows an HTML page, from a web address or a local file, in an HtmlPageViewer. The
 * constructor turns the location into a URL, builds the viewer and forwards focus to it. execute
 * reloads that same URL, and both the title and the description show the raw location string.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;
import java.net.URL;

import javax.swing.Icon;

public final class HtmlFilePanel extends PanelView
{
    public URL url;
    public String location;
    public HtmlPageViewer viewer;
    
    public HtmlFilePanel(String newLocation)
    {
        location = newLocation;
        if (newLocation.toUpperCase().startsWith("HTTP://") || newLocation.toUpperCase().startsWith("HTTPS://"))
        {
            // URL
            try
            {
                url = new URL(newLocation);
            }
            catch (Exception ex)
            {
                // On a malformed address the exception is printed, url stays null, and the viewer
                // is still built with that value.
                ex.printStackTrace();
            }
            viewer = new HtmlPageViewer(url);
        }
        else
        {
            // File
            File f = new File(newLocation);
            // A relative path is resolved against the working directory, e.g. "docs/a.html"
            // becomes "file:" followed by its absolute path.
            String filePath = f.getAbsolutePath();
            String urlString = "file:" + filePath;
            
            try
            {
                url = new URL(urlString);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
            viewer = new HtmlPageViewer(url);
        }
        setLayout(new BorderLayout());
        add(BorderLayout.CENTER, viewer);

        // Pass focus on to the viewer
        addFocusListener(new FocusListener()
        {
            public final void focusGained(FocusEvent e)
            {
                viewer.requestFocus();
            }

            public final void focusLost(FocusEvent e)
            {
                // no op
            }
        });
    }
    
    /**
     * Nothing here needs periodic refreshing.
     */
    @Override
    public final void pump()
    {
        // no op
    }
    
    @Override
    public final String getTitle()
    {
        return location;
    }

    @Override
    public final String getDescription()
    {
        return location;
    }

    @Override
    public final Icon getIcon()
    {
        return IconLoader.getIcon("TAB_HTMLFILE");
    }

    @Override
    public final void execute()
    {
        viewer.showPage(url);
    }
    
    @Override
    public final void requestFocus()
    {
        viewer.requestFocus();
    }
}
