package app.ui;

/**
 * A table as listed from a catalog: its catalog, schema and name, with the columns, indexes and
 * constraints of TableMetadata. Views held in TableDef variables carry their definition text in
 * definitionText.
 */
public class TableDef extends TableMetadata {

	/** View definition text. */
	public String definitionText = null;


	public TableDef(String catalog, String schema, String name) {
		super(catalog, schema, name);
	}
}
