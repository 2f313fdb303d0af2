package app.ui;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.Window;

import javax.swing.JDialog;

/**
 * Base dialog that opens at a given size, centred over its owner. It stays resizable; the size is
 * only cut down to the screen. Without the modal flag the dialog is modal.
 */
public class ResizableDialog extends JDialog
{
	public ResizableDialog(Frame owner, String title, int width, int height)
	{
		this(owner, title, width, height, true);
	}

	public ResizableDialog(Frame owner, String title, int width, int height, boolean modal)
	{
		super(owner, title, modal);
		reSize(owner, width, height);
	}

	public ResizableDialog(Dialog owner, String title, int width, int height)
	{
		this(owner, title, width, height, true);
	}

	public ResizableDialog(Dialog owner, String title, int width, int height, boolean modal)
	{
		super(owner, title, modal);
		reSize(owner, width, height);
	}

	/**
	 * Sets this dialog to width by height and centres it over owner.
	 */
	public final void reSize(Component owner, int width, int height)
	{
		reSize(this, owner, width, height);
	}

	/**
	 * Sets window to width by height, at most the screen size, and centres it over owner, or on
	 * the screen when owner is null or not showing.
	 */
	public static void reSize(Window window, Component owner, int width, int height)
	{
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		window.setSize(Math.min(width, screen.width), Math.min(height, screen.height));
		window.setLocationRelativeTo(owner != null && owner.isShowing() ? owner : null);
	}
}
