/*
 * Graph cell that carries a TableDef and its ServerProfile; the table also becomes the cell's user
 * object.
 */
package app.ui;

import org.jgraph.graph.DefaultGraphCell;

public final class ModelGraphCell extends DefaultGraphCell
{

  public ServerProfile owner;

  public TableDef model;

  public ModelGraphCell(ServerProfile connection, TableDef table)
  {
    this.owner = connection;
    this.model = table;

    setUserObject(this.model);
  }

}
