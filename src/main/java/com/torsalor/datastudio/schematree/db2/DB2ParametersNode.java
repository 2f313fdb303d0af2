/*
 * Folder node listing the parameters of one routine. routineKind chooses the catalog: 1 reads
 * function parameters, and any other value reads procedure parameters, with DB2ProcedureNode
 * passing 2. The table view loads a RoutineDef, fills its arguments through
 * OverloadResolver.loadParams and puts any return argument first. The tree children are
 * DB2ParameterNode leaves whose labels mapRow formats from the getScript rows.
 */
package com.torsalor.datastudio.schematree.db2;

import app.ui.ServerProfile;
import app.ui.RoutineCatalog;
import app.ui.ObjectLister;
import app.ui.OverloadResolver;
import app.ui.ParameterTableModel;
import app.ui.RoutineDef;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

public final class DB2ParametersNode extends SchemaFolderList
{
    private String schema;
    private String routineName;
    private String specificName;
    /**
     * Set to 1 for functions; every other value takes the procedure path in both createTableModel
     * and getScript.
     */
    private int routineKind;

    public DB2ParametersNode(ServerProfile connectionInfo, Connection jdbcConnection, String schemaName,
                             String routineName, String specificName, String paramsString, int routineKind)
    {
        // Of the routine arguments, only schema, routine name, specific name and kind are kept.
        super("Parameters", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", connectionInfo, jdbcConnection, connectionInfo.getDatabaseName());
        schema = schemaName;
        this.routineName = routineName;
        this.specificName = specificName;
        this.routineKind = routineKind;
    }

    @Override
    public final String toString()
    {
        return "Parameters";
    }

    @Override
    public final TableModel createTableModel()
    {
        RoutineDef routInfo = null;
        // Function metadata comes from RoutineCatalog and procedure metadata from ObjectLister. A
        // null lookup yields no table model.
        if(routineKind == 1)
        {
            routInfo = RoutineCatalog.loadRoutine(source, sourceConnection, schemaName, schema, routineName, specificName);
            if(routInfo == null)
            {
                return null;
            }
        } else
        {
            routInfo = ObjectLister.getProcedure(source, sourceConnection, schemaName, schema, routineName, specificName);
            if(routInfo == null)
            {
                return null;
            }
        }
        // The RoutineDef that loadParams returns replaces the one loaded above.
        routInfo = OverloadResolver.loadParams(source, sourceConnection, routInfo);
        if(routInfo.returnArgument != null)
        {
            // Inserting at index 0 makes the return argument the first row of the parameter table.
            routInfo.arguments.add(0, routInfo.returnArgument);
        }
        if(routInfo == null)
        {
            return new ParameterTableModel(null);
        } else
        {
            return new ParameterTableModel(routInfo.arguments);
        }
    }

    @Override
    public final String getScript()
    {
        String sql = "";
        if(routineKind == 1)
        {
            // Every function parameter is given the mode 'IN'. Sorting by ROWTYPE and then ORDINAL
            // groups rows of the same row type together in ordinal order.
            sql += "SELECT FP.FUNCSCHEMA, FP.FUNCNAME, FP.SPECIFICNAME, FP.PARMNAME, FP.TYPENAME, 'IN' AS PARM_MODE, FP.TYPESCHEMA, FP.ORDINAL, FP.ROWTYPE ";
            sql += "FROM SYSCAT.FUNCPARMS FP, SYSCAT.FUNCTIONS FUNC ";
            sql = sql + "WHERE FP.SPECIFICNAME = FUNC.SPECIFICNAME AND FP.FUNCSCHEMA = FUNC.FUNCSCHEMA ";
            // The specific name pins one overload among functions that share a name and schema.
            sql += "AND FP.FUNCNAME = '" + sqlString(routineName) + "' AND FP.FUNCSCHEMA = '" + sqlString(schema) + "' ";
            sql += "AND FP.SPECIFICNAME = '" + sqlString(specificName) + "' ";
            sql += "ORDER BY ROWTYPE, ORDINAL ";
        } else
        {
            // Procedure rows get the constant ROWTYPE 'P', so mapRow keeps their PARM_MODE.
            sql += "SELECT PC.PROCSCHEMA, PC.PROCNAME, PC.SPECIFICNAME, PC.PARMNAME, PC.TYPENAME, PC.PARM_MODE, PC.TYPESCHEMA, PC.ORDINAL, 'P' AS ROWTYPE ";
            sql += "FROM SYSCAT.PROCPARMS PC, SYSCAT.PROCEDURES PROC ";
            sql = sql + "WHERE PC.SPECIFICNAME = PROC.SPECIFICNAME AND PC.PROCSCHEMA = PROC.PROCSCHEMA ";
            sql += "AND PC.SPECIFICNAME = '" + sqlString(specificName) + "' ";
            sql += "AND PC.PROCNAME = '" + sqlString(routineName) + "' AND PC.PROCSCHEMA = '" + sqlString(schema) + "' ";
            // For procedures ROWTYPE is the constant 'P', so the sort reduces to PC.ORDINAL.
            sql += "ORDER BY ROWTYPE, PC.ORDINAL ";
        }
        return sql;
    }

    private static String sqlString(String value)
    {
        return value == null ? null : value.replace("'", "''");
    }

    @Override
    public final ScriptNode mapRow(ResultSet rs)
    {
        String parmName = null;
        String parmType = "";
        String parmMode = null;
        String parmOrdinal = null;

        try
        {
            parmName = rs.getString(4);
            if(parmName == null)
            {
                // A null parameter name is shown as "[NULL]" rather than dropping the row.
                parmName = "[NULL]";
            }
            parmName = parmName.trim();
            parmType = rs.getString(5);
            if(parmType != null)
            {
                parmType = parmType.trim();
            }
            parmMode = rs.getString(6);
            if(parmMode != null)
            {
                parmMode = parmMode.trim();
            }
            parmOrdinal = rs.getString(8);
            String rowtype = rs.getString(9);
            // A null ROWTYPE throws here. The catch then drops the row.
            if(!rowtype.equals("P"))
            {
                parmMode = "RETURN";
            }
        } catch(Exception e) {
            // On failure the stack trace is printed and the name is cleared, so the row produces
            // no node.
            e.printStackTrace();
            parmName = null;
        }
        if(parmName == null)
        {
            return null;
        } else
        {
            String parm_mode = "";
            // The " - mode" part is left out when the mode is null. A null type is still
            // concatenated and shows as "null".
            if(parmMode != null)
            {
                parm_mode = " - " + parmMode;
            }
            DB2ParameterNode pn = new DB2ParameterNode(source, parmName + " (" + parmType + parm_mode + ") - " + parmOrdinal);

            return pn;
        }
    }
}
