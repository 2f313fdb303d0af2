package app.ui;

public class TablespaceInfo {
}
