package app.ui;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Places components in one row, or stacks them in one column. In a row, components given a size
 * keep it and the others share the rest of the width; a stack packs its rows at the top, each
 * as wide as the panel.
 */
public final class ComponentPanel extends JPanel
{
	/** A row with 5 pixels between the components. */
	public ComponentPanel(JComponent[] components)
	{
		this(components, null, 5, 0);
	}

	public ComponentPanel(JComponent[] components, int hGap, int vGap)
	{
		this(components, null, hGap, vGap);
	}

	/** A row whose first components take the sizes given, in order. */
	public ComponentPanel(JComponent[] components, Dimension[] sizes)
	{
		this(components, sizes, 5, 0);
	}

	/** A stack when vertical is true, otherwise a row. */
	public ComponentPanel(boolean vertical, JComponent[] components)
	{
		super(new GridBagLayout());
		if (!vertical)
		{
			layoutRow(components, null, 5, 0);
			return;
		}
		GridBagConstraints gbc = new GridBagConstraints();
		for (int i = 0; i < components.length; i++)
		{
			gbc.gridx = 0;
			gbc.gridy = i;
			gbc.weightx = 1;
			gbc.weighty = 0;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.insets = new Insets(0, 0, (i < components.length - 1) ? 5 : 0, 0);
			add(components[i], gbc);
		}
		// The filler takes the leftover height, so the rows stay at the top.
		gbc.gridy = components.length;
		gbc.weighty = 1;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = new Insets(0, 0, 0, 0);
		add(new JPanel(), gbc);
	}

	private ComponentPanel(JComponent[] components, Dimension[] sizes, int hGap, int vGap)
	{
		super(new GridBagLayout());
		layoutRow(components, sizes, hGap, vGap);
	}

	private void layoutRow(JComponent[] components, Dimension[] sizes, int hGap, int vGap)
	{
		GridBagConstraints gbc = new GridBagConstraints();
		boolean anyStretch = false;
		for (int i = 0; i < components.length; i++)
		{
			JComponent component = components[i];
			gbc.gridx = i;
			gbc.gridy = 0;
			gbc.weighty = 0;
			gbc.anchor = GridBagConstraints.WEST;
			gbc.insets = new Insets(vGap, 0, vGap, (i < components.length - 1) ? hGap : 0);
			if (sizes != null && i < sizes.length && sizes[i] != null)
			{
				component.setPreferredSize(sizes[i]);
				component.setMinimumSize(sizes[i]);
				gbc.weightx = 0;
				gbc.fill = GridBagConstraints.NONE;
			}
			else
			{
				gbc.weightx = 1;
				gbc.fill = GridBagConstraints.HORIZONTAL;
				anyStretch = true;
			}
			add(component, gbc);
		}
		// With every component at a fixed size, a filler keeps them at the left.
		if (!anyStretch)
		{
			gbc.gridx = components.length;
			gbc.weightx = 1;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.insets = new Insets(0, 0, 0, 0);
			add(new JPanel(), gbc);
		}
	}
}
