/*
 * Shows a modal Find dialog that collects a search text and a match-case flag, and records how the
 * dialog was closed. The Find button and the Enter key call close(true), while Cancel and the
 * Escape key call close(false). close sets accepted and then disposes the window. setSearchState
 * fills the fields before the dialog is shown, and getSearchState reads them back afterwards.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;

/**
 * Modal dialog asking for the text to find in a result grid and whether case must match. Callers
 * check accepted after it closes and then read the state back with getSearchState.
 */
public final class SearchDialog extends ResizableDialog {
    private JTextField textField = new JTextField();
    private JCheckBox matchCaseBox = new JCheckBox("Match case");
    /**
     * Stays false unless close(true) runs, so any other way of closing counts as not accepted.
     */
    public boolean accepted = false;

    public SearchDialog(JFrame owner, ResultTable table) {
        super(owner, "Find", 400, 140, true);
        buildLayout();
        // Centred over the grid that is searched.
        reSize(table, 400, 140);
    }

    /**
     * The bindings use WHEN_IN_FOCUSED_WINDOW, so Enter and Escape reach these actions from any
     * component in the dialog that does not consume the key itself.
     */
    public final JRootPane createRootPane() {
        AbstractAction escAction = new AbstractAction("ESC_CANCEL") {
            public final void actionPerformed(ActionEvent e) {
                close(false);
            }
        };
        AbstractAction enterAction = new AbstractAction("ENTER_OK") {
            public final void actionPerformed(ActionEvent e) {
                close(true);
            }
        };
        JRootPane root = new JRootPane();
        // Each input-map key string must match its action-map key, or the keystroke is bound to
        // nothing.
        root.getInputMap(JRootPane.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "ESC_CANCEL");
        root.getActionMap().put("ESC_CANCEL", escAction);
        root.getInputMap(JRootPane.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "ENTER_OK");
        root.getActionMap().put("ENTER_OK", enterAction);
        return root;
    }

    /**
     * Shows the text and case flag of the given state.
     */
    public final void setSearchState(ResultTable.SearchState state) {
        this.textField.setText(state.text);
        this.matchCaseBox.setSelected(state.matchCase);
    }

    /**
     * A new state holding the entered text and case flag.
     */
    public final ResultTable.SearchState getSearchState() {
        // Builds a fresh object on each call, so editing the returned state does not change the
        // dialog.
        ResultTable.SearchState state = new ResultTable.SearchState();
        state.text = this.textField.getText();
        state.matchCase = this.matchCaseBox.isSelected();
        return state;
    }

    private void close(boolean ok) {
        // The flag is set before dispose hides the modal dialog, so it is already in place when
        // the caller's show returns.
        this.accepted = ok;
        this.dispose();
    }

    private void buildLayout() {
        JButton ok = new JButton("Find");
        JButton cancel = new JButton("Cancel");
        ok.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent ev) {
                close(true);
            }
        });
        cancel.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent ev) {
                close(false);
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);

        JPanel fields = new JPanel(new BorderLayout(5, 5));
        // The bottom inset is 0 because the button row sits directly below this panel.
        fields.setBorder(new EmptyBorder(10, 10, 0, 10));
        fields.add(new JLabel("Find what:"), BorderLayout.WEST);
        fields.add(this.textField, BorderLayout.CENTER);
        fields.add(this.matchCaseBox, BorderLayout.SOUTH);

        this.getContentPane().setLayout(new BorderLayout());
        this.getContentPane().add(fields, BorderLayout.CENTER);
        this.getContentPane().add(buttons, BorderLayout.SOUTH);
    }
}
