/*
 * Read-only table model that shows a list of OwnerInfo rows under five fixed columns: an icon,
 * Name, Owner, Type and Created. The column headers and widths live in one static column model
 * shared by every instance. getValueAt hands each cell to valueFor, which fills the last two
 * columns with constant text.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class SybaseDatabaseDeviceTableModel extends ResultTableModel{
	/**
	 * Built once in the static block. Its column count drives getColumnCount, so adding a column
	 * there also needs a case in getColumnClass and valueFor.
	 */
	private final static DefaultTableColumnModel COLUMNS=
		new DefaultTableColumnModel();

	private ArrayList rows=null;
	private ImageIcon rowIcon=IconLoader.getIcon("TREE_CONN_STORAGE");

	static{
		TableColumn col;
		
		col=new TableColumn();
        col.setHeaderValue(" ");
        col.setPreferredWidth(20);
        COLUMNS.addColumn(col);
        
		col=new TableColumn();
        col.setHeaderValue("Name");
        col.setPreferredWidth(175);
        COLUMNS.addColumn(col);
        
        col=new TableColumn();
        col.setHeaderValue("Owner");
        col.setPreferredWidth(100);
        COLUMNS.addColumn(col);
        
        col=new TableColumn();
        col.setHeaderValue("Type");
        col.setPreferredWidth(90);
        COLUMNS.addColumn(col);
        
        col=new TableColumn();
        col.setHeaderValue("Created");
        col.setPreferredWidth(150);
        COLUMNS.addColumn(col);
	}

	public SybaseDatabaseDeviceTableModel(ArrayList rows){
		// The superclass gets an array of null names sized to the column count; getColumnName is
		// overridden to read the real headers from COLUMNS instead.
		super(new String[COLUMNS.getColumnCount()],rows);
		this.rows=rows;
	}
	/**
	 * A null row list counts as zero rows.
	 */
	public final int getRowCount(){
		int count=0;
		if(rows!=null){
			count=rows.size();
	 	}
		return count;
	}

	public final Class getColumnClass(int column){
		if(column==0){
			return ImageIcon.class;
		}else if(column==1){
			return String.class;
		}else if(column==2){
			return String.class;
		}else if(column==3){
			return String.class;
		}else if(column==4){
			return String.class;
		}
		return null;
	}

	public final int getColumnCount(){
		return COLUMNS.getColumnCount();
	}

	public final String getColumnName(int index){
		return (String)COLUMNS.getColumn(index).getHeaderValue();
	}

	public final boolean isCellEditable(int row,int column){
		return false;
	}

	private Object valueFor(Object rows,int row,int column){
		final ArrayList resultList=(ArrayList)rows;
		if(resultList==null){
			return null;
		}
		// A row outside 0 to size-1 yields null; each element must be an OwnerInfo or the cast
		// fails.
		if((row>=0) && (row<resultList.size())){
			final OwnerInfo schemainfo=(OwnerInfo)resultList.get(row);
			
			if(column==0){
				return rowIcon;
			}else if(column==1){
				return schemainfo.name;				
			}else if(column==2){
				return schemainfo.name;
			}else if(column==3){
				return "User";
			}else if(column==4){
				return "";
			}
		}else{
			return null;
		}
		// A column index above 4 for a valid row yields an empty string.
		return "";
	}

	public final Object getValueAt(int row,int column){
		if(rows!=null){
			return valueFor(rows,row,column);
		}else{
			return null;
		}
	}

	/**
	 * Ignored on purpose, since isCellEditable always returns false.
	 */
	public final void setValueAt(Object value,int row,int column){}
	
	public final TableColumnModel columnModel(){
		return COLUMNS;
	}
}
