/*
 * Folder that lists the database links of one owner. getScript builds the query, and mapRow turns
 * each returned name that passes the profile's hierarchy filter into a link leaf. createTableModel
 * fetches a detailed list through DbLinkQuery, using the same profile, connection, schema name,
 * owner and role.
 */
package com.torsalor.datastudio.schematree.oracle;

import app.ui.ServerProfile;
import app.ui.DbLinkQuery;
import app.ui.DbLinkTableModel;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

public final class OraDatabaseLinksNode extends SchemaFolderList
{
    private String owner        = null;

    public OraDatabaseLinksNode(ServerProfile connectionInfo, Connection externalConnection, String owner)
  {
        super("Database Links", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", connectionInfo, externalConnection, connectionInfo.getSchemaName());

    this.owner   = owner;
  }

  @Override
  public String toString()
  {
    return "Database Links";
  }

  /** Default Query
   *
   */
  @Override
  public String getScript()
  {
        // A SYSDBA role, in any letter case, reads DBA_DB_LINKS, and every other role reads
        // ALL_DB_LINKS. Single quotes in the owner are doubled, so X'Y becomes 'X''Y', and a null
        // owner becomes the text null.
        String dsn = source.role;
        if (dsn.equalsIgnoreCase("SYSDBA")){
            return "SELECT DB_LINK FROM DBA_DB_LINKS WHERE OWNER = '" + String.valueOf(owner).replace("'", "''") + "'";
        }
    return "SELECT DB_LINK FROM ALL_DB_LINKS WHERE OWNER = '" + String.valueOf(owner).replace("'", "''") + "'";
  }

  /** Query results. Each row is mapped to a TreeNode object.
   *
   */
  @Override
  public ScriptNode       mapRow(ResultSet rs)
  {
    String linkName = null;
    try {
      linkName = (String) rs.getObject(1);
    } catch (Exception e) { linkName = null; }
    // Returns null when the first column is null or cannot be read, and also when the hierarchy
    // filter rejects the name.
    if (linkName == null) return null;

    if (!source.isIncluded("Database Links", linkName)) return null;  // Support hierarchy filter

    return new OraDatabaseLinkNode(source, sourceConnection, owner, linkName);
  }

  /** Structured view shows information about all objects
   */
  @Override
  public TableModel createTableModel()
  {

    return new DbLinkTableModel(DbLinkQuery.listDbLinks(this.source, this.sourceConnection, this.schemaName, this.owner, this.source.role));
  }

}
