/*
 * A leaf node for one server dump device, labelled with its name plus the device kind. The kind
 * comes from the constructor's deviceType: 2 is shown as [Disk] and every other value as [Tape].
 * The server, connection and name fields are public and are set once by the constructor.
 */
package com.torsalor.datastudio.schematree.sybase;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class SybaseDumpDeviceNode extends ScriptNode {
  public final ServerProfile server;
  public Connection connection = null;
  public String deviceName = "";
  private int deviceType = 2;
  public SybaseDumpDeviceNode(ServerProfile connectionInfo, Connection connection, String deviceName, int deviceType) {
    super(deviceName, null, Color.black, "TREE_CONN_BACKUPDEVICE", "TREE_CONN_BACKUPDEVICE", null);
    this.server = connectionInfo;
    this.connection = connection;
    this.deviceName = deviceName;
    this.deviceType = deviceType;
  }
  @Override
  public final String toString() {
    if (this.deviceType == 2)
      return new StringBuilder().append(this.deviceName).append(" [Disk]").toString();
    return new StringBuilder().append(this.deviceName).append(" [Tape]").toString();
  }
  @Override
  public final TableModel createTableModel() {
    return null;
  }
}
