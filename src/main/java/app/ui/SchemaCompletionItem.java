/*
 * Code-completion entry for a schema name in the editor, built from a LoadResult whose schema
 * becomes the item text. The substitute methods replace the typed word in the BaseDocument but
 * keep anything up to and including its first dot. getPaintComponent fills the static renderer
 * components with the schema and the bracketed name. Every item shares those static components, so
 * each paint overwrites the settings of the previous one, and the returned panel is only valid
 * until the next item is painted.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

import org.netbeans.editor.BaseDocument;
import org.netbeans.editor.ext.CompletionQuery;

public final class SchemaCompletionItem extends CompletionQuery.AbstractResultItem
{ 
    public Color foreground;
    private LoadResult source = null;
    
    /**
     * Static renderer parts shared by all items and laid out once in the static block.
     */
    public static JPanel rendererPanel = new JPanel();
    public static ImageLabel iconRenderer = new ImageLabel(null);
    public static JPanel textPanel = new JPanel();
    public static JLabel textLabel = new JLabel();
    public static JLabel schemaLabel = new JLabel();

    /**
     * A one-row, two-cell grid: on the left the icon with the schema text, on the right the
     * bracketed name. The labels are opaque so their background colors are painted.
     */
    static
    {
        iconRenderer.setPreferredSize(new Dimension(16, 16));
        
        textPanel.setLayout(new BorderLayout());
        textPanel.add(iconRenderer, BorderLayout.WEST);
        textPanel.add(textLabel, BorderLayout.CENTER);

        rendererPanel.setLayout(new GridLayout(1, 2));
        rendererPanel.add(textPanel);
        rendererPanel.add(schemaLabel);
        
        textLabel.setOpaque(true);
        schemaLabel.setOpaque(true);
    }

    public SchemaCompletionItem(LoadResult source, int weight, Color foreground)
    {
        // source.schema is passed to the superclass as the item text that the substitute methods
        // insert.
        super(source.schema);
        
        this.foreground = foreground;
        this.source = source;
    }

    public final boolean substituteCommonText(JTextComponent component, int offset, int length, int commonPrefixLength)
    {

        BaseDocument document = (BaseDocument)component.getDocument();
        
        try
        {
            // The lock makes remove and insert one atomic edit; the finally block below releases
            // it even when an exception is thrown.
            document.atomicLock();

            try
            {
                String currentText = document.getText(offset, length);
                // The first dot separates a qualifier that is kept. Example: offset 10, length 6,
                // typed "db.sch" puts the dot at 2, so 6-2-1 = 3 characters are removed at 13 and
                // the prefix is inserted there, leaving "db." in place.
                int newOffset = currentText.indexOf('.');

                if(newOffset == -1)
                {
                    document.remove(offset, length);
                    // With no dot, the whole typed range is replaced by the first
                    // commonPrefixLength characters of the item text.
                    document.insertString(offset, text.substring(0, commonPrefixLength), null);
                }else
                {
                    document.remove(offset+newOffset+1,length-newOffset-1);
                    document.insertString(offset+newOffset+1, text.substring(0, commonPrefixLength), null);
                }
            }
            finally
            {
                document.atomicUnlock();
            }
        }
        catch (BadLocationException e)
        {
            // Out-of-range offsets report failure; the finally block has already released the
            // lock.
            return false;
        }

        return true;
    }

    public final boolean substituteText(JTextComponent component, int offset, int length, boolean shift)
    {

        BaseDocument document = (BaseDocument)component.getDocument();
        
        try
        {
            document.atomicLock();

            try
            {
                String currentText = document.getText(offset, length);
                // Same dot handling as substituteCommonText, but the full item text is inserted.
                int newOffset = currentText.indexOf('.');
                if(newOffset == -1)
                {
                    document.remove(offset, length);
                    document.insertString(offset, text, null);
                }else
                {
                    document.remove(offset+newOffset+1,length-newOffset-1);
                    document.insertString(offset+newOffset+1, text, null);
                }
            }
            finally
            {
                document.atomicUnlock();
            }

        }
        catch (BadLocationException e)
        {
            return false;
        }
	return true;
    }
    
    public final Component getPaintComponent(JList list, boolean isSelected, boolean cellHasFocus)
    {

        textLabel.setText("  " + source.schema);

        // A null name is shown as [<DEFAULT>].
        if ( source.name == null)
            schemaLabel.setText(" [<DEFAULT>]");
        else
            schemaLabel.setText(" [" + source.name + "]");

        // The icon is looked up again on every paint and set on the shared icon label.
        ImageIcon icon = IconLoader.getIcon("EDITOR_SCHEMAS");
        iconRenderer.image = icon.getImage();
            
        // set background & foreground
        if (isSelected)
        {
            textLabel.setBackground(list.getSelectionBackground());
            textLabel.setForeground(list.getSelectionForeground());
            
            schemaLabel.setBackground(list.getSelectionBackground());
            schemaLabel.setForeground(list.getSelectionForeground());
        }else
        {
            iconRenderer.setBackground(list.getBackground());
            textPanel.setBackground(list.getBackground());
            textLabel.setBackground(list.getBackground());
            textLabel.setForeground(foreground);
            
            schemaLabel.setBackground(list.getBackground());
            schemaLabel.setForeground(Color.black);
        }

        // Returns the shared panel.
        return rendererPanel;
    }
}
