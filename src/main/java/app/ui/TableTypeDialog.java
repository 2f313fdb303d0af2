/*
 * Lets the user define a table type by name and element datatype, and turns the input into CREATE
 * or CREATE OR REPLACE SQL. Both constructors build the layout; the edit form then fills it
 * through loadTableType. The schema box drives loadNames, which refills the type box, and the type
 * box drives updateFieldEnablement, which decides whether length, precision, scale and REF apply.
 * buildResult copies the controls into a new TableTypeInfo through storeTableType, checks them in
 * a fixed order and returns either the first error or the SQL. In mode 3 loadTableType disables
 * every datatype control.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Dialog interface for creating or editing a table type (a collection declared AS TABLE OF an
 * element type).
 */
public final class TableTypeDialog extends DialogBase
{
  /**
   * A single tab: the tab getters index this array and tabPanels and tabIcons by tab number, so
   * all three must stay the same length.
   */
  private static final String[] TAB_NAMES = { "General" };

  private JPanel[] tabPanels = null;
  private Icon[] tabIcons = null;

  // General
  private NameEditor nameEditor;
  private JLabel schemaLabel = new JLabel("Schema:");
  private AutoCompleteComboBox schemaBox = new AutoCompleteComboBox();
  private JLabel typeLabel = new JLabel("Type:");
  private AutoCompleteComboBox typeBox = new AutoCompleteComboBox(true);
  private JLabel lengthLabel = new JLabel("Length:");
  private JTextField lengthField = new JTextField();
  private JLabel precisionLabel = new JLabel("Precision:");
  private JTextField precisionField = new JTextField();
  private JLabel scaleLabel = new JLabel("Scale:");
  private JTextField scaleField = new JTextField();
  private JCheckBox refCheck = new JCheckBox("User defined object will be a reference (REF)");
  /**
   * Type names fetched once in buildLayout and listed first in the type box. Choosing one of them
   * enables fields from its ColumnType, and storeTableType then stores no element schema.
   */
  private ArrayList existingTypeNames = null;
  /**
   * Rebuilt on each loadNames from the types found in the selected element schema.
   */
  private ArrayList typeNames = null;

  /**
   * Stays null in the create form.
   */
  private TableTypeInfo original = null;

  /**
   * Create form: starts with a placeholder name.
   */
  public TableTypeDialog(Frame parentWindow, ServerProfile connInfo, Connection connection, String schemaName, int mode)
  {
    super(parentWindow, "Table Type", 525, 420, connInfo, connection, mode);

    // The name editor must exist before buildLayout, which reads its databaseModel and its name
    // field.
    this.nameEditor = new NameEditor(dbObject, this.connection, schemaName, true);
    this.nameEditor.setName("<NEW_TABLE_TYPE_NAME>");

    buildLayout();
  }

  /**
   * Edit form: the dialog is filled from the table type passed in.
   */
  public TableTypeDialog(Frame mainWindow, ServerProfile connInfo, Connection connection, TableTypeInfo tableType, int mode)
  {
    super(mainWindow, "Table Type", 525, 420, connInfo, connection, mode);

    this.original = tableType;
    this.nameEditor = new NameEditor(dbObject, this.connection, original.catalog, original.schema, original.name, false);

    buildLayout();
    // Loading runs after buildLayout because it selects items in the boxes that buildLayout fills.
    loadTableType(original);
  }

