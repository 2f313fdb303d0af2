package app.ui;

public class ValueColumn {
}
