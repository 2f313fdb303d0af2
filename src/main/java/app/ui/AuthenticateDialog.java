/*
 * Prompts for a login name, a password and, when asked for, a connect-as role, then records
 * whether the user confirmed. The constructor stores the connect-as value before building
 * anything, because buildComponents and the custom layout both read hasConnectAs to decide whether
 * the role row exists. Ok, Cancel, Enter and Escape all end in confirm or cancel. Those two set
 * the public accepted flag and hide the dialog. Callers read accepted first and then the getters.
 */
package app.ui;

import java.awt.Container;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

public final class AuthenticateDialog extends ResizableDialog implements ActionListener
{
    /**
     * Written only by confirm (true) and cancel (false); callers test it after the dialog is
     * hidden to tell Ok from Cancel.
     */
    public boolean accepted = false;
    private JLabel iconLabel = null;
    private JButton okButton, cancelButton;
    private JLabel loginLabel, passwordLabel, connectAsLabel;
    private JTextField loginField;
    private JPasswordField passwordField;
    private AutoCompleteComboBox connectAsBox;
    /**
     * True when a non-null connect-as string was passed in; it gates both adding the role controls
     * and placing them, so the two stay in step.
     */
    private boolean hasConnectAs;
    
    /**
     * One list shared by every dialog, filled once by the static block and handed to each role
     * combo box.
     */
    private static ArrayList connectAsOptions = new ArrayList();
    static{
        connectAsOptions.add("Normal");
        connectAsOptions.add("SYSOPER");
        connectAsOptions.add("SYSDBA");
    }
    private Action escAction, enterAction;
    /**
     * Initial role, used only to preselect the matching combo box entry.
     */
    private String connectAs;


    /**
     * password true disables the login field so only the password is typed; false selects the
     * prefilled login text so typing replaces it; a null connectAs leaves out the role row
     * entirely.
     */
    public AuthenticateDialog(Frame owner, String loginName, boolean password, String connectAs)
    {
        super(owner, "Authenticate", 375, 180);
        //We need to record if we are using connectAs prior to calling buildComponents.
        this.connectAs = connectAs;
        hasConnectAs = connectAs == null? false: true;
        buildComponents();
        // The login field exists only after buildComponents, so the prefill has to follow that
        // call.
        loginField.setText(loginName);
        if (password)
        {
            loginField.setEnabled(false);
        }
        else
        {
            loginField.selectAll();
        }
    }

