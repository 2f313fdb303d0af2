package app.ui;

public abstract class EditableGridTable extends javax.swing.JTable {
}
