/*
 * Table cell editor that accepts only text CellValue.parseNumber can turn into an Integer. A parse
 * failure keeps the editor open and outlines the field in red. Opening a new edit clears the
 * previous result and restores a black border. The table receives the parsed Integer, not the
 * typed text.
 */
package app.ui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

public final class IntegerCellEditor extends DefaultCellEditor 
{
	/**
	 * Holds the last value that parsed successfully; it is null before a commit or after a failed
	 * one.
	 */
	public Integer parsedValue;
	
	public IntegerCellEditor() 
    {
    	super(new JTextField());
    }

    public final boolean stopCellEditing() 
    {
        String s = (String)super.getCellEditorValue();

    	try 
        {
                parsedValue = (Integer)CellValue.parseNumber(s,
                	Integer.class);
        }
        catch(Exception ex) 
        {
                parsedValue = null;
                ((JComponent)getComponent()).setBorder(new LineBorder(Color.red));
                // Returning false keeps the cell in edit mode, so the table never stores the
                // invalid text.
                return false;
        }

    	return super.stopCellEditing();
    }

    public final Component getTableCellEditorComponent
    	(JTable table, Object value, boolean isSelected, int row, int column) 
    {
    	// Cleared so a value from an earlier cell cannot leak into this edit.
    	parsedValue = null;

	    ((JComponent)getComponent()).setBorder(new LineBorder(Color.black));
	
	    // The current value is shown in CellValue.toLocalizedString form, which stopCellEditing
	    // later parses back.
	    return  super.getTableCellEditorComponent
	        (table, CellValue.toLocalizedString(value), isSelected, row, column);
    }

    public final Object getCellEditorValue() 
    {
    	return parsedValue;
    }
}
