/*
 * Presents a single-tab dialog for defining an array type: a name, a maximum size, and an element
 * datatype chosen from built-in type names plus collection, object and table types listed for a
 * chosen schema. Either constructor builds the layout; the editing constructor then copies the
 * given type and loads the copy into the controls. Selecting a schema reloads the type list
 * through loadNames, and selecting a type re-runs updateFieldEnablement, which decides whether
 * length, precision, scale and the REF box apply. buildResult reads the controls back through
 * storeArrayType, validates them in a fixed order and returns either the first problem or the
 * generated SQL.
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
 * Dialog interface for creating or editing an array type.
 */
public final class ArrayTypeDialog extends DialogBase
{
  /**
   * There is only one tab, so any tab index other than 0 fails in the tab accessors below.
   */
  private static final String[] TAB_NAMES = { "General" };

  private JPanel[] tabPanels = null;
  private Icon[] tabIcons = null;

  // General
  private NameEditor nameEditor;
  private JLabel sizeLabel = new JLabel("Size:");
  private JTextField sizeField = new JTextField();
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
   * Built-in datatype names from MetadataLister; being in this list is what marks a type as
   * built-in in updateFieldEnablement and storeArrayType.
   */
  private ArrayList existingTypeNames = null;
  /**
   * Names of user-defined types found in the currently selected schema, rebuilt and sorted by
   * every loadNames call.
   */
  private ArrayList typeNames = null;

  /**
   * original is the type passed to the editing constructor; initialType is the copy made from it,
   * and that copy is what the dialog loads.
   */
  private ArrayTypeInfo original = null;
  private ArrayTypeInfo initialType = null;

  /**
   * Creating constructor: starts with a placeholder name and an array size of 1, and loads no
   * existing type.
   */
  public ArrayTypeDialog(Frame parentWindow, ServerProfile connInfo, Connection connection, String schemaName, int mode)
  {
    super(parentWindow, "Array Type", 525, 445, connInfo, connection, mode);

    this.nameEditor = new NameEditor(dbObject, this.connection, schemaName, true);
    this.nameEditor.setName("<NEW_ARRAY_TYPE_NAME>");
    this.sizeField.setText("1");

    buildLayout();
  }

  /**
   * Editing constructor: the NameEditor is seeded with the type's database, schema and name.
   * buildLayout must run before loadArrayType, because loading selects items in combo boxes that
   * buildLayout fills.
   */
  public ArrayTypeDialog(Frame mainWindow, ServerProfile connInfo, Connection connection, ArrayTypeInfo arrayType, int mode)
  {
    super(mainWindow, "Array Type", 525, 445, connInfo, connection, mode);

    this.original = arrayType;
    this.initialType = this.original.copy();
    this.nameEditor = new NameEditor(dbObject, this.connection, original.database, original.schema, original.name, false);

    buildLayout();
    loadArrayType(initialType);
  }

