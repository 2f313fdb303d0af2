package app.ui;

//
// A cell of the row-style table model
//
//--------------------------------
//

public final class Cell {

    /**
     * modified marks a stored edit; isNull together with modified means an explicit NULL.
     */
    public boolean modified = false;
    public boolean isNull = false;
    public Object value = null;
    
    public Cell(RowStyleTableModel parent) {
    } 


}// end of class
