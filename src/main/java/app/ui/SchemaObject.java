/*
 * Mutable record for one named schema object: schema, name and type, the visible, selected and
 * dirty flags, an optional children list, and created and modified timestamps. The constructors
 * store only the name, or the name, schema and type; the server and database arguments go into
 * none of these fields.
 */
package app.ui;

import java.sql.Timestamp;
import java.util.ArrayList;

public final class SchemaObject extends ObjectNameInfo implements Cloneable {
  public String schema;
  public String name;
  public String type;
  public boolean visible = true;
  public boolean selected = false;
  public boolean dirty = false;
  public ArrayList children = null;
  public Timestamp createdDate;
  public Timestamp modifiedDate;

  public SchemaObject(String serverName, String databaseName, String name) {
    this.name = name;
  }

  public SchemaObject(String serverName, String databaseName, String name, String schema, String type) {
    this.name = name;
    this.schema = schema;
    this.type = type;
  }
}
