package app.ui;

import com.torsalor.datastudio.options.OptionSettings;
import com.torsalor.datastudio.schematree.DirConnectionNode;
import com.torsalor.datastudio.schematree.informix.InfDatabaseNode;
import com.torsalor.datastudio.schematree.mysql.MyDatabaseNode;
import com.torsalor.datastudio.schematree.sqlserver.MSDatabaseNode;
import com.torsalor.datastudio.schematree.sybase.SybaseDatabaseNode;
import com.torsalor.datastudio.schematree.sybaseany.SyAnyDatabaseNode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.util.Properties;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;
import javax.swing.filechooser.FileFilter;

public abstract class EditorLookup {

    /**
     * Returns the active ScriptWindow unless newWindow is true. Otherwise it connects and adds a
     * new window. It returns null when the login or server dialog is cancelled or connecting
     * fails.
     */
    public static ScriptWindow openQueryWindow(MainFrame ctxt, SessionAwareListener listener, boolean newWindow) {
        return openQueryWindow(ctxt, listener, newWindow, ctxt);
    }

    /**
     * As above, but a new window goes to target, whose toolbar it shares; ctxt still gives the
     * selected tree node and owns the dialogs.
     */
    public static ScriptWindow openQueryWindow(MainFrame ctxt, SessionAwareListener listener, boolean newWindow, MainFrame target) {
        ScriptWindow queryWindow = null;

        // If there is an active query window, return that window;
        // otherwise create a new one.
        PanelView panelView = ctxt.getActivePanel();
        if(!newWindow && panelView != null && panelView instanceof ScriptWindow)
            queryWindow = (ScriptWindow)ctxt.getActivePanel();

        if(queryWindow == null) {
            Connection connection = null;
            ServerProfile connInfo = null;

            // Settings of the selected connection node.
            ServerProfile settings = null;

            // Script or edit the object belonging to the current
            // database. If a database is not selected, then only a
            // query window is opened.
            String database = "";
            // Only the tab 0 selection can supply a connection; any other tab goes to the server
            // chooser.
            if(ctxt.getSelectedTabIndex() == 0) {
                // Determine if there is a database or connection node
                // selected that can be queried against.
                ScriptNode node = ((TreePanel)ctxt.getPanelView(0)).view.getSelectedNode();
                if(!(node instanceof DirConnectionNode)) {
                    boolean found = false;
                    ScriptNode parent = node;

                    // Find the database name associated with node.
                    while(parent != null && !found) {
                        // Does parent refer to InfDatabaseNode,
                        // MyDatabaseNode or MSDatabaseNode,
                        // SybaseDatabaseNode or SyAnyDatabaseNode?
                        if((parent instanceof InfDatabaseNode) || (parent instanceof MyDatabaseNode) || (parent instanceof MSDatabaseNode) || (parent instanceof SybaseDatabaseNode) || (parent instanceof SyAnyDatabaseNode))
                            database = parent.toString();

                        // Find a connection node or database nodes.
                        parent = (ScriptNode)parent.getParent();
                        if(parent != null)
                            if(parent instanceof DirConnectionNode) {
                                // Use the current connection.
                                found = true;
                                node = parent;
                            }
                    }
                }

                if(node instanceof DirConnectionNode) {
                    // Connect information associated with the selected node
                    String connectAs = null;
                    DirConnectionNode connNode = (DirConnectionNode)node;
                    settings = connNode.getSettings();
                    connInfo = settings.getInfo();
                    if (connInfo.supportsConnectAs())
                    {
                       connectAs = connInfo.connectAs;		
                    }
                    // With loginSaved false, credentials cached by an earlier successful connect
                    // are reused. The login dialog appears only when none are cached, and
                    // cancelling it returns null.
                    if(!connInfo.loginSaved) {
                        if(settings.savedLoginName == null) {
                            AuthenticateDialog buttons = new AuthenticateDialog(ctxt, connInfo.getDisplayName(), false, connectAs);
                            buttons.setVisible(true);
                            if(!buttons.accepted)
                            {
                                return queryWindow;
                            } else {
                                connInfo.password = buttons.getPassword();
                                connInfo.loginName = buttons.getLoginName();
                                if (connInfo.supportsConnectAs())
                                {
                            	   connInfo.connectAs = buttons.getConnectAs();
                                }
                            }
                        } else {
                            connInfo.loginName = settings.savedLoginName;
                            connInfo.password = settings.savedPassword;
                            connInfo.connectAs = settings.savedConnectAs;
                        }
                    }
                }
            }

            // If connInfo is null, then show the server chooser dialog.
            if(connInfo == null) {
                ConnectionDialog connChooser = new ConnectionDialog(ctxt);
                connChooser.show();
                if(connChooser.connected) {
                    connInfo = connChooser.connInfo;
                    connection = connChooser.connection;
                }
            }

            // Return the query window if connection information was not set.
            if(connInfo == null)
                return queryWindow;

            // Create a new connection if required.
            if(connection == null) {
                // On the tree path, credentials are cached on settings only after a successful
                // connect. A failure clears them so the next attempt prompts again.
                try {
                    connection = connInfo.openConnection();
                    settings.savedLoginName = connInfo.loginName;
                    settings.savedPassword = connInfo.password;
                    settings.savedConnectAs = connInfo.connectAs;
                }
                catch(Exception ex) {
                    settings.savedLoginName = null;
                    settings.savedPassword = null;
                    settings.savedConnectAs = null;

                    // Report the error.
                    OptionDialogs.showMessage(ctxt, "Failed to connect to server. " + ex.getMessage(), "Connection Failed", JOptionPane.ERROR_MESSAGE);
                    return queryWindow;
                }
            }

            // Should the query window be shown with a toolbar?
            boolean showToolbar = false;
            Properties settings2 = AppConfig.getSettings();
            String showToolbarStr = settings2.getProperty("show.querytoolbar", "true");
            // Any value other than exactly "true" hides the toolbar.
            showToolbar = showToolbarStr.equals("true");
            boolean multiTab = OptionSettings.getPropertyBool("querywindow.multitabquerywindow", false);

            // Create query window
            if(connection == null)
                queryWindow = new ScriptWindow(connInfo, listener, showToolbar, multiTab);
            else
                queryWindow = new ScriptWindow(connInfo, connection, listener, showToolbar, multiTab);

            // If the selected node belongs to a database, the window switches to it.
            if(database.length() > 0)
                queryWindow.setDatabase(database, true);

            // Set the toolbar panel of the window.
            JToolBar toolBars[] = new JToolBar[1];
            // The window shares toolbar 1 of the context it goes to.
            toolBars[0] = target.getToolBar(1);
            queryWindow.toolBars = toolBars;

            // Add the keylistener to the window.
            queryWindow.addKeyListener(new ShortcutKeyListener(listener));

            // Add a new query window to the target context and components.
            target.addPanel(queryWindow);

            // Request the query window to get focus.
            queryWindow.requestFocus();

        }

        return queryWindow;
    }

