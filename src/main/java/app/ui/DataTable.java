package app.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

/**
 * Sortable grid of the DBA panels and result sets. Rows are sorted in the view, so a selected row
 * is turned into a model row with toModelRow before the model is read. The anchor and lead of the
 * selection are recorded while tracking is on, so that a panel can put the selection back after
 * it has reloaded the model.
 */
public class DataTable extends JTable {
	/** Anchor and lead row of the last recorded selection, -1 for none. */
	public int anchorRow = -1;
	public int leadRow = -1;
	/** Whether selection changes are recorded in anchorRow and leadRow. */
	public boolean tracking = true;
	/** Whether the last recorded selection change was still adjusting. */
	public boolean pending = false;

	// Column class -> comparator, applied to the sorter of every model the table shows.
	private Map comparators;
	private JPopupMenu popupMenu;

	public DataTable(TableModel model) {
		super(model);
		init();
	}

	/**
	 * The columns are numbered in their order, so the column at position i shows model column i.
	 */
	public DataTable(TableModel model, TableColumnModel columnModel) {
		super(model, columnModel);
		numberColumns(columnModel);
		init();
	}

	private void init() {
		comparators = new HashMap();
		setAutoCreateRowSorter(true);
		getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				if (tracking) {
					anchorRow = getSelectionModel().getAnchorSelectionIndex();
					leadRow = getSelectionModel().getLeadSelectionIndex();
					pending = e.getValueIsAdjusting();
				}
			}
		});
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				showPopup(e);
			}

			public void mouseReleased(MouseEvent e) {
				showPopup(e);
			}
		});
	}

	private static void numberColumns(TableColumnModel columnModel) {
		for (int i = 0; i < columnModel.getColumnCount(); i++)
			columnModel.getColumn(i).setModelIndex(i);
	}

	/**
	 * Shows the model: a grid model brings its own columns, which setModel then keeps, and a model
	 * already shown is redrawn with its current rows.
	 */
	public final void applyModel(TableModel model) {
		if (model instanceof AbstractObjectTableModel) {
			TableColumnModel columns = ((AbstractObjectTableModel) model).getColumnModel();
			if (columns != null && columns != getColumnModel()) {
				numberColumns(columns);
				setAutoCreateColumnsFromModel(false);
				setColumnModel(columns);
			}
		}
		if (model != getModel())
			setModel(model);
		else
			tableChanged(new TableModelEvent(model));
	}

	@Override
	public void setRowSorter(RowSorter sorter) {
		super.setRowSorter(sorter);
		applyComparators();
	}

	/**
	 * Sorts every column whose values are of the given class, or a subclass, with the comparator.
	 */
	public final void setColumnComparator(Class type, Comparator comparator) {
		comparators.put(type, comparator);
		applyComparators();
	}

	private void applyComparators() {
		// The JTable constructor sets the first sorter before the map exists.
		if (comparators == null || !(getRowSorter() instanceof TableRowSorter))
			return;
		TableRowSorter sorter = (TableRowSorter) getRowSorter();
		TableModel model = getModel();
		for (Iterator it = comparators.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			for (int c = 0; c < model.getColumnCount(); c++) {
				Class columnClass = model.getColumnClass(c);
				if (columnClass != null && ((Class) entry.getKey()).isAssignableFrom(columnClass))
					sorter.setComparator(c, (Comparator) entry.getValue());
			}
		}
	}

	/**
	 * The model row shown at the given view row, or -1 for a row outside the view.
	 */
	public final int toModelRow(int viewRow) {
		if (viewRow < 0 || viewRow >= getRowCount())
			return -1;
		return convertRowIndexToModel(viewRow);
	}

	/**
	 * Selects anchorRow to leadRow again, as far as they are still rows of the table, and scrolls
	 * the lead into view. The change is not recorded again.
	 */
	public final void restoreSelection() {
		int rows = getRowCount();
		boolean wasTracking = tracking;
		tracking = false;
		try {
			if (leadRow >= 0 && leadRow < rows) {
				int anchor = (anchorRow >= 0 && anchorRow < rows) ? anchorRow : leadRow;
				setRowSelectionInterval(anchor, leadRow);
				scrollRectToVisible(getCellRect(leadRow, 0, true));
			} else {
				clearSelection();
			}
		} finally {
			tracking = wasTracking;
		}
	}

	/**
	 * The menu opens on the popup gesture, after the row under the pointer is selected.
	 */
	public final void setPopupMenu(JPopupMenu menu) {
		popupMenu = menu;
	}

	private void showPopup(MouseEvent e) {
		if (popupMenu == null || !e.isPopupTrigger())
			return;
		int row = rowAtPoint(e.getPoint());
		if (row >= 0 && !isRowSelected(row))
			setRowSelectionInterval(row, row);
		popupMenu.show(this, e.getX(), e.getY());
	}
}
