/*
 * Builds the Parameters folder under a stored procedure or function. getScript calls
 * sp_sproc_columns in the routine's database, and mapRow turns each returned row into an
 * MSParameterNode, dropping some column types when kind is 0. createTableModel loads the routine
 * signature separately: through RoutineCatalog when kind is 1, through ObjectLister otherwise. It
 * then resolves the arguments with OverloadResolver. The database, procedureName, owner and kind
 * fields set in the constructor drive all three methods.
 */
package com.torsalor.datastudio.schematree.sqlserver;

import app.ui.ServerProfile;
import app.ui.MSParameterTableModel;
import app.ui.ObjectLister;
import app.ui.RoutineCatalog;
import app.ui.RoutineDef;
import app.ui.OverloadResolver;
import app.ui.FunctionInfo;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

public final class MSParametersNode extends SchemaFolderList {


    // fields
    private String database;
    private String procedureName;
    private String owner;
    /**
     * Controls both the row filter in mapRow and the lookup path in createTableModel.
     * MSProcedureNode always passes 0.
     */
    private int kind;

    public MSParametersNode(ServerProfile server, Connection conn, String database, String procedureName, String owner, int kind) {
        super("Parameters", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", server, conn, database);
        this.database = database;
        this.procedureName = procedureName;
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final String toString() {
        return "Parameters";
    }

    // doubles single quotes so the value can sit inside an N'...' literal
    private static String escapeLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    @Override
    public final String getScript() {
        // The database name is quoted as an identifier, and the three name arguments are escaped
        // as string literals. For example, procedure o'brien with owner dbo gives N'o''brien',
        // N'dbo'. The fourth argument is passed as NULL.
        return "exec " + source.quoteIdentifier(database) + "..sp_sproc_columns N'" + escapeLiteral(procedureName) + "', N'" + escapeLiteral(owner) + "', N'" + escapeLiteral(database) + "', NULL";
    }

    @Override
    public final ScriptNode mapRow(ResultSet rs) {
        String parameterName = null;
        int datatype = 0;
        int direction = 0;
        try {
            // Column 4 gives the parameter name, and columns 5 and 9 are read as integers. On a
            // read error the exception is printed and the name is nulled, so the row is dropped.
            parameterName = rs.getString(4);
            datatype = rs.getInt(5); //datatype
            direction = rs.getInt(9);
        } catch (Exception pe) {
            pe.printStackTrace();
            parameterName = null;
        }
        if (parameterName == null) return null;
        // column types 3 and 5 are skipped when kind is 0
        if ((datatype == 5 || datatype == 3) && kind == 0)
        {
            return null;
        }
        return new MSParameterNode(source, parameterName);
    }

    @Override
    public final TableModel createTableModel() {
        RoutineDef sig = null;
        // kind 1 loads a FunctionInfo through RoutineCatalog, and any other value uses
        // ObjectLister. A null from either lookup gives no table.
        if (kind == 1) {
            FunctionInfo rsig = null;
            rsig = RoutineCatalog.loadRoutine(source, sourceConnection, database, owner, procedureName, null);
            if (rsig == null) return null;
            // loadParams receives the loaded routine, and its result replaces sig for the steps
            // below.
            sig = (FunctionInfo) OverloadResolver.loadParams(source, sourceConnection, rsig);
        } else {
            RoutineDef rd = null;
            rd = ObjectLister.getProcedure(source, sourceConnection, database, owner, procedureName, null);
            if (rd == null) return null;
            sig = OverloadResolver.loadParams(source, sourceConnection, rd);
        }
        if (sig == null) return null;
        // prepend the return argument when kind is 1
        if (sig.returnArgument != null && kind == 1)
            sig.arguments.add(0, sig.returnArgument);
        
        if (sig == null) return (new MSParameterTableModel(null));
        else return (new MSParameterTableModel(sig.arguments));
    }
    
}
