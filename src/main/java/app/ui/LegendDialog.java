/*
 * Builds a fixed legend window with two panels side by side. Each panel lists every privilege icon
 * with its text: the left panel shows the saved icons and the right panel shows their changed
 * forms, which are loaded by key with a _MOD suffix. Both constructors create the same 520 by 220
 * dialog and differ only in the owner type. The window keeps no state beyond its components, and
 * Close disposes it.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * Explains the privilege icons of the permission grids: revoke, grant and grant with grant option,
 * each plain and in its changed (_MOD) form.
 */
public final class LegendDialog extends ResizableDialog
{
	/**
	 * Parallel arrays: entry i of iconKeys pairs with entry i of iconTexts, so both must keep the
	 * same length and order. The grid row count is taken from iconKeys.
	 */
	private static final String[] iconKeys = { "DIALOG_REVOKE", "DIALOG_GRANT", "DIALOG_GRANTGRANT" };
	private static final String[] iconTexts = { "Revoked", "Granted", "Granted with grant option" };

	public LegendDialog(Dialog owner, boolean modal)
	{
		super(owner, "Legend", 520, 220, modal);
		buildLayout();
	}

	public LegendDialog(Frame owner, boolean modal)
	{
		super(owner, "Legend", 520, 220, modal);
		buildLayout();
	}

	private void buildLayout()
	{
		JPanel current = new JPanel(new GridLayout(iconKeys.length, 1, 0, 5));
		JPanel changed = new JPanel(new GridLayout(iconKeys.length, 1, 0, 5));
		for (int i = 0; i < iconKeys.length; i++)
		{
			current.add(new JLabel(iconTexts[i], IconLoader.getIcon(iconKeys[i]), JLabel.LEFT));
			// The changed key is the saved key with _MOD appended, e.g. DIALOG_GRANT gives
			// DIALOG_GRANT_MOD, and its text gains " (changed)".
			changed.add(new JLabel(iconTexts[i] + " (changed)", IconLoader.getIcon(iconKeys[i] + "_MOD"), JLabel.LEFT));
		}
		current.setBorder(new CompoundBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), " Saved "), new EmptyBorder(5, 10, 5, 10)));
		changed.setBorder(new CompoundBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), " Not saved yet "), new EmptyBorder(5, 10, 5, 10)));

		JPanel legend = new JPanel(new GridLayout(1, 2, 10, 0));
		legend.setBorder(new EmptyBorder(10, 10, 0, 10));
		legend.add(current);
		legend.add(changed);

		JButton closeButton = new JButton("Close");
		closeButton.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent e)
			{
				dispose();
			}
		});
		// With Close as the default button, Enter also dismisses the dialog.
		getRootPane().setDefaultButton(closeButton);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(legend, BorderLayout.CENTER);
		getContentPane().add(new ButtonPanel(new JButton[] { closeButton }), BorderLayout.SOUTH);
	}
}
