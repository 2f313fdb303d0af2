package app.ui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;

import org.netbeans.editor.ext.CompletionQuery;

/**
 * Completion entry for a data type or a function name. The inherited substitution inserts the name
 * as it is. One static label paints every item, so getPaintComponent sets all shown state on each
 * call.
 */
public final class DataTypeCompletionItem extends CompletionQuery.AbstractResultItem
{
	public static JLabel nameLabel = new JLabel();
	public Color color;

	static
	{
		nameLabel.setOpaque(true);
	}

	public DataTypeCompletionItem(String name, int weight, Color color)
	{
		super(name);
		this.color = color;
	}

	public final Component getPaintComponent(JList list, boolean isSelected, boolean cellHasFocus)
	{
		// The leading spaces match the indent of the other completion entries.
		nameLabel.setText("  " + text);
		if (isSelected)
		{
			nameLabel.setBackground(list.getSelectionBackground());
			nameLabel.setForeground(list.getSelectionForeground());
		}
		else
		{
			nameLabel.setBackground(list.getBackground());
			nameLabel.setForeground(color);
		}
		return nameLabel;
	}
}
