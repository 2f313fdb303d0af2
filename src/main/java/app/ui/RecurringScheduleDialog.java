/*
 * Builds a schedule form with a job name label, an Occurs choice of daily, weekly or monthly, a
 * daily frequency section and a duration section. The constructor calls layoutDialog, which wires
 * the buttons and calls createControls to build every control. Radio listeners then switch the
 * card shown for the Occurs choice and enable or disable the controls tied to each alternative
 * through the static forwarding helpers at the end. The OK and Cancel handlers only hide the
 * dialog, and no control value is read back in this class. The mode field is read only while the
 * constructor runs.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerDateModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public final class RecurringScheduleDialog 
	extends ResizableDialog
{
	/**
	 * Holds the root grid built in createControls and fills the center of the content pane, above
	 * buttonPanel.
	 */
	private JPanel						mainPanel = new JPanel(new BorderLayout());
	private JRadioButton				dailyRadio;
	private JRadioButton				weeklyRadio;
	private JRadioButton				monthlyRadio;
	private JPanel						cardPanel;
	private JPanel						dailyPanel;
	private JSpinner					dailyEverySpinner;
	private JPanel						weeklyPanel;
	private JSpinner					weeklyEverySpinner;
	private JCheckBox					mondayBox;
	private JCheckBox					tuesdayBox;
	private JCheckBox					wednesdayBox;
	private JCheckBox					thursdayBox;
	private JCheckBox					fridayBox;
	private JCheckBox					saturdayBox;
	private JCheckBox					sundayBox;
	private JPanel						monthlyPanel;
	private JRadioButton				dayOfMonthRadio;
	private JRadioButton				ordinalWeekdayRadio;
	private AutoCompleteComboBox		ordinalCombo;
	private AutoCompleteComboBox		weekdayCombo;
	private JSpinner					dayOfMonthSpinner;
	private JSpinner					monthSpinner;
	private JSpinner					monthlyEverySpinner;
	private JRadioButton				occursOnceRadio;
	private JRadioButton				occursEveryRadio;
	private JSpinner					occursOnceTimeSpinner;
	private JSpinner					occursEveryAmountSpinner;
	private AutoCompleteComboBox		occursEveryUnitCombo;
	private JLabel						startingAtLabel;
	private JLabel						endingAtLabel;
	private JSpinner					startingTimeSpinner;
	private JSpinner					endingTimeSpinner;
	private JSpinner					startDateSpinner;
	private JLabel						jobNameLabel;
	private JSpinner					endDateSpinner;
	private JRadioButton				endDateRadio;
	private JRadioButton				noEndDateRadio;
	private JPanel						buttonPanel = new JPanel();
	private JButton						okButton = new JButton("Ok");
	private JButton						cancelButton = new JButton("Cancel");

	/**
	 * Read only by setTitleFor and layoutDialog, both run from the constructor while mode still
	 * holds the int default 0. As a result none of the 1, 2 or 3 branches fires and the title
	 * stays as passed to super; assigning mode afterwards has no effect in this class.
	 */
	public int							mode;
	
	public RecurringScheduleDialog(ResizableDialog owner) {
		super(owner, "Recurring Schedule", 500, 410);
		this.setTitleFor("Recurring Schedule");
		// layoutDialog can run here because field initializers have already created mainPanel,
		// buttonPanel, okButton and cancelButton, all of which it uses.
		this.layoutDialog();
		
}

	private void layoutDialog() {
		// Configure buttons according to mode
		if (mode == 3) {
			// In mode 3 OK is hidden and Cancel is relabelled Close, leaving one button that just
			// hides the dialog.
			okButton.setVisible(false);
			cancelButton.setText("Close");
		}
		
		// Layout the buttons
		this.buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		this.buttonPanel.add(okButton);
		this.buttonPanel.add(cancelButton);
		
		// Add button listeners
		okButton.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent e) {
				// Both handlers go through the static forwards onOk and onCancel, which end in
				// hide(); neither reads nor validates the controls.
				RecurringScheduleDialog.onOk(RecurringScheduleDialog.this);
			}
		});
		cancelButton.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent e) {
				RecurringScheduleDialog.onCancel(RecurringScheduleDialog.this);
			}
		});
		// Create the controls in the main panel
		this.createControls();
		// Focus goes to the Daily radio once the window opens. The text selection in focusOnOpen
		// applies only to a JTextField, so here only focus changes.
		focusOnOpen(dailyRadio);
		
		// Lay the dialog out
		this.getContentPane().setLayout(new BorderLayout());
		this.getContentPane().add(this.mainPanel, BorderLayout.CENTER);
		this.getContentPane().add(this.buttonPanel, BorderLayout.SOUTH);
	}
	
	
	/**
	 * Builds the four stacked sections top to bottom (job name, Occurs with its card panel, daily
	 * frequency, duration) and puts them in mainPanel. Step order matters: each enabling helper
	 * called here touches fields that must already exist, so every such call comes after the
	 * controls it changes are created.
	 */
	private void createControls() {
		
		// Job Name
		this.jobNameLabel = new JLabel("");
		// jobNameLabel starts empty, and nothing in this class sets its text.
		JPanel jobNamePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		jobNamePanel.add(new JLabel("Job name:"));
		jobNamePanel.add(jobNameLabel );
		
		// Occurs, daily
		this.dailyRadio = new JRadioButton("Daily", true);
		this.weeklyRadio = new JRadioButton("Weekly", false);
		this.monthlyRadio = new JRadioButton("Monthly", false);

		// Chain to card layout
		this.dailyRadio.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent e) {
				// The card names passed to show must equal the names used in cardPanel.add further
				// down. With a name it does not know, CardLayout ignores the request and keeps the
				// current card.
				CardLayout cl = (CardLayout)(RecurringScheduleDialog.getCardPanel(RecurringScheduleDialog.this).getLayout());
				cl.show(RecurringScheduleDialog.getCardPanel(RecurringScheduleDialog.this), "Daily");
				}
			}
		);
		this.weeklyRadio.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent e) {
				CardLayout cl = (CardLayout)(RecurringScheduleDialog.getCardPanel(RecurringScheduleDialog.this).getLayout());
				cl.show(RecurringScheduleDialog.getCardPanel(RecurringScheduleDialog.this), "Weekly");
				}
			}
		);
		this.monthlyRadio.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent e) {
				CardLayout cl = (CardLayout)(RecurringScheduleDialog.getCardPanel(RecurringScheduleDialog.this).getLayout());
				cl.show(RecurringScheduleDialog.getCardPanel(RecurringScheduleDialog.this), "Monthly");
				}
			}
		);


		// The group makes the three Occurs radios exclusive. Daily starts selected, which matches
		// the card shown first.
		ButtonGroup bgroup = new ButtonGroup();
		bgroup.add(this.dailyRadio);
		bgroup.add(this.weeklyRadio );
		bgroup.add(this.monthlyRadio );
		
		JComponent[][] occursGridComps = new JComponent[][] {
			new JComponent[] {this.dailyRadio, this.weeklyRadio, this.monthlyRadio}
		};
		// Each ColumnGridPanel call in this method passes one Dimension per inner component array;
		// here that is one array and one size.
		Dimension[] sizes = new Dimension[] {
			new Dimension(75, 20)
		};
		
		ColumnGridPanel occursGrid = new ColumnGridPanel(occursGridComps, sizes, 0, 0);
		occursGrid.setBorder(
			new CompoundBorder(
				new TitledBorder(
					new EtchedBorder(EtchedBorder.LOWERED),
					"Occurs"
				),
				new EmptyBorder(10, 10, 10, 10)
			)
		);
		
		// Daily panel
		JLabel dailyEveryLabel = new JLabel("Every");
		// Starts at 1, and the arrows move it by 1 between 1 and 366.
		this.dailyEverySpinner = new JSpinner(new SpinnerNumberModel(1, 1, 366, 1));
		JLabel dailyUnitLabel = new JLabel("day(s)");

		JComponent[][] dailyComps = new JComponent[][] {
			new JComponent[] {dailyEveryLabel},
			new JComponent[] {this.dailyEverySpinner},
			new JComponent[] {dailyUnitLabel}
		};
		Dimension[] tplSizes = new Dimension[] {
			new Dimension(50, 20),
			new Dimension(50, 20),
			new Dimension(50, 20)
		};
		
		ColumnGridPanel dailyGrid = new ColumnGridPanel(dailyComps, tplSizes);
		this.dailyPanel = new JPanel(new BorderLayout());
		this.dailyPanel.setBorder(
				new CompoundBorder(
						new TitledBorder(
							new EtchedBorder(EtchedBorder.LOWERED),
							"Daily"
						),
						new EmptyBorder(10, 10, 10, 10)
					)
				);
		this.dailyPanel.add(dailyGrid, BorderLayout.CENTER);
		
		// Monthly panel		
		this.dayOfMonthRadio = new JRadioButton("Day", true);
		this.ordinalWeekdayRadio = new JRadioButton("The", false);
		
		ButtonGroup monthlyRadioGroup = new ButtonGroup();
		monthlyRadioGroup.add(this.dayOfMonthRadio);
		monthlyRadioGroup.add(this.ordinalWeekdayRadio);
				
		// Ordinals offered for the The row stop at 4th; combined with weekdayCombo they form
		// choices such as 2nd Tuesday.
		String[] ords = new String[] {"1st", "2nd", "3rd", "4th"};

		// Monthly label variables
		final JLabel dayOfEveryLabel = new JLabel("of every");
		// The labels are final so the radio listeners below can capture them. Each row has its own
		// pair, so one row's labels can be greyed while the other's stay enabled.
		final JLabel dayMonthsLabel = new JLabel("month(s)");
		final JLabel theOfEveryLabel = new JLabel("of every");
		final JLabel theMonthsLabel = new JLabel("month(s)");
		
		this.ordinalCombo = new AutoCompleteComboBox(ords);
		String[] days = new String[] {
			"Sunday", "Monday", "Tuesday", "Wednesday", 
			"Thursday", "Friday", "Saturday"
		};
		this.weekdayCombo = new AutoCompleteComboBox(days);
		// Ranges: day of month 1 to 31, the Day row's month interval 1 to 12, and the The row's
		// month interval 1 to 12, each starting at 1.
		this.dayOfMonthSpinner = new JSpinner(new SpinnerNumberModel(1, 1, 31, 1));
		this.monthSpinner = new JSpinner(new SpinnerNumberModel(1, 1, 12, 1));
		this.monthlyEverySpinner = new JSpinner(new SpinnerNumberModel(1, 1, 12, 1));
		
		this.dayOfMonthRadio.addActionListener(new ActionListener() {
				public final void actionPerformed(ActionEvent e) {
					// Selecting Day enables its row's labels and spinners and disables the The
					// row's. The two radio buttons themselves stay enabled so the user can switch
					// back.
					dayOfEveryLabel.setEnabled(true);
					dayMonthsLabel.setEnabled(true);
					theOfEveryLabel.setEnabled(false);
					theMonthsLabel.setEnabled(false);
					
					RecurringScheduleDialog.setDayRowEnabled(RecurringScheduleDialog.this, true);
					RecurringScheduleDialog.setTheRowEnabled(RecurringScheduleDialog.this, false);
				}
			}
		);
		this.ordinalWeekdayRadio.addActionListener(new ActionListener() {
				public final void actionPerformed(ActionEvent e) {
					dayOfEveryLabel.setEnabled(false);
					dayMonthsLabel.setEnabled(false);
					theOfEveryLabel.setEnabled(true);
					theMonthsLabel.setEnabled(true);
					
					RecurringScheduleDialog.setDayRowEnabled(RecurringScheduleDialog.this, false);
					RecurringScheduleDialog.setTheRowEnabled(RecurringScheduleDialog.this, true);
				}
			}
		);
		
		// A radio selected at construction fires no action event, so this repeats the Day
		// listener's effect to match dayOfMonthRadio starting selected. It must follow the
		// creation of the spinners and combos that the helpers touch.
		dayOfEveryLabel.setEnabled(true);
		dayMonthsLabel.setEnabled(true);
		theOfEveryLabel.setEnabled(false);
		theMonthsLabel.setEnabled(false);
		
		// Enable day rows
		this.setDayRowEnabled(true);
		this.setTheRowEnabled(false);

		// Create the day row panel
		JPanel dayRowPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		dayRowPanel.add(this.dayOfMonthRadio);
		dayRowPanel.add(this.dayOfMonthSpinner);
		
		dayRowPanel.add(dayOfEveryLabel);
		dayRowPanel.add(this.monthSpinner);
		dayRowPanel.add(dayMonthsLabel);
		
		// Create the 'The' row panel
		JPanel theRowPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		theRowPanel.add(this.ordinalWeekdayRadio);
		theRowPanel.add(this.ordinalCombo);
		theRowPanel.add(this.weekdayCombo);
		
		theRowPanel.add(theOfEveryLabel);
		theRowPanel.add(this.monthlyEverySpinner);
		theRowPanel.add(theMonthsLabel);
		
		// Create the monthly grid
		JComponent[] monthlyComps = new JComponent[] {
			dayRowPanel,
			theRowPanel
		};
		ComponentGrid monthlyCompGrid = new ComponentGrid(monthlyComps);
		
		// Create the monthly panel
		this.monthlyPanel = new JPanel(new BorderLayout());
		this.monthlyPanel.setBorder(
				new CompoundBorder(
						new TitledBorder(
							new EtchedBorder(EtchedBorder.LOWERED),
							"Monthly"
						),
						new EmptyBorder(10, 10, 10, 10)
					)
				);
		this.monthlyPanel.add(monthlyCompGrid, BorderLayout.CENTER);
		
		// Weekly panel
		this.weeklyEverySpinner = new JSpinner(new SpinnerNumberModel(1, 1, 52, 1));	
		
		// The weekly interval spinner above runs from 1 to 52 weeks. None of the day boxes starts
		// checked.
		this.mondayBox = new JCheckBox("Mon");
		this.tuesdayBox = new JCheckBox("Tue");
		this.wednesdayBox = new JCheckBox("Wed");
		this.thursdayBox = new JCheckBox("Thur");
		this.fridayBox = new JCheckBox("Fri");
		this.saturdayBox = new JCheckBox("Sat");
		this.sundayBox = new JCheckBox("Sun");
	
		JPanel weekEveryPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		weekEveryPanel.add(new JLabel("Every"));
		weekEveryPanel.add(this.weeklyEverySpinner);
		weekEveryPanel.add(new JLabel("week(s) on:"));
		
		JComponent[][] weeklyComps = new JComponent[][] {
			new JComponent[] {this.mondayBox, this.saturdayBox},
			new JComponent[] {this.tuesdayBox, this.sundayBox},
			new JComponent[] {this.wednesdayBox, null},
			new JComponent[] {this.thursdayBox, null},
			new JComponent[] {this.fridayBox, null}
		};
		// The day boxes are paired Monday with Saturday and Tuesday with Sunday, and the Wednesday
		// to Friday entries carry null as their second item. Again there is one size per pair.
		sizes = new Dimension[] {
			new Dimension(40, 20),
			new Dimension(40, 20),
			new Dimension(40, 20),
			new Dimension(40, 20),
			new Dimension(40, 20)
		};
		
		ColumnGridPanel weeklyGrid = new ColumnGridPanel(weeklyComps, sizes, 0, 0);
		this.weeklyPanel = new JPanel(new BorderLayout());
		this.weeklyPanel.setBorder(
				new CompoundBorder(
						new TitledBorder(
							new EtchedBorder(EtchedBorder.LOWERED),
							"Weekly"
						),
						new EmptyBorder(10, 10, 10, 10)
					)
				);
		this.weeklyPanel.add(weekEveryPanel, BorderLayout.NORTH);
		this.weeklyPanel.add(weeklyGrid, BorderLayout.CENTER);
		
		// Card layout
		this.cardPanel = new JPanel(new CardLayout());
		// These three names are the keys the Occurs radio listeners pass to CardLayout.show.
		// Daily, the first card added, is the one shown initially.
		this.cardPanel.add("Daily", this.dailyPanel);
		this.cardPanel.add("Weekly", this.weeklyPanel);
		this.cardPanel.add("Monthly", this.monthlyPanel);

		// The Occurs radios sit west of the card panel, so switching cards changes only the
		// right-hand area.
		JPanel dailyFrequencyParent = new JPanel(new BorderLayout());
		dailyFrequencyParent.add(occursGrid, BorderLayout.WEST);
		dailyFrequencyParent.add(this.cardPanel, BorderLayout.CENTER);
		
		// Daily frequency grid
		this.occursOnceRadio = new JRadioButton("Occurs once at:", true);
		this.occursEveryRadio = new JRadioButton("Occurs every:", false);
		
		// Occurs once starts selected, and the group keeps the two daily frequency modes
		// exclusive.
		ButtonGroup frequencyRadioGroup = new ButtonGroup();
		frequencyRadioGroup.add(this.occursOnceRadio);
		frequencyRadioGroup.add(this.occursEveryRadio);
		
		// Radio listeners
		this.occursOnceRadio.addActionListener(new ActionListener() {
				public final void actionPerformed(ActionEvent e) {
					RecurringScheduleDialog.setOccursOnceTimeEnabled(RecurringScheduleDialog.this, true);
					RecurringScheduleDialog.setOccursEveryEnabled(RecurringScheduleDialog.this, false);
				}
			}
		);
		this.occursEveryRadio.addActionListener(new ActionListener() {
				public final void actionPerformed(ActionEvent e) {
					RecurringScheduleDialog.setOccursOnceTimeEnabled(RecurringScheduleDialog.this, false);
					RecurringScheduleDialog.setOccursEveryEnabled(RecurringScheduleDialog.this, true);
				}
			}
		);
		
		// Time spinners start at the current date and time with no lower or upper bound, and
		// Calendar.HOUR is the model's step field. The hh:mm:ss a editor shows 12-hour time, so
		// 14:05:30 appears as 02:05:30 PM.
		this.occursOnceTimeSpinner = new JSpinner(new SpinnerDateModel(new Date(), null, null, Calendar.HOUR));
		JSpinner.DateEditor sdf = new JSpinner.DateEditor(this.occursOnceTimeSpinner, "hh:mm:ss a");
		this.occursOnceTimeSpinner.setEditor(sdf);
		
		// The amount runs from 1 to 52 whether the unit is minutes or hours.
		this.occursEveryAmountSpinner = new JSpinner(new SpinnerNumberModel(1, 1, 52, 1));
		String[] timeList = new String[] {"Minute(s)", "Hour(s)"};
		this.occursEveryUnitCombo = new AutoCompleteComboBox(timeList);
		this.startingTimeSpinner = new JSpinner(new SpinnerDateModel(new Date(), null, null, Calendar.HOUR));
		sdf = new JSpinner.DateEditor(this.startingTimeSpinner, "hh:mm:ss a");
		this.startingTimeSpinner.setEditor(sdf);
		
		this.endingTimeSpinner = new JSpinner(new SpinnerDateModel(new Date(), null, null, Calendar.HOUR));
		sdf = new JSpinner.DateEditor(this.endingTimeSpinner, "hh:mm:ss a");
		this.endingTimeSpinner.setEditor(sdf);
		
		this.startingAtLabel = new JLabel("Starting at:");
		this.endingAtLabel = new JLabel("Ending at:");
		
		// Date spinners step by day of month and display month, day and four-digit year separated
		// by slashes.
		this.startDateSpinner = new JSpinner(new SpinnerDateModel(new Date(), null, null, Calendar.DAY_OF_MONTH));
		sdf = new JSpinner.DateEditor(this.startDateSpinner, "MM/dd/yyyy");
		this.startDateSpinner.setEditor(sdf);
		
		JComponent[][] onceComps = new JComponent[][] {
			new JComponent[] {this.occursOnceRadio},
			new JComponent[] {this.occursOnceTimeSpinner}
		};
		sizes = new Dimension[] {
			new Dimension(120, 20),
			new Dimension(100, 20)
		};
		ColumnGridPanel occursOnceGrid = new ColumnGridPanel(onceComps, sizes, 0, 0);
		
		JComponent[][] occursEveryComps = new JComponent[][] {
			new JComponent[] {this.occursEveryRadio, null},
			new JComponent[] {this.occursEveryAmountSpinner, null},
			new JComponent[] {this.occursEveryUnitCombo, null},
			new JComponent[] {this.startingAtLabel, this.endingAtLabel},
			new JComponent[] {this.startingTimeSpinner, this.endingTimeSpinner}
		};
		// The five sizes pair with the five component arrays. Only the last two arrays hold a
		// second component: the Ending at label and its time spinner.
		sizes = new Dimension[] {
			new Dimension(120, 20),
			new Dimension(50, 20),
			new Dimension(75, 20),
			new Dimension(60, 20),
			new Dimension(100, 20)
		};
		ColumnGridPanel occursEveryGrid = new ColumnGridPanel(occursEveryComps, sizes, 0, 0);
		
		// Initialize daily frequency group
		RecurringScheduleDialog.setOccursOnceTimeEnabled(this, true);
		RecurringScheduleDialog.setOccursEveryEnabled(this, false);
		
		JComponent[] dailyFrequencyComps = new JComponent[] {
			occursOnceGrid,
			occursEveryGrid
		};
		
		ComponentGrid dailyFrequencyGrid = new ComponentGrid(dailyFrequencyComps);
		dailyFrequencyGrid.setBorder(
				new CompoundBorder(
						new TitledBorder(
							new EtchedBorder(EtchedBorder.LOWERED),
							"Daily Frequency"
						),
						new EmptyBorder(10, 10, 10, 10)
					)
				);
		
		// Create duration panel
		this.endDateSpinner = new JSpinner(new SpinnerDateModel(new Date(), null, null, Calendar.DAY_OF_MONTH));
		sdf = new JSpinner.DateEditor(this.endDateSpinner, "MM/dd/yyyy");
		this.endDateSpinner.setEditor(sdf);
		
		// End date starts selected with its spinner enabled. Choosing No end date only disables
		// the spinner and leaves its value in place.
		this.endDateRadio = new JRadioButton("End date:", true);
		this.noEndDateRadio = new JRadioButton("No end date", false);
		
		ButtonGroup endDateRadioGroup = new ButtonGroup();
		endDateRadioGroup.add(this.endDateRadio);
		endDateRadioGroup.add(this.noEndDateRadio);
		
		// Add listeners for end date selection
		this.endDateRadio.addActionListener(new ActionListener() {
				public final void actionPerformed(ActionEvent e) {
					RecurringScheduleDialog.setEndDateEnabled(RecurringScheduleDialog.this, true);
				}
			}
		);
		this.noEndDateRadio.addActionListener(new ActionListener() {
				public final void actionPerformed(ActionEvent e) {
					RecurringScheduleDialog.setEndDateEnabled(RecurringScheduleDialog.this, false);
				}
			}
		);
		// Applies the End date listener's effect at startup. startDateSpinner has no enabling
		// helper and is always enabled.
		RecurringScheduleDialog.setEndDateEnabled(this, true);
		
		JComponent[][] durationComps = new JComponent[][] {
			new JComponent[] {new JLabel("Start date:"), null},
			new JComponent[] {this.startDateSpinner, null},
			new JComponent[] {this.endDateRadio, this.noEndDateRadio},
			new JComponent[] {this.endDateSpinner, null}
		};
		sizes = new Dimension[] {
			new Dimension(75, 20),
			new Dimension(100, 20),
			new Dimension(100, 20),
			new Dimension(100, 20)
		};
		
		ColumnGridPanel durationGrid = new ColumnGridPanel(durationComps, sizes, 0, 0);
		durationGrid.setBorder(
				new CompoundBorder(
						new TitledBorder(
							new EtchedBorder(EtchedBorder.LOWERED),
							"Duration"
						),
						new EmptyBorder(10, 10, 10, 10)
					)
				);
		
		// Build the root grid
		JComponent[] rootComps = new JComponent[] {
			jobNamePanel,
			dailyFrequencyParent,
			dailyFrequencyGrid,
			durationGrid
		};
		
		ComponentGrid rootGrid = new ComponentGrid(rootComps);
		this.mainPanel.add(rootGrid, BorderLayout.CENTER);
		this.mainPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
	}
		
	/**
	 * Enables or disables the Day row's day-of-month and month-interval spinners; both monthly
	 * radio listeners and the initial setup use it.
	 */
	private void setDayRowEnabled(boolean enable) {
		this.dayOfMonthSpinner.setEnabled(enable);
		this.monthSpinner.setEnabled(enable);
	}
	
	/**
	 * Counterpart for the The row: the ordinal combo, the weekday combo and that row's
	 * month-interval spinner.
	 */
	private void setTheRowEnabled(boolean enable) {
		this.ordinalCombo.setEnabled(enable);
		this.weekdayCombo.setEnabled(enable);
		this.monthlyEverySpinner.setEnabled(enable);
	}
	
	private void setOccursOnceTimeEnabled(boolean enable) {
		this.occursOnceTimeSpinner.setEnabled(enable);
	}
	
	/**
	 * Toggles everything in the Occurs every row, including the Starting at and Ending at labels,
	 * so the whole row greys together.
	 */
	private void setOccursEveryEnabled(boolean enable) {
		this.occursEveryAmountSpinner.setEnabled(enable);
		this.occursEveryUnitCombo.setEnabled(enable);
		this.startingAtLabel.setEnabled(enable);
		this.endingAtLabel.setEnabled(enable);
		this.startingTimeSpinner.setEnabled(enable);
		this.endingTimeSpinner.setEnabled(enable);
	}
	
	private void setEndDateEnabled(boolean enable) {
		this.endDateSpinner.setEnabled(enable);
	}
	
	private void hideDialog() {
		this.hide();
		
	}
	private void closeDialog() {
		this.hide();
	}

	// Mode 2 is edit, 1 is new, 3 is properties
	private void setTitleFor(String desc) {
		// Any mode other than 1, 2 or 3 leaves the title set by the superclass constructor
		// unchanged.
		if (this.mode == 2) {
			this.setTitle("Edit " + desc);
		}
		else if (this.mode == 1) {
			this.setTitle("New " + desc);
		}
		else if (this.mode == 3) {
			this.setTitle(desc + " Properties");
		}
	}
	
	/**
	 * Acts on windowOpened, which fires only the first time the window is shown, so later
	 * reopenings do not move focus.
	 */
	private void focusOnOpen(final JComponent comp) {
		this.addWindowListener(new WindowAdapter() {
				public final void windowOpened(WindowEvent e) {
					comp.requestFocus();
					if (comp instanceof JTextField) {
						((JTextField)comp).selectAll();
					}
				}
		});
	}
	
	/**
	 * The anonymous listeners reach the private methods through these static forwards, each taking
	 * the dialog as an explicit argument.
	 */
	public static void onOk(RecurringScheduleDialog dialog) {
		dialog.hideDialog();
	}
	
	public static void onCancel(RecurringScheduleDialog dialog) {
		dialog.closeDialog();
	}
	
	/**
	 * The Occurs listeners cast this panel's layout to CardLayout, which holds because cardPanel
	 * is created with one.
	 */
	public static JPanel getCardPanel(RecurringScheduleDialog dialog) {
		return dialog.cardPanel;
	}
	
	public static void setDayRowEnabled(RecurringScheduleDialog dialog, boolean b) {
		dialog.setDayRowEnabled(b);
	}
	
	public static void setTheRowEnabled(RecurringScheduleDialog dialog, boolean b) {
		dialog.setTheRowEnabled(b);
	}
	
	public static void setOccursOnceTimeEnabled(RecurringScheduleDialog dialog, boolean b) {
		dialog.setOccursOnceTimeEnabled(b);
	}
	
	public static void setOccursEveryEnabled(RecurringScheduleDialog dialog, boolean b) {
		dialog.setOccursEveryEnabled(b);
	}
	
	public static void setEndDateEnabled(RecurringScheduleDialog dialog, boolean b) {
		dialog.setEndDateEnabled(b);
	}
	
}
