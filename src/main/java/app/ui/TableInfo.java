package app.ui;

public class TableInfo {
}
