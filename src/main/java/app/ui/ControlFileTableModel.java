/*
 * Table model with one column showing the name of each ControlFile row; null rows and any other
 * column index yield null.
 */
package app.ui;

import java.util.ArrayList;

public final class ControlFileTableModel extends AbstractJobTableModelBase{

  public ControlFileTableModel(ArrayList util){
    super();

    addColumn(new ValueColumn("Control filename",450,String.class,false));

    setRows(util);
   }

  public final Object getCellValue(Object cellData,int column){
    Object value=null;
    // Each row must be a ControlFile.
    ControlFile step=(ControlFile)cellData;

    if(step==null)
      return null;

    if(column==0)
      value=step.name;

    return value;
  }
}
