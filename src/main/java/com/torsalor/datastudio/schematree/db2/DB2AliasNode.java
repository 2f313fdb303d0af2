/*
 * Leaf tree node for one alias. It holds the profile, the connection, the owning schema and the
 * alias's base table so that its label can show where the alias points. It builds no table model
 * of its own.
 */
package com.torsalor.datastudio.schematree.db2;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class DB2AliasNode extends ScriptNode
{

    public ServerProfile profile;
    public Connection connection = null;
    public String schema = ""; // The alias belongs to this schema
    public String aliasName = "";
    private String baseTableName = "";
    private String baseSchema = "";

    public DB2AliasNode(ServerProfile connectionInfo, Connection conn, String schema, String aliasName, String baseTableName, String baseSchema)
    {
	    super(aliasName, null, Color.black, "TREE_CONN_SYNONYM", "TREE_CONN_SYNONYM", null);

	    profile = connectionInfo;
	    this.schema = schema;
	    this.aliasName = aliasName;
	    connection = conn;
	    this.baseTableName = baseTableName;
	    this.baseSchema = baseSchema;
    }

    public final String getProfileName()
    {
	return (profile.getName());
    }

    public final String toString()
    {
	// The label shows the alias and then its target, e.g. alias EMP with base schema HR and base
	// table EMPLOYEE renders as "EMP [HR.EMPLOYEE]".
	return aliasName + " [" + baseSchema + "." + baseTableName + "]";
    }

    public final TableModel createTableModel()
    {
	return null;
    }
}
