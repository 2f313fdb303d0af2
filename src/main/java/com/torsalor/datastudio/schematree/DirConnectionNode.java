/*
 * Tree node for one saved connection profile file. setFile reads the file's properties into a
 * ServerProfile held in settings, carrying the session login fields across the reload, and picks
 * an icon from the server type and connection state. connectInternal opens the JDBC connection,
 * shows the login dialog when the password is not saved and prompting is allowed, and fills the
 * children with nodes for the profile's database kind, all sharing one LazyConnection. disconnect
 * closes the connection, clears the session login fields and removes the children. getSettings and
 * createTableModel reread the file on every call.
 */
package com.torsalor.datastudio.schematree;

import app.ui.MainFrame;
import app.ui.AuthenticateDialog;
import app.ui.ServerProfile;
import app.ui.OptionDialogs;
import app.ui.ChildrenNode;
import app.ui.LazyConnection;
import app.ui.PasswordCipher;
import app.ui.SqlDialect;
import app.ui.AppConfig;

import com.torsalor.datastudio.schematree.db2.DB2ManagementNode;
import com.torsalor.datastudio.schematree.db2.DB2SchemasNode;
import com.torsalor.datastudio.schematree.db2.DB2SecurityNode;
import com.torsalor.datastudio.schematree.db2.DB2StorageNode;
import com.torsalor.datastudio.schematree.generic.GenCatalogsNode;
import com.torsalor.datastudio.schematree.informix.InfDatabasesNode;
import com.torsalor.datastudio.schematree.informix.InfManagementNode;
import com.torsalor.datastudio.schematree.informix.InfStorageNode;
import com.torsalor.datastudio.schematree.mysql.MyDatabasesNode;
import com.torsalor.datastudio.schematree.mysql.MyManagementNode;
import com.torsalor.datastudio.schematree.mysql.MySecurityNode;
import com.torsalor.datastudio.schematree.oracle.OraManagementNode;
import com.torsalor.datastudio.schematree.oracle.OraSchemasNode;
import com.torsalor.datastudio.schematree.oracle.OraSecurityNode;
import com.torsalor.datastudio.schematree.oracle.OraStorageNode;
import com.torsalor.datastudio.schematree.postgresql.PGDatabasesNode;
import com.torsalor.datastudio.schematree.postgresql.PGManagementNode;
import com.torsalor.datastudio.schematree.postgresql.PGSecurityNode;
import com.torsalor.datastudio.schematree.postgresql.PGStorageNode;
import com.torsalor.datastudio.schematree.sqlserver.MSDatabasesNode;
import com.torsalor.datastudio.schematree.sqlserver.MSManagementNode;
import com.torsalor.datastudio.schematree.sqlserver.MSSecurityNode;
import com.torsalor.datastudio.schematree.sybase.SybaseDatabasesNode;
import com.torsalor.datastudio.schematree.sybase.SybaseManagementNode;
import com.torsalor.datastudio.schematree.sybase.SybaseSecurityNode;
import com.torsalor.datastudio.schematree.sybase.SybaseStorageNode;
import com.torsalor.datastudio.schematree.sybaseany.SyAnyDatabasesNode;
import com.torsalor.datastudio.schematree.sybaseany.SyAnyManagementNode;
import com.torsalor.datastudio.schematree.sybaseany.SyAnySecurityNode;

import java.awt.Color;
import java.io.File;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Properties;

import javax.swing.table.TableModel;

