/*
 * Shows the users, roles and profiles of one database connection as a tree tab, with a detail
 * editor card beside it, and as three sorted table tabs. When onRowLoaded is called with row 0 it
 * clears rootHolder, builds a root with three category nodes, hangs one child node under each
 * category for every item the query helpers return, then rebuilds the tree-table and copies each
 * category's children into its table. Toolbar buttons and popup items send action commands to
 * actionPerformed, which routes them to create, alter, drop and view handlers that open dialogs or
 * run drop SQL. After a change those handlers patch only the affected category by firing tree
 * insert or remove events and re-filling one table, instead of reloading everything. The selection
 * in the active tab is resolved by getSelectedNode, and SelectionDetailListener defers
 * showSelectedDetail, which uses currentKey to skip reloading an editor that already holds the
 * selected item.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;
import javax.swing.tree.TreePath;

import org.jdesktop.swing.JXTreeTable;

/**
 * Every popup item and toolbar button registers this panel as its listener, so the action command
 * string alone picks the handler in actionPerformed. The frame, database, connection, enabled flag
 * and tabs used throughout come from ManagerPanel.
 */
public final class SecurityManagerPanel extends ManagerPanel implements ActionListener
{
    // Data dictionary views used by the Security Manager.
    //
    private static NamePair[] dictionaryViews =
    {
        new NamePair(false, "SYS", "DBA_USERS"),
        new NamePair(false, "SYS", "DBA_ROLES"),
        new NamePair(false, "SYS", "DBA_PROFILES")
    };

    // Names of detail view cards.
    //
    private static final String[] cardNames = new String[]
    {
        "Empty",        // No details
        "User",            // User editor detail
        "Role",            // Role editor detail
        "Profile"        // Profile editor detail
    };

    /**
     * Replaced by a new instance on every buildTreeTable call, so code that needs the tree reads
     * this field each time (as getTree does) rather than keeping an old reference.
     */
    private JXTreeTable                treeTable;        // Referenced elsewhere
    /**
     * Wraps rootHolder and is also replaced on each buildTreeTable call; findCategoryNode reads
     * its root, so category lookups see whatever root the most recent build used.
     */
    private SecurityTreeTableModel        treeModel;

    /**
     * Holds the current root node and supplies node ids through nextId; onRowLoaded clears and
     * refills it, and the add helpers register new nodes in it.
     */
    private SecurityNodeTree                rootHolder = new SecurityNodeTree();

    /**
     * Stays as the left side of the split pane for the panel's whole life while buildTreeTable
     * empties it and puts a new scroller with a new tree-table inside.
     */
    private JPanel                    treePanel = new JPanel(new BorderLayout());

    /**
     * Each model starts with no rows and is filled by the matching refresh table method; each
     * table is built from its own model's column model, so columns come from the model.
     */
    private UserTableModel            userTableModel = new UserTableModel(null);
    private DataTable                userTable = new DataTable(userTableModel, userTableModel.columnModel);
    private LoginListTableModel       roleTableModel = new LoginListTableModel(null);
    private DataTable               roleTable = new DataTable(roleTableModel, roleTableModel.columnModel);
    private ProfileTableModel        profileTableModel = new ProfileTableModel(null);
    private DataTable              profileTable = new DataTable(profileTableModel, profileTableModel.columnModel);

    /**
     * One card per entry of cardNames; showSelectedDetail flips between them as the selection
     * changes.
     */
    private CardLayout                cardLayout = new CardLayout();
    private JPanel                    cardPanel = new JPanel(cardLayout);

    /**
     * Created in buildLayout, which needs the connection from the superclass, so these stay null
     * until the constructor has bound a connection and called init.
     */
    private UserEditPanel        userDetailPanel = null;
    private RoleEditorPanel        roleDetailPanel = null;
    private UserPropertiesPanel    profileDetailPanel = null;

    /**
     * Built in buildPopupMenus; the same menu objects are attached to the tables and shown by the
     * tree's mouse handler.
     */
    private JPopupMenu                userMenu = null;
    private JPopupMenu                roleMenu = null;
    private JPopupMenu                profileMenu = null;

    /**
     * Created in buildToolBar and kept in a field only so setExecuting can disable and re-enable
     * it.
     */
    private JButton                     refreshButton;

    private NonFloatingToolBar            toolBar = new NonFloatingToolBar();

    /**
     * Holds a kind prefix plus the item's name or label, for example "USER:APP_OWNER" or
     * "ROLE:APP_OWNER", so a user and a role sharing a name never match each other. Empty means no
     * editor is considered loaded.
     */
    private String                    currentKey = ""; // Key of the detail currently shown

    // ***************************************************
    //                    Constructors
    // ***************************************************

    /**
     * Creates the Security Manager for the given connection info.
     *
     * @param connInfo
     */
    public SecurityManagerPanel(ServerProfile connInfo)
    {
        // The connection has to exist before init, because buildLayout hands it to the detail
        // panels and the initial refresh queries through it.
        super();
        connect(connInfo);
        init();
    }

    /**
     * Creates the Security Manager using an established connection.
     *
     * @param connInfo
     * @param connection
     */
    public SecurityManagerPanel(ServerProfile connInfo, Connection connection)
    {
        super();
        // Uses the supplied connection instead of opening one; init follows for the same reason as
        // in the first constructor.
        bind(connInfo, connection);
        init();
    }

    /**
     * Creates the Security Manager using the given connection; the flag
     * is passed on to the superclass.
     *
     * @param connInfo
     * @param connection
     * @param bexist
     */
    public SecurityManagerPanel(ServerProfile connInfo, Connection connection, boolean bexist)
    {
        super();
        // Same as above, with the flag passed on to bindConnection unchanged.
        bindConnection(connInfo, connection, bexist);
        init();
    }

    // ---------------------------------------------------
    // init
    //
    // Builds the layout and loads the data.
    //
    private void init()
    {
        // Layout must come first: the load path calls buildTreeTable and the refresh table
        // methods, which use tabs, tables, treePanel and the detail panels created here.
        buildLayout();
        refreshAll();        // Go fetch
    }

    /**
     * Returns the shared static array itself.
     */
    public static NamePair[] getDictionaryViews()
    {
        return dictionaryViews;
    }

    /**
     * Closes the connection after the superclass handling.
     */
    @Override
    public final int closeCode(boolean a, boolean b, boolean c)
    {
        // The superclass handling runs first, then this panel closes its connection; a
        // SQLException from close is swallowed and the method returns 1 whatever happened.
        super.closeCode(a, b, c);

        // Close connection

        if (connection != null)
            try{connection.close();}
            catch (SQLException se){}
        return 1;
    }

