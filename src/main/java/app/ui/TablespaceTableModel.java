/*
 * Read-only table model listing tablespaces in five columns: icon, name, owner, type and created
 * date. It keeps its own reference to the list passed in and reads TablespaceInfo entries from it
 * on each getValueAt call. Column count, names and widths come from one static column model shared
 * by all instances. The superclass receives the same list and an array of null names sized to that
 * model.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class TablespaceTableModel extends ResultTableModel {

        /**
         * Shared by all instances and filled once in the static block below.
         */
        private static final DefaultTableColumnModel columnModel = new DefaultTableColumnModel();

        /**
         * Row count and cell lookups use this reference; null gives zero rows and null cells.
         */
        private ArrayList rowList = null;
        /**
         * Loaded once per instance and returned for every row in column 0.
         */
        private ImageIcon tablespaceIcon = IconLoader.getIcon("TREE_CONN_TABLESPACES");


        static {
                // The order fixes the indexes used by getColumnClass and cellValue: 0 icon, 1
                // name, 2 owner, 3 type, 4 created date.
                TableColumn icon = new TableColumn();
                icon.setHeaderValue(" ");
                icon.setPreferredWidth(20);
                columnModel.addColumn(icon);
                
                TableColumn name = new TableColumn();
                name.setHeaderValue("Name");
                name.setPreferredWidth(225);
                columnModel.addColumn(name);
                
                TableColumn owner = new TableColumn();
                owner.setHeaderValue("Owner");
                owner.setPreferredWidth(100);
                columnModel.addColumn(owner);
                
                TableColumn type = new TableColumn();
                type.setHeaderValue("Type");
                type.setPreferredWidth(90);
                columnModel.addColumn(type);

                TableColumn created = new TableColumn();
                created.setHeaderValue("Created Date");
                created.setPreferredWidth(110);
                columnModel.addColumn(created);
                }


        public TablespaceTableModel(ArrayList tablespaces) {
                // The static block has run before any constructor, so the array gets one slot per
                // column, five in all.
                super(new String[columnModel.getColumnCount()], tablespaces);
                rowList = tablespaces;
                }


        public final int getRowCount() {
                if (rowList != null) {
                    return rowList.size();
                    }
                return 0;
                }


        public final Class getColumnClass(int column) {
                if (column == 0) {
                    return ImageIcon.class;
                    }
                if (column == 1) {
                    return String.class;
                    }
                if (column == 2) {
                    return String.class;
                    }
                if (column == 3) {
                    return String.class;
                    }
                if (column == 4) {
                    return String.class;
                    }
                return null;
                }


        public final int getColumnCount() {
                return columnModel.getColumnCount();
                }
        
        
        public final String getColumnName(int column) {
                return (String) columnModel.getColumn(column).getHeaderValue();
                }


        public final boolean isCellEditable(int row, int column) {
                return false;
                }


        /**
         * Rows outside 0 to size-1 give null. An in-range row with a column past 4 gives an empty
         * string. Each element must be a TablespaceInfo, or the cast throws.
         */
        private Object cellValue(Object list, int row, int column) {
        		ArrayList tablespaces = (ArrayList) list;
                if (tablespaces != null && row >= 0 && row < tablespaces.size()) {

                        TablespaceInfo tbsp = (TablespaceInfo) tablespaces.get(row);

                        if (column == 0) {
                            return tablespaceIcon;
                            }

                        if (column == 1) {
                            return tbsp.name;
                            }

                        if (column == 2) {
                            return tbsp.owner;
                            }

                        // The type column shows the literal "User" for every row rather than a
                        // TablespaceInfo field.
                        if (column == 3) {
                            return "User";
                            }

                        if (column == 4) {
                            return "";
                            }

                        return "";
                        }
                return null;
                }


        public final Object getValueAt(int row, int column) {
                if (rowList != null) {
                    return cellValue(rowList, row, column);
                    }
                return null;
                }


        /**
         * Writes are ignored, matching isCellEditable returning false for every cell.
         */
        public final void setValueAt(Object value, int row, int column) {
                // Table is not editable
                }


        public final TableColumnModel getColumnModel() {
                return columnModel;
                }

    @Override
    public final TableColumnModel columnModel() {
        return columnModel;
    }
}