public class DirConnectionNode
        extends ChildrenNode {

    /**
     * Non-null means connected, as isConnected checks. connectInternal sets it only on success and
     * disconnect sets it back to null.
     */
    public Connection connection = null;
    /**
     * Rebuilt by every setFile call, and null when the file has no connection.rdbms key.
     */
    private ServerProfile settings = null;
    /**
     * Shown by toString only when SqlDialect.isDisplayServerType() is true.
     */
    public String title = null;
    /**
     * The file name without its last five characters, for example "sales.conn" becomes "sales".
     */
    public String displayName = null;
    public String path = null;
    public File file = null;
    public MainFrame owner = null;
    /**
     * When false, connectInternal skips the login dialog. Both connect and connectInternal set it
     * back to true, so a false value lasts for one attempt.
     */
    public boolean promptAllowed = true;

    /**
     * The path is passed to the superclass as the node name, with the disconnected icon, before
     * setFile loads the profile and may replace the icon.
     */
    public DirConnectionNode(MainFrame owner, String file) {
        super(file, null, Color.black, "TREE_CONN_SERVER_DISCONNECTED", "TREE_CONN_SERVER_DISCONNECTED", null);
        this.owner = owner;

        setFile(file);
    }

    public final void setFile(String file) {

        // Keep the session credentials across a reload
        String sessionLogin = null, sessionPassword = null, sessionConnectAs = null;
        if (this.settings != null) {
            sessionLogin = settings.savedLoginName;
            sessionPassword = settings.savedPassword;
            sessionConnectAs = settings.savedConnectAs;
        }
        // Cleared before loading, so a file without an rdbms leaves settings null rather than
        // keeping the previous profile.
        this.settings = null;

        this.path = file;
        this.file = new File(file);
        this.displayName = this.file.getName();
        // Assumes the name ends in the five-character ".conn" extension that the folder nodes
        // filter on.
        this.displayName = this.displayName.substring(0, this.displayName.length() - 5);

        Properties props = AppConfig.loadProperties(this.path);
        String name = null, user = null, pass0 = null, host = null, port = null, database = null, sid = null,
                role = null, rdbms = null, driverProperties = null, charset = null, scriptmount = null, servertype = null,
                savePass = null, incAllSchemas = null, schemaIncl = null, schemaExcl = null;
        boolean incAllSchemasB = false;
        String incAllObjects = null, objectIncl = null, objectExcl = null, filter = null;
        boolean incAllObjectsB = false;

        String pass = null;
        boolean savePassB = false;

        name = this.displayName;
        // Properties.get returns null for a missing key, so these values stay null and reach
        // ServerProfile as null.
        user = (String) props.get("connection.username");
        pass0 = (String) props.get("connection.password");
        host = (String) props.get("connection.host");
        port = (String) props.get("connection.port");
        database = (String) props.get("connection.database");
        sid = (String) props.get("connection.sid");
        role = (String) props.get("connection.role");
        rdbms = (String) props.get("connection.rdbms");
        driverProperties = (String) props.get("connection.driverproperties");
        charset = (String) props.get("connection.charset");
        scriptmount = props.getProperty("connection.scriptmount", "");
        servertype = props.getProperty("connection.servertype", "Production");

        // A file without this key is treated as saving the password.
        savePass = props.getProperty("connection.savepassword", "true");

        // For example "sales [Production]". toString shows this only when
        // SqlDialect.isDisplayServerType() is true.
        title = name + " [" + servertype + "]";

        incAllSchemas = props.getProperty("connection.includeallschemas", "true");
        schemaIncl = props.getProperty("connection.schemainclusion", "");
        schemaExcl = props.getProperty("connection.schemaexclusion", "");

        // The comparison is exact and case-sensitive, so "TRUE" or "yes" turns inclusion of all
        // schemas off.
        incAllSchemasB = incAllSchemas.equals("true");

        incAllObjects = props.getProperty("connection.includeallobjects", "true");
        objectIncl = props.getProperty("connection.objectinclusion", "");
        objectExcl = props.getProperty("connection.objectexclusion", "");
        filter = props.getProperty("connection.objectfilters");

        incAllObjectsB = incAllObjects.equals("true");

        // With saving off, the stored password is ignored and an empty one is used.
        // connectInternal then fills the password from the login dialog or from the saved session
        // fields.
        if (savePass.equals("true")) {
            pass = PasswordCipher.decrypt(pass0);
            savePassB = true;
        } else {
            pass = "";
            savePassB = false;
        }

        // Without an rdbms no profile is built. DirFolderNode and DirRootNode leave such files out
        // of the tree.
        if (rdbms != null) {
            this.settings = new ServerProfile(name, user, pass, host, port, database, sid, role, rdbms, driverProperties, charset, scriptmount, servertype, savePassB, incAllSchemasB, schemaIncl, schemaExcl, incAllObjectsB, objectIncl, objectExcl);

            settings.applyProperties(props);
            settings.setObjectFilters(filter);

            // Restoring these lets connectInternal reuse the last successful login instead of
            // showing the dialog again.
            settings.savedLoginName = sessionLogin;
            settings.savedPassword = sessionPassword;
            settings.savedConnectAs = sessionConnectAs;
        }

        // Production, Development and Test map to the _PROD, _DEV and _TEST icons. Any other
        // value, compared case-sensitively, gets the plain icon.
        if (this.isConnected()) {
            if (servertype.equals("Production")) {
                this.setIcon("TREE_CONN_SERVER_CONNECTED_PROD");
                this.setSelectedIcon("TREE_CONN_SERVER_CONNECTED_PROD");
            } else if (servertype.equals("Development")) {
                this.setIcon("TREE_CONN_SERVER_CONNECTED_DEV");
                this.setSelectedIcon("TREE_CONN_SERVER_CONNECTED_DEV");
            } else if (servertype.equals("Test")) {
                this.setIcon("TREE_CONN_SERVER_CONNECTED_TEST");
                this.setSelectedIcon("TREE_CONN_SERVER_CONNECTED_TEST");
            } else {
                this.setIcon("TREE_CONN_SERVER_CONNECTED");
                this.setSelectedIcon("TREE_CONN_SERVER_CONNECTED");
            }
        } else {
            if (servertype.equals("Production")) {
                this.setIcon("TREE_CONN_SERVER_DISCONNECTED_PROD");
                this.setSelectedIcon("TREE_CONN_SERVER_DISCONNECTED_PROD");
            } else if (servertype.equals("Development")) {
                this.setIcon("TREE_CONN_SERVER_DISCONNECTED_DEV");
                this.setSelectedIcon("TREE_CONN_SERVER_DISCONNECTED_DEV");
            } else if (servertype.equals("Test")) {
                this.setIcon("TREE_CONN_SERVER_DISCONNECTED_TEST");
                this.setSelectedIcon("TREE_CONN_SERVER_DISCONNECTED_TEST");
            } else {
                this.setIcon("TREE_CONN_SERVER_DISCONNECTED");
                this.setSelectedIcon("TREE_CONN_SERVER_DISCONNECTED");
            }
        }
    }

    /**
     * Closes the connection when the node is garbage collected.
     */
    public void finalize()
            throws Throwable {
        this.disconnect();
        super.finalize();
    }

    /**
     * Checks only the reference, not whether the database connection is still open.
     */
    public final boolean isConnected() {
        return this.connection == null ? false : true;
    }

    public final void connect()
            throws SQLException, ClassNotFoundException {
        // Stops the login dialog for this one attempt; promptAllowed is set back to true
        // afterwards, also when the node was already connected.
        promptAllowed = false;
        this.connectInternal(false);
        promptAllowed = true;

        // connectInternal reports failures with a dialog and returns without throwing, so a null
        // connection is the only failure signal here. If the node was already connected,
        // connectInternal does nothing and no exception is thrown.
        if (this.connection == null) {
            throw new SQLException("Failed to connect");
        }
    }

    public final void disconnect() {
        if (this.connection != null) {
            try {
                this.connection.close();
            } catch (SQLException ex1) { /* ignore */ }

        }

        this.connection = null;

        /* session-only */
        if (!settings.savePassword) {
            settings.password = ""; // force re-prompt
        }
        // With these cleared, the next prompted connect of a profile without a saved password
        // shows the login dialog again.
        settings.savedLoginName = null;
        settings.savedPassword = null;
        settings.savedConnectAs = null;

        // Uses the server type already in settings; the file is not reread.
        String servertype = settings.serverType;
        if (servertype.equals("Production")) {
            this.setIcon("TREE_CONN_SERVER_DISCONNECTED_PROD");
            this.setSelectedIcon("TREE_CONN_SERVER_DISCONNECTED_PROD");
        } else if (servertype.equals("Development")) {
            this.setIcon("TREE_CONN_SERVER_DISCONNECTED_DEV");
            this.setSelectedIcon("TREE_CONN_SERVER_DISCONNECTED_DEV");
        } else if (servertype.equals("Test")) {
            this.setIcon("TREE_CONN_SERVER_DISCONNECTED_TEST");
            this.setSelectedIcon("TREE_CONN_SERVER_DISCONNECTED_TEST");
        } else {
            this.setIcon("TREE_CONN_SERVER_DISCONNECTED");
            this.setSelectedIcon("TREE_CONN_SERVER_DISCONNECTED");
        }

        java.util.ArrayList array = new java.util.ArrayList();
        array.clear();
        // An empty list removes all child nodes of the connection.
        refreshChildren(array);
    }

    /**
     * The server type is shown only when SqlDialect.isDisplayServerType() is true, for example
     * "sales [Production]" instead of "sales".
     */
    public String toString() {
        if (SqlDialect.isDisplayServerType()) {
            return this.title;
        }
        return this.displayName;
    }

    @Override
    public final void refresh() {
        // If the node is already connected, nothing happens, because the reload and the connect
        // are both inside the null check in connectInternal.
        connectInternal(true);
    }

    private void connectInternal(boolean refresh) {
        if (this.connection == null) {

            // Rereads the profile so edits to the file apply before connecting.
            if (refresh) {
                setFile(this.path);
            }

            // Built up and passed to refreshChildren only at the end. A cancel or failure returns
            // early and leaves the existing children as they are.
            java.util.ArrayList children = new java.util.ArrayList();

            /* prompt for password, connect, etc. etc. */
            if (this.promptAllowed && !settings.savePassword) {
                if (settings.savedLoginName == null) {
                    String connectAs = null;
                    // Only Oracle profiles pass a connect-as value to the dialog; other profiles
                    // pass null.
                    if (settings.isOracle())
                        connectAs = settings.connectAs;

                    AuthenticateDialog dlg = new AuthenticateDialog(owner, settings.getUserName(), false, connectAs);
                    dlg.setVisible(true);
                    if (!dlg.accepted) {
                        // A cancel leaves the connection null and the icon unchanged.
                        return;
                    }
                    this.settings.password = dlg.getPassword();
                    this.settings.loginName = dlg.getLoginName();
                    if (settings.isOracle())
                        settings.connectAs = dlg.getConnectAs();
                } else {
                    this.settings.loginName = settings.savedLoginName;
                    this.settings.password = settings.savedPassword;
                    this.settings.connectAs = settings.savedConnectAs;
                }
            }
            this.promptAllowed = true;

            String servertype = settings.serverType;

            try {
                this.connection = this.settings.openConnection();
            } catch (UnsatisfiedLinkError ue) {
                this.connection = null;

                if (servertype.equals("Production")) {
                    this.setIcon("TREE_CONN_SERVER_FAILED_PROD");
                    this.setSelectedIcon("TREE_CONN_SERVER_FAILED_PROD");
                } else if (servertype.equals("Development")) {
                    this.setIcon("TREE_CONN_SERVER_FAILED_DEV");
                    this.setSelectedIcon("TREE_CONN_SERVER_FAILED_DEV");
                } else if (servertype.equals("Test")) {
                    this.setIcon("TREE_CONN_SERVER_FAILED_TEST");
                    this.setSelectedIcon("TREE_CONN_SERVER_FAILED_TEST");
                } else {
                    this.setIcon("TREE_CONN_SERVER_FAILEDCONNECT");
                    this.setSelectedIcon("TREE_CONN_SERVER_FAILEDCONNECT");
                }
                OptionDialogs.showMessage(owner, "Failed to connect: " + ue.getMessage(), "Connect", 1);
                return;
            } catch (Exception e) {
                this.connection = null;

                if (servertype.equals("Production")) {
                    this.setIcon("TREE_CONN_SERVER_FAILED_PROD");
                    this.setSelectedIcon("TREE_CONN_SERVER_FAILED_PROD");
                } else if (servertype.equals("Development")) {
                    this.setIcon("TREE_CONN_SERVER_FAILED_DEV");
                    this.setSelectedIcon("TREE_CONN_SERVER_FAILED_DEV");
                } else if (servertype.equals("Test")) {
                    this.setIcon("TREE_CONN_SERVER_FAILED_TEST");
                    this.setSelectedIcon("TREE_CONN_SERVER_FAILED_TEST");
                } else {
                    this.setIcon("TREE_CONN_SERVER_FAILEDCONNECT");
                    this.setSelectedIcon("TREE_CONN_SERVER_FAILEDCONNECT");
                }
                OptionDialogs.showMessage(owner, "Failed to connect: " + e.getMessage(), "Connect", 1);
                return;
            }

            // Credentials are copied into the saved fields only after a successful open, so a
            // failed login is not reused by the next attempt.
            settings.savedLoginName = settings.loginName;
            settings.savedPassword = settings.password;
            settings.savedConnectAs = settings.connectAs;

            if (servertype.equals("Production")) {
                this.setIcon("TREE_CONN_SERVER_CONNECTED_PROD");
                this.setSelectedIcon("TREE_CONN_SERVER_CONNECTED_PROD");
            } else if (servertype.equals("Development")) {
                this.setIcon("TREE_CONN_SERVER_CONNECTED_DEV");
                this.setSelectedIcon("TREE_CONN_SERVER_CONNECTED_DEV");
            } else if (servertype.equals("Test")) {
                this.setIcon("TREE_CONN_SERVER_CONNECTED_TEST");
                this.setSelectedIcon("TREE_CONN_SERVER_CONNECTED_TEST");
            } else {
                this.setIcon("TREE_CONN_SERVER_CONNECTED");
                this.setSelectedIcon("TREE_CONN_SERVER_CONNECTED");
            }
            String scriptmount = settings.scriptMount;
            // An empty script mount adds no script node. Otherwise the script node comes first
            // among the children.
            if (scriptmount.length() > 0) {
                children.add(new DirScriptMountNode(new File(scriptmount), "scripts.filter"));
            }

            // One LazyConnection wraps this node's connection and is shared by every child node
            // built below.
            LazyConnection conn = new LazyConnection(this.settings, this.connection);

            // The first matching kind wins, so the order of these checks decides which node set a
            // profile gets. A profile that matches none of them gets only the script node, if any.
            if (this.settings.isOracle() == true) {
                children.add(new OraSchemasNode(this.settings, conn));
                children.add(new OraStorageNode(this.settings, conn));
                children.add(new OraManagementNode(this.settings, conn));
                children.add(new OraSecurityNode(this.settings, conn));
            } else if (this.settings.isSqlServer() == true) {
                children.add(new MSDatabasesNode(this.settings, conn));
                children.add(new MSManagementNode(this.settings, conn));
                children.add(new MSSecurityNode(this.settings, conn));
            } else if (this.settings.isSybase() == true) {
                children.add(new SybaseDatabasesNode(this.settings, conn));
                children.add(new SybaseStorageNode(this.settings, conn));
                children.add(new SybaseManagementNode(this.settings, conn));
                children.add(new SybaseSecurityNode(this.settings, conn));
            } else if (this.settings.sybaseAny == true) {
                // The database name is resolved once and passed to both the databases node and the
                // security node.
                String database = this.settings.resolveDatabaseName(conn);
                children.add(new SyAnyDatabasesNode(this.settings, conn, database));
                children.add(new SyAnyManagementNode(this.settings, conn));
                children.add(new SyAnySecurityNode(this.settings, conn, database));
            } else if (this.settings.db2Basic == true) {
                children.add(new DB2SchemasNode(this.settings, conn));
                children.add(new DB2StorageNode(this.settings, conn));
                children.add(new DB2SecurityNode(this.settings, conn));
            } else if (this.settings.db2Full == true) {
                children.add(new DB2SchemasNode(this.settings, conn));
                children.add(new DB2StorageNode(this.settings, conn));
                children.add(new DB2ManagementNode(this.settings, conn));
                children.add(new DB2SecurityNode(this.settings, conn));
            } else if (this.settings.isInformix() == true) {
                children.add(new InfDatabasesNode(this.settings, conn));
                children.add(new InfStorageNode(this.settings, conn));
                children.add(new InfManagementNode(this.settings, conn));
            } else if (this.settings.isMySql) {
                children.add(new MyDatabasesNode(this.settings, conn));
                children.add(new MyManagementNode(this.settings, conn));
                children.add(new MySecurityNode(this.settings, conn));
            } else if (this.settings.isPostgres) {
                children.add(new PGDatabasesNode(this.settings, conn));

                // The storage node is added only when hasPgStorage() is true; the other three
                // PostgreSQL nodes are always added.
                if (settings.hasPgStorage())
                    children.add(new PGStorageNode(this.settings, conn));

                children.add(new PGManagementNode(this.settings, conn));
                children.add(new PGSecurityNode(this.settings, conn));
            } else if (settings.isGeneric()) {
                String catalogTerm = null;
                try {
                    // The generic node is labelled with the driver's own term for catalogs.
                    DatabaseMetaData dmd = connection.getMetaData();
                    catalogTerm = dmd.getCatalogTerm();
                } catch (SQLException e) {
                    catalogTerm = null;
                }

                // A failed metadata call or an empty term falls back to "Catalogs".
                if (catalogTerm == null || catalogTerm.length() == 0) {
                    catalogTerm = "Catalogs";
                } else {
                    catalogTerm = GenCatalogsNode.toTitleCase(catalogTerm, true);
                }


                children.add(new GenCatalogsNode(settings, conn, catalogTerm));
            }

            refreshChildren(children);
        }
    }

    public final ServerProfile getSettings() {
        // Each call rebuilds settings from the file. Only the three saved-login fields carry over,
        // and other values set on the old object, such as a password entered in the dialog, are
        // replaced. Returns null when the file has no rdbms.
        if (path != null)
            setFile(path);
        return this.settings;
    }

    @Override
    public final TableModel createTableModel() {
        // Reloads the profile, but the model is built from the current children; the connection is
        // not reopened.
        if (this.path != null)
            setFile(path);
        return new GeneralNodeModel(children);
    }
}
