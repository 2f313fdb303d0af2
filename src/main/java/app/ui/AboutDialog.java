/*
 * Shows a tabbed about box with the application's details, the JVM's system properties, the
 * installed fonts and the registered JDBC drivers, closed by the Close button or the Escape key.
 * The constructor puts the caller's strings into labels. loadData then fills static row lists,
 * buildTabs wraps those lists in table models and assembles the panels, and showCategory fills the
 * license table from the category map. The order matters because each step reads what the one
 * before it created. The row lists are static and are filled only while still null, so every later
 * dialog in the same JVM reuses the first snapshot instead of scanning again.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.sql.Driver;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public final class AboutDialog extends ResizableDialog implements ActionListener {
    /**
     * tabTitles also sets the length of tabIcons, so it must keep at least as many entries as the
     * highest icon slot buildTabs writes, which is index 4.
     */
    private static final String[] tabTitles = {"About", "System", "Fonts", "JDBC Drivers", "License & Credits"};
    /**
     * These names are also the keys showCategory looks up in licenseRowsByCategory, so the
     * caller's map has to use exactly these strings for a category to show any rows.
     */
    private static final String[] categoryNames = {"All", "JDBC", "Icons", "Misc Libraries"};

    // Column headers for license table display.
    public final String[] columnNames = {"Name", "License", "Copyright holder"};
    private Icon[] tabIcons = new Icon[tabTitles.length];
    private JTabbedPane tabbedPane = new JTabbedPane();
    private JButton closeButton = new JButton("Close");
    /**
     * systemPropertyRows, fontRows and driverRows hold rows that are two-element ArrayLists. They
     * are shared by every instance and are built by loadData only while null.
     */
    private static ArrayList systemPropertyRows = null;
    private static ArrayList fontRows = null;
    private static ArrayList libraryRows = null;
    private static ArrayList driverRows = null;
    /**
     * Each constructor replaces this with the caller's map from category name to a row list, so
     * the most recently built dialog decides what every instance's license table reads.
     */
    private static HashMap licenseRowsByCategory = null;


    private JLabel nameLabel = null;
    private JLabel versionLabel = null;
    private JLabel licenseLabel = null;
    private JLabel copyrightLabel = null;
    /**
     * The first four extra lines are always created. labelFive to labelSeven are created only when
     * more than four strings are passed and stay null otherwise, which the layout and the panel
     * code both check.
     */
    private JLabel labelOne = null;
    private JLabel labelTwo = null;
    private JLabel labelThree = null;
    private JLabel labelFour = null;
    private JLabel labelFive = null;
    private JLabel labelSix = null;
    private JLabel labelSeven = null;

    public JTable driverTable;
    public ResultTableModel driverModel;
    public JTable propertyTable;
    public ResultTableModel propertyModel;
    public JTable fontTable;
    public ResultTableModel fontModel;
    public JTable libraryTable;
    public ResultTableModel libraryModel;
    public JComboBox categoryCombo;
    public JLabel notesLabel;
    public JTable licenseTable;
    public ResultTableModel licenseModel;

    private JLabel iconLabel = null;
    private Action cancelAction;

    /**
     * Precondition: additionalLabels needs at least four entries, and at least seven once it has
     * more than four, because indexes 4 to 6 are then read together.
     */
    public AboutDialog(Frame parentFrame, 
                      ImageIcon appIcon,
                      String dialogTitle,
                      String appName,
                      String appVersion,
                      String appLicense,
                      String appCopyright,
                      String[] additionalLabels,
                      HashMap licenses) {
        // The dialog starts at 555 by 450 pixels and can be resized afterwards.
        super(parentFrame, dialogTitle, 555, 450);
        
        licenseRowsByCategory = licenses;
        iconLabel = new JLabel(appIcon);
        nameLabel = new JLabel(appName);
        versionLabel = new JLabel(appVersion);
        licenseLabel = new JLabel(appLicense);
        copyrightLabel = new JLabel(appCopyright);
        labelOne = new JLabel(additionalLabels[0]);
        labelTwo = new JLabel(additionalLabels[1]);
        labelThree = new JLabel(additionalLabels[2]);
        labelFour = new JLabel(additionalLabels[3]);
        
        if (additionalLabels.length > 4) {
            labelFive = new JLabel(additionalLabels[4]);
            labelSix = new JLabel(additionalLabels[5]);
            labelSeven = new JLabel(additionalLabels[6]);
        }
        
        setResizable(true);
        // loadData must run before buildTabs, whose table models wrap the static lists, and
        // buildTabs must run before showCategory, which reads categoryCombo. The first call shows
        // the combo's initial selection, "All".
        loadData();
        buildTabs();
        showCategory((String)categoryCombo.getSelectedItem());
    }

    private void loadData() {
        // Load the connection class (app.ui.ServerProfile) before the driver list is read
        try {
            // Any failure to load this class is swallowed, so the driver list then holds whatever
            // DriverManager already has registered.
            Class.forName("app.ui.ServerProfile");
        } catch (Exception e) {}

        // Load JDBC driver information
        if (driverRows == null) {
            driverRows = new ArrayList();
            
            // Each row is the driver's class name plus "major.minor"; for example, a driver
            // reporting 4 and 2 gives "4.2".
            for (Enumeration e = DriverManager.getDrivers(); e.hasMoreElements();) {
                Driver driver = (Driver) e.nextElement();
                ArrayList row = new ArrayList();
                row.add(driver.getClass().getName());
                row.add(driver.getMajorVersion() + "." + driver.getMinorVersion());
                driverRows.add(row);
            }
        }

        // Load font information
        if (fontRows == null) {
            fontRows = new ArrayList();
            // getAllFonts returns one entry per face, so a family with plain, bold and italic
            // faces appears on several rows with the same family name.
            Font[] fonts = GraphicsEnvironment.getLocalGraphicsEnvironment().getAllFonts();
            
            for (int i = 0; i < fonts.length; i++) {
                Font font = fonts[i];
                ArrayList row = new ArrayList();
                row.add(font.getFamily());
                row.add(font.getFontName());
                fontRows.add(row);
            }
        }

        // Load system properties
        if (systemPropertyRows == null) {
            systemPropertyRows = new ArrayList();
            Properties props = System.getProperties();
            
            for (Enumeration e = props.propertyNames(); e.hasMoreElements();) {
                String propName = (String) e.nextElement();
                String propValue = (String) props.get(propName);
                ArrayList row = new ArrayList();
                row.add(propName);
                row.add(propValue);
                systemPropertyRows.add(row);
            }
            
            // The rows are sorted by property name with String.compareTo, which is case-sensitive,
            // so "file.separator" comes before "java.version" and any uppercase name comes before
            // all lowercase ones.
            Collections.sort(systemPropertyRows, new Comparator() {
                public final int compare(Object a, Object b) {
                    ArrayList rowA = (ArrayList)a;
                    ArrayList rowB = (ArrayList)b;
                    return ((String)rowA.get(0)).compareTo((String)rowB.get(0));
                }
            });
        }
    }

    private void buildTabs() {
        // Tab 1: General Info
        JPanel generalPanel = new JPanel();
        // The layout places components absolutely. Each label gets fixed-size bounds chained from
        // the previous rectangle through getAdjacentRect, so a new label has to be threaded into
        // this chain and also added to the panel below.
        generalPanel.setLayout(new AdjacentLayout() {
            @Override
            public final void layoutContainer(Container c) {
                Dimension parentSize = c.getSize();
                Dimension prefSize = c.getSize();
                
                Rectangle nextRect = null;
                Rectangle lastRect = new Rectangle(0, 0, 0, 0);
                
                Rectangle smallRect = new Rectangle(0, 0, 65, 20);
                Rectangle standardRect = new Rectangle(0, 0, 240, 20);
                Rectangle wideRect = new Rectangle(0, 0, 300, 20);
                Rectangle extraWideRect = new Rectangle(0, 0, 340, 20);
                Rectangle textAreaRect = new Rectangle(0, 0, 320, 80);
                Rectangle fullWidthRect = new Rectangle(0, 0, 340, 20);
                Rectangle buttonRect = new Rectangle(0, 0, 75, 23);
                // Sizes are in pixels: 167x275 for the logo, 340x20 for most text lines, and a
                // taller 320x80 box for labelSeven.
                Rectangle logoRect = new Rectangle(0, 0, 167, 275);
                
                Rectangle availRect;
                
                logoRect = getAdjacentRect(lastRect, logoRect, 1, 0);
                iconLabel.setBounds(logoRect);
                
                // availRect is a copy of the placed logo bounds moved down 40 pixels, and it is
                // the anchor from which the name label, and so the whole text column, is placed.
                availRect = new Rectangle(logoRect);
                logoRect.setLocation((int)logoRect.getX() + 260, (int)logoRect.getY() + 20);
                availRect.setLocation((int)availRect.getX(), (int)availRect.getY() + 40);
                
                nextRect = getAdjacentRect(availRect, extraWideRect, 2, 3);
                nameLabel.setBounds(nextRect);
                
                nextRect = getAdjacentRect(nextRect, extraWideRect, 1, 0);
                licenseLabel.setBounds(nextRect);
                
                nextRect = getAdjacentRect(nextRect, fullWidthRect, 1, 0);
                copyrightLabel.setBounds(nextRect);
                
                nextRect = getAdjacentRect(nextRect, extraWideRect, 1, 10);
                versionLabel.setBounds(nextRect);
                
                nextRect = getAdjacentRect(nextRect, extraWideRect, 1, 0);
                labelOne.setBounds(nextRect);
                
                nextRect = getAdjacentRect(nextRect, extraWideRect, 1, 0);
                labelTwo.setBounds(nextRect);
                
                nextRect = getAdjacentRect(nextRect, extraWideRect, 1, 0);
                labelThree.setBounds(nextRect);
                
                nextRect = getAdjacentRect(nextRect, extraWideRect, 1, 0);
                labelFour.setBounds(nextRect);
                
                // Only labelFive is checked, because the constructor always creates labelSix and
                // labelSeven together with it.
                if (labelFive != null) {
                    nextRect = getAdjacentRect(nextRect, extraWideRect, 1, 0);
                    labelFive.setBounds(nextRect);
                    
                    nextRect = getAdjacentRect(nextRect, extraWideRect, 1, 0);
                    labelSix.setBounds(nextRect);
                    
                    nextRect = getAdjacentRect(nextRect, textAreaRect, 1, 3);
                    labelSeven.setBounds(nextRect);
                }
            }
        });
        // Every label positioned by the layout also has to be added here. A component that is laid
        // out but not added is never shown, and one that is added but not laid out keeps its
        // zero-size default bounds.
        generalPanel.add(nameLabel);
        generalPanel.add(versionLabel);
        generalPanel.add(licenseLabel);
        generalPanel.add(copyrightLabel);
        generalPanel.add(labelOne);
        generalPanel.add(labelTwo);
        generalPanel.add(labelThree);
        generalPanel.add(labelFour);
        if (labelFive != null) {
            generalPanel.add(labelFive);
            generalPanel.add(labelSix);
            generalPanel.add(labelSeven);
        }
        generalPanel.add(iconLabel);
        tabIcons[0] = IconLoader.getIcon("TAB_GENERAL");
        tabbedPane.addTab(tabTitles[0], tabIcons[0], generalPanel);

        // Tab 2: System Properties
        String[] systemCols = {"Property", "Value"};
        propertyModel = new ResultTableModel(systemCols, systemPropertyRows);
        propertyTable = new JTable(propertyModel);
        JScrollPane scrollPane = new JScrollPane(propertyTable);
        // A white viewport makes the empty area below the last row match the table instead of the
        // panel colour.
        scrollPane.getViewport().setBackground(Color.white);
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(scrollPane, "Center");
        panel.setBorder(new EmptyBorder(10, 10, 10, 10));
        tabIcons[1] = IconLoader.getIcon("TAB_SYSTEM");
        tabbedPane.addTab(tabTitles[1], tabIcons[1], panel);

        // Tab 3: Fonts
        String[] fontCols = {"Family", "Font Name"};
        fontModel = new ResultTableModel(fontCols, fontRows);
        fontTable = new JTable(fontModel);
        scrollPane = new JScrollPane(fontTable);
        scrollPane.getViewport().setBackground(Color.white);
        panel = new JPanel(new BorderLayout());
        panel.add(scrollPane, "Center");
        panel.setBorder(new EmptyBorder(10, 10, 10, 10));
        tabIcons[2] = IconLoader.getIcon("TAB_FONT");
        tabbedPane.addTab(tabTitles[2], tabIcons[2], panel);

        // Tab 4: JDBC Drivers
        String[] driverCols = {"Driver Class", "Version"};
        driverModel = new ResultTableModel(driverCols, driverRows);
        driverTable = new JTable(driverModel);
        scrollPane = new JScrollPane(driverTable);
        scrollPane.getViewport().setBackground(Color.white);
        panel = new JPanel(new BorderLayout());
        panel.add(scrollPane, "Center");
        panel.setBorder(new EmptyBorder(10, 10, 10, 10));
        tabIcons[3] = IconLoader.getIcon("TAB_JDBCDRIVER");
        tabbedPane.addTab(tabTitles[3], tabIcons[3], panel);

        // Libraries panel (built but not added as a tab)
        String[] libCols = {"Name", "Display Name"};
        libraryModel = new ResultTableModel(libCols, libraryRows);
        libraryTable = new JTable(libraryModel);
        scrollPane = new JScrollPane(libraryTable);
        scrollPane.getViewport().setBackground(Color.white);
        panel = new JPanel(new BorderLayout());
        panel.add(scrollPane, "Center");
        panel.setBorder(new EmptyBorder(10, 10, 10, 10));
        tabIcons[3] = IconLoader.getIcon("TAB_CHARSET");
        
        // Licenses & Credits panel (built but not added as a tab)
        categoryCombo = new JComboBox(categoryNames);
        // Only SELECTED events rebuild the table. Changing the choice also fires DESELECTED for
        // the old item, which would otherwise cause a second, wasted rebuild.
        categoryCombo.addItemListener(new ItemListener() {
            public final void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    String category = (String) e.getItem();
                    showCategory(category);
                }
            }
        });
        
        notesLabel = new JLabel();
        // A width of 0 lets BorderLayout stretch the label across the South edge, while the
        // 100-pixel height reserves room for the notes. Top alignment keeps short notes at the top
        // of that room.
        notesLabel.setPreferredSize(new Dimension(0, 100));
        notesLabel.setVerticalAlignment(SwingConstants.TOP);
        
        JComponent[][] formComponents = {{new JLabel("3rd Party licenses:")}, {categoryCombo}};
        Dimension[] formRowHeights = {new Dimension(100, 20), new Dimension(150, 20)};
        ColumnGridPanel formPanel = new ColumnGridPanel(formComponents, formRowHeights);
        
        licenseModel = new ResultTableModel(this.columnNames, new ArrayList());
        licenseTable = new JTable(licenseModel);
        // Single selection ties the notes to one row. The listener skips adjusting events, so
        // dragging across rows updates the notes once, when the drag ends.
        licenseTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        licenseTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public final void valueChanged(ListSelectionEvent e) {
                if (!e.getValueIsAdjusting()) {
                    updateNotes();
                }
            }
        });
        
        scrollPane = new JScrollPane(licenseTable);
        scrollPane.getViewport().setBackground(Color.white);
        panel = new JPanel(new BorderLayout());
        panel.add(formPanel, "North");
        panel.add(scrollPane, "Center");
        panel.add(notesLabel, "South");
        panel.setBorder(new EmptyBorder(10, 10, 10, 10));
        tabIcons[4] = IconLoader.getIcon("TAB_JDBCDRIVER");

        closeButton.setDefaultCapable(true);
        // "CANCEL" is the command actionPerformed checks for, and it is the same name the Escape
        // binding uses in createRootPane.
        closeButton.setActionCommand("CANCEL");
        closeButton.addActionListener(this);
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.add(closeButton);

        
        JPanel mainPanel = new JPanel(new BorderLayout());
        mainPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
        mainPanel.add(tabbedPane, "Center");
        mainPanel.add(buttonPanel, "South");
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(mainPanel, "Center");
    }

    /**
     * The notes of the selected license row are prefixed with "<HTML>" so the JLabel renders them
     * as markup and wraps long text, and a null note clears the label. Any exception from the
     * lookup is swallowed and leaves the previous text in place.
     */
    private void updateNotes() {
        try {
            String notes = (String)licenseModel.getValueAt(licenseTable.getSelectedRow(), 3);
            if (notes != null) {
                notesLabel.setText("<HTML>" + notes);
            } else {
                notesLabel.setText("");
            }
        } catch (Exception e) {
            // Silently handle
        }
    }

    /**
     * Builds a fresh model from the list stored under the category and selects the first row when
     * there is one, so the notes appear at once. It does nothing before buildTabs has created
     * licenseTable.
     */
    private void showCategory(String category) {
        if (licenseTable != null) {
            licenseModel = new ResultTableModel(this.columnNames, (ArrayList)licenseRowsByCategory.get(category));
            licenseTable.setModel(licenseModel);
            if (licenseTable.getRowCount() > 0) {
                licenseTable.getSelectionModel().setSelectionInterval(0, 0);
            }
            updateNotes();
        }
    }

    /**
     * Only the "CANCEL" command closes the dialog; any other command reaching this listener is
     * ignored.
     */
    public final void actionPerformed(ActionEvent e) {
        if (e.getActionCommand().equals("CANCEL")) {
            disposeDialog();
        }
    }

    /**
     * Hides the window and then disposes it, releasing its native resources. Both the Close button
     * and Escape end up here.
     */
    private void disposeDialog() {
        setVisible(false);
        dispose();
    }

    /**
     * The root pane's input map binds Escape, whenever any component in the window has focus, to
     * cancelAction, so Escape closes the dialog through the same disposeDialog path as the Close
     * button.
     */
    @Override
    public final JRootPane createRootPane() {
        cancelAction = new AbstractAction("CANCEL") {
            public final void actionPerformed(ActionEvent e) {
                disposeDialog();
            }
        };
        

        JRootPane rootPane = new JRootPane();
        InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        KeyStroke escKey = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        inputMap.put(escKey, "CANCEL");
        ActionMap actionMap = rootPane.getActionMap();
        actionMap.put("CANCEL", cancelAction);
        return rootPane;
    }
}
