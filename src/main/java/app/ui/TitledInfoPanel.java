/*
 * Shows a bold title above an indented description on a white background, ended by a horizontal
 * separator, in a panel sized to the given dimension. The constructor sets both label texts and
 * the size, then buildLayout nests a title panel and a description panel inside contentPanel,
 * which fills this panel.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.border.EmptyBorder;

public final class TitledInfoPanel extends JPanel {

    private JPanel contentPanel = new JPanel();
    private JLabel titleLabel = new JLabel();
    private JLabel descriptionLabel = new JLabel();
    private Dimension size = new Dimension(100, 50);

    public TitledInfoPanel(String title, String description, Dimension d) {
        descriptionLabel.setText(description);
        titleLabel.setText(title);
        size = d;
        buildLayout();
    }

    private void buildLayout() {
        Font font = titleLabel.getFont();
        font = font.deriveFont(Font.BOLD);
        titleLabel.setFont(font);
        JPanel titlePanel = new JPanel(new BorderLayout());
        titlePanel.setBorder(new EmptyBorder(5, 20, 5, 20));
        titlePanel.add(titleLabel, BorderLayout.CENTER);
        // The inner panels are transparent so the white background of contentPanel shows through
        // behind both labels.
        titlePanel.setOpaque(false);
        JPanel descriptionPanel = new JPanel(new BorderLayout());
        // An inset of 30 against the title's 20 indents the description 10 pixels more on each
        // side.
        descriptionPanel.setBorder(new EmptyBorder(5, 30, 5, 30));
        descriptionPanel.add(descriptionLabel, BorderLayout.CENTER);
        descriptionPanel.setOpaque(false);
        // The same dimension is set as minimum, preferred and current size, so BorderLayout
        // parents keep the panel at d.
        setMinimumSize(size);
        setPreferredSize(size);
        setSize(size);
        contentPanel.setMinimumSize(size);
        contentPanel.setOpaque(true);
        contentPanel.setBackground(Color.white);
        contentPanel.setLayout(new BorderLayout());
        contentPanel.add(titlePanel, BorderLayout.NORTH);
        contentPanel.add(descriptionPanel, BorderLayout.CENTER);
        contentPanel.add(new JSeparator(), BorderLayout.SOUTH);
        setLayout(new BorderLayout());
        add(contentPanel, BorderLayout.CENTER);
    }
}