  @Override
  public final void buildLayout()
  {
    // Both arrays are sized from TAB_NAMES so that getTabCount, getTabPanel and getTabIcon agree.
    tabPanels = new JPanel[TAB_NAMES.length];
    tabPanels[0] = new JPanel(new BorderLayout());

    tabIcons = new Icon[TAB_NAMES.length];
    tabIcons[0] = IconLoader.getIcon("TAB_GENERAL");

    // General
    tabPanels[0].setBorder(TitledSectionBorder.spacedBorder());
    // The first inner array holds the labels and the second the inputs, lining up with the two
    // Dimensions that follow.
    JComponent[][] fields1 = {
      { sizeLabel },
      { sizeField } };

    Dimension[] sizes1 = {
      new Dimension(80, 20),
      new Dimension(200, 20) };

    ColumnGridPanel arraySizePanel = new ColumnGridPanel(fields1, sizes1);

    nameEditor.removeBorder();
    JPanel contentPanel = new JPanel(new BorderLayout());
    contentPanel.add(nameEditor, BorderLayout.NORTH);
    contentPanel.add(arraySizePanel, BorderLayout.SOUTH);

    // The schema list offers "<None>" first, then the names from the name editor's cascade model;
    // index 0 is what loadArrayType selects when the element type has no owner.
    CascadeSelector names = nameEditor.databaseModel;
    schemaBox.addItem("<None>");
    schemaBox.addItems(names.tables);
    // Only the SELECTED event reloads type names, so the deselection that accompanies a change
    // does not trigger a second reload.
    schemaBox.addItemListener(new ItemListener() {
      public final void itemStateChanged(ItemEvent e)
      {
        if(e.getStateChange() == ItemEvent.SELECTED)
        {
          refreshTypesOf(ArrayTypeDialog.this);
        }
      }
    });

    // This list must be filled before loadNames and updateFieldEnablement run, because both read
    // it.
    existingTypeNames = MetadataLister.getTypeNames(dbObject, dbObject.rdbms, false);
    loadNames();

    // Unlike the schema listener, this reacts to every item event and passes the event's item to
    // updateFieldEnablement.
    typeBox.addItemListener(new ItemListener() {
      public final void itemStateChanged(ItemEvent e)
      {
        updateFieldsOf(ArrayTypeDialog.this, (String)e.getItem());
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
    // Refills the type list now that both combo boxes exist, then sets the detail fields'
    // enablement for whichever type is selected.
    loadNames();
    updateFieldEnablement((String)typeBox.getSelectedItem());

    // Modes 1 and 3 start focus on the name and mode 2 on the size field; the name editor also
    // hands its default focus to the size field.
    if(mode == 1 || mode == 3)
    {
      setInitialFocus(nameEditor.nameField);
    }
    if(mode == 2)
    {
      setInitialFocus(sizeField);
    }
    nameEditor.defaultFocus = sizeField;

    // Called last, after the tab panel and icon arrays are filled.
    super.buildLayout();
  }

  /**
   * Updates the dialog with the contents of an array type.
   *
   * @param arrayType the array type to show
   */
  private void loadArrayType(ArrayTypeInfo arrayType)
  {
    if(arrayType == null)
    {
      return;
    }
    // In mode 1 a loaded type serves as a template: its name is replaced by the placeholder, and
    // the database and schema are left as the name editor already has them.
    if(mode == 1)
    {
      nameEditor.setName("<NEW_ARRAY_TYPE_NAME>");
    }
    else
    {
      nameEditor.setName(arrayType.name);
      nameEditor.setDatabase(arrayType.database);
      nameEditor.loadSchemas(arrayType.schema);
    }

    sizeField.setText(arrayType.maxSize);

    // A null or empty owner selects "<None>", the first schema entry.
    if(arrayType.elementTypeOwner != null && arrayType.elementTypeOwner.length() > 0)
    {
      schemaBox.selectByText(arrayType.elementTypeOwner);
    }
    else
    {
      schemaBox.setSelectedIndex(0);
    }

    if(arrayType.elementType != null && arrayType.elementType.length() > 0)
    {
      typeBox.selectByText(arrayType.elementType);
    }

    // Type names are reloaded for the schema just selected before enablement is decided. Length,
    // precision and scale are set afterwards, so they fill fields whose state is already known.
    loadNames();
    updateFieldEnablement((String)typeBox.getSelectedItem());

    if(arrayType.length != null)
    {
      lengthField.setText(arrayType.length);
    }

    if(arrayType.precision != null)
    {
      precisionField.setText(arrayType.precision);
    }

    if(arrayType.scale != null)
    {
      scaleField.setText(arrayType.scale);
    }

    refCheck.setSelected(arrayType.isRef);
    // Disabling comes last because updateFieldEnablement above may have re-enabled length,
    // precision or scale.
    if(mode == 3)
    {
      disableFields();
    }
  }

  /**
   * Copies the controls into the given type; a null argument is ignored.
   */
  private void storeArrayType(ArrayTypeInfo arrayType)
  {
    if(arrayType == null)
    {
      return;
    }
    arrayType.name = nameEditor.getName();
    arrayType.database = nameEditor.getDatabase();
    arrayType.schema = nameEditor.getSchema();
    arrayType.maxSize = sizeField.getText();
    arrayType.elementType = (String)typeBox.getSelectedItem();
    String name = (String)schemaBox.getSelectedItem();

    // The owner is cleared for "<None>" and for built-in types. Example: with schema "HR" and a
    // type that appears in existingTypeNames, a null owner is stored; a type found only under "HR"
    // keeps "HR".
    if(name.equals("<None>") || existingTypeNames.contains(arrayType.elementType))
    {
      name = null;
    }

    arrayType.elementTypeOwner =  name;
    arrayType.length = lengthField.getText();
    arrayType.precision = precisionField.getText();
    arrayType.scale = scaleField.getText();
    arrayType.isRef = refCheck.isSelected();
  }

  /**
   * Constructs the query text from the state of the dialog.
   *
   * @return an updated query text.
   */
  @Override
  public final FieldSpec buildResult()
  {
    // Starts from an ArrayTypeInfo built with empty strings, which storeArrayType then fills from
    // the controls.
    ArrayTypeInfo newArrayType = new ArrayTypeInfo("", "", "");
    storeArrayType(newArrayType);
    // A failed check returns kind 2 with a message in label, a comment placeholder in name, tab
    // index 0 and the component to focus. The first failing check wins, so an empty name is
    // reported before any size problem.
    FieldSpec result = new FieldSpec();
    if(newArrayType.name.length() == 0)
    {
      result.kind = 2;
      result.label = "You must specify an array type name.";
      result.name = "/* Required: Array Type name */";
      result.index = 0;
      result.component = nameEditor.nameField;
      return result;
    }

    if(InputValidator.containsAngleBrackets(newArrayType.name))
    {
      result.kind = 2;
      result.label = "Array Type name has invalid characters.";
      result.name = "/* Invalid: Array Type name has invalid characters */";
      result.index = 0;
      result.component = nameEditor.nameField;
      return result;
    }

    // Text made only of blanks, such as "  ", counts as missing; non-blank text such as "ten"
    // fails the numeric check that follows.
    if(sizeField.getText().trim().length() == 0)
    {
      result.kind = 2;
      result.label = "You must specify an array size.";
      result.name = "/* Required: Array Type size */";
      result.index = 0;
      result.component = sizeField;
      return result;
    }

    if(!InputValidator.isNumeric(sizeField.getText()))
    {
      result.kind = 2;
      result.label = "You must specify a numeric value for the array size.";
      result.name = "/* Required: Numeric Array Type size */";
      result.index = 0;
      result.component = sizeField;
      return result;
    }

    // Length, precision and scale are validated only while enabled, and updateFieldEnablement
    // enables them only for built-in types.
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

    // Mode 1 generates a create statement and mode 2 a create-or-replace statement. In any other
    // mode, such as 3, the result still has kind 1 but its text is empty.
    StringBuffer newQueryBuffer = new StringBuffer("");
    if(mode == 1)
    {
      newQueryBuffer.append(VarrayTypeSql.createTypeSql(dbObject, newArrayType, quoteStart, quoteEnd, true));
    }
    else if(mode == 2)
    {
      newQueryBuffer.append(VarrayTypeSql.createOrReplaceTypeSql(dbObject, newArrayType, quoteStart, quoteEnd, true));
    }

    result.kind = 1;
    result.name = newQueryBuffer.toString();
    return result;
  }

  /**
   * A built-in type enables length, scale and precision from the ColumnType flags signed,
   * searchable and readOnly respectively, and disallows REF. Any other type, including null,
   * disables all three fields and allows REF.
   */
  private void updateFieldEnablement(String datatype)
  {
    if(existingTypeNames.contains(datatype))
    {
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

  /**
   * Builds typeNames from the collection, object and table types of the selected schema, then
   * refills the type box with the built-in names followed by those sorted schema names.
   */
  private void loadNames()
  {
    typeNames = new ArrayList();

    String schemaName = null;
    // With no schema selected, or "<None>", typeNames stays empty, so only built-in names are
    // offered.
    if((schemaName = (String)schemaBox.getSelectedItem()) != null && !schemaName.equals("<None>"))
    {
      ArrayList collections = CollectionTypeLoader.listCollectionTypes(dbObject, connection, nameEditor.getDatabase(), schemaName);
      ArrayList objects = DbTypeLoader.listTypes(dbObject, connection, nameEditor.getDatabase(), schemaName);
      ArrayList types = TableTypeLoader.listCollectionTypes(dbObject, connection, nameEditor.getDatabase(), schemaName);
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
          // Object types contribute their ownerName field to the list.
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

      // Only the schema names are sorted; the built-in names keep MetadataLister's order and come
      // ahead of them.
      Collections.sort(typeNames);
    }
    // The current choice is captured before clearing, so it can be restored by its text if it is
    // still present in the new list.
    String selectedItem = (String)typeBox.getSelectedItem();

    typeBox.removeAllItems();
    typeBox.addItems(existingTypeNames);
    typeBox.addItems(typeNames);
    typeBox.selectByText(selectedItem);
  }

  /**
   * Used in mode 3 to make every size and datatype control read-only; the name editor is left
   * unchanged.
   */
  private void disableFields()
  {
    sizeField.setEnabled(false);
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
   * Static helpers that the anonymous listeners call to reach the private reload and enablement
   * methods.
   */
  public static void refreshTypesOf(ArrayTypeDialog dialog)
  {
    dialog.loadNames();
  }

  public static void updateFieldsOf(ArrayTypeDialog dialog, String type)
  {
    dialog.updateFieldEnablement(type);
  }
}
