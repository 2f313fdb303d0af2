package app.ui;

public abstract class FunctionEditor extends PanelView {
}
