/*
 * Wraps one editing component and a delegate that moves the cell value into and out of it. The
 * constructor picks the delegate by the component's class and wires it as the component's action
 * listener, so a commit in the component ends editing. The table then calls
 * getTableCellEditorComponent, which loads the value through currentEditor, and reads the result
 * back through getCellEditorValue after editing stops. Every editor method forwards to
 * currentEditor, so switching it in a subclass changes how the value is loaded, read and
 * committed.
 */
package app.ui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractButton;
import javax.swing.AbstractCellEditor;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.table.TableCellEditor;
import javax.swing.text.JTextComponent;

/**
 * Table cell editor built on one component (text field, combo box, check box, rotating icon button
 * or plain button). The value is kept and read by a delegate chosen for the component; subclasses
 * may switch currentEditor and currentComponent per cell.
 */
public class ComponentCellEditor extends AbstractCellEditor implements TableCellEditor {

    /** The component given to the constructor. */
    protected JComponent component;
    /** The component editing the current cell. */
    protected JComponent currentComponent;
    /** The delegate built for the constructor's component. */
    protected EditorDelegate model;
    /** The delegate in use for the current cell. */
    protected EditorDelegate currentEditor;
    /** 0: one component for every cell; 1: the component is picked per cell (currentComponent). */
    protected int mode = 0;
    /**
     * Mouse clicks needed before a click starts editing.
     */
    protected int clickCountToStart = 1;
    /** Whether a key typed in the table starts editing. */
    protected boolean autoStart = true;
    /** Whether cells may be edited at all. */
    protected boolean enabled = true;
    /**
     * The listener last set by setActionListener, kept so the next call can remove it.
     */
    private ActionListener actionListener = null;

    public ComponentCellEditor(final JComponent editorComponent) {
        component = editorComponent;
        currentComponent = editorComponent;
        if (editorComponent instanceof JTextComponent) {
            final JTextComponent text = (JTextComponent) editorComponent;
            // Text cells start only on a double click, so a single click still just selects the
            // row.
            clickCountToStart = 2;
            model = new EditorDelegate() {
                @Override
                public void setValue(Object value) {
                    text.setText((value != null) ? value.toString() : "");
                }

                @Override
                public Object getCellEditorValue() {
                    return text.getText();
                }
            };
            // Pressing Enter in a text field fires an action, which stops editing through the
            // delegate.
            if (text instanceof javax.swing.JTextField)
                ((javax.swing.JTextField) text).addActionListener(model);
        }
        else if (editorComponent instanceof JComboBox) {
            final JComboBox combo = (JComboBox) editorComponent;
            // Tells the combo's look and feel that it is used inside a table cell.
            combo.putClientProperty("JComboBox.isTableCellEditor", Boolean.TRUE);
            model = new EditorDelegate() {
                @Override
                public void setValue(Object value) {
                    combo.setSelectedItem(value);
                }

                @Override
                public Object getCellEditorValue() {
                    return combo.getSelectedItem();
                }

                @Override
                public boolean shouldSelectCell(EventObject e) {
                    // A drag that begins on the combo does not change the table's selection.
                    if (e instanceof MouseEvent)
                        return ((MouseEvent) e).getID() != MouseEvent.MOUSE_DRAGGED;
                    return true;
                }

                @Override
                public boolean stopCellEditing() {
                    // An editable combo takes the typed text as its selected item first.
                    if (combo.isEditable())
                        combo.actionPerformed(new ActionEvent(ComponentCellEditor.this, 0, ""));
                    return super.stopCellEditing();
                }
            };
            // Choosing an item ends editing at once.
            combo.addActionListener(model);
        }
        else if (editorComponent instanceof JToggleButton) {
            final JToggleButton toggle = (JToggleButton) editorComponent;
            model = new EditorDelegate() {
                @Override
                public void setValue(Object value) {
                    boolean selected = false;
                    if (value instanceof Boolean)
                        selected = ((Boolean) value).booleanValue();
                    else if (value instanceof String)
                        selected = ((String) value).equals("true");
                    toggle.setSelected(selected);
                }

                @Override
                public Object getCellEditorValue() {
                    return Boolean.valueOf(toggle.isSelected());
                }
            };
            // A click on the toggle commits its new state immediately.
            toggle.addActionListener(model);
        }
        else if (editorComponent instanceof RotatingIconButton) {
            final RotatingIconButton rotater = (RotatingIconButton) editorComponent;
            model = new EditorDelegate() {
                @Override
                public void setValue(Object value) {
                    if (value instanceof StatePair)
                        rotater.setState((StatePair) value);
                }

                @Override
                public Object getCellEditorValue() {
                    // A new StatePair made from the button's current start and end, so the value
                    // handed to the table is a separate object from the button's state.
                    return new StatePair(rotater.state.start, rotater.state.end);
                }
            };
        }
        else {
            // A plain button: the value is whatever was last set.
            model = new EditorDelegate();
        }
        currentEditor = model;
    }

