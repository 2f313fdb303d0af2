package app.ui;

/**
 * Container object used by the SchemaSelectionModel to manage UI properties
 * of a schema entity.  The object provides the schema name along with an
 * instance variable that indicates whether that schema has been selected
 * for further operation.
 *
 */
public final class SchemaEntry
{
  /**
   * name of the schema
   */
  public String name;

  /**
   * boolean indicating whether the schema has been selected
   */
  public boolean selected;

  /**
   * constructor
   */
  public SchemaEntry(final SchemaSelectionModel model,
                     final String schema,
                     final boolean sel)
  {
    super();
  
    // The model argument is not kept. Only the name and the initial selection flag are stored.
    name = schema;
    selected = sel;
  } // SchemaEntry()
} // class SchemaEntry
