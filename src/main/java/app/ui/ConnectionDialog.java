/*
 * Lets the user pick a saved server profile from a selection tree, optionally override its login,
 * and open a JDBC Connection from it. The constructor builds the components and a hand-positioned
 * layout. When the window opens, the listener selects the root, then any already selected node,
 * and focuses the tree. Each tree selection resets the login radios and the Connect As controls
 * for that profile. The OK button, Enter on the tree and the root-pane Enter binding all reach
 * connect, which validates, builds a ServerProfile into connInfo and opens the connection. Callers
 * read the public connected, connection and connInfo fields once the dialog hides.
 */
package app.ui;

import com.torsalor.datastudio.schematree.SelConnectionNode;
import com.torsalor.datastudio.schematree.initSchemaTreeSystem;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Results go back to the caller through public fields, not a return value, so they must be read
 * after the dialog is hidden.
 */
public final class ConnectionDialog extends ResizableDialog implements ActionListener
{
    /**
     * Becomes true only at the end of connect, after openConnection returned without throwing;
     * cancel sets it back to false.
     */
    public boolean connected = false;
    /**
     * Stays null until a connect succeeds, and is set to null again when openConnection throws.
     */
    public Connection connection = null;
    /**
     * Assigned before the connection is opened, so it holds the attempted profile even when that
     * attempt failed.
     */
    public ServerProfile connInfo = null;
    private JRadioButton defaultLoginRadio;
    private JRadioButton customLoginRadio;
    private JLabel loginNameLabel;
    private JLabel passwordLabel;
    private JLabel connectAsLabel;
    private JTextField loginNameField;
    private JPasswordField passwordField;
    private JComboBox connectAsCombo;
    private JScrollPane treeScroll;
    private ObjectTree serverTree;
    private JButton okButton;
    private JButton cancelButton;
    private Action escAction;
    private Action enterAction;

    public ConnectionDialog(Frame frame)
    {
        super(frame, "Choose Server", 585, 350);
        // Must run before the window listener is added, because windowOpened reads serverTree.
        buildLayout();
        addWindowListener(new WindowAdapter() {

            @Override
            public final void windowOpened(WindowEvent windowEvent)
            {
                
            	// Selecting the root first makes the later selection of node a real change, so the
            	// selection listener runs and sets up the login controls even if node was already
            	// the selected one.
            	TreeSelectionModel originalModel = ConnectionDialog.getServerTree(ConnectionDialog.this).getSelectionModel();
            	ScriptNode node = ConnectionDialog.getServerTree(ConnectionDialog.this).getSelectedNode();
                ObjectTreeModel expandModelPreanddedModel = (ObjectTreeModel)ConnectionDialog.getServerTree(ConnectionDialog.this).getModel();
                
                if(node == null) {
                    // getPathToRoot on the root gives a one-element path, so this selects just the
                    // root.
                    originalModel.setSelectionPath(new TreePath(expandModelPreanddedModel.getPathToRoot((TreeNode) expandModelPreanddedModel.getRoot())));
                } else {
                	originalModel.setSelectionPath(new TreePath(expandModelPreanddedModel.getPathToRoot((TreeNode) expandModelPreanddedModel.getRoot())));
                	originalModel.setSelectionPath(new TreePath(expandModelPreanddedModel.getPathToRoot((TreeNode) node)));
                }
                // Focus goes to the tree so its own Enter/Escape key listener is the first to see
                // those keys.
                ConnectionDialog.getServerTree(ConnectionDialog.this).requestFocus();
            }

        }
);
    }

