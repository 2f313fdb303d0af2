/*
 * Renders table cells with optional stripes on odd rows, selection and focus colours, and a
 * per-row colour tint when the model reports a row state. The overridden colour setters remember
 * explicit colours as overrides. Each render first resets those overrides to the stripe colours or
 * null. It then paints through the superclass setters, which change the visible colour without
 * touching the remembered overrides. Cell text comes from a CellValue supplied by some model
 * types, otherwise from setValue. isOpaque skips painting when the background already matches an
 * opaque ancestor.
 */
package app.ui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

public class ColoredTableCellRenderer
extends DefaultTableCellRenderer {
    /**
     * A null value disables striping. Only the two-argument constructor sets it.
     */
    private Color stripeBackground = null;
    private Color stripeForeground = null;
    public static Border emptyBorder = new EmptyBorder(1, 1, 1, 1);
    private Color yellow = new Color(252, 255, 0);
    private Color green = new Color(0, 255, 0);
    private Color red = new Color(255, 0, 0);
    private Color darkGreen = new Color(0, 128, 0);
    private Color darkRed = new Color(196, 0, 0);
    private Color darkBlue = new Color(0, 0, 196);
    /**
     * The last colour passed to the overridden setForeground. Null means the table's own
     * foreground is used when the cell is not selected.
     */
    private Color foregroundOverride;
    private Color backgroundOverride;

    public ColoredTableCellRenderer() {
        super();
        this.setOpaque(true);
        this.setBorder(ColoredTableCellRenderer.emptyBorder);
    }

    public ColoredTableCellRenderer(final Color stripeForeground, final Color stripeBackground) {
        super();
        this.setOpaque(true);
        this.setBorder(ColoredTableCellRenderer.emptyBorder);
        this.stripeForeground = stripeForeground;
        this.stripeBackground = stripeBackground;
    }

    /**
     * Records the colour as the override as well as applying it. Paint code below calls
     * super.setForeground so the override stays unchanged.
     */
    @Override
    public void setForeground(final Color color) {
        super.setForeground(color);
        this.foregroundOverride = color;
    }

    @Override
    public void setBackground(final Color color) {
        super.setBackground(color);
        this.backgroundOverride = color;
    }

    /**
     * Clearing both overrides after a look-and-feel change makes the renderer follow the table's
     * colours again. These calls go through the overridden setters, so the nulls are recorded.
     */
    @Override
    public void updateUI() {
        super.updateUI();
        this.setForeground(null);
        this.setBackground(null);
    }

    @Override
    public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column) {
        // Odd rows become overrides only when a stripe background exists. With stripes set, row 3
        // gets the stripe colours, while row 2 clears both overrides to null.
        if((row % 2 != 0) && (this.stripeBackground != null)) {
            this.setBackground(this.stripeBackground);
            this.setForeground(this.stripeForeground);
        }
        else {
            this.setBackground(null);
            this.setForeground(null);
        }

        // Selection colours take precedence over the stripe overrides. An unselected cell uses an
        // override when one is set and the table colour otherwise.
        if(isSelected) {
            super.setForeground(table.getSelectionForeground());
            super.setBackground(table.getSelectionBackground());
        }
        else {
            super.setForeground((this.foregroundOverride != null) ? this.foregroundOverride : table.getForeground());
            super.setBackground((this.backgroundOverride != null) ? this.backgroundOverride : table.getBackground());
        }

        this.setFont(table.getFont());
        if(hasFocus) {
            this.setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
            // Focus colours replace the other colours only for editable cells. A focused read-only
            // cell keeps its colours and only gains the focus border.
            if(table.isCellEditable(row, column)) {
                super.setForeground(UIManager.getColor("Table.focusCellForeground"));
                super.setBackground(UIManager.getColor("Table.focusCellBackground"));
            }
        }
        else {
            this.setBorder(ColoredTableCellRenderer.emptyBorder);
        }

        CellValue formatter = null;
        TableModel model = table.getModel();
        if((model instanceof RowStyleTableModel)) {
            RowStyleTableModel editableModel = (RowStyleTableModel)model;
            // States 1, 2 and 3 each choose a foreground tint, and any other state keeps the
            // colours set above. State 1 tints only edited cells, while states 2 and 3 tint every
            // cell in the row.
            switch(editableModel.getRowState(row)) {
                case 1: {
                    if(editableModel.isCellEdited(row, column)) {
                        // A selected cell without focus gets the brighter tint so it stands out on
                        // the selection background. Otherwise the darker tint is used.
                        if((isSelected) && !hasFocus) {
                            super.setForeground(this.yellow);
                        }
                        else {
                            super.setForeground(this.darkBlue);
                        }
                    }

                    break;
                }
                case 2: {
                    // Unlike states 1 and 3, this state uses the bright tint for any selected
                    // cell, whether or not it has focus.
                    if(isSelected) {
                        super.setForeground(this.red);
                    }
                    else {
                        super.setForeground(this.darkRed);
                    }

                    break;
                }
                case 3: {
                    if((isSelected) && !hasFocus) {
                        super.setForeground(this.green);
                    }
                    else {
                        super.setForeground(this.darkGreen);
                    }

                    break;
                }
            }
        }
        else if((model instanceof QueryResultTableModel)) {
            QueryResultTableModel metadataModel = (QueryResultTableModel)model;
            // The cast requires every cell of this model to be a CellValue or null.
            formatter = (CellValue)metadataModel.getCell(row, column);
        }
        else if((model instanceof ValueLookupModel)) {
            ValueLookupModel lookupModel = (ValueLookupModel)model;
            Object cell = lookupModel.getValue(row, column);
            if((cell instanceof CellValue)) {
                formatter = (CellValue)cell;
            }
        }

        // Formatted text goes straight to setText, so setValue's null-to-empty handling does not
        // apply here.
        if(formatter != null) {
            this.setText(formatter.formatValue(value));
        }
        else if((value instanceof byte[])) {
            // Byte arrays are decoded with the platform default charset before the localized
            // formatting.
            this.setValue(new String(((byte[])value)));
        }
        else {
            this.setValue(value);
        }

        // Swing's label UI keeps an HTML view under this key for text starting with <html>.
        // Removing it after setText makes such values draw as plain text.
        this.putClientProperty("html", null);
        return this;
    }

    @Override
    public boolean isOpaque() {
        // Looks two levels up, past the CellRendererPane that Swing places between a renderer and
        // its table. It returns false when the background equals that ancestor's background and
        // the ancestor is opaque. Otherwise it defers to the opaque flag.
        Color background = this.getBackground();
        Component parent = this.getParent();
        if(parent != null) {
            parent = parent.getParent();
        }

        // No need to paint when the background matches an opaque ancestor
        int matchesParent = (background == null) || (parent == null) || !background.equals(parent.getBackground()) || !parent.isOpaque() ? 0 : 1;
        if(matchesParent == 0 && super.isOpaque()) {
            return true;
        }

        return false;
    }

    @Override
    public void setValue(final Object value) {
        // Null becomes an empty string. Any other value goes through the localized conversion.
        String text = value == null ? "" : CellValue.toLocalizedString(value);
        this.setText(text);
    }
}
