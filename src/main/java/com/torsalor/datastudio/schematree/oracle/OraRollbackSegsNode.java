/*
 * Folder node listing rollback segments, either across all tablespaces or within one. The
 * tablespace given at construction picks the query in getScript, and mapRow turns each returned
 * SEGMENT_NAME into an OraRollbackSegNode unless it is unreadable or begins with an underscore.
 */
package com.torsalor.datastudio.schematree.oracle;

import app.ui.ServerProfile;
import app.ui.OraRollbackSegmentTableModel;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

public final class OraRollbackSegsNode
             extends              SchemaFolderList {

    /**
     * null means no tablespace filter; OraStorageNode creates this folder with null.
     */
    private String tablespace = null;

    public OraRollbackSegsNode(ServerProfile connectinfo, Connection the_connection, String tablespace) {
        super ("Rollback Segments", null, Color.black,
               "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", connectinfo, the_connection, connectinfo.getConnectionName());
        this.tablespace = tablespace;
    }

    @Override
    public final boolean isVerbose()
    {
        return false;
    }

    @Override
    public final String toString()
    {
        return "Rollback Segments";
    }

    @Override
    public final String getScript()
    {
        // For example tablespace A'B produces TABLESPACE_NAME = 'A''B', while null selects every
        // row of DBA_ROLLBACK_SEGS.
        if (tablespace == null)
            return "SELECT SEGMENT_NAME FROM DBA_ROLLBACK_SEGS";
        else                             // quotes in the tablespace name are doubled
            return "SELECT SEGMENT_NAME FROM DBA_ROLLBACK_SEGS WHERE TABLESPACE_NAME = '" + tablespace.replace("'", "''") + "'";
    }

    // maps current row of the result set to an OraRollbackSegNode
    @Override
    public final ScriptNode mapRow(ResultSet rs) {
        String segmentName = null;
        try {
            segmentName = (String)rs.getObject(1);              // SEGMENT_NAME
        }
        catch (Exception ex) {
            segmentName = null;
        }
        if (segmentName == null)
            return null;
        else if (segmentName.startsWith("_"))  {  // skip segments whose names start with an underscore
            return null;
        }
        else
            return new OraRollbackSegNode (source, sourceConnection, segmentName);
    }

    @Override
    public final TableModel createTableModel() {
        // The table model is built over null, whatever the tablespace filter.
        return new OraRollbackSegmentTableModel(null);
    }

}
