/*
 * Table for editing query criteria rows in which five columns (0, 2, 4, 5 and, while group-by is
 * on, 6) use combo-box editors. Each time a cell starts editing, that editor's choice list is
 * refilled from the CriteriaTableModel. The constructor builds the editors, installEditors binds
 * them to column indexes, and toggleGroupBy flips the model's group-by flag and binds them again.
 * A right-click popup is built on demand with Insert and, when rows are selected, Delete; both
 * items are routed back through actionPerformed by their action command.
 */
package app.ui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.table.TableCellEditor;

public final class ColumnEditorTable extends ResultTable implements ActionListener {
    private QueryBuilderFrame owner;
    public ComponentCellEditor nameEditor;
    public ComponentCellEditor typeEditor;
    public ComponentCellEditor defaultEditor;
    public ComponentCellEditor sourceEditor;
    public ComponentCellEditor refEditor;

    public ColumnEditorTable(QueryBuilderFrame owner, CriteriaTableModel model) {
        super(model, true, false);
        // Group-by starts off, so installEditors leaves column 6 without the ref editor until
        // toggleGroupBy is called.
        model.setGroupByEnabled(false);
        this.owner = owner;
        JComboBox nameBox;
        (nameBox = new JComboBox(new DefaultComboBoxModel())).setEditable(true);
        this.nameEditor = new ComponentCellEditor(nameBox);
        JComboBox typeBox = new JComboBox(new DefaultComboBoxModel());
        this.typeEditor = new ComponentCellEditor(typeBox);
        JComboBox defaultBox = new JComboBox(new DefaultComboBoxModel());
        this.defaultEditor = new ComponentCellEditor(defaultBox);
        JComboBox sourceBox = new JComboBox(new DefaultComboBoxModel());
        this.sourceEditor = new ComponentCellEditor(sourceBox);
        JComboBox refBox = new JComboBox(new DefaultComboBoxModel());
        this.refEditor = new ComponentCellEditor(refBox);
        this.installEditors();
    }

    private void installEditors() {
        this.getColumnModel().getColumn(0).setCellEditor(this.nameEditor);
        this.getColumnModel().getColumn(2).setCellEditor(this.typeEditor);
        this.getColumnModel().getColumn(4).setCellEditor(this.defaultEditor);
        this.getColumnModel().getColumn(5).setCellEditor(this.sourceEditor);
        CriteriaTableModel model;
        // Column 6 gets the ref editor only while group-by is on; when it is off, whatever editor
        // the column already has is left as is.
        if ((model = (CriteriaTableModel)this.getModel()).groupByEnabled) {
            this.getColumnModel().getColumn(6).setCellEditor(this.refEditor);
        }
    }

    @Override
    public final Component prepareEditor(TableCellEditor editor, int row, int column) {
        Component component = super.prepareEditor(editor, row, column);
        CriteriaTableModel model = (CriteriaTableModel)this.getModel();
        // This condition mirrors the columns given a combo editor in installEditors, so the
        // JComboBox cast only runs for those columns; the list is reloaded for this row before the
        // combo shows, so choices can differ per row.
        if (column == 0 || column == 2 || column == 4 || column == 5 || model.groupByEnabled && column == 6) {
            DefaultComboBoxModel choices = (DefaultComboBoxModel)((JComboBox)component).getModel();
            if (column == 0) {
                model.loadTableChoices(choices);
            } else if (column == 2) {
                model.loadColumnChoices(choices, row);
            } else if (column == 4) {
                model.loadSortTypeChoices(choices, row);
            } else if (column == 5) {
                model.loadSortOrderChoices(choices, row);
            } else if (model.groupByEnabled && column == 6) {
                // Group choices also need the owner frame's alias registry.
                model.loadGroupChoices(choices, row, this.owner.aliasRegistry);
            }
        }
        return component;
    }

    public final void toggleGroupBy() {
        CriteriaTableModel model;
        (model = (CriteriaTableModel)this.getModel()).setGroupByEnabled(!model.groupByEnabled);
        // Rebinding is needed because installEditors decides about column 6 from the flag that was
        // just flipped.
        this.installEditors();
    }

    @Override
    public final void addNotify() {
        super.addNotify();
        MouseAdapter listener = new MouseAdapter() {
            @Override
            public final void mouseReleased(MouseEvent event) {
                // DateFormats.isPopupEvent decides which release counts as a popup gesture; the
                // menu opens at the release point, in the clicked component's coordinates.
                if (DateFormats.isPopupEvent(event)) {
                    JPopupMenu menu;
                    (menu = ColumnEditorTable.this.createPopupMenu()).show(event.getComponent(), event.getX(), event.getY());
                }

            }
        };
        // The same listener is put on the parent (if there is one yet), the row header and the
        // table, so the menu opens from a click on any of them.
        if (this.getParent() != null) {
            this.getParent().addMouseListener(listener);
        }

        this.rowHeader.addMouseListener(listener);
        this.addMouseListener(listener);
    }

    /**
     * ADD_ROW calls removeRow, which inserts a blank row after the given one. With no selection,
     * getSelectedRow() gives -1 and the row goes first.
     */
    public final void actionPerformed(ActionEvent event) {
        String actionCommand;
        if ((actionCommand = event.getActionCommand()).equals("DELETE_ROW")) {
            ((CriteriaTableModel)this.getModel()).removeRows(this.getSelectedRows());
        } else if (actionCommand.equals("ADD_ROW")) {
            ((CriteriaTableModel)this.getModel()).removeRow(this.getSelectedRow());
        }

    }

    public final JPopupMenu createPopupMenu() {
        JPopupMenu menu = new JPopupMenu();
        JMenuItem insertItem;
        (insertItem = new JMenuItem("Insert", IconLoader.getIcon("MENU_INSERT_COLUMN"))).addActionListener(this);
        insertItem.setActionCommand("ADD_ROW");
        menu.add(insertItem);
        // Delete is offered only when at least one row is selected, since DELETE_ROW acts on
        // getSelectedRows().
        if (this.getSelectedRows().length > 0) {
            JMenuItem deleteItem;
            (deleteItem = new JMenuItem("Delete", IconLoader.getIcon("MENU_DELETE_GENERAL"))).addActionListener(this);
            deleteItem.setActionCommand("DELETE_ROW");
            menu.add(deleteItem);
        }

        return menu;
    }
}
