package app.ui;

import java.awt.BorderLayout;
import java.awt.LayoutManager;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

/**
 * A framed section headed by a check box. Listeners added with addToggleListener hear every
 * change of the check box.
 */
public final class CheckBoxSection extends JPanel
{
	private final JCheckBox checkBox;
	private final JPanel content = new JPanel();

	public CheckBoxSection(String title)
	{
		super(new BorderLayout());
		checkBox = new JCheckBox(title);
		content.setBorder(new EmptyBorder(5, 20, 5, 5));
		setBorder(new CompoundBorder(new EmptyBorder(5, 0, 5, 0), new EtchedBorder(EtchedBorder.LOWERED)));
		add(checkBox, BorderLayout.NORTH);
		add(content, BorderLayout.CENTER);
	}

	public final void setContentLayout(LayoutManager layout)
	{
		content.setLayout(layout);
	}

	/** Replaces what the section shows below its check box. */
	public final void setContent(JComponent component)
	{
		content.removeAll();
		content.add(component);
		content.revalidate();
	}

	/** Enables or disables the section's check box. */
	public final void setSectionEnabled(boolean enabled)
	{
		checkBox.setEnabled(enabled);
	}

	public final void addToggleListener(ItemListener listener)
	{
		checkBox.addItemListener(listener);
	}
}
