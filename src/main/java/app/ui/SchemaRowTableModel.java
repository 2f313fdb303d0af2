/*
 * Presents a list of SequenceInfo rows as an eleven-column Swing table. A single column model,
 * built once in the static block, is shared by every instance and supplies the column count and
 * headers. getValueAt hands the row list to getCellValue, which casts the row and picks a field by
 * column index. Column 0 shows the same connection icon in every row. A null list gives zero rows
 * and null cells.
 */
package app.ui;

import java.sql.Timestamp;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Read-only table of SequenceInfo rows. The column order in the static block, getColumnClass
 * and getCellValue must agree by index.
 */
public final class SchemaRowTableModel extends BaseTableModel
{
    /**
     * This model is shared by all instances and returned by columnModel(), so a change made
     * through one table reaches every table built from this class.
     */
    private static final DefaultTableColumnModel columnModel;
    /**
     * This is null only when the constructor is given null, and getRowCount and getValueAt treat
     * that case as an empty table.
     */
    private ArrayList sequenceRows;
    private ImageIcon connectionIcon;

    public SchemaRowTableModel(ArrayList rows)
    {
        // The array passed up is sized to the static column count, eleven, and all of its entries
        // are null.
        super(new String[columnModel.getColumnCount()], rows);
        sequenceRows = null;
        connectionIcon = IconLoader.getIcon("TREE_CONN_SEQUENCES");
        sequenceRows = rows;
    }

    @Override
    public final int getRowCount()
    {
        int rowCount = 0;
        if(sequenceRows != null)
        {
            rowCount = sequenceRows.size();
        }
        return rowCount;
    }

    @Override
    public final Class getColumnClass(int col)
    {
        // The index order matches the static block: 0 is the icon, 1 to 5 are text, 6 and 7 are
        // flags, 8 is text, and 9 and 10 are timestamps. Any other index returns null.
        if(col == 0)
        {
            return ImageIcon.class;
        }
        if(col == 1)
        {
            return java.lang.String.class;
        }
        if(col == 2)
        {
            return java.lang.String.class;
        }
        if(col == 3)
        {
            return java.lang.String.class;
        }
        if(col == 4)
        {
            return java.lang.String.class;
        }
        if(col == 5)
        {
            return java.lang.String.class;
        }
        if(col == 6)
        {
            return java.lang.Boolean.class;
        }
        if(col == 7)
        {
            return java.lang.Boolean.class;
        }
        if(col == 8)
        {
            return java.lang.String.class;
        }
        if(col == 9)
        {
            return Timestamp.class;
        }
        if(col == 10)
        {
            return Timestamp.class;
        } else
        {
            return null;
        }
    }

    @Override
    public final int getColumnCount()
    {
        return columnModel.getColumnCount();
    }

    @Override
    public final String getColumnName(int col)
    {
        // DefaultTableColumnModel.getColumn throws for an index outside 0 to 10, whereas
        // getColumnClass returns null for such an index.
        TableColumn tableColumn = columnModel.getColumn(col);
        return (String)tableColumn.getHeaderValue();
    }

    @Override
    public final boolean isCellEditable(int rowIndex, int columnIndex)
    {
        // Every cell is read-only, which matches setValueAt ignoring its input.
        return false;
    }

    private Object getCellValue(Object table, int row, int col)
    {
        ArrayList rows = (ArrayList)table;
        // An index outside the list returns null instead of throwing, for example row 5 in a
        // five-row list.
        if(rows == null || row < 0 || row >= rows.size())
        {
            return null;
        }
        // The row is cast before the column is checked, so a list element that is not a
        // SequenceInfo throws ClassCastException for every column, including the icon column.
        SequenceInfo data = (SequenceInfo)rows.get(row);
        if(col == 0)
        {
            return connectionIcon;
        }
        if(col == 1)
        {
            return data.schema;
        }
        if(col == 2)
        {
            return data.name;
        }
        if(col == 3)
        {
            return data.minValue;
        }
        if(col == 4)
        {
            return data.maxValue;
        }
        if(col == 5)
        {
            return data.interval;
        }
        if(col == 6)
        {
            // Boxing to Boolean matches the class that getColumnClass declares for columns 6 and
            // 7, so JTable's default renderer draws these cells as check boxes.
            return new Boolean(data.cycle);
        }
        if(col == 7)
        {
            return new Boolean(data.order);
        }
        if(col == 8)
        {
            return data.cache;
        }
        if(col == 9)
        {
            return data.createdTime;
        }
        if(col == 10)
        {
            return data.lastModified;
        } else
        {
            // An unknown column returns an empty string here, while getColumnClass returns null
            // for the same index.
            return "";
        }
    }

    @Override
    public final Object getValueAt(int row, int col)
    {
        if(sequenceRows != null)
        {
            return getCellValue(sequenceRows, row, col);
        } else
        {
            return null;
        }
    }

    @Override
    public final void setValueAt(Object value, int rowIndex, int columnIndex)
    {
    }

    @Override
    public final TableColumnModel columnModel()
    {
        return columnModel;
    }

    /**
     * Columns are added in display order, and the index of each one must match the branches in
     * getColumnClass and getCellValue. The header strings are what getColumnName returns.
     * Preferred widths are pixel hints, for example 20 for the narrow icon column and 175 for
     * Name.
     */
    static 
    {
        columnModel = new DefaultTableColumnModel();
        TableColumn column = new TableColumn();
        column.setHeaderValue(" ");
        column.setPreferredWidth(20);
        columnModel.addColumn(column);
        column = new TableColumn();
        column.setHeaderValue("Schema");
        column.setPreferredWidth(100);
        columnModel.addColumn(column);
        column = new TableColumn();
        column.setHeaderValue("Name");
        column.setPreferredWidth(175);
        columnModel.addColumn(column);
        column = new TableColumn();
        column.setHeaderValue("Min Value");
        column.setPreferredWidth(90);
        columnModel.addColumn(column);
        column = new TableColumn();
        column.setHeaderValue("Max Value");
        column.setPreferredWidth(90);
        columnModel.addColumn(column);
        column = new TableColumn();
        column.setHeaderValue("Interval");
        column.setPreferredWidth(60);
        columnModel.addColumn(column);
        column = new TableColumn();
        column.setHeaderValue("Cycle");
        column.setPreferredWidth(60);
        columnModel.addColumn(column);
        column = new TableColumn();
        column.setHeaderValue("Order");
        column.setPreferredWidth(60);
        columnModel.addColumn(column);
        column = new TableColumn();
        column.setHeaderValue("Cache");
        column.setPreferredWidth(60);
        columnModel.addColumn(column);
        column = new TableColumn();
        column.setHeaderValue("Created");
        column.setPreferredWidth(150);
        columnModel.addColumn(column);
        column = new TableColumn();
        column.setHeaderValue("Last Modified");
        column.setPreferredWidth(150);
        columnModel.addColumn(column);
    }
}
