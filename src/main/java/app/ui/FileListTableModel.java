package app.ui;

import java.util.ArrayList;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 <p>Table model for a list of file names and directories. A class
 of this type keeps the original values and the values that have
 been changed by the user.</p>
 */
public final class FileListTableModel extends AbstractObjectTableModel
{
  // Instance Variables
  private static final DefaultTableColumnModel columnModel = new DefaultTableColumnModel();
  /**
   * Both hold children lists aligned by index; rows pair the current and original entry at the
   * same position.
   */
  private RedoLogGroupInfo originalData = null;
  private RedoLogGroupInfo currentData = null;
  private String defaultName = "";
  private boolean editable = true;
  // End of Variables

  /**
   * Creates a FileListTableModel object.
   * @param def Name to use for new rows added to the table.
   */
  public FileListTableModel(String def)
  {
    defaultName = def;
  }

  /**
   * The column model is static, so every instance shares these two columns and their widths.
   */
  static
  {
    TableColumn table = new TableColumn();
    table.setHeaderValue("File Name");
    table.setPreferredWidth(125);
    columnModel.addColumn(table);

    table = new TableColumn();
    table.setHeaderValue("File Directory");
    table.setPreferredWidth(275);
    columnModel.addColumn(table);
  }

  /**
   * Loads the input data into the table.
   * @param input Container holding the original values.
   * @param output Container holding the current values.
   */
  public final void setData(
    RedoLogGroupInfo input, RedoLogGroupInfo output)
  {
    originalData = input;
    currentData = output;

    if (currentData != null)
    {
      // A null child list is replaced with an empty one so the row loop and the row count can use
      // it.
      if (currentData.children == null)
      {
        currentData.children = new ArrayList();
      }
      rows.clear();

      // originalData must have at least as many children as currentData, since each index is read
      // from both.
      for (int i = 0; i < currentData.children.size(); i++)
      {
        QualifiedName name = (QualifiedName)
          currentData.children.get(i);
        QualifiedName orig = (QualifiedName)
          originalData.children.get(i);

        ValueHolder row = new ValueHolder(name, orig);
        rows.add(row);
      }
      // An editable model ends with one blank row for entering a new file.
      if (editable)
      {
        addRow();
      }
    }
  }

  /**
   * Counts the children, which include the blank entry row once it has been appended.
   */
  public final int getRowCount()
  {
    return (currentData == null || currentData.children == null) ? 0 : currentData.children.size();
  }

  @Override
  public final Class getColumnClass(int col)
  {
    switch (col)
    {
      case 0:
        return (String.class);

      case 1:
        return (String.class);

      default:
        return (null);
    }
  }

  public final int getColumnCount()
  {
    return (columnModel.getColumnCount());
  }

  @Override
  public final String getColumnName(int col)
  {
    return ((String) columnModel.getColumn(col).getHeaderValue());
  }

  @Override
  public final boolean isCellEditable(int row, int col)
  {
    if (!editable)
    {
      return (false);
    }

    return (true);
  }

  /**
   * Column 0 is the table field, column 1 the schema field, and any other column an empty string.
   * A missing list or an out-of-range row gives null.
   */
  private static Object getCellValue(Object data, int row, int col)
  {
    ArrayList children = (ArrayList) data;
    Object result = null;

    if (children != null && row >= 0 && row < children.size())
    {
      QualifiedName cur = (QualifiedName) children.get(row);

      if (col == 0)
      {
        result = (cur.table);
      }

      else if (col == 1)
      {
        result = (cur.schema);
      }
      else
      {
        result = "";
      }
    }
    return (result);
  }

  public final Object getValueAt(int row, int col)
  {
    return (currentData != null) ? getCellValue(currentData.children, row, col) : null;
  }

  @Override
  public final void setValueAt(Object val, int row, int col)
  {
    if (currentData == null || currentData.children == null)
    {
      return;
    }

    if (row >= 0 && row < currentData.children.size())
    {
      QualifiedName data = (QualifiedName) currentData.children.get(row);
      ValueHolder wrap = this.getRow(row);

      // An unchanged value is not written. Otherwise visible records whether any stored cell of
      // the row now differs from the original.
      if (!isCellModified(row, col, val))
      {
        return;
      }

      if (col == 0)
      {
        data.table = (String) val;
      }

      else if (col == 1)
      {
        data.schema = (String) val;
        // Directory values are stored with a trailing separator.
        data.schema = (PathAndSqlUtil.withTrailingSeparator(data.schema));
      }
      boolean differs = false;
      for (int c = 0; c < getColumnCount(); c++)
      {
        differs |= isCellDifferent(row, c, getCellValue(currentData.children, row, c));
      }
      wrap.visible = differs;
    }
  }

