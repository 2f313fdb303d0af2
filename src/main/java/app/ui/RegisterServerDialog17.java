package app.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Listener for the authentication combo that enables, clears or prefills the user and password
 * fields.
 */
public final class RegisterServerDialog17 implements ItemListener
{
    public final RegisterServerDialog this$0;

    public RegisterServerDialog17(RegisterServerDialog pdpdialog)
    {
        super();
        this$0 = pdpdialog;
    }

    public final void itemStateChanged(ItemEvent itemevent)
    {
        // 1 is ItemEvent.SELECTED, so the deselect event for the previous item is ignored.
        if (itemevent.getStateChange() == 1)
        {
            String obj = (String) RegisterServerDialog.getAuthCombo(this$0).getSelectedItem();
            // These labels must match the combo's items exactly, or every choice falls to the last
            // branch.
            if (obj != null && obj.equals("Windows Single Sign-On"))
            {
                // Single sign-on clears and disables both fields.
                RegisterServerDialog.getUserField(this$0).setText("");
                RegisterServerDialog.getPasswordField(this$0).setText("");
                RegisterServerDialog.getUserField(this$0).setEnabled(false);
                RegisterServerDialog.getPasswordField(this$0).setEnabled(false);

            }
            else
            if (obj != null && obj.equals("Windows Authentication"))
            {
                // An empty user gets the OS login name. A name without a backslash gets a
                // placeholder domain prefix, so "sa" becomes "<DOMAIN>\sa", while "dom\sa" stays
                // as typed.
                String s = RegisterServerDialog.getUserField(this$0).getText().trim();
                if (s.length() == 0)
                {
                    String s1 = System.getProperty("user.name");
                    RegisterServerDialog.getUserField(this$0).setText((new StringBuilder()).append("<DOMAIN>\\").append(s1).toString());
                }
                else
                if (s.indexOf('\\') == -1) {
                    RegisterServerDialog.getUserField(this$0).setText((new StringBuilder()).append("<DOMAIN>\\").append(s).toString());
                }
                RegisterServerDialog.getUserField(this$0).setEnabled(true);
                RegisterServerDialog.getPasswordField(this$0).setEnabled(true);
            }
            else
            {
                // Any other mode re-enables both fields and keeps their text.
                RegisterServerDialog.getUserField(this$0).setEnabled(true);
                RegisterServerDialog.getPasswordField(this$0).setEnabled(true);
            }
        }
    }
}