    /**
     * Nothing is written when there is no text, the dialog is cancelled, the overwrite is declined
     * or the file cannot be created. settings must be non-null once the user confirms, since the
     * chosen directory is stored in it. Returns true only when the text was written.
     */
    public static boolean saveScriptAs(MainFrame ctxt, String text, Properties settings, String cachePropertyName) {
        if(text == null)
            return false;

        Object progress = null;
        Object presetFile = null;
        JFileChooser chooser;

        // Set the current directory to where the last document was saved.
        String path = settings == null ? "" : settings.getProperty(cachePropertyName, "");
        if(path.length() > 0) {
            File filePath = new File(path);
            // A stored directory that no longer exists falls back to the chooser's default.
            if(filePath.exists())
                chooser = new JFileChooser(path);
            else
                chooser = new JFileChooser();
        } else {
            chooser = new JFileChooser();
        }

        // Set the default label to be the last used file filter.
        String defaultFilterLabel = "";
        FileFilter fileFilters[] = ScriptFileFilter.createFilters();
        FileFilter defaultFilter = null;
        if(fileFilters != null) {
            for(int i = 0; i < fileFilters.length; i++) {
                if(fileFilters[i] != null) {
                    chooser.addChoosableFileFilter(fileFilters[i]);

                    // If there is no default for the file chooser,
                    // then use a match on the label or the first one
                    // in the list.
                    if(fileFilters[i] instanceof NamedFileFilter) {
                        NamedFileFilter f = (NamedFileFilter)fileFilters[i];
                        // defaultFilterLabel is empty, so index 0 becomes the default unless a
                        // later NamedFileFilter has an empty label.
                        if(f.getLabel().equals(defaultFilterLabel) || i == 0)
                            defaultFilter = fileFilters[i];
                    }
                }
            }
        }

        // Set the default filter.
        if(defaultFilter != null)
            chooser.setFileFilter(defaultFilter);

        // Show the "Save" dialog.
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        if(chooser.showDialog(ctxt, "Save As") == JFileChooser.APPROVE_OPTION) {
            // Set the file associated with the chooser dialog
            // selection.
            File file = chooser.getSelectedFile();
            file = withSqlExtension(file);
            // The parent is taken after the extension is added. It is stored even if the save is
            // then abandoned.
            String pathModified = file.getParent();
            settings.setProperty(cachePropertyName, pathModified);

            // Ask the user if an existing file should be overwritten.
            if(file.exists()) {
                // Only an answer of 0 (Yes) overwrites; any other answer writes nothing.
                if(OptionDialogs.showOptionDialog(ctxt, "This file already exists. Do you want to overwrite it?", "Overwrite", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION)
                    return false;
            } else {
                try {
                    // Created here so the canWrite check in writeFile, which is false for a
                    // missing file, passes for new files.
                    file.createNewFile();
                }
                catch(IOException e) {
                    OptionDialogs.showMessage(ctxt, "Failed to create new file.", "New File", JOptionPane.INFORMATION_MESSAGE);
                    return false;
                }
            }

            // Get the selected filter type and write the document
            // contents.
            String lastId = null;
            // The filter label is passed to writeFile as the encoding name; an unsupported name
            // falls back to the platform default charset.
            FileFilter selectedFilter = chooser.getFileFilter();
            if((selectedFilter instanceof NamedFileFilter)) {
                NamedFileFilter f = (NamedFileFilter)selectedFilter;
                lastId = f.getLabel();
            }

            // Attempt to save the document contents to the file.
            return writeFile(ctxt, text, file, lastId);
        }
        return false;
    }

    /**
     * Returns true only when the whole text was written. A read-only file or a write error shows a
     * message and returns false.
     */
    private static boolean writeFile(MainFrame ctxt, String content, File file, String encoding) {
        byte buffer[] = content.getBytes();
        boolean success = false;

        // Do not try to write to file if it is read-only.
        if(!file.canWrite()) {
            OptionDialogs.showMessage(ctxt, "The file '" + file.getAbsolutePath() + "' is read-only. Access was denied", "Access Denied", JOptionPane.WARNING_MESSAGE);
            return false;
        }

        // Write the document contents to the file.
        try {
            OutputStreamWriter writer;
            if(encoding == null)
                encoding = "";

            FileOutputStream fileWriter = new FileOutputStream(file);
            try {

            try {
                // A null or empty encoding uses the platform default charset.
                if(encoding.length() < 1)
                    writer = new OutputStreamWriter(fileWriter);
                else
                    writer = new OutputStreamWriter(fileWriter, encoding);
            }
            catch(UnsupportedEncodingException ex) {
                ex.printStackTrace();
                writer = new OutputStreamWriter(fileWriter);
            }

            writer.write(content);
            // Closing the writer flushes the encoded text and also closes fileWriter.
            writer.close();
            fileWriter.flush();
            fileWriter.close();
            success = true;
            } finally {
                fileWriter.close();
            }
        }
        catch(Exception e) {
            OptionDialogs.showMessage(ctxt, "Failed to save '" + file.getAbsolutePath() + "'.", "Save", JOptionPane.INFORMATION_MESSAGE);
        }

        return success;
    }

    /**
     * Adds ".sql" only when the name contains no dot. "report" becomes "report.sql", while
     * "report.txt" and "REPORT.SQL" are kept.
     */
    private static File withSqlExtension(File file) {
        File file1 = file;
        String sqlExt = ".sql".substring(1);
        if(sqlExt.length() > 0) {
            sqlExt = "." + sqlExt;
            String path = file.getName().toUpperCase();

            // Append a '.sql' extension if there is no extension.
            if(!path.endsWith(sqlExt.toUpperCase()) && path.indexOf('.') == -1)
                file1 = new File(file.getParentFile(), file.getName() + sqlExt);
        }

        return file1;
    }

}
