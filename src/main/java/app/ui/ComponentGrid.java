/*
 * Stacks the given components in a single column with GridBagLayout and adds a footer below them
 * that takes all spare space. Each row stretches horizontally at its preferred height, while the
 * footer takes all extra width and height, which pushes the rows to the top. The layout is built
 * once in the constructor.
 */
package app.ui;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

public final class ComponentGrid extends JPanel {
    private Container footer;
    private JComponent[] rows;

    /**
     * With no footer given, an empty JPanel serves as the filler that soaks up leftover height.
     */
    public ComponentGrid(JComponent[] rows) {
        this.rows = rows;
        this.footer = new JPanel();

        layoutComponents();
    }

    public ComponentGrid(JComponent[] rows, Container footer) {
        this.rows = rows;
        this.footer = footer;

        layoutComponents();
    }

    private void layoutComponents() {
        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        setLayout(gbl);

        // One constraints object is reused for every row; this works because setConstraints stores
        // a copy.
        for (int i = 0; i < rows.length; ++i) {
            JComponent row = rows[i];
            // A null slot is replaced with an empty panel, so it still occupies grid row i and
            // later rows keep their positions.
            if (row == null) {
                row = new JPanel();
            }
            gbc.gridx = 0;
            gbc.gridy = i;
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.gridheight = 1;
            gbc.weightx = 1;
            gbc.weighty = 0;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbl.setConstraints(row, gbc);
            add(row);
        }

        gbc.gridx = 0;
        gbc.gridy = rows.length;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        // gridheight 0 equals GridBagConstraints.REMAINDER, and with weighty 1 the footer alone
        // absorbs vertical slack.
        gbc.gridheight = 0;
        gbc.weightx = 1;
        gbc.weighty = 1;
        gbc.fill = GridBagConstraints.BOTH;
        gbl.setConstraints(footer, gbc);
        add(footer);
    }
}
