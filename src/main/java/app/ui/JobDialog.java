/*
 * Builds a four-tab job editor and turns the edited job into a script result. The constructor
 * builds every tab through buildLayout, then loadJob binds one JobInfo to the name field and to
 * the step and schedule table models, and fills the three operator combo boxes from a database
 * query. Tab contents sit in the tabPanels and tabIcons arrays, indexed in step with tabTitles.
 * Notification check boxes turn their related controls on and off, and the operator, step and
 * schedule buttons open child dialogs. buildResult copies the name into a fresh JobInfo and, only
 * in mode 1, generates an add-job script.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

/**
 * Editor for a single job. The base class gets the title, size, connection and mode, and reads the
 * tabs back through getTabCount, getTabTitle, getTabPanel and getTabIcon.
 */
public final class JobDialog extends DialogBase {
    /**
     * The position of each title is the tab index: the tab arrays are sized from this array's
     * length, and the builders fill indexes 0 to 3, so adding a title needs a builder that fills
     * the matching slot.
     */
    private static final String tabTitles[] = {
        "General",
        "Steps",
        "Schedules",
        "Notifications"
    };

    /**
     * Both arrays stay null until buildLayout allocates them, so the getTab methods only work
     * after layout has been built.
     */
    private JPanel tabPanels[] = null;
    private Icon tabIcons[] = null;

    /**
     * Shared as the initial item list of all five timing combo boxes on the notifications tab.
     */
    private static final String completionConditions[] = {
        "When the job succeeds",
        "When the job fails",
        "Whenever the job completes"
    };

    /**
     * Initial item list of categoryBox on the general tab.
     */
    private static final String categories[] = {
        "Database Maintenance",
        "Full-Text",
        "REPL-Alert Response",
        "REPL-Checkup",
        "REPL-Distribution",
        "REPL-Distribution Cleanup",
        "REPL-History Cleanup",
        "REPL-LogReader",
        "REPL-Merge",
        "REPL-QueueReader",
        "REPL-Snapshot",
        "REPL-Subscription Cleanup",
        "Web Assistant",
        "[Uncategorized (Local)]"
    };

    // general panel
    private JTextField nameField;
    private JLabel createdLabel;
    private JCheckBox enabledCheckBox;
    private JLabel sourceLabel;
    private AutoCompleteComboBox categoryBox;
    private JButton categoryButton;
    private AutoCompleteComboBox ownerBox;
    private JTextField descriptionField;
    private JLabel lastModifiedLabel;
    private JRadioButton localTargetButton;
    private JRadioButton multiServerButton;
    private JList serverList;

    // steps panel
    private JobStepTableModel stepModel;
    private EditableGridTable stepList;
    private JButton moveUpButton;
    private JButton moveDownButton;
    private AutoCompleteComboBox startStepBox;
    private JButton newStepButton;
    private JButton insertStepButton;
    private JButton editStepButton;
    private JButton deleteStepButton;

    // schedules panel
    private AutoCompleteComboBox serverTimeBox;
    private JLabel serverTimeLabel;
    private JobScheduleTableModel scheduleModel;
    private EditableGridTable scheduleList;
    private JButton newScheduleButton;
    private JButton newAlertButton;
    private JButton editScheduleButton;
    private JButton deleteScheduleButton;

    // notifications panel
    private JCheckBox emailCheckBox;
    private JCheckBox pageCheckBox;
    private JCheckBox netSendCheckBox;
    private JCheckBox eventLogCheckBox;
    private JCheckBox autoDeleteCheckBox;
    private AutoCompleteComboBox emailOperatorBox;
    private AutoCompleteComboBox pageOperatorBox;
    private AutoCompleteComboBox netSendOperatorBox;
    private JButton emailPickButton;
    private JButton pagePickButton;
    private JButton netSendPickButton;
    private AutoCompleteComboBox emailTimeBox;
    private AutoCompleteComboBox pageTimeBox;
    private AutoCompleteComboBox netSendTimeBox;
    private AutoCompleteComboBox eventLogBox;
    private AutoCompleteComboBox autoDeleteBox;

    /**
     * Replaced by loadJob and again by buildResult; the step and schedule table models hold the
     * reference that loadJob gives them, not the one buildResult creates.
     */
    public JobInfo job;

