/*
 * Builds a two-tab form, copies an alert's fields into it, and on buildResult copies them back
 * into the same AlertInfo object before turning it into a script. The constructor's order matters:
 * buildLayout creates every field and both tab panels, and only then can loadAlert fill them. The
 * tab arrays are shared state read by the tab getters. Numeric texts are normalized through toInt,
 * and blank optional texts become null through emptyToNull.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.sql.Connection;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

/**
 * Editor for one SQL Server Agent alert: the General tab holds the event that raises it, the
 * Response tab the job, the operators notified and the message. Mode 1 scripts sp_add_alert, mode
 * 2 sp_update_alert; other modes only show the alert.
 */
public final class AlertDialog extends DialogBase {
    private static final String[] tabTitles = new String[] {
        "General", "Response"
    };
    private JPanel[] tabPanels = null;
    private Icon[] tabIcons = null;
    private JTextField nameField;
    private JCheckBox enabledBox;
    private JTextField messageIdField;
    private JTextField severityField;
    private JTextField databaseField;
    private JTextField keywordField;
    private JTextField jobField;
    private JTextField notificationField;
    private JCheckBox emailBox;
    private JCheckBox pagerBox;
    private JCheckBox netSendBox;
    private JTextField delayField;
    private EditableGridTable operatorsView;
    private OperatorTableModel operatorsModel;
    public AlertInfo alert;

    public AlertDialog(Frame frame, ServerProfile connectionInfo, Connection connection, AlertInfo alert, int mode) {
        super(frame, "Alert", 525, 480, connectionInfo, connection, mode);
        // A null alert starts a new one.
        this.alert = (alert == null ? new AlertInfo("< New Alert >") : alert);
        // loadAlert writes into fields that buildLayout creates, so reversing these two calls
        // would throw NullPointerException.
        buildLayout();
        loadAlert(this.alert);
    }

    @Override
    public final void buildLayout() {
        // Both arrays are sized from tabTitles, so getTabCount and the tab getters agree;
        // createGeneralTab fills index 0 and createResponseTab fills index 1.
        tabPanels = new JPanel[tabTitles.length];
        tabIcons = new Icon[tabTitles.length];

        createGeneralTab();
        createResponseTab();

        // Runs after both tabs exist, so any tab getter it calls finds filled entries rather than
        // nulls.
        super.buildLayout();
        setInitialFocus(nameField);
    }

    private void createGeneralTab() {
        tabPanels[0] = new JPanel(new BorderLayout());
        tabPanels[0].setBorder(new EmptyBorder(10, 10, 10, 10));
        tabIcons[0] = IconLoader.getIcon("TAB_GENERAL");

        nameField = new JTextField();
        enabledBox = new JCheckBox("Enabled");
        messageIdField = new JTextField();
        severityField = new JTextField();
        databaseField = new JTextField();
        keywordField = new JTextField();

        ColumnGridPanel nameForm = new ColumnGridPanel(new JComponent[][] {
            {new JLabel("Name:"), null},
            {nameField, enabledBox}
        }, new Dimension[] { new Dimension(130, 20), new Dimension(250, 20) });

        ColumnGridPanel eventForm = new ColumnGridPanel(new JComponent[][] {
            {new JLabel("Error number:"), new JLabel("Severity:"), new JLabel("Database name:"),
                new JLabel("Message text contains:")},
            {messageIdField, severityField, databaseField, keywordField}
        }, new Dimension[] { new Dimension(130, 20), new Dimension(250, 20) });

        tabPanels[0].add(new ComponentGrid(new JComponent[] { nameForm, new JSeparator(), eventForm }));
    }

    private void createResponseTab() {
        tabPanels[1] = new JPanel(new BorderLayout());
        tabPanels[1].setBorder(new EmptyBorder(10, 10, 10, 10));
        tabIcons[1] = IconLoader.getIcon("TAB_GENERAL");

        jobField = new JTextField();
        notificationField = new JTextField();
        emailBox = new JCheckBox("E-mail");
        pagerBox = new JCheckBox("Pager");
        netSendBox = new JCheckBox("Net send");
        delayField = new JTextField();

        // The model starts without a source; loadAlert later points it at the alert being edited.
        operatorsModel = new OperatorTableModel(null);
        operatorsView = new EditableGridTable(operatorsModel);
        JScrollPane operatorsScroll = new JScrollPane(operatorsView);
        operatorsScroll.setPreferredSize(new Dimension(380, 120));

        ColumnGridPanel jobForm = new ColumnGridPanel(new JComponent[][] {
            {new JLabel("Execute job:")},
            {jobField}
        }, new Dimension[] { new Dimension(130, 20), new Dimension(250, 20) });

        ColumnGridPanel messageForm = new ColumnGridPanel(new JComponent[][] {
            {new JLabel("Include alert error text in:"), null, new JLabel("Notification message:"),
                new JLabel("Delay between responses (s):")},
            {emailBox, pagerBox, notificationField, delayField},
            {netSendBox, null, null, null}
        }, new Dimension[] { new Dimension(160, 20), new Dimension(150, 20), new Dimension(90, 20) });

        tabPanels[1].add(new ComponentGrid(new JComponent[] {
            jobForm, new JLabel("Operators to notify:"), operatorsScroll, new JSeparator(), messageForm
        }));
    }

