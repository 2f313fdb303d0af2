/*
 * Backs an editable Swing table of datafile entries in four string columns whose headers and
 * widths come from one static column model shared by every instance. setFiles pairs each source
 * entry with the target entry at the same index into the inherited rows list. getValueAt formats
 * source entries and setValueAt writes into them, while isCellDifferent compares an edit with the
 * target entry to set the row's visible flag. Inserting and deleting touch sourceFiles.files and
 * rows at the same index, so getRowCount, which counts the former, stays in step with the latter.
 * getRemovedFiles, getNewFiles and getSelectedPairs filter rows by their enabled, selected and
 * visible flags.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

final public class BackupFileTableModel extends AbstractObjectTableModel
{
    /**
     * Must not be null once rows exist, because isReadOnly and getNewFiles call equals on it.
     */
    private String defaultPath = "";
    
    /**
     * Static, so every instance shows the same columns; the static initializer fills it before any
     * instance is built.
     */
    private static final DefaultTableColumnModel columnModel = new DefaultTableColumnModel();
    
    /**
     * Source entries are displayed and edited; target entries are only read, in isCellDifferent,
     * and setFiles replaces both together.
     */
    private TablespaceInfo sourceFiles = null;
    private TablespaceInfo targetFiles = null;
    
    /**
     * Cleared for good by disableEditing; while false, isCellEditable refuses every cell and
     * setFiles adds no trailing empty row, so disableEditing has to come before setFiles to have
     * that effect.
     */
    private boolean editable = true;
    
    /**
     * In directory mode columns 1 to 3 show fixed values and only column 0 can pass the
     * editability checks.
     */
    private boolean directoryMode = false;
    
    /**
     * Constructs a new BackupFileTableModel object.
     */
    public BackupFileTableModel(String defaultPath)
    {
        super();   
        this.defaultPath = defaultPath;
    } // BackupFileTableModel()
    
    public final void setDirectoryMode(boolean flag)
    {   
        this.directoryMode = flag;
        // A full data change is fired because the switch alters how columns 1 to 3 render in every
        // row.
        this.fireTableDataChanged();
    }
    
    /**
     * Sets the datafiles to use as the data for this table.
     * 
     * @param targetFiles Datafiles the edited values are compared with.
     * @param sourceFiles Datafiles shown and edited in this table.
     */
    public final void setFiles(TablespaceInfo targetFiles, TablespaceInfo sourceFiles)
    {
        DatabaseFileInfo file1 = null;
        DatabaseFileInfo file2 = null;
        ValueHolder v = null;
               
        // No table event is fired here; the view hears of the new data only through
        // fireTableDataChanged in the trailing row insertion, which happens only while editable
        // and canAdd are both true.
        this.sourceFiles = sourceFiles;
        this.targetFiles = targetFiles;
            
        // With a null source the old rows stay in place, but getRowCount reports 0 because it
        // reads sourceFiles.
        if (this.sourceFiles != null) {
            
            this.rows.clear();
            
            for (int i = 0; i < this.sourceFiles.files.size(); i++) {
                file1 = (DatabaseFileInfo) this.sourceFiles.files.get(i);
                // Entries are paired by index, so a non-null sourceFiles needs a non-null
                // targetFiles holding at least as many entries.
                file2 = (DatabaseFileInfo) this.targetFiles.files.get(i);
                
                v = new ValueHolder(file1, file2);                                
                this.rows.add(v);
            }
            
            // add one empty row for editable mode
            if (this.editable) addRow();            
        }
    } // setFiles()
    
    public final int getRowCount()
    {
        int i = 0;
        
        // Counts source entries rather than rows; inserts and deletes keep both lists the same
        // length, and no source gives 0.
        if (this.sourceFiles != null) {
            if (this.sourceFiles.files != null) {
                i = this.sourceFiles.files.size();
            }
        }
        
        return i;
    } 
    
    @Override
    public final Class getColumnClass(final int columnIndex)
    {
        // Every column holds String values; an index outside 0 to 3 yields null.
        if (columnIndex == 0) {
            return java.lang.String.class;
        }
        else if (columnIndex == 1) {
            return java.lang.String.class;
        }
        else if (columnIndex == 2) {
            return java.lang.String.class;
        }            
        else if (columnIndex == 3) {
            return java.lang.String.class;
        }
        else {
            return null;
        }
    } // getColumnClass()
    
    public final int getColumnCount()
    {
        // Read from the shared column model, which the static initializer fills with 4 columns.
        return BackupFileTableModel.columnModel.getColumnCount();
    } // getColumnCount()
    
    @Override
    public final String getColumnName(int column)
    {
        TableColumn tc;
        String colName;
        
        // The header text is the header value set on that column in the static initializer.
        tc = BackupFileTableModel.columnModel.getColumn(column);
        colName = (String) tc.getHeaderValue();
        
        return colName; 
    } // getColumnName()  
    
    @Override
    public final boolean isCellEditable(int rowIndex, int columnIndex)
    {
        ValueHolder v = null;
        
        // Checks apply in order: editing disabled refuses every cell, directory mode refuses
        // columns 1 to 3, and an unselected row while canEdit is false allows only columns 2 and
        // 3. Example: in directory mode with canEdit false and an unselected row, column 0 passes
        // the second check but fails the third, so no cell in that row is editable.
        if (!this.editable) return false;
        if (this.directoryMode) {
            if (columnIndex == 1 || columnIndex == 2 || columnIndex == 3) {
                return false;
            }            
        }
        
        v = getRow(rowIndex);
        
        if (!canEdit && !v.selected) {
            if (columnIndex != 2 && columnIndex != 3) return false;
        }
        
        return true;
    } // isCellEditable()
    
    @Override
    public final boolean isCellDifferent(int row, int col, Object value)
    {
        Object old = null;
        
        // Reads the target entry at the same row; for an inserted row with no target entry
        // getCellValue returns null, so the edit is compared with null. targetFiles must be set.
        old = getCellValue(this.targetFiles.files, row, col);
        
        return valuesDiffer(value, old);
    } // isCellDifferent()
    
    /**
     * Formats one entry of the given list; a null list or out-of-range row gives null, while null
     * fields and unknown columns give the empty string.
     */
    private Object getCellValue(Object rs, int rowIndex, int columnIndex)
    {
        Object retVal = null;
        ArrayList v = null;
        DatabaseFileInfo item = null;
        
        v = (ArrayList) rs;
        if (v != null && rowIndex >= 0 && rowIndex < v.size()) {
            item = (DatabaseFileInfo) v.get(rowIndex);            
            retVal = "";
            
            if (columnIndex == 0) {
                if (item.file != null) {
                    retVal = item.file;                    
                }
            }
            else if (columnIndex == 1) {
                // Directory mode shows the fixed text DIR in the type column and blanks both size
                // columns.
                if (this.directoryMode) {
                    retVal = "DIR";
                }
                else {
                    if (item.tablespace != null) {
                        retVal = item.tablespace;
                    }
                }
            }
            else if (columnIndex == 2) {
                if (this.directoryMode) {
                    retVal = "";
                }
                else {
                    // The stored size is passed through ByteSizeField.convert with the entry's
                    // unit, with the unit arguments in the reverse order of the call in
                    // setValueAt.
                    retVal = ByteSizeField.convert("K Bytes", item.name, item.unit);
                }
            }
            else if (columnIndex == 3) {
                if (this.directoryMode) {
                    retVal = "";
                }
                else {
                    if (item.unit != null) {
                        retVal = item.unit;
                    }
                }
            }
            else {
                retVal = "";
            }
        }        
        
        return retVal;
    } // getCellValue()

    public final Object getValueAt(int rowIndex, int columnIndex)
    {
        Object retVal = null;
        
        // Null when no source is set or the row is out of range.
        if (this.sourceFiles != null) {
            retVal = getCellValue(this.sourceFiles.files, rowIndex, columnIndex);            
        }
        
        return retVal;
    } // getValueAt()  
    
    @Override
    public final void setValueAt(Object aValue, int rowIndex, int columnIndex)
    {
        ValueHolder v = null;
        boolean different = false;
        
        DatabaseFileInfo item = null;
        
        if (this.sourceFiles != null) {            
        
            if (this.sourceFiles.files != null) {
        
                if (rowIndex >= 0 && rowIndex < this.sourceFiles.files.size()) {
                    
                    v = getRow(rowIndex);
                                        
                    // Returns before any change when isCellModified reports none, so the row's
                    // visible flag keeps its old value.
                    if (!isCellModified(rowIndex, columnIndex, aValue)) return;                
                    
                    item = (DatabaseFileInfo) this.sourceFiles.files.get(rowIndex);
                    
                    if (columnIndex == 0) {                        
                        item.file = (String) aValue;
                    }
                    else if (columnIndex == 1) {
                        item.tablespace = (String) aValue;
                    }
                    else if (columnIndex == 2) {
                        // The typed size is converted with the entry's current unit before it is
                        // stored in name.
                        item.name = ByteSizeField.convert(item.unit, (String) aValue, "K Bytes");
                    }
                    else if (columnIndex == 3) {
                        item.unit = (String) aValue;                        
                        // The displayed size in column 2 is derived from unit, so that cell is
                        // repainted too.
                        this.fireTableCellUpdated(rowIndex, columnIndex-1);                        
                    }
                    
                    different = isCellDifferent(rowIndex, columnIndex, aValue);
                    
                    // visible becomes true only when the new value differs from the target entry's
                    // formatted value; getSelectedPairs reads this flag.
                    v.visible = different;
                }
            }
        }
    } // setValueAt()  
    
    public final void disableEditing()
    {
        // Nothing in this class sets editable back to true.
        this.editable = false;
    } // disableEditing()
    
    @Override
    public final void addRow()
    {
        int index = 0;
        
        if (this.sourceFiles != null) {            
        
            if (this.sourceFiles.files != null) {
                
                // Inserting at index size places the empty row last; removeRow performs the
                // insertion and fires the change.
                index = this.sourceFiles.files.size();                
                
                // insert new empty row at the end of the table
                removeRow(index);
            }
        }
    } // addRow()
    
    @Override
    public final void removeRow(int index) 
    {
        DatabaseFileInfo file = null;
        
        ValueHolder v = null;
        
        // Nothing is inserted unless the inherited canAdd flag is set.
        if (!this.canAdd) return;
        
        if (this.sourceFiles != null) {            
        
            if (this.sourceFiles.files != null) {
                // index may equal the size, which appends the new row.
                if (index < 0 || index > this.sourceFiles.files.size()) return;

                // New rows default to 5120 M Bytes of type FILE at the default path. isReadOnly
                // and getNewFiles recognise untouched rows by that path.
                file = new DatabaseFileInfo();
                file.unit = "M Bytes";
                file.name = "5120";
                file.tablespace = "FILE";
                file.file = this.defaultPath; 

                // Both lists get the new entry at the same index so they stay aligned; the
                // holder's second argument, which setFiles fills with the target entry, is null
                // here.
                this.sourceFiles.files.add(index, file);                
                
                v = new ValueHolder(file, null, true, false, false);
                this.rows.add(index, v);
                this.fireTableDataChanged();
            }
        }
    } // removeRow()   
    
    @Override
    public final void updateRow(int index)
    {
        ValueHolder v = null;
        
        v = getRow(index);
        
        // An unselected row is left alone unless the inherited canDelete flag is set.
        if (!this.canDelete && !v.selected) return;                
        
        // enabled is set before the branch, but for a selected row the holder is dropped right
        // after.
        v.enabled = true;        
        
        // Selected rows leave both lists at the same index and are reported as deleted; other rows
        // are only marked enabled and repainted.
        if (v.selected) {
            
            this.sourceFiles.files.remove(index);
            this.rows.remove(index);
            this.fireTableRowsDeleted(index, index);
            
            return;
        }
        
        this.fireTableRowsUpdated(index, index);
        
        return;
    } // updateRow()
    
    @Override
    public final boolean isReadOnly()
    {
        int i = 0;
        
        DatabaseFileInfo file = null;
        
        // Looks only at the last row: true when it still holds defaultPath, as a freshly inserted
        // row does, and true when there are no rows. With sourceFiles null, getRowCount gives 0,
        // so i is -1 and the list is never touched.
        i = getRowCount()-1;
        if (i >= 0 && i < this.sourceFiles.files.size()) {
            file = (DatabaseFileInfo) this.sourceFiles.files.get(i);
            return this.defaultPath.equals(file.file);
        }
        
        return true;
    } // isReadOnly()

    @Override
    public final TableColumnModel getColumnModel()
    {
        return BackupFileTableModel.columnModel;
    }
    
    /**
     * Returns the datafiles of all rows that are marked as enabled
     * but not as selected.
     * 
     * @return The datafiles of the matching rows. 
     */
    public final ArrayList getRemovedFiles()
    {
        ValueHolder v = null;
        DatabaseFileInfo file = null;
        ArrayList newFiles = new ArrayList();
        
        // Picks the rows that updateRow marked enabled and did not remove, returning each row's
        // extra object.
        for (int i = 0; i < this.rows.size(); i++) {
            v = getRow(i);
            if (!v.enabled || v.selected) continue;
            
            file = (DatabaseFileInfo) v.extra;
            newFiles.add(file);
        }
        
        return newFiles;
    } // getRemovedFiles()
    
    /**
     * Returns the datafiles of all rows that are marked as selected but
     * not as enabled, leaving out rows that still hold the default path.
     * 
     * @return The datafiles of the matching rows. 
     */
    public final ArrayList getNewFiles()
    {
        ValueHolder v = null;
        DatabaseFileInfo file = null;
        ArrayList newFiles = new ArrayList();
        
        for (int i = 0; i < this.rows.size(); i++) {
            v = getRow(i);
            // Keeps selected rows not yet marked enabled and returns their value object, unlike
            // getRemovedFiles which returns extra.
            if (!v.selected || v.enabled) continue;
            
            // skip rows that still hold the default path
            file = (DatabaseFileInfo) v.value;
            if (this.defaultPath.equals(file.file)) continue;
            newFiles.add(v.value);
        }
        
        return newFiles;
    } // getNewFiles()
    
    /**
     * Returns, for all visible rows that are neither enabled nor selected,
     * the source and target datafiles as two lists.
     * 
     * @return The source list followed by the target list.
     */
    public final ArrayList[] getSelectedPairs() {
        
        ArrayList tmpTarget = new ArrayList();
        ArrayList tmpSource = new ArrayList();
        
        // Index 0 is the source list and index 1 the target list, although tmpTarget is created
        // first; entries at the same position come from the same row.
        ArrayList[] results = new ArrayList[] {tmpSource, tmpTarget};
        
        ValueHolder v;
        
        for (int i = 0; i < this.rows.size(); i++) {
            v = getRow(i);
            if (!v.visible || v.enabled || v.selected) continue;
            
            // extra goes to the source list and value to the target list.
            tmpSource.add((DatabaseFileInfo) v.extra);
            tmpTarget.add(v.value);            
        }
        
        return results;
    }
    
    // static initializer
    static
    {            
        // Builds the shared columns once per class load; their order fixes the indexes used above:
        // 0 file, 1 type, 2 size, 3 size unit.
        TableColumn tc1 = null;
        TableColumn tc2 = null;
        TableColumn tc3 = null;
        TableColumn tc4 = null;
        
        tc1 = new TableColumn();
        tc1.setHeaderValue("File / Device Name");
        tc1.setPreferredWidth(250);
        BackupFileTableModel.columnModel.addColumn(tc1);
        
        tc2 = new TableColumn();
        tc2.setHeaderValue("Type");
        tc2.setPreferredWidth(50);
        BackupFileTableModel.columnModel.addColumn(tc2);
        
        tc3 = new TableColumn();
        tc3.setHeaderValue("Size");
        tc3.setPreferredWidth(50);
        BackupFileTableModel.columnModel.addColumn(tc3);
        
        tc4 = new TableColumn();
        tc4.setHeaderValue("Size Type");
        tc4.setPreferredWidth(70);
        BackupFileTableModel.columnModel.addColumn(tc4);
    }
    
} // BackupFileTableModel