    /**
     * The super call stores the connection details and mode used later by loadJob and buildResult.
     * buildLayout must run before loadJob, because loadJob writes into nameField, the table models
     * and the operator boxes that buildLayout creates.
     */
    public JobDialog(JFrame parent, ServerProfile connInfo, Connection conn, JobInfo job, int mode) {
        super(parent, "Job", 750, 380, connInfo, conn, mode);
        buildLayout();
        loadJob(job);
        // Runs after loadJob, so in mode 1 this placeholder overwrites the name loadJob placed in
        // the field.
        if (this.mode == 1)
            nameField.setText("<NEW_JOB_NAME>");
    }

    /**
     * Ends any cell edit in progress in either table; a table not yet created is skipped.
     */
    @Override
    public final void stopEditing() {
        if (scheduleList != null)
            scheduleList.stopEditing();
        if (stepList != null)
            stepList.stopEditing();
    }

    @Override
    public final void buildLayout() {
        // The arrays are allocated before the tab builders run, because each builder stores its
        // panel and icon at a fixed index.
        tabPanels = new JPanel[tabTitles.length];
        tabIcons = new Icon[tabTitles.length];

        loadNames();
        buildStepsTab();
        buildSchedulesTab();
        buildNotificationsTab();

        // Called only after all four tabs exist, since the base layout reads the tabs back through
        // the getTab methods.
        super.buildLayout();

        setInitialFocus(nameField);
    }

    // load panels for names
    private void loadNames() {
        // Index 0 is the first entry of tabTitles.
        tabPanels[0] = new JPanel(new BorderLayout());
        tabPanels[0].setBorder(new EmptyBorder(10,10,10,10));
        tabIcons[0] = IconLoader.getIcon("TAB_GENERAL");

        // name
        JLabel nameLabel = new JLabel("Name:");
        nameField = new JTextField();

        // created
        JLabel createdCaption = new JLabel("Created:");
        createdLabel = new JLabel("");
        enabledCheckBox = new JCheckBox("Enabled", true);
        JPanel createdPanel = new JPanel(new BorderLayout());
        createdPanel.add(createdLabel, BorderLayout.CENTER);
        createdPanel.add(enabledCheckBox, BorderLayout.EAST);

        // category panel
        JLabel categoryLabel = new JLabel("Category:");
        categoryBox = new AutoCompleteComboBox(categories);
        categoryButton = new JButton("...");
        JPanel categoryPanel = new JPanel(new BorderLayout());
        categoryPanel.add(categoryBox, BorderLayout.CENTER);
        categoryPanel.add(categoryButton, BorderLayout.EAST);

        // owner
        JLabel ownerLabel = new JLabel("Owner:");
        ownerBox = new AutoCompleteComboBox();

        // description
        JLabel descriptionLabel = new JLabel("Description:");
        descriptionField = new JTextField();

        // last modified
        JLabel lastModifiedCaption = new JLabel("Last Modified:");
        lastModifiedLabel = new JLabel("");

        // leftList and rightList are paired by position, so caption i sits beside component i; the
        // two arrays must stay the same length.
        JComponent[] leftList = {
            nameLabel,
            createdCaption,
            categoryLabel,
            ownerLabel,
            descriptionLabel,
            lastModifiedCaption
        };
        JComponent[] rightList = {
            nameField,
            createdPanel,
            categoryPanel,
            ownerBox,
            descriptionField,
            lastModifiedLabel
        };
        TwoColumnPanel namePanel = new TwoColumnPanel(
            leftList,
            rightList,
            new Dimension(120,20),
            new Dimension(200,20)
        );


        // source and target panel
        JLabel sourceCaption = new JLabel("Source:");
        sourceLabel = new JLabel("");

        leftList = new JComponent[] {
            sourceCaption
        };
        rightList = new JComponent[] {
            sourceLabel
        };
        TwoColumnPanel sourcePanel = new TwoColumnPanel(
            leftList,
            rightList,
            new Dimension(120,20),
            new Dimension(200,20)
        );
        localTargetButton = new JRadioButton("Target local server", true);
        multiServerButton = new JRadioButton("Target multiple servers:");
        // The list holds a single fixed entry; nothing in this class adds servers to it.
        String servers[] = { "(Local)" };
        serverList = new JList(servers);
        JScrollPane serverPane = new JScrollPane(serverList);
        serverPane.getViewport().setBackground(Color.white);
        // The group makes the two target buttons mutually exclusive; the local button starts
        // selected.
        ButtonGroup targetGroup = new ButtonGroup();
        targetGroup.add(localTargetButton);
        targetGroup.add(multiServerButton);

        JComponent targetList[] = {
            sourcePanel,
            localTargetButton,
            multiServerButton,
            serverPane
        };
        ComponentGrid targetPanel = new ComponentGrid(targetList);

        JPanel topPanel = new JPanel(new GridLayout(1,2));
        topPanel.add(namePanel);
        topPanel.add(targetPanel);

        topPanel.setPreferredSize(new Dimension(0,300));
        tabPanels[0].add(topPanel, BorderLayout.CENTER);
    }

