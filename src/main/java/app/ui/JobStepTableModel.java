/*
 * Shows the steps of one job as a five-column table, where each step is a FieldSet whose five
 * fields fill the columns in order. The two outcome columns store a numeric index as text:
 * getValueAt parses it to pick a label from actionLabels, and setValueAt turns a chosen label back
 * into its index. Rows come straight from job.steps, so any change made here changes that job's
 * list. addRow appends by delegating to removeRow, which inserts an empty FieldSet at the given
 * position.
 */
package app.ui;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class JobStepTableModel extends AbstractObjectTableModel {

	private static final DefaultTableColumnModel columnModel = new DefaultTableColumnModel();

	/**
	 * Position in this array is the stored code, so a stored "3" displays "Go to the next step"
	 * and index 0 is the empty label.
	 */
	private static final String[] actionLabels = new String[] { "", "Quit the job reporting success", "Quit the job reporting failure", "Go to the next step", "Go to step" };

	static {

		// Column 0
		TableColumn col0 = new TableColumn();
		col0.setHeaderValue("ID");
		col0.setPreferredWidth(150);
		columnModel.addColumn(col0);

		// Column 1
		TableColumn col1 = new TableColumn();
		col1.setHeaderValue("Step Name");
		col1.setPreferredWidth(150);
		columnModel.addColumn(col1);

		// Column 2
		TableColumn col2 = new TableColumn();
		col2.setHeaderValue("Type");
		col2.setPreferredWidth(75);
		columnModel.addColumn(col2);

		// Column 3
		TableColumn col3 = new TableColumn();
		col3.setHeaderValue("On Success");
		col3.setPreferredWidth(150);
		columnModel.addColumn(col3);

		// Column 4
		TableColumn col4 = new TableColumn();
		col4.setHeaderValue("On Failure");
		col4.setPreferredWidth(150);
		columnModel.addColumn(col4);

	}

	// The job whose steps are shown
	public JobInfo job = null;

	// Constructor
	public JobStepTableModel(JobInfo job) {
		this.job = job;
	}

	// Get the number of rows
	public final int getRowCount() {
		// A missing job or step list shows an empty table.
		if (job == null || job.steps == null) return 0;
		return job.steps.size();
	}

	// Get the column class
	@Override
	public final Class getColumnClass(int columnIndex) {
		if (columnIndex == 0) return String.class;
		if (columnIndex == 1) return String.class;
		if (columnIndex == 2) return String.class;
		if (columnIndex == 3) return String.class;
		if (columnIndex == 4) return String.class;
		return null;
	}

	// Get the number of columns
	public final int getColumnCount() {
		return columnModel.getColumnCount();
	}

	// Get the column names
	@Override
	public final String getColumnName(int columnIndex) {
		return (String) columnModel.getColumn(columnIndex).getHeaderValue();
	}

	// Return true if a cell is editable
	@Override
	public final boolean isCellEditable(int row, int col) {
		// Because no cell is editable, the table itself cannot start an edit; setValueAt still
		// works when called directly.
		return false;
	}

	// Get the cell value
	public final Object getValueAt(int row, int col) {
		FieldSet step = (FieldSet) job.steps.get(row);
		if (step == null) return null;
		if (col == 0) return step.first;
		if (col == 1) return step.second;
		if (col == 2) return step.third;
		if (col == 3) {
			int index = Integer.parseInt(step.fourth);
			return actionLabels[index];
		}
		if (col == 4) {
			int index = Integer.parseInt(step.fifth);
			return actionLabels[index];
		}
		return null;
	}

	// Set the cell value
	@Override
	public final void setValueAt(Object value, int row, int col) {
		FieldSet step = (FieldSet) job.steps.get(row);
		if (col == 1) {
			step.second = (String) value;
		}
		else if (col == 2) {
			step.third = (String) value;
		}
		else if (col == 3) {
			// Each entry is compared with the given label. A match stores its index as a string,
			// so "Go to step" stores "4", and an unknown label leaves the field unchanged.
			for (int i = 0; i < actionLabels.length; i++) {
				if (((String) value).equals(actionLabels[i])) {
					step.fourth = String.valueOf(i);
				}
			}
		}
		else if (col == 4) {
			for (int i = 0; i < actionLabels.length; i++) {
				if (((String) value).equals(actionLabels[i])) {
					step.fifth = String.valueOf(i);
				}
			}
		}
	}

	// Add a row
	@Override
	public final void addRow() {
		if (job == null || job.steps == null) return;
		// Passing the current size makes removeRow insert at the end, appending one empty step.
		removeRow(job.steps.size());
	}

	// Insert a new step at the given row
	@Override
	public final void removeRow(int row) {
		if (job == null || job.steps == null) return;
		// A row equal to the size is allowed because List.add at that index appends.
		if (row >= 0 && row <= job.steps.size()) {
			job.steps.add(row, new FieldSet());
		}
	}

	// Update a row
	@Override
	public final void updateRow(int row) {
	}

	// Get the column model
	@Override
	public final TableColumnModel getColumnModel() {
		return columnModel;
	}

}
