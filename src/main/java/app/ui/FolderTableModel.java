package app.ui;

import java.util.ArrayList;

/**
 * The FolderTableModel class holds the contents of the folders.
 */
public final class FolderTableModel extends AbstractJobTableModelBase {

    public FolderTableModel(ArrayList rows) {
        super();
        // The column order matches the list index of each row value: 0 Folder, 1 Primary, 2
        // Secondary.
        this.addColumn(new ValueColumn("Folder", 100, String.class));
        this.addColumn(new ValueColumn("Primary", 75, String.class));
        this.addColumn(new ValueColumn("Secondary", 220, String.class));
        this.setRows(rows);
    }

    /**
     * Returns a cell object.
     * @param row the row, a list of cell values
     * @param column the column index
     * @return cell object
     */
    @Override
    public final Object getCellValue(Object row, int column) {
        ArrayList l = (ArrayList)row;
        if (l != null) {
            // A null row, a column outside 0 to 2, or a row with fewer values than the column
            // index all yield null rather than an exception.
            try {
                if (column == 0)
                    return l.get(column);
                else if (column == 1)
                    return l.get(column);
                else if (column == 2)
                    return l.get(column);
            } catch(Exception e) {
                return null;
            }
        }
        return null;
    }

}