    private void buildLayout()
    {
        serverTree = initSchemaTreeSystem.createSelectionTree();
        treeScroll = new JScrollPane(serverTree);
        // Clicking the scroll pane itself does not pull focus away from the tree.
        treeScroll.setRequestFocusEnabled(false);
        defaultLoginRadio = new JRadioButton("Connect as default");
        customLoginRadio = new JRadioButton("Connect as ...");
        ButtonGroup buttonGroup = new ButtonGroup();
        buttonGroup.add(defaultLoginRadio);
        buttonGroup.add(customLoginRadio);
        // Default login starts selected, which is why the three custom-login controls below start
        // disabled.
        defaultLoginRadio.setSelected(true);
        loginNameLabel = new JLabel("Login Name");
        passwordLabel = new JLabel("Password");
        connectAsLabel = new JLabel("Connect As");
        loginNameField = new JTextField();
        passwordField = new JPasswordField();
        connectAsCombo = new JComboBox();
        // The selected string here is passed as the connect-as value only when the custom login
        // radio is chosen.
        connectAsCombo.addItem("Normal");
        connectAsCombo.addItem("SYSOPER");
        connectAsCombo.addItem("SYSDBA");
        loginNameField.setEnabled(false);
        passwordField.setEnabled(false);
        connectAsCombo.setEnabled(false);
        // The listener sits on the custom radio only, but both radios share a ButtonGroup.
        // Selecting the default radio therefore deselects this one and also runs the else branch
        // that disables the fields.
        customLoginRadio.addChangeListener(new ChangeListener() {

            public final void stateChanged(ChangeEvent changeEvent)
            {
                JRadioButton radio = (JRadioButton)changeEvent.getSource();
                if(radio.isSelected())
                {
                    ConnectionDialog.getLoginNameField(ConnectionDialog.this).setEnabled(true);
                    ConnectionDialog.getPasswordField(ConnectionDialog.this).setEnabled(true);
                    ConnectionDialog.getConnectAsCombo(ConnectionDialog.this).setEnabled(true);
                    ConnectionDialog.getLoginNameField(ConnectionDialog.this).requestFocus();
                } else
                {
                    ConnectionDialog.getLoginNameField(ConnectionDialog.this).setEnabled(false);
                    ConnectionDialog.getPasswordField(ConnectionDialog.this).setEnabled(false);
                    ConnectionDialog.getConnectAsCombo(ConnectionDialog.this).setEnabled(false);
                }
            }

        }
);
        okButton = new JButton("Ok");
        cancelButton = new JButton("Cancel");
        // These strings are what actionPerformed compares against to choose connect or cancel.
        okButton.setActionCommand("Ok");
        cancelButton.setActionCommand("Cancel");
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        TreeSelectionModel selectionModel = serverTree.getSelectionModel();
        // Single selection, because connect reads only one selected node.
        selectionModel.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        selectionModel.addTreeSelectionListener(new TreeSelectionListener() {

            public final void valueChanged(TreeSelectionEvent treeselectionevent)
            {
                // An empty selection, or a node that is not a SelConnectionNode, leaves the login
                // controls as they were.
                ScriptNode node = ConnectionDialog.getServerTree(ConnectionDialog.this).getSelectedNode();
                if(node == null)
                {
                    return;
                }
                if(!(node instanceof SelConnectionNode))
                {
                    return;
                }
                ServerProfile connInfo = ((SelConnectionNode)node).config;
                // A profile without a saved password cannot use the default login, so the default
                // radio is disabled and custom login is forced. The login name is prefilled from
                // getDefaultLogin and the user must type the password.
                if(!connInfo.savePassword)
                {
                    ConnectionDialog.getDefaultLoginRadio(ConnectionDialog.this).setEnabled(false);
                    ConnectionDialog.getCustomLoginRadio(ConnectionDialog.this).setEnabled(true);
                    // Selecting the custom radio also fires its change listener, which enables the
                    // login fields.
                    ConnectionDialog.getCustomLoginRadio(ConnectionDialog.this).setSelected(true);
                    ConnectionDialog.getLoginNameField(ConnectionDialog.this).setText(connInfo.getDefaultLogin());
                } else
                {
                    ConnectionDialog.getDefaultLoginRadio(ConnectionDialog.this).setEnabled(true);
                    ConnectionDialog.getCustomLoginRadio(ConnectionDialog.this).setEnabled(true);
                    ConnectionDialog.getDefaultLoginRadio(ConnectionDialog.this).setSelected(true);
                }
                // The Connect As controls are shown only when rdbms starts with "ORACLE". A hidden
                // combo still supplies its selected item when custom login is used.
                if(connInfo.rdbms.startsWith("ORACLE"))
                {
                    ConnectionDialog.getConnectAsLabel(ConnectionDialog.this).setVisible(true);
                    ConnectionDialog.getConnectAsCombo(ConnectionDialog.this).setVisible(true);
                } else
                {
                    ConnectionDialog.getConnectAsLabel(ConnectionDialog.this).setVisible(false);
                    ConnectionDialog.getConnectAsCombo(ConnectionDialog.this).setVisible(false);
                }
            }

        }
);
        serverTree.addKeyListener(new KeyAdapter() {

            @Override
            public final void keyPressed(KeyEvent keyevent)
            {
                // Key code 10 is Enter and 27 is Escape. Consuming the event keeps the root pane's
                // ENTER_OK/ESC_CANCEL bindings from firing for the same key press.
                switch(keyevent.getKeyCode())
                {
                case 10: // '\n'
                    keyevent.consume();
                    ConnectionDialog.runConnect(ConnectionDialog.this);
                    break;

                case 27: // '\033'
                    keyevent.consume();
                    ConnectionDialog.runCancel(ConnectionDialog.this);
                    break;
                }
            }

        }
);
        getContentPane().add(treeScroll);
        getContentPane().add(defaultLoginRadio);
        getContentPane().add(customLoginRadio);
        getContentPane().add(loginNameLabel);
        getContentPane().add(passwordLabel);
        getContentPane().add(connectAsLabel);
        getContentPane().add(loginNameField);
        getContentPane().add(passwordField);
        getContentPane().add(connectAsCombo);
        getContentPane().add(okButton);
        getContentPane().add(cancelButton);
        getContentPane().setLayout(new AdjacentLayout() {

            @Override
            public final void layoutContainer(Container c)
            {
                int width = c.getSize().width;
                int height = c.getSize().height;
                int x;
                Rectangle buttonBounds;
                
                // On a Mac, buttons are 100x27 and x is width/2 + 114. For a 585-pixel-wide
                // content area that is 292 + 114 = 406. Elsewhere buttons are 100x23 and x is the
                // full width.
                if(DateFormats.isMac()) 
                {
                	buttonBounds = new Rectangle(0, 0, 100, 27);
                	x = width / 2 + (int) buttonBounds.getWidth() + 12 + 2;
                }
                else
                {
                	buttonBounds = new Rectangle(0, 0, 100, 23);
                	x = width;
                }
                
                Rectangle bounds = new Rectangle(10, 10, 0, 0);
                Rectangle start = new Rectangle(x, height - 30, 0, 0);
                // The tree takes all but 200 pixels of width and 50 of height, so a 585 by 350
                // content area gives a 385 by 300 tree. The login controls fill the strip to its
                // right.
                int l = width - 200;
                int m = height - 50;
                Rectangle stretch = new Rectangle(0, 0, l, m);
                // Each control in the right-hand column is 145x23, and each rectangle is derived
                // from the one placed just before it.
                Rectangle checkBounds = new Rectangle(0, 0, 145, 23);
                Rectangle move = getAdjacentRect(bounds, stretch, 1, 0);
                ConnectionDialog.getTreeScroll(ConnectionDialog.this).setBounds(move);
                move = getAdjacentRect(move, checkBounds, 2, 12);
                ConnectionDialog.getDefaultLoginRadio(ConnectionDialog.this).setBounds(move);
                move = getAdjacentRect(move, checkBounds, 1, 3);
                ConnectionDialog.getCustomLoginRadio(ConnectionDialog.this).setBounds(move);
                move = getAdjacentRect(move, checkBounds, 1, 3);
                // The 20-pixel shift is applied to the login-name label's rectangle, and every
                // later control in the column is derived from that shifted rectangle.
                move.x += 20;
                ConnectionDialog.getLoginNameLabel(ConnectionDialog.this).setBounds(move);
                move = getAdjacentRect(move, checkBounds, 1, 3);
                ConnectionDialog.getLoginNameField(ConnectionDialog.this).setBounds(move);
                move = getAdjacentRect(move, checkBounds, 1, 3);
                ConnectionDialog.getPasswordLabel(ConnectionDialog.this).setBounds(move);
                move = getAdjacentRect(move, checkBounds, 1, 3);
                ConnectionDialog.getPasswordField(ConnectionDialog.this).setBounds(move);
                move = getAdjacentRect(move, checkBounds, 1, 3);
                ConnectionDialog.getConnectAsLabel(ConnectionDialog.this).setBounds(move);
                move = getAdjacentRect(move, checkBounds, 1, 3);
                ConnectionDialog.getConnectAsCombo(ConnectionDialog.this).setBounds(move);
                // The buttons are placed from the start anchor, 30 pixels above the bottom edge,
                // not from the column above them.
                move = getAdjacentRect(start, buttonBounds, 3, 12);
                ConnectionDialog.getCancelButton(ConnectionDialog.this).setBounds(move);
                move = getAdjacentRect(move, buttonBounds, 3, 4);
                ConnectionDialog.getOkButton(ConnectionDialog.this).setBounds(move);
            }

        }
);
    }

