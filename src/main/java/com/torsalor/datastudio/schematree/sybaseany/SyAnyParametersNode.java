/*
 * The Parameters folder for one procedure. Its script selects rows with parameter type 0 for the
 * named procedure of the given owner, and each row's parameter name becomes a parameter node. The
 * table view instead loads the procedure definition through the object lister and the overload
 * resolver, and puts any return argument first.
 */
package com.torsalor.datastudio.schematree.sybaseany;

import app.ui.ServerProfile;
import app.ui.ParameterTableModel;
import app.ui.ObjectLister;
import app.ui.RoutineDef;
import app.ui.OverloadResolver;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

public final class SyAnyParametersNode extends SchemaFolderList {
	private String database;
	private String procedureName;
	private String owner;

	public SyAnyParametersNode(ServerProfile prmServer, Connection prmConnection, String prmCatalog,
	                           String prmName, String prmOwner, int prmProcId) {
		super("Parameters", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER",
		      prmServer, prmConnection, prmCatalog);
		database = prmCatalog;
		procedureName = prmName;
		owner = prmOwner;
	}

	@Override
	public final String toString() {
		return "Parameters";
	}

	@Override
	public final String getScript() {
		String query = "";
		query +=
		         "select su.name, sp.proc_name, spp.parm_name, spp.proc_id, spp.parm_type, spp.parm_mode_in, spp.parm_mode_out ";
		query += "from sysprocparm spp, sysprocedure sp, sysusers su ";
		// The procedure name is matched exactly, while the owner is compared upper-cased.
		// String.valueOf turns a null name into the text null instead of throwing.
		query += "where spp.proc_id = sp.proc_id and sp.creator = su.uid and spp.parm_type = " + 0
		         + " ";
		query += "and sp.proc_name = '" + String.valueOf(procedureName).replace("'", "''")
		         + "' and UPPER(su.name) = '"
		         + owner.toUpperCase().replace("'", "''") + "' ";
		return query;
	}

	@Override
	public final ScriptNode mapRow(ResultSet rs) {
		String paramName = null;
		try {
			// Only column 3, the parameter name, is used; a read error prints the stack trace and
			// drops the row.
			paramName = rs.getString(3);
		} catch (Exception ex) {
			ex.printStackTrace();
			paramName = null;
		}
		if (paramName == null) {
			return null;
		}
		return new SyAnyParameterNode(source, paramName);
	}

	@Override
	public final TableModel createTableModel() {
		ParameterTableModel tm = null;
		RoutineDef procedure = ObjectLister.getProcedure(source, sourceConnection, database, owner,
		                                                    procedureName, null);
		// If the lister cannot find the procedure, no table model is returned at all.
		if (procedure == null) {
			return null;
		}
		procedure = OverloadResolver.loadParams(source, sourceConnection, procedure);
		if (procedure.returnArgument != null) {
			// Inserting at index 0 puts the return argument ahead of the declared parameters, so a
			// function with one input shows its return value first, then the input.
			procedure.arguments.add(0, procedure.returnArgument);
		}
		if (procedure == null) {
			tm = new ParameterTableModel(null);
		} else {
			tm = new ParameterTableModel(procedure.arguments);
		}
		return tm;
	}
}
