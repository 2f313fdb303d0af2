/*
 * Edits a boolean table cell through a plain text field that accepts only "true", "false", "1" or
 * "0", in any case. stopCellEditing parses the text into the public value field. If the text does
 * not parse, it marks the field with a red border and returns false, so the editor stays open.
 * Each new edit clears value and restores a black border. getCellEditorValue hands back the parsed
 * Boolean instead of the text.
 */
package app.ui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

public final class BooleanCellEditor extends DefaultCellEditor {

  public Boolean value = null;

  public BooleanCellEditor() {
    super(new JTextField());
  }

  @Override
  public boolean stopCellEditing() {
    // A null here makes equalsIgnoreCase throw inside the try, so it takes the same failure path
    // as unknown text.
    String x = (String)super.getCellEditorValue();

    try {
           if (x.equalsIgnoreCase("true"))
        value = Boolean.TRUE;
      else if (x.equalsIgnoreCase("false"))
        value = Boolean.FALSE;
      else if (x.equalsIgnoreCase("1"))
        value = Boolean.TRUE;
      else if (x.equalsIgnoreCase("0"))
        value = Boolean.FALSE;
      else
        throw new Exception();
    }
    catch (Exception e) {
      value = null;
      ((JComponent)getComponent()).setBorder(new LineBorder(Color.red));
      return false;
    }

    return super.stopCellEditing();
  }

  @Override
  public Component getTableCellEditorComponent(
    JTable table, Object value, boolean isSelected, int row, int column) {

    this.value = null;
    ((JComponent)getComponent()).setBorder(new LineBorder(Color.black));

    return super.getTableCellEditorComponent(table, value, isSelected, row, column);
  }

  @Override
  public Object getCellEditorValue() {
    return value;
  }

}
