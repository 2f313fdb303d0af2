package app.ui;

public class SelectionInfo {
}
