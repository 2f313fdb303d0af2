/*
 * The layout is built once in a static block and shared by every instance: a 20-pixel icon column
 * and a 225-pixel name column. Column count and headers are read from that layout. Rows are kept
 * as given, and getValueAt delegates to the static cellValue so the same lookup also works without
 * an instance.
 */
package com.torsalor.datastudio.schematree;

import app.ui.BaseTableModel;
import app.ui.IconLoader;
import app.ui.ScriptNode;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Read-only two-column table, icon and name, for any ScriptNode rows.
 */
public class GeneralNodeModel extends BaseTableModel {
    /**
     * Shared by all instances and returned by columnModel().
     */
    private final static DefaultTableColumnModel columnModel;
    private ArrayList rows = null;

    static {
        columnModel = new DefaultTableColumnModel();
        TableColumn column;
        column = new TableColumn();
        column.setHeaderValue(" ");
        column.setPreferredWidth(20);
        columnModel.addColumn(column);
        column = new TableColumn();
        column.setHeaderValue("Name");
        column.setPreferredWidth(225);
        columnModel.addColumn(column);
    }


    /**
     * Only the length of the header array follows the column model; getColumnName reads the
     * headers from it.
     */
    public GeneralNodeModel(ArrayList rows) {
        super(new String[columnModel.getColumnCount()], rows);
        IconLoader.getIcon("TREE_CONN_SYNONYM");
        this.rows = rows;
    }


    /**
     * A null row list counts as zero rows, so the table shows nothing instead of failing.
     */
    @Override
    public int getRowCount() {
        int result = 0;
        if (rows != null) {
            result = rows.size();
        }
        return result;
    }


    /**
     * Column 0 reports ImageIcon so the icon renders. Indexes 1 to 4 report String, and anything
     * else gives null.
     */
    @Override
    public Class getColumnClass(int aCol) {
        Class result = null;
        if (aCol == 0) {//icon
            result = ImageIcon.class;
        } else if (aCol == 1) {//name
            result = String.class;
        } else if (aCol == 2) {
            result = String.class;
        } else if (aCol == 3) {
            result = String.class;
        } else if (aCol == 4) {
            result = String.class;
        }
        return result;
    }


    @Override
    public int getColumnCount() {
        return columnModel.getColumnCount();
    }


    @Override
    public String getColumnName(int column) {
        return (String) columnModel.getColumn(column).getHeaderValue();
    }


    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }


    /**
     * Every row must be a ScriptNode, or the cast throws. Null list or a row out of range gives
     * null. Columns other than 0 and 1 give "".
     */
    public static Object cellValue(Object aTableData, int rowIndex, int columnIndex) {
        Object result = null;
        ArrayList folders = (ArrayList) aTableData;
        if (folders != null) {
            if (rowIndex >= 0 && rowIndex < folders.size()) {
                result = "";
                //get actual node
                ScriptNode node = (ScriptNode) folders.get(rowIndex);
                if (columnIndex == 0) {
                    result = node.icon;
                } else if (columnIndex == 1) {
                    result = node.toString();
                }
            }
        }
        return result;
    }


    /**
     * With a null row list the result is null and cellValue is not called.
     */
    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        Object result = null;
        if (rows != null) {
            result = cellValue(rows, rowIndex, columnIndex);
        }
        return result;
    }


    /**
     * Writes are dropped, consistent with isCellEditable returning false for every cell.
     */
    @Override
    public void setValueAt(Object value, int rowIndex, int columnIndex) {
    }


    @Override
    public final TableColumnModel columnModel() {
        return columnModel;
    }
}
