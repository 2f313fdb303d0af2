/*
 * Tree node for one stored procedure. Its only child is a DB2ParametersNode given kind 2, so the
 * parameters are read from the procedure catalog. equals treats two nodes as the same procedure by
 * name and schema, and also by specific name when this node has one.
 */
package com.torsalor.datastudio.schematree.db2;

import app.ui.CachingLoader;
import app.ui.ServerProfile;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class DB2ProcedureNode extends CachingLoader
{
    public final ServerProfile connectionInfo;
    public Connection jdbcConnection = null;
    /**
     * DB2ProceduresNode fills this with the database name, while schemaName below receives the
     * procedure's schema.
     */
    public String schemaOwner = "";
    public String procName = "";
    public String specificName = "";
    private String typeName = "";
    public String schemaName = "";

    public DB2ProcedureNode(ServerProfile connectionInfo, Connection jdbcConnection, String schemaOwner, String schemaName,
                            String objectName, String specificName, String typeName)
    {
        // The base node's label is the specific name, while toString shows procName.
        super(specificName, null, Color.black, "TREE_CONN_STOREDPROCEDURES", "TREE_CONN_STOREDPROCEDURES", null);
        this.connectionInfo = connectionInfo;
        this.schemaOwner = schemaOwner;
        procName = objectName;
        this.specificName = specificName;
        this.typeName = typeName;
        this.schemaName = schemaName;
        this.jdbcConnection = jdbcConnection;
    }

    @Override
    public final String toString()
    {
        return procName;
    }

    @Override
    public final TableModel createTableModel()
    {
        return null;
    }

    @Override
    public final boolean equals(Object obj)
    {
        // procName and schemaName must be non-null on this node. Whether specificName is compared
        // depends only on this node's value, and a null specificName on the other node then makes
        // the match false.
        if(obj instanceof DB2ProcedureNode)
        {
            DB2ProcedureNode cmpNode = (DB2ProcedureNode)obj;
            if(specificName != null)
            {
                if(procName.equals(cmpNode.procName) && schemaName.equals(cmpNode.schemaName) && specificName.equals(cmpNode.specificName))
                {
                    return true;
                }
            } else
            if(procName.equals(cmpNode.procName) && schemaName.equals(cmpNode.schemaName))
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void fillItems(ArrayList children)
    {
        // typeName is forwarded as the paramsString argument. Kind 2 selects the procedure queries
        // and lookups.
        children.add(new DB2ParametersNode(connectionInfo, jdbcConnection, schemaName, procName, specificName, typeName, 2));
    }
}
