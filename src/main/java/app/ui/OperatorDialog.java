/*
 * Two-tab dialog for an agent operator: a General tab with name, notification addresses and an
 * on-duty schedule, and a Notifications tab that flips between alert and job tables. The
 * constructor calls buildLayout, which fills the parallel tabPanels and tabIcons arrays in
 * loadNames and then createNotificationsTab before the base buildLayout runs. loadOperator then
 * binds an operator, either the given one or a new one pre-filled with every alert and job, to
 * both table models. buildResult builds a fresh operator from the name field alone and, in mode 1,
 * returns its add-operator script.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerDateModel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public final class OperatorDialog extends DialogBase {
    /**
     * Index order is shared with tabPanels and tabIcons: 0 is General, 1 is Notifications.
     */
    private static final String[] tabTitles = new String[] {
        "General", "Notifications"
    };
    /**
     * Stays null until buildLayout runs; the tab accessors would throw NullPointerException before
     * that.
     */
    private JPanel[] tabPanels = null;
    private Icon[] tabIcons = null;
    private JTextField nameField;
    private JLabel idLabel;
    private JTextField emailField;
    private JTextField pagerEmailField;
    private JTextField netSendField;
    private JButton emailBrowseButton;
    private JButton pagerBrowseButton;
    private JButton emailTestButton;
    private JButton pagerTestButton;
    private JButton netSendTestButton;
    private JCheckBox mondayBox;
    private JCheckBox tuesdayBox;
    private JCheckBox wednesdayBox;
    private JCheckBox thursdayBox;
    private JCheckBox fridayBox;
    private JCheckBox saturdayBox;
    private JCheckBox sundayBox;
    private JSpinner workdayBeginSpinner;
    private JSpinner workdayEndSpinner;
    private JSpinner saturdayBeginSpinner;
    private JSpinner saturdayEndSpinner;
    private JSpinner sundayBeginSpinner;
    private JSpinner sundayEndSpinner;
    private JPanel cardPanel;
    private JRadioButton alertsRadio;
    private JRadioButton jobsRadio;
    private EditableGridTable alertsView;
    private AlertTableModel alertsModel;
    private EditableGridTable jobsView;
    private JobNotificationModel jobsModel;
    private JCheckBox availableCheckBox;
    private JButton sendEmailButton;
    private JLabel emailStatusLabel;
    private JLabel pagerStatusLabel;
    private JLabel netSendStatusLabel;
    /**
     * Public and replaced twice: loadOperator sets it to the bound operator, and buildResult later
     * sets it to a new one.
     */
    public AgentOperator operator;

    /**
     * loadOperator must follow buildLayout because it writes into nameField and the two table
     * models created there.
     */
    public OperatorDialog(JFrame frame, ServerProfile connectionInfo, Connection connection, AgentOperator operator, int mode) {
        super(frame, "Operator", 525, 530, connectionInfo, connection, mode);
        buildLayout();

        loadOperator(operator);
    }

    @Override
    public final void stopEditing() {
        if (alertsView != null) {
            alertsView.stopEditing();
        }
        if (jobsView != null) {
            jobsView.stopEditing();
        }
    }

    @Override
    public final void buildLayout() {
        // Both arrays are sized from tabTitles, so adding a title needs a matching panel and icon
        // at the same index.
        tabPanels = new JPanel[tabTitles.length];
        tabIcons = new Icon[tabTitles.length];

        loadNames();
        createNotificationsTab();

        super.buildLayout();
        // nameField is non-null here only because loadNames has already run.
        setInitialFocus(nameField);
    }

    /**
     * Builds tab 0; despite its name it creates every General-tab control, including addresses and
     * the schedule.
     */
    private void loadNames() {
        tabPanels[0] = new JPanel(new BorderLayout());
        tabPanels[0].setBorder(new EmptyBorder(10, 10, 10, 10));
        tabIcons[0] = IconLoader.getIcon("TAB_GENERAL");

        nameField = new JTextField();
        idLabel = new JLabel("ID: ");
        emailField = new JTextField();
        pagerEmailField = new JTextField();
        netSendField = new JTextField();
        emailBrowseButton = new JButton("...");
        pagerBrowseButton = new JButton("...");
        emailTestButton = new JButton("Test");
        pagerTestButton = new JButton("Test");
        netSendTestButton = new JButton("Test");
        // Browse and test buttons are laid out in the form but start hidden.
        emailBrowseButton.setVisible(false);
        pagerBrowseButton.setVisible(false);
        emailTestButton.setVisible(false);
        pagerTestButton.setVisible(false);
        netSendTestButton.setVisible(false);

        mondayBox = new JCheckBox("Monday");
        tuesdayBox = new JCheckBox("Tuesday");
        wednesdayBox = new JCheckBox("Wednesday");
        thursdayBox = new JCheckBox("Thursday");
        fridayBox = new JCheckBox("Friday");
        saturdayBox = new JCheckBox("Saturday");
        sundayBox = new JCheckBox("Sunday");

        // Default schedule times are today's date at 06:00:00 and 17:00:00, taken from the current
        // calendar; set uses the 24-hour field, so 17 means 5 PM.
        Calendar cal = Calendar.getInstance();

        Calendar workdayBeginDate = new GregorianCalendar();
        workdayBeginDate.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                             cal.get(Calendar.DATE), 6, 0, 0);
        Calendar workdayEndDate = new GregorianCalendar();
        workdayEndDate.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                           cal.get(Calendar.DATE), 17, 0, 0);

        // No lower or upper bound, with HOUR as the model's step field; the "hh:mm:ss a" editor
        // shows 12-hour time, so the end default reads 05:00:00 PM.
        SpinnerDateModel workdayBeginModel = new SpinnerDateModel(workdayBeginDate.getTime(), null, null, Calendar.HOUR);
        workdayBeginSpinner = new JSpinner(workdayBeginModel);
        JSpinner.DateEditor editor = new JSpinner.DateEditor(workdayBeginSpinner, "hh:mm:ss a");
        workdayBeginSpinner.setEditor(editor);

        SpinnerDateModel workdayEndModel = new SpinnerDateModel(workdayEndDate.getTime(),
                                                                         null, null, Calendar.HOUR);
        workdayEndSpinner = new JSpinner(workdayEndModel);
        editor = new JSpinner.DateEditor(workdayEndSpinner, "hh:mm:ss a");
        workdayEndSpinner.setEditor(editor);

        // Saturday and Sunday spinners start from the same two defaults but each gets its own
        // model, so editing one does not move another.
        SpinnerDateModel saturdayBeginModel = new SpinnerDateModel(workdayBeginDate.getTime(), null, null, Calendar.HOUR);
        saturdayBeginSpinner = new JSpinner(saturdayBeginModel);
        editor = new JSpinner.DateEditor(saturdayBeginSpinner, "hh:mm:ss a");
        saturdayBeginSpinner.setEditor(editor);

        SpinnerDateModel saturdayEndModel = new SpinnerDateModel(workdayEndDate.getTime(),
                                                                         null, null, Calendar.HOUR);
        saturdayEndSpinner = new JSpinner(saturdayEndModel);
        editor = new JSpinner.DateEditor(saturdayEndSpinner, "hh:mm:ss a");
        saturdayEndSpinner.setEditor(editor);

        SpinnerDateModel sundayBeginModel = new SpinnerDateModel(workdayBeginDate.getTime(), null, null, Calendar.HOUR);
        sundayBeginSpinner = new JSpinner(sundayBeginModel);
        editor = new JSpinner.DateEditor(sundayBeginSpinner, "hh:mm:ss a");
        sundayBeginSpinner.setEditor(editor);

        SpinnerDateModel sundayEndModel = new SpinnerDateModel(workdayEndDate.getTime(),
                                                                         null, null, Calendar.HOUR);
        sundayEndSpinner = new JSpinner(sundayEndModel);
        editor = new JSpinner.DateEditor(sundayEndSpinner, "hh:mm:ss a");
        sundayEndSpinner.setEditor(editor);

        JComponent[][] formComponents = new JComponent[][] {
            {new JLabel("Name:")},
            {nameField},
            {idLabel}
        };
        // Each ColumnGridPanel here gets one Dimension per inner component array. Keep the two counts
        // equal when adding or removing an array.
        Dimension[] formDimensions = new Dimension[] {
            new Dimension(100, 20), new Dimension(200, 20), new Dimension(50, 20)
        };
        ColumnGridPanel nameForm = new ColumnGridPanel(formComponents, formDimensions);

        // Entries at the same position across these arrays go together as e-mail, pager and net
        // send; net send has no browse button, so its slot is null. Four arrays, four dimensions.
        formComponents = new JComponent[][] {
            {new JLabel("E-mail name:"), new JLabel("Pager e-mail name:"), new JLabel("Net send address:")},
            {emailField, pagerEmailField, netSendField},
            {emailBrowseButton, pagerBrowseButton, null},
            {emailTestButton, pagerTestButton, netSendTestButton}
        };
        formDimensions = new Dimension[] {
            new Dimension(100, 20), new Dimension(200, 20), new Dimension(30, 20),
            new Dimension(70, 20)
        };
        ColumnGridPanel notificationForm = new ColumnGridPanel(formComponents, formDimensions);

        // The first array holds the five weekday boxes; the other two put a label and spinner in
        // positions 3 and 4, with null slots before them.
        formComponents = new JComponent[][] {
            {mondayBox, tuesdayBox, wednesdayBox, thursdayBox, fridayBox},
            {null, null, null, new JLabel("Workday begin"), workdayBeginSpinner},
            {null, null, null, new JLabel("Workday end"), workdayEndSpinner}
        };
        formDimensions = new Dimension[] {
            new Dimension(100, 20), new Dimension(100, 20), new Dimension(100, 20)
        };
        ColumnGridPanel mondayForm = new ColumnGridPanel(formComponents, formDimensions);

        // Unlike the weekday form, the weekend forms carry no labels, only the box and its two
        // spinners.
        formComponents = new JComponent[][] {
            {saturdayBox},
            {saturdayBeginSpinner},
            {saturdayEndSpinner}
        };
        formDimensions = new Dimension[] {
            new Dimension(100, 20), new Dimension(100, 20), new Dimension(100, 20)
        };
        ColumnGridPanel saturdayForm = new ColumnGridPanel(formComponents, formDimensions);

        formComponents = new JComponent[][] {
            {sundayBox},
            {sundayBeginSpinner},
            {sundayEndSpinner}
        };
        formDimensions = new Dimension[] {
            new Dimension(100, 20), new Dimension(100, 20), new Dimension(100, 20)
        };
        ColumnGridPanel sundayForm = new ColumnGridPanel(formComponents, formDimensions);

        // Separators sit between the weekday, Saturday and Sunday forms; ComponentGrid stacks them
        // with its default empty footer below.
        JComponent[] children = new JComponent[] {
            mondayForm,
            new JSeparator(),
            saturdayForm,
            new JSeparator(),
            sundayForm
        };
        ComponentGrid workdayGrid = new ComponentGrid(children);
        // 10-pixel padding sits outside the etched titled border.
        workdayGrid.setBorder(new CompoundBorder(new EmptyBorder(10, 10, 10, 10),
                                             new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), "Pager on duty schedule")));

        children = new JComponent[] {
            nameForm, new JSeparator(), notificationForm, workdayGrid
        };
        // Added without a constraint to a BorderLayout panel, so the grid goes to CENTER and fills
        // the tab.
        ComponentGrid grid = new ComponentGrid(children);
        tabPanels[0].add(grid);
    }

    /**
     * Builds tab 1; its icon uses the TAB_PREVIEWSQL key.
     */
    private void createNotificationsTab() {
        tabPanels[1] = new JPanel(new BorderLayout());
        tabPanels[1].setBorder(new EmptyBorder(10, 10, 10, 10));
        tabIcons[1] = IconLoader.getIcon("TAB_PREVIEWSQL");

        JLabel sentByLabel = new JLabel("Notifications sent to this operator by:");
        // Alerts starts selected, matching CardLayout's default of showing the first card added,
        // which is the Alerts table.
        alertsRadio = new JRadioButton("Alerts", true);
        jobsRadio = new JRadioButton("Jobs");
        // The group makes the two radios mutually exclusive.
        ButtonGroup bg = new ButtonGroup();
        bg.add(alertsRadio);
        bg.add(jobsRadio);

        JComponent[][] formComponents = new JComponent[][] {
            {sentByLabel},
            {alertsRadio},
            {jobsRadio}
        };
        Dimension[] formDimensions = new Dimension[] {
            new Dimension(200, 20), new Dimension(75, 20), new Dimension(75, 20)
        };
        ColumnGridPanel sentByForm = new ColumnGridPanel(formComponents, formDimensions);

        // Both models start with null and get the operator later, when loadOperator assigns their
        // alerts and jobs fields.
        alertsModel = new AlertTableModel(null);
        alertsView = new EditableGridTable(alertsModel);
        JScrollPane alertsScrollPane = new JScrollPane(alertsView);
        alertsScrollPane.getViewport().setBackground(Color.white);

        jobsModel = new JobNotificationModel(null);
        jobsView = new EditableGridTable(jobsModel);
        JScrollPane jobsScrollPane = new JScrollPane(jobsView);
        jobsScrollPane.getViewport().setBackground(Color.white);

        cardPanel = new JPanel(new CardLayout());
        // These card names must match the strings passed to show in the two radio listeners.
        cardPanel.add("Alerts", alertsScrollPane);
        cardPanel.add("Jobs", jobsScrollPane);

        alertsRadio.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The card panel is looked up through getCardPanel at event time rather than
                // captured when the listener is made.
                CardLayout cl = (CardLayout)getCardPanel(OperatorDialog.this).getLayout();
                cl.show(OperatorDialog.this.getCardPanel(OperatorDialog.this), "Alerts");
            }
        });

        jobsRadio.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                CardLayout cl = (CardLayout)getCardPanel(OperatorDialog.this).getLayout();
                cl.show(OperatorDialog.this.getCardPanel(OperatorDialog.this), "Jobs");
            }
        });

        availableCheckBox = new JCheckBox("Operator is available to receive notifications");
        sendEmailButton = new JButton("Send E-mail...");

        formComponents = new JComponent[][] {
            {availableCheckBox},
            {sendEmailButton}
        };
        formDimensions = new Dimension[] {
            new Dimension(240, 20), new Dimension(100, 20)
        };
        ColumnGridPanel mainForm = new ColumnGridPanel(formComponents, formDimensions);

        // Initial status text shown before any notification data is set.
        emailStatusLabel = new JLabel("( Never e-mailed )");
        pagerStatusLabel = new JLabel("( Never paged )");
        netSendStatusLabel = new JLabel("( Never notified by net send )");

        formComponents = new JComponent[][] {
            {new JLabel("By e-mail:"), new JLabel("By pager:"), new JLabel("By net send:")},
            {emailStatusLabel, pagerStatusLabel, netSendStatusLabel}
        };
        formDimensions = new Dimension[] {
            new Dimension(100, 20), new Dimension(200, 20)
        };
        ColumnGridPanel statusForm = new ColumnGridPanel(formComponents, formDimensions);
        statusForm.setBorder(new CompoundBorder(new EmptyBorder(10, 10, 10, 10),
                                             new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), "Most recent notification attempts")));

        // South area holds the availability/e-mail form above the titled status box; the tab then
        // puts the radio form at the top and the switching tables in the center.
        JPanel southPanel = new JPanel(new BorderLayout());
        southPanel.add(mainForm, BorderLayout.NORTH);
        southPanel.add(statusForm, BorderLayout.CENTER);

        tabPanels[1].add(sentByForm, BorderLayout.NORTH);
        tabPanels[1].add(cardPanel, BorderLayout.CENTER);
        tabPanels[1].add(southPanel, BorderLayout.SOUTH);
    }

    /**
     * A null argument means a new operator named "< New Operator >". It gains one ObjectNameParts
     * entry per alert (alert name in catalog) and one DataRecord per job (job name in name), so 3
     * alerts and 2 jobs add 3 entries and 2 records. Otherwise the given object is used as is, so
     * edits change the caller's instance.
     */
    private void loadOperator(AgentOperator alertsOperator) {
        if (alertsOperator == null) {
            operator = new AgentOperator("< New Operator >");
            // dbObject and connection come from the base dialog; they are the profile and
            // connection passed to the constructor.
            ArrayList alerts = AlertQueries.listAlerts(dbObject, connection);
            for (int i = 0; i < alerts.size(); ++i) {
                AlertInfo a = (AlertInfo)alerts.get(i);
                ObjectNameParts link = new ObjectNameParts();
                link.catalog = a.name;
                operator.entries.add(link);
            }
            ArrayList jobs = AgentJobLoader.loadJobs(dbObject, connection);
            for (int i = 0; i < jobs.size(); ++i) {
                JobInfo u = (JobInfo)jobs.get(i);
                DataRecord link = new DataRecord();
                link.name = u.name;
                operator.records.add(link);
            }
        }
        else {
            operator = alertsOperator;
        }

        nameField.setText(operator.name);

        // Both models point at the same operator object, so edits in either table land on that one
        // instance.
        alertsModel.alerts = operator;
        jobsModel.jobs = operator;
    }

    /**
     * Copies the name field's text into np; null is ignored.
     */
    private void readNameField(AgentOperator np) {
        if (np == null) {
            return;
        }

        np.name = nameField.getText();
    }

    @Override
    public final FieldSpec buildResult() {
        operator = new AgentOperator("");
        readNameField(operator);
        String scriptString = null;

        if (mode == 1) {
            scriptString = OperatorScriptBuilder.buildAddOperatorScript(dbObject, operator, "\n\t");
        } else {
            scriptString = "";
        }

        FieldSpec result = new FieldSpec();
        result.kind = 1;
        result.name = scriptString;

        return result;
    }

    @Override
    public final int getTabCount() {
        return tabTitles.length;
    }

    @Override
    public final String getTabTitle(int sel) {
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

    /**
     * Static accessor the radio listeners use to reach the card panel.
     */
    public static JPanel getCardPanel(OperatorDialog op) {
        return op.cardPanel;
    }
}
