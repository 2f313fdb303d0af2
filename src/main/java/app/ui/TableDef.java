package app.ui;

public class TableDef {
}
