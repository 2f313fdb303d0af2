package com.torsalor.datastudio.schematree.informix;

import app.ui.ServerProfile;
import app.ui.RoutineCatalog;
import app.ui.ScriptNode;
import app.ui.InfUdfTableModel;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

/**
 * <p>produces node with title 'Functions' under which the functions
 * such as 'remove_user(user_name)' are listed.
 * records are automatically fetched.
 *
 * <p>requires records returned from the statement, connection and server context
 * objects to be passed as parameters
 *
 */
public final class InfFunctionsNode extends SchemaFolderList {
  private String[] queries = new String[3];
  /**
   * This database name is put unquoted into the DATABASE statement and passed to each function
   * node.
   */
  private String databaseName;

  /**
   * folder produces node with title 'Functions' under which the functions
   * such as 'remove_user(user_name)' are listed. records are automatically fetched.
   *
   * @param serverContext database server context object
   * @param connection database connection object
   * @param databaseName name of the database to which the function belongs
   */
  public InfFunctionsNode(ServerProfile serverContext, Connection connection, String databaseName) {
    super("Functions", null, Color.black, "TREE_CONN_CLOSEDFOLDER",
                                          "TREE_CONN_OPENFOLDER",
                                          serverContext,
                                          connection,
                                          databaseName);
    this.databaseName = databaseName;
  }

  /** @return text 'Functions' */
  @Override
  public final String toString() {
    return "Functions";
  }

  /** @return code SQL statement to generate 'Functions' node */
  @Override
  public final String[] getStatements() {
    // This switches to the function's database first. The last statement switches back to
    // sysmaster.
    queries[0] = "DATABASE " + databaseName;
    // ifx_param_types is used only on server version 9 or higher, and only there are rows limited
    // to isproc = 'f'. Column 3, procid, is not read by mapRow.
    if (source.serverVersion >= 9) queries[1] = "select procname, owner, procid, ifx_param_types(procid) param_types from informix.sysprocedures where isproc = 'f' order by procname";
    else queries[1] =  "select procname, owner, procid, '' param_types from informix.sysprocedures order by procname";
    queries[2] = "DATABASE sysmaster";
    return queries;
  }

  /** @return template code SQL statement for creating a function */
  @Override
  public final String getScript() {
    return "";
  }

  /**
   * creates a function node by reading values in the columns of the current row
   * of the resultset supplied as input when user clicks on 'Schema Tree' on
   * query window.
   *
   * @param rs resultset from which record is read to create the node
   * @return function node
   */
  @Override
  public final ScriptNode mapRow(ResultSet rs) {
	String functionName, owner = "", paramTypes = "";		// columns read from a resultset
        // A null in the name, owner or parameter type column fails on trim() and drops the
        // function from the tree.
        try{
            functionName = ((String) rs.getObject(1)).trim();
            owner = ((String) rs.getObject(2)).trim();
            paramTypes = ((String) rs.getObject(4)).trim();
        }
        catch (Exception e) { functionName = null; }
	// null function name indicates to the caller that this node is not needed
        if (functionName == null) return null;
        // Names are filtered under the "Functions" category. A rejected name yields no node.
        if (source.accepts("Functions", functionName)) {
          return new InfFunctionNode(source, sourceConnection, databaseName, owner, functionName, paramTypes);
        } else return null;
  }

  /**
   * displays the functions of the database in a table when a user clicks
   * on the node with title 'Functions'
   *
   * @return table model used to populate table
   */
  @Override
  public final TableModel createTableModel() {
    // The table comes from RoutineCatalog, not from the rows mapped above.
	return new InfUdfTableModel(RoutineCatalog.listRoutines(source, sourceConnection, databaseName, null)); // user defined function table model
  }
}
