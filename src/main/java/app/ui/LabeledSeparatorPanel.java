/*
 * Panel showing a horizontal separator line, optionally preceded by a text label.
 */
package app.ui;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.border.EmptyBorder;

public final class LabeledSeparatorPanel extends JPanel {
    public LabeledSeparatorPanel() {
        this.setLayout(new BorderLayout());
        JSeparator jSeparator = new JSeparator();
        this.add(jSeparator, "Center");
        // Insets of 7 at the top and 10 at the left push the line down and in from the panel edge.
        this.setBorder(new EmptyBorder(7, 10, 0, 0));
    }

    public LabeledSeparatorPanel(String label) {
        this.setLayout(new BorderLayout());
        JPanel panel;
        (panel = new JPanel(new BorderLayout())).add(new JSeparator(), "Center");
        panel.setBorder(new EmptyBorder(7, 10, 0, 0));
        this.add(new JLabel(label), "West");
        this.add(panel, "Center");
    }
}
