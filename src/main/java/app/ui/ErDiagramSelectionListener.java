/*
 * Fills the frame's column and constraint grids from the TableDef behind a newly selected diagram
 * cell. It empties both when the event has no cell, the cell left the selection, or the cell's
 * user object is not a TableDef; a cell that is not a DefaultGraphCell leaves them unchanged. Each
 * load is followed by fireTableDataChanged so the grids redraw.
 */
package app.ui;

import org.jgraph.event.GraphSelectionEvent;
import org.jgraph.event.GraphSelectionListener;
import org.jgraph.graph.DefaultGraphCell;

public final class ErDiagramSelectionListener implements GraphSelectionListener {
	private final ErDiagramFrame frame;
	
	public ErDiagramSelectionListener(final ErDiagramFrame frame) {
		this.frame = frame;
	}
	public void valueChanged(GraphSelectionEvent e) {
		Object c=e.getCell();
		ColumnEditorModel columnsModel;
		ConstraintEditorModel constraintsModel;
		
		// Only the event's first cell is examined; when it left the selection, or there is none,
		// both tables are emptied.
		if(c == null || !e.isAddedCell()){
			columnsModel = ErDiagramFrame.getColumnsModel(this.frame);
			columnsModel.loadColumns(null,null,false);
			columnsModel.fireTableDataChanged();

			constraintsModel = ErDiagramFrame.getConstraintsModel(this.frame);
			constraintsModel.load(null,null);
			constraintsModel.fireTableDataChanged();
			return;
		}
		if(!(c instanceof DefaultGraphCell)){
			return;
		}
		DefaultGraphCell cell=(DefaultGraphCell)c;
		Object uc=cell.getUserObject();
			if(uc instanceof TableDef){
				TableDef t=(TableDef)uc;
				columnsModel = ErDiagramFrame.getColumnsModel(this.frame);
				columnsModel.loadColumns(t,t,false);
				columnsModel.fireTableDataChanged();
				//constraints
				constraintsModel = ErDiagramFrame.getConstraintsModel(this.frame);
				constraintsModel.load(t,t);
				constraintsModel.fireTableDataChanged();
			}else{
				columnsModel = ErDiagramFrame.getColumnsModel(this.frame);
				columnsModel.loadColumns(null,null,false);
				columnsModel.fireTableDataChanged();

				constraintsModel = ErDiagramFrame.getConstraintsModel(this.frame);
				constraintsModel.load(null,null);
				constraintsModel.fireTableDataChanged();
			}
	}//ValueChanged
}
