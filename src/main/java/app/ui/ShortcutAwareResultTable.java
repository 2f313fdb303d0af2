/*
 * A result table that returns false from processKeyBinding for a fixed set of key combinations, so
 * the table's own bindings don't consume them; every other key goes to ResultTable.
 */
package app.ui;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

public final class ShortcutAwareResultTable extends ResultTable {
	public ShortcutAwareResultTable(final boolean allowLongText) {
		super(allowLongText);
	}

	/**
	 * Reads the platform shortcut mask. Any mask other than Control or Meta returns false, which
	 * disables every primary-modifier group below.
	 */
	private static boolean isPrimaryModifierDown(KeyEvent event) {
		int mask = LookAndFeelSetup.getShortcutKeyMask();
		if (mask == InputEvent.CTRL_MASK) {
			return event.isControlDown();
		}
		if (mask == InputEvent.META_MASK) {
			return event.isMetaDown();
		}
		return false;
	}

	// Keys reserved for application shortcuts are left unhandled by the table.
	@Override
	public boolean processKeyBinding(final KeyStroke ks, final KeyEvent e, final int condition, final boolean pressed) {
		final int code = e.getKeyCode();
		// The branches are first-match. Once a branch's modifiers match, an unlisted key falls
		// through to the table rather than trying later branches. For example, when the primary
		// modifier is Control, Ctrl+Q enters this branch and reaches the table.
		if (isPrimaryModifierDown(e) && !e.isAltDown() && !e.isShiftDown()) {
			if (code == KeyEvent.VK_R) {
				return false;
			}
			if (code == KeyEvent.VK_E) {
				return false;
			}
			if (code == KeyEvent.VK_T) {
				return false;
			}
			if (code == KeyEvent.VK_S) {
				return false;
			}
		} else if (isPrimaryModifierDown(e) && e.isAltDown() && !e.isShiftDown()) {
			if (code == KeyEvent.VK_E) {
				return false;
			}
		} else if (isPrimaryModifierDown(e) && !e.isAltDown() && e.isShiftDown()) {
			if (code == KeyEvent.VK_S) {
				return false;
			}
		} else if (e.isControlDown() && !e.isAltDown() && !e.isShiftDown()) {
			// Reached only when the primary-modifier branches did not match, such as Control
			// pressed while Meta is the primary modifier.
			if (code == KeyEvent.VK_Q && DateFormats.isMac()) {
				return false;
			}
		} else if (!e.isControlDown() && !e.isAltDown() && !e.isShiftDown()) {
			// Meta is not checked here, so Meta+Insert without Control, Alt or Shift is also left
			// unhandled.
			if (code == KeyEvent.VK_INSERT) {
				return false;
			}
			if (code == KeyEvent.VK_DELETE) {
				return false;
			}
		} else if (!e.isControlDown() && e.isAltDown() && !e.isShiftDown()) {
			if (code == KeyEvent.VK_W) {
				return false;
			}
			if (code == KeyEvent.VK_C) {
				return false;
			}
			if (code == KeyEvent.VK_T) {
				return false;
			}
			if (code == KeyEvent.VK_R) {
				return false;
			}
			if (code == KeyEvent.VK_F4 && !DateFormats.isMac()) {
				return false;
			}
		}
		// Every combination not listed above gets normal table handling.
		return super.processKeyBinding(ks, e, condition, pressed);
	}
}
