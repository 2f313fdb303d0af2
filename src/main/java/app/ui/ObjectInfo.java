/*
 * Holds an object's name, schema, type, comment and timestamps, with column and index lists that
 * start empty and are final.
 */
package app.ui;

import java.sql.Timestamp;
import java.util.ArrayList;

public final class ObjectInfo
{
  public String name;
  public String schema;
  public String type;
  public String comment;

  public Timestamp modified;
  public Timestamp created;

  public final ArrayList columns = new ArrayList();
  public final ArrayList indexes = new ArrayList();
}