    /** Shows the alert's values in the fields; both share the operator list of the alert. */
    private void loadAlert(AlertInfo a) {
        nameField.setText(a.name);
        // Only the exact text "1" checks the box; null or any other value leaves it unchecked.
        enabledBox.setSelected("1".equals(a.enabled));
        messageIdField.setText(a.messageId);
        severityField.setText(a.severity);
        databaseField.setText(a.databaseName);
        keywordField.setText(a.eventDescriptionKeyword);
        jobField.setText(a.jobName);
        notificationField.setText(a.notificationMessage);
        delayField.setText(a.delayBetweenResponses);
        // include_event_description_in is a bit mask: 1 e-mail, 2 pager, 4 net send.
        int include = toInt(a.includeEventDescriptionIn);
        emailBox.setSelected((include & 1) != 0);
        pagerBox.setSelected((include & 2) != 0);
        netSendBox.setSelected((include & 4) != 0);
        operatorsModel.source = a;
        // Needed after swapping the source, so the operators table reads its rows again.
        operatorsModel.fireTableDataChanged();
    }

    /** Copies the fields back into a; empty optional texts become null so the script leaves them out. */
    private void saveAlert(AlertInfo a) {
        a.name = nameField.getText();
        a.enabled = enabledBox.isSelected() ? "1" : "0";
        // Blank or non-numeric text is stored as "0", and " 12 " is stored as "12".
        a.messageId = String.valueOf(toInt(messageIdField.getText()));
        a.severity = String.valueOf(toInt(severityField.getText()));
        // Non-blank text is kept as typed, including leading or trailing spaces.
        a.databaseName = emptyToNull(databaseField.getText());
        a.eventDescriptionKeyword = emptyToNull(keywordField.getText());
        a.jobName = emptyToNull(jobField.getText());
        a.notificationMessage = emptyToNull(notificationField.getText());
        a.delayBetweenResponses = String.valueOf(toInt(delayField.getText()));
        // The mask is rebuilt from the boxes; E-mail and Net send checked give 1 | 4 = 5.
        int include = (emailBox.isSelected() ? 1 : 0) | (pagerBox.isSelected() ? 2 : 0)
            | (netSendBox.isSelected() ? 4 : 0);
        a.includeEventDescriptionIn = String.valueOf(include);
    }

    private static String emptyToNull(String text) {
        // A text of spaces alone counts as empty.
        return (text == null || text.trim().length() == 0) ? null : text;
    }

    /** Null or non-numeric text counts as 0. */
    private static int toInt(String text) {
        try {
            // Null text throws NullPointerException at trim and an out-of-range number such as
            // "9999999999" throws NumberFormatException; both are caught and give 0.
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public final void stopEditing() {
        // The null check covers a call made before createResponseTab has created the table.
        if (operatorsView != null) {
            operatorsView.stopEditing();
        }
    }

    @Override
    public final FieldSpec buildResult() {
        FieldSpec result = new FieldSpec();
        // Because saveAlert runs only after this check, a blank or whitespace-only name leaves the
        // alert unchanged and returns kind 2 pointing at nameField.
        if (nameField.getText().trim().length() == 0) {
            result.kind = 2;
            result.index = 0;
            result.component = nameField;
            result.label = "Please enter a name for the alert.";
            return result;
        }
        // This writes into the same AlertInfo the caller passed in, so the caller's object changes
        // even if no script is used.
        saveAlert(alert);

        String script;
        // Any mode other than 1 or 2 still returns kind 1, with an empty script.
        if (mode == 1)
            script = AlertScripts.createAlertScript(dbObject, alert);
        else if (mode == 2)
            script = AlertScripts.alterAlertScript(dbObject, alert);
        else
            script = "";
        result.kind = 1;
        // The script text travels in the name field of the result.
        result.name = script;
        return result;
    }

    @Override
    public final int getTabCount() {
        return tabTitles.length;
    }

    @Override
    public final String getTabTitle(int sel) {
        // sel must be 0 or 1; any other index throws ArrayIndexOutOfBoundsException, as do the
        // other tab getters below.
        return tabTitles[sel];
    }

    @Override
    public final JPanel getTabPanel(int sel) {
        return tabPanels[sel];
    }

    @Override
    public final Icon getTabIcon(int sel) {
        return tabIcons[sel];
    }
}
