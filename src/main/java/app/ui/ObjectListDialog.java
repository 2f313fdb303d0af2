/*
 * Abstract dialog for editing a user's or role's permissions on database objects, shown as a grid
 * whose permission cells use revoke, grant and grant-with-grant-option icons. Subclasses supply
 * the object types, the rows for a type and the column layout. Changing the type, schema, database
 * or radio filter reloads rows on a background thread, which caches them per key and hands them to
 * the event thread to rebuild columns and data. Edits live in a per-key change map, and
 * buildResult compares each edited row with its original to produce a combined privilege script.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.OverlayLayout;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public abstract class ObjectListDialog extends DialogBase {
   /**
    * The dialog has a single tab; the tab accessors index into this array and the two parallel
    * arrays built in buildLayout.
    */
   private static final String[] TAB_NAMES = new String[] { "General" };
   private JPanel[] tabPanels = null;
   private Icon[] tabIcons = null;
   /**
    * Rows loaded per key of the form parentName.objectType, shared between loader threads and
    * guarded by synchronizing on the map itself.
    */
   private HashMap entriesByKey = new HashMap();
   /**
    * Per-key maps from a row to a ValueHolder whose extra holds the original row and whose value
    * holds the edited row; filled in applyEntries on the event thread and scanned by
    * collectChanges.
    */
   private HashMap permissionsByKey = new HashMap();
   private JLabel ownerLabel = new JLabel();
   public AutoCompleteComboBox objectTypeBox;
   private JLabel inSchemaLabel;
   private AutoCompleteComboBox objectNameBox;
   public AutoCompleteComboBox databaseBox;
   private JRadioButton allObjectsRadio;
   private JRadioButton userOnlyRadio;
   public EditableRowTableModel permissionsModel;
   public EditableGridTable permissionsTable;
   private JPanel tableCardPanel;
   private JScrollPane scrollPane;
   private JPanel tablePanel;
   private JButton columnsButton;
   public String selectedObjectName;
   /**
    * Set to 8, 9 or 10 from the profile in setup and left at 0 for any other server.
    */
   public int oracleVersion;
   public String ownerName;
   /**
    * 0 labels the grantee as a user; any other value labels it as a role.
    */
   public int granteeType;
   public ServerProfile connectionInfo;

   /**
    * Both constructors build the same components and then call setup, which needs them to exist
    * already because it lays out the UI and starts the first load.
    */
   public ObjectListDialog(MainFrame window, int mode, ServerProfile connInfo, Connection connection, String objectName, String owner, int grantee) {
      super(window, "Object Permissions", 735, 500, connInfo, connection, mode);
      this.objectTypeBox = new AutoCompleteComboBox();
      this.inSchemaLabel = new JLabel("in Schema");
      this.objectNameBox = new AutoCompleteComboBox();
      this.databaseBox = new AutoCompleteComboBox();
      this.allObjectsRadio = new JRadioButton("List all objects", true);
      this.userOnlyRadio = new JRadioButton("List only objects with permissions for this user", false);
      this.permissionsModel = new EditableRowTableModel((HashMap)null, (ColumnSpec)null, (ArrayList)null);
      this.permissionsTable = new EditableGridTable(this.permissionsModel);
      this.tableCardPanel = new JPanel(new BorderLayout());
      this.columnsButton = new JButton("Columns...");
      this.oracleVersion = 0;
      this.setup(connInfo, objectName, owner, grantee);
   }

   public ObjectListDialog(JDialog dialog, int mode, ServerProfile connInfo, Connection connection, String objectName, String owner, int grantee) {
      super(dialog, "Object Permissions", 735, 500, connInfo, connection, mode);
      this.objectTypeBox = new AutoCompleteComboBox();
      this.inSchemaLabel = new JLabel("in Schema");
      this.objectNameBox = new AutoCompleteComboBox();
      this.databaseBox = new AutoCompleteComboBox();
      this.allObjectsRadio = new JRadioButton("List all objects", true);
      this.userOnlyRadio = new JRadioButton("List only objects with permissions for this user", false);
      this.permissionsModel = new EditableRowTableModel((HashMap)null, (ColumnSpec)null, (ArrayList)null);
      this.permissionsTable = new EditableGridTable(this.permissionsModel);
      this.tableCardPanel = new JPanel(new BorderLayout());
      this.columnsButton = new JButton("Columns...");
      this.oracleVersion = 0;
      this.setup(connInfo, objectName, owner, grantee);
   }

   private void setup(ServerProfile connInfo, String objectName, String owner, int grantee) {
      if (connInfo.isOracle()) {
         if (connInfo.isOracle8()) {
            this.oracleVersion = 8;
         } else if (connInfo.isOracle9()) {
            this.oracleVersion = 9;
         } else if (connInfo.isOracle10()) {
            this.oracleVersion = 10;
         }
      }

      this.ownerName = owner;
      this.granteeType = grantee;
      this.connectionInfo = connInfo;
      this.selectedObjectName = objectName;
      // A null or empty object name leaves the title unchanged; a name such as "sales" makes the
      // title "Object Permissions - sales".
      if (this.selectedObjectName != null && this.selectedObjectName.length() > 0) {
         this.setTitle(this.getTitle() + " - " + this.selectedObjectName);
      }

      this.buildLayout();
      this.updateTitleLabel();
      // The first load shows Tables with every row listed and no schema filter, matching the
      // default all-objects radio and the <ALL> entry selected in buildUi.
      this.loadPermissions("Tables", true, this.selectedObjectName, "<ALL>");
      // Mode 6 opens the grid read-only.
      if (this.mode == 6) {
         this.permissionsModel.canEdit = false;
      }

   }

   @Override
   public final void buildLayout() {
      // buildUi fills tabPanels[0], so both arrays must exist before it runs.
      this.tabPanels = new JPanel[TAB_NAMES.length];
      this.tabIcons = new Icon[TAB_NAMES.length];
      this.tabPanels[0] = new JPanel(new BorderLayout());
      this.tabIcons[0] = IconLoader.getIcon("TAB_GENERAL");
      this.buildUi();
      super.buildLayout();
      // Runs after the type combo has its items, so the Columns button visibility reflects the
      // initial type.
      this.updateObjectButton();
      this.setInitialFocus(this.objectTypeBox);
   }

   /**
    * Decides whether a row appears: with no filter, listAll shows every row and otherwise only
    * rows with values; with a filter the row name must equal it, and without listAll it must also
    * have values. For example, filter "HR" with listAll false keeps a row named HR only if
    * hasValues is true.
    */
   private static boolean matchesFilter(ColumnSpec entry, boolean listAll, String filter) {
      if (filter == null) {
         if (listAll) {
            return true;
         } else {
            return entry.hasValues();
         }
      } else if (entry.name == null) {
         return false;
      } else if (listAll) {
         return entry.name.equals(filter);
      } else {
         return entry.hasValues() ? entry.name.equals(filter) : false;
      }
   }

   /**
    * Hook for subclasses: returning true adds the database combo and makes the selected database
    * the parent name for loads; the default keeps it hidden.
    */
   public boolean loadNames() {
      return false;
   }

   public final void loadObjectList() {
      ArrayList databases = MetadataLister.getDatabaseNames(this.connectionInfo, this.connection);
      this.databaseBox.addItems(databases);
      // The database combo's selection becomes the parent name used in cache keys and schema
      // lookups.
      this.selectedObjectName = (String)this.databaseBox.getSelectedItem();
   }

   /**
    * Shows the Searching... placeholder and disables the type, schema and radio controls while a
    * load is running.
    */
   private void showLoadingView() {
      this.tablePanel.setVisible(false);
      this.tableCardPanel.setVisible(true);
      this.objectNameBox.setEnabled(false);
      this.objectTypeBox.setEnabled(false);
      this.allObjectsRadio.setEnabled(false);
      this.userOnlyRadio.setEnabled(false);
   }

   /**
    * Inverse of showLoadingView, called on the event thread once rows are in the model.
    */
   private void showPermissionsView() {
      this.tableCardPanel.setVisible(false);
      this.tablePanel.setVisible(true);
      this.objectNameBox.setEnabled(true);
      this.objectTypeBox.setEnabled(true);
      this.allObjectsRadio.setEnabled(true);
      this.userOnlyRadio.setEnabled(true);
   }

   @Override
   public final void stopEditing() {
      if (this.permissionsTable != null) {
         this.permissionsTable.stopEditing();
      }

   }

   /**
    * Starts an asynchronous reload: the view switches to the placeholder, the table panel is
    * emptied, and a new thread fetches or reuses cached rows before handing them to the event
    * thread. A filter of "<ALL>" means no schema filter.
    */
   private void loadPermissions(String type, boolean showAll, String parentName, String filter) {
      this.showLoadingView();
      // The scroll pane is removed here and added back in applyEntries once the model has been
      // rebuilt.
      this.tablePanel.removeAll();
      (new Thread(new Runnable() {
         public String objectName;
         public String objectType;
         public String owner;
         public String qualifiedName;
         public boolean listAll;

         {
            this.objectName = filter;
            this.listAll = showAll;
            this.objectType = type;
            this.owner = parentName;
            // Cache key combining parent and type: parent "db1" and type "Tables" give
            // "db1.Tables", and a null parent gives "null.Tables".
            this.qualifiedName = this.owner + "." + this.objectType;
         }

         public final void run() {
            // Indexes 0, 1 and 2 are the revoke, grant and grant-with-grant-option states; the
            // second array holds the modified forms in the same order.
            ImageIcon[] icons = new ImageIcon[]{IconLoader.getIcon("DIALOG_REVOKE"), IconLoader.getIcon("DIALOG_GRANT"), IconLoader.getIcon("DIALOG_GRANTGRANT")};
            ImageIcon[] modifiedIcons = new ImageIcon[]{IconLoader.getIcon("DIALOG_REVOKE_MOD"), IconLoader.getIcon("DIALOG_GRANT_MOD"), IconLoader.getIcon("DIALOG_GRANTGRANT_MOD")};
            if (this.objectName.equals("<ALL>")) {
               this.objectName = null;
            }

            ArrayList entries;
            // Holding the map's lock across the load means two threads asking for the same key
            // load it only once; loads for other keys wait meanwhile.
            synchronized (ObjectListDialog.getEntriesCache(ObjectListDialog.this)) {
               if ((entries = (ArrayList)ObjectListDialog.getEntriesCache(ObjectListDialog.this).get(this.qualifiedName)) == null) {
                  entries = ObjectListDialog.this.loadEntries(ObjectListDialog.this.connectionInfo, this.objectType);
                  ObjectListDialog.getEntriesCache(ObjectListDialog.this).put(this.qualifiedName, entries);
               }
            }

            final ArrayList loaded = entries;
            final ImageIcon[] stateIcons = icons;
            final ImageIcon[] modifiedStateIcons = modifiedIcons;
            // Swing components and the model are changed on the event thread, so the rows and
            // icons are passed across in final locals.
            SwingUtilities.invokeLater(new Runnable() {
               public void run() {
                  applyEntries(loaded, stateIcons, modifiedStateIcons);
               }
            });
         }

         private void applyEntries(ArrayList entries, ImageIcon[] icons, ImageIcon[] modifiedIcons) {
            ObjectListDialog.this.permissionsTable.stopEditing();
            // The column layout for the type comes from the subclass; its visibility flag also
            // shows or hides the schema label and the combo returned by getTypeCombo.
            ColumnSpec spec = ObjectListDialog.this.findEntry(ObjectListDialog.this.connectionInfo, this.objectType);
            boolean schemaVisible = spec.isVisible();
            ObjectListDialog.getInSchemaLabel(ObjectListDialog.this).setVisible(schemaVisible);
            ObjectListDialog.getTypeCombo(ObjectListDialog.this).setVisible(schemaVisible);
            HashMap changes;
            // Change maps persist per key across reloads, so switching type or filter and back
            // keeps earlier edits.
            if ((changes = (HashMap)ObjectListDialog.getPermissionsCache(ObjectListDialog.this).get(this.qualifiedName)) == null) {
               changes = new HashMap();
               ObjectListDialog.getPermissionsCache(ObjectListDialog.this).put(this.qualifiedName, changes);
            }

            // Filtering is skipped only when every object is listed with no schema filter; in that
            // case all cached rows are shown unchanged.
            if (!this.listAll || this.objectName != null) {
               if (entries != null) {
                  ArrayList filtered = new ArrayList();

                  for(int i = 0; i < entries.size(); ++i) {
                     ColumnSpec entry = (ColumnSpec)entries.get(i);
                     ValueHolder holder;
                     if ((holder = (ValueHolder)changes.get(entry)) == null) {
                        if (ObjectListDialog.matchesEntry(ObjectListDialog.this, entry, this.listAll, this.objectName)) {
                           filtered.add(entry);
                        }
                     } else {
                        // an edited entry is filtered by its current permissions
                        ColumnSpec edited = (ColumnSpec)holder.value;
                        if (ObjectListDialog.matchesEntry(ObjectListDialog.this, edited, this.listAll, this.objectName)) {
                           // The cached row, not the edited copy, is kept, since the cached row is
                           // the key used to look up its edits in the change map.
                           filtered.add(entry);
                        }
                     }
                  }

                  entries = filtered;
               }
            }

            // After the structure-changed event the table's columns are configured afresh below,
            // with widths copied from the model's column model and permission editors attached.
            ObjectListDialog.this.permissionsModel.buildColumns(spec);
            ObjectListDialog.this.permissionsModel.fireTableStructureChanged();
            int columnCount = ObjectListDialog.this.permissionsModel.getColumnCount();
            TableColumnModel modelColumns = ObjectListDialog.this.permissionsModel.columnModel;
            TableColumnModel tableColumns = ObjectListDialog.this.permissionsTable.getColumnModel();
            int fixedColumns = ObjectListDialog.this.permissionsModel.fixedColumnCount;

            for(int i = 0; i < columnCount; ++i) {
               tableColumns.getColumn(i).setPreferredWidth(modelColumns.getColumn(i).getPreferredWidth());
               // Columns before fixedColumnCount are plain; each later column gets its own editor
               // and renderer buttons at the privilege level for its offset, so with 2 fixed
               // columns, column 3 uses level 1.
               if (i >= fixedColumns) {
                  RotatingIconButton editorButton = new RotatingIconButton(spec.getLevel(i - fixedColumns), 0, icons, modifiedIcons);
                  TableColumn column = tableColumns.getColumn(i);
                  column.setCellEditor(new KeyAwareCellEditor(ObjectListDialog.this.permissionsTable, editorButton));
                  RotatingIconButton rendererButton = new RotatingIconButton(spec.getLevel(i - fixedColumns), 0, icons, modifiedIcons);
                  column.setCellRenderer(new ColoredCellRenderer(rendererButton));
               }
            }

            // Data goes in only after the columns are configured; the panel then gets its scroll
            // pane back and the placeholder is hidden.
            ObjectListDialog.this.permissionsModel.setData(changes, entries);
            ObjectListDialog.this.permissionsModel.fireTableDataChanged();
            ObjectListDialog.getTablePanel(ObjectListDialog.this).add(ObjectListDialog.getScrollPane(ObjectListDialog.this));
            ObjectListDialog.showPermissions(ObjectListDialog.this);
         }
      })).start();
   }

   /**
    * The Columns button is offered only for types that isAllowedType accepts for this server
    * profile.
    */
   private void updateObjectButton() {
      String selectedType;
      if ((selectedType = (String)this.objectTypeBox.getSelectedItem()) != null && isAllowedType(this.connectionInfo, selectedType)) {
         this.columnsButton.setVisible(true);
      } else {
         this.columnsButton.setVisible(false);
      }

   }

   /**
    * Invoked from the Columns button; the subclass decides what it opens.
    */
   public abstract void onColumnsClicked();

   private void buildUi() {
      // When the subclass shows databases, they are loaded first so that getObjectNames below
      // lists the schemas of the selected database.
      if (this.loadNames()) {
         this.loadObjectList();
      }

      String[] objectTypes = this.getObjectTypes(this.connectionInfo);
      this.objectTypeBox.addItems(objectTypes);
      // One listener serves the type, schema and database combos and both radios; each selection
      // reads the whole current state and reloads.
      ItemListener selectionListener = new ItemListener() {
         public final void itemStateChanged(ItemEvent event) {
            // Deselect events are ignored, so a combo change or radio switch reloads once.
            if (event.getStateChange() == ItemEvent.SELECTED) {
               if (ObjectListDialog.this.loadNames()) {
                  // Re-reading the database keeps the parent name current when the database combo
                  // fired the event.
                  ObjectListDialog.this.selectedObjectName = (String)ObjectListDialog.this.databaseBox.getSelectedItem();
               }

               ObjectListDialog.updateButtonState(ObjectListDialog.this);
               String selectedType = (String)ObjectListDialog.this.objectTypeBox.getSelectedItem();
               boolean listAll = false;
               // Only the all-objects radio is checked; when the user-only radio is selected,
               // listAll stays false.
               if (ObjectListDialog.getAllObjectsRadio(ObjectListDialog.this).isSelected()) {
                  listAll = true;
               }

               ObjectListDialog.loadPermissionsFor(ObjectListDialog.this, selectedType, listAll, ObjectListDialog.this.selectedObjectName, (String)ObjectListDialog.getTypeCombo(ObjectListDialog.this).getSelectedItem());
            }

         }
      };
      this.objectTypeBox.addItemListener(selectionListener);
      this.objectNameBox.addItems(this.getObjectNames());
      // Selecting <ALL> before the listener is attached keeps this initial selection from
      // triggering a second load.
      this.objectNameBox.setSelectedIndex(0);
      this.objectNameBox.addItemListener(selectionListener);
      this.allObjectsRadio.addItemListener(selectionListener);
      this.userOnlyRadio.addItemListener(selectionListener);
      this.databaseBox.addItemListener(selectionListener);
      this.columnsButton.addActionListener(new ActionListener() {
         public final void actionPerformed(ActionEvent event) {
            ObjectListDialog.this.onColumnsClicked();
         }
      });
      JPanel bottomPanel = new JPanel(new BorderLayout());
      JPanel buttonPanel;
      (buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT))).add(this.columnsButton);
      // The three legend rows pair each current state with its modified form: grant, grant with
      // grant option, and none/revoke.
      JComponent[][] legendComponents = new JComponent[][]{{new JLabel("Grant", IconLoader.getIcon("DIALOG_GRANT"), 2), new JLabel("Add Grant", IconLoader.getIcon("DIALOG_GRANT_MOD"), 2)}, {new JLabel("Grant with Grant Option", IconLoader.getIcon("DIALOG_GRANTGRANT"), 2), new JLabel("Add Grant with Grant Option", IconLoader.getIcon("DIALOG_GRANTGRANT_MOD"), 2)}, {new JLabel("None", IconLoader.getIcon("DIALOG_REVOKE"), 2), new JLabel("Revoke", IconLoader.getIcon("DIALOG_REVOKE_MOD"), 2)}};
      Dimension[] legendSizes = new Dimension[]{new Dimension(90, 20), new Dimension(180, 20), new Dimension(80, 20)};
      ColumnGridPanel legendPanel = new ColumnGridPanel(legendComponents, legendSizes);
      bottomPanel.add(buttonPanel, "West");
      bottomPanel.add(legendPanel, "East");
      JLabel granteeLabel = new JLabel();
      if (this.granteeType == 0) {
         granteeLabel.setText("Permissions for User:");
      } else {
         granteeLabel.setText("Permissions for Role:");
      }

      JComponent[] labelColumn = new JComponent[]{granteeLabel};
      JComponent[] valueColumn = new JComponent[]{this.ownerLabel};
      TwoColumnPanel granteePanel = new TwoColumnPanel(labelColumn, valueColumn, new Dimension(140, 20), new Dimension(140, 20));
      JComponent[][] objectComponents = new JComponent[][]{{new JLabel("Permissions for Objects:")}, {this.objectTypeBox}, {new JLabel(" ")}, {this.inSchemaLabel}, {this.objectNameBox}};
      Dimension[] objectSizes = new Dimension[]{new Dimension(140, 20), new Dimension(140, 20), new Dimension(20, 20), new Dimension(60, 20), new Dimension(140, 20)};
      ColumnGridPanel objectPanel = new ColumnGridPanel(objectComponents, objectSizes);
      this.scrollPane = new JScrollPane(this.permissionsTable);
      this.permissionsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      this.scrollPane.getViewport().setBackground(Color.white);
      this.tablePanel = new JPanel(new BorderLayout());
      this.tablePanel.add(this.scrollPane);
      ButtonGroup radioGroup;
      (radioGroup = new ButtonGroup()).add(this.allObjectsRadio);
      radioGroup.add(this.userOnlyRadio);
      JComponent[][] databaseComponents = new JComponent[][]{{new JLabel("Permissions for Database:")}, {this.databaseBox}};
      Dimension[] databaseSizes = new Dimension[]{new Dimension(140, 20), new Dimension(140, 20)};
      ColumnGridPanel databasePanel = new ColumnGridPanel(databaseComponents, databaseSizes);
      ComponentGrid topGrid = null;
      // The database panel is included only when loadNames is true, mirroring the loading step at
      // the top of this method.
      if (this.loadNames()) {
         JComponent[] topComponents = new JComponent[]{granteePanel, new JSeparator(), databasePanel, objectPanel, this.allObjectsRadio, this.userOnlyRadio};
         topGrid = new ComponentGrid(topComponents);
      } else {
         JComponent[] topComponents = new JComponent[]{granteePanel, new JSeparator(), objectPanel, this.allObjectsRadio, this.userOnlyRadio};
         topGrid = new ComponentGrid(topComponents);
      }

      JPanel overlayPanel;
      (overlayPanel = new JPanel()).setLayout(new OverlayLayout(overlayPanel));
      JTextArea searchingArea;
      (searchingArea = new JTextArea("Searching...")).setBackground(Color.white);
      searchingArea.setEditable(false);
      JScrollPane searchingPane = new JScrollPane(searchingArea);
      this.tableCardPanel.add(searchingPane, "Center");
      overlayPanel.add(this.tableCardPanel, -1);
      overlayPanel.add(this.tablePanel, -1);
      // Starts in the table view; the constructor's first load switches to the placeholder
      // straight after.
      this.showPermissionsView();
      this.tabPanels[0].add(topGrid, "North");
      this.tabPanels[0].add(overlayPanel, "Center");
      this.tabPanels[0].add(bottomPanel, "South");
      this.tabPanels[0].setBorder(new EmptyBorder(10, 10, 10, 10));
   }

   /**
    * Returns schema names for the selected object or database with "<ALL>" prepended, so schemas A
    * and B give [<ALL>, A, B], and an empty result leaves <ALL> as the only entry.
    */
   public final String[] getObjectNames() {
      ArrayList schemas = MetadataLister.getSchemaNames(this.connectionInfo, this.connection, this.selectedObjectName);
      String[] names;
      (names = new String[schemas.size() + 1])[0] = "<ALL>";

      for(int i = 0; i < schemas.size(); ++i) {
         names[i + 1] = (String)schemas.get(i);
      }

      return names;
   }

   private void updateTitleLabel() {
      this.ownerLabel.setText(this.ownerName);
   }

   /**
    * Returns two parallel lists, originals at index 0 and edited rows at index 1, where entries at
    * the same position belong together; holders that are unchanged under every cached key are left
    * out.
    */
   public final ArrayList[] collectChanges() {
      ArrayList originals = new ArrayList();
      ArrayList edits = new ArrayList();
      ArrayList[] result = new ArrayList[]{originals, edits};
      Collection caches = this.permissionsByKey.values();
      Iterator cacheIterator = caches.iterator();

      while(cacheIterator.hasNext()) {
         HashMap cache = (HashMap)cacheIterator.next();
         Collection holders = cache.values();
         Iterator holderIterator = holders.iterator();

         while(holderIterator.hasNext()) {
            ValueHolder holder = (ValueHolder)holderIterator.next();
            if (ColumnSpec.differs((ColumnSpec)holder.extra, (ColumnSpec)holder.value)) {
               edits.add(holder.value);
               originals.add(holder.extra);
            }
         }
      }

      return result;
   }

   @Override
   public final FieldSpec buildResult() {
      StringBuffer script = new StringBuffer();
      boolean changed = false;
      FieldSpec result = new FieldSpec();
      ArrayList[] changes;
      if ((changes = this.collectChanges())[1].size() > 0) {
         changed = true;
      }

      if (!changed) {
         result.kind = 0;
         result.label = "No changes have been made.";
         result.name = "/* No changes have been made */";
         result.index = -1;
         result.component = null;
         return result;
      } else {
         for(int i = 0; i < changes[1].size(); ++i) {
            ColumnSpec original = (ColumnSpec)changes[0].get(i);
            PrivilegeSet oldPrivileges = original.getSource();
            ColumnSpec edited = (ColumnSpec)changes[1].get(i);
            PrivilegeSet newPrivileges = edited.getSource();
            String statement;
            // Each pair becomes one combined statement built from the old and new privilege sets;
            // a null or empty result adds nothing, not even a separator.
            if ((statement = PrivilegeScripts.combinedPrivilegeScript(this.connectionInfo, oldPrivileges, newPrivileges, this.granteeType, this.statementSeparator, this.quoteStart, this.quoteEnd, true)) != null && statement.length() > 0) {
               script.append(statement);
               script.append("\n" + this.statementSeparator + "\n");
            }
         }

         result.kind = 1;
         result.name = script.toString();
         return result;
      }
   }

   public abstract String[] getObjectTypes(ServerProfile connInfo);

   public abstract ArrayList loadEntries(ServerProfile connInfo, String objectType);

   public abstract ColumnSpec findEntry(ServerProfile connInfo, String objectType);

   /**
    * Tables are allowed on any non-local profile; Views also require the profile not to be legacy
    * or master. So a master, non-local profile allows Tables but not Views, and a null type is
    * never allowed.
    */
   public static boolean isAllowedType(ServerProfile connInfo, String objectType) {
      if (objectType == null) {
         return false;
      } else {
         boolean master = connInfo.isMaster;
         boolean local = connInfo.isLocal;
         boolean legacy = connInfo.isLegacy();
         if (objectType.equals("Tables") && !local) {
            return true;
         } else if (objectType.equals("Views") && !local && !legacy && !master) {
            return true;
         } else {
            return false;
         }
      }
   }

   @Override
   public final int getTabCount() {
      return TAB_NAMES.length;
   }

   @Override
   public final String getTabTitle(int index) {
      return TAB_NAMES[index];
   }

   @Override
   public final JPanel getTabPanel(int index) {
      return this.tabPanels[index];
   }

   @Override
   public final Icon getTabIcon(int index) {
      return this.tabIcons[index];
   }

   /**
    * Static accessors used by the loader and listener inner classes to reach the dialog's private
    * state and methods.
    */
   public static HashMap getEntriesCache(ObjectListDialog dialog) {
      return dialog.entriesByKey;
   }

   public static JLabel getInSchemaLabel(ObjectListDialog dialog) {
      return dialog.inSchemaLabel;
   }

   /**
    * Returns objectNameBox, the combo whose selection is passed as the schema filter.
    */
   public static AutoCompleteComboBox getTypeCombo(ObjectListDialog dialog) {
      return dialog.objectNameBox;
   }

   public static HashMap getPermissionsCache(ObjectListDialog dialog) {
      return dialog.permissionsByKey;
   }

   /**
    * Delegates to matchesFilter with the same row, listAll flag and filter.
    */
   public static boolean matchesEntry(ObjectListDialog dialog, ColumnSpec entry, boolean listAll, String filter) {
      return matchesFilter(entry, listAll, filter);
   }

   public static JScrollPane getScrollPane(ObjectListDialog dialog) {
      return dialog.scrollPane;
   }

   public static JPanel getTablePanel(ObjectListDialog dialog) {
      return dialog.tablePanel;
   }

   public static void showPermissions(ObjectListDialog dialog) {
      dialog.showPermissionsView();
   }

   public static void updateButtonState(ObjectListDialog dialog) {
      dialog.updateObjectButton();
   }

   public static JRadioButton getAllObjectsRadio(ObjectListDialog dialog) {
      return dialog.allObjectsRadio;
   }

   /**
    * Entry point the selection listener uses to start a reload.
    */
   public static void loadPermissionsFor(ObjectListDialog dialog, String type, boolean listAll, String parentName, String filter) {
      dialog.loadPermissions(type, listAll, parentName, filter);
   }
}