    /**
     * Ok and Cancel report to this dialog through the action commands that actionPerformed
     * matches. The role label and box are added, and the box preselected by text, only when
     * hasConnectAs is set.
     */
    private void buildComponents()
    {
        ImageIcon icon = IconLoader.getIcon("MAIN_AUTHENTICATE");
        iconLabel = new JLabel(icon);
        loginLabel = new JLabel("Login Name:");
        passwordLabel = new JLabel("Password:");
        connectAsLabel = new JLabel("Connect As:");
        loginField = new JTextField();
        passwordField = new JPasswordField();
        connectAsBox = new AutoCompleteComboBox(connectAsOptions);
        okButton = new JButton("Ok");
        cancelButton = new JButton("Cancel");
        okButton.setActionCommand("Ok");
        cancelButton.setActionCommand("Cancel");
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        getContentPane().add(iconLabel);
        getContentPane().add(loginLabel);
        getContentPane().add(passwordLabel);
        getContentPane().add(loginField);
        getContentPane().add(passwordField);
        if(hasConnectAs){
            getContentPane().add(connectAsLabel);
            getContentPane().add(connectAsBox);
            connectAsBox.selectByText(connectAs);
        }
        getContentPane().add(okButton);
        getContentPane().add(cancelButton);
        // Every control is placed with getAdjacentRect, either from a fixed inset or from the
        // rectangle placed just before it. Each field therefore follows its own label, and Ok
        // follows Cancel.
        getContentPane().setLayout(new AdjacentLayout()
        {
            @Override
            public final void layoutContainer(Container container)
            {
                int width = container.getSize().width;
                int height = container.getSize().height;
                int x;
                Rectangle okSize;
                Rectangle aLabel = null, aField = null, aVoid = null, aButton = null;
                int hspace = 12, vspacing = 12;
                
                // Taller buttons on Mac
                if (DateFormats.isMac()) {
                    okSize = new Rectangle(0, 0, 100, 27);
                    x = ((width / 2) + ((int) okSize.getWidth()) + hspace) + 2;
                } else {
                    okSize = new Rectangle(0, 0, 100, 23);
                    x = width;
                }

                Rectangle margin = new Rectangle(20, 20, 0, 0);
                Rectangle textInset = new Rectangle(100, 20, 0, 0);
                Rectangle fieldInset = new Rectangle(100, 20, 0, 0);
                Rectangle okInset = new Rectangle(x, height - 30, 0, 0);
                Rectangle imageSize = new Rectangle(0, 0, 47, 59);
                Rectangle textSize = new Rectangle(0, 0, 167, 23);
                Rectangle void1Size = new Rectangle(0, 0, 75, 23);

                aLabel = getAdjacentRect(margin, imageSize, 1, 0);
                iconLabel.setBounds(aLabel);

                aVoid = getAdjacentRect(textInset, void1Size, 1, vspacing);
                loginLabel.setBounds(aVoid);

                aField = getAdjacentRect(aVoid, textSize, 2, vspacing);
                loginField.setBounds(aField);

                // Later rows reuse textInset with the spacing raised by 25 per row, so the three
                // rows sit at offsets 12, 37 and 62 from the same inset.
                aVoid = getAdjacentRect(textInset, void1Size, 1, vspacing + 25);
                passwordLabel.setBounds(aVoid);

                aField = getAdjacentRect(aVoid, textSize, 2, vspacing);
                passwordField.setBounds(aField);

                if(hasConnectAs){
                    aVoid = getAdjacentRect(textInset, void1Size, 1, vspacing + 50);
                    connectAsLabel.setBounds(aVoid);
                    
                    aField = getAdjacentRect(aVoid, textSize, 2, vspacing);
                    connectAsBox.setBounds(aField);
                }
                    
                // Cancel is placed from okInset, 30 pixels above the bottom. Ok is then placed
                // from Cancel's rectangle with a gap of 6, so the pair moves together when the
                // dialog is resized.
                aButton = getAdjacentRect(okInset, okSize, 3, 12);
                cancelButton.setBounds(aButton);

                aButton = getAdjacentRect(aButton, okSize, 3, 6);
                okButton.setBounds(aButton);
            }
        });
    }

    public String getLoginName()
    {
        return loginField.getText();
    }

    public String getPassword()
    {
        // The password field returns a char array, which is turned into a String here.
        return new String(passwordField.getPassword());
    }

    public String getConnectAs()
    {
        // Returns the combo box selection even when the role row was never shown.
        return (String)connectAsBox.getSelectedItem();
    }

    private void cancel()
    {
        accepted = false;
        // The dialog is hidden rather than disposed, so the getters can still read the fields
        // afterwards.
        hide();
    }

    private void confirm()
    {
        accepted = true;
        hide();
    }

    public void actionPerformed(ActionEvent e)
    {
        // The commands match those set in buildComponents; any other command is ignored.
        if (e.getActionCommand().equals("Ok"))
        {
            confirm();
        }
        else if (e.getActionCommand().equals("Cancel"))
        {
            cancel();
        }
    }

    /**
     * Escape and Enter are bound at WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so they work whichever
     * field has focus. The input map names must equal the action map keys for the bindings to
     * fire.
     */
    @Override
    public final JRootPane createRootPane()
    {
        escAction = new AbstractAction("ESC_CANCEL")
        {
            public void actionPerformed(ActionEvent e)
            {
                cancel();
            }
        };

        enterAction = new AbstractAction("ENTER_OK")
        {
            public void actionPerformed(ActionEvent e)
            {
                confirm();
            }
        };

        JRootPane rp = new JRootPane();
        rp.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "ESC_CANCEL");
        rp.getActionMap().put("ESC_CANCEL", escAction);
        rp.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "ENTER_OK");
        rp.getActionMap().put("ENTER_OK", enterAction);

        return rp;
    }
}
