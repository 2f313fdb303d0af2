package app.ui;

import javax.swing.JEditorPane;

/**
 * Base of the query windows: a panel view with an SQL editor pane.
 */
public abstract class QAnalyzerBase extends PanelView
{
	/** The SQL editor; set by the subclass when it builds its layout. */
	protected JEditorPane editorPane;
}
