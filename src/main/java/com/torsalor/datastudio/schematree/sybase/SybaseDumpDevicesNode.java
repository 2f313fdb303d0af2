/*
 * Lists the server's dump devices as a tree folder. getScript reads the rows of
 * master.dbo.sysdevices whose cntrltype is above zero. mapRow turns each row into a
 * SybaseDumpDeviceNode and passes cntrltype on as the device kind, so 2 gives a [Disk] label.
 */
package com.torsalor.datastudio.schematree.sybase;

import app.ui.ServerProfile;
import app.ui.SynonymTableModel;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

public final class SybaseDumpDevicesNode extends SchemaFolderList {
    public SybaseDumpDevicesNode(ServerProfile connectionInfo, Connection connection) {
        super("Dump Devices", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", connectionInfo, connection, "");
    }

  @Override
  public final String toString() {
    return "Dump Devices";
  }

  @Override
  public final String getScript() {
    return "select name, cntrltype from master.dbo.sysdevices where cntrltype > 0";
  }
  @Override
  public final ScriptNode mapRow(ResultSet resultSet) {
    String string = null;
    int deviceType = 0;
    try {
      string = resultSet.getString(1);
      deviceType = resultSet.getInt(2);
    } catch (Exception localException) {
      // A failed read clears the name, and a row with a null name returns no node.
      string = null;
    }
    if (string == null)
      return null;
    // Devices hidden by the profile's visibility filter are skipped. Unlike the other folders in
    // this package, only the name is checked, with no category argument.
    if (this.source.isVisible(string)) {
      return new SybaseDumpDeviceNode(this.source, this.sourceConnection, string, deviceType);
    }
    return null;
  }
  @Override
  public final TableModel createTableModel() {
    return new SynonymTableModel(null);
  }
}
