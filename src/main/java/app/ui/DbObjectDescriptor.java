/*
 * Describes one database object by name, type, schema and remarks, and picks the tree icon that
 * matches its type.
 */
package app.ui;

import javax.swing.Icon;

public final class DbObjectDescriptor {

	public String name;
	public String type;
	public String schema;
	public String remarks;

	/**
	 * Compares type with each known keyword by case-sensitive equals and returns the first
	 * matching icon from IconLoader; for example "VIEW" yields the TREE_CONN_VIEWS icon, while
	 * "view", an unlisted type or a null type falls through to null, so callers must handle a
	 * missing icon.
	 */
	public final Icon getIcon() {
		if (this.type != null) {
			if (this.type.equals("TABLE")) {
				return IconLoader.getIcon("TREE_CONN_TABLES");
			}
			if (this.type.equals("VIEW")) {
				return IconLoader.getIcon("TREE_CONN_VIEWS");
			}
			if (this.type.equals("SEQUENCE")) {
				return IconLoader.getIcon("TREE_CONN_SEQUENCES");
			}
			if (this.type.equals("INDEX")) {
				return IconLoader.getIcon("TREE_CONN_INDEXES");
			}
			if (this.type.equals("PROCEDURE")) {
				return IconLoader.getIcon("TREE_CONN_STOREDPROCEDURES");
			}
			if (this.type.equals("TRIGGER")) {
				return IconLoader.getIcon("TREE_CONN_TRIGGERS");
			}
			if (this.type.equals("FUNCTION")) {
				return IconLoader.getIcon("TREE_CONN_UDFS");
			}
			if (this.type.equals("DATATYPE")) {
				return IconLoader.getIcon("TREE_CONN_UDDTS");
			}
			if (this.type.equals("PACKAGE")) {
				return IconLoader.getIcon("TREE_CONN_PACKAGE");
			}
			if (this.type.equals("PACKAGE_BODY")) {
				return IconLoader.getIcon("TREE_CONN_PACKAGEBODY");
			}
			if (this.type.equals("SYNONYM")) {
				return IconLoader.getIcon("TREE_CONN_SYNONYM");
			}
			if (this.type.equals("DEFAULT")) {
				return IconLoader.getIcon("TREE_CONN_DEFAULTS");
			}
			if (this.type.equals("RULE")) {
				return IconLoader.getIcon("TREE_CONN_RULES");
			}
			if (this.type.equals("OBJECT_TYPE")) {
				return IconLoader.getIcon("TREE_CONN_OBJECTTYPE");
			}
			if (this.type.equals("ARRAY_TYPE")) {
				return IconLoader.getIcon("TREE_CONN_ARRAYTYPE");
			}
			if (this.type.equals("TABLE_TYPE")) {
				return IconLoader.getIcon("TREE_CONN_TABLETYPE");
			}
			if (this.type.equals("CLUSTER")) {
				return IconLoader.getIcon("TREE_CONN_CLUSTER");
			}
		}
		// Reached for a null type or any unrecognized keyword.
		return null;
	}

}
