/*
 * A leaf node for one routine parameter; it shows the label built by OraParametersNode, such as
 * "P_ID (NUMBER(22))", and offers no table model.
 */
package com.torsalor.datastudio.schematree.oracle;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;

import javax.swing.table.TableModel;

public final class OraParameterNode extends ScriptNode {
   public String label = null;

   public OraParameterNode(ServerProfile session, String lbl) {
      super(lbl, (java.awt.Font)null, Color.black, "TREE_CONN_PARAMETER", "TREE_CONN_PARAMETER", null);
      this.label = lbl;
   }

   @Override
   public final String toString() {
      return this.label;
   }

   @Override
   public final TableModel createTableModel() {
      return null;
   }
}
