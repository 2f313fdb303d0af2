/*
 * Renders cell values as text in the form yyyy-MM-dd hh:mm:ss a, which is a 12-hour clock with an
 * AM/PM marker, and renders null as empty text.
 */
package app.ui;

import java.text.SimpleDateFormat;

import javax.swing.table.DefaultTableCellRenderer;

public final class TimestampCellRenderer extends DefaultTableCellRenderer {
    private SimpleDateFormat dateFormat;
    
    @Override
    public final void setValue(final Object value) {
        this.setText((value == null) ? "" : this.dateFormat.format(value));
    }
    
    public TimestampCellRenderer() {
        this.dateFormat = null;
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a");
    }
}
