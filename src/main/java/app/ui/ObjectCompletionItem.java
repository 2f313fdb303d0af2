/*
 * Completion list entry for a table, view or other database object, shown as an icon and a name
 * beside the schema. All items share one static panel and its labels, built once by the static
 * initializer. getPaintComponent rewrites their text, icon and colours for the item being painted
 * and returns that same panel, so its content holds only until the next item is painted.
 * Substitution replaces the typed text in the document but keeps any qualifier before the first
 * period.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

import org.netbeans.editor.BaseDocument;
import org.netbeans.editor.ext.CompletionQuery;

public final class ObjectCompletionItem extends CompletionQuery.AbstractResultItem
{
	public static	JPanel			panel			= new JPanel();
	public static	ImageLabel		icon			= new ImageLabel(null);
	public static	JPanel			iconPanel		= new JPanel();
	public static	JLabel			nameLabel		= new JLabel();
	public static	JLabel			schemaLabel		= new JLabel();
	public			Color			color;
	private			TableMetadata	item			= null;
	private			int				kind			= 1;

	static
	{
		icon.setPreferredSize(new Dimension(16,16));
		iconPanel.setLayout(new BorderLayout());
		iconPanel.add(icon,BorderLayout.WEST);
		iconPanel.add(nameLabel,BorderLayout.CENTER);
		panel.setLayout(new GridLayout(1,2));
		panel.add(iconPanel);
		panel.add(schemaLabel);
		nameLabel.setOpaque(true);
		schemaLabel.setOpaque(true);
	}

	public ObjectCompletionItem(TableMetadata item, int kind, Color color)
	{
		super(item.name);
		this.color	= color;
		this.item	= item;
		this.kind	= kind;
	}

	/**
	 * Inserts only the first backLen characters of the item text, using the same period rule as
	 * substituteText.
	 */
	public final boolean substituteCommonText(JTextComponent comp, int offset, int len, int backLen)
	{
		BaseDocument doc = (BaseDocument)comp.getDocument();
		try
		{
			// The atomic lock makes the remove and the insert one document edit. The finally block
			// releases it even when a location is invalid, and a BadLocationException becomes a
			// false return.
			doc.atomicLock();
			try
			{
				String	original;
				int		period;

				original = doc.getText(offset,len);

				if	((period = original.indexOf('.')) == -1)
				{
					doc.remove(offset,len);
					doc.insertString(offset,text.substring(0, backLen), null);
				}
				else
				{
					doc.remove(offset+period+1,len-period-1);
					doc.insertString(offset+period+1,text.substring(0,backLen),null);
				}
			}
			finally
			{
				doc.atomicUnlock();
			}

			return true;
		}
		catch (BadLocationException ex) {}

		return false;
	}

	public final boolean substituteText(JTextComponent comp, int offset, int len, boolean shiftWarning)
	{
		BaseDocument doc = (BaseDocument)comp.getDocument();
		try
		{
			doc.atomicLock();
			try
			{
				String	original;
				int		period;

				original = doc.getText(offset,len);

				// Without a period, the whole typed span is replaced. With one, only the part
				// after it is replaced: typed dbo.cu at offset 10 has its period at 3, so 2
				// characters from offset 14 are removed and the text is inserted there.
				if	((period = original.indexOf('.')) == -1)
				{
					doc.remove(offset,len);
					doc.insertString(offset, text, null);
				}
				else
				{
					doc.remove(offset+period+1,len-period-1);
					doc.insertString(offset+period+1,text,null);
				}
			}
			finally
			{
				doc.atomicUnlock();
			}

			return true;
		}
		catch (BadLocationException ex) {}

		return false;
	}

	public final Component getPaintComponent(JList list, boolean isSelected, boolean hasFocus)
	{
		nameLabel.setText("  " + item.name);
		// A null schema shows as [<DEFAULT>].
		schemaLabel.setText((item.schema==null)?" [<DEFAULT>]":(" [" + item.schema + ']'));

		// kind 1, kind 2 and any other value each select a different icon.
		if		(kind == 1)
			icon.image	= IconLoader.getIcon("EDITOR_TABLES").getImage();
		else if	(kind == 2)
			icon.image	= IconLoader.getIcon("EDITOR_VIEWS").getImage();
		else
			icon.image	= IconLoader.getIcon("EDITOR_SYNONYMS").getImage();

		if (isSelected)
		{
			nameLabel.setBackground(list.getSelectionBackground());
			nameLabel.setForeground(list.getSelectionForeground());
			schemaLabel.setBackground(list.getSelectionBackground());
			schemaLabel.setForeground(list.getSelectionForeground());
		}
		else
		{
			icon.setBackground(list.getBackground());
			iconPanel.setBackground(list.getBackground());
			nameLabel.setBackground(list.getBackground());
			nameLabel.setForeground(color);
			schemaLabel.setBackground(list.getBackground());
			schemaLabel.setForeground(Color.black);
		}

		return panel;
	}
}
