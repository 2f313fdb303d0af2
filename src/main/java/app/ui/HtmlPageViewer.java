/*
 * Read-only HTML browser in a scroll pane that follows activated links inside its own editor pane.
 * The constructor and showPage each build a fresh non-editable editor with an HTML kit and this
 * viewer as link listener; link clicks go through loadPageAsync, which loads the target on a later
 * event-thread pass and restores the cursor afterward. Load errors are printed to standard output
 * rather than thrown.
 */
package app.ui;

import java.awt.Container;
import java.awt.Cursor;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.Document;
import javax.swing.text.html.HTMLEditorKit;

public final class HtmlPageViewer extends JScrollPane implements HyperlinkListener {

    /**
     * Replaced by showPage, so the cursor and document handling in loadPageAsync act on whichever
     * editor is current when the queued task runs.
     */
    public JEditorPane editor;

    public HtmlPageViewer(URL initialURL) {

        try {
            JViewport viewport = getViewport();
            editor = new JEditorPane();
            editor.setEditorKit(new HTMLEditorKit());
            editor.setEditable(false);
            editor.addHyperlinkListener(this);
            viewport.add(editor);
            editor.setPage(initialURL.toString());
        }
        catch(MalformedURLException e) {
            System.out.println("Malformed URL: " + e);
        }
        catch(IOException e) {
            System.out.println("IOException: " + e);
        }
    }

    public final void showPage(URL pageURL) {
        try {
            JViewport viewport = getViewport();
            // Clears the viewport first so it holds only the new editor.
            viewport.removeAll();
            editor = new JEditorPane();
            editor.setEditorKit(new HTMLEditorKit());
            editor.setEditable(false);
            editor.addHyperlinkListener(this);
            editor.setPage(pageURL);
            viewport.add(editor);
        }
        catch(MalformedURLException e) {
            System.out.println("Malformed URL: " + e);
        }
        catch(IOException e) {
            System.out.println("IOException: " + e);
        }
    }

    public final void hyperlinkUpdate(HyperlinkEvent event) {
        // Only clicks count; entering and leaving a link are ignored.
        if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
            loadPageAsync(event.getURL());
        }
    }

    private void loadPageAsync(URL pageURL) {
        final Cursor cursor = editor.getCursor();
        final Cursor waitCursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
        // The wait cursor shows at once, while the page load itself is queued for a later
        // event-thread pass.
        editor.setCursor(waitCursor);
        SwingUtilities.invokeLater(new Runnable() {
            public URL url = pageURL;
            public Cursor savedCursor = cursor;

            public final void run() {
                // Second pass: restores the saved cursor and repaints the parent.
                if (url == null) {
                    editor.setCursor(savedCursor);
                    Container parent = editor.getParent();
                    parent.repaint();
                }
                else {
                    Document document = editor.getDocument();
                    try {
                        editor.setPage(url);
                    }
                    catch (IOException ioe) {
                        // On failure the previous document is put back and a beep signals the
                        // error.
                        editor.setDocument(document);
                        getToolkit().beep();
                    }
                    finally {
                        // runs again with no URL to restore the cursor
                        url = null;
                        SwingUtilities.invokeLater(this);
                    }
                }
            }
        });
    }
}