    /** Sets the one listener told of clicks on the editor's button, replacing the last one set. */
    public void setActionListener(ActionListener listener) {
        // For a component that is not a button the listener is only recorded, not attached.
        if (component instanceof AbstractButton) {
            AbstractButton button = (AbstractButton) component;
            if (actionListener != null)
                button.removeActionListener(actionListener);
            if (listener != null)
                button.addActionListener(listener);
        }
        actionListener = listener;
    }

    public void addActionListener(ActionListener listener) {
        // Adds without removing earlier listeners; components of other kinds ignore the call.
        if (component instanceof AbstractButton)
            ((AbstractButton) component).addActionListener(listener);
        else if (component instanceof JComboBox)
            ((JComboBox) component).addActionListener(listener);
        else if (component instanceof javax.swing.JTextField)
            ((javax.swing.JTextField) component).addActionListener(listener);
    }

    public Component getComponent() {
        // In mode 0 the constructor's component is used even when a subclass has set
        // currentComponent.
        return (mode == 1) ? currentComponent : component;
    }

    public Object getCellEditorValue() {
        return currentEditor.getCellEditorValue();
    }

    @Override
    public boolean isCellEditable(EventObject e) {
        if (!enabled)
            return false;
        // With autoStart off, typing in a table cell does not open the editor; mouse and other
        // events still go to the delegate.
        if (e instanceof KeyEvent && !autoStart)
            return false;
        return currentEditor.isCellEditable(e);
    }

    @Override
    public boolean shouldSelectCell(EventObject e) {
        return currentEditor.shouldSelectCell(e);
    }

    @Override
    public boolean stopCellEditing() {
        return currentEditor.stopCellEditing();
    }

    @Override
    public void cancelCellEditing() {
        currentEditor.cancelCellEditing();
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // The value is loaded before the component is returned, so the table shows the component
        // already holding the cell's value.
        currentEditor.setValue(value);
        return getComponent();
    }

    /** Keeps and reads the value for one kind of component; told of its actions. */
    public class EditorDelegate implements ActionListener {
        protected Object value;

        public Object getCellEditorValue() {
            return value;
        }

        public void setValue(Object value) {
            this.value = value;
        }

        public boolean isCellEditable(EventObject e) {
            // For a text field clickCountToStart is 2, so a single click gives false and a double
            // click gives true; events other than mouse events always start editing.
            if (e instanceof MouseEvent)
                return ((MouseEvent) e).getClickCount() >= clickCountToStart;
            return true;
        }

        public boolean shouldSelectCell(EventObject e) {
            return true;
        }

        public boolean stopCellEditing() {
            // Notifies the table, which then reads getCellEditorValue and stores it in the model.
            fireEditingStopped();
            return true;
        }

        public void cancelCellEditing() {
            fireEditingCanceled();
        }

        public void actionPerformed(ActionEvent e) {
            // Goes through the outer editor, so the delegate in currentEditor handles the stop,
            // including the combo's step of taking its typed text first, even when this delegate
            // is not the current one.
            ComponentCellEditor.this.stopCellEditing();
        }
    }
}
