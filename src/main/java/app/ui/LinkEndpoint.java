package app.ui;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumnModel;

/**
 * The column list of one table frame in the query diagram. Its rows are the ends that join links
 * attach to, and rows are dragged from one endpoint onto another to create a link.
 */
public final class LinkEndpoint extends JTable {

	public LinkEndpoint(GrantTableModel model) {
		super(model);
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// The widths come from the model's shared layout: a narrow check box column, then the name.
		TableColumnModel layout = model.getColumnModel();
		for (int i = 0; i < getColumnCount() && i < layout.getColumnCount(); i++) {
			getColumnModel().getColumn(i).setPreferredWidth(layout.getColumn(i).getPreferredWidth());
		}
	}

	public final GrantTableModel getTable() {
		return (GrantTableModel) getModel();
	}
}
