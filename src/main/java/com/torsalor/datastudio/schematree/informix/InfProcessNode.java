/*
 * Leaf node for one server session, labelled with text built by InfProcessInfoNode, which keeps
 * the bare session id apart from that label; it has no grid.
 */
package com.torsalor.datastudio.schematree.informix;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class InfProcessNode extends ScriptNode
{
	public final ServerProfile context;
	public Connection connection;
	/**
	 * Session id as text, e.g. "42", separate from the display label.
	 */
	public String sessionId = null;
	private String label = null;

	public InfProcessNode(ServerProfile conn, Connection c, String sessionId, String label)
	{	
		super(label, null, Color.black, "TREE_CONN_SESSION", "TREE_CONN_SESSION", null);
		this.context = conn;
		this.connection = c;
		this.sessionId = sessionId;
		this.label = label;
	}
	
	@Override
	public final String toString()
	{
		// Same string that was passed to super; it is private and set only in the constructor.
		return label;
	}
	
	@Override
	public final TableModel createTableModel()
	{
		return null;
	}
	
}