  public final void disableEditing()
  {
    editable = false;
  }

  /**
   * Adds a dummy row to the end of this table model which will be used
   * to allow users to enter a new row in the table.
   */
  @Override
  public final void addRow()
  {
    if (currentData == null || currentData.children == null)
    {
      return;
    }
    // Passing the current size makes the blank row go at the end.
    removeRow(currentData.children.size());
  }

  /**
   * Inserts a new dummy row at the specified index in this table model.
   * @param row Row index at which to add the row.
   */
  @Override
  public final void removeRow(int row)
  {
    if (!canAdd || currentData == null || currentData.children == null)
    {
      return;
    }

    // row may equal the size, which appends.
    if (row < 0 || row > currentData.children.size())
    {
      return;
    }
    QualifiedName name = new QualifiedName();
    // The new entry starts with the default name in its schema field and has no original value.
    name.schema = this.defaultName;
    currentData.children.add(row, name);

    ValueHolder wrap = new ValueHolder(name, null,
      true, false, false);
    rows.add(row, wrap);
    this.fireTableDataChanged();
  }

  @Override
  public final void updateRow(int row)
  {
    ValueHolder holder = this.getRow(row);

    // A selected row is always removed. An unselected row is only marked enabled and redrawn, and
    // only when canDelete is set.
    if (!canDelete && !holder.selected)
    {
      return;
    }
    holder.enabled = true;

    if (holder.selected)
    {
      currentData.children.remove(row);
      rows.remove(row);
      this.fireTableRowsDeleted(row, row);
    }
    else
    {
      this.fireTableRowsUpdated(row, row);
    }
  }

  @Override
  public final boolean isReadOnly()
  {
    // Only the last row is checked. With no data getRowCount gives 0, so true is returned before
    // currentData is read.
    int index = this.getRowCount() - 1;
    if (index < 0 || index >= currentData.children.size())
    {
      return (true);
    }
    QualifiedName name = (QualifiedName)
      currentData.children.get(index);

    // The model is writable once the last entry is non-empty or its schema no longer equals
    // defaultName.
    if (!name.isEmpty() || !defaultName.equals(name.schema))
    {
      return (false);
    }
    return (true);
  }

  @Override
  public final TableColumnModel getColumnModel()
  {
    return (FileListTableModel.columnModel);
  }

  /**
   * @return original QualifiedName objects for rows that were marked
   * as deleted and were not newly added.
   */
  public final ArrayList getInsertedRows()
  {
    ArrayList rc = new ArrayList();
    for (int i = 0; i < rows.size(); i++)
    {
      ValueHolder wrap = this.getRow(i);
      // Collects the original value of each row that is neither enabled nor selected.
      if (!wrap.enabled || wrap.selected)
      {
        continue;
      }
      rc.add((QualifiedName) wrap.extra);
    }
    return (rc);
  }

  /**
   * @return QualifiedName objects for non-empty rows that were newly
   * added and not marked as deleted.
   */
  public final ArrayList getDeletedRows()
  {
    ArrayList rc = new ArrayList();
    for (int i = 0; i < rows.size(); i++)
    {
      ValueHolder wrap = this.getRow(i);
      // Takes rows that are selected but not enabled, skipping entries whose value is empty.
      if (!wrap.selected || wrap.enabled)
      {
        continue;
      }
      QualifiedName value = (QualifiedName) wrap.value;
      if (value.isEmpty())
      {
        continue;
      }

      rc.add(wrap.value);
    }
    return (rc);
  }

  /**
   * @return QualifiedName objects, original and current values
   * respectively for existing rows that were changed.
   */
  public final ArrayList[] getChangedRows()
  {
    ArrayList a1 = new ArrayList();
    ArrayList a2 = new ArrayList();
    ArrayList[] rc = new ArrayList[]
    {
      a1, a2
    };
    for (int i = 0; i < rows.size(); i++)
    {
      ValueHolder wrap = this.getRow(i);
      // Takes rows flagged visible that are neither enabled nor selected; the two lists stay
      // aligned by index.
      if (!wrap.visible || wrap.enabled || wrap.selected)
      {
        continue;
      }

      a1.add(wrap.extra);
      a2.add(wrap.value);
    }
    return (rc);
  }

  /**
   Checks whether the specified cell value differs from the
   original value.
   @param row Row index of the cell to check.
   @param col Column index of the cell to check.
   @param value The value to compare with the original value.
   @return True if the value differs from the original value.
   */
  @Override
  public final boolean isCellDifferent(int row, int col, Object value)
  {
    // Compares with the original entry at the same row; a row beyond the original list compares
    // against null.
    Object orig = getCellValue(originalData.children, row, col);
    return (valuesDiffer(value, orig));
  }
}