    /**
     * Only clears connected and hides; connection and connInfo keep whatever they held before.
     */
    private void cancel()
    {
        connected = false;
        hide();
    }

    private void connect()
    {
        // Besides checking for input, validateSelection guarantees that the selected node is a
        // SelConnectionNode, which the cast on the next lines relies on.
        if(!validateSelection())
        {
            return;
        }
        ScriptNode node = serverTree.getSelectedNode();
        ServerProfile savedInfo = ((SelConnectionNode)node).config;
        if(customLoginRadio.isSelected())
        {
            // Custom login takes the login name, the password (turned from its char array into a
            // String) and the connect-as choice from the dialog. Every other value is copied from
            // the saved profile.
            connInfo = new ServerProfile(savedInfo.name, loginNameField.getText(), new String(passwordField.getPassword()), savedInfo.host, savedInfo.port, savedInfo.getDatabase(), savedInfo.sid, (String)connectAsCombo.getSelectedItem(), savedInfo.rdbms, savedInfo.driverProperties, savedInfo.charset, savedInfo.scriptMount, savedInfo.serverType, savedInfo.savePassword, savedInfo.includeAllSchemas, savedInfo.schemaInclusion, savedInfo.schemaExclusion, savedInfo.includeAllObjects, savedInfo.objectInclusion, savedInfo.objectExclusion);
        } else
        {
            // Default login builds a new ServerProfile from the saved values, so connInfo is not
            // the tree node's own config object.
            connInfo = new ServerProfile(savedInfo.name, savedInfo.loginName, savedInfo.password, savedInfo.host, savedInfo.port, savedInfo.getDatabase(), savedInfo.sid, savedInfo.connectAs, savedInfo.rdbms, savedInfo.driverProperties, savedInfo.charset, savedInfo.scriptMount, savedInfo.serverType, savedInfo.savePassword, savedInfo.includeAllSchemas, savedInfo.schemaInclusion, savedInfo.schemaExclusion, savedInfo.includeAllObjects, savedInfo.objectInclusion, savedInfo.objectExclusion);
        }
        // The parent must be a JFrame, although the constructor accepts any Frame, because this
        // cast and the cursor changes depend on it.
        JFrame frame = (JFrame)getParent();
        try
        {
            // The wait cursor shows on the parent frame for the blocking open. The finally block
            // restores it on success and on both failure paths.
            frame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            connection = connInfo.openConnection();
        }
        catch(SQLException ex)
        {
            // On failure the message is shown and the dialog stays open, so the user can change
            // the login and retry.
            OptionDialogs.showMessage(frame, "Connection failed : " + ex.getMessage(), "Connection failed", JOptionPane.ERROR_MESSAGE);
            connection = null;
            return;
        }
        catch(ClassNotFoundException ex1)
        {
            OptionDialogs.showMessage(frame, "Connection failed : " + ex1.getMessage(), "Connection failed", JOptionPane.ERROR_MESSAGE);
            connection = null;
            return;
        }
        finally
        {
            frame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
        // Reached only when openConnection returned without an exception.
        connected = true;
        hide();
    }

    /**
     * JDialog calls this during its own construction, before this class's constructor body runs.
     * escAction and enterAction have no field initializers, so the values stored here are not
     * reset afterwards.
     */
    @Override
    public final JRootPane createRootPane()
    {
	escAction = new AbstractAction("ESC_CANCEL") {

        public final void actionPerformed(ActionEvent actionevent)
        {
            ConnectionDialog.runCancel(ConnectionDialog.this);
        }

    }
;
    enterAction = new AbstractAction("ENTER_OK") 
    {
        public final void actionPerformed(ActionEvent actionevent)
        {
        	ConnectionDialog.runConnect(ConnectionDialog.this);
        }
    }
;
	JRootPane rootpane = new JRootPane();
    // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes Enter connect and Escape cancel while focus is in
    // any field of the dialog.
    rootpane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "ESC_CANCEL");
    rootpane.getActionMap().put("ESC_CANCEL", escAction);
    rootpane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "ENTER_OK");
    rootpane.getActionMap().put("ENTER_OK", enterAction);	
    return rootpane;
    }

    public final void actionPerformed(ActionEvent actionEvent)
    {
        // Commands other than "Ok" and "Cancel" are ignored.
        if(actionEvent.getActionCommand().equals("Ok"))
        {
            connect();
        } else
        if(actionEvent.getActionCommand().equals("Cancel"))
        {
            cancel();
        }
    }

    /**
     * Checks run in order: a server node must be selected, then custom login needs a name. Each
     * failure shows a warning, focuses the offending component and returns false. The password may
     * be empty.
     */
    private boolean validateSelection()
    {
        ScriptNode node = serverTree.getSelectedNode();
        if(node == null)
        {
            OptionDialogs.showMessage(getParent(), "Select the server you wish to connect to.", "Server", JOptionPane.WARNING_MESSAGE);
            serverTree.requestFocus();
            return false;
        }
        if(!(node instanceof SelConnectionNode))
        {
            OptionDialogs.showMessage(getParent(), "Select the server you wish to connect to.", "Server", JOptionPane.WARNING_MESSAGE);
            serverTree.requestFocus();
            return false;
        }
        // Only an empty name is rejected; a name made only of spaces passes.
        if(customLoginRadio.isSelected() && loginNameField.getText().length() < 1)
        {
            OptionDialogs.showMessage(getParent(), "You must enter a login name.", "Login Name", JOptionPane.WARNING_MESSAGE);
            loginNameField.requestFocus();
            return false;
        } else
        {
            return true;
        }
    }

    /**
     * These static accessors let the anonymous listeners and the layout reach private members;
     * they hand back the live components.
     */
    public static ObjectTree getServerTree(ConnectionDialog ConnectionDialog)
    {
        return ConnectionDialog.serverTree;
    }

    public static JTextField getLoginNameField(ConnectionDialog ConnectionDialog)
    {
        return ConnectionDialog.loginNameField;
    }

    public static JPasswordField getPasswordField(ConnectionDialog ConnectionDialog)
    {
        return ConnectionDialog.passwordField;
    }

    public static JComboBox getConnectAsCombo(ConnectionDialog ConnectionDialog)
    {
        return ConnectionDialog.connectAsCombo;
    }

    public static JRadioButton getDefaultLoginRadio(ConnectionDialog ConnectionDialog)
    {
        return ConnectionDialog.defaultLoginRadio;
    }

    public static JRadioButton getCustomLoginRadio(ConnectionDialog ConnectionDialog)
    {
        return ConnectionDialog.customLoginRadio;
    }

    public static JLabel getConnectAsLabel(ConnectionDialog ConnectionDialog)
    {
        return ConnectionDialog.connectAsLabel;
    }

    /**
     * runConnect and runCancel give the listeners and root-pane actions access to the private
     * connect and cancel methods.
     */
    public static void runConnect(ConnectionDialog ConnectionDialog)
    {
    	ConnectionDialog.connect();
    }

    public static void runCancel(ConnectionDialog ConnectionDialog)
    {
    	ConnectionDialog.cancel();
    }

    public static JScrollPane getTreeScroll(ConnectionDialog ConnectionDialog)
    {
        return ConnectionDialog.treeScroll;
    }

    public static JLabel getLoginNameLabel(ConnectionDialog ConnectionDialog)
    {
        return ConnectionDialog.loginNameLabel;
    }

    public static JLabel getPasswordLabel(ConnectionDialog ConnectionDialog)
    {
        return ConnectionDialog.passwordLabel;
    }

    public static JButton getCancelButton(ConnectionDialog ConnectionDialog)
    {
        return ConnectionDialog.cancelButton;
    }

    public static JButton getOkButton(ConnectionDialog ConnectionDialog)
    {
        return ConnectionDialog.okButton;
    }
}
