/*
 * Maps key presses to named commands and forwards them to one SessionAwareListener. keyPressed
 * sorts the modifier state into mutually exclusive branches tested in order, picks a command
 * string for the key, and calls commandTarget.actionPerformed with a new ActionEvent whose source
 * is this listener and whose id is 0. The key event is consumed only when a command was chosen.
 * The platform modifier is Ctrl or Meta, as reported by LookAndFeelSetup.getShortcutKeyMask.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public final class ShortcutKeyListener implements KeyListener
{
	public SessionAwareListener commandTarget;
	
	public ShortcutKeyListener(SessionAwareListener commandTarget)
	{
		this.commandTarget = commandTarget;
	}

	public final void keyPressed(KeyEvent event)
	{
		int kc = event.getKeyCode();

		// l stays null unless a case matches, so unmapped keys are neither dispatched nor consumed
		// and other listeners still receive them.
		SessionAwareListener l = null;
		ActionEvent e = null;

		// platform modifier + alt without shift is not handled here
		if(isPlatformModifierDown(event) && event.isAltDown() && event.isShiftDown() == false)
		{
		}
		else if(isPlatformModifierDown(event) && event.isShiftDown())
		{
			// Reached with the platform modifier and Shift, with or without Alt, because the
			// branch above only takes Alt without Shift; for example, Ctrl+Shift+C sends COMMIT on
			// a Ctrl platform.
			switch(kc)
			{
				case KeyEvent.VK_A:
				{
					l = commandTarget;
					e = new ActionEvent(this, 0, "AUTOCOMMIT");
					break;
				}
				case KeyEvent.VK_C:
				{
					l = commandTarget;
					e = new ActionEvent(this, 0, "COMMIT");
					break;
				}
				case KeyEvent.VK_R:
				{
					l = commandTarget;
					e = new ActionEvent(this, 0, "ROLLBACK");
					break;
				}
				// The same key with the platform modifier alone sends TOUPPER instead.
				case KeyEvent.VK_U:
				{
					l = commandTarget;
					e = new ActionEvent(this, 0, "AUTOCOMPLETE");
					break;
				}
				case KeyEvent.VK_E:
				{
					l = commandTarget;
					e = new ActionEvent(this, 0, "REFRESHAUTOSCHEMA");
					break;
				}
				case KeyEvent.VK_H:
				{
					l = commandTarget;
					e = new ActionEvent(this, 0, "HISTORY");
					break;
				}
			}
		}
		else if(isPlatformModifierDown(event))
		{
			// Reached only with the platform modifier and neither Shift nor Alt, since the earlier
			// branches took both of those combinations.
			switch(kc)
			{
				case KeyEvent.VK_E:
				{
					l = commandTarget;
					e = new ActionEvent(this, 0, "EXECUTE");
					break;
				}
				case KeyEvent.VK_PAUSE:
				{
					l = commandTarget;
					e = new ActionEvent(this, 0, "CANCEL");
					break;
				}
				case KeyEvent.VK_BACK_SPACE:
				{
					l = commandTarget;
					e = new ActionEvent(this, 0, "MENU_AUTOMATE_DELETEWORD");
					break;
				}
				case KeyEvent.VK_BACK_SLASH:
				{
					l = commandTarget;
					e = new ActionEvent(this, 0, "MENU_AUTOMATE_UNCOMMENTCMT");
					break;
				}
				case KeyEvent.VK_D:
				{
					l = commandTarget;
					e = new ActionEvent(this, 0, "DESCRIBE");
					break;
				}
				case KeyEvent.VK_L:
				{
					l = commandTarget;
					e = new ActionEvent(this, 0, "TOLOWER");
					break;
				}
				case KeyEvent.VK_U:
				{
					l = commandTarget;
					e = new ActionEvent(this, 0, "TOUPPER");
					break;
				}
			}
		}
		else if(isPlatformModifierDown(event) == false && event.isShiftDown() == false && event.isAltDown())
		{
			// Alt alone: Alt+X is another route to EXECUTE, alongside the platform modifier with E
			// and a bare F5.
			switch(kc)
			{
				case KeyEvent.VK_X:
				{
					l = commandTarget;
					e = new ActionEvent(this, 0, "EXECUTE");
					break;
				}
				// F12 sends SHOW_CLIENT_STATS with Alt but COMPLETE when pressed with no modifier.
				case KeyEvent.VK_F12:
				{
					l = commandTarget;
					e = new ActionEvent(this, 0, "SHOW_CLIENT_STATS");
					break;
				}
			}
		}
		// shift-alt-r
		else if(isPlatformModifierDown(event) == false && event.isShiftDown() && event.isAltDown())
		{
			// Only R is mapped for Shift+Alt; any other key falls through with l left null.
			switch(event.getKeyCode())
			{
				case KeyEvent.VK_R:
				{
					l = commandTarget;
					e = new ActionEvent(this, 0, "WINDOW_SHOW_QUERYSTATS");
					break;
				}
			}
		}
		else if(isPlatformModifierDown(event) || event.isShiftDown() || event.isAltDown())
		{
		}
		else // no modifier key
		{
			// Shift alone and other unlisted combinations land in the empty branch above, so F5
			// and F12 act here only with no tracked modifier held.
			switch(kc)
			{
				case KeyEvent.VK_F5:
				{
					l = commandTarget;
					e = new ActionEvent(this, 0, "EXECUTE");
					break;
				}
				case KeyEvent.VK_F12:
				{
					l = commandTarget;
					e = new ActionEvent(this, 0, "COMPLETE");
					break;
				}
			}
		}

		// The event is consumed after dispatch so the key does not also reach the focused
		// component.
		if(l != null)
		{
			l.actionPerformed(e);
			event.consume();
		}
	}

	/**
	 * Only keyPressed dispatches; release and typed events are ignored.
	 */
	public final void keyReleased(KeyEvent event){}
	
	public final void keyTyped(KeyEvent event){}

	/**
	 * Returns false when the mask is neither CTRL_MASK nor META_MASK, which turns off every
	 * platform-modifier shortcut while the Alt and unmodified ones still work.
	 */
	private static boolean isPlatformModifierDown(KeyEvent e)
	{
		switch(LookAndFeelSetup.getShortcutKeyMask())
		{
			case InputEvent.CTRL_MASK:
			{
				return e.isControlDown();
			}
			case InputEvent.META_MASK:
			{
				return e.isMetaDown();
			}
		}

		return false;
	}

}
