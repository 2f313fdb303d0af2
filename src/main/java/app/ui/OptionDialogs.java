/*
 * Wraps JOptionPane dialogs so that standard button labels get keyboard mnemonics. Each public
 * method builds an option pane and creates its dialog, then walks every nested component to assign
 * mnemonics by exact button text. It then shows the dialog modally, disposes it and reads the
 * pane's value. Results become option indexes, with -1 for an unusable value, or null text when no
 * input was committed.
 */
package app.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

public final class OptionDialogs {
	/**
	 * Parallel to stdOptionsMnem: label k gets mnemonic k, so both arrays must keep the same
	 * length and order. Several labels share a key, for example "Ok", "OK" and "Open" all use O.
	 */
	private static final String[] stdOptionsText;
	private static final int[] stdOptionsMnem;

	static {
		stdOptionsText = new String[] { "Yes", "No", "Ok", "Cancel", "Save", "Save As...", "Discard", "Discard All",
				"OK", "Open", "Commit", "Rollback", "Ignore" };
		stdOptionsMnem = new int[] { KeyEvent.VK_Y, KeyEvent.VK_N, KeyEvent.VK_O, KeyEvent.VK_C, KeyEvent.VK_S, KeyEvent.VK_A, KeyEvent.VK_D, KeyEvent.VK_R, KeyEvent.VK_O, KeyEvent.VK_O, KeyEvent.VK_C, KeyEvent.VK_R, KeyEvent.VK_I };
	}

	public static int showOptionDialog(Component parent, String message, String title, int optionType,
			int messageType) {
		JOptionPane optionPane;
		JDialog dialog;
		applyMnemonics(dialog = (optionPane = new JOptionPane(message, messageType, optionType))
				.createDialog(parent, title), stdOptionsText, stdOptionsMnem);
		dialog.show();
		dialog.dispose();
		int result = -1;
		Object value;
		// A null value or a non-Integer value leaves the result at -1.
		if ((value = optionPane.getValue()) != null && value instanceof Integer) {
			result = (Integer) value;
		}
		return result;
	}

	public static int showOptionDialogWithIcon(Component parent, String message, String title, int optionType,
			int messageType, Icon icon, Object[] options, Object defaultButton) {
		JOptionPane optionPane;
		(optionPane = new JOptionPane(message, messageType, optionType)).setIcon(icon);
		optionPane.setOptions(options);
		optionPane.setInitialValue(defaultButton);
		JDialog dialog;
		applyMnemonics(dialog = optionPane.createDialog(parent, title), stdOptionsText, stdOptionsMnem);
		dialog.setVisible(true);
		dialog.dispose();
		int answer = -1;
		Object optionPaneAns;
		// With custom options the pane's value is the chosen option object, mapped back to its
		// position: choosing "Discard" from {"Save", "Discard", "Cancel"} returns 1. If equal
		// options repeat, the last match wins.
		if ((optionPaneAns = optionPane.getValue()) != null) {
			if (optionPaneAns instanceof Integer) {
				answer = (Integer) optionPaneAns;
			} else {
				for (int i = 0; i < options.length; ++i) {
					if (options[i].equals(optionPaneAns)) {
						answer = i;
					}
				}
			}
		}
		return answer;
	}

	public static void showMessage(Component parent, String message, String title, int messageType) {
		JOptionPane optionPane;
		JDialog dialog;
		applyMnemonics(dialog = (optionPane = new JOptionPane(message, messageType)).createDialog(parent, title),
				stdOptionsText, stdOptionsMnem);
		dialog.show();
		dialog.dispose();
	}

	public static String promptText(Component parent, String message, String title, int messageType) {
		return promptTextWithDefault(parent, message, title, messageType, (String) null);
	}

	public static String promptTextWithDefault(Component parent, String message, String title, int messageType,
			String defaultValue) {
		// Input is enabled on the pane, and its orientation is copied from the parent, or from the
		// shared root frame when parent is null.
		JOptionPane optionPane;
		JDialog dialog;
		(optionPane = new JOptionPane(message, messageType, JOptionPane.OK_CANCEL_OPTION)).setWantsInput(true);
		if (defaultValue != null) {
			optionPane.setInitialSelectionValue(defaultValue);
		}
		Component rootFrame;
		if (parent == null) {
			rootFrame = JOptionPane.getRootFrame();
		} else {
			rootFrame = parent;
		}
		optionPane.setComponentOrientation(rootFrame.getComponentOrientation());
		applyMnemonics(dialog = optionPane.createDialog(parent, title), stdOptionsText, stdOptionsMnem);
		optionPane.selectInitialValue();
		dialog.show();
		dialog.dispose();
		Object selectedValue;
		// An input value still at UNINITIALIZED_VALUE after the dialog closes means nothing was
		// committed and is reported as null; otherwise the text is returned.
		if ((selectedValue = optionPane.getInputValue()) == JOptionPane.UNINITIALIZED_VALUE) {
			return null;
		}
		return (String) selectedValue;
	}

	private static void applyMnemonics(Component containingPanel, String[] buttonText, int[] mnemonics) {
		Component[] components = collectComponents(containingPanel);
		int i;
		int j;
		for (i = 0, j = components.length; i < j; ++i) {
			if (components[i] instanceof AbstractButton) {
				AbstractButton abstractButton;
				String buttonLabel;
				// A button without text is compared as "", which matches no standard label, so its
				// mnemonic is left alone.
				if ((buttonLabel = (abstractButton = (AbstractButton) components[i]).getText()) == null) {
					buttonLabel = "";
				}
				int k;
				int m;
				// Every label is checked, not only until the first match; the labels are distinct
				// strings, so each button gets at most one mnemonic.
				for (k = 0, m = buttonText.length; k < m; ++k) {
					if (buttonLabel.equals(buttonText[k])) {
						abstractButton.setMnemonic(mnemonics[k]);
					}
				}
			}
		}
	}

	private static Component[] collectComponents(Component component) {
		Vector componentCollection = new Vector();
		collectChildComponents(component, componentCollection);
		int collectionLength;
		// Copies the collected components into an array and then empties the Vector.
		Component[] componentArray = new Component[collectionLength = componentCollection.size()];
		for (int i = 0; i < collectionLength; ++i) {
			componentArray[i] = (Component) componentCollection.elementAt(i);
		}
		componentCollection.removeAllElements();
		return componentArray;
	}

	private static void collectChildComponents(Component component, Vector componentCollection) {
		// Null input adds nothing; otherwise children are added depth-first, each before its own
		// descendants, and the starting component itself is left out.
		if (component == null) {
			return;
		}
		Component[] children;
		if (component instanceof Container) {
			children = ((Container) component).getComponents();
			for (int i = 0; i < children.length; ++i) {
				componentCollection.addElement(children[i]);
				if (children[i] instanceof Container) {
					collectChildComponents(children[i], componentCollection);
				}
			}
		}
	}
}
