/*
 * Text cell editor for the tree column of a TreeColumnTable. When editing starts, it measures
 * where the tree row's text begins and stores that in the TreeEditorField, so the field is not
 * laid over the indentation and icon. isCellEditable forwards clicks to the tree and starts
 * editing only on a third click or on a call without an event.
 */
package app.ui;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;

public final class TreeCellEditor extends DefaultCellEditor {
    public final TreeColumnTable owner;

    public TreeCellEditor(TreeColumnTable owner) {
        super(new TreeEditorField());
        this.owner = owner;
    }

    @Override
    public final Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        Component component = super.getTableCellEditorComponent(table, value, isSelected, row, column);
        JTree tree;
        boolean rootVisible;
        // Table row r is tree row r when the root is shown and r−1 otherwise; for example, table
        // row 3 with a hidden root is tree row 2.
        int rowIndex = (rootVisible = (tree = this.owner.tree).isRootVisible()) ? row : row - 1;
        Rectangle rowBounds;
        // The row bounds' x is where the node starts after its indentation.
        int x = (rowBounds = tree.getRowBounds(rowIndex)).x;
        TreeCellRenderer cellRenderer;
        if ((cellRenderer = tree.getCellRenderer()) instanceof DefaultTreeCellRenderer) {
            Object lastPathComponent = tree.getPathForRow(rowIndex).getLastPathComponent();
            Icon icon;
            // The leaf, open or closed icon is picked as the renderer would draw it; with bounds x
            // 40, a 16 px icon and a gap of 4, the text starts at 60.
            if ((icon = tree.getModel().isLeaf(lastPathComponent) ? ((DefaultTreeCellRenderer)cellRenderer).getLeafIcon() : (this.owner.tree.isExpanded(rowIndex) ? ((DefaultTreeCellRenderer)cellRenderer).getOpenIcon() : ((DefaultTreeCellRenderer)cellRenderer).getClosedIcon())) != null) {
                x += ((DefaultTreeCellRenderer)cellRenderer).getIconTextGap() + icon.getIconWidth();
            }
        }

        ((TreeEditorField)this.getComponent()).minX = x;
        return component;
    }

    @Override
    public final boolean isCellEditable(EventObject object) {
        if (object instanceof MouseEvent) {
            MouseEvent event;
            // Plain clicks and button-1 clicks are forwarded to the tree, shifted into
            // its coordinates, so expand and collapse still work; only the last ColumnTreeModel
            // column is used.
            if ((event = (MouseEvent)object).getModifiers() == 0 || event.getModifiers() == MouseEvent.BUTTON1_MASK) {
                int i = this.owner.getColumnCount() - 1;

                while(i >= 0) {
                    if (this.owner.getColumnClass(i) == ColumnTreeModel.class) {
                        MouseEvent treeEvent = new MouseEvent(this.owner.tree, event.getID(), event.getWhen(), event.getModifiers(), event.getX() - this.owner.getCellRect(0, i, true).x, event.getY(), event.getClickCount(), event.isPopupTrigger());
                        this.owner.tree.dispatchEvent(treeEvent);
                        break;
                    }

                    --i;
                }
            }

            // Editing starts only on the third click or later; single and double clicks just reach
            // the tree.
            if (event.getClickCount() >= 3) {
                return true;
            }
        } else if (object == null) {
            // A null event, as from a direct editCellAt call, starts editing.
            return true;
        }

        return false;
    }
}
