/*
 * Folder listing data files, either for the whole database or for one tablespace. getScript
 * chooses the dictionary view from the tablespace name and type given at construction. mapRow
 * turns each row into a datafile leaf that carries its tablespace. getSelectedSchema returns the
 * tablespace name as the folder's filter value.
 */
package com.torsalor.datastudio.schematree.oracle;

import app.ui.ServerProfile;
import app.ui.OraDatafileTableModel;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

/** Datafiles folder
  *
  */
public final class OraDatafilesNode extends SchemaFolderList
{
    private String tablespaceName = null;
    private String tablespaceType = null;

    public OraDatafilesNode(ServerProfile connectionInfo, Connection connection, String tablespaceName, String tablespaceType)
  {
        super("Datafiles", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", connectionInfo, connection, connectionInfo.getSchemaName());

        this.tablespaceName  = tablespaceName;
        this.tablespaceType  = tablespaceType;
  }

  /** Configure structure of node
    */
  @Override
  public boolean isVerbose()
  {
    return false;
  }

  @Override
  public String toString()
  {
    return "Datafiles";
  }

  /** Filter
   *
   */
  @Override
  public String getSelectedSchema()
  {
        return tablespaceName;
  }

  /** Default Query
   *
   */
  @Override
  public String getScript()
  {
        String sql = "";
        // With no tablespace, data files and temp files are combined with UNION, which also drops
        // duplicate rows. Otherwise tablespaceType must not be null, because equals is called on
        // it. Exactly TEMPORARY reads dba_temp_files, and any other value reads dba_data_files.
        if (tablespaceName == null){
            sql = "select file_name, TABLESPACE_NAME from dba_data_files union select file_name, TABLESPACE_NAME from dba_temp_files";
        }
        else{            
            if (tablespaceType.equals("TEMPORARY")){
                sql = "select file_name, TABLESPACE_NAME from dba_temp_files where TABLESPACE_NAME = '" + tablespaceName.replace("'", "''") + "'";
            }
            else{
                sql = "select file_name, TABLESPACE_NAME from dba_data_files where TABLESPACE_NAME = '" + tablespaceName.replace("'", "''") + "'";
            }
        }
        return sql;
  }

  /** Query results. Each row is mapped to a TreeNode object.
   *
   */
  @Override
  public  ScriptNode     mapRow(ResultSet rs)
  {
        String fileName = null;
        String tablespaceName = "";
    try {
      // If reading either column throws, fileName becomes null and the row gives no node, even
      // when the file name itself was read. The local tablespaceName hides the field, so each leaf
      // gets its own row's tablespace.
      fileName = rs.getString(1);
            tablespaceName = rs.getString(2);
    } catch (Exception e) {
      fileName = null;
    }
    if (fileName == null) return null;

        return new OraDatafileNode(source, sourceConnection, fileName, tablespaceName);
  }

  /** Structured view shows information about all objects
   */
  @Override
  public TableModel createTableModel()
  {
    return new OraDatafileTableModel(null);
  }

}
