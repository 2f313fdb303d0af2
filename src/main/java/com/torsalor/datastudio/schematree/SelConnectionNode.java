/*
 * Reads one saved connection file into a ServerProfile and shows its main settings as leaf
 * children in the schema tree. The constructor loads the properties and normalises the password
 * and flags. It builds config only when an RDBMS entry is present. refresh then turns config into
 * SelPropertyNode labels, and which rows appear depends on the connection style config reports.
 * The connection field gates refresh: children are rebuilt only while it is null, and once it is
 * set the listed properties are left unchanged.
 */
package com.torsalor.datastudio.schematree;

import app.ui.ServerProfile;
import app.ui.ChildrenNode;
import app.ui.PasswordCipher;
import app.ui.AppConfig;

import java.awt.Color;
import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Properties;

/**
 * Tree node for one saved server connection; its settings are listed as child nodes.
 *
 */
public final class SelConnectionNode extends ChildrenNode {
    /**
     * While this is null and a config is loaded, refresh rebuilds the property children; once a
     * connection is set, refresh leaves them as they are.
     */
    public Connection connection = null;

    /**
     * Built in the constructor from the file's properties. It stays null when the file has no
     * connection.rdbms entry, and refresh then adds no children.
     */
    public ServerProfile config = null;

    /**
     * The file name with its last five characters removed. It is used both as the tree label
     * through toString and as the profile name.
     */
    public String displayName = null;

    /**
     * The path exactly as passed to the constructor, also handed to the parent node and to
     * AppConfig.loadProperties.
     */
    public String path = null;

    /**
     * Opened over the same path; only its name is read here, to derive displayName.
     */
    public File file = null;

    /**
     * Loads the connection settings from the given file.
     */
    public SelConnectionNode(String path) {
        super(path, null, Color.black, "TREE_CONN_SERVER_CONFIG", "TREE_CONN_SERVER_CONFIG", null);

        // Reset before loading, so that a file without an RDBMS leaves config null and refresh
        // does nothing.
        config = null;

        this.path = path;

        this.file = new File(path);
        // The cut below needs a name of at least five characters. A 12-character name keeps its
        // first 7, while a shorter name makes substring throw StringIndexOutOfBoundsException.
        this.displayName = file.getName();
        // drop the five-character file extension
        this.displayName = this.displayName.substring(0, this.displayName.length() - 5);

        Properties props = AppConfig.loadProperties(path);

        String name = null;
        String user = null;
        String password = null;
        String host = null;
        String port = null;
        String database = null;
        String sid = null;
        String role = null;
        String rdbms = null;
        String driverProperties = null;
        String objfilters = null;
        String charset = null;
        String scriptmount = null;
        // These starting values, like the schema and object ones below, are replaced when the
        // properties are read, since each later getProperty call carries its own default.
        String servertype = "Production";
        String savepassword = "true";

        String includeallschemas = "INCLUDE";
        String schemainclusion = "";
        String schemaexclusion = "";
        boolean includeallschemasb = true;
        String includeallobjects = "true";
        String objectinclusion = "";
        String objectexclusion = "";
        boolean includeallobjectsb = true;

        name = displayName;
        // Plain get returns null for an absent key, and those nulls reach the ServerProfile
        // constructor unchanged.
        user = (String) props.get("connection.username");
        password = (String) props.get("connection.password");
        host = (String) props.get("connection.host");
        port = (String) props.get("connection.port");
        database = (String) props.get("connection.database");
        // SID
        sid = (String) props.get("connection.sid");
        role = (String) props.get("connection.role");
        rdbms = (String) props.get("connection.rdbms");
        driverProperties = (String) props.get("connection.driverproperties");
        charset = (String) props.get("connection.charset");
        // getProperty with a default keeps scriptmount, servertype and savepassword non-null, so
        // the equals calls below cannot fail on a missing key.
        scriptmount = props.getProperty("connection.scriptmount", "");
        servertype = props.getProperty("connection.servertype", "Production");
        savepassword = props.getProperty("connection.savepassword", "true");

        // A missing key means include all. Only the exact text true sets the boolean flag, so
        // values such as TRUE or yes count as false.
        includeallschemas = props.getProperty("connection.includeallschemas", "true");
        schemainclusion = props.getProperty("connection.schemainclusion", "");
        schemaexclusion = props.getProperty("connection.schemaexclusion", "");
        includeallschemasb = includeallschemas.equals("true") ? true : false;
        includeallobjects = props.getProperty("connection.includeallobjects", "true");
        objectinclusion = props.getProperty("connection.objectinclusion", "");
        objectexclusion = props.getProperty("connection.objectexclusion", "");
        // No default here, so objfilters is null when the key is missing and is passed as null to
        // setObjectFilters.
        objfilters = props.getProperty("connection.objectfilters");
        // Same rule as the schema flag.
        includeallobjectsb = includeallobjects.equals("true") ? true : false;

        boolean savepasswordb = true;
        // With a saved password, the stored value is decrypted through PasswordCipher. Otherwise
        // the password becomes an empty string whatever the file holds, and savepasswordb records
        // which case applied.
        if (savepassword.equals("true")) {
            savepasswordb = true;
            password = PasswordCipher.decrypt(password);
        } else {
            savepasswordb = false;
            password = "";
        }

        // only build the connection settings when an RDBMS is configured
        if (rdbms != null) {
            // Arguments are positional and must follow the ServerProfile constructor order;
            // swapping two String arguments still compiles.
            config = new ServerProfile(name, user, password, host, port, database, sid, role, rdbms, driverProperties, charset, scriptmount, servertype, savepasswordb, includeallschemasb,
                                         schemainclusion, schemaexclusion, includeallobjectsb, objectinclusion, objectexclusion);

            // Runs after construction with the whole property set, and the object filters are set
            // last; both calls need the constructed profile.
            config.applyProperties(props);
            config.setObjectFilters(objfilters);
        }
    }

