/*
 * When the watched component gains focus, it moves focus to the component that
 * FunctionEditor.focusTarget gives for the editor. Losing focus does nothing.
 */
package app.ui;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

public final class FunctionEditorFocusForwarder implements FocusListener {
	public final FunctionEditor editor;

	public FunctionEditorFocusForwarder(FunctionEditor editor) {
		this.editor = editor;
	}
	
	public final void focusGained(FocusEvent e) {
		FunctionEditor.focusTarget(this.editor).requestFocus();
	}

	public final void focusLost(FocusEvent e) {
	}
}