  @Override
  public final void buildLayout()
  {
    tabPanels = new JPanel[TAB_NAMES.length];
    tabPanels[0] = new JPanel(new BorderLayout());

    tabIcons = new Icon[TAB_NAMES.length];
    tabIcons[0] = IconLoader.getIcon("TAB_GENERAL");

    // General
    tabPanels[0].setBorder(TitledSectionBorder.spacedBorder());

    nameEditor.removeBorder();
    JPanel contentPanel = new JPanel(new BorderLayout());
    contentPanel.add(nameEditor, BorderLayout.NORTH);

    // "<None>" stays at index 0. loadTableType selects it when the type has no type schema, and
    // loadNames and storeTableType test for this exact text.
    CascadeSelector names = nameEditor.databaseModel;
    schemaBox.addItem("<None>");
    schemaBox.addItems(names.tables);
    // Only SELECTED events reload, so a single schema change, which also fires a deselect event,
    // triggers one reload.
    schemaBox.addItemListener(new ItemListener() {
      public final void itemStateChanged(ItemEvent e)
      {
        if(e.getStateChange() == ItemEvent.SELECTED)
        {
          refreshTypesOf(TableTypeDialog.this);
        }
      }
    });

    existingTypeNames = MetadataLister.getTypeNames(dbObject, dbObject.rdbms, false);
    loadNames();

    // No state filter: a change fires once for the deselected old item and then for the new one.
    // The last call therefore follows the new selection, and refilling the box in loadNames fires
    // it too.
    typeBox.addItemListener(new ItemListener() {
      public final void itemStateChanged(ItemEvent e)
      {
        updateFieldsOf(TableTypeDialog.this, (String)e.getItem());
      }
    });

    JComponent[][] fields2 = {
        { schemaLabel,
        typeLabel, lengthLabel, precisionLabel, scaleLabel },
        { schemaBox,
        typeBox, lengthField, precisionField, scaleField }
    };

    Dimension[] sizes2 = {
        new Dimension(65, 20),
        new Dimension(200, 20)
    };

    ColumnGridPanel datatypePanel = new ColumnGridPanel(fields2, sizes2);

    JPanel datatypeGroup = new JPanel(new BorderLayout());
    datatypeGroup.setBorder(new TitledSectionBorder("Datatype"));
    datatypeGroup.add(datatypePanel, BorderLayout.NORTH);
    datatypeGroup.add(refCheck, BorderLayout.SOUTH);

    JComponent[] fields = {
      contentPanel,
      datatypeGroup };

    ComponentGrid genPanel = new ComponentGrid(fields);
    tabPanels[0].add(genPanel, BorderLayout.CENTER);
    loadNames();
    // A null selection is not in existingTypeNames, so it disables the three size fields and
    // enables REF, just as any other name outside that list does.
    updateFieldEnablement((String)typeBox.getSelectedItem());

    // Modes 1 and 3 focus the name field first; mode 2 focuses the type box.
    if(mode == 1 || mode == 3)
    {
      setInitialFocus(nameEditor.nameField);
    }
    if(mode == 2)
    {
      setInitialFocus(typeBox);
    }
    nameEditor.defaultFocus = schemaBox;

    super.buildLayout();
  }

  /**
   * Updates the dialog with the contents of a table type.
   *
   * @param tableType the table type to show
   */
  private void loadTableType(TableTypeInfo tableType)
  {
    if(tableType == null)
    {
      return;
    }
    // In mode 1 the name stays a placeholder, so the loaded type only seeds the datatype controls.
    if(mode == 1)
    {
      nameEditor.setName("<NEW_TABLE_TYPE_NAME>");
    }
    else
    {
      nameEditor.setName(tableType.name);
      nameEditor.setDatabase(tableType.catalog);
      nameEditor.loadSchemas(tableType.schema);
    }

    if(tableType.elementSchema != null && tableType.elementSchema.length() > 0)
    {
      schemaBox.selectByText(tableType.elementSchema);
    }
    else
    {
      schemaBox.setSelectedIndex(0);
    }

    if(tableType.elementType != null && tableType.elementType.length() > 0)
    {
      typeBox.selectByText(tableType.elementType);
    }

    // Reloads the type list for the element schema just selected and reselects the element type.
    // Enablement is then set before the stored sizes are written into the fields.
    loadNames();
    updateFieldEnablement((String)typeBox.getSelectedItem());

    // A null size leaves the field's current text unchanged.
    if(tableType.typeLength != null)
    {
      lengthField.setText(tableType.typeLength);
    }

    if(tableType.typePrecision != null)
    {
      precisionField.setText(tableType.typePrecision);
    }

    if(tableType.typeScale != null)
    {
      scaleField.setText(tableType.typeScale);
    }

    refCheck.setSelected(tableType.isRef);
    if(mode == 3)
    {
      // Done last, after every control has its value, so the read-only form still shows the type.
      disableFields();
    }
  }

