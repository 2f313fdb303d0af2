/*
 * Lays out a job schedule form: a name field with an Enabled box, then four mutually exclusive
 * schedule-type radio buttons. One time enables the date and time spinners, and Recurring enables
 * the command area and its Change button. The constructor sets the title from scheduleMode, then
 * wires the button bar and calls createComponents. OK and Cancel both only hide the dialog, and no
 * control value is read back in this class.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Calendar;
import java.util.Date;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpinnerDateModel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public final class JobScheduleDialog extends app.ui.ResizableDialog {
	private JPanel 		mainPanel  = new JPanel(new BorderLayout());
	private JTextField 	nameField;
	private JCheckBox 	enabledCheckBox;
	private JRadioButton startAutomaticallyRadio;
	private JRadioButton startWhenIdleRadio;
	private JRadioButton oneTimeRadio;
	private JRadioButton recurringRadio;
	private JSpinner 	dateSpinner;
	private JSpinner 	timeSpinner;
	private JTextArea 	commandArea;
	private JButton 	changeButton;
	private JLabel 		dateLabel;
	private JLabel 		timeLabel;
    private JPanel 		buttonPanel = new JPanel();
    private JButton 	okButton	= new JButton("Ok");
    private JButton 	cancelButton= new JButton("Cancel");
    /**
     * 1 gives a "New" title, 2 "Edit" and 3 "Properties" with OK hidden. Any other value keeps the
     * title set by the superclass constructor.
     */
    public int scheduleMode;

    public JobScheduleDialog(JDialog owner, int scheduleMode) {
        super(owner, "Job Schedule", 500, 310);
        this.scheduleMode = scheduleMode;
        // updateTitle reads scheduleMode, so it must run after the field is assigned.
        updateTitle("Job Schedule");
        initializeDialog();
    }

    private void initializeDialog() {
    	if (scheduleMode == 3) { // view-only mode
    		okButton.setVisible(false);
    		cancelButton.setText("Close");
    	}

    	buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
    	buttonPanel.add(okButton);
    	buttonPanel.add(cancelButton);

    	// OK and Cancel end in the same hide() call; nothing here tells the caller which one was
    	// pressed.
    	okButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                hideDialog();
            }
        });

    	cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                cancelDialog();
            }
        });

    	// createComponents creates nameField, so it must run before focusOnOpen captures it for
    	// the windowOpened listener.
    	createComponents();
    	focusOnOpen(nameField);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(mainPanel, "Center");
        getContentPane().add(buttonPanel, "South");
    }

    private void createComponents() {
    	JLabel 		nameLabel;
    	JComponent 	components[][];
    	Dimension 	componentSizes[];
    	ColumnGridPanel 	formGrid;

    	nameLabel = new JLabel("Name:");
    	nameField = new JTextField();

    	enabledCheckBox 		= new JCheckBox("Enabled", true);
    	startAutomaticallyRadio = new JRadioButton("Start automatically when SQL Server Agent starts", true);
    	startWhenIdleRadio 		= new JRadioButton("Start whenever the CPU(s) become idle");
    	oneTimeRadio 			= new JRadioButton("One time");
    	recurringRadio 			= new JRadioButton("Recurring");

    	// The group makes the four choices exclusive. Start automatically starts selected, and
    	// each listener below sets the two field groups to match its choice.
    	ButtonGroup buttonGroup = new ButtonGroup();
    	buttonGroup.add(startAutomaticallyRadio);
    	buttonGroup.add(startWhenIdleRadio);
    	buttonGroup.add(oneTimeRadio);
    	buttonGroup.add(recurringRadio);

    	// Start automatically and Start when idle both disable the date/time fields and the
    	// command fields.
    	startAutomaticallyRadio.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                setScheduleFieldsEnabled(false);
                setCommandFieldsEnabled(false);
            }
        });

    	startWhenIdleRadio.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                setScheduleFieldsEnabled(false);
                setCommandFieldsEnabled(false);
            }
        });

    	oneTimeRadio.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                setScheduleFieldsEnabled(true);
                setCommandFieldsEnabled(false);
            }
        });

    	recurringRadio.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                setScheduleFieldsEnabled(false);
                setCommandFieldsEnabled(true);
            }
        });

    	dateLabel = new JLabel("On date:");
    	timeLabel = new JLabel("At time:");

    	// Both spinners start at the current date and time with no minimum or maximum. The date
    	// spinner steps by day and the time spinner by hour, and each editor shows only the date
    	// or only the time.
    	dateSpinner = new JSpinner(new SpinnerDateModel(new Date(), null, null, Calendar.DAY_OF_MONTH));
    	JSpinner.DateEditor dateEditor = new JSpinner.DateEditor(dateSpinner, "MM/dd/yyyy");
    	dateSpinner.setEditor(dateEditor);

    	timeSpinner = new JSpinner(new SpinnerDateModel(new Date(), null, null, Calendar.HOUR));
    	JSpinner.DateEditor timeEditor = new JSpinner.DateEditor(timeSpinner, "hh:mm:ss a");
    	timeSpinner.setEditor(timeEditor);

    	commandArea = new JTextArea();
    	JScrollPane commandScrollPane = new JScrollPane(commandArea);

    	changeButton = new JButton("Change...");

    	changeButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                openChangeDialog();
            }
        });

    	// The initial state matches the preselected Start automatically choice, with both groups
    	// disabled. These calls need the labels, spinners, command area and Change button created
    	// above.
    	setScheduleFieldsEnabled(false);
        setCommandFieldsEnabled(false);

    	// components and componentSizes are parallel arrays with one size per entry, and both
    	// variables are rebuilt for each of the three grids.
    	components = new JComponent[][] {
    		new JComponent[] {oneTimeRadio},
    		new JComponent[] {dateLabel},
    		new JComponent[] {dateSpinner},
    		new JComponent[] {timeLabel},
    		new JComponent[] {timeSpinner}
    	};
    	componentSizes = new Dimension[] {
    		new Dimension(100, 20),
    		new Dimension(50, 20),
    		new Dimension(100, 20),
    		new Dimension(50, 20),
    		new Dimension(100, 20)
    	};
    	formGrid = new ColumnGridPanel(components, componentSizes, 0, 0);

    	// Two empty labels above the button in a three-row GridLayout put Change in the bottom of
    	// three equal rows.
    	JPanel changePanel = new JPanel(new GridLayout(3, 1, 0, 0));
    	changePanel.add(new JLabel(""));
    	changePanel.add(new JLabel(""));
    	changePanel.add(changeButton);

    	components = new JComponent[][] {
    		new JComponent[] {commandScrollPane},
    		new JComponent[] {changePanel}
    	};
    	componentSizes = new Dimension[] {
    		new Dimension(250, 60),
    		new Dimension(90, 60)
    	};
    	final ColumnGridPanel commandFormGrid = new ColumnGridPanel(components, componentSizes, 10, 0);
    	// The 20-pixel left inset sets the command area and Change button in from the Recurring
    	// button above them.
    	commandFormGrid.setBorder(new EmptyBorder(0, 20, 0, 0));

    	// formGrid holds the One time button together with its date and time fields, and
    	// commandFormGrid follows recurringRadio, so each option's fields sit next to the option
    	// itself.
    	ComponentGrid verticalPanel = new ComponentGrid(
    		new JComponent[] {
    			startAutomaticallyRadio,
    			startWhenIdleRadio,
    			formGrid,
    			recurringRadio,
    			commandFormGrid
    		}
    	);
    	verticalPanel.setBorder(new CompoundBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), "Schedule Type"), new EmptyBorder(10, 10, 10, 10)));

    	components = new JComponent[][] {
    		new JComponent[] {nameLabel},
    		new JComponent[] {nameField},
    		new JComponent[] {enabledCheckBox}
    	};
    	componentSizes = new Dimension[] {
    		new Dimension(50, 20),
    		new Dimension(300, 20),
    		new Dimension(75, 20)
    	};
    	// formGrid is reused for the name row; the grid built earlier is already held by
    	// verticalPanel.
    	formGrid = new ColumnGridPanel(components, componentSizes, 10, 0);
    	formGrid.setBorder(new EmptyBorder(0, 0, 10, 0));

    	ComponentGrid verticalPanel2 = new ComponentGrid(
            new JComponent[] {
                formGrid,
                verticalPanel
            }
    	);

    	mainPanel.add(verticalPanel2, "Center");
    	mainPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
    }

    private void setScheduleFieldsEnabled(boolean enabled) {
        dateLabel.setEnabled(enabled);
        timeLabel.setEnabled(enabled);
        dateSpinner.setEnabled(enabled);
        timeSpinner.setEnabled(enabled);
    }

    private void setCommandFieldsEnabled(boolean enabled) {
        commandArea.setEnabled(enabled);
        changeButton.setEnabled(enabled);
    }

    /**
     * The recurring dialog is shown with this dialog as its owner; nothing is read back from it
     * here.
     */
    private void openChangeDialog() {
    	final RecurringScheduleDialog scheduleDialog = new RecurringScheduleDialog(this);
    	scheduleDialog.show();
    }

    private void hideDialog() {
        hide();
    }

    private void cancelDialog() {
        hide();
    }

    private void updateTitle(String s) {
        if (scheduleMode == 2)
            setTitle("Edit " + s);
        else if (scheduleMode == 1)
            setTitle("New " + s);
        else if (scheduleMode == 3)
            setTitle(s + " Properties");
    }

    /**
     * The focus request is deferred to windowOpened, when the dialog is displayed. A text field
     * also gets its whole content selected so typing replaces it.
     */
    private void focusOnOpen(final JComponent component) {
        addWindowListener(new WindowAdapter() {
        	@Override
            public final void windowOpened(WindowEvent windowevent) {
                component.requestFocus();
                if (component instanceof JTextField)
                    ((JTextField)component).selectAll();
            }
        }
        );
    }
}
