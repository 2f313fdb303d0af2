/*
 * Events folder listing the events created by one owner. getScript supplies the query, and mapRow
 * builds a SyAnyEventNode for each visible event name, using the owner taken from the row. No
 * table model is offered.
 */
package com.torsalor.datastudio.schematree.sybaseany;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

public final class SyAnyEventsNode extends SchemaFolderList
{
    private String database;
    private String owner;
    
    public SyAnyEventsNode(final ServerProfile ci, final Connection con, final String db, final String owner) {
        super("Events", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", ci, con, db);
        database = db;
        this.owner = owner;
    }
    
    @Override
    public String toString() {
        return "Events";
    }
    
    @Override
    public String getScript() {
        // The owner is matched upper-cased on both sides, so any case of the name matches; with no
        // ORDER BY, rows come in whatever order the server returns.
        return "select su.name, event_name from sysevent se, sysusers su where se.creator = su.uid and UPPER(su.name) = '" + quoteLiteral(owner.toUpperCase()) + "'";
    }

    private static String quoteLiteral(final String value) {
        return value == null ? null : value.replace("'", "''");
    }
    
    @Override
    public ScriptNode mapRow(final ResultSet rs) {
        String eventName = null;
        String owner = "";
        try {
            owner = rs.getString(1);
            eventName = rs.getString(2);
        }
        catch (Exception e) {
            // A read error drops the row, and mapRow returns null for it.
            eventName = null;
        }
        if (eventName == null) {
            return null;
        }
        // The profile's Events filter is checked by event name only.
        if (source.isObjectVisible("Events", eventName)) {
            return new SyAnyEventNode(source, sourceConnection, database, owner, eventName);
        }
        return null;
    }
    
    @Override
    public TableModel createTableModel() {
        return null;
    }
}
