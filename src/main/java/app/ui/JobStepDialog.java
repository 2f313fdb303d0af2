/*
 * Builds a dialog with General and Advanced tabs for a job step's name, subsystem type, database,
 * command, success and failure actions, retry settings, output file and run-as user, with a
 * right-aligned button row underneath. The constructor stores mode before anything reads it, sets
 * the title from it, and then calls buildLayout. buildLayout runs one builder per tab to fill the
 * parallel tabPanels and tabIcons arrays, then adds the tabs to the tabbed pane in tabNames order.
 * Ok and Cancel go through the static handlers to private methods that only hide the dialog.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

// Dialog for editing a job step.
public final class JobStepDialog extends ResizableDialog
{
    /**
     * Items listed in typeCombo, in this order.
     */
    private static final String[] subsystemNames = {"ActiveX Script","Operating System Command (CmdExec)","Replication Distributor","Replication Transaction-Log Reader","Replication Merge","Replication Queue Reader","Replication Snapshot","Transact-SQL Script (TSQL)" };
    /**
     * successCombo and failureCombo both use this array, so they offer the same three actions.
     */
    private static final String[] successActions = {"Quit the job reporting success","Quit the job reporting failure","Goto the next step" };
    /**
     * Sets the tab count and order. tabPanels and tabIcons are sized from it, and each index must
     * be filled by a builder before buildLayout's addTab loop reads it.
     */
    private static final String[] tabNames = {"General","Advanced" };
    private JPanel[] tabPanels = new JPanel[tabNames.length];
    private Icon[] tabIcons = new Icon[tabNames.length];
    /**
     * Created in buildLayout and null until then.
     */
    private JTabbedPane tabbedPane=null;
    private JPanel buttonPanel = new JPanel();
    private JButton okButton = new JButton("Ok");
    private JButton cancelButton = new JButton("Cancel");
    private JButton nextButton = new JButton("Next");
    private JButton previousButton = new JButton("Previous");
	
    /* General */
    private JTextField stepNameField; /* stepNameLabel */
    private AutoCompleteComboBox typeCombo; /*typeLabel */
    private AutoCompleteComboBox databaseCombo; /*databaseLabel */
    private JTextArea commandArea; /*commandLabel */
    private JButton openButton;
    private JButton parseButton;
	
    /* Advanced */
    private AutoCompleteComboBox successCombo; 
    private JSpinner retryAttemptsSpinner;
    private JSpinner retryIntervalSpinner; 
    private AutoCompleteComboBox failureCombo; 
    private JTextField outputFileField; 
    private JButton outputBrowseButton;
    private JButton viewOutputButton;
    private JCheckBox appendOutputCheck; 
    private AutoCompleteComboBox runAsCombo; 
    private JRadioButton overwriteRadio; 
    private JRadioButton appendRadio; 

    
    /**
     * Mode 1 titles the dialog New, 2 Edit, and 3 Properties; mode 3 also hides Ok and relabels
     * Cancel as Close. Other values leave the title untouched by updateTitle and keep all buttons
     * visible. Both are read only during construction, so changing mode afterwards changes
     * neither.
     */
    public int mode;

	
    // Create the job step dialog -- layout the user interface
    public JobStepDialog(final JDialog owner, final int mode)
    {
        // The superclass constructor runs before mode is assigned, so mode is still 0 while it
        // runs.
        super(owner, "Job Step",500, 380);
        // This must come before updateTitle and buildLayout, because both branch on mode.
        this.mode = mode;

        // Title
        updateTitle("Job Step");
        // Layout
        buildLayout();
    }
	
    /**
     * Order matters here: the tab builders must run before focusOnOpen, which captures typeCombo's
     * current reference, and before the addTab loop, which reads the arrays they fill.
     */
    private void buildLayout()
    {
        /* When in Properties mode, hide the OK button */
        if(mode == 3)
        {
            // Cancel keeps its listener, so the Close button still hides the dialog.
            okButton.setVisible(false);
            cancelButton.setText("Close");
        }
		
        /* Button panel */
        buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        // Components appear left to right in the order added, and the whole row is right-aligned
        // by FlowLayout.RIGHT.
        buttonPanel.add(new JLabel("Go to:"));
        buttonPanel.add(nextButton);
        buttonPanel.add(previousButton);
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);
		
        /* Listeners */
        okButton.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent evt) {JobStepDialog.handleOk(JobStepDialog.this); } });
        // The anonymous listeners pass the enclosing instance to the static handlers, which then
        // call its private close methods.
        cancelButton.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent evt) {JobStepDialog.handleCancel(JobStepDialog.this); } });
        
        /* Tabbed pane main layout */
        tabbedPane = new JTabbedPane();
        buildGeneralTab();
        buildAdvancedTab();
        // Registers a windowOpened listener that holds typeCombo. Calling this before
        // buildGeneralTab would capture null.
        focusOnOpen(typeCombo);
				
        for(int i = 0; i < tabNames.length; i++)
        {
            // Index i pairs each name with its icon and its panel.
            tabbedPane.addTab(tabNames[i], tabIcons[i], tabPanels[i]);
        }
		
        final EmptyBorder emptyBorder = new EmptyBorder(10, 10, 10, 10);;
        tabbedPane.setBorder(emptyBorder);
		
        /* Content pane */
        getContentPane().setLayout(new BorderLayout());
        // The tabs fill the center, and the button row sits below them in the south slot.
        getContentPane().add(tabbedPane, BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
    }
	
    private void buildGeneralTab()
    {
        /* General panel */
        tabPanels[0] = new JPanel(new BorderLayout());
        tabPanels[0].setBorder(new EmptyBorder(10, 10, 10, 10));
        tabIcons[0] = IconLoader.getIcon("TAB_GENERAL");
		
        final JLabel stepNameLabel;
        final JLabel typeLabel;
        final JLabel databaseLabel;
        final JLabel commandLabel;
		
        /* Step name */
        stepNameLabel = new JLabel("Step name:");
        stepNameField = new JTextField();
		
        /* Type combo */
        typeLabel = new JLabel("Type:");
        // Pre-filled with subsystemNames.
        typeCombo = new AutoCompleteComboBox(subsystemNames);
		
        databaseLabel = new JLabel("Database:");
        // Created with no items.
        databaseCombo = new AutoCompleteComboBox();
		
        commandLabel = new JLabel("Command:");
        commandArea = new JTextArea();
		
        final JScrollPane commandPane;
        // The grid receives this scroll pane, not commandArea itself, so the text area scrolls
        // inside it.
        commandPane = new JScrollPane(commandArea);

        openButton = new JButton("Open...");
        parseButton = new JButton("Parse");
        
        JComponent[][] gp2Components = new JComponent[][]	{ 
                                            {commandLabel, null, null,openButton, parseButton},
                                        };
        
        // In this grid and each one below, the Dimension array has one entry per inner component
        // array, matched by index. Adding an inner array therefore needs a matching Dimension.
        Dimension gp2[] = new Dimension[] {new Dimension(75,20)}; 
        ColumnGridPanel gp2Panel;
        gp2Panel = new ColumnGridPanel(gp2Components,gp2,0,10);
		
		
        JComponent[][] gp1Components = new JComponent[][]	{ 
                                            {stepNameLabel, typeLabel, databaseLabel},
                                            {stepNameField, typeCombo, databaseCombo}
                                        };
        
        
        // The label array gets 75 by 20 and the field array gets 360 by 20.
        Dimension gp1[] = new Dimension[] {new Dimension(75,20), new Dimension(360,20)}; 
        ColumnGridPanel gp1Panel;
        gp1Panel = new ColumnGridPanel(gp1Components,gp1,0,0);
		
        JComponent[][] gp3Components = new JComponent[][]	{ 
                                            {gp2Panel},
                                            {commandPane}
                                        };
        
        // Both entries are 160 high, compared with 20 for the rows in gp1Panel.
        Dimension gp3[] = new Dimension[] {new Dimension(75,160), new Dimension(360,160)}; 
        ColumnGridPanel gp3Panel;
        gp3Panel = new ColumnGridPanel(gp3Components,gp3,0,0);
		
       
        // gp1Panel comes before gp3Panel in the array given to ComponentGrid, so the name, type
        // and database rows precede the command section.
        JComponent[] gridPanelArray = new JComponent[] 	
        {
            gp1Panel, gp3Panel
        };
                
        final ComponentGrid componentGrid_1;
        componentGrid_1 = new ComponentGrid(gridPanelArray);
                
        /* Add panels */
        tabPanels[0].add(componentGrid_1, BorderLayout.CENTER);
    }
    
    /**
     * Fills index 1 of tabPanels and tabIcons. It builds the success/failure panel and the
     * output/run-as panel separately, then places both in one ComponentGrid.
     */
    private void buildAdvancedTab()
    {
        final JLabel successLabel; 
        final JLabel retryLabel; 
        final JLabel intervalLabel; 
        final JLabel failureLabel; 
        final JLabel outputLabel; 
        final JLabel runAsLabel; 
				
        /* Advanced panel */
        tabPanels[1] = new JPanel(new BorderLayout());
        tabPanels[1].setBorder(new EmptyBorder(10, 10, 10, 10));
        tabIcons[1] = IconLoader.getIcon("TAB_PREVIEWSQL");
		
        /* Success */
        successLabel = new JLabel("On success action:");
        successCombo = new AutoCompleteComboBox(successActions);
                
        /* Retry attempts */
        retryLabel = new JLabel("Retry attempts:");
        // A default JSpinner uses an Integer number model that starts at 0 and has no minimum or
        // maximum.
        retryAttemptsSpinner = new JSpinner();		
                
        /* Retry interval */
        intervalLabel = new JLabel("Retry interval (minutes):");
        retryIntervalSpinner = new JSpinner();		

        /* Failure */
        failureLabel = new JLabel("On failure action:");
        failureCombo = new AutoCompleteComboBox(successActions);
		
        // The retry count, the interval label and the interval spinner share one nested panel,
        // which takes the middle slot of the flow grid beside retryLabel.
        JComponent[][] gpRetry = new JComponent[][]
        { 
            {retryAttemptsSpinner},
            {intervalLabel},
            {retryIntervalSpinner}
        };
        
        // Widths of 60, 120 and 60 go to the three inner arrays above, in order.
        Dimension gpRetryDim[] = new Dimension[] {new Dimension(60,20), new Dimension(120,20),new Dimension(60,20)};
        ColumnGridPanel gpRetryPanel;
        gpRetryPanel = new ColumnGridPanel(gpRetry,gpRetryDim,0,0);
        
        /* Success / failure flow */
        JComponent[][] gp1Components = new JComponent[][]	{ 
                                            {successLabel, retryLabel, failureLabel},
                                            {successCombo, gpRetryPanel, failureCombo}
                                        };
                
        // Labels are 120 wide and the combo column is 240 wide. The nested retry panel's widths
        // add up to exactly that: 60 + 120 + 60 = 240.
        Dimension gp1Dim[] = new Dimension[] {new Dimension(120,20), new Dimension(240,20)};
        ColumnGridPanel gp1Panel;
        gp1Panel = new ColumnGridPanel(gp1Components,gp1Dim,0,0);
	// The titled etched border frames the section, and the EmptyBorder adds 10 pixels of inner
	// padding.
	gp1Panel.setBorder(new CompoundBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED),"On success / failure flow"),new EmptyBorder(10, 10, 10, 10)));

        //-----------Output
        outputLabel = new JLabel("Output file:");
        outputFileField = new JTextField();
        outputBrowseButton = new JButton("...");
        viewOutputButton = new JButton("View...");
		
        appendOutputCheck = new JCheckBox("Append output to step history");

        //-----------Run as user
        runAsLabel = new JLabel("Run as user:");
        runAsCombo = new AutoCompleteComboBox();
		
        // Overwrite starts selected. The ButtonGroup below lets at most one of the two be selected
        // at a time.
        overwriteRadio = new JRadioButton("Overwrite", true);
        appendRadio = new JRadioButton("Append");
		
        ButtonGroup buttonGroup1 = new ButtonGroup();
        buttonGroup1.add(overwriteRadio);
        buttonGroup1.add(appendRadio);
		

        //-----------Output
        JComponent[][] gp21Components = new JComponent[][]
        { 
            {outputLabel},
            {outputFileField},
            {outputBrowseButton},
            {viewOutputButton}	
        };
        
        // Widths of 120, 180, 25 and 75 go to the label, the path field, the browse button and the
        // view button.
        Dimension gp21[] = new Dimension[] {new Dimension(120,20), new Dimension(180,20),new Dimension(25,20),new Dimension(75,20)};
        ColumnGridPanel gp21Panel;
        gp21Panel = new ColumnGridPanel(gp21Components,gp21,0,0);


        JComponent[][] gp22Components = new JComponent[][]	{ 
                                            {appendOutputCheck,null},
                                            {overwriteRadio,appendRadio},
                                        };
                
        // The 300-wide entry pairs with the array holding the check box, and the 100-wide entry
        // pairs with the two radio buttons.
        Dimension gp22[] = new Dimension[] {new Dimension(300,20), new Dimension(100,20)};
        ColumnGridPanel gp22Panel;
        gp22Panel = new ColumnGridPanel(gp22Components,gp22,0,0);
		

        //-----------Run as user
        JComponent[][] gp31Components = new JComponent[][]	{ 
                                            {runAsLabel},
                                            {runAsCombo}
                                        };
                
        // The label width of 120 matches the other label columns on this tab.
        Dimension gp31[] = new Dimension[] {new Dimension(120,20), new Dimension(180,20)};
        ColumnGridPanel gp31Panel;
        gp31Panel = new ColumnGridPanel(gp31Components,gp31,0,0);

        /* Panel 1 */
        final ComponentGrid componentGrid_1;
		
        JComponent[] gridPanelArray = new JComponent[] 	{gp21Panel, gp22Panel,gp31Panel};
		
        componentGrid_1 = new ComponentGrid(gridPanelArray);
        // This bordered grid holds the output file row, the append options and the run-as row,
        // stacked in array order.
        componentGrid_1.setBorder(new CompoundBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED),"Transact-SQL Script (TSQL) command options"),new EmptyBorder(10, 10, 10, 10)));
		

        /* Advanced tab: all panels in one vertical arrangement */
        JComponent[] gridPanelArray2 = new JComponent[]	{gp1Panel, componentGrid_1};	
		
        final ComponentGrid componentGrid_Final;
        componentGrid_Final = new ComponentGrid(gridPanelArray2);
		
        /* Add panels */
        tabPanels[1].add(componentGrid_Final, BorderLayout.CENTER);
    }

    /**
     * hide() makes the dialog invisible without disposing it, so the same instance and its field
     * values can be shown again.
     */
    private void closeOnOk() {
		hide();
    }
	
    /**
     * Has the same effect as closeOnOk.
     */
    private void closeOnCancel() {
		hide();
    }
	
    /**
     * For example, mode 2 with "Job Step" gives "Edit Job Step", and mode 3 gives "Job Step
     * Properties".
     */
    private void updateTitle(final String dbName)
    {
        if(mode == 2) setTitle("Edit " + dbName);
        else if(mode == 1) setTitle("New " + dbName);
        else if(mode == 3) setTitle(dbName + " Properties");
    }
	
    /**
     * The listener keeps the component passed at call time, so that component must already exist
     * when this is called.
     */
    private void focusOnOpen(final JComponent component)
    {
        /* Focus the text field on window open */
        addWindowListener(new WindowAdapter() {
            // windowOpened fires on the window's first opening, not on later re-shows after hide.
            @Override
            public final void windowOpened(final WindowEvent we)
            {
                component.requestFocus();
                
                if(component instanceof JTextField)
                    ((JTextField)component).selectAll();
            }
        });
    }



    /* -- Static methods -- */
    public static void handleOk(final JobStepDialog jobStepDlg) {
      	// Public and static so that the listeners, or any caller holding a dialog, can close it. A
      	// null argument throws a NullPointerException.
      	jobStepDlg.closeOnOk();
    }
	
    public static void handleCancel(final JobStepDialog jobStepDlg) {
	jobStepDlg.closeOnCancel();
    }

}
