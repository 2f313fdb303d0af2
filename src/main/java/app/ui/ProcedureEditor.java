package app.ui;

public abstract class ProcedureEditor extends PanelView {
}