    /**
     * Method to return descriptive name of this node.
     */
    @Override
    public final String toString() {
        // Returns the file-derived name, not the path, so two files with the same name in
        // different folders show the same label.
        return displayName;
    }

    /**
     * Method to refresh this node's state.
     */
    @Override
    public final void refresh() {
        // Rebuilds only while not connected and only for a file that produced a profile; in any
        // other state the current children stay untouched.
        if (connection == null && config != null) {
            ArrayList items = new ArrayList();
            String item = null;

            // Branches are tried in order and the first match wins, so a profile reporting both
            // SID and service name takes the service-name branch. Each row's text serves as both
            // the tip and the label of its SelPropertyNode.
            if (config.usesSid() && !config.usesServiceName()) {
                item = "RDBMS: [" + config.rdbms + "]";
                items.add(new SelPropertyNode(item, item));

                item = "Host: [" + config.host + "]";
                items.add(new SelPropertyNode(item, item));

                item = "Port: [" + config.port + "]";
                items.add(new SelPropertyNode(item, item));

                // Username comes from getUsername, while the other rows read profile fields
                // directly.
                item = "Username: [" + config.getUsername() + "]";
                items.add(new SelPropertyNode(item, item));

                item = "SID: [" + config.sid + "]";
                items.add(new SelPropertyNode(item, item));

                item = "Role: [" + config.role + "]";
                items.add(new SelPropertyNode(item, item));

            } else if (config.usesServiceName()) {
                item = "RDBMS: [" + config.rdbms + "]";
                items.add(new SelPropertyNode(item, item));
                // The service name is read from the host field, and no port row is shown for this
                // style.
                item = "Service Name: [" + config.host + "]";
                items.add(new SelPropertyNode(item, item));
                item = "Username: [" + config.getUsername() + "]";
                items.add(new SelPropertyNode(item, item));
                item = "Role: [" + config.role + "]";
                items.add(new SelPropertyNode(item, item));
            } else if (config.isHostPortType()) {
                // Host-port styles give four rows, RDBMS, Host, Port and Username; the next two
                // branches build the same layout.
                item = "RDBMS: [" + config.rdbms + "]";
                items.add(new SelPropertyNode(item, item));
                item = "Host: [" + config.host + "]";
                items.add(new SelPropertyNode(item, item));
                item = "Port: [" + config.port + "]";
                items.add(new SelPropertyNode(item, item));
                item = "Username: [" + config.getUsername() + "]";
                items.add(new SelPropertyNode(item, item));
            } else if (config.isAltHostPortType()) {
                item = "RDBMS: [" + config.rdbms + "]";
                items.add(new SelPropertyNode(item, item));
                item = "Host: [" + config.host + "]";
                items.add(new SelPropertyNode(item, item));
                item = "Port: [" + config.port + "]";
                items.add(new SelPropertyNode(item, item));
                item = "Username: [" + config.getUsername() + "]";
                items.add(new SelPropertyNode(item, item));
            } else if (config.hostPortKind) {
                item = "RDBMS: [" + config.rdbms + "]";
                items.add(new SelPropertyNode(item, item));
                item = "Host: [" + config.host + "]";
                items.add(new SelPropertyNode(item, item));
                item = "Port: [" + config.port + "]";
                items.add(new SelPropertyNode(item, item));
                item = "Username: [" + config.getUsername() + "]";
                items.add(new SelPropertyNode(item, item));
            } else if (config.isDatabaseType()) {
                // Database styles add a fifth row from getDatabase after the four host rows.
                item = "RDBMS: [" + config.rdbms + "]";
                items.add(new SelPropertyNode(item, item));
                item = "Host: [" + config.host + "]";
                items.add(new SelPropertyNode(item, item));
                item = "Port: [" + config.port + "]";
                items.add(new SelPropertyNode(item, item));
                item = "Username: [" + config.getUsername() + "]";
                items.add(new SelPropertyNode(item, item));
                item = "Database: [" + config.getDatabase() + "]";
                items.add(new SelPropertyNode(item, item));
            } else if (config.isAltDatabaseType()) {
                item = "RDBMS: [" + config.rdbms + "]";
                items.add(new SelPropertyNode(item, item));
                item = "Host: [" + config.host + "]";
                items.add(new SelPropertyNode(item, item));
                item = "Port: [" + config.port + "]";
                items.add(new SelPropertyNode(item, item));
                item = "Username: [" + config.getUsername() + "]";
                items.add(new SelPropertyNode(item, item));
                item = "Database: [" + config.getDatabase() + "]";
                items.add(new SelPropertyNode(item, item));
            } else if (config.databaseKind) {
                item = "RDBMS: [" + config.rdbms + "]";
                items.add(new SelPropertyNode(item, item));
                item = "Host: [" + config.host + "]";
                items.add(new SelPropertyNode(item, item));
                item = "Port: [" + config.port + "]";
                items.add(new SelPropertyNode(item, item));
                item = "Username: [" + config.getUsername() + "]";
                items.add(new SelPropertyNode(item, item));
                item = "Database: [" + config.getDatabase() + "]";
                items.add(new SelPropertyNode(item, item));
            } else if (config.altDatabaseKind) {
                item = "RDBMS: [" + config.rdbms + "]";
                items.add(new SelPropertyNode(item, item));
                item = "Host: [" + config.host + "]";
                items.add(new SelPropertyNode(item, item));
                item = "Port: [" + config.port + "]";
                items.add(new SelPropertyNode(item, item));
                item = "Username: [" + config.getUsername() + "]";
                items.add(new SelPropertyNode(item, item));
                item = "Database: [" + config.getDatabase() + "]";
                items.add(new SelPropertyNode(item, item));
            } else if (config.usesUrlAndDriver()) {
                // host and port hold the JDBC URL and driver here
                item = "RDBMS: [" + config.rdbms + "]";
                items.add(new SelPropertyNode(item, item));
                item = "URL: [" + config.host + "]";
                items.add(new SelPropertyNode(item, item));
                item = "Driver: [" + config.port + "]";
                items.add(new SelPropertyNode(item, item));
                item = "Username: [" + config.getUsername() + "]";
                items.add(new SelPropertyNode(item, item));
            }
            // If no branch matched, items is still empty and is passed to refreshChildren as an
            // empty list.
            refreshChildren(items);
        }
    }

}
