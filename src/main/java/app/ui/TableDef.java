package app.ui;

import java.util.ArrayList;

/**
 * A table as listed from a catalog: its catalog, schema and name, with the columns, indexes and
 * constraints of TableMetadata. Views held in TableDef variables carry their definition text in
 * name4.
 */
public class TableDef extends TableMetadata {

	/** View definition text. */
	public String name4 = null;

	/** Extra table details loaded for the script generator. */
	public ArrayList details = null;

	public TableDef(String catalog, String schema, String name) {
		super(catalog, schema, name);
	}
}
