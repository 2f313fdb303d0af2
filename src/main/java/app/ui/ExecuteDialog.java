/*
 * Lets the user pick one routine from a list and edit its parameter values before it is run.
 * Selecting an entry rebuilds the parameter table from that routine's arguments, prefilled from
 * the shared values map. Execute copies each row's value back into that same map, rewriting date
 * and time text for some server kinds, then records the chosen routine, sets confirmed and hides.
 * Cancel and Escape only clear confirmed and hide. A caller shows the dialog, then reads
 * confirmed, selectedStatement and the map it passed in.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**  
 * A dialog frame for selecting a routine to execute and entering its parameters
 */

public final class ExecuteDialog extends ResizableDialog
	implements ActionListener {
	private JButton executeButton = new JButton("Execute");
	private JButton cancelButton  = new JButton("Cancel");

	private RoutineDef[] statements = null;
	private String description = null;

	private JPanel parametersPanel = new JPanel();
	private DataTable parameterTable = null;

	/**
	 * True only after execute has run; cancel resets it, so the caller checks it once the dialog
	 * is hidden.
	 */
	public boolean confirmed = false;

	private ServerProfile connection;
	/**
	 * Stays null until execute sets it to the routine at the selected list index, or to the first
	 * routine when nothing is selected.
	 */
	public RoutineDef selectedStatement = null;

	private JList statementList;
	/**
	 * The caller's own map, keyed by parameter name: it seeds the value column, and execute writes
	 * the edited text back into it, so the caller sees the results without a getter.
	 */
	private HashMap values;

	public ExecuteDialog(JFrame parentFrame, ServerProfile connection, RoutineDef[] statements,
						String description, String selectedScript, HashMap values) {
		super(parentFrame, "Execute", 570, 350);

		this.statements = statements;
		this.description = description;
		this.values = values;

		this.connection = connection;
		buildLayout(selectedScript, values);
	}

	private void buildLayout(String selectedScript, final HashMap values) {
		// The requested selection is applied when the dialog opens. With no selectedScript the
		// first routine is chosen; otherwise the entry whose label equals selectedScript is
		// selected and scrolled into view.
		this.addWindowListener(new WindowAdapter() {
			public final void windowOpened(WindowEvent e) {
				if (selectedScript == null) {
					statementList.setSelectedIndex(0);
				} else {
					statementList.setSelectedValue(selectedScript, true);
				}
			}
		});

		String[] statementNames = new String[statements.length];

		for (int i = 0; i < statements.length; i++) {
			// Labels omit the package when packageName is null: routine "r" with specific name "s"
			// shows as "r.s", and with package "p" it shows as "r.p.s". A selectedScript must use
			// this same form to match.
			statementNames[i] = statements[i].packageName == null ?
						statements[i].name + "." + statements[i].specificName :
						statements[i].name + "." + statements[i].packageName + "." + statements[i].specificName;
		}

		// The table starts with an empty row list; the selection listener replaces the rows
		// whenever a routine is chosen.
		ExecuteParameterTableModel model = new ExecuteParameterTableModel(connection, new ArrayList());
		this.parameterTable = new DataTable(model, ExecuteParameterTableModel.getColumnModel());
		
		parameterTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		
		statementList = new JList(statementNames);
		statementList.addListSelectionListener(new ListSelectionListener() {
			public final void valueChanged(ListSelectionEvent e) {
				// A deselection also fires this listener and yields -1, which falls back to index
				// 0, so the table then shows the first routine's parameters.
				int index = ((JList)e.getSource()).getSelectedIndex();

				if (index < 0) {
					index = 0;
				}

				RoutineParameter parameter;
				ArrayList parameters = new ArrayList();

				for (int i = 0; i < statements[index].arguments.size(); i++) {
					parameter = statements[index].arguments.get(i);

					// Each row holds the name, data type, direction, value text and format pattern
					// in that order; execute reads the name, type and value back from positions 0,
					// 1 and 3.
					ArrayList row = new ArrayList();

					row.add(parameter.name);
					row.add(parameter.dataType);

					if (parameter.isIn && parameter.isOut) {
						row.add("IN/OUT");
					} else if (parameter.isIn) {
						row.add("IN");
					} else if (parameter.isOut) {
						row.add("OUT");
					}

					String savedValue = (String)values.get(parameter.name);

					// Parameters with no saved entry show the text "(null)", and execute stores
					// that text back unless the user changes it.
					if (savedValue == null) {
						row.add("(null)");
					} else {
						row.add(savedValue);
					}

					// get column type

					ColumnType columnType = ColumnInfo.columnTypeFor(connection, parameter.dataType, null);

					// A type that ColumnInfo cannot resolve gets an empty format pattern.
					if (columnType != null) {
						// On every server kind the pattern comes from the resolved type's
						// precision type.
						if (connection.isSybase) {
							row.add(ColumnType.getFormatPattern(columnType.precisionType));
						} else {
							row.add(ColumnType.getFormatPattern(columnType.precisionType));
						}
					} else {
						row.add("");
					}

					parameters.add(row);
				}

				// The existing model object is kept and only its row list is replaced; the change
				// notification then redraws the table.
				ExecuteParameterTableModel model = (ExecuteParameterTableModel)parameterTable.getModel();

				model.rows = parameters;

				parameterTable.setModel(model);
				model.fireTableDataChanged();

				TableColumnModel columns = ExecuteParameterTableModel.getColumnModel();
				TableColumn column;

				// Widths are copied from ExecuteParameterTableModel's column model, matching
				// columns by name, so every rebuild keeps the declared widths.
				for (int i = 0; i < columns.getColumnCount(); i++) {
					column = parameterTable.getColumn(model.getColumnName(i));
					column.setPreferredWidth(columns.getColumn(i).getPreferredWidth());
				}
			}
		});

		// Selecting the first entry fires the listener at once, so the table is filled before the
		// dialog is laid out; the window listener may change the selection again on open.
		statementList.setSelectedIndex(0);


		JPanel masterPanel = new JPanel(new BorderLayout());
		JPanel buttonsPanel = new JPanel();

		// Buttons are centred when DateFormats.isMac() is true and right-aligned otherwise.
		buttonsPanel.setLayout(DateFormats.isMac() ? new FlowLayout(FlowLayout.CENTER) : new FlowLayout(FlowLayout.RIGHT));
		buttonsPanel.setBorder(new EmptyBorder(3, 3, 0, 3));
		buttonsPanel.add(cancelButton);
		buttonsPanel.add(executeButton);

		executeButton.setMnemonic('E');
		cancelButton.setMnemonic('A');

		executeButton.setActionCommand("Execute");
		cancelButton.setActionCommand("Cancel");

		executeButton.addActionListener(this);
		cancelButton.addActionListener(this);

		masterPanel.setBorder(new EmptyBorder(5, 5, 5, 5));

		JScrollPane scrollTableList = new JScrollPane(statementList);

		// A preferred height of 67 pixels keeps the routine list short in the NORTH slot, leaving
		// the centre space to the parameter table.
		scrollTableList.setPreferredSize(new Dimension(-1, 67));

		JPanel secondPanel = new JPanel(new BorderLayout());

		parametersPanel = new JPanel(new BorderLayout());

		secondPanel.add(BorderLayout.NORTH, new JLabel(description));
		secondPanel.add(BorderLayout.CENTER, scrollTableList);

		parametersPanel.add(BorderLayout.NORTH, new JLabel("Parameters"));
		parametersPanel.add(BorderLayout.CENTER, new JScrollPane(parameterTable));


		masterPanel.add(BorderLayout.NORTH, secondPanel);
		masterPanel.add(BorderLayout.CENTER, parametersPanel);
		masterPanel.add(BorderLayout.SOUTH, buttonsPanel);


		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(BorderLayout.CENTER, masterPanel);
	}

	/**
	 * Dispatches on the action commands set on the two buttons in buildLayout.
	 */
	public final void actionPerformed(ActionEvent evt) {
		if (evt.getActionCommand().equals("Execute")) {
			execute();
		} else
		if (evt.getActionCommand().equals("Cancel")) {
			cancel();
		}
	}

	/**
	 * Binds Escape to cancel and Enter to execute through the root pane, active while focus is
	 * anywhere inside the dialog.
	 */
	public final JRootPane createRootPane() {
		Action cancelAction = new AbstractAction("ESC_CANCEL") {
			public final void actionPerformed(ActionEvent e) {
				cancel();
			}
		};

		Action saveAction = new AbstractAction("ENTER_OK") {
			public final void actionPerformed(ActionEvent e) {
				execute();
			}
		};

		JRootPane rootPane = new JRootPane();
		InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "ESC_CANCEL");
		rootPane.getActionMap().put("ESC_CANCEL", cancelAction);

		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "ENTER_OK");
		rootPane.getActionMap().put("ENTER_OK", saveAction);

		return rootPane;
	}

	private void execute() {
		int index = statementList.getSelectedIndex();

		if (index < 0) {
			index = 0;
		}

		// When nothing is selected this falls back to the first routine, so statements must hold
		// at least one entry here.
		selectedStatement = statements[index];

		TableModel model = parameterTable.getModel();
		String valueText;

		for (int i = 0; i < model.getRowCount(); i++) {
			// Reads the name, data type and edited value from columns 0, 1 and 3 of each row.
			String columnName = (String)model.getValueAt(i, 0);
			String typeName = (String)model.getValueAt(i, 1);
			valueText = (String)model.getValueAt(i, 3);

			ColumnType columnType = ColumnInfo.columnTypeFor(connection, typeName, null);

			// Types that ColumnInfo cannot resolve are stored exactly as typed.
			if (columnType != null) {
				// Date and time text is rewritten only for resolved types on Oracle functions, on
				// Sybase, and on SQL Server routines whose return type is table; every other value
				// keeps its text.
				Date date = null;
				SimpleDateFormat sdf;

				if (connection.isOracle() && selectedStatement instanceof FunctionInfo) {
					// Oracle timestamps are parsed as 12-hour text with an AM/PM marker and
					// written back with a 24-hour clock and no marker.
					if (typeName.equalsIgnoreCase("timestamp")) {
						sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a");

						try {
							// If parsing fails, date stays null, format then throws and the
							// exception is swallowed, so valueText keeps what the user typed; the
							// same holds in every branch below.
							date = sdf.parse(valueText);
						} catch (Exception e) {
							sdf = new SimpleDateFormat();
						}

						sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

						try {
							valueText = sdf.format(date);
						} catch (Exception e) {
						}
					} else
					if (typeName.equalsIgnoreCase("date")) {
						sdf = new SimpleDateFormat("yyyy-MM-dd");
						
						try {
							date = sdf.parse(valueText);
						} catch (Exception e) {
							sdf = new SimpleDateFormat();
						}

						sdf = new SimpleDateFormat("yyyy-MM-dd");

						try {
							valueText = sdf.format(date);
						} catch (Exception e) {
						}
					} else
					if (typeName.equalsIgnoreCase("time")) {
						// An Oracle time typed as "02:30:00 PM" is parsed on the 12-hour clock and
						// written back as "14:30:00".
						sdf = new SimpleDateFormat("hh:mm:ss a");

						try {
							date = sdf.parse(valueText);
						} catch (Exception e) {
							sdf = new SimpleDateFormat();
						}

						sdf = new SimpleDateFormat("HH:mm:ss");

						try {
							valueText = sdf.format(date);
						} catch (Exception e) {
						}
					}
				} else
				if (connection.isSybase) {
					if (typeName.equalsIgnoreCase("date")) {
						// Every Sybase date-like type parses the same 12-hour pattern and is
						// written as "yyyyMMdd HH:mm:ss", so the dashes are dropped and PM hours
						// become 12 to 23.
						sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a");

						try {
							date = sdf.parse(valueText);
						} catch (Exception e) {
							sdf = new SimpleDateFormat();
						}

						sdf = new SimpleDateFormat("yyyyMMdd HH:mm:ss");

						try {
							valueText = sdf.format(date);
						} catch (Exception e) {
						}
					} else
					if (typeName.equalsIgnoreCase("datetime")) {
						sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a");

						try {
							date = sdf.parse(valueText);
						} catch (Exception e) {
							sdf = new SimpleDateFormat();
						}

						sdf = new SimpleDateFormat("yyyyMMdd HH:mm:ss");

						try {
							valueText = sdf.format(date);
						} catch (Exception e) {
						}
					} else
					if (typeName.equalsIgnoreCase("smalldatetime")) {
						sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a");

						try {
							date = sdf.parse(valueText);
						} catch (Exception e) {
							sdf = new SimpleDateFormat();
						}

						sdf = new SimpleDateFormat("yyyyMMdd HH:mm:ss");

						try {
							valueText = sdf.format(date);
						} catch (Exception e) {
						}
					} else
					if (typeName.equalsIgnoreCase("time")) {
						sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a");

						try {
							date = sdf.parse(valueText);
						} catch (Exception e) {
							sdf = new SimpleDateFormat();
						}

						sdf = new SimpleDateFormat("yyyyMMdd HH:mm:ss");

						try {
							valueText = sdf.format(date);
						} catch (Exception e) {
						}
					} else
					if (typeName.equalsIgnoreCase("timestamp")) {
						sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a");

						try {
							date = sdf.parse(valueText);
						} catch (Exception e) {
							sdf = new SimpleDateFormat();
						}

						sdf = new SimpleDateFormat("yyyyMMdd HH:mm:ss");

						try {
							valueText = sdf.format(date);
						} catch (Exception e) {
						}
					}
				} else
				if (connection.isSqlServer()) {
					// SQL Server values are rewritten only when the routine returns a table, and
					// only for datetime and smalldatetime, into the same compact form as Sybase.
					if (selectedStatement.returnArgument != null && selectedStatement.returnArgument.dataType.equalsIgnoreCase("table")) {
						if (typeName.equalsIgnoreCase("datetime")) {
							sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a");

							try {
								date = sdf.parse(valueText);
							} catch (Exception e) {
								sdf = new SimpleDateFormat();
							}

							sdf = new SimpleDateFormat("yyyyMMdd HH:mm:ss");

							try {
								valueText = sdf.format(date);
							} catch (Exception e) {
							}
						} else
						if (typeName.equalsIgnoreCase("smalldatetime")) {
							sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a");

							try {
								date = sdf.parse(valueText);
							} catch (Exception e) {
								sdf = new SimpleDateFormat();
							}

							sdf = new SimpleDateFormat("yyyyMMdd HH:mm:ss");

							try {
								valueText = sdf.format(date);
							} catch (Exception e) {
							}
						}
					}
				}
			}

			// valueText is null only when the cell itself is null; such a row leaves any earlier
			// map entry untouched.
			if (valueText != null) {
				values.put(columnName, valueText);
			}
		}

		// confirmed is set only after every row has been written to values; hiding the dialog then
		// returns control to the caller.
		confirmed = true;
		setVisible(false);
	}

	/**
	 * values and selectedStatement are left as they were; only confirmed is cleared.
	 */
	private void cancel() {
		confirmed = false;
		setVisible(false);
	}
}
