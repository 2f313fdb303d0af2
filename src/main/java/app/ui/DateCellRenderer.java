/*
 * Renders java.sql Date, Time and Timestamp values as text in the default locale, using the date,
 * time or date-time format from DateFormats. Selected cells use the tree selection colours. Any
 * other value type, null, or a formatting exception leaves the cell blank.
 */
package app.ui;

import java.awt.Color;
import java.awt.Component;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.FieldPosition;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

public final class DateCellRenderer
extends JLabel
implements TableCellRenderer {
    /**
     * Shared by every render. FieldPosition(0) only asks the formatter to track field 0, and those
     * bounds are never read.
     */
    private static final FieldPosition fieldPosition;
    private static final DateFormat dateFormat;

    static {
        fieldPosition = new FieldPosition(0);
        // The date-time format is built once at class load, while the date and time formats are
        // fetched on each render.
        dateFormat = DateFormats.getDateTimeFormat(Locale.getDefault());
    }

    public DateCellRenderer() {
        super();
    }

    public final Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column) {
        StringBuffer text = new StringBuffer();
        if(value == null) {
            text.append("");
        }
        else if((value instanceof Date)) {
            try {
                text = DateFormats.getDateFormat(Locale.getDefault()).format(value, text, DateCellRenderer.fieldPosition);
            }
            catch(Exception e) {
            }
        }
        else if((value instanceof Time)) {
            try {
                text = DateFormats.getTimeFormat(Locale.getDefault()).format(value, text, DateCellRenderer.fieldPosition);
            }
            catch(Exception e) {
            }
        }
        else if((value instanceof Timestamp)) {
            try {
                text = DateCellRenderer.dateFormat.format(value, text, DateCellRenderer.fieldPosition);
            }
            catch(Exception e) {
            }
        }

        this.setText(text.toString());
        if(isSelected) {
            // Uses the tree's selection colours rather than the table's.
            this.setBackground(UIManager.getColor("Tree.selectionBackground"));
            this.setForeground(UIManager.getColor("Tree.selectionForeground"));
        }
        else {
            this.setBackground(table.getBackground());
            this.setForeground(table.getForeground());
        }

        // Set on each call so the background just assigned is actually painted.
        this.setOpaque(true);
        return this;
    }
}
