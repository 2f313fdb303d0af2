/*
 * Builds a two-tab, read-only form for a database user profile. The General tab holds the profile
 * name and resource limits, and the Password tab holds four check-box sections for password rules.
 * Construction creates the tabs, disables every control, then fills each combo box with preset
 * choices; setProfile later selects the profile's values by their text. Each password section
 * resets its own fields to UNLIMITED, or to NULL for the complexity function, whenever its check
 * box toggles, and it reaches those fields through static getters.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.Connection;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public final class UserPropertiesPanel extends JPanel {
    /**
     * Tab order is fixed: index 0 is General and 1 is Password, and createTabs sizes tabPanels and
     * tabIcons from this array.
     */
    private static final String[] TAB_TITLES = {"General", "Password"};

    private JPanel[] tabPanels = null;
    private Icon[] tabIcons = null;

    private JTextField nameField;

    /**
     * Resource-limit combo boxes on the General tab; each gets its choices in setValueOptions and
     * its selection in setProfile.
     */
    private AutoCompleteComboBox cpuPerSession = new AutoCompleteComboBox(false);
    private AutoCompleteComboBox cpuPerCall = new AutoCompleteComboBox(false);
    private AutoCompleteComboBox connectTime = new AutoCompleteComboBox(false);
    private AutoCompleteComboBox idleTime = new AutoCompleteComboBox(false);
    private AutoCompleteComboBox concurrentSessions = new AutoCompleteComboBox(false);
    private AutoCompleteComboBox readsPerSession = new AutoCompleteComboBox(false);
    private AutoCompleteComboBox readsPerCall = new AutoCompleteComboBox(false);
    private AutoCompleteComboBox privateSga = new AutoCompleteComboBox(false);
    private AutoCompleteComboBox compositeLimit = new AutoCompleteComboBox(false);

    /**
     * Assigned only in createPasswordTab, which must run before disableControls dereferences them.
     */
    private CheckBoxSection expirePasswordGroup, keepPasswordGroup, complexityGroup, lockLogonGroup;
    private JCheckBox expireCheck;
    /**
     * Password-rule fields, grouped by the section they appear in: expiry, history, complexity and
     * logon locking.
     */
    private AutoCompleteComboBox expireIn = new AutoCompleteComboBox(false);
    private AutoCompleteComboBox lockDays = new AutoCompleteComboBox(false);

    private JCheckBox keepCheck;
    private AutoCompleteComboBox keepCount = new AutoCompleteComboBox(false);
    private AutoCompleteComboBox keepFor = new AutoCompleteComboBox(false);

    private JCheckBox enforceCheck;
    private AutoCompleteComboBox complexityFunction = new AutoCompleteComboBox(false);

    private JCheckBox lockCheck;
    private AutoCompleteComboBox lockAfter = new AutoCompleteComboBox(false);
    private AutoCompleteComboBox lockFor = new AutoCompleteComboBox(false);

    /**
     * Every control ends up disabled, so the panel only displays what setProfile loads.
     */
    public UserPropertiesPanel(MainFrame context, ServerProfile connectionInfo, Connection connection, boolean disableEditing) {
        buildUi();
    }

    /**
     * Order matters: createTabs creates nameField and the four sections, disableControls then
     * disables them, and setValueOptions adds the choices. Calling disableControls first would
     * throw NullPointerException on the unset sections.
     */
    private void buildUi() {
        createTabs();
        disableControls();
        setValueOptions();

        JTabbedPane tabHolder = new JTabbedPane();
        // Tab order follows TAB_TITLES, with each icon looked up by key.
        tabHolder.addTab(TAB_TITLES[0], IconLoader.getIcon("TAB_GENERAL"), tabPanels[0]);
        tabHolder.addTab(TAB_TITLES[1], IconLoader.getIcon("TAB_SECURITY"), tabPanels[1]);

        setLayout(new BorderLayout());
        add(tabHolder, BorderLayout.CENTER);
    }

    /**
     * Gathers every input so one call can lock the whole form; the four sections are disabled
     * separately through setSectionEnabled.
     */
    private void disableControls() {
        JComponent[] controls = {
            nameField,
            cpuPerSession, cpuPerCall, connectTime, idleTime, concurrentSessions, readsPerSession, readsPerCall,
            privateSga, compositeLimit,
            expireCheck, expireIn, lockDays,
            keepCheck, keepCount, keepFor,
            enforceCheck, complexityFunction,
            lockCheck, lockAfter, lockFor
        };
        disableComponents(controls);
        controls = null;

        expirePasswordGroup.setSectionEnabled(false);
        keepPasswordGroup.setSectionEnabled(false);
        complexityGroup.setSectionEnabled(false);
        lockLogonGroup.setSectionEnabled(false);
    }

    /**
     * Null entries are skipped. Text fields are made non-editable rather than disabled, so they
     * stay enabled and selectable but refuse typing; every other component is disabled.
     */
    private static final void disableComponents(JComponent[] components) {
        for (int i = 0; i < components.length; i++) {
            if (components[i] != null) {
                if (components[i] instanceof JTextField) {
                    ((JTextField) components[i]).setEditable(false);
                } else {
                    components[i].setEnabled(false);
                }
            }
        }
    }

    /**
     * Both arrays are sized from TAB_TITLES before the tab builders write indexes 0 and 1 into
     * them.
     */
    private void createTabs() {
        tabPanels = new JPanel[TAB_TITLES.length];
        tabIcons = new Icon[TAB_TITLES.length];

        createGeneralTab();
        createPasswordTab();
    }

    /**
     * Builds three titled groups, Profile, Details and Database Services, and places them in a
     * ComponentGrid inside tab 0.
     */
    private void createGeneralTab() {
        tabPanels[0] = new JPanel(new BorderLayout());
        tabIcons[0] = IconLoader.getIcon("TAB_GENERAL");

        // general group
        nameField = new JTextField();

        // A single label and field pair, sized by one shared cell Dimension.
        JComponent[] leftColumn = {new JLabel("Name:")};
        JComponent[] rightColumn = {nameField};
        Dimension cellSize = new Dimension(120, 20);
        TwoColumnPanel profilePanel = new TwoColumnPanel(leftColumn, rightColumn, cellSize, null);
        profilePanel.setBorder(new CompoundBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), " Profile "), new EmptyBorder(10, 10, 10, 10)));

        leftColumn = null;
        rightColumn = null;

        // details group
        JComponent[][] cells = {
            {
                    new JLabel("CPU/Session:"),
                    new JLabel("CPU/Call:"),
                    new JLabel("Connect Time:"),
                    new JLabel("Idle Time:")
            },
            {
                    cpuPerSession,
                    cpuPerCall,
                    connectTime,
                    idleTime
            },
            {
                    null,
                    null,
                    null,
                    null
            },
            {
                    new JLabel("Sec./100"),
                    new JLabel("Sec./100"),
                    new JLabel("Minutes"),
                    new JLabel("Minutes")
            }
        };
        // The cells array groups components by kind: labels, combo boxes, null spacers and unit
        // labels, with one entry per field in each group. This array gives one Dimension per group
        // in the same order, and the 5-pixel entry belongs to the null spacer group.
        Dimension[] cellsSizes = {
            new Dimension(120, 20),
            new Dimension(110, 20),
            new Dimension(5, 20),
            new Dimension(80, 20)
        };
        ColumnGridPanel detailsPanel = new ColumnGridPanel(cells, cellsSizes);
        detailsPanel.setBorder(new CompoundBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), " Details "), new EmptyBorder(10, 10, 10, 10)));

        // Nulling the locals only drops these references; the next group assigns fresh arrays.
        cells = null;
        cellsSizes = null;

        // database services group
        cells = new JComponent[][]{
            {
                    new JLabel("Concurrent Sessions:"),
                    new JLabel("Reads/Session:"),
                    new JLabel("Reads/Call:"),
                    new JLabel("Private SGA:"),
                    new JLabel("Composite Limit:")
            },
            {
                    concurrentSessions,
                    readsPerSession,
                    readsPerCall,
                    privateSga,
                    compositeLimit
            },
            {
                    null,
                    null,
                    null,
                    null,
                    null
            },
            {
                    new JLabel("Per User"),
                    new JLabel("Blocks"),
                    new JLabel("Blocks"),
                    new JLabel("KBytes"),
                    new JLabel("Service Units")
            }
        };
        // Uses the same four widths as the Details group, applied here to five fields per group.
        cellsSizes = new Dimension[]{
            new Dimension(120, 20),
            new Dimension(110, 20),
            new Dimension(5, 20),
            new Dimension(80, 20)
        };
        ColumnGridPanel servicesPanel = new ColumnGridPanel(cells, cellsSizes);
        servicesPanel.setBorder(new CompoundBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), " Database Services "), new EmptyBorder(10, 10, 10, 10)));

        cells = null;
        cellsSizes = null;

        // The order of this array is the order in which the three groups are given to
        // ComponentGrid.
        JComponent[] children = {profilePanel, detailsPanel, servicesPanel};
        ComponentGrid tabContents = new ComponentGrid(children);
        tabPanels[0].add(tabContents, BorderLayout.CENTER);
        children = null;
        tabPanels[0].setBorder(new EmptyBorder(10, 10, 10, 10));
    }

    private void createPasswordTab() {
        tabPanels[1] = new JPanel(new BorderLayout());
        tabIcons[1] = IconLoader.getIcon("TAB_SECURITY");

        // expire password group
        JComponent[][] cells = {
            {
                    new JLabel("Expire In:"),
                    new JLabel("Lock:")
            },
            {expireIn, lockDays},
            {null, null},
            {new JLabel("days"), new JLabel("days past expiration")}
        };
        // Uses the same grouping as the General tab (labels, combo boxes, spacers and unit
        // labels), with the unit group 120 pixels wide.
        Dimension[] cellsSizes = {
            new Dimension(120, 20),
            new Dimension(80, 20),
            new Dimension(5, 20),
            new Dimension(120, 20)
        };
        ColumnGridPanel panelContent = new ColumnGridPanel(cells, cellsSizes);

        expirePasswordGroup = new CheckBoxSection("Expire Password");
        expirePasswordGroup.setContentLayout(new BorderLayout());
        expirePasswordGroup.setContent(panelContent);
        // Resets both fields to UNLIMITED on every toggle of the section, so any earlier choice is
        // lost. It reaches them through the static getters on UserPropertiesPanel.this.
        expirePasswordGroup.addToggleListener(new ItemListener() {
            public final void itemStateChanged(ItemEvent event) {
                getExpireIn(UserPropertiesPanel.this).selectByText("UNLIMITED");
                getLockDays(UserPropertiesPanel.this).selectByText("UNLIMITED");
            }
        });

        cells = null;
        cellsSizes = null;
        panelContent = null;

        // keep password history group
        cells = new JComponent[][]{
            {
                    new JLabel("Keep:"),
                    new JLabel("Keep for:")
            },
            {keepCount, keepFor},
            {null, null},
            {new JLabel("passwords"), new JLabel("days")}
        };
        cellsSizes = new Dimension[]{
            new Dimension(120, 20),
            new Dimension(80, 20),
            new Dimension(5, 20),
            new Dimension(120, 20)
        };
        panelContent = new ColumnGridPanel(cells, cellsSizes);

        keepPasswordGroup = new CheckBoxSection("Keep Password History");
        keepPasswordGroup.setContentLayout(new BorderLayout());
        keepPasswordGroup.setContent(panelContent);
        // Toggling history resets both keep fields to UNLIMITED, which is among their preset
        // choices.
        keepPasswordGroup.addToggleListener(new ItemListener() {
            public final void itemStateChanged(ItemEvent event) {
                getKeepCount(UserPropertiesPanel.this).selectByText("UNLIMITED");
                getKeepFor(UserPropertiesPanel.this).selectByText("UNLIMITED");
            }
        });

        cells = null;
        cellsSizes = null;
        panelContent = null;

        // complexity group
        cells = new JComponent[][]{
            {
                    new JLabel("Complexity Function:")
            },
            {complexityFunction}
        };
        // Only a label group and a combo group here, so there are two widths; the function field
        // is 200 pixels wide.
        cellsSizes = new Dimension[]{
            new Dimension(120, 20),
            new Dimension(200, 20)
        };
        panelContent = new ColumnGridPanel(cells, cellsSizes);

        complexityGroup = new CheckBoxSection("Enforce Password Complexity");
        complexityGroup.setContentLayout(new BorderLayout());
        complexityGroup.setContent(panelContent);
        // Resets to NULL, the only choice besides DEFAULT in this field's list.
        complexityGroup.addToggleListener(new ItemListener() {
            public final void itemStateChanged(ItemEvent event) {
                getComplexityFunction(UserPropertiesPanel.this).selectByText("NULL");
            }
        });

        cells = null;
        cellsSizes = null;
        panelContent = null;

        // lock logon group
        cells = new JComponent[][]{
            {
                    new JLabel("Lock after:"),
                    new JLabel("Lock for:")
            },
            {lockAfter, lockFor},
            {null, null},
            {new JLabel("failed logon attempts"), new JLabel("days")}
        };
        // The unit group is 140 pixels here, wider than the 120 used in the other password
        // sections.
        cellsSizes = new Dimension[]{
            new Dimension(120, 20),
            new Dimension(80, 20),
            new Dimension(5, 20),
            new Dimension(140, 20)
        };
        panelContent = new ColumnGridPanel(cells, cellsSizes);

        lockLogonGroup = new CheckBoxSection("Lock account on failed logon");
        lockLogonGroup.setContentLayout(new BorderLayout());
        lockLogonGroup.setContent(panelContent);
        // Resets both lock fields to UNLIMITED on each toggle of the section.
        lockLogonGroup.addToggleListener(new ItemListener() {
            public final void itemStateChanged(ItemEvent event) {
                getLockAfter(UserPropertiesPanel.this).selectByText("UNLIMITED");
                getLockFor(UserPropertiesPanel.this).selectByText("UNLIMITED");
            }
        });

        cells = null;
        cellsSizes = null;
        panelContent = null;

        // The section order here sets the order in which the sections are given to ComponentGrid
        // on tab 1.
        JComponent[] children = {expirePasswordGroup, keepPasswordGroup, complexityGroup, lockLogonGroup};
        ComponentGrid tabContent = new ComponentGrid(children);
        tabPanels[1].add(tabContent, BorderLayout.CENTER);
        children = null;
        tabPanels[1].setBorder(new EmptyBorder(10, 10, 10, 10));
    }

    /**
     * Every list starts with DEFAULT, and every list except the complexity one follows it with
     * UNLIMITED and three numeric presets. The toggle listeners and setProfile select entries by
     * this text; for example, expireIn gets DEFAULT, UNLIMITED, 30, 60 and 120.
     */
    private void setValueOptions() {
        String[] cpuSession = {"DEFAULT", "UNLIMITED", "1000", "6000", "36000"};
        String[] cpuCall = {"DEFAULT", "UNLIMITED", "1000", "6000", "36000"};
        String[] time = {"DEFAULT", "UNLIMITED", "30", "60", "120"};
        String[] timeIdle = {"DEFAULT", "UNLIMITED", "1", "15", "60"};
        String[] concurrent = {"DEFAULT", "UNLIMITED", "1", "2", "10"};
        String[] reads = {"DEFAULT", "UNLIMITED", "1000", "5000", "10000"};
        String[] creads = {"DEFAULT", "UNLIMITED", "1000", "5000", "10000"};
        String[] sga = {"DEFAULT", "UNLIMITED", "4", "16", "256"};
        String[] comp = {"DEFAULT", "UNLIMITED", "1000000", "5000000", "10000000"};
        String[] pdays = {"DEFAULT", "UNLIMITED", "30", "60", "120"};
        String[] plock = {"DEFAULT", "UNLIMITED", "30", "60", "120"};
        String[] keep = {"DEFAULT", "UNLIMITED", "1", "2", "10"};
        String[] kfor = {"DEFAULT", "UNLIMITED", "30", "60", "120"};
        String[] enca = {"DEFAULT", "NULL"};
        String[] failed = {"DEFAULT", "UNLIMITED", "3", "6", "10"};
        String[] flock = {"DEFAULT", "UNLIMITED", "5", "10", "20"};

        cpuPerSession.addItems(cpuSession);
        cpuPerCall.addItems(cpuCall);
        connectTime.addItems(time);
        idleTime.addItems(timeIdle);
        concurrentSessions.addItems(concurrent);
        readsPerSession.addItems(reads);
        readsPerCall.addItems(creads);
        privateSga.addItems(sga);
        compositeLimit.addItems(comp);
        expireIn.addItems(pdays);
        lockDays.addItems(plock);
        keepCount.addItems(keep);
        keepFor.addItems(kfor);
        complexityFunction.addItems(enca);
        lockAfter.addItems(failed);
        lockFor.addItems(flock);

        cpuSession = null;
        cpuCall = null;
        time = null;
        timeIdle = null;
        concurrent = null;
        reads = null;
        creads = null;
        sga = null;
        comp = null;
        pdays = null;
        plock = null;
        keep = null;
        kfor = null;
        enca = null;
        failed = null;
        flock = null;
    }

    /**
     * Returns at once for a null profile. Otherwise nameField takes the label, and each combo box
     * is set by the text of its matching profile field.
     */
    public final void setProfile(OraProfileInfo profile) {
        if (profile == null) {
            return;
        }
        // general tab
        nameField.setText(profile.label);
        // Resource limits map field by field: concurrentSessions reads sessionsPerUser, and the
        // two read fields read the logical-read limits.
        cpuPerSession.selectByText(profile.cpuPerSession);
        cpuPerCall.selectByText(profile.cpuPerCall);
        connectTime.selectByText(profile.connectTime);
        idleTime.selectByText(profile.idleTime);
        concurrentSessions.selectByText(profile.sessionsPerUser);
        readsPerSession.selectByText(profile.logicalReadsPerSession);
        readsPerCall.selectByText(profile.logicalReadsPerCall);
        privateSga.selectByText(profile.privateSga);
        compositeLimit.selectByText(profile.compositeLimit);

        // password tab
        expireIn.selectByText(profile.passwordLifeTime);
        // Lock maps to passwordGraceTime, and Keep and Keep for map to the reuse max and reuse
        // time.
        lockDays.selectByText(profile.passwordGraceTime);
        keepCount.selectByText(profile.passwordReuseMax);
        keepFor.selectByText(profile.passwordReuseTime);
        // A missing verify function, or one given as UNLIMITED, maps to NULL, since the complexity
        // list holds only DEFAULT and NULL. For example, null selects NULL, while DEFAULT is
        // passed through unchanged.
        if (profile.passwordVerifyFunction == null || profile.passwordVerifyFunction.equals("UNLIMITED")) {
            complexityFunction.selectByText("NULL");
        } else {
            complexityFunction.selectByText(profile.passwordVerifyFunction);
        }
        // Lock after takes failedLoginAttempts; Lock for takes passwordLockTime.
        lockAfter.selectByText(profile.failedLoginAttempts);
        lockFor.selectByText(profile.passwordLockTime);
    }

    /**
     * Static accessors used by the anonymous toggle listeners to reach the owning panel's combo
     * boxes; each returns the field of the instance passed in.
     */
    public static final AutoCompleteComboBox getExpireIn(UserPropertiesPanel userProperties) {
        return userProperties.expireIn;
    }

    public static final AutoCompleteComboBox getLockDays(UserPropertiesPanel userProperties) {
        return userProperties.lockDays;
    }

    public static final AutoCompleteComboBox getKeepCount(UserPropertiesPanel userProperties) {
        return userProperties.keepCount;
    }

    public static final AutoCompleteComboBox getKeepFor(UserPropertiesPanel userProperties) {
        return userProperties.keepFor;
    }

    public static final AutoCompleteComboBox getComplexityFunction(UserPropertiesPanel userProperties) {
        return userProperties.complexityFunction;
    }

    public static final AutoCompleteComboBox getLockAfter(UserPropertiesPanel userProperties) {
        return userProperties.lockAfter;
    }

    public static final AutoCompleteComboBox getLockFor(UserPropertiesPanel userProperties) {
        return userProperties.lockFor;
    }
}
