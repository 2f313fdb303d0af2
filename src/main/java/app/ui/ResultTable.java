/*
 * Swing table for result rows with a row-number header, cell text search and an italic message
 * shown when there are no rows. When placed in a JScrollPane viewport, addNotify installs a
 * RowHeaderTable as the row header view, a one-column table whose model reports the main model's
 * row count. Selecting rows in the header selects those whole rows in the main table, while a
 * selection change or drag in the main table clears the header's selection; the syncing and
 * syncEnabled flags stop the two listeners from feeding back into each other. searchState is
 * shared between the search dialog and findNext.
 */
package app.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.border.SoftBevelBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class ResultTable extends JTable implements TableModelListener
{	
	final public static class SearchState
	{
		public String text = "";
		public boolean matchCase = false;

		private boolean backward = false;
		public boolean isTextEmpty()
		{
			// Null and empty text both count as empty, which makes findNext return false at once.
			if (text == null ||	text.length() <= 0)
				return true;
			return false;
		}
		public boolean isForward()
		{
			return backward == false;
		}
	}

	public RowHeaderTable rowHeader = null;
	public boolean showRowNumbers;

	public int hoverRow;
	public String emptyMessage;
	public boolean focusOnSelect;
	
	/**
	 * Renders every header cell; the single instance is reused, so each call must set colors and
	 * icon again.
	 */
	final class RowNumberRenderer extends JLabel implements TableCellRenderer, ListSelectionListener
	{	
		
		public Icon arrowIcon;

		public RowNumberRenderer()
		{
    		// Draws a right-pointing arrow: vertical lines shrinking from 9 pixels at x=0 to 1
    		// pixel at x=4, matching the 5x9 size below. Translating back restores the caller's
    		// origin.
    		arrowIcon = new Icon()
    		{
    			public void paintIcon(Component c,Graphics g,int x,int y)
    			{
    				g.translate(x,y);
    				g.setColor(Color.black);
    				g.drawLine(0,0,0,8);
    				g.drawLine(1,1,1,7);
    				g.drawLine(2,2,2,6);
    				g.drawLine(3,3,3,5);
    				g.drawLine(4,4,4,4);
    				g.translate(-x,-y);
    			}
    			public int getIconWidth() { return 5; }
    			public int getIconHeight() { return 9; }
    		};
    		
			setOpaque(true);
			setHorizontalAlignment(JLabel.RIGHT);
			setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
			// Registered on the main table's selection model so hoverRow follows the main
			// selection, not the header's.
			ResultTable.this.getSelectionModel().addListSelectionListener(this);

		}
		
		public Component getTableCellRendererComponent(JTable table,
			Object value,
			boolean isSelected,
			boolean hasFocus,
			int row,
			int column)
		{
			// row is zero-based, so the first row shows 1; when showRowNumbers is false the text
			// is left unchanged.
			if (showRowNumbers)
				setText(String.valueOf(row+1));
			if (isSelected) {
				setBackground(table.getSelectionBackground());
				setForeground(table.getSelectionForeground());
			} else {
				// Unselected cells take the column header's colors so the numbers look like part
				// of the header.
				setBackground(table.getTableHeader().getBackground());
				setForeground(table.getTableHeader().getForeground());				
			}
			
			setIcon(row == hoverRow ? arrowIcon : null);
			
			return this;
		}

		public void valueChanged(ListSelectionEvent e)
		{
			if (e == null)
				return;
			JTable table = ResultTable.this;
			if (table == null)
				return;
			// Events sent while a selection is still being dragged are skipped; only the final one
			// moves the arrow.
			if ( e.getValueIsAdjusting() )
				return;

			// getSelectedRow returns the lowest selected index, so with rows 3 and 7 selected the
			// arrow marks row 3; -1 shows no arrow.
			if (table.getSelectedRowCount() > 0)
				hoverRow = table.getSelectedRow();
			else
				hoverRow = -1;
			if (rowHeader == null) return;
			rowHeader.repaint();
		}
	}

	/**
	 * Has no columns of its own; the header table adds its single column by hand, and the row
	 * count comes from the wrapped model.
	 */
	final private class RowHeaderTableModel extends AbstractTableModel implements TableModelListener
	{
		private TableModel model = null;
		public RowHeaderTableModel(TableModel _model)
		{
			super();
			model = _model;
		}
		public int getColumnCount()
		{
			return 0;
		}
		public int getRowCount()
		{
			if (ResultTable.this.getModel() != null)
				return model.getRowCount();
			else
				return 0;
		}
		public Object getValueAt(int row, int column) { return null; }
		public boolean isCellEditable(int a,int b) { return false; }
		public void tableChanged(TableModelEvent e)
		{
			fireTableChanged(new TableModelEvent(this));
		}
	}

	/**
	 * Commits any cell edit in progress; with no active editor nothing happens.
	 */
	final public static void clearEditing(ResultTable target)
	{
		target.stopCellEditing();
	}

	private void stopCellEditing()
	{
		TableCellEditor tce = getCellEditor();
		if (tce != null) {
			tce.stopCellEditing();
		}
	}	
	
	
	final class RowHeaderTable extends JTable implements ListSelectionListener
	{
		private ResultTable owner = null;
		
		private RowNumberRenderer cellRenderer = new RowNumberRenderer();
		private boolean syncing = false;
		private boolean syncEnabled = true;
		
		/**
		 * A main-table selection change not made by syncSelection clears the header's selection.
		 * syncEnabled is false during the clear so the header's own listener does not push the
		 * empty selection back and wipe the main table.
		 */
		private ListSelectionListener selectionListener = new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				if ( e.getValueIsAdjusting() )
					return;
				if (owner == null)
					return;
				if ( syncing )
					return;
				syncEnabled = false;
				getSelectionModel().clearSelection();
				syncEnabled = true;
			}
		};
		
		public RowHeaderTable (ResultTable _owner)
		{
			super();
			owner = _owner;
			owner.getSelectionModel().addListSelectionListener(selectionListener);
			// While dragging in the header, its growing selection is pushed to the main table and
			// the main table is scrolled to the same visible rows.
			this.addMouseMotionListener(new MouseMotionListener () {
				public void mouseDragged (MouseEvent e) {
					repaint();
					if (owner != null) owner.scrollRectToVisible(getVisibleRect());
					syncSelection();
				}
				public void mouseMoved  (MouseEvent e) {}
			});
			// Dragging in the main table clears the header's selection so the two don't show
			// conflicting rows.
			owner.addMouseMotionListener (new MouseMotionListener () {
				public void mouseDragged (MouseEvent e) {
					syncEnabled = false;
					getSelectionModel().clearSelection();
					syncEnabled = true;
					repaint();
				}
				public void mouseMoved  (MouseEvent e) {}
			});
			
			// Auto-creation is off so the hand-made column below survives model changes, since the
			// model has no columns.
			setAutoCreateColumnsFromModel(false);
			setModel(new RowHeaderTableModel(_owner.getModel()));
			setRowHeight(ResultTable.this.getRowHeight());
			setColumnSelectionAllowed(true);
			setRowSelectionAllowed(true);
			setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			setCellSelectionEnabled(true);
			
			TableColumn col = new TableColumn();
			col.setResizable(false);
			cellRenderer.setFont(getFont());
			col.setCellRenderer(cellRenderer);
			addColumn(col);
			
			getSelectionModel().addListSelectionListener(this);
		}

		/**
		 * Can run during the JTable superclass constructor, before cellRenderer is initialized,
		 * hence the null check.
		 */
		public void setFont(Font f)
		{
			super.setFont(f);
			if (cellRenderer != null)
				cellRenderer.setFont(f);
		}

		public void syncSelection()
		{
				if (owner == null) return;
				if (syncEnabled)
				{
					// syncing tells selectionListener to ignore the main-table events this method
					// causes itself.
					syncing = true;

					int sel[] = getSelectedRows();
					owner.getSelectionModel().clearSelection();
					owner.scrollRectToVisible(getVisibleRect());
					if (sel.length > 0)
					{
						for (int i=0; i<sel.length; i++)
						{
							// Header rows beyond the main table's row count are skipped. Example:
							// header rows {2,5} select main rows 2 and 5 across all columns.
							if (sel[i] >= 0 && sel[i] < owner.getRowCount()) {
								owner.addRowSelectionInterval(sel[i],sel[i]);
								owner.setColumnSelectionInterval(0,owner.getColumnCount()-1);
								clearEditing(owner);
								if (owner.focusOnSelect)
									owner.requestFocus();
							}
						}
					}
					syncing = false;
				}
		}

		public void valueChanged(ListSelectionEvent e)
		{
			if (e.getValueIsAdjusting()) return;

			syncSelection();
		}
	}

	public ResultTable()
	{
		super();
		rowHeader = null;
		showRowNumbers = true;
		hoverRow = -1;
		emptyMessage = null;
		focusOnSelect = true;
		
		searchState = new SearchState();
	}

	public ResultTable(boolean selectable)
	{
		this();

		setCellSelectionEnabled(true);
	}

	public ResultTable(TableModel tm, TableColumnModel cm)
	{
		super(tm,cm);
		rowHeader = null;
		showRowNumbers = true;
		hoverRow = -1;
		emptyMessage = null;
		focusOnSelect = true;
		
		searchState = new SearchState();
	}

	public ResultTable(TableModel tm, boolean selectable)
	{
		super(tm);
		rowHeader = null;
		showRowNumbers = true;
		hoverRow = -1;
		emptyMessage = null;
		focusOnSelect = true;
		
		searchState = new SearchState();

		setCellSelectionEnabled(true);
	}

	public ResultTable(TableModel tm, boolean selectable, boolean showRnums)
	{
		this(tm,selectable);
		// Overrides the default true set by the delegated constructor.
		showRowNumbers = showRnums;
	}		

	/**
	 * The search runs only when the dialog was accepted; a cancel keeps the old searchState and
	 * returns false.
	 */
	public boolean showSearchDialog(JFrame owner)
	{
		SearchDialog dlg = new SearchDialog(owner,this);
		dlg.setSearchState(searchState);
		dlg.setVisible(true);
		if (dlg.accepted)
		{
			searchState = dlg.getSearchState();
			return findNext();
		} else {
			return false;
		}
	}

	/**
	 * The dialog opens only when no text has been entered yet; otherwise the last search is
	 * repeated from the current cell.
	 */
	public boolean findFromDialog(JFrame owner)
	{
		if (searchState.isTextEmpty())
			return showSearchDialog(owner);
		else
			return findNext();
	}

	/**
	 * Returns true whatever the dialog's outcome.
	 */
	public static boolean showDialog(JFrame owner)
	{
		SaveResultsDialog2 dlg = new SaveResultsDialog2(owner);
		dlg.setVisible(true);
		return true;
	}
	
	public SearchState searchState = new SearchState();
		
	/**
	 * Visits cells in row-major order starting after the selected cell and stops at the end
	 * without wrapping. Example: with 3 columns and cell (1,2) selected, forward search checks
	 * (2,0) first; with nothing selected it starts at (0,0) because sc begins at -1.
	 */
	public boolean findNext()
	{
		if (searchState.isTextEmpty())
			return false;
		
		boolean wasFound = false;
		int sc = getSelectedColumn();
		int sr = getSelectedRow();
		if (searchState.isForward() && sr < 0)
		{
			sr = 0;
		}
		String txt = null;
		
		for (;;)
		{
			if (searchState.isForward())
			{
				sc++;
				if (sc >= getColumnCount())
				{
					sc = 0; sr++;
					if (sr >= getRowCount())
						break;
				}
			} else {
				sc--;
				if (sc < 0)
				{
					sc = getColumnCount()-1; sr--;
					if (sr < 0)
						break;
				}
			}
			// Null cells read as empty text, so they never match the non-empty search text.
			txt = getValueAt(sr,sc) == null ? "" : getValueAt(sr,sc).toString();
			if (searchState.matchCase)
			{
				if (txt.indexOf(searchState.text) >= 0)
				{
					wasFound = true;
					break;
				}
			} else {
				// Upper-casing both sides makes the match case-insensitive.
				if (txt.toUpperCase().indexOf(searchState.text.toUpperCase()) >= 0)
				{
					wasFound = true;
					break;
				}
			}
		}
		if (wasFound == true)
		{
			// Selecting the match makes the next call continue after it.
			changeSelection(sr,sc,false,false);
		}
		
		return wasFound;
	}

	public void addNotify()
	{

		super.addNotify();
		// The row header is built only when the table sits in a JScrollPane's viewport, and later
		// addNotify calls reuse it.
		if (getParent().getParent() instanceof JScrollPane)
		{
			JScrollPane aParent = (JScrollPane)getParent().getParent();
			if (rowHeader == null)
				rowHeader = new RowHeaderTable(this);
			rowHeader.setFont(getFont());
			aParent.setRowHeaderView(rowHeader);
			JViewport vp = aParent.getRowHeader();
			Dimension d = vp.getPreferredSize();
			// Removing first keeps repeated addNotify calls from adding the header as a listener
			// twice.
			this.getModel().removeTableModelListener(rowHeader);
			this.getModel().addTableModelListener(rowHeader);
			int rc = this.getModel().getRowCount();
			// row header wide enough for the largest row number
			d.width = String.valueOf(rc).length()+1;
			// Width is digits plus one, in widths of the character 4, plus 20 pixels; for 250 rows
			// and a 7-pixel digit that is 4*7+20 = 48.
			d.width = d.width*getFontMetrics(getFont()).charWidth('4') + 20;
			vp.setPreferredSize(d);
			// The viewport and both header areas take the table's background, so space beyond the
			// cells matches it.
			aParent.getViewport().setBackground(getBackground());
			aParent.getColumnHeader().setBackground(getBackground());
			aParent.getRowHeader().setBackground(getBackground());
		}
	}

	public void tableChanged(TableModelEvent e)
	{
		// The header is repainted so its numbers follow added or removed rows.
		super.tableChanged(e);
		if (rowHeader != null) {
			rowHeader.repaint();
		}
	}

	public void setModel(TableModel tm)
	{
		// Before addNotify there is no header yet, so only the main model changes.
		if (rowHeader != null) {
			rowHeader.setModel(new RowHeaderTableModel(tm));
		}
		super.setModel(tm);
	}

	public void paint (Graphics g)
	{
		super.paint(g);
		// Drawn after the table itself so it sits on top; the baseline is font size plus 15, e.g.
		// 27 for a 12-point font, 15 pixels from the left.
		if (getRowCount() == 0 && emptyMessage != null)
		{
			int y = getFont().getSize() + 15;
			g.setFont(new Font(getFont().getFamily(),Font.ITALIC,getFont().getSize()));
			g.drawString(emptyMessage,15,y);
		}
	}
	
}