  /**
   * Writes the dialog state into tableType; a null target is ignored.
   */
  private void storeTableType(TableTypeInfo tableType)
  {
    if(tableType == null)
    {
      return;
    }
    tableType.name = nameEditor.getName();
    tableType.catalog = nameEditor.getDatabase();
    tableType.schema = nameEditor.getSchema();
    tableType.elementType = (String)typeBox.getSelectedItem();
    String name = (String)schemaBox.getSelectedItem();

    // For example, with schema HR selected and an element type found in existingTypeNames,
    // elementSchema is stored as null, just as when "<None>" is selected.
    if(name.equals("<None>") || existingTypeNames.contains(tableType.elementType))
    {
      name = null;
    }

    tableType.elementSchema = name;
    // The texts are stored even when their fields are disabled; only buildResult looks at
    // enablement.
    tableType.typeLength = lengthField.getText();
    tableType.typePrecision = precisionField.getText();
    tableType.typeScale = scaleField.getText();
    tableType.isRef = refCheck.isSelected();
  }

  /**
   * Constructs the query text from the state of the dialog.
   *
   * @return an updated query text.
   */
  @Override
  public final FieldSpec buildResult()
  {
    // A fresh object, so the type passed to the edit constructor is never changed here.
    TableTypeInfo newTableType = new TableTypeInfo("", "", "");
    storeTableType(newTableType);
    FieldSpec result = new FieldSpec();
    // Checks run in order: name, then length, precision and scale. Each size is checked only while
    // its field is enabled, first for blank and then for numeric. The first failure returns kind
    // 2, with the message in label, a placeholder SQL comment in name and the component to focus.
    // For example, an enabled length field holding only spaces trims to empty and gives "You must
    // specify a data type length."
    if(newTableType.name.length() == 0)
    {
      result.kind = 2;
      result.label = "You must specify a table type name.";
      result.name = "/* Required: Table Type name */";
      result.index = 0;
      result.component = nameEditor.nameField;
      return result;
    }

    if(InputValidator.containsAngleBrackets(newTableType.name))
    {
      result.kind = 2;
      result.label = "Table Type name has invalid characters.";
      result.name = "/* Invalid: Table Type name has invalid characters */";
      result.index = 0;
      result.component = nameEditor.nameField;
      return result;
    }

    if(lengthField.isEnabled() && lengthField.getText().trim().length() == 0)
    {
      result.kind = 2;
      result.label = "You must specify a data type length.";
      result.name = "/* Required: data type length */";
      result.index = 0;
      result.component = lengthField;
      return result;
    }

    if(lengthField.isEnabled() && !InputValidator.isNumeric(lengthField.getText()))
    {
      result.kind = 2;
      result.label = "You must specify a numeric value for length.";
      result.name = "/* Required: Numeric length */";
      result.index = 0;
      result.component = lengthField;
      return result;
    }

    if(precisionField.isEnabled() && precisionField.getText().trim().length() == 0)
    {
      result.kind = 2;
      result.label = "You must specify a data type precision.";
      result.name = "/* Required: data type precision */";
      result.index = 0;
      result.component = precisionField;
      return result;
    }

    if(precisionField.isEnabled() && !InputValidator.isNumeric(precisionField.getText()))
    {
      result.kind = 2;
      result.label = "You must specify a numeric value for the precision.";
      result.name = "/* Required: Numeric precision */";
      result.index = 0;
      result.component = precisionField;
      return result;
    }

    if(scaleField.isEnabled() && scaleField.getText().trim().length() == 0)
    {
      result.kind = 2;
      result.label = "You must specify a data type scale.";
      result.name = "/* Required: data type scale */";
      result.index = 0;
      result.component = scaleField;
      return result;
    }

    if(scaleField.isEnabled() && !InputValidator.isNumeric(scaleField.getText()))
    {
      result.kind = 2;
      result.label = "You must specify a numeric value for scale.";
      result.name = "/* Required: Numeric scale */";
      result.index = 0;
      result.component = scaleField;
      return result;
    }

    StringBuffer newQueryBuffer = new StringBuffer("");
    // Mode 1 creates and mode 2 creates or replaces; any other mode returns kind 1 with empty
    // text.
    if(mode == 1)
    {
      newQueryBuffer.append(TypeSqlBuilder.createTypeSql(dbObject, newTableType, quoteStart, quoteEnd, true));
    }
    else if(mode == 2)
    {
      newQueryBuffer.append(TypeSqlBuilder.createOrReplaceTypeSql(dbObject, newTableType, quoteStart, quoteEnd, true));
    }

    result.kind = 1;
    result.name = newQueryBuffer.toString();
    return result;
  }