    private void buildLayout()
    {
        // The three bindings use WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so F5, Ctrl+= and Ctrl+- fire
        // whenever focus is on any component inside this panel. Each key is mapped to a name in
        // the input map and the name to an action object in the action map.
        getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
            KeyStroke.getKeyStroke("F5"),
            "refresh");
        getActionMap().put(
            "refresh",
            new RefreshAllAction(this));
        getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
            KeyStroke.getKeyStroke('=', InputEvent.CTRL_MASK, false),
            "expand");
        getActionMap().put(
            "expand",
            new ControllerStartAction(this));
        getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
            KeyStroke.getKeyStroke('-', InputEvent.CTRL_MASK, false),
            "collapse");
        getActionMap().put(
            "collapse",
            new ControllerStopAction(this));

        // Makes toolbar buttons show a border only while the pointer is over them.
        toolBar.setRollover(true);

        // Custom renderers for tables

        userTable.setDefaultRenderer(Date.class, new DateCellRenderer());
        // Only the user table gets date renderers; the same renderer class covers the Date, Time
        // and Timestamp column types.
        userTable.setDefaultRenderer(Time.class, new DateCellRenderer());
        userTable.setDefaultRenderer(Timestamp.class, new DateCellRenderer());

        // Create an empty root.
        //
        UserAccountInfo uroot = new UserAccountInfo("Users, Roles and Profiles");

        // A placeholder root with id -1 and no parent, so the buildTreeTable call below has a root
        // to display before any data is loaded. onRowLoaded later replaces it with a fresh root.
        rootHolder.root = new PrincipalTreeNode(
            new Integer(-1),
            null,
            PrincipalTreeNode.TYPE_USER,
            uroot);

        // Menus are built before the tree and before setPopupMenu below, so the tables receive
        // real menu objects instead of the null field values.
        buildPopupMenus();
        buildTreeTable();

        // Add popups to tables.

        userTable.setPopupMenu(userMenu);
        roleTable.setPopupMenu(roleMenu);
        profileTable.setPopupMenu(profileMenu);

        // Create scrollers for tables
        //
        JScrollPane UserScroller = new JScrollPane(userTable);
        UserScroller.getViewport().setBackground(Color.WHITE);
        JScrollPane RoleScroller = new JScrollPane(roleTable);
        RoleScroller.getViewport().setBackground(Color.WHITE);
        JScrollPane ProfileScroller = new JScrollPane(profileTable);
        ProfileScroller.getViewport().setBackground(Color.WHITE);

        // Uses frame, database, connection and enabled from the superclass, so the connection has
        // to be set up before init() runs.
        userDetailPanel = new UserEditPanel(frame, database, connection, enabled);
        roleDetailPanel = new RoleEditorPanel(frame, database, connection, enabled);
        profileDetailPanel = new UserPropertiesPanel(frame, database, connection, enabled);
        JScrollPane uPanel = new JScrollPane(userDetailPanel);
        JScrollPane rolePanel = new JScrollPane(roleDetailPanel);
        JScrollPane profilePanel = new JScrollPane(profileDetailPanel);
        // The Empty card is a bare panel; it is shown first and whenever nothing usable is
        // selected.
        cardPanel.add(cardNames[0], new JPanel());
        cardPanel.add(cardNames[1], uPanel);
        cardPanel.add(cardNames[2], rolePanel);
        cardPanel.add(cardNames[3], profilePanel);
        cardLayout.show(cardPanel, cardNames[0]);

        // Make detail and tree table a split pane

        JSplitPane pcmd = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, treePanel, cardPanel);
        // Initial width of 400 pixels for the tree side; the user can drag it.
        pcmd.setDividerLocation(400);

        // Tab order is relied on by getSelectedNode, which treats index 0 as the tree, 1 as users,
        // 2 as roles and 3 as profiles, and by getRowCount, which counts these four tabs.
        tabs.addTab("Tree", IconLoader.getIcon("TAB_TREE"), pcmd);
        tabs.addTab("Users", IconLoader.getIcon("TAB_USERS"), UserScroller);
        tabs.addTab("Roles", IconLoader.getIcon("TAB_ROLES"), RoleScroller);
        tabs.addTab("Profiles", IconLoader.getIcon("TAB_PROFILES"), ProfileScroller);

        // Also creates refreshButton, which setExecuting later needs.
        buildToolBar();

        // Create the content for the dialog

        setLayout(new BorderLayout());
        add(toolBar, BorderLayout.NORTH);
        add(tabs, BorderLayout.CENTER);
    }

    // ***************************************************
    //          Overriden ManagerPanel methods
    // ***************************************************

    @Override
    public final void onRowDone()
    {
        // Repaints the tabs after each row finishes so newly loaded content becomes visible.
        tabs.repaint();
    }

    @Override
    public final void setExecuting(boolean bexec)
    {
        // While executing, the refresh button is disabled so another refresh cannot be requested
        // until execution ends.
        super.setExecuting(bexec);

        // Disable/enable some buttons and menus

        refreshButton.setEnabled    (!bexec);
    }

    // This method builds the tree-table and populates it
    // with the hierarchical data from rootHolder.
    //
    // It is called again after each refresh of rootHolder.
    //
    private void buildTreeTable()
    {
        // Create a new tree-table
        treePanel.removeAll();
        // A fresh model and tree-table are built on every call, so column widths, selection mode
        // and listeners below are set up again each time for the new instance.
        treeModel = new SecurityTreeTableModel(rootHolder);
        treeTable = new SchemaTreeTable(database, treeModel);

        // Layout the columns
        for (int icol = 0; icol < treeModel.getColumnCount(); icol++)
        {
            // Columns are looked up by their header name, so the model's column names must be
            // distinct for each width to land on the right column.
            TableColumn col = treeTable.getColumn(treeModel.getColumnName(icol));
            col.setPreferredWidth(treeModel.getColumnWidth(icol));
        }

        treeTable.setShowsRootHandles(true);
        // Single selection keeps getSelectedNode's one selection path consistent with what the
        // user sees.
        treeTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Selection changes in the tree drive the detail card on the right.
        treeTable.getSelectionModel().addListSelectionListener(new SelectionDetailListener(this));

        treeTable.addMouseListener(new MouseListener()
        {
            public final void mouseClicked(MouseEvent e)
            {
            }

            public final void mouseEntered(MouseEvent e)
            {
            }

            public final void mouseExited(MouseEvent e)
            {
            }

            // Must set the selection model before the user has a
            // chance to invoke a popup menu

            public final void mousePressed(MouseEvent e)
            {
                // A right-button press selects the row under the pointer before the release
                // arrives, so the selection checks in mouseReleased look at the clicked row rather
                // than the previously selected one.
                if (e.getButton() == MouseEvent.BUTTON3)
                {
                    int irow = getTree(SecurityManagerPanel.this).rowAtPoint(e.getPoint());
                    getTree(SecurityManagerPanel.this).getSelectionModel().setSelectionInterval(irow, irow);
                }
            }

            // Pop up a menu. Note that only one can be displayed
            // per user click event.

            public final void mouseReleased(MouseEvent e)
            {
                // The first matching kind wins: user, then role, then profile. When the selection
                // is none of these, no menu is shown and the handler returns early.
                if (e.getButton() == MouseEvent.BUTTON3 && DateFormats.isPopupEvent(e))
                {
                    JPopupMenu menu = null;
                    if (checkUserSelected(SecurityManagerPanel.this))
                    {
                        menu = getUserMenu(SecurityManagerPanel.this);
                    }
                    else if (checkRoleSelected(SecurityManagerPanel.this))
                    {
                        menu = getRoleMenu(SecurityManagerPanel.this);
                    }
                    else if (checkProfileSelected(SecurityManagerPanel.this))
                    {
                        menu = getProfileMenu(SecurityManagerPanel.this);
                    }
                    else
                    {
                        return;
                    }

                    // The menu is placed at the pointer position, relative to the current
                    // tree-table.
                    menu.show(getTree(SecurityManagerPanel.this), e.getX(), e.getY());
                }
            }
        });

        // Put tree in a scroller
        //
        JScrollPane treeScroller = new JScrollPane(treeTable);
        treeScroller.getViewport().setBackground(Color.WHITE);

        // Every node starts expanded after a rebuild.
        treeTable.expandAll();

        // Repack components
        treePanel.add(treeScroller, BorderLayout.CENTER);
        tabs.repaint();
    }

    // --------------------------------------------------------
    // buildPopupMenus
    //
    // Create the popup menus.
    //
    private void buildPopupMenus()
    {
        // Construct.

        profileMenu = new JPopupMenu();
        roleMenu = new JPopupMenu();
        userMenu = new JPopupMenu();

        // Profiles.

        JMenuItem createProfileItem = new JMenuItem(
            IconLoader.getString("MENU_DBA_TOOLS_CREATE_PROFILE"), IconLoader.getIcon("MENU_SCHEMA_PROFILE_NEW"));
        createProfileItem.addActionListener(this);
        createProfileItem.setActionCommand("CREATE_PROFILE");

        JMenuItem alterProfileItem = new JMenuItem(
            IconLoader.getString("MENU_DBA_TOOLS_ALTER_PROFILE"), IconLoader.getIcon("MENU_SCHEMA_PROFILE_EDIT"));
        alterProfileItem.addActionListener(this);
        alterProfileItem.setActionCommand("ALTER_PROFILE");

        JMenuItem dropProfileItem = new JMenuItem(
            IconLoader.getString("MENU_DBA_TOOLS_DROP_PROFILE"), IconLoader.getIcon("MENU_SCHEMA_PROFILE_DROP"));
        dropProfileItem.addActionListener(this);
        dropProfileItem.setActionCommand("DROP_PROFILE");

        JMenuItem viewProfileItem = new JMenuItem(
            IconLoader.getString("MENU_DBA_TOOLS_VIEW_PROFILE"), IconLoader.getIcon("MENU_SCHEMA_PROFILE_PROPERTIES"));
        viewProfileItem.addActionListener(this);
        viewProfileItem.setActionCommand("VIEW_PROFILE");

        profileMenu.add(createProfileItem);
        profileMenu.add(alterProfileItem);
        profileMenu.add(dropProfileItem);
        profileMenu.addSeparator();
        profileMenu.add(viewProfileItem);

        // Roles.

        JMenuItem createRoleItem = new JMenuItem(
            IconLoader.getString("MENU_DBA_TOOLS_CREATE_ROLE"), IconLoader.getIcon("MENU_SCHEMA_ROLE_NEW"));
        createRoleItem.addActionListener(this);
        createRoleItem.setActionCommand("CREATE_ROLE");

        JMenuItem alterRoleItem = new JMenuItem(
            IconLoader.getString("MENU_DBA_TOOLS_ALTER_ROLE"), IconLoader.getIcon("MENU_SCHEMA_ROLE_EDIT"));
        alterRoleItem.addActionListener(this);
        alterRoleItem.setActionCommand("ALTER_ROLE");

        JMenuItem dropRoleItem = new JMenuItem(
            IconLoader.getString("MENU_DBA_TOOLS_DROP_ROLE"), IconLoader.getIcon("MENU_SCHEMA_ROLE_DROP"));
        dropRoleItem.addActionListener(this);
        dropRoleItem.setActionCommand("DROP_ROLE");

        JMenuItem viewRoleItem = new JMenuItem(
            IconLoader.getString("MENU_DBA_TOOLS_VIEW_ROLE"), IconLoader.getIcon("MENU_SCHEMA_ROLE_PROPERTIES"));
        viewRoleItem.addActionListener(this);
        viewRoleItem.setActionCommand("VIEW_ROLE");

        roleMenu.add(createRoleItem);
        roleMenu.add(alterRoleItem);
        roleMenu.add(dropRoleItem);
        roleMenu.addSeparator();
        roleMenu.add(viewRoleItem);

        // Users.

        JMenuItem createUserItem = new JMenuItem(
            IconLoader.getString("MENU_DBA_TOOLS_CREATE_USER"), IconLoader.getIcon("MENU_SCHEMA_USER_NEW"));
        createUserItem.addActionListener(this);
        createUserItem.setActionCommand("CREATE_USER");

        JMenuItem alterUserItem = new JMenuItem(
            IconLoader.getString("MENU_DBA_TOOLS_ALTER_USER"), IconLoader.getIcon("MENU_SCHEMA_USER_EDIT"));
        alterUserItem.addActionListener(this);
        alterUserItem.setActionCommand("ALTER_USER");

        JMenuItem dropUserItem = new JMenuItem(
            IconLoader.getString("MENU_DBA_TOOLS_DROP_USER"), IconLoader.getIcon("MENU_SCHEMA_USER_DROP"));
        dropUserItem.addActionListener(this);
        dropUserItem.setActionCommand("DROP_USER");

        JMenuItem viewUserItem = new JMenuItem(
            IconLoader.getString("MENU_DBA_TOOLS_VIEW_USER"), IconLoader.getIcon("MENU_SCHEMA_USER_PROPERTIES"));
        viewUserItem.addActionListener(this);
        viewUserItem.setActionCommand("VIEW_USER");

        userMenu.add(createUserItem);
        userMenu.add(alterUserItem);
        userMenu.add(dropUserItem);
        userMenu.addSeparator();
        userMenu.add(viewUserItem);
    }

    @Override
    public final int getRowCount()
    {
        // One per tab
        return tabs.getTabCount();
    }

    // -------------------------------------------------------
    // onRowLoaded
    //
    // For row 0 this method creates an empty root node plus three
    // child nodes, one for each category, loads the users, roles
    // and profiles from the server into them and then refills
    // the tree and the tables.
    //
    @Override
    public final void onRowLoaded(int irow, boolean load)
    {
        // Only row 0 does any work; calls for any other row index do nothing here.
        if (irow == 0)
        {
            // Clear the previous nodes from rootHolder first.
            //
            rootHolder.clear();
            currentKey = "";

            // An empty root node container.
            //
            UserAccountInfo uroot = new UserAccountInfo("Users, Roles and Profiles");

            // The root node.
            //
            PrincipalTreeNode root = new PrincipalTreeNode(
                new Integer(-1), null, PrincipalTreeNode.TYPE_USER, uroot, true);
            rootHolder.add(root);
            rootHolder.root = root;

            // The three category ids are drawn before any item ids, so every user, role and
            // profile node gets an id issued after these.
            int iuroot = rootHolder.nextId();
            int irroot = rootHolder.nextId();
            int iproot = rootHolder.nextId();

            // User category.
            //
            PrincipalTreeNode udc = new PrincipalTreeNode(new Integer(iuroot), new Integer(-1),
               PrincipalTreeNode.TYPE_USER, new UserAccountInfo("Users"), true);

            // Role category.
            //
            PrincipalTreeNode rdc = new PrincipalTreeNode(new Integer(irroot), new Integer(-1),
               PrincipalTreeNode.TYPE_ROLE, new RoleInfo("Roles"), true);

            // Profile category.
            //
            PrincipalTreeNode pdc = new PrincipalTreeNode(new Integer(iproot), new Integer(-1),
               PrincipalTreeNode.TYPE_PROFILE, new OraProfileInfo("Profiles"), true);

            // Add the categories to the root.
            //
            root.children.add(udc);
            root.children.add(rdc);
            root.children.add(pdc);

            // User nodes.
            //
            PerformanceTimer clock = new PerformanceTimer(enabled);
            clock.start();

            // A null list from a query is skipped below, leaving that category with no children
            // instead of failing the whole load.
            ArrayList users = AccountQueries.listAccounts(database, connection);

            clock.stop();
            clock.logElapsed("SecurityManager :: ExtractServerUser.getServerUsers()");

            // Create each node and add to corresponding category.
            //
            if (users != null)
            {
                Iterator idu = users.iterator();
                while (idu.hasNext())
                {
                    // Each element must be a UserAccountInfo, or the cast throws ClassCastException.
                    // Roles and profiles below expect RoleInfo and OraProfileInfo in the same
                    // way.
                    UserAccountInfo user = (UserAccountInfo)idu.next();

                    // Construct node for parent ref and user id.  The id
                    // is generated from a counter in the map.
                    //
                    PrincipalTreeNode udn = new PrincipalTreeNode(
                        new Integer(rootHolder.nextId()), new Integer(iuroot), PrincipalTreeNode.TYPE_USER, user);
                    udc.children.add(udn);
                }
            }

            // Role nodes.
            //
            clock.start();

            ArrayList roles = PrincipalLoader.listPrincipals(database, connection);

            clock.stop();
            clock.logElapsed("SecurityManager :: ExtractServerRole.getServerRoles()");

            if (roles != null)
            {
                Iterator idr = roles.iterator();
                while (idr.hasNext())
                {
                    // Elements must be RoleInfo objects, or the cast throws ClassCastException.
                    RoleInfo rinf = (RoleInfo)idr.next();

                    PrincipalTreeNode rdn = new PrincipalTreeNode(
                        new Integer(rootHolder.nextId()), new Integer(irroot), PrincipalTreeNode.TYPE_ROLE, rinf);
                    rdc.children.add(rdn);
                }
            }

            // Profile nodes.
            //
            clock.start();

            ArrayList profiles = ProfileQueries.listProfiles(database, connection);

            clock.stop();
            clock.logElapsed("SecurityManager :: ExtractServerProfile.getServerProfiles()");

            if (profiles != null)
            {
                Iterator idp = profiles.iterator();
                while (idp.hasNext())
                {
                    // Elements must be OraProfileInfo objects, or the cast throws
                    // ClassCastException.
                    OraProfileInfo profile = (OraProfileInfo)idp.next();

                    PrincipalTreeNode pdn = new PrincipalTreeNode(
                        new Integer(rootHolder.nextId()), new Integer(iproot), PrincipalTreeNode.TYPE_PROFILE, profile);
                    pdc.children.add(pdn);
                }
            }

            // Add all to dictionary.
            //
            rootHolder.link();

            // Now refresh the tree data.
            //
            buildTreeTable();

            // Tables as well
            //
            refreshUserTable();
            refreshRoleTable();
            refreshProfileTable();
        }
    }

    @Override
    public final void onStart()
    {
        // Applied to the current tree-table; nodes added later by the add helpers are expanded one
        // path at a time.
        treeTable.expandAll();
    }

    @Override
    public final void onStop()
    {
        // Collapses the current tree-table.
        treeTable.collapseAll();
    }

    // ***************************************************
    //                Handle Actions
    // ***************************************************

    // ---------------------------------------------------
    /**
     * actionPerformed
     *
     * This method services events from our toolbar and popup menus.
     *
     */
    public final void actionPerformed(ActionEvent e)
    {
        // Matching is exact and case-sensitive; the first equal string runs its handler and
        // returns, and an unrecognised command does nothing.
        String com = e.getActionCommand();

        int itab = tabs.getSelectedIndex();

        // Handle common events
        //
        if (com.equals("REFRESH"))
        {
            refreshAll();
            return;
        }

        if (com.equals("EXPAND_ALL"))
        {
            treeTable.expandAll();
            return;
        }

        if (com.equals("COLLAPSE_ALL"))
        {
            treeTable.collapseAll();
            return;
        }

        // User context
        //
        if (com.equals("CREATE_USER"))
        {
            createUser();
            return;
        }

        if (com.equals("ALTER_USER"))
        {
            alterUser();
            return;
        }

        if (com.equals("DROP_USER"))
        {
            dropUser();
            return;
        }

        if (com.equals("VIEW_USER"))
        {
            viewUser();
            return;
        }

        // Role context
        //
        if (com.equals("CREATE_ROLE"))
        {
            createRole();
            return;
        }

        if (com.equals("ALTER_ROLE"))
        {
            alterRole();
            return;
        }

        if (com.equals("DROP_ROLE"))
        {
            dropRole();
            return;
        }

        if (com.equals("VIEW_ROLE"))
        {
            viewRole();
            return;
        }

        // Profile context
        //
        if (com.equals("CREATE_PROFILE"))
        {
            createProfile();
            return;
        }

        if (com.equals("ALTER_PROFILE"))
        {
            alterProfile();
            return;
        }

        if (com.equals("DROP_PROFILE"))
        {
            dropProfile();
            return;
        }

        if (com.equals("VIEW_PROFILE"))
        {
            viewProfile();
            return;
        }
    }

    // --------------------------------------------------
    // showSelectedDetail
    //
    // Shows the detail editor that fits the selected node.
    //
    private void showSelectedDetail()
    {
        // Locked nodes and an empty selection both fall back to the Empty card, so no editor ever
        // shows such a node.
        PrincipalTreeNode node = getSelectedNode();
        if ((node == null) || node.locked)
        {
            cardLayout.show(cardPanel, cardNames[0]);
            return;
        }

        // Set the card layout based on the node type
        // and then load the selected node into the
        // corresponding editor.

        if (node.isUser())
        {
            cardLayout.show(cardPanel, cardNames[1]);
            UserAccountInfo user = (UserAccountInfo)node.payload;
            if (currentKey.equals("USER:" + user.name))
                return;
            currentKey = "USER:" + user.name;

            // Set the user editor
            //
            userDetailPanel.loadUser(user);
        }
        else if (node.isRole())
        {
            // Role keys use the role's name, as user keys do.
            cardLayout.show(cardPanel, cardNames[2]);
            RoleInfo role = (RoleInfo)node.payload;
            if (currentKey.equals("ROLE:" + role.name))
                return;
            currentKey = "ROLE:" + role.name;

            // Set the role editor
            //
            roleDetailPanel.setRole(role);
        }
        else if (node.isProfile())
        {
            // Profile keys use the label field instead of a name.
            cardLayout.show(cardPanel, cardNames[3]);
            OraProfileInfo profile = (OraProfileInfo)node.payload;
            if (currentKey.equals("PROFILE:" + profile.label))
                return;
            currentKey = "PROFILE:" + profile.label;

            // Set the profile editor
            //
            profileDetailPanel.setProfile(profile);
        }

        return;
    }

    /**
     * Returns the node selected in the current tab, or null.
     *
     * @return
     */
    private PrincipalTreeNode getSelectedNode()
    {
        // Table rows are converted to model rows before lookup because the view order can differ
        // from the model order once a table is sorted. Returns null when nothing is selected or
        // the tab index is outside 0 to 3.
        PrincipalTreeNode node = null;

        int itab = tabs.getSelectedIndex();

        if (itab == 0)
        {
            TreePath path = treeTable.getTreeSelectionModel().getSelectionPath();
            if (path != null)
            {
                // The tree's path components are the same PrincipalTreeNode objects that the
                // tables list, so either source yields a node the edit handlers can find in its
                // category.
                node = (PrincipalTreeNode)path.getLastPathComponent();
                return node;
            }
        }
        else if (itab == 1)
        {
            int irow = userTable.getSelectedRow();
            if (irow > -1)
            {
                // Resolve against model.
                //
                node = (PrincipalTreeNode)userTableModel.getRowObject(userTable.toModelRow(irow));
                return node;
            }
        }
        else if (itab == 2)
        {
            int irow = roleTable.getSelectedRow();
            if (irow > -1)
            {
                // Resolve against model.
                //
                node = (PrincipalTreeNode)roleTableModel.getRowObject(roleTable.toModelRow(irow));
                return node;
            }
        }
        else if (itab == 3)
        {
            int irow = profileTable.getSelectedRow();
            if (irow > -1)
            {
                // Resolve against model.
                //
                node = (PrincipalTreeNode)profileTableModel.getRowObject(profileTable.toModelRow(irow));
                return node;
            }
        }

        return node;
    }

    // -------------------------------------------------
    // isUserSelected
    //
    // Explore selected node and return true if it is
    // of type user
    //
    private boolean isUserSelected()
    {
        // True only for a non-null node whose kind test says user; locked nodes still count here,
        // unlike in the edit handlers.
        PrincipalTreeNode node = getSelectedNode();
        if ((node == null) || !node.isUser())
            return false;
        return true;
    }

    // -------------------------------------------------
    // isRoleSelected
    //
    // Explore selected node and return true if it is
    // of type role
    //
    private boolean isRoleSelected()
    {
        // Same test for roles.
        PrincipalTreeNode node = getSelectedNode();
        if ((node == null) || !node.isRole())
            return false;
        return true;
    }

    // -------------------------------------------------
    // isProfileSelected
    //
    // Explore selected node and return true if it is
    // of type profile
    //
    private boolean isProfileSelected()
    {
        // Same test for profiles.
        PrincipalTreeNode node = getSelectedNode();
        if ((node == null) || !node.isProfile())
            return false;
        return true;
    }

    // findCategoryNode
    //
    // Return the root's child node of the specified category.
    //
    private PrincipalTreeNode findCategoryNode(int code)
    {
        // Scans only the root's direct children and returns the first whose kind matches;
        // onRowLoaded adds one category per kind, so each kind maps to exactly one category.
        // Returns null when no child has that kind.
        PrincipalTreeNode nroot = (PrincipalTreeNode)treeModel.getRoot();

        Iterator iter = nroot.children.iterator();
        while(iter.hasNext())
        {
            PrincipalTreeNode node = (PrincipalTreeNode)iter.next();
            if (node.kind == code)
            {
                return node;
            }
        }

        return null;
    }

    private PrincipalTreeNode getUsersNode()
    {
        // Callers in the add, refresh and remove helpers use the result without a null check.
        return findCategoryNode(PrincipalTreeNode.TYPE_USER);
    }

    private PrincipalTreeNode getRolesNode()
    {
        return findCategoryNode(PrincipalTreeNode.TYPE_ROLE);
    }

    private PrincipalTreeNode getProfilesNode()
    {
        return findCategoryNode(PrincipalTreeNode.TYPE_PROFILE);
    }

    // -------------------------------------------------
    // refreshUserTable
    //
    // Get user node from tree nodes.
    //
    // Populate the user table.
    //
    private void refreshUserTable()
    {
        // The rows are a new list holding the same node objects as the category's children, so
        // sorting here does not reorder the tree, yet a node selected in the table is still found
        // by indexOf in the category. If the category is missing, the table keeps its previous
        // rows.
        ArrayList<PrincipalTreeNode> users = new ArrayList<PrincipalTreeNode>();

        PrincipalTreeNode unode = getUsersNode();
        if (unode != null)
        {
            users.addAll(unode.children);
            Collections.sort(users, PrincipalTreeNode.getNameComparator());
            userTableModel.setRows(users);
            // The same model is set again and a data-changed event is fired so the table redraws
            // with the new rows.
            userTable.setModel(userTableModel);
            userTableModel.fireTableDataChanged();
        }
    }

    // -------------------------------------------------
    // refreshRoleTable
    //
    // Get role node from tree nodes.
    //
    // Populate the role table.
    //
    private void refreshRoleTable()
    {
        // Same steps as refreshUserTable, for the role category.
        ArrayList<PrincipalTreeNode> roles = new ArrayList<PrincipalTreeNode>();

        PrincipalTreeNode rnode = getRolesNode();
        if (rnode != null)
        {
            roles.addAll(rnode.children);
            Collections.sort(roles, PrincipalTreeNode.getNameComparator());
            roleTableModel.setRows(roles);
            roleTable.setModel(roleTableModel);
            roleTableModel.fireTableDataChanged();
        }
    }

    // -------------------------------------------------
    // refreshProfileTable
    //
    // Get profile node from tree nodes.
    //
    // Populate the profile table.
    //
    private void refreshProfileTable()
    {
        // Same steps as refreshUserTable, for the profile category.
        ArrayList<PrincipalTreeNode> profiles = new ArrayList<PrincipalTreeNode>();

        PrincipalTreeNode pnode = getProfilesNode();
        if (pnode != null)
        {
            profiles.addAll(pnode.children);
            Collections.sort(profiles, PrincipalTreeNode.getNameComparator());
            profileTableModel.setRows(profiles);
            profileTable.setModel(profileTableModel);
            profileTableModel.fireTableDataChanged();
        }
    }

    // ---------------------------------------------------
    //                    User Context
    // ---------------------------------------------------

    // -------------------------------------------------
    // addUserNode
    //
    // To add when new user has been created
    //
    private void addUserNode(String name)
    {
        // Loads the account fresh from the server by name, so the new node holds full details
        // rather than whatever the dialog returned.
        UserAccountInfo user = AccountQueries.findAccount(database, connection, name);

        PrincipalTreeNode unode = getUsersNode();

        {
            // New ids come from rootHolder's counter, and the node is registered in rootHolder as
            // well as placed under its category.
            PrincipalTreeNode n = new PrincipalTreeNode(new Integer(rootHolder.nextId()),
                unode.objectId, PrincipalTreeNode.TYPE_USER, user);
            rootHolder.add(n);

            // Add a user child node to users and sort
            //
            ArrayList<PrincipalTreeNode> children = unode.children;
            children.add(n);
            Collections.sort(children, PrincipalTreeNode.getNameComparator());
            // The index is read after sorting so the insertion event reports the node's final
            // position. Example: children [A, C] plus B sort to [A, B, C], so ipos is 1.
            int ipos = children.indexOf(n);

            // Fire the tree nodes inserted event.
            //
            PrincipalTreeNode root = (PrincipalTreeNode)rootHolder.root;
            Object[] msource =
            {
                root, unode
            };

            PrincipalTreeNode[] snode = {n};
            int[] ni = {ipos};

            // The event names the path root then category, the child index and the node, which
            // lets the tree update that one branch without a full rebuild; the node's path is then
            // expanded so it is visible.
            treeModel.fireTreeNodesInserted(treeTable, msource, ni, snode);
            treeTable.expandPath(new TreePath(new Object[]{root, unode, n}));

            // Now add node to the users table only and redisplay.
            //
            refreshUserTable();
        }
    }

    // -------------------------------------------------
    // refreshUserNode
    //
    // To refresh the user node when the user has been altered.
    //
    private void refreshUserNode()
    {
        // The selected node comes from whichever tab is active. Its position is read before
        // removal because the removed event must report where it was; the node is then re-added
        // from a fresh server lookup with a new id and re-sorted.
        PrincipalTreeNode node = getSelectedNode();

        PrincipalTreeNode unode = getUsersNode();
            int ipos = unode.children.indexOf(node);
            Object[] msource =
            {
                rootHolder.root, unode
            };
            int[] ni = {ipos};
            Object[] os = {node};
            treeModel.fireTreeNodesRemoved(treeTable, msource, ni, os);
            unode.children.remove(node);

            // Re-add the user with fresh details.
            //
            currentKey = "";
            addUserNode(((UserAccountInfo)node.payload).name);
    }

    // -------------------------------------------------
    // removeUserNode
    //
    // When user has been dropped.
    //
    private void removeUserNode()
    {
        // Get the selected node and then discard this.
        //
        PrincipalTreeNode node = getSelectedNode();
        // Relies on the same selection that the drop handler acted on; the event reports the
        // node's old index, then the node leaves the category and the user table is rebuilt from
        // what remains.
        PrincipalTreeNode unode = getUsersNode();
            int ipos = unode.children.indexOf(node);
            Object[] msource =
            {
                rootHolder.root, unode
            };
            int[] ni = {ipos};
            Object[] os = {node};
            treeModel.fireTreeNodesRemoved(treeTable, msource, ni, os);
            unode.children.remove(node);

            // Now refresh the users table.
            //
            refreshUserTable();
    }

    // -------------------------------------------------
    // addRoleNode
    //
    // To add when new role has been created
    //
    private void addRoleNode(String name)
    {
        // Same steps as addUserNode, with the role looked up by name through PrincipalLoader.
        RoleInfo role = PrincipalLoader.findPrincipal(database, connection, name);
        PrincipalTreeNode rnode = getRolesNode();

        {
            PrincipalTreeNode n = new PrincipalTreeNode(new Integer(rootHolder.nextId()),
                rnode.objectId, PrincipalTreeNode.TYPE_ROLE, role);
            rootHolder.add(n);

            ArrayList<PrincipalTreeNode> children = rnode.children;
            children.add(n);
            Collections.sort(children, PrincipalTreeNode.getNameComparator());
            int ipos = children.indexOf(n);

            // Fire the tree nodes inserted event.
            //
            PrincipalTreeNode root = (PrincipalTreeNode)rootHolder.root;
            Object[] msource =
            {
                root, rnode
            };
            PrincipalTreeNode[] snode = {n};
            int[] ni = {ipos};
            treeModel.fireTreeNodesInserted(treeTable, msource, ni, snode);
            treeTable.expandPath(new TreePath(new Object[]{root, rnode, n}));

            // Now add node to the roles table and redisplay.
            //
            refreshRoleTable();
        }
    }

    // -------------------------------------------------
    // refreshRoleNode
    //
    // To refresh the role node when role has been altered.
    //
    private void refreshRoleNode()
    {
        // Same remove-then-re-add steps as refreshUserNode, for the selected role.
        PrincipalTreeNode node = getSelectedNode();
        PrincipalTreeNode rnode = getRolesNode();
            int ipos = rnode.children.indexOf(node);
            Object[] msource =
            {
                rootHolder.root, rnode
            };
            int[] ni = {ipos};
            Object[] os = {node};
            treeModel.fireTreeNodesRemoved(treeTable, msource, ni, os);
            rnode.children.remove(node);

            // Re-add the role with fresh details.
            //
            currentKey = "";
            addRoleNode(((RoleInfo)node.payload).name);
    }

    // -------------------------------------------------
    // removeRoleNode
    //
    // When role has been dropped.
    //
    private void removeRoleNode()
    {
        // Get the selected node and then discard this.
        //
        PrincipalTreeNode node = getSelectedNode();
        // Same steps as removeUserNode, for the role category and table.
        PrincipalTreeNode rnode = getRolesNode();
            int ipos = rnode.children.indexOf(node);
            Object[] msource =
            {
                rootHolder.root, rnode
            };
            int[] ni = {ipos};
            Object[] os = {node};
            treeModel.fireTreeNodesRemoved(treeTable, msource, ni, os);
            rnode.children.remove(node);

            // Now refresh the role table.
            //
            refreshRoleTable();
    }

    // -------------------------------------------------
    // addProfileNode
    //
    // To add when new profile has been created
    //
    private void addProfileNode(String label)
    {
        // Same steps as addUserNode, with the profile looked up by its label.
        OraProfileInfo profile = ProfileQueries.getProfile(database, connection, label);
        PrincipalTreeNode pnode = getProfilesNode();

        {
            PrincipalTreeNode n = new PrincipalTreeNode(new Integer(rootHolder.nextId()),
                pnode.objectId, PrincipalTreeNode.TYPE_PROFILE, profile);
            rootHolder.add(n);

            // Add a profile child node to profiles and sort
            //
            ArrayList<PrincipalTreeNode> children = pnode.children;
            children.add(n);
            Collections.sort(children, PrincipalTreeNode.getNameComparator());
            int ipos = children.indexOf(n);

            // Fire the tree nodes inserted event.
            //
            PrincipalTreeNode root = (PrincipalTreeNode)rootHolder.root;
            Object[] msource =
            {
                root, pnode
            };
            PrincipalTreeNode[] snode = {n};
            int[] ni = {ipos};
            treeModel.fireTreeNodesInserted(treeTable, msource, ni, snode);
            treeTable.expandPath(new TreePath(new Object[]{root, pnode, n}));

            // Now add node to the profiles table and redisplay.
            //
            refreshProfileTable();
        }
    }

    // -------------------------------------------------
    // refreshProfileNode
    //
    // To refresh the profile node when profile has been altered.
    //
    private void refreshProfileNode()
    {
        // Same remove-then-re-add steps as refreshUserNode; the re-add is keyed on the profile's
        // label.
        PrincipalTreeNode node = getSelectedNode();
        PrincipalTreeNode pnode = getProfilesNode();
            int ipos = pnode.children.indexOf(node);
            Object[] msource =
            {
                rootHolder.root, pnode
            };
            int[] ni = {ipos};
            Object[] os = {node};
            treeModel.fireTreeNodesRemoved(treeTable, msource, ni, os);
            pnode.children.remove(node);

            // Re-add the profile with fresh details.
            //
            currentKey = "";
            addProfileNode(((OraProfileInfo)node.payload).label);
    }

    // -------------------------------------------------
    // removeProfileNode
    //
    // When profile has been dropped.
    //
    private void removeProfileNode()
    {
        // Get the selected node and then discard this.
        //
        PrincipalTreeNode node = getSelectedNode();
        // Same steps as removeUserNode, for the profile category and table.
        PrincipalTreeNode pnode = getProfilesNode();
            int ipos = pnode.children.indexOf(node);
            Object[] msource =
            {
                rootHolder.root, pnode
            };
            int[] ni = {ipos};
            Object[] os = {node};
            treeModel.fireTreeNodesRemoved(treeTable, msource, ni, os);
            pnode.children.remove(node);

            // Now refresh the profile table.
            //
            refreshProfileTable();
    }

    // ---------------------------------------------------
    // createUser
    //
    // Create a new entry with UserDialog
    //
    private void createUser()
    {
        // Create, alter and view pass 1, 2 and 3 as the last dialog argument, with null for the
        // account when creating. dial.saved is read as soon as show() returns.
        OraUserDialog dial = new OraUserDialog(frame, database,
            connection, database.getVersion(), null, 1);
        dial.show();

        if (dial.saved)
        {
            // The name returned here is used to query the new user and add its node.
            String name = dial.loadNames();
            addUserNode(name);
        }
    }

    // ---------------------------------------------------
    // dropUser
    //
    // Specified user has been selected
    //
    private void dropUser()
    {
        // Only an unlocked user node qualifies; anything else, including a locked node or a role,
        // leads to the warning in the else branch.
        PrincipalTreeNode node = getSelectedNode();
        UserAccountInfo user = null;
        if (node != null && node.isUser() && !node.locked)
            user = (UserAccountInfo)node.payload;
        if (user != null)
        {
            String uname = user.name;

            String msg = "Are you sure you want to DROP the User " +
                         uname + "?";

            int iret = OptionDialogs.showOptionDialog(frame, msg,
                        "Drop User", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            // Any answer other than Yes, including closing the dialog, leaves both server and tree
            // unchanged.
            if (iret == JOptionPane.YES_OPTION) // Yes
            {
                // Begin specific
                //
                String[] qm = SqlTextParser.quoteMarkers(database);
                String open  = qm[0];
                String close = qm[1];

                String dropScript = UserSqlGenerator.getDropSql
                (
                    database,
                    user,
                    "\n\t",
                    open,
                    close
                );
                boolean ok = SqlBatchRunner.runStatements
                (
                    frame,
                    database,
                    connection,
                    true,
                    dropScript
                );
                // The node is removed only when every statement ran; on failure the tree keeps the
                // user, so tree and server stay in step.
                if (!ok)
                    return;

                // Remove the node
                //
                removeUserNode();

            } // End if=yes
            return;
        }
        else
        {
            OptionDialogs.showMessage(frame,
                "Please select a User before clicking Drop User.",
                                "Drop User",
                                JOptionPane.WARNING_MESSAGE);

        }
    }

    // -------------------------------------------------
    // alterUser
    //
    // Specified user has been selected
    //
    private void alterUser()
    {
        PrincipalTreeNode node = getSelectedNode();
        if (node != null && node.isUser() && !node.locked)
        {
            // The list payload is replaced by a fresh lookup by name before the dialog opens, so
            // it edits current server values.
            UserAccountInfo user = (UserAccountInfo)node.payload;

            // Load the full user details.
            //
            user = AccountQueries.findAccount(database, connection, user.name);

            // Create a new user dialog
            //
            OraUserDialog dial = new OraUserDialog(frame, database,
                connection, database.getVersion(), user, 2);
            dial.show();

            // The tree is patched only after a save; a cancelled dialog leaves everything as it
            // was.
            if (dial.saved)
               refreshUserNode();
            return;
        }
        else
        {
        OptionDialogs.showMessage(frame,
            "Please select a User before clicking Alter User.",
                            "Alter User",
                            JOptionPane.WARNING_MESSAGE);

        }
    }

     // -------------------------------------------------
     // viewUser
     //
     // Specified user has been selected
     //
     private void viewUser()
     {
          PrincipalTreeNode node = getSelectedNode();
          if (node != null && node.isUser() && !node.locked)
          {
              // Same fresh lookup as alterUser; viewing never changes the tree.
              UserAccountInfo user = (UserAccountInfo)node.payload;

              // Load the full user details.
              //
              user = AccountQueries.findAccount(database, connection, user.name);

              // Create a new user dialog
              //
              OraUserDialog dial = new OraUserDialog(frame, database,
                  connection, database.getVersion(), user, 3);
              dial.show();
              return;
          }
          else
          {
          OptionDialogs.showMessage(frame,
              "Please select a User before clicking View User.",
                              "View User",
                              JOptionPane.WARNING_MESSAGE);

          }
     }

    // ---------------------------------------------------
    //                Role Context
    // ---------------------------------------------------

    // ---------------------------------------------------
    // createRole
    //
    // Create a new entry with RoleDialog
    //
    private void createRole()
    {
        // Same flow as createUser, using the role dialog and addRoleNode.
        PGRoleDialog dial = new PGRoleDialog(frame, database,
            connection, database.getVersion(), null, 1);
        dial.show();

        if (dial.saved)
        {
            String rname = dial.loadNames();
            addRoleNode(rname);
        }
    }

    // ---------------------------------------------------
    // dropRole
    //
    // Specified role has been selected
    //
    private void dropRole()
    {
        // Same confirm, build, run and remove flow as dropUser, for an unlocked role node.
        PrincipalTreeNode node = getSelectedNode();
        RoleInfo role = null;
        if (node != null && node.isRole() && !node.locked)
            role = (RoleInfo)node.payload;
        if (role != null)
        {
            String Role_name             = role.name;

            String msg = "Are you sure you want to DROP the Role " +
                         Role_name + "?";

            int iret = OptionDialogs.showOptionDialog(frame, msg,
                        "Drop Role", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            if (iret == JOptionPane.YES_OPTION) // Yes
            {
                // Begin specific
                //
                String[] qm = SqlTextParser.quoteMarkers(database);
                String open  = qm[0];
                String close = qm[1];

                String dropScript = RoleSqlBuilder.buildDropScript
                (
                    database,
                    role,
                    "\n\t",
                    open,
                    close
                );
                boolean ok = SqlBatchRunner.runStatements
                (
                    frame,
                    database,
                    connection,
                    true,
                    dropScript
                );
                if (!ok)
                    return;

                // Remove the node
                //
                removeRoleNode();

            } // End if=yes
            return;
        }
        else
        {
            OptionDialogs.showMessage(frame,
                "To Drop a Role, select the Role and click Drop Role.",
                            "Drop Role",
                            JOptionPane.WARNING_MESSAGE);

        }
    }

    // -------------------------------------------------
    // alterRole
    //
    // Specified role has been selected
    //
    private void alterRole()
    {
        // Same flow as alterUser, re-reading the role through PrincipalLoader before the dialog.
        PrincipalTreeNode node = getSelectedNode();
        if (node != null && node.isRole() && !node.locked)
        {
            RoleInfo role = (RoleInfo)node.payload;

            // Load the full role details.
            //
            role = PrincipalLoader.findPrincipal(database, connection, role.name);

            // Create a new role dialog
            //
            PGRoleDialog dial = new PGRoleDialog(frame, database,
                connection, database.getVersion(), role, 2);
            dial.show();

            if (dial.saved)
               refreshRoleNode();
            return;
        }
        else
        {
        OptionDialogs.showMessage(frame,
            "Please select a Role before clicking Alter Role.",
                            "Alter Role",
                            JOptionPane.WARNING_MESSAGE);

        }
    }

     // -------------------------------------------------
     // viewRole
     //
     // Specified role has been selected
     //
     private void viewRole()
     {
          // Same flow as viewUser; the tree is left untouched.
          PrincipalTreeNode node = getSelectedNode();
          if (node != null && node.isRole() && !node.locked)
          {
              RoleInfo role = (RoleInfo)node.payload;

              // Load the full role details.
              //
              role = PrincipalLoader.findPrincipal(database, connection, role.name);

              // Create a new role dialog
              //
              PGRoleDialog dial = new PGRoleDialog(frame, database,
                  connection, database.getVersion(), role, 3);
              dial.show();
              return;
          }
          else
          {
          OptionDialogs.showMessage(frame,
              "Please select a Role before clicking View Role.",
                              "View Role",
                              JOptionPane.WARNING_MESSAGE);

          }
     }

    // ---------------------------------------------------
    //                Profile Context
    // ---------------------------------------------------

    // ---------------------------------------------------
    // createProfile
    //
    // Create a new entry with ProfileDialog
    //
    private void createProfile()
    {
        // New profile
        //
        ProfileDialog dial = new ProfileDialog(frame, database,
            connection, null, 1);
        dial.show();

        if (dial.saved)
        {
            String label = dial.loadNames();
            addProfileNode(label);
        }
    }

    // ---------------------------------------------------
    // dropProfile
    //
    // Specified profile has been selected.
    //
    private void dropProfile()
    {
        // Same flow as dropUser, except the profile SQL builder takes no statement separator.
        PrincipalTreeNode node = getSelectedNode();
        OraProfileInfo profile = null;
        if (node != null && node.isProfile() && !node.locked)
            profile = (OraProfileInfo)node.payload;
        if (profile != null)
        {
            String name = profile.label;
            String msg = "Are you sure you want to DROP the Profile " +
                         name + "?";
            int iret = OptionDialogs.showOptionDialog(frame, msg,
                        "Drop Profile", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            if (iret == JOptionPane.YES_OPTION) // Yes
            {
                String[] qm = SqlTextParser.quoteMarkers(database);
                String open  = qm[0];
                String close = qm[1];
                String drpsql = ProfileSqlBuilder.dropProfileSql
                (database, profile, open, close);
                boolean ok = SqlBatchRunner.runStatements
                (
                    frame, database, connection, true, drpsql
                );
                if (!ok)
                    return;
                removeProfileNode();
            }
            return;
        }
        else
        {
            OptionDialogs.showMessage(frame,
                "Please select a Profile before clicking Drop Profile.",
                                "Drop Profile",
                                JOptionPane.WARNING_MESSAGE);

        }
    }

    // -------------------------------------------------
    // alterProfile
    //
    // Specified profile has been selected.
    // Create a new ProfileDialog with profile populated.
    //
    private void alterProfile()
    {
        // Same flow as alterUser, reloading the profile by its label before the dialog opens.
        PrincipalTreeNode node = getSelectedNode();
        if (node != null && node.isProfile() && !node.locked)
        {
            OraProfileInfo profile = (OraProfileInfo)node.payload;

            // Profile
            //
            profile = ProfileQueries.getProfile
            (database, connection, profile.label);

            // Create a new profile dialog
            //
            ProfileDialog dial = new ProfileDialog(frame, database,
            connection, profile, 2);
            dial.show();

            if (dial.saved)
                refreshProfileNode();
        }
        else
        {
            OptionDialogs.showMessage(frame,
            "Please select a Profile before clicking Alter Profile.",
            "Alter Profile",
            JOptionPane.WARNING_MESSAGE);
        }
    }

     // -------------------------------------------------
     // viewProfile
     //
     // Specified profile has been selected.
     // Create a new ProfileDialog with profile populated.
     //
     private void viewProfile()
     {
        // Same flow as viewUser, reloading the profile by label; nothing in the tree changes.
        PrincipalTreeNode node = getSelectedNode();
        if (node != null && node.isProfile() && !node.locked)
        {
            OraProfileInfo profile = (OraProfileInfo)node.payload;

            // Profile
            //
            profile = ProfileQueries.getProfile
            (database, connection, profile.label);

            // Create a new profile dialog
            //
            ProfileDialog dial = new ProfileDialog(frame, database,
            connection, profile, 3);
            dial.show();
        }
        else
        {
            OptionDialogs.showMessage(frame,
            "Please select a Profile before clicking View Profile.",
            "View Profile",
            JOptionPane.WARNING_MESSAGE);
        }
     }

    // --------------------------------------------------
    //                        buildToolBar
    //
    // Adding a button to the toolbar.  A button
    // consists of icon plus tooltip.
    //
    private void buildToolBar()
    {
        // ***********************************************
        // Buttons common to all tabs
        //
        refreshButton   = new IconButton(IconLoader.getIcon("MENU_REFRESH"),
                "REFRESH", this,
                IconLoader.getString("TOOLBAR_REFRESH"));
        toolBar.add(refreshButton);
        toolBar.add(new IconButton(IconLoader.getIcon("MENU_TREE_EXPAND"),
            "EXPAND_ALL",
            this,
            IconLoader.getString("MENU_DBA_TOOLS_EXPAND_ALL")));
        toolBar.add(new IconButton(IconLoader.getIcon("MENU_TREE_COLLAPSE"),
            "COLLAPSE_ALL",
            this,
            IconLoader.getString("MENU_DBA_TOOLS_COLLAPSE_ALL")));
        toolBar.addSeparator();
        toolBar.add(new IconButton(IconLoader.getIcon("MENU_SCHEMA_USER_NEW"),
            "CREATE_USER", this,
            IconLoader.getString("MENU_DBA_TOOLS_CREATE_USER")));
        toolBar.add(new IconButton(IconLoader.getIcon("MENU_SCHEMA_USER_EDIT"),
            "ALTER_USER", this,
            IconLoader.getString("MENU_DBA_TOOLS_ALTER_USER")));
        toolBar.add(new IconButton(IconLoader.getIcon("MENU_SCHEMA_USER_DROP"),
            "DROP_USER", this,
            IconLoader.getString("MENU_DBA_TOOLS_DROP_USER")));
        toolBar.add(new IconButton(IconLoader.getIcon("MENU_SCHEMA_USER_PROPERTIES"),
            "VIEW_USER", this,
            IconLoader.getString("MENU_DBA_TOOLS_VIEW_USER")));
        toolBar.addSeparator();
        toolBar.add(new IconButton(IconLoader.getIcon("MENU_SCHEMA_ROLE_NEW"),
            "CREATE_ROLE", this,
            IconLoader.getString("MENU_DBA_TOOLS_CREATE_ROLE")));
        toolBar.add(new IconButton(IconLoader.getIcon("MENU_SCHEMA_ROLE_EDIT"),
            "ALTER_ROLE", this,
            IconLoader.getString("MENU_DBA_TOOLS_ALTER_ROLE")));
        toolBar.add(new IconButton(IconLoader.getIcon("MENU_SCHEMA_ROLE_DROP"),
            "DROP_ROLE", this,
            IconLoader.getString("MENU_DBA_TOOLS_DROP_ROLE")));
        toolBar.add(new IconButton(IconLoader.getIcon("MENU_SCHEMA_ROLE_PROPERTIES"),
            "VIEW_ROLE", this,
            IconLoader.getString("MENU_DBA_TOOLS_VIEW_ROLE")));
        toolBar.addSeparator();
        toolBar.add(new IconButton(IconLoader.getIcon("MENU_SCHEMA_PROFILE_NEW"),
            "CREATE_PROFILE", this,
            IconLoader.getString("MENU_DBA_TOOLS_CREATE_PROFILE")));
        toolBar.add(new IconButton(IconLoader.getIcon("MENU_SCHEMA_PROFILE_EDIT"),
            "ALTER_PROFILE", this,
            IconLoader.getString("MENU_DBA_TOOLS_ALTER_PROFILE")));
        toolBar.add(new IconButton(IconLoader.getIcon("MENU_SCHEMA_PROFILE_DROP"),
            "DROP_PROFILE", this,
            IconLoader.getString("MENU_DBA_TOOLS_DROP_PROFILE")));
        toolBar.add(new IconButton(IconLoader.getIcon("MENU_SCHEMA_PROFILE_PROPERTIES"),
            "VIEW_PROFILE", this,
            IconLoader.getString("MENU_DBA_TOOLS_VIEW_PROFILE")));
    }

    //*****************************************************
    //                    Required
    //*****************************************************

    // ---------------------------------------------------
    /**
     * getTitle
     *
     * @return String
     */
    @Override
    public final String getTitle()
    {
        // Also the last part of getDescription.
        return "Security Manager";
    }


    // ---------------------------------------------------
    /**
     * getDescription
     *
     * The user, host and title of this control.
     *
     * @return String
     */
    @Override
    public final String getDescription()
    {
        // Builds text such as "admin@dbhost Security Manager" from the database's user name, host
        // and this title.
        String ds = database.getUserName() + "@" + database.host
        + " " + getTitle();
        return ds;
    }

    // ---------------------------------------------------
    /**
     * getIcon
     *
     * The icon used to represent this class
     *
     * @return Icon
     */
    @Override
    public final Icon getIcon()
    {
        return IconLoader.getIcon("TAB_DBA_SECURITY");
    }

    // ---------------------------------------------------
    /**
     * execute
     */
    @Override
    public final void execute() {}

    // ---------------------------------------------------
    /**
     * pump
     */
    @Override
    public final void pump() {}

    //****************************************************
    //              Content Pane Access
    //****************************************************

    public static final void showDetail(SecurityManagerPanel smp)
    {
        // Static entry points that let SelectionDetailListener and the tree's mouse handler reach
        // this panel's private members.
        smp.showSelectedDetail();
    }

    public static final JXTreeTable getTree(SecurityManagerPanel smp)
    {
        // Returns whatever tree-table buildTreeTable created most recently.
        return smp.treeTable;
    }

    public static final boolean checkUserSelected(SecurityManagerPanel smp)
    {
        return smp.isUserSelected();
    }

    public static final JPopupMenu getUserMenu(SecurityManagerPanel smp)
    {
        return smp.userMenu;
    }

    public static final boolean checkRoleSelected(SecurityManagerPanel smp)
    {
        return smp.isRoleSelected();
    }

    public static final JPopupMenu getRoleMenu(SecurityManagerPanel smp)
    {
        return smp.roleMenu;
    }

    public static final boolean checkProfileSelected(SecurityManagerPanel smp)
    {
        return smp.isProfileSelected();
    }

    public static final JPopupMenu getProfileMenu(SecurityManagerPanel smp)
    {
        return smp.profileMenu;
    }
}
