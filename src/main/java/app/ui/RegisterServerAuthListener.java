/*
 * Listens to the authentication combo of the register-server dialog and adjusts the user and
 * password fields to the chosen mode. Single sign-on clears and disables both fields, Windows
 * authentication enables them and prefixes the user name with a domain placeholder, and any other
 * mode simply enables them.
 */
package app.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public final class RegisterServerAuthListener implements ItemListener
{
    /**
     * The dialog whose combo and fields are read and changed through its static accessors.
     */
    public final RegisterServerDialog dialog;

    public RegisterServerAuthListener(RegisterServerDialog dialog)
    {
        super();
        this.dialog = dialog;
    }

    public final void itemStateChanged(ItemEvent itemevent)
    {
        // The deselect event for the previous item is ignored.
        if (itemevent.getStateChange() == ItemEvent.SELECTED)
        {
            String authMode = (String) RegisterServerDialog.getAuthCombo(dialog).getSelectedItem();
            // A null selection falls through to the last branch, which enables both fields.
            if (authMode != null && authMode.equals("Windows Single Sign-On"))
            {
                // The fields are emptied before being disabled, so no earlier credentials stay in
                // them.
                RegisterServerDialog.getUserField(dialog).setText("");
                RegisterServerDialog.getPasswordField(dialog).setText("");
                RegisterServerDialog.getUserField(dialog).setEnabled(false);
                RegisterServerDialog.getPasswordField(dialog).setEnabled(false);

            }
            else
            if (authMode != null && authMode.equals("Windows Authentication"))
            {
                // Trimmed, so a user name of only spaces counts as empty.
                String userName = RegisterServerDialog.getUserField(dialog).getText().trim();
                if (userName.length() == 0)
                {
                    String osUser = System.getProperty("user.name");
                    RegisterServerDialog.getUserField(dialog).setText((new StringBuilder()).append("<DOMAIN>\\").append(osUser).toString());
                }
                else
                if (userName.indexOf('\\') == -1) {
                    RegisterServerDialog.getUserField(dialog).setText((new StringBuilder()).append("<DOMAIN>\\").append(userName).toString());
                }
                RegisterServerDialog.getUserField(dialog).setEnabled(true);
                RegisterServerDialog.getPasswordField(dialog).setEnabled(true);
            }
            else
            {
                RegisterServerDialog.getUserField(dialog).setEnabled(true);
                RegisterServerDialog.getPasswordField(dialog).setEnabled(true);
            }
        }
    }
}
