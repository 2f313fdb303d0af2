/*
 * Tree node for one schema whose children are per-owner object folders. fillItems checks the
 * connection profile's folder visibility for each of 22 folder kinds in a fixed order and adds the
 * visible ones, passing the schema name as owner. compareTo orders schema nodes by name ignoring
 * case, which OraSchemasNode uses when it sorts its children.
 */
package com.torsalor.datastudio.schematree.oracle;

import app.ui.CachingLoader;
import app.ui.ServerProfile;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.TableModel;

/**
 * Node for a single schema; its children are the object folders
 * enabled for the connection.
 */

public final class OraSchemaNode 
        extends              CachingLoader
        implements Comparable {
    
    /**
     * Held here because the parent is given null connection info; fillItems hands this profile to
     * every child folder.
     */
    public final  ServerProfile context;
    public String schemaName = "";    // used as owner in the child queries
    private Connection connection = null;

    /**
     * schmname is both the tree name given to the parent and the owner passed to every child
     * folder.
     */
    public OraSchemaNode(ServerProfile connectinfo, Connection the_connection, String schmname)
    {
        super(schmname, null,
              Color.black,            // forecolor, 
              "TREE_CONN_SCHEMA", "TREE_CONN_SCHEMA", null);
 
        context = connectinfo;
        this.connection = the_connection;
        schemaName = schmname;
    }

    @Override
    public final String toString()
    {
        return schemaName;
    }

    @Override
    public final void fillItems(ArrayList coll) {
        // Each folder is added only when the profile shows it, and the order of these checks is
        // the order of the children, e.g. with only Views and Tables visible the children are
        // Tables then Views.
        if (context.isFolderVisible("Tables"))
            coll.add(new OraTablesNode (context, connection, schemaName));
        if (context.isFolderVisible("Views"))
            coll.add(new OraViewsNode (context, connection, schemaName));
        if (context.isFolderVisible("Synonyms"))
            coll.add(new OraSynonymsNode (context, connection, schemaName));
        if (context.isFolderVisible("Sequences"))
            coll.add(new OraSequencesNode (context, connection, schemaName));
        if (context.isFolderVisible("Indexes"))
            coll.add(new OraIndexesNode (true, context, connection, schemaName, null));
        if (context.isFolderVisible("Triggers"))
            coll.add(new OraTriggersNode (true, context, connection, schemaName, null)); 
        if (context.isFolderVisible("Packages"))
            coll.add(new OraPackagesNode (context, connection, schemaName));
        if (context.isFolderVisible("Package Bodies"))
            coll.add(new OraPackBodiesNode (context, connection, schemaName));
        if (context.isFolderVisible("Procedures"))
            coll.add(new OraProceduresNode (context, connection, schemaName));
        if (context.isFolderVisible("Functions"))
            coll.add(new OraFunctionsNode (context, connection, schemaName));
        if (context.isFolderVisible("Java Sources"))
            coll.add(new OraJavaSourcesNode (context, connection, schemaName));
        if (context.isFolderVisible("Java Classes"))
            coll.add(new OraJavaClassesNode (context, connection, schemaName));
        if (context.isFolderVisible("Materialized Views"))
            coll.add(new OraMatViewsNode (context, connection, schemaName));
        if (context.isFolderVisible("Materialized View Logs"))
            coll.add(new OraMatViewLogsNode (context, connection, schemaName, null));
        if (context.isFolderVisible("Object Types"))
            coll.add(new OraObjectTypesNode (context, connection, schemaName));
        if (context.isFolderVisible("Array Types"))
            coll.add(new OraArrayTypesNode (context, connection, schemaName));
        if (context.isFolderVisible("Table Types"))
            coll.add(new OraTableTypesNode (context, connection, schemaName));
        if (context.isFolderVisible("Clusters"))
            coll.add(new OraClustersNode (context, connection, schemaName));
        if (context.isFolderVisible("Queue Tables"))
            coll.add(new OraQueueTablesNode (context, connection, schemaName));
        if (context.isFolderVisible("Dimensions"))
            coll.add(new OraDimensionsNode (context, connection, schemaName));
        // The schema name becomes the owner that OraRefreshGroupsNode quotes into its ALL_REFRESH
        // filter.
        if (context.isFolderVisible("Refresh Groups"))
            coll.add(new OraRefreshGroupsNode (context, connection, schemaName));
        if (context.isFolderVisible("Database Links"))
            coll.add(new OraDatabaseLinksNode (context, connection, schemaName));
    }

    @Override
    public final TableModel createTableModel() {
        return null;
    }

    @Override
    public final int compareTo(Object o)  // impl interface Comparable
    {
        // Comparing names case-insensitively makes "hr" and "HR" compare as 0 and puts "app"
        // before "HR"; any object that is not an OraSchemaNode makes this node compare as greater.
        if (o instanceof OraSchemaNode ) {
            OraSchemaNode an = (OraSchemaNode )o;
            return schemaName.compareToIgnoreCase(an.schemaName);
        }
        else
            return 1;
    }

}
