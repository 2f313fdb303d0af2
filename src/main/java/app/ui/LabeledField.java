/*
 * Lays out a label on the left and a field filling the rest of the row, each wrapped in its own
 * panel.
 */
package app.ui;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
    This component puts a label and a component into the same panel
*/
public final class LabeledField extends JPanel {
	
    private JLabel label;
    private JComponent field;

    public LabeledField(JLabel label, JComponent field) {
        this.label = label;
        this.field = field;

        JPanel labelPanel = new JPanel();
        labelPanel.setLayout(new BorderLayout());
        labelPanel.setBorder(new EmptyBorder(3, 3, 3, 3));
        // NORTH placement keeps the label and the field at their preferred height at the top of
        // their panels instead of stretching to the row's height.
        labelPanel.add(this.label, BorderLayout.NORTH);
        JPanel componentPanel = new JPanel();
        componentPanel.setLayout(new BorderLayout());
        componentPanel.add(this.field, BorderLayout.NORTH);

        setLayout(new BorderLayout());
        add(labelPanel, BorderLayout.WEST);
        add(componentPanel, BorderLayout.CENTER);
    }
}
