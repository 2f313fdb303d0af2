package app.ui;

public abstract class ErrorsTable extends javax.swing.JTable {
}
