package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * The TextEditorAction class extends AppAction and
 * represents a concrete application action that creates
 * an instance of FunctionEditor.
 */
public final class TextEditorAction extends AppAction {

    /**
     * Constructor.
     */
    public TextEditorAction() {
        super("TEXT_EDITOR");
    }

    /**
     * Executes action, creating an instance of FunctionEditor.
     *
     * @param mainWindow the main application window that the action applies to
     * @param e the event that caused this action to be invoked
     */
    @Override
    public final void perform(MainFrame mainWindow, ActionEvent e) {
        final FunctionEditor editor = new FunctionEditor();
        mainWindow.addPanel(editor);
        // Focus is requested later on the event thread, after the view added above is processed. A
        // request made at once can have no effect on a component that is not yet shown.
        SwingUtilities.invokeLater
          (new Runnable() {
              public final void run() {
                  ((JComponent) editor).requestFocus();
              }
          });
    }
}
