package app.ui;

public class ColumnDef {
}