  private void updateFieldEnablement(String datatype)
  {
    if(existingTypeNames.contains(datatype))
    {
      // For a listed type, the flags of the ColumnType looked up for it switch each size field on
      // or off, and REF is never offered.
      ColumnType column = ColumnInfo.columnTypeFor(dbObject, datatype, null);
      lengthField.setEnabled(column.signed);
      scaleField.setEnabled(column.searchable);
      precisionField.setEnabled(column.readOnly);
      refCheck.setEnabled(false);
    }
    else
    {
      lengthField.setEnabled(false);
      scaleField.setEnabled(false);
      precisionField.setEnabled(false);
      refCheck.setEnabled(true);
    }
  }

  private void loadNames()
  {
    typeNames = new ArrayList();

    String schemaName = null;
    // With no selection or "<None>", typeNames stays empty and the box lists only
    // existingTypeNames.
    if((schemaName = (String)schemaBox.getSelectedItem()) != null && !schemaName.equals("<None>"))
    {
      ArrayList collections = CollectionTypeLoader.listCollectionTypes(dbObject, connection, nameEditor.getDatabase(), schemaName);
      ArrayList objects = DbTypeLoader.listTypes(dbObject, connection, nameEditor.getDatabase(), schemaName);
      ArrayList types = TableTypeLoader.listCollectionTypes(dbObject, connection, nameEditor.getDatabase(), schemaName);
      // Names from the three loaders are merged into one list and sorted together; a name returned
      // by more than one loader appears more than once.
      if(collections != null)
      {
        for(Iterator it = collections.iterator(); it.hasNext(); )
        {
          Object o = it.next();
          ArrayTypeInfo collectionType = (ArrayTypeInfo)o;
          typeNames.add(collectionType.name);
        }
      }
      if(objects != null)
      {
        for(Iterator it = objects.iterator(); it.hasNext(); )
        {
          Object o = it.next();
          ObjectTypeInfo objectType = (ObjectTypeInfo)o;
          typeNames.add(objectType.ownerName);
        }
      }
      if(types != null)
      {
        for(Iterator it = types.iterator(); it.hasNext(); )
        {
          Object o = it.next();
          TableTypeInfo tableType = (TableTypeInfo)o;
          typeNames.add(tableType.name);
        }
      }

      Collections.sort(typeNames);
    }
    // The current choice is remembered before the box is cleared and is selected again by its text
    // after the refill.
    String selectedItem = (String)typeBox.getSelectedItem();

    typeBox.removeAllItems();
    typeBox.addItems(existingTypeNames);
    typeBox.addItems(typeNames);
    typeBox.selectByText(selectedItem);
  }

  private void disableFields()
  {
    schemaBox.setEnabled(false);
    typeBox.setEnabled(false);
    lengthField.setEnabled(false);
    precisionField.setEnabled(false);
    scaleField.setEnabled(false);
    refCheck.setEnabled(false);
  }

  @Override
  public final int getTabCount()
  {
    return TAB_NAMES.length;
  }

  @Override
  public final String getTabTitle(int tab)
  {
    return TAB_NAMES[tab];
  }

  @Override
  public final JPanel getTabPanel(int tab)
  {
    return tabPanels[tab];
  }

  @Override
  public final Icon getTabIcon(int tab)
  {
    return tabIcons[tab];
  }

  /**
   * Static entry points called by the anonymous listeners in buildLayout to reach this dialog's
   * private methods.
   */
  public static void refreshTypesOf(TableTypeDialog dialog)
  {
    dialog.loadNames();
  }

  public static void updateFieldsOf(TableTypeDialog dialog, String type)
  {
    dialog.updateFieldEnablement(type);
  }
}
