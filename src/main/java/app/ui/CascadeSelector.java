/*
 * Keeps a three-level cascade of metadata lists for one connection: a schema list loaded at
 * construction, a tables list loaded for the chosen schema, and a columns list loaded for the
 * chosen table. Each setter stores its selection and calls reload with a level number. reload
 * clears the lists below that level and refetches them through MetadataLister. The fill methods
 * then copy a list into a Swing combo box. A schema should be set before a table, because the
 * column fetch uses both selections and selectedSchema stays empty until setSchema runs.
 */
package app.ui;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JComboBox;

public final class CascadeSelector {
    private ServerProfile connectionType;
    private Connection connection;
    private ArrayList schemaList;
    /**
     * Public, and replaced rather than refilled on each schema change: reload clears the old list
     * in place first, so a reference taken earlier ends up holding an empty list, not the current
     * one.
     */
    public ArrayList tables;
    private ArrayList columns;
    public String selectedSchema;
    private String selectedTable;
    /**
     * Set true by the constructor; reload fetches columns only while it is true.
     */
    private boolean loadColumns;

    public CascadeSelector(final ServerProfile dbType,
            final Connection conn) {
        this.schemaList = new ArrayList();
        this.tables = new ArrayList();
        this.columns = new ArrayList();
        this.selectedSchema = "";
        this.selectedTable = "";
        this.loadColumns = true;
        this.connectionType = dbType;
        this.connection = conn;
        // Loads the schema list at once, so fillSchemas has data right after construction.
        this.reload(0);
    }

    public final void setSchema(final String schema) {
        // Null is stored as an empty string, which reload treats as no selection, leaving the
        // tables list empty.
        this.selectedSchema =
                (schema == null) ? "" : schema;
        this.reload(1);
    }

    public final void setTable(final String table) {
        this.selectedTable =
                (table == null) ? "" : table;
        this.reload(2);
    }

    public final String[] getTables() {
        final String[] t = new String[this.tables.size()];
        // toArray fills the presized array; a non-String entry in the list makes it throw
        // ArrayStoreException.
        return (String[]) this.tables.toArray(t);
    }

    public final String[] getColumns() {
        final String[] t = new String[this.columns.size()];
        return (String[]) this.columns.toArray(t);
    }

    /**
     * The argument selects a level, not a size. 0 reloads schemas and clears tables and columns. 1
     * clears both lower lists and loads tables for selectedSchema. 2 clears and reloads columns
     * for selectedSchema and selectedTable. Any other value does nothing.
     */
    private void reload(final int batchSize) {
        if (batchSize == 0) {
            this.schemaList.clear();
            this.schemaList = MetadataLister.getDatabaseNames(this.connectionType,
                                          this.connection);
            this.columns.clear();
            this.tables.clear();
        }

        if (batchSize == 1) {
            this.columns.clear();
            this.tables.clear();
            if (!this.selectedSchema.equals("")) {
                this.tables = MetadataLister.getSchemaNames(this.connectionType, this.connection, this.selectedSchema);
            }
        }

        if (batchSize == 2) {
            this.columns.clear();
            if (this.loadColumns) {
                if (!this.selectedTable.equals("")) {
                    this.columns = MetadataLister.getTableNames(this.connectionType,
                            this.connection, this.selectedSchema, this.selectedTable);
                }
            }
        }
    }

    public final void fillSchemas(final JComboBox combo) {
        // A null list empties the combo; fillCombo would otherwise fail when it iterates it.
        if (this.schemaList == null) {
            combo.removeAllItems();
        } else {
            fillCombo(combo, this.schemaList);
        }
    }

    public final void fillTables(final JComboBox combo) {
        if (this.tables == null) {
            combo.removeAllItems();
        } else {
            fillCombo(combo, this.tables);
        }
    }

    public final void fillColumns(final JComboBox combo) {
        if (this.columns == null) {
            combo.removeAllItems();
        } else {
            fillCombo(combo, this.columns);
        }
    }

    /**
     * Empties the combo, adds every item in list order, then returns the combo's selected item.
     * JComboBox selects the first item added to an empty combo, so this is normally the first
     * entry. Returns null when the list was empty.
     */
    private static Object fillCombo(final JComboBox combo, final ArrayList items) {
        combo.removeAllItems();
        final Iterator iter = items.iterator();
        while (iter.hasNext()) {
            combo.addItem(iter.next());
        }
        if (combo.getItemCount() > 0) {
            return combo.getSelectedItem();
        }
        return null;
    }
}
