/*
 * Shows a welcome dialog with links to documentation, a mailing list and licensing, plus a choice
 * whether to send usage information. Link clicks go to one shared listener that opens the system
 * browser. View Info and Continue go through static helpers into showInfo and finish. Continue is
 * the way the dialog closes: finish sends the registration through UsageReporter when Send is
 * selected, then hides the dialog.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLEditorKit;

public final class WelcomeDialog extends ResizableDialog
{

    private JButton viewInfoButton;
    private JRadioButton sendRadio;
    private JRadioButton doNotSendRadio;
    private JButton continueButton;
    /**
     * Supplies the report text shown by View Info and sends the registration on Continue.
     */
    private UsageReporter preferences;

    public WelcomeDialog(Frame owner)
    {
        super(owner, "Welcome", 543, 405, true);
        viewInfoButton = new JButton("View Info");
        sendRadio = new JRadioButton("Send", true);
        doNotSendRadio = new JRadioButton("Do not send", false);
        continueButton = new JButton("Continue >>");
        preferences = new UsageReporter();
        buildUi();
    }

    private void buildUi()
    {
        // 0 is WindowConstants.DO_NOTHING_ON_CLOSE, so the window's close button does nothing and
        // Continue must be used.
        setDefaultCloseOperation(0);
        // The group makes Send and Do not send exclusive; Send starts selected.
        ButtonGroup buttongroup = new ButtonGroup();
        buttongroup.add(sendRadio);
        buttongroup.add(doNotSendRadio);
        viewInfoButton.addActionListener(new ActionListener() {

            public final void actionPerformed(ActionEvent actionevent)
            {
                onViewInfoClicked(WelcomeDialog.this);
            }

        }
);
        continueButton.addActionListener(new ActionListener() {

            public final void actionPerformed(ActionEvent actionevent)
            {
                onContinueClicked(WelcomeDialog.this);
            }

        }
);
        // FlowLayout(2) is right alignment, keeping the options against the row's right edge.
        JPanel optionsPanel = new JPanel(new FlowLayout(2));
        optionsPanel.add(sendRadio);
        optionsPanel.add(doNotSendRadio);
        optionsPanel.add(viewInfoButton);
        // Falls back to showing the URL when no browser could be launched
        HyperlinkListener linkListener = new HyperlinkListener() {

            public final void hyperlinkUpdate(HyperlinkEvent hyperlinkevent)
            {
                // Acts only on clicks (ACTIVATED), not on hover. When BrowserLauncher reports
                // failure, the URL is shown in a read-only field the user can copy from.
                if(hyperlinkevent.getEventType() == HyperlinkEvent.EventType.ACTIVATED && !BrowserLauncher.openUrl(hyperlinkevent.getURL().toString()))
                {
                    JPanel messagePanel = new JPanel(new FlowLayout(0));
                    messagePanel.add(new JLabel("Proceed to this URL: "));
                    JTextField urlField = new JTextField(" " + hyperlinkevent.getURL().toString());
                    urlField.setEditable(false);
                    messagePanel.add(urlField);
                    // -1 is PLAIN_MESSAGE, so the message shows no icon.
                    JOptionPane.showMessageDialog(WelcomeDialog.this, messagePanel, "Default Browser Not Found", -1);
                }
            }

        }
;
        JEditorPane docsPane = new JEditorPane();
        docsPane.setEditorKit(new HTMLEditorKit());
        // Swing delivers hyperlink events only from a non-editable JEditorPane, so every pane here
        // is made read-only; non-opaque lets the dialog background show through.
        docsPane.setEditable(false);
        docsPane.setOpaque(false);
        docsPane.addHyperlinkListener(linkListener);
        docsPane.setText("<HTML><FONT face=arial size=\"-1\"><b>Review the documentation</b><br> Take some time to read through the <A HREF=http://docs.vendor.example/docs.html>Query Workbench Documentation</A> to better understand how to use it and to understand the unique features it has to offer.</font>");
        JEditorPane mailingListPane = new JEditorPane();
        mailingListPane.setEditorKit(new HTMLEditorKit());
        mailingListPane.setEditable(false);
        mailingListPane.setOpaque(false);
        mailingListPane.addHyperlinkListener(linkListener);
        mailingListPane.setText("<HTML><FONT face=arial size=\"-1\"><b>Join our mailing list</b><br> Join the <A HREF=http://groups.yahoo.com/group/queryworkbench/>Query Workbench mailing list</A> for support, request features, report bugs and discuss future releases.</font>");
        JEditorPane licensePane = new JEditorPane();
        licensePane.setEditorKit(new HTMLEditorKit());
        licensePane.setEditable(false);
        licensePane.setOpaque(false);
        licensePane.addHyperlinkListener(linkListener);
        licensePane.setText("<HTML><FONT face=arial size=\"-1\"><b>Pay for your commercial license</b><br> Register commercial licenses today at <A HREF=http://www.vendor.example/licensing.html>Example Software</A></font>");
        JEditorPane usagePane = new JEditorPane();
        usagePane.setEditorKit(new HTMLEditorKit());
        usagePane.setEditable(false);
        usagePane.setOpaque(false);
        usagePane.addHyperlinkListener(linkListener);
        usagePane.setText("<HTML><FONT face=arial size=\"-1\"><b>Tell us how you use Query Workbench</b><br> Provide us with information on how you use Query Workbench.</font>");
        // Each item pairs the same welcome icon with its text pane.
        LabeledField docsItem = new LabeledField(new JLabel(IconLoader.getIcon("MAIN_WELCOME_ITEM")), docsPane);
        LabeledField mailingListItem = new LabeledField(new JLabel(IconLoader.getIcon("MAIN_WELCOME_ITEM")), mailingListPane);
        LabeledField licenseItem = new LabeledField(new JLabel(IconLoader.getIcon("MAIN_WELCOME_ITEM")), licensePane);
        LabeledField usageItem = new LabeledField(new JLabel(IconLoader.getIcon("MAIN_WELCOME_ITEM")), usagePane);
        JPanel usageRow = new JPanel(new BorderLayout());
        usageRow.add(usageItem, "Center");
        usageRow.add(optionsPanel, "East");
        // Blank labels act as spacers between items, and the separator ends the list above the
        // Continue button.
        JComponent items[] = {
            docsItem, new JLabel(" "), mailingListItem, new JLabel(" "), licenseItem, new JLabel(" "), usageRow, new JLabel(" "), new JSeparator()
        };
        ComponentGrid grid = new ComponentGrid(items);
        JButton buttons[] = {
            continueButton
        };
        ButtonPanel buttonpanel = new ButtonPanel(buttons, ButtonPanel.ALIGN_RIGHT);
        JPanel mainPanel = new JPanel(new BorderLayout());
        mainPanel.add(grid, "Center");
        mainPanel.add(buttonpanel, "South");
        mainPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
        getContentPane().setLayout(new BorderLayout());
        // The heading panel sits on top, with the items and button below it.
        getContentPane().add(new TitledInfoPanel("<HTML>Welcome to Query Workbench", "<HTML>To help improve your experience with Query Workbench and help us improve the product, we would like to suggest the following ...", new Dimension(100, 65)), "North");
        getContentPane().add(mainPanel, "Center");
    }

    private void showInfo()
    {
        TextInfoDialog textinfodialog = new TextInfoDialog(this, preferences.report);
        textinfodialog.show();
    }

    private void finish()
    {
        // Registration is sent only when Send is chosen; either way the dialog is hidden, not
        // disposed.
        if(sendRadio.isSelected())
            preferences.sendRegistration();
        hide();
    }

    /**
     * Static entry points used by the button listeners; each forwards to the matching instance
     * method.
     */
    public static void onViewInfoClicked(WelcomeDialog welcomedialog)
    {
        welcomedialog.showInfo();
    }

    public static void onContinueClicked(WelcomeDialog welcomedialog)
    {
        welcomedialog.finish();
    }
}
