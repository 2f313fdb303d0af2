package app.ui;

import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Panel that displays list of buttons at bottom of dialog.
 */
public final class ButtonPanel extends JPanel {

	/** Align buttons to the left side of the panel */
	public static int ALIGN_LEFT = 0;

	/** Align buttons to the center of the panel */
	public static int ALIGN_CENTER = 1;

	/** Align buttons to the right side of the panel */
	public static int ALIGN_RIGHT = 2;

	/**
	 * Mac specific presentation centers the buttons, otherwise they are
	 * right justified.
	 */
	public ButtonPanel(JButton[] buttons) {
		// On a Mac the buttons are centred; elsewhere they are right-aligned.
		if (DateFormats.isMac())
			setLayout(new FlowLayout(FlowLayout.CENTER));
		else
			setLayout(new FlowLayout(FlowLayout.RIGHT));

		// Buttons are added in array order, so the first appears leftmost.
		for (int ii = 0; ii < buttons.length; ii += 1)
			this.add(buttons[ii]);
	}


	public ButtonPanel(JButton[] buttons, int mode) {
		// A mode other than the three ALIGN values leaves the panel's default layout in place.
		if (mode == ButtonPanel.ALIGN_LEFT)
			this.setLayout(new FlowLayout(FlowLayout.LEFT));
		else if (mode == ButtonPanel.ALIGN_CENTER)
			this.setLayout(new FlowLayout(FlowLayout.CENTER));
		else if (mode == ButtonPanel.ALIGN_RIGHT)
			this.setLayout(new FlowLayout(FlowLayout.RIGHT));

		for (int ii = 0; ii < buttons.length; ii += 1)
			this.add(buttons[ii]);
	}

}
