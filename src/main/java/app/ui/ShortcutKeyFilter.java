package app.ui;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

public final class ShortcutKeyFilter extends ResultTable {
	public ShortcutKeyFilter(final boolean allowLongText) {
		super(allowLongText);
	}

	/**
	 * True only when the shortcut mask is exactly Ctrl or Meta and that key is held; any other
	 * mask gives false.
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
		// Returning false leaves these keys unconsumed by the table. Branches are tried in order,
		// so with a Ctrl mask a Ctrl-only press is decided here and the later Ctrl branch is never
		// reached.
		if (isPrimaryModifierDown(e) && !e.isAltDown() && !e.isShiftDown()) {
			if (code == 82) {
				return false;
			}
			if (code == 69) {
				return false;
			}
			if (code == 84) {
				return false;
			}
			if (code == 83) {
				return false;
			}
		} else if (isPrimaryModifierDown(e) && e.isAltDown() && !e.isShiftDown()) {
			if (code == 69) {
				return false;
			}
		} else if (isPrimaryModifierDown(e) && !e.isAltDown() && e.isShiftDown()) {
			if (code == 83) {
				return false;
			}
		} else if (e.isControlDown() && !e.isAltDown() && !e.isShiftDown()) {
			if (code == 81 && DateFormats2.isMac()) {
				return false;
			}
		} else if (!e.isControlDown() && !e.isAltDown() && !e.isShiftDown()) {
			if (code == 155) {
				return false;
			}
			if (code == 127) {
				return false;
			}
		} else if (!e.isControlDown() && e.isAltDown() && !e.isShiftDown()) {
			if (code == 87) {
				return false;
			}
			if (code == 67) {
				return false;
			}
			if (code == 84) {
				return false;
			}
			if (code == 82) {
				return false;
			}
			if (code == 115 && !DateFormats2.isMac()) {
				return false;
			}
		}
		return super.processKeyBinding(ks, e, condition, pressed);
	}
}
