package app.ui;

public class ScriptWindow extends PanelView
{
	public javax.swing.Icon getIcon() { return null; }
	public String getTitle() { return null; }
	public String getDescription() { return null; }
	public void execute() { }
	public void pump() { }
}
