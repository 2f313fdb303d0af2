/*
 * Serves as one column entry in the editor's completion list: it inserts the column name into the
 * document and paints a row showing an icon, the name, the column's data type and a bracketed
 * label. Both substitute methods replace the typed text inside an atomic document lock, keeping
 * anything up to and including the first dot. All items share one static set of panels and labels,
 * assembled once in the static block. getPaintComponent therefore rewrites their text and colours
 * on each call and returns the same panel.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

import org.netbeans.editor.BaseDocument;
import org.netbeans.editor.ext.CompletionQuery;

public final class ScriptCompletionItem extends CompletionQuery.AbstractResultItem {
    /**
     * Shared by every item, so a returned component shows the last item painted and must be used
     * before the next paint call.
     */
    public static JPanel panel = new JPanel();
    /**
     * Replaced in the static block by a panel that draws the column icon.
     */
    public static JPanel iconPanel = new JPanel();
    public static JPanel contentPanel = new JPanel();
    public static JLabel nameLabel = new JLabel();
    public static JLabel bracketLabel = new JLabel();
    public static JLabel detailLabel = new JLabel();
    private static String indent = "  ";
    private static String openBracket = "[";
    private static String closeBracket = "]";
    public Color normalColor;
    private ServerProfile session;
    private ColumnInfo source = null;
    private String bracketText = "";

    public ScriptCompletionItem(ServerProfile session, ColumnInfo column, String bracketText, Color color) {
        // The column name becomes the item's text, used both for insertion and for display.
        super(column.name);
        this.normalColor = color;
        this.session = session;
        this.source = column;
        this.bracketText = bracketText;
    }

    /**
     * Inserts only the first endOffset characters of the item text, as the common prefix. If the
     * typed text holds a dot, only what follows it is replaced: typing "t.na" at startOffset 10
     * with length 4 gives dotPos 1, so 2 characters are removed from offset 12 and the prefix is
     * inserted there.
     */
    public final boolean substituteCommonText(JTextComponent textComponent, int startOffset, int length, int endOffset) {
        BaseDocument doc = (BaseDocument)textComponent.getDocument();

        try {
            doc.atomicLock();

            try {
                String cmpString = doc.getText(startOffset, length);
                int dotPos;
                // 46 is the character code of '.'.
                if ((dotPos = cmpString.indexOf(46)) == -1) {
                    doc.remove(startOffset, length);
                    doc.insertString(startOffset, super.text.substring(0, endOffset), null);
                } else {
                    doc.remove(startOffset + dotPos + 1, length - dotPos - 1);
                    doc.insertString(startOffset + dotPos + 1, super.text.substring(0, endOffset), null);
                }
            } finally {
                // Unlocking in finally keeps the document usable even if an edit throws.
                doc.atomicUnlock();
            }

            return true;
        } catch (BadLocationException e) {
            // Offsets outside the document give false instead of an exception.
            return false;
        }
    }

    /**
     * Performs the same replacement as substituteCommonText but inserts the whole item text;
     * append is not used.
     */
    public final boolean substituteText(JTextComponent textComponent, int startOffset, int visibleLength, boolean append) {
        BaseDocument doc = (BaseDocument)textComponent.getDocument();

        try {
            doc.atomicLock();

            try {
                String cmpString = doc.getText(startOffset, visibleLength);
                int dotPos;
                if ((dotPos = cmpString.indexOf(46)) == -1) {
                    doc.remove(startOffset, visibleLength);
                    doc.insertString(startOffset, super.text, null);
                } else {
                    doc.remove(startOffset + dotPos + 1, visibleLength - dotPos - 1);
                    doc.insertString(startOffset + dotPos + 1, super.text, null);
                }
            } finally {
                doc.atomicUnlock();
            }

            return true;
        } catch (BadLocationException e) {
            return false;
        }
    }

    public final Component getPaintComponent(JList list, boolean isSelected, boolean cellHasFocus) {
        nameLabel.setText(indent + super.text);
        // The detail label shows the data type followed by whatever clause the column builds for
        // this session.
        detailLabel.setText(indent + this.source.dataType + this.source.dataTypeClause(this.session));
        bracketLabel.setText(indent + openBracket + this.bracketText + closeBracket);
        // The selected branch does not set the icon and content panel backgrounds, so those keep
        // the colours from the last unselected paint.
        if (isSelected) {
            nameLabel.setBackground(list.getSelectionBackground());
            nameLabel.setForeground(list.getSelectionForeground());
            bracketLabel.setBackground(list.getSelectionBackground());
            bracketLabel.setForeground(list.getSelectionForeground());
            detailLabel.setBackground(list.getSelectionBackground());
            detailLabel.setForeground(list.getSelectionForeground());
        } else {
            iconPanel.setBackground(list.getBackground());
            contentPanel.setBackground(list.getBackground());
            nameLabel.setBackground(list.getBackground());
            nameLabel.setForeground(this.normalColor);
            bracketLabel.setBackground(list.getBackground());
            // Unselected rows draw the name in the item's own colour and the other labels in
            // black.
            bracketLabel.setForeground(Color.black);
            detailLabel.setBackground(list.getBackground());
            detailLabel.setForeground(Color.black);
        }

        return panel;
    }

    static {
        // A transparent panel that paints the column icon at its top-left corner before the
        // default painting.
        iconPanel = new JPanel() {
            public Image image = IconLoader.getIcon("EDITOR_COLUMN").getImage();

            {
                this.setOpaque(false);
            }

            @Override
            public final void paintComponent(Graphics g) {
                g.drawImage(this.image, 0, 0, this);
                super.paintComponent(g);
            }
        };
        iconPanel.setPreferredSize(new Dimension(16, 16));
        contentPanel.setLayout(new BorderLayout());
        contentPanel.add(iconPanel, "West");
        contentPanel.add(nameLabel, "Center");
        // A grid with one row and three components, so GridLayout lays the row out as three equal
        // cells.
        panel.setLayout(new GridLayout(1, 2));
        panel.add(contentPanel);
        panel.add(detailLabel);
        panel.add(bracketLabel);
        // The labels must be opaque for their background colours to show.
        nameLabel.setOpaque(true);
        bracketLabel.setOpaque(true);
        detailLabel.setOpaque(true);
    }
}
