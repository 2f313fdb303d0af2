/*
 * Shows a dialog with an editable name field and a read-only link field above an Ok/Cancel row. Ok
 * or Enter runs onOk, which sets confirmed to true and disposes the dialog; Cancel or Escape runs
 * onCancel, which sets it to false and disposes. Callers read confirmed and getEnteredName once
 * the dialog is gone; the link text has no getter.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;

public final class NameLinkDialog extends ResizableDialog {
    private JButton confirm;
    private JButton cancel;
    private JTextField nameField;
    private JTextField linkField;
    /**
     * Only accept sets this to true, so any other way of closing the dialog leaves it false.
     */
    public boolean confirmed;

    /**
     * Fields are created before buildLayout so the layout can add them, and their texts are set
     * only afterwards.
     */
    public NameLinkDialog(MainFrame owner, String title, String name, String link) {
        super(owner, title, 450, 150, true);
        this.confirm = new JButton("Ok");
        this.cancel = new JButton("Cancel");
        this.nameField = new JTextField();
        this.linkField = new JTextField();
        this.confirmed = false;
        buildLayout();
        this.nameField.setText(name);
        this.linkField.setText(link);
    }

    public final JRootPane createRootPane() {
        // The actions reach the dialog only when a key is pressed, so they need no field to exist
        // at the time the root pane is built.
        AbstractAction escAction = new AbstractAction("ESC_CANCEL") {
            public final void actionPerformed(ActionEvent e) {
                onCancel(NameLinkDialog.this);
            }
        };
        AbstractAction enterAction = new AbstractAction("ENTER_OK") {
            public final void actionPerformed(ActionEvent e) {
                onOk(NameLinkDialog.this);
            }
        };
        JRootPane root = new JRootPane();
        // Escape and Enter work whichever field has focus. Enter accepts the dialog even while the
        // user is typing a name.
        root.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "ESC_CANCEL");
        root.getActionMap().put("ESC_CANCEL", escAction);
        root.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "ENTER_OK");
        root.getActionMap().put("ENTER_OK", enterAction);
        return root;
    }

    private void accept() {
        this.confirmed = true;
        this.dispose();
    }

    private void reject() {
        this.confirmed = false;
        this.dispose();
    }

    public final String getEnteredName() {
        return this.nameField.getText();
    }

    private void buildLayout() {
        JScrollPane scroll = new JScrollPane();
        JPanel buttonPanel = new JPanel();
        // The button row is centered when DateFormats.isMac() is true and right-aligned otherwise.
        if(DateFormats.isMac()) {
        	buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
        } else {
        	buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        }
        buttonPanel.setBorder(new TitledSectionBorder());
        // The scroll pane is never shown; it supplies only its viewport background, which the
        // read-only link field takes on.
        this.linkField.setBackground(scroll.getViewport().getBackground());
        this.linkField.setEditable(false);
        buttonPanel.add(this.confirm);
        buttonPanel.add(this.cancel);
        this.confirm.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent ev) {
                onOk(NameLinkDialog.this);
            }
        });
        this.cancel.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent ev) {
                onCancel(NameLinkDialog.this);
            }
        });
        // Shared size hints for each row: the label slot gets 50x20 and the field slot 350x20.
        Dimension[] dm = { new Dimension(50, 20), new Dimension(350, 20) };
        // Two rows of equal height, name above link.
        JPanel fp = new JPanel(new GridLayout(2, 1));
        fp.add(new ComponentPanel(new JComponent[] { new JLabel("Name:"), this.nameField}, dm));
        fp.add(new ComponentPanel(new JComponent[] { new JLabel("Link:"), this.linkField}, dm));
        ComponentPanel fieldPanel = new ComponentPanel(true, new JComponent[] {fp});
        fieldPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
        this.getContentPane().setLayout(new BorderLayout());
        this.getContentPane().add(fieldPanel, "Center");
        this.getContentPane().add(buttonPanel, "South");
    }

    /**
     * Buttons and keys both go through these static helpers, so each path changes confirmed in the
     * same way.
     */
    public static void onCancel(NameLinkDialog dlg) {
        dlg.reject();
    }

    public static void onOk(NameLinkDialog dlg) {
        dlg.accept();
    }
}
