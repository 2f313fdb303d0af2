/*
 * Dialog for creating, altering or viewing a profile's resource and password limits, laid out on a
 * General tab and a Password tab. The constructor creates the combo boxes, lays out both tabs,
 * fills the combos with preset choices, copies the given OraProfileInfo into the controls, and
 * then adjusts for mode: 1 puts in a placeholder name, 2 makes the name read-only, and 3 disables
 * every control. buildResult copies the controls back into a fresh OraProfileInfo, checks the
 * name, and asks ProfileSqlBuilder for create or alter SQL, returning it with a status kind in a
 * FieldSpec. The overridden tab getters expose the index-aligned tab arrays.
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
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public final class ProfileDialog extends DialogBase {
    /** Default tab names. */
    private static final String[] tabNames = {"General", "Password"};

    /**
     * The following fields contain index aligned data for all tabs in the
     * dialog.
     */

    /** The tab panels. */
    private JPanel[] tabPanels = null;
    /** The tab icons. */
    private Icon[] tabIcons = null;

    private JTextField nameField;
    /**
     * These combos are stored in OraProfileInfo fields whose names do not match them
     * (cpuPerSession in length, cpuPerCall in precision, and so on). loadProfile and saveToProfile
     * must keep the same pairing.
     */
    private AutoCompleteComboBox cpuPerSession, cpuPerCall, connectTime, idleTime, concurrentSessions, readsPerSession, readsPerCall, privateSga, compositeLimit;
    /**
     * Each section wraps one group of password fields behind a check box, and toggling that box
     * resets those fields.
     */
    private CheckBoxSection expireSection, historySection, complexitySection, lockSection;
    private JCheckBox enabledBox;
    private AutoCompleteComboBox expireInField, lockField;
    private JCheckBox optionalBox;
    private AutoCompleteComboBox keepCount, keepFor;
    private JCheckBox flagBox;
    private AutoCompleteComboBox complexityFunction;
    private JCheckBox extraBox;
    private AutoCompleteComboBox lockAfter, lockFor;
    /**
     * Holds the profile passed to the constructor; buildResult fills a separate object and never
     * writes to this one.
     */
    public OraProfileInfo profile;

    public ProfileDialog(JFrame frame, ServerProfile connInfo, Connection connection, OraProfileInfo profile, int mode) {
        super(frame, "Profile", 525, 555, connInfo, connection, mode);

        // The combos must exist before buildLayout places them in grid panels, while nameField and
        // the sections are created inside buildLayout itself.
        cpuPerSession = new AutoCompleteComboBox(false);
        cpuPerCall = new AutoCompleteComboBox(false);
        connectTime = new AutoCompleteComboBox(false);
        idleTime = new AutoCompleteComboBox(false);
        concurrentSessions = new AutoCompleteComboBox(false);
        readsPerSession = new AutoCompleteComboBox(false);
        readsPerCall = new AutoCompleteComboBox(false);
        privateSga = new AutoCompleteComboBox(false);
        compositeLimit = new AutoCompleteComboBox(false);
        expireInField = new AutoCompleteComboBox(false);
        lockField = new AutoCompleteComboBox(false);
        keepCount = new AutoCompleteComboBox(false);
        keepFor = new AutoCompleteComboBox(false);
        complexityFunction = new AutoCompleteComboBox(false);
        lockAfter = new AutoCompleteComboBox(false);
        lockFor = new AutoCompleteComboBox(false);

        buildLayout();

        // Run before loadProfile so the preset lists exist when the profile's values are selected.
        setupOptionLists();

        this.profile = profile;
        loadProfile(this.profile);

        // Mode 1 replaces any loaded name with a placeholder, mode 3 disables every control, and
        // mode 2 keeps the loaded name but makes it read-only.
        if (this.mode == 1) {
            nameField.setText("<NEW_PROFILE_NAME>");
        } else if (this.mode == 3) {
            disableSections();
        } else if (this.mode == 2) {
            nameField.setEditable(false);
        }
    }

    /**
     * Disables all sections (used in view mode).
     */
    private void disableSections() {
        // This list must name every input control, because any control left out stays editable in
        // mode 3.
        disableComponents(new JComponent[]{nameField, cpuPerSession, cpuPerCall, connectTime, idleTime, concurrentSessions, readsPerSession, readsPerCall, privateSga, compositeLimit, enabledBox, expireInField, lockField, optionalBox, keepCount, keepFor, flagBox, complexityFunction, extraBox, lockAfter, lockFor});
        // The four sections are switched off separately because they are not in the list above.
        expireSection.setSectionEnabled(false);
        historySection.setSectionEnabled(false);
        complexitySection.setSectionEnabled(false);
        lockSection.setSectionEnabled(false);
    }

    @Override
    public final void buildLayout() {
        // Sizing both arrays from tabNames keeps index i of tabNames, tabPanels and tabIcons on
        // the same tab; the two builders fill indexes 0 and 1 before super.buildLayout runs.
        tabPanels = new JPanel[tabNames.length];
        tabIcons = new Icon[tabNames.length];
        buildGeneralTab();
        buildSecurityTab();
        super.buildLayout();
        // Focus starts on nameField, which buildGeneralTab has just created.
        setInitialFocus(nameField);
    }

    private void buildGeneralTab() {
        // Index 0 of both arrays belongs to this tab.
        tabPanels[0] = new JPanel(new BorderLayout());
        tabIcons[0] = IconLoader.getIcon("TAB_GENERAL");

        // nameField is created here, so it stays null until buildLayout runs, and the later
        // loadProfile and mode handling in the constructor depend on that order.
        nameField = new JTextField();
        TwoColumnPanel namePanel = new TwoColumnPanel(new JComponent[]{new JLabel("Name:")}, new JComponent[]{nameField}, new Dimension(120, 20), null);
        namePanel.setBorder(new CompoundBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), " Profile "), new EmptyBorder(10, 10, 10, 10)));

        // Each inner array is one row: labels, then the combos, then nulls, then unit labels, so
        // the entries at one index belong to the same limit.
        JComponent[][] rd = {{new JLabel("CPU/Session:"),                            new JLabel("CPU/Call:"),  new JLabel("Connect Time:"),     new JLabel("Idle Time:") },
                             {cpuPerSession,                                         cpuPerCall,               connectTime,                     idleTime },
                             {null,                                                  null,                     null,                            null},
                             {new JLabel("Sec./100"),                                new JLabel("Sec./100"),   new JLabel("Minutes"),           new JLabel("Minutes") }
        };
        Dimension[] cw = {new Dimension(120, 20), new Dimension(110, 20), new Dimension(   5, 20), new Dimension(80, 20)};
        ColumnGridPanel detailsPanel = new ColumnGridPanel(rd, cw);
        detailsPanel.setBorder(new CompoundBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), " Details "), new EmptyBorder(10, 10, 10, 10)));

        JComponent[][] vp = {{new JLabel("Concurrent Sessions:"),                     new JLabel("Reads/Session:"),               new JLabel("Reads/Call:"),                new JLabel("Private SGA:"),      new JLabel("Composite Limit:") },
                             {concurrentSessions,                                     readsPerSession,                            readsPerCall,                             privateSga,                      compositeLimit},
                             {null,                                                  null,                                       null,                                     null,                            null},
                             {new JLabel("Per User"),                                new JLabel("Blocks"),                       new JLabel("Blocks"),                     new JLabel("KBytes"),            new JLabel("Service Units") }
        };
        // Four sizes again, matching the four rows of vp even though each row holds five entries.
        Dimension[] cw1 = {new Dimension(120, 20), new Dimension(110, 20), new Dimension(   5, 20), new Dimension(80, 20)};
        ColumnGridPanel servicesPanel = new ColumnGridPanel(vp, cw1);
        servicesPanel.setBorder(new CompoundBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), " Database Services "), new EmptyBorder(10, 10, 10, 10)));

        ComponentGrid cg = new ComponentGrid(new JComponent[]{namePanel, detailsPanel, servicesPanel});
        tabPanels[0].add(cg, BorderLayout.CENTER);

        tabPanels[0].setBorder(new EmptyBorder(10, 10, 10, 10));
    }

    private void buildSecurityTab() {
        // Index 1 holds this tab, titled Password in tabNames.
        tabPanels[1] = new JPanel(new BorderLayout());
        tabIcons[1] = IconLoader.getIcon("TAB_SECURITY");

        // Expire In and Lock are stored in passwordLifeTime and passwordGraceTime by loadProfile
        // and saveToProfile.
        JComponent[][] rd = {{new JLabel("Expire In:"),            new JLabel("Lock:")                                    },
                             {expireInField,                       lockField                                              },
                             {null,                                null                                                   },
                             {new JLabel("days"),                  new JLabel("days past expiration")                     }
        };
        Dimension[] cw = {new Dimension(120, 20), new Dimension(80, 20), new Dimension(5, 20), new Dimension(120, 20)};
        ColumnGridPanel expPanel = new ColumnGridPanel(rd, cw);
        expireSection = new CheckBoxSection("Expire Password");
        expireSection.setContentLayout(new BorderLayout());
        expireSection.setContent(expPanel);
        // The listener ignores the event's state, so both fields are reset to UNLIMITED whenever
        // it fires, whether the box is being checked or unchecked.
        expireSection.addToggleListener(new ItemListener() {
                             public final void itemStateChanged(ItemEvent ie) {
                                 getExpireInField(ProfileDialog.this).selectItem("UNLIMITED");
                                 getLockField(ProfileDialog.this).selectItem("UNLIMITED");
                             }
        });

        JComponent[][] vp = {{new JLabel("Keep:"),                 new JLabel("Keep for:")                                },
                             {keepCount,                           keepFor                                                },
                             {null,                                null                                                   },
                             {new JLabel("passwords"),             new JLabel("days")                                     }
        };
        Dimension[] cw1 = {new Dimension(120, 20), new Dimension(80, 20), new Dimension(   5, 20), new Dimension(120, 20)};
        ColumnGridPanel hisPanel = new ColumnGridPanel(vp, cw1);
        historySection = new CheckBoxSection("Keep Password History");
        historySection.setContentLayout(new BorderLayout());
        historySection.setContent(hisPanel);
        // Same reset for the history fields, which hold passwordReuseMax and passwordReuseTime.
        historySection.addToggleListener(new ItemListener() {
                             public final void itemStateChanged(ItemEvent ie) {
                                 getKeepField(ProfileDialog.this).selectItem("UNLIMITED");
                                 getKeepForField(ProfileDialog.this).selectItem("UNLIMITED");
                             }
        });

        // One row of label and one row of control, with two sizes given.
        JComponent[][] vp1 = {{new JLabel("Complexity Function:")                                                             },
                              {complexityFunction                                                                             }
        };
        Dimension[] cw2 = {new Dimension(120, 20), new Dimension(200, 20)};
        ColumnGridPanel comPanel = new ColumnGridPanel(vp1, cw2);
        complexitySection = new CheckBoxSection("Enforce Password Complexity");
        complexitySection.setContentLayout(new BorderLayout());
        complexitySection.setContent(comPanel);
        // Complexity resets to NULL, not UNLIMITED, because its preset list holds only DEFAULT and
        // NULL.
        complexitySection.addToggleListener(new ItemListener() {
                                public final void itemStateChanged(ItemEvent ie) {
                                    getComplexityField(ProfileDialog.this).selectItem("NULL");
                                }
        });

        JComponent[][] vp2 = {{new JLabel("Lock after:"),          new JLabel("Lock for:")                                },
                              {lockAfter,                           lockFor                                                },
                              {null,                                null                                                   },
                              {new JLabel("failed logon attempts"), new JLabel("days")                                     }
        };
        Dimension[] cw3 = {new Dimension(120, 20), new Dimension(80, 20), new Dimension(5, 20), new Dimension(140, 20)};
        ColumnGridPanel lockrPanel = new ColumnGridPanel(vp2, cw3);
        lockSection = new CheckBoxSection("Lock account on failed logon");
        lockSection.setContentLayout(new BorderLayout());
        lockSection.setContent(lockrPanel);
        // Lock after and Lock for hold failedLoginAttempts and passwordLockTime.
        lockSection.addToggleListener(new ItemListener() {
                          public final void itemStateChanged(ItemEvent ie) {
                              getLockAfterField(ProfileDialog.this).selectItem("UNLIMITED");
                              getLockForField(ProfileDialog.this).selectItem("UNLIMITED");
                          }
        });

        ComponentGrid cg = new ComponentGrid(new JComponent[]{expireSection, historySection, complexitySection, lockSection});
        tabPanels[1].add(cg, BorderLayout.CENTER);

        tabPanels[1].setBorder(new EmptyBorder(10, 10, 10, 10));
    }

    private void setupOptionLists() {
        // Every list starts with DEFAULT, and all except the complexity list add UNLIMITED plus
        // three numbers in the unit shown beside the field, for example 6000 at Sec./100 is 60
        // seconds of CPU.
        String[] cpuPerSessionValues = new String[]{"DEFAULT", "UNLIMITED", "1000", "6000", "36000"};
        String[] cpuPerCallValues = new String[]{"DEFAULT", "UNLIMITED", "1000", "6000", "36000"};
        // Connect time presets are minutes, so 120 is two hours.
        String[] connectTimeValues = new String[]{"DEFAULT", "UNLIMITED", "30", "60", "120"};
        String[] idleTimeValues = new String[]{"DEFAULT", "UNLIMITED", "1", "15", "60"};
        String[] concurrentSessionsValues = new String[]{"DEFAULT", "UNLIMITED", "1", "2", "10"};
        String[] readsPerSessionValues = new String[]{"DEFAULT", "UNLIMITED", "1000", "5000", "10000"};
        String[] readsPerCallValues = new String[]{"DEFAULT", "UNLIMITED", "1000", "5000", "10000"};
        // Private SGA presets are in KBytes, the unit label beside the field.
        String[] privateSgaValues = new String[]{"DEFAULT", "UNLIMITED", "4", "16", "256"};
        String[] compositeLimitValues = new String[]{"DEFAULT", "UNLIMITED", "1000000", "5000000", "10000000"};
        String[] expireInValues = new String[]{"DEFAULT", "UNLIMITED", "30", "60", "120"};
        String[] lockValues = new String[]{"DEFAULT", "UNLIMITED", "30", "60", "120"};
        String[] keepCountValues = new String[]{"DEFAULT", "UNLIMITED", "1", "2", "10"};
        String[] keepForValues = new String[]{"DEFAULT", "UNLIMITED", "30", "60", "120"};
        String[] complexityFunctionValues = new String[]{"DEFAULT", "NULL"};
        String[] lockAfterValues = new String[]{"DEFAULT", "UNLIMITED", "3", "6", "10"};
        String[] lockForValues = new String[]{"DEFAULT", "UNLIMITED", "5", "10", "20"};

        cpuPerSession.addItems(cpuPerSessionValues);
        cpuPerCall.addItems(cpuPerCallValues);
        connectTime.addItems(connectTimeValues);
        idleTime.addItems(idleTimeValues);
        concurrentSessions.addItems(concurrentSessionsValues);
        readsPerSession.addItems(readsPerSessionValues);
        readsPerCall.addItems(readsPerCallValues);
        privateSga.addItems(privateSgaValues);
        compositeLimit.addItems(compositeLimitValues);
        expireInField.addItems(expireInValues);
        lockField.addItems(lockValues);
        keepCount.addItems(keepCountValues);
        keepFor.addItems(keepForValues);
        complexityFunction.addItems(complexityFunctionValues);
        lockAfter.addItems(lockAfterValues);
        lockFor.addItems(lockForValues);
    }

    private void loadProfile(OraProfileInfo dbo) {
        if (dbo == null) {
            // A null profile leaves the name empty and the combos as setupOptionLists left them.
            return;
        }
        // Several controls hold fields with other names, such as concurrentSessions for
        // sessionsPerUser and lockField for passwordGraceTime.
        nameField.setText(dbo.label);
        cpuPerSession.selectItem(dbo.cpuPerSession);
        cpuPerCall.selectItem(dbo.cpuPerCall);
        connectTime.selectItem(dbo.connectTime);
        idleTime.selectItem(dbo.idleTime);
        concurrentSessions.selectItem(dbo.sessionsPerUser);
        readsPerSession.selectItem(dbo.logicalReadsPerSession);
        readsPerCall.selectItem(dbo.logicalReadsPerCall);
        privateSga.selectItem(dbo.privateSga);
        compositeLimit.selectItem(dbo.compositeLimit);
        expireInField.selectItem(dbo.passwordLifeTime);
        lockField.selectItem(dbo.passwordGraceTime);
        keepCount.selectItem(dbo.passwordReuseMax);
        keepFor.selectItem(dbo.passwordReuseTime);
        // A missing function or the value UNLIMITED is shown as NULL; any other function name is
        // selected as given.
        if (dbo.passwordVerifyFunction == null || dbo.passwordVerifyFunction.equals("UNLIMITED")) {
            complexityFunction.selectItem("NULL");
        } else {
            complexityFunction.selectItem(dbo.passwordVerifyFunction);
        }
        lockAfter.selectItem(dbo.failedLoginAttempts);
        lockFor.selectItem(dbo.passwordLockTime);
    }

    /**
     * Mirrors loadProfile field for field. Every OraProfileInfo field is overwritten, including
     * with a null selection.
     */
    private void saveToProfile(OraProfileInfo dbo) {
        if (dbo == null) {
            return;
        }
        // For an empty field getText returns an empty string, not null, and buildResult tests that
        // string's length.
        dbo.label = nameField.getText();
        dbo.cpuPerSession = (String)cpuPerSession.getSelectedItem();
        dbo.cpuPerCall = (String)cpuPerCall.getSelectedItem();
        dbo.connectTime = (String)connectTime.getSelectedItem();
        dbo.idleTime = (String)idleTime.getSelectedItem();
        dbo.sessionsPerUser = (String)concurrentSessions.getSelectedItem();
        dbo.logicalReadsPerSession = (String)readsPerSession.getSelectedItem();
        dbo.logicalReadsPerCall = (String)readsPerCall.getSelectedItem();
        dbo.privateSga = (String)privateSga.getSelectedItem();
        dbo.compositeLimit = (String)compositeLimit.getSelectedItem();
        dbo.passwordLifeTime = (String)expireInField.getSelectedItem();
        dbo.passwordGraceTime = (String)lockField.getSelectedItem();
        dbo.passwordReuseMax = (String)keepCount.getSelectedItem();
        dbo.passwordReuseTime = (String)keepFor.getSelectedItem();
        // Nothing reverses loadProfile's mapping, so a profile loaded with UNLIMITED as its verify
        // function comes back as NULL.
        dbo.passwordVerifyFunction = (String)complexityFunction.getSelectedItem();
        dbo.failedLoginAttempts = (String)lockAfter.getSelectedItem();
        dbo.passwordLockTime = (String)lockFor.getSelectedItem();
    }

    @Override
    public final FieldSpec buildResult() {
        String newDdl = "";
        boolean changed = false;

        // The edited values go into a fresh object, which leaves the profile field as it was
        // loaded.
        OraProfileInfo dbo = new OraProfileInfo();
        saveToProfile(dbo);

        FieldSpec sp = new FieldSpec();

        // Kind 2 marks a validation error: label holds the message, name a SQL comment, and
        // component the control at fault.
        if (dbo.label.length() == 0) {
            sp.kind = 2;
            sp.label = "You must specify a profile name.";
            sp.name = "/* Required: Profile name */";
            sp.index = 0;
            sp.component = nameField;
            return sp;
        }

        // A name containing angle brackets is rejected in the same way, after the empty-name
        // check.
        if (InputValidator.containsAngleBrackets(dbo.label)) {
            sp.kind = 2;
            sp.label = "Profile name has invalid characters.";
            sp.name = "/* Invalid: Profile name has invalid characters */";
            sp.index = 0;
            sp.component = nameField;
            return sp;
        }

        // Mode 1 asks for create SQL and mode 2 for alter SQL; in mode 3 or any other mode newDdl
        // stays empty and the code falls through to the no-changes result.
        if (mode == 1) {
            newDdl = ProfileSqlBuilder.createProfileSql(dbObject, dbo, "\n\t", quoteStart, quoteEnd);
        } else if (mode == 2) {
            newDdl = ProfileSqlBuilder.alterProfileSql(dbObject, dbo, "\n\t", quoteStart, quoteEnd);
        }
        // Any non-empty SQL counts as a change, while an empty string from either builder produces
        // the kind 0 result below.
        if (newDdl.length() > 0) {
            changed = true;
        }

        if (!changed) {
            sp.kind = 0;
            sp.label = "No changes have been made.";
            sp.name = "/* No changes have been made */";
            sp.index = -1;
            sp.component = null;
            return sp;
        }

        // Kind 1 carries the SQL in name, and label, index and component keep whatever values the
        // new FieldSpec starts with.
        sp.kind = 1;
        sp.name = newDdl;
        return sp;
    }

    @Override
    public final int getTabCount() {
        return tabNames.length;
    }

    @Override
    public final String getTabTitle(int iTab) {
        // The tab getters index arrays of length two, so an iTab outside 0 to 1 throws
        // ArrayIndexOutOfBoundsException.
        return tabNames[iTab];
    }

    @Override
    public final JPanel getTabPanel(int iTab) {
        return tabPanels[iTab];
    }

    @Override
    public final Icon getTabIcon(int iTab) {
        return tabIcons[iTab];
    }

    /**
     * Returns the name field's current text, which may differ from the loaded profile's label.
     */
    public final String loadNames() {
        return nameField.getText();
    }

    /**
     * These static accessors give the section toggle listeners the combos they reset.
     */
    public static AutoCompleteComboBox getExpireInField(ProfileDialog d) {
        return d.expireInField;
    }

    public static AutoCompleteComboBox getLockField(ProfileDialog d) {
        return d.lockField;
    }

    public static AutoCompleteComboBox getKeepField(ProfileDialog d) {
        return d.keepCount;
    }

    public static AutoCompleteComboBox getKeepForField(ProfileDialog d) {
        return d.keepFor;
    }

    public static AutoCompleteComboBox getComplexityField(ProfileDialog d) {
        return d.complexityFunction;
    }

    public static AutoCompleteComboBox getLockAfterField(ProfileDialog d) {
        return d.lockAfter;
    }

    public static AutoCompleteComboBox getLockForField(ProfileDialog d) {
        return d.lockFor;
    }
}
