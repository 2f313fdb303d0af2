package com.torsalor.datastudio.schematree.oracle;

import app.ui.ServerProfile;
import app.ui.SchemaObjectTableModel;
import app.ui.ScriptNode;
import app.ui.SynonymCatalog;
import app.ui.LoadResult;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.table.TableModel;

// folder node listing the synonyms of an owner

public final class OraSynonymsNode
             extends              SchemaFolderList {
    public String owner; 
    
    public OraSynonymsNode (ServerProfile connectinfo, Connection the_connection, String the_owner) 
    {
        super("Synonyms", null,                              // (synonyms, )dbLiteralOld
              Color.black,                              // forecolor, 
              "TREE_CONN_CLOSEDFOLDER",                 // closed_foldername, 
              "TREE_CONN_OPENFOLDER",                   // open_foldername, 
              connectinfo, the_connection,
              connectinfo.getConnectionName());
        owner = the_owner;
    }
    
    @Override
    public final String toString()
    {
        return "Synonyms";
    }
    
    @Override
    public final String getScript()
    {                                    // query that lists the child nodes; quotes in the owner name are doubled
        // mapRow reads columns 2 to 4 by position, so the selected column order must stay as is.
        return "SELECT OWNER, SYNONYM_NAME, TABLE_OWNER, TABLE_NAME FROM ALL_SYNONYMS WHERE OWNER = '" + String.valueOf(owner).replace("'", "''") + "' ORDER BY SYNONYM_NAME";
    }
    
    
    // maps current row of the result set to an OraSynonymNode
    @Override
    public final ScriptNode mapRow(ResultSet rs) {
        String synon = null;
        String TABLE_OWNER = "";
        String TABLE_NAME = "";
        try {
            rs.getString(1);   // OWNER, not used
            synon = rs.getString(2);
            TABLE_OWNER = rs.getString(3);
            TABLE_NAME = rs.getString(4);
        }
        catch (Exception ex) {
            // Any read error drops the whole row, even when the synonym name was already read.
            synon = null;
        }
        if (synon == null)
            return null;
        if (source.isObjectVisible("Synonyms", synon))
            return new OraSynonymNode(source, sourceConnection, owner, synon, 
                                      TABLE_OWNER, TABLE_NAME);
        return null;
    }
    
    
    @Override
    public final TableModel createTableModel() {
        ArrayList indarr = null;
        LoadResult ti = null;
        // The table view comes from SynonymCatalog, whose getIndexes list is copied into a new
        // ArrayList. A null LoadResult would throw here.
        ti = SynonymCatalog.loadSynonyms(null, source, sourceConnection, schemaName, owner, true);
        indarr = new ArrayList(ti.getIndexes());
        return new SchemaObjectTableModel(indarr);
    }
}
