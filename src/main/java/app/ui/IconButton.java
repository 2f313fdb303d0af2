package app.ui;

import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * An enhanced JButton that takes most of its settings as constructor parameters and builds the
 * icon buttons for the UI.
 * 
 */
public final class IconButton extends JButton {

    /**
     * Construct the button
     * 
     * @param icon the icon to use
     * @param action the action to perform
     * @param listener the listener registering for the action event
     * @param tip the tool tip text
     */
    public IconButton(Icon icon, String action, ActionListener listener, String tip) {
        // Set the icon
        setIcon(icon);

        // Set the action
        setActionCommand(action);

        // Add the action listener
        addActionListener(listener);

        // Set the tooltip text
        setToolTipText(tip);
    }

    /**
     * Construct the button
     * 
     * @param icon the icon to use
     * @param action the action to perform
     * @param listener the listener registering for the action event
     * @param tip the tool tip text
     * @param mnemonic an integer constant related to the KeyEvent corresponding to a key
     */
    public IconButton(Icon icon, String action, ActionListener listener, String tip, int mnemonic) {
        // Set the icon
        setIcon(icon);

        // Set the action
        setActionCommand(action);

        // Add the action listener
        addActionListener(listener);

        // Set the tooltip text
        setToolTipText(tip);

        // Set the mnemonic
        setMnemonic(mnemonic);
    }
}
