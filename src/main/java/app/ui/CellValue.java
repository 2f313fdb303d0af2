package app.ui;

public class CellValue {
}