    // load panel for steps
    private void buildStepsTab() {
        tabPanels[1] = new JPanel(new BorderLayout());
        tabPanels[1].setBorder(new EmptyBorder(10,10,10,10));
        tabIcons[1] = IconLoader.getIcon("TAB_PREVIEWSQL");

        // Created without a job; loadJob later points stepModel.job at the loaded job.
        stepModel = new JobStepTableModel(null);
        stepList = new EditableGridTable(stepModel);

        JScrollPane stepPane = new JScrollPane(stepList);
        stepPane.getViewport().setBackground(Color.white);

        JLabel moveStepLabel = new JLabel("Move step:");
        moveUpButton = new JButton("Up");
        moveDownButton = new JButton("Down");

        JLabel startStepLabel = new JLabel("Start step:");
        startStepBox = new AutoCompleteComboBox();

        JPanel movePanel = new JPanel(new GridLayout(1,3));
        movePanel.add(moveStepLabel);
        movePanel.add(moveUpButton);
        movePanel.add(moveDownButton);

        JPanel start2Panel = new JPanel(new GridLayout(1,2));
        start2Panel.add(startStepLabel);
        start2Panel.add(startStepBox);

        JPanel start1Panel = new JPanel(new GridLayout(1,2));
        start1Panel.add(movePanel);
        start1Panel.add(start2Panel);

        newStepButton = new JButton("New...");
        newStepButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                showNewStepDialog();
            }
        });
        insertStepButton = new JButton("Insert...");
        insertStepButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
            }
        });
        editStepButton = new JButton("Edit...");
        editStepButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                showEditStepDialog();
            }
        });
        deleteStepButton = new JButton("Delete");
        deleteStepButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
            }
        });
        // The empty label takes the first of five equal grid cells, so the four buttons fill the
        // remaining cells on the right.
        JPanel bottomPanel = new JPanel(new GridLayout(1,5));
        bottomPanel.add(new JLabel());
        bottomPanel.add(newStepButton);
        bottomPanel.add(insertStepButton);
        bottomPanel.add(editStepButton);
        bottomPanel.add(deleteStepButton);

        JPanel horizPanel = new JPanel(new GridLayout(2,1));
        horizPanel.add(start1Panel);
        horizPanel.add(bottomPanel);

        tabPanels[1].add(stepPane, BorderLayout.CENTER);
        tabPanels[1].add(horizPanel, BorderLayout.SOUTH);
    }

    // load schedules panel
    private void buildSchedulesTab() {
        tabPanels[2] = new JPanel(new BorderLayout());
        tabPanels[2].setBorder(new EmptyBorder(10,10,10,10));
        tabIcons[2] = IconLoader.getIcon("TAB_PREVIEWSQL");

        JLabel noteLabel = new JLabel("Note: The current date/time on target server ");
        String servers[] = { "(Local)" };
        // Offers the single fixed "(Local)" entry; nothing in this class changes serverTimeLabel
        // when the choice changes.
        serverTimeBox = new AutoCompleteComboBox(servers);
        serverTimeLabel = new JLabel("is 02/14/2004 1:00 pm");

        JPanel topPanel = new JPanel(new FlowLayout());
        topPanel.add(noteLabel);
        topPanel.add(serverTimeBox);
        topPanel.add(serverTimeLabel);

        // Created with null. loadJob later sets scheduleModel.job to the loaded job.
        scheduleModel = new JobScheduleTableModel(null);
        scheduleList = new EditableGridTable(scheduleModel);

        JScrollPane schedPane = new JScrollPane(scheduleList);
        schedPane.getViewport().setBackground(Color.white);


        newScheduleButton = new JButton("New Schedule...");
        newScheduleButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                showNewScheduleDialog();
            }
        });
        newAlertButton = new JButton("New Alert...");
        newAlertButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
            }
        });
        editScheduleButton = new JButton("Edit...");
        editScheduleButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                showEditScheduleDialog();
            }
        });
        deleteScheduleButton = new JButton("Delete");
        deleteScheduleButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
            }
        });
        // Same five-cell layout as the steps tab: a blank first cell, then the four schedule
        // buttons.
        JPanel bottomPanel = new JPanel(new GridLayout(1,5));
        bottomPanel.add(new JLabel());
        bottomPanel.add(newScheduleButton);
        bottomPanel.add(newAlertButton);
        bottomPanel.add(editScheduleButton);
        bottomPanel.add(deleteScheduleButton);

        tabPanels[2].add(topPanel, BorderLayout.NORTH);
        tabPanels[2].add(schedPane, BorderLayout.CENTER);
        tabPanels[2].add(bottomPanel, BorderLayout.SOUTH);
    }

    // load notifications panel
    private void buildNotificationsTab() {

        tabPanels[3] = new JPanel(new BorderLayout());
        tabPanels[3].setBorder(new EmptyBorder(10,10,10,10));
        tabIcons[3] = IconLoader.getIcon("TAB_PREVIEWSQL");

        JLabel actionsLabel = new JLabel("Actions to perform when the job completes:");

        // Each check box listener passes the box's new state to its matching setter, so the
        // related controls are enabled only while the box is ticked.
        emailCheckBox = new JCheckBox("E-mail operator:", true);
        emailCheckBox.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                setEmailEnabled(emailCheckBox.isSelected());
            }
        });

        pageCheckBox = new JCheckBox("Page operator:", false);
        pageCheckBox.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                setPageEnabled(pageCheckBox.isSelected());
            }
        });

        netSendCheckBox = new JCheckBox("Net send operator:", false);
        netSendCheckBox.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                setNetSendEnabled(netSendCheckBox.isSelected());
            }
        });

        eventLogCheckBox = new JCheckBox("Write to Windows application event log:", true);
        eventLogCheckBox.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                setEventLogEnabled(eventLogCheckBox.isSelected());
            }
        });

        autoDeleteCheckBox = new JCheckBox("Automatically delete job:", false);
        autoDeleteCheckBox.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                setAutoDeleteEnabled(autoDeleteCheckBox.isSelected());
            }
        });

        // One listener is shared by all three operator boxes. It reacts only to SELECTED events
        // whose item is a String, which for the entries appended by loadJob is the "< New Operator
        // >" entry; selecting an AgentOperator opens nothing.
        ItemListener cl = null;

        // selecting the "< New Operator >" entry opens the new operator dialog
        cl = new ItemListener() {
            public final void itemStateChanged(ItemEvent ev) {
                if (ev.getStateChange() == ItemEvent.SELECTED) {
                    Object o = ev.getItem();
                    if (o instanceof String)
                        showNewOperatorDialog();
                }
            }
        };

        // These boxes start empty; loadJob fills them with operators and appends the new-operator
        // entry.
        emailOperatorBox = new AutoCompleteComboBox();
        pageOperatorBox = new AutoCompleteComboBox();
        netSendOperatorBox = new AutoCompleteComboBox();
        emailOperatorBox.addItemListener(cl);
        pageOperatorBox.addItemListener(cl);
        netSendOperatorBox.addItemListener(cl);

        // The pick button opens the edit dialog only when the selection is an AgentOperator, so it
        // does nothing while the new-operator entry or no entry is selected.
        emailPickButton = new JButton("...");
        emailPickButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                Object o = emailOperatorBox.getSelectedItem();
                if (o != null && o instanceof AgentOperator)
                    showEditOperatorDialog((AgentOperator)o);
            }
        });
        pagePickButton = new JButton("...");
        pagePickButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                Object o = pageOperatorBox.getSelectedItem();
                if (o != null && o instanceof AgentOperator)
                    showEditOperatorDialog((AgentOperator)o);
            }
        });
        netSendPickButton = new JButton("...");
        netSendPickButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                Object o = netSendOperatorBox.getSelectedItem();
                if (o != null && o instanceof AgentOperator)
                    showEditOperatorDialog((AgentOperator)o);
            }
        });

        // Each timing control is its own combo box over the shared condition list, so their
        // selections are independent.
        emailTimeBox = new AutoCompleteComboBox(completionConditions);
        pageTimeBox = new AutoCompleteComboBox(completionConditions);
        netSendTimeBox = new AutoCompleteComboBox(completionConditions);

        eventLogBox = new AutoCompleteComboBox(completionConditions);

        autoDeleteBox = new AutoCompleteComboBox(completionConditions);

        // Each inner array holds one kind of control across the e-mail, page and net send rows,
        // giving four groups of three.
        JComponent editList[][] = {
            new JComponent[] { emailCheckBox, pageCheckBox, netSendCheckBox },
            new JComponent[] { emailOperatorBox, pageOperatorBox, netSendOperatorBox },
            new JComponent[] { emailPickButton, pagePickButton, netSendPickButton},
            new JComponent[] { emailTimeBox, pageTimeBox, netSendTimeBox }
        };
        // One size per inner array of editList, in the same order; both arrays must keep the same
        // length, four here.
        Dimension sizeList[] = {
            new Dimension(120,20),
            new Dimension(120,20),
            new Dimension(40,20),
            new Dimension(170,20)
        };
        ColumnGridPanel columnPanel = new ColumnGridPanel(editList, sizeList);

        JComponent eventLeftList[] = {
            eventLogCheckBox
        };
        JComponent eventRightList[] = {
            eventLogBox
        };
        TwoColumnPanel eventLogPanel = new TwoColumnPanel(
            eventLeftList,
            eventRightList,
            new Dimension(240,20),
            new Dimension(170,20)
        );

        JComponent deleteLeftList [] = {
            autoDeleteCheckBox
        };
        JComponent deleteRightList[] = {
            autoDeleteBox
        };
        TwoColumnPanel deletePanel = new TwoColumnPanel(
            deleteLeftList,
            deleteRightList,
            new Dimension(240,20),
            new Dimension(170,20)
        );

        // These calls match the initial check box states (e-mail and event log ticked, the rest
        // not); they must come after every box and button they touch has been created.
        setEmailEnabled(true);
        setPageEnabled(false);
        setNetSendEnabled(false);

        setEventLogEnabled(true);
        setAutoDeleteEnabled(false);


        JComponent verticalPanel[] = {
            actionsLabel,
            columnPanel,
            eventLogPanel,
            deletePanel
        };
        ComponentGrid vertPanel = new ComponentGrid(verticalPanel);

        tabPanels[3].add(vertPanel);
    }

    // show new operator dialog
    private void showNewOperatorDialog() {
        // Opens the operator dialog with no parent, no operator and mode 1, using this dialog's
        // connection details. Because it is made modal before show, show blocks until the operator
        // dialog closes.
        OperatorDialog operatorDlg = new OperatorDialog(
            null,
            dbObject,
            connection,
            null,
            1
        );
        operatorDlg.setModal(true);
        operatorDlg.show();
    }

    // show edit operator dialog for an existing operator
    private void showEditOperatorDialog(AgentOperator a) {
        // Same as the new-operator dialog, but passes the chosen operator and mode 3.
        OperatorDialog operatorDlg = new OperatorDialog(
            null,
            dbObject,
            connection,
            a,
            3
        );
        operatorDlg.setModal(true);
        operatorDlg.show();
    }


    /**
     * Keeps the e-mail operator box, its pick button and its timing box enabled or disabled
     * together.
     */
    private void setEmailEnabled(boolean enabled) {
        emailOperatorBox.setEnabled(enabled);
        emailPickButton.setEnabled(enabled);
        emailTimeBox.setEnabled(enabled);
    }

    private void setPageEnabled(boolean enabled) {
        pageOperatorBox.setEnabled(enabled);
        pagePickButton.setEnabled(enabled);
        pageTimeBox.setEnabled(enabled);
    }

    private void setNetSendEnabled(boolean enabled) {
        netSendOperatorBox.setEnabled(enabled);
        netSendPickButton.setEnabled(enabled);
        netSendTimeBox.setEnabled(enabled);
    }

    private void setEventLogEnabled(boolean enabled) {
        eventLogBox.setEnabled(enabled);
    }

    private void setAutoDeleteEnabled(boolean enabled) {
        autoDeleteBox.setEnabled(enabled);
    }

    private void showNewStepDialog() {
        // Passes this dialog and mode 1 to the step dialog; the edit button below passes mode 2.
        JobStepDialog dlg = new JobStepDialog(this, 1);
        dlg.show();
    }

    private void showEditStepDialog() {
        JobStepDialog dlg = new JobStepDialog(this, 2);
        dlg.show();
    }

    private void showNewScheduleDialog() {
        // Passes this dialog and mode 1 to the schedule dialog; the edit button below passes mode
        // 2.
        JobScheduleDialog dlg = new JobScheduleDialog(this, 1);
        dlg.show();
    }

    private void showEditScheduleDialog() {
        JobScheduleDialog dlg = new JobScheduleDialog(this, 2);
        dlg.show();
    }

    /**
     * A null argument is replaced by a new JobInfo named "< New Job >". Both table models get the
     * same job reference, so they show this job.
     */
    private void loadJob(JobInfo s) {
        job = (s == null ? new JobInfo("< New Job >") : s);
        nameField.setText(job.name);

        stepModel.job = job;
        scheduleModel.job = job;

        // Only a non-null result refills the boxes; each fill clears the box first, so repeated
        // loads do not stack duplicate operators.
        ArrayList operators = AgentOperatorQueries.listOperators(dbObject, connection);
        if (operators != null) {
            fillCombo(emailOperatorBox, operators);
            fillCombo(pageOperatorBox, operators);
            fillCombo(netSendOperatorBox, operators);
        }
        // The entry is inserted at index getItemCount, which places it last whether or not the
        // query returned anything; with two operators it lands at index 2.
        emailOperatorBox.insertItemAt("< New Operator >", emailOperatorBox.getItemCount());
        pageOperatorBox.insertItemAt("< New Operator >", pageOperatorBox.getItemCount());
        netSendOperatorBox.insertItemAt("< New Operator >", netSendOperatorBox.getItemCount());
    }

    /**
     * Copies back only the job name; a null job is ignored.
     */
    private void saveJob(JobInfo s) {
        if (s == null)
            return;
        s.name = nameField.getText();
    }

    @Override
    public final FieldSpec buildResult() {
        // Builds the result from a fresh JobInfo with an empty name and then copies in the name
        // field, so only the name from the dialog reaches the script.
        job = new JobInfo("");
        saveJob(job);

        String script = null;
        // Only mode 1 produces a script, with each line break followed by a tab; every other mode
        // returns an empty string.
        if (mode == 1)
            script = JobScriptBuilder.buildAddJobScript(dbObject, job, "\n\t");
        else
            script = "";
        FieldSpec result = new FieldSpec();
        // The generated script is carried in the result's name field, with kind set to 1.
        result.kind = 1;
        result.name = script;
        return result;
    }

    /**
     * Clears the box and adds the list items in order. It returns the selected item, or null when
     * the list was empty and the box has no items.
     */
    private static Object fillCombo(JComboBox combo, ArrayList list) {
        combo.removeAllItems();
        for (Object o : list) {
            combo.addItem(o);
        }
        return (combo.getItemCount() > 0 ? combo.getSelectedItem() : null);
    }

    @Override
    public final int getTabCount() {
        // Fixed at four, the length of tabTitles.
        return tabTitles.length;
    }

    @Override
    public final String getTabTitle(int index) {
        // An index outside 0 to 3 throws ArrayIndexOutOfBoundsException, as do the other getTab
        // methods.
        return tabTitles[index];
    }

    @Override
    public final JPanel getTabPanel(int index) {
        // Returns null if called before buildLayout has filled the array.
        return tabPanels[index];
    }

    @Override
    public final Icon getTabIcon(int index) {
        return tabIcons[index];
    }
}
