/*
 * Read-only table model that shows rules in four columns: an icon, owner, name and creation time.
 * Column layout lives in one static DefaultTableColumnModel filled at class load and shared by
 * every instance. getColumnCount and getColumnName read it, and getValueAt reads each cell through
 * cellValue from the RuleInfo at that row of the constructor's list. Edits are refused and
 * setValueAt does nothing.
 */
package app.ui;

import java.sql.Timestamp;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

final public class RuleTableModel extends ResultTableModel
{
    /**
     * Shared by all instances; columnModel returns this same object, so a change to it shows in
     * every rule table.
     */
    private static final DefaultTableColumnModel columnModel = new DefaultTableColumnModel();
    private ArrayList rows = null;
    private ImageIcon icon = IconLoader.getIcon("TREE_CONN_RULES");


    static
    {
        // 0
        TableColumn col = new TableColumn();
        col.setHeaderValue(" ");
        col.setPreferredWidth(20);
        columnModel.addColumn(col);

        // 1
        col = new TableColumn();
        col.setHeaderValue("Owner");
        col.setPreferredWidth(100);
        columnModel.addColumn(col);

        // 2
        col = new TableColumn();
        col.setHeaderValue("Name");
        col.setPreferredWidth(175);
        columnModel.addColumn(col);

        // 3
        col = new TableColumn();
        col.setHeaderValue("Created");
        col.setPreferredWidth(150);
        columnModel.addColumn(col);
    }


    public RuleTableModel(ArrayList rows)
    {
        // The base class receives a header array of four null entries, sized from the column
        // model.
        super(new String[columnModel.getColumnCount()], rows);
        this.rows = rows;
    }


    @Override
    public final int getRowCount()
    {
        // A null row list counts as zero rows.
        int count = 0;
        if (this.rows != null)
        {
            count = this.rows.size();
        }
        return count;
   }


    @Override
    public final Class getColumnClass(int col)
    {
        // Must stay in step with cellValue. Timestamp is declared for column 3 because
        // elem.createdTime is returned there.
        if (col == 0)
        {
            return ImageIcon.class;
        }
        else if (col == 1)
        {
            return String.class;
        }
        else if (col == 2)
        {
            return String.class;
        }
        else if (col == 3)
        {
            return Timestamp.class;
        }
        // Columns outside 0-3 have no declared class.
        return null;
    }


    @Override
    public final int getColumnCount()
    {
        return columnModel.getColumnCount();
    }


    @Override
    public final String getColumnName(int col)
    {
        return (String)columnModel.getColumn(col).getHeaderValue();
    }


    @Override
    public final boolean isCellEditable(int row, int col)
    {
        return false;
    }


    private Object cellValue(Object objects, int row, int col)
    {
        Object obj = null;
        RuleInfo elem = null;

        ArrayList rows = (ArrayList)objects;

        // A null list or a row outside the list gives null; every element in range must be a
        // RuleInfo or the cast throws ClassCastException.
        if (rows != null && row >= 0 && row < rows.size())
        {
            elem = (RuleInfo)rows.get(row);
            if (col == 0)
            {
                obj = this.icon;
            }
            else if (col == 1)
            {
                obj = elem.owner;
            }
            else if (col == 2)
            {
                obj = elem.name;
            }
            else if (col == 3)
            {
                obj = elem.createdTime;
            }
            else
            {
                // Columns past 3 show an empty string.
                obj = "";
            }
        }

        return obj;
    }


    @Override
    public final Object getValueAt(int row, int col)
    {
        Object obj = null;

        if (this.rows != null)
        {
            obj = cellValue(this.rows, row, col);
        }

        return obj;
    }


    @Override
    public final void setValueAt(Object value, int row, int col)
    {
    }


    @Override
    public final TableColumnModel columnModel()
    {
        return columnModel;
    }
}
