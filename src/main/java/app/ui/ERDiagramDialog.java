/*
 * Runs a two-tab wizard that builds an ER diagram from database metadata. On the first tab the
 * user picks a database and schema, checks object types (Tables, Views) and checks objects. Each
 * checked type's object list is cached in objectsByType, and the list of checked objects is
 * rebuilt from that map whenever a type or the schema changes. Next switches to the status tab and
 * starts a worker thread that reads column metadata and constraints for checked tables and
 * definitions for checked views, reporting progress as it goes. If every checked item was
 * processed, the worker disposes the dialog and opens an ErDiagramFrame on the event thread; the
 * volatile running flag lets Cancel stop the worker between items.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ItemEvent;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * The fields below are touched both by event-thread handlers and by the generation thread that
 * onNext starts.
 */
public final class ERDiagramDialog extends ResizableDialog
{
  /** General UI properties */
  private static final String[] TAB_NAMES =
  {"General", "Status"};
  /**
   * buildTabs fills both arrays. Their indices match TAB_NAMES: index 0 holds the selection
   * controls and index 1 holds the status view.
   */
  private JPanel[] tabPanels = null;
  private Icon[] tabIcons = null;
  private JTabbedPane tabbedPane = null;

  /** Objects by type */
  private HashMap objectsByType = new HashMap();

  /** Navigation buttons */
  private JButton nextButton = new JButton("Next >>");
  private JButton previousButton = new JButton("<< Previous");
  private JButton cancelButton = new JButton("Cancel");

  /** Schema Selector */
  private NameEditor schemaSelector = null;

  /** Type selection controls */
  private SelectionTableModel typeModel = new SelectionTableModel(null);
  /**
   * Each row of typeModel is a SchemaObjectEntry whose isDefault flag is the checked state;
   * refreshObjectList, refreshObjectType and generateDiagram all read that flag.
   */
  private EditableGridTable typeList = new EditableGridTable(typeModel);

  /** Selection variables */
  private CheckedTableModel objectModel = new CheckedTableModel(null);
  /**
   * objectModel's rows are the cached lists of all checked types joined in typeModel order, so the
   * table lists Tables first, then Views.
   */
  private EditableGridTable objectList = new EditableGridTable(objectModel);
  /**
   * The type and object tables each get a select-all and deselect-all button sharing the same two
   * icons; buildObjectPanel sets their tooltips and listeners.
   */
  private JButton selectAllObjectsButton = new JButton(IconLoader.getIcon("GEN_SELECT"));
  private JButton deselectAllObjectsButton = new JButton(IconLoader.getIcon("GEN_DESELECT"));
  private JButton selectAllTypesButton = new JButton(IconLoader.getIcon("GEN_SELECT"));
  private JButton deselectAllTypesButton = new JButton(IconLoader.getIcon("GEN_DESELECT"));

  /** Connection variables */
  private ServerProfile diagramSource = null;
  /**
   * The same profile and connection are passed to every loader call, both from the event thread
   * and from the generation thread.
   */
  private Connection connection = null;
  private JPanel statusPanel = new JPanel();
  private JLabel statusLabel = new JLabel();
  private JEditorPane messageArea = new JEditorPane();
  private JProgressBar progressBar = new JProgressBar();
  private JLabel elapsedLabel = new JLabel("0s:");
  private JLabel remainingLabel = new JLabel("0s");
  private JLabel avgTimeLabel = new JLabel("");
  private JLabel itemsPerSecondLabel = new JLabel("0/sec");
  /**
   * onNext sets this before starting the worker, and the worker clears it when it finishes.
   * onCancel clears it after the user confirms, and the generation loops test it before each item.
   * It is volatile so the worker sees a cancel made on the event thread.
   */
  private volatile boolean running = false;
  /**
   * Kept so the diagram frame can be placed and sized relative to the parent window.
   */
  private Frame ownerFrame = null;

  /**
   *Creates the ER diagram generator dialog
   *@param parent Parent Form
   *@param diagramSource connection info
   *@param connection - DB Connection
   *@param database database to preselect
   *@param schemaFilter schema filter to preselect
   */
  public ERDiagramDialog(Frame parent, ServerProfile diagramSource, Connection connection, String database, String schemaFilter)
  {
    // diagramSource is dereferenced for the title, so a null profile throws here before any field
    // is set.
    super(parent, "ER Diagram Generator - [" + diagramSource.name + "]", 720, 480);

    this.connection = connection;
    this.diagramSource = diagramSource;
    this.ownerFrame = parent;
    // The selector must exist before initComponents, which adds it to tab 0 and registers the
    // database and schema listeners on it.
    this.schemaSelector = new NameEditor(diagramSource, this.connection, database, true, -1, false, true);
    schemaSelector.setDatabaseEnabled(true);

    // Listeners are attached here, before the preselection below, so any selection events fired by
    // setDatabase or loadSchemas reach refreshObjectList.
    initComponents();

    if (database != null && database.length() > 0)
    {
      schemaSelector.setDatabase(database);
    }

    if (schemaFilter != null && schemaFilter.length() > 0)
    {
      schemaSelector.loadSchemas(schemaFilter);
    }

    // When no database was preselected, the first entry in the database box is selected. Any
    // exception is swallowed so the dialog still opens with nothing selected.
    try
    {
      String tempDatabase = schemaSelector.getDatabase();

      if (tempDatabase == null || tempDatabase.length() == 0)
      {
        schemaSelector.databaseBox.setSelectedIndex(0);
      }
    }
    catch (Exception ignore)
    {
    }
  }

  /** Called when a schema is selected */
  private void onSchemaSelected()
  {
    // A new database means every checked type has to be reloaded from it.
    refreshObjectList();
  }

  /** Posts list of schema objects of selected types */
  private void refreshObjectList()
  {
    // Ends edits in progress in both tables before the rows underneath them are replaced.
    resetSelections();

    // This local list shadows the objectList table field; it collects the new rows for
    // objectModel.
    ArrayList objectList = new ArrayList();

    // iterate through object types
    for (Iterator i = typeModel.items.iterator(); i.hasNext();)
    {
      SchemaObjectEntry current = (SchemaObjectEntry) i.next();

      if (current != null && current.isDefault)
      {
        String type = current.type;
        // loadObjects queries the connection again even if objectsByType already holds a list for
        // this type. It returns null when no database is selected, and that null is cached too.
        ArrayList objects = loadObjects(type);

        // add retrieved values to catalog
        objectsByType.put(type, objects);

        // add objects to object list
        if (objects != null)
        {
          // Lists are appended in typeModel order, so the rows keep the order of the type list.
          objectList.addAll(objects);
        }
      }
    }

    // update object list
    objectModel.setRows(objectList);
  }

  /** Called on cancel */
  private void onCancel()
  {
    // abort generation if running
    if (running)
    {
      // While generation is running, Cancel only clears the flag after a Yes answer. The worker
      // stops at its next loop check and logs "Operation Cancelled", and the dialog stays open.
      if (OptionDialogs.showOptionDialog(this, "Are you sure you want to cancel the ER Diagram Generation?", "Cancel", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION)
      {
        running = false;
      }
    }
    else
    {
      // Once nothing is running, the button (relabelled "Close" after a run) simply closes the
      // dialog.
      dispose();
    }
  }

  /** Called when user wants to execute previous step in wizard */
  private void onPrevious()
  {
    // Only the visible tab is left enabled: the previous tab is enabled and selected, then the
    // current one is disabled.
    int i = tabbedPane.getSelectedIndex();

    if (i > 0)
    {
      tabbedPane.setEnabledAt(i - 1, true);
      tabbedPane.setSelectedIndex(i - 1);
      tabbedPane.setEnabledAt(i, false);

    }

    // Leaving tab 1 lands on the first tab, where there is nothing further back.
    if (i == 1)
    {
      previousButton.setEnabled(false);
    }

    // Re-enabling Next lets the user start another run from the selection tab.
    nextButton.setEnabled(true);
  }

  /** Called when user wants to execute next step in wizard */
  private void onNext()
  {
    // With only two tabs, Next always goes to the status tab and locks the selection tab until
    // Previous is used.
    tabbedPane.setEnabledAt(1, true);
    tabbedPane.setSelectedIndex(1);
    tabbedPane.setEnabledAt(0, false);
    messageArea.setText("");
    // running must be true before the thread starts, or generateDiagram's loops would exit at once
    // and report a cancel.
    running = true;
    nextButton.setEnabled(false);
    appendMessage("ER Diagram Generation started ... \n");

    // Generation runs off the event thread so the dialog stays responsive and Cancel can be
    // pressed while it runs.
    Thread runThread = new Thread(new Runnable()
    {
      public final void run()
      {
        try
        {
          generateDiagram();
        }
        catch (Exception exception)
        {
          // A null exception message is appended as the text "null".
          appendMessage(exception.getMessage());
        }

        // These lines run after every run, whether it failed, was cancelled or finished. After a
        // successful run the dialog has already been disposed.
        cancelButton.setText("Close");
        previousButton.setEnabled(true);
        running = false;
      }
    });

    runThread.start();
  }

  /** Loads metadata of the selected objects and opens the ER diagram */
  private void generateDiagram()
  {
    // The total is the number of checked entries across every non-null list in objectsByType. The
    // completion test below compares against it, so it must match what the loops visit.
    int objectCount = countSelectedItems();
    // The start time is the base for the elapsed, average and remaining figures in updateProgress.
    long startTime = System.currentTimeMillis();
    progressBar.setMaximum(objectCount);
    int importedTables = 0;
    progressBar.setValue(importedTables);
    ArrayList tables = new ArrayList();

    // iterate through object types
    for (Iterator i = typeModel.items.iterator(); i.hasNext() && running;)
    {
      SchemaObjectEntry currentType = (SchemaObjectEntry) i.next();

      // skip unchecked types
      if (currentType == null || (!currentType.isDefault))
      {
        continue;
      }

      // get objects of current type
      ArrayList objects = (ArrayList) objectsByType.get(currentType.type);

      // skip empty lists objects of a given type
      if (objects == null)
      {
        // A null list means the type was never loaded or was unchecked, so it has nothing to
        // process.
        continue;
      }

      // iterate through objects of current type
      for (Iterator j = objects.iterator(); j.hasNext() && running;)
      {
        // Object entries are not null-checked the way type entries are.
        SchemaObjectEntry currentObject = (SchemaObjectEntry) j.next();

        // skip unchecked objects
        if (!currentObject.isDefault)
        {
          continue;
        }

        // The cast of definition depends on the node kind: TableMetadata for tables, ObjectStatus for
        // views. A table whose column read returns null is skipped but still counted.
        if (currentObject.isTable())
        {
          TableMetadata metaData;

          // The table's own definition supplies the catalog, schema and name used for the column
          // query.
          TableMetadata target = (TableMetadata) currentObject.definition;
          // get columns
          if ((metaData = ColumnMetadataReader.readColumns(diagramSource, connection, target.catalog, target.schema, target.name, false)) != null)
          {
            // get constraints
            tables.add(ConstraintLoader.loadConstraints(diagramSource, connection, metaData));
          }
        }
        else if (currentObject.isView())
        {
          ObjectStatus ro = (ObjectStatus) currentObject.definition;
          // The loaded view definition is added to the same list as tables, so the frame receives
          // both kinds together.
          tables.add(ViewLoader.loadViewDefinition(diagramSource, connection, ro.catalog, ro.schema, ro.name));
        }

        // update progress
        importedTables++;
        // The counter advances for every checked object, including a table whose column read
        // returned null. A full pass therefore ends with importedTables equal to objectCount.
        progressBar.setValue(importedTables);
        updateProgress(startTime, importedTables, objectCount);
      }
    }

    // update progress
    updateProgress(startTime, importedTables, objectCount);

    // exit if op cancelled
    if (importedTables < objectCount)
    {
      // importedTables falls short only when running was cleared mid-loop. Example: with 10
      // checked objects and a cancel after 4, 4 < 10, so the frame is never opened.
      appendMessage("Operation Cancelled.");

      return;
    }

    // update status
    appendMessage("Complete.");
    // Forces the final display to "Complete." and a full bar, because updateProgress skips runs
    // that finish in under one second.
    statusLabel.setText("Complete.");
    progressBar.setMaximum(objectCount);
    progressBar.setValue(objectCount);
    progressBar.repaint();
    remainingLabel.setText("0s");

    // launch ER Diagram on the event thread, where the frame lays out its graph
    dispose();
    // The frame is placed 75 pixels inside the owner's corner and made 150 pixels smaller in each
    // dimension. Example: an owner at (100,50) sized 1200x800 gives a frame at (175,125) sized
    // 1050x650, with the divider at 1050*1/4 = 262.
    SwingUtilities.invokeLater(new Runnable()
    {
      public final void run()
      {
        ErDiagramFrame f = new ErDiagramFrame(tables, diagramSource, connection);
        // The owner frame is dereferenced here, on the event thread after the dialog is gone, so a
        // null parent fails inside this runnable.
        Point parentLocation = ownerFrame.getLocation();
        Dimension parentSize = ownerFrame.getSize();
        f.setLocation((int) (parentLocation.getX() + 75), (int) (parentLocation.getY() + 75));
        f.setSize((int) (parentSize.getWidth() - 150), (int) (parentSize.getHeight() - 150));
        f.setDividerLocations(f.getWidth() * 1 / 4);
        f.show();
      }
    });
  }

  /** Appends a message to message window */
  private void appendMessage(String message)
  {
    try
    {
      // The text is inserted at the current end of the document, so messages keep arrival order.
      int textLength = messageArea.getDocument().getLength();
      messageArea.getDocument().insertString(textLength, message + "\n", null);
      // Setting the caret one character before the end (just before the trailing newline) scrolls
      // the pane to the newest message.
      messageArea.setCaretPosition(messageArea.getDocument().getLength() - 1);
    }
    catch (Exception ex)
    {
      // A failure to insert is only printed, so logging never stops generation.
      ex.printStackTrace();
    }
  }

  /** Updates progress */
  private void updateProgress(long startTime, int current, int target)
  {
    // Nothing is updated until at least one item is done and a whole second has passed. That
    // avoids dividing by zero for the average and the items-per-second rate.
    long now = System.currentTimeMillis();
    long runTime = (now - startTime);
    long elapsedTimeInSeconds = (runTime) / 1000;

    if (current > 0 && elapsedTimeInSeconds > 0 && target > 0)
    {
      // Example: 3 of 10 items done after 4500 ms gives elapsed 4s, average 4500/3 = 1500ms, items
      // per second 3/4 = 0 in integer division, and remaining (7*1500)/1000 = 10s.
      statusLabel.setText(Integer.toString(current) + " / " + Integer.toString(target));
      elapsedLabel.setText(Long.toString(elapsedTimeInSeconds) + "s");
      avgTimeLabel.setText(Long.toString((now - startTime) / current) + "ms");
      itemsPerSecondLabel.setText(Long.toString(current / elapsedTimeInSeconds));
      remainingLabel.setText(Long.toString(((target - current) * ((now - startTime) / current)) / 1000) + "s");
    }
  }

  /** Counts selected items in selected values */
  private int countSelectedItems()
  {
    // Only isDefault is read here, so objects from every cached list count, whichever table shows
    // them.
    int count = 0;

    // iterate through catalog
    for (Iterator i = objectsByType.values().iterator(); i.hasNext();)
    {
      ArrayList values = (ArrayList) i.next();

      if (values != null)
      {
        for (Iterator j = values.iterator(); j.hasNext();)
        {
          if (((SchemaObjectEntry) j.next()).isDefault)
          {
            count++;
          }
        }
      }
    }

    return count;
  }

  /** Called when an object type is checked/unchecked */
  private void refreshObjectType(SchemaObjectEntry objectType)
  {
    // get variables
    String type = objectType.type;
    // Unchecking a type caches null in place of its list. Checking it loads objects only when
    // nothing is cached, so checking a type again after unchecking it queries the database anew.
    boolean isSelected = objectType.isDefault;

    if (type != null)
    {
      // remove unselected values if applicable
      if (!isSelected)
      {
        // Storing null rather than removing the key keeps countSelectedItems and generateDiagram
        // skipping the type through their null checks.
        objectsByType.put(type, null);
      }
      else
      {
        // load objects if not loaded yet
        if (objectsByType.get(type) == null)
        {
          objectsByType.put(type, loadObjects(type));
        }
      }
    }

    // refresh selected values
    ArrayList list = new ArrayList();
    // The row list is rebuilt from every checked type, not just the one that changed, so the table
    // keeps typeModel order.
    resetSelections();

    for (Iterator i = typeModel.items.iterator(); i.hasNext();)
    {
      SchemaObjectEntry current = (SchemaObjectEntry) i.next();

      if (current != null && current.isDefault)
      {
        ArrayList values = (ArrayList) objectsByType.get(current.type);

        if (values != null)
        {
          list.addAll(values);
        }
      }
    }

    objectModel.setRows(list);
  }

  /** Called when a list of object types is checked/unchecked */
  private void refreshObjectTypes(ArrayList objectTypes)
  {
    // Each type is refreshed in turn, so each call rebuilds the object rows, and the last call
    // leaves the final state.
    if (objectTypes != null)
    {
      for (Iterator i = objectTypes.iterator(); i.hasNext();)
      {
        refreshObjectType(((SchemaObjectEntry) i.next()));
      }
    }
  }

  /** Stops ongoing edits */
  private void resetSelections()
  {
    // Stopping edits first keeps a checkbox that is still being edited from writing its value over
    // a bulk change or a row reload.
    typeList.stopEditing();
    objectList.stopEditing();
  }

  /** Returns current schema catalog */
  private String getSchemaName()
  {
    // This returns the selected database, which loadObjects uses as the catalog for its query.
    return schemaSelector.getDatabase();
  }

  /** Returns current schema filter */
  private String getSchemaFilter()
  {
    // The "< All Schema >" entry is turned into null, which loadObjects treats as "list from every
    // schema".
    String filter = schemaSelector.getSchema();

    // remove filter if filter represents ALL
    if (filter != null && filter.equals("< All Schema >"))
    {
      filter = null;
    }

    return filter;
  }

  /** Loads object nodes for a given type */
  private ArrayList loadObjects(String type)
  {
    // Without a selected database no query is made and null is returned; callers cache and skip
    // that null.
    ArrayList objects = null;
    String schemaName = getSchemaName();
    String schemaFilter = getSchemaFilter();
    boolean allSchemas = (schemaFilter == null);

    // Get schema objects for current database
    if (schemaName != null && schemaName.length() > 0)
    {
      objects = SchemaObjectEntry.listChildren(true, type, schemaName, schemaFilter, diagramSource, connection, allSchemas);
    }

    return objects;
  }

  /** Builds the dialog's components and registers listeners */
  private void initComponents()
  {
    // buildTabs must run first because it creates tabPanels, which buildObjectPanel and
    // buildStatusPanel then fill.
    buildTabs();

    // Only SELECTED events are handled, so the paired DESELECTED event of the previous item does
    // not trigger a second reload.
    schemaSelector.addDatabaseListener(new java.awt.event.ItemListener()
    {
      public final void itemStateChanged(java.awt.event.ItemEvent evt)
      {
        if (evt.getStateChange() == ItemEvent.SELECTED)
        {
          onSchemaSelected();
        }
      }
    });

    // A schema change rebuilds the lists through refreshObjectList, just as a database change
    // does.
    schemaSelector.addSchemaListener(new java.awt.event.ItemListener()
    {
      public final void itemStateChanged(ItemEvent evt)
      {
        if (evt.getStateChange() == ItemEvent.SELECTED)
        {
          refreshObjectList();
        }
      }
    });

    buildObjectPanel();
    buildStatusPanel();
    // The database box receives focus when the window first opens.
    focusOnOpen(schemaSelector.databaseBox);
  }

  /** Sets up result tabs */
  private void buildTabs()
  {
    // add edit, preview tabs
    tabPanels = new JPanel[TAB_NAMES.length];
    // The arrays are sized from TAB_NAMES but filled at fixed indices 0 and 1. A new tab name
    // therefore also needs entries here.
    tabPanels[0] = new JPanel(new BorderLayout());
    tabPanels[1] = new JPanel(new BorderLayout());

    // add tabs
    tabIcons = new Icon[TAB_NAMES.length];
    tabIcons[0] = IconLoader.getIcon("TAB_GENERAL");
    tabIcons[1] = IconLoader.getIcon("TAB_GENERAL");

    tabbedPane = new JTabbedPane();

    // Tabs are added in TAB_NAMES order, using the icon-less addTab overload when a tab has no
    // icon.
    for (int i = 0, j = tabCount(); i < j; i++)
    {
      if (tabIcon(i) != null)
      {
        tabbedPane.addTab(tabTitle(i), tabIcon(i), tabPanel(i));
      }
      else
      {
        tabbedPane.addTab(tabTitle(i), tabPanel(i));
      }
    }

    // add navigation buttons
    previousButton.setEnabled(false);
    // The status tab stays disabled until Next starts a run.
    tabbedPane.setEnabledAt(1, false);
    nextButton.addActionListener(new java.awt.event.ActionListener()
    {
      public final void actionPerformed(java.awt.event.ActionEvent evt)
      {
        onNext();
      }
    });

    previousButton.addActionListener(new java.awt.event.ActionListener()
    {
      public final void actionPerformed(java.awt.event.ActionEvent evt)
      {
        onPrevious();
      }
    });

    cancelButton.addActionListener(new java.awt.event.ActionListener()
    {
      public final void actionPerformed(java.awt.event.ActionEvent evt)
      {
        onCancel();
      }
    });

    // add buttons
    JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    // In a right-aligned flow layout, the buttons read left to right as Cancel, Previous, Next.
    buttonPanel.add(cancelButton);
    buttonPanel.add(previousButton);
    buttonPanel.add(nextButton);

    // add centers to dialog
    JPanel centerPanel = new JPanel(new BorderLayout());
    centerPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
    centerPanel.add(tabbedPane, BorderLayout.CENTER);
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(centerPanel, BorderLayout.CENTER);
    getContentPane().add(buttonPanel, BorderLayout.SOUTH);
  }

  /** Sets up tab 1 */
  private void buildObjectPanel()
  {
    // Create main panel
    JPanel centerPanel = new JPanel(new BorderLayout());

    // Create types panel
    JPanel typePanel = new JPanel(new BorderLayout());

    // Create Table panel
    JPanel objectPanel = new JPanel(new BorderLayout());
    // The viewports are painted white so empty space below the rows matches the table background.
    JScrollPane objectContainer = new JScrollPane(objectList);
    objectContainer.getViewport().setBackground(Color.white);
    JScrollPane typeContainer = new JScrollPane(typeList);
    typeContainer.getViewport().setBackground(Color.white);

    // add buttons to type panel
    selectAllTypesButton.setPreferredSize(new Dimension(24, 24));
    deselectAllTypesButton.setPreferredSize(new Dimension(24, 24));
    selectAllObjectsButton.setPreferredSize(new Dimension(24, 24));
    deselectAllObjectsButton.setPreferredSize(new Dimension(24, 24));

    selectAllTypesButton.setToolTipText("Select All");
    deselectAllTypesButton.setToolTipText("Unselect All");
    selectAllObjectsButton.setToolTipText("Select All");
    deselectAllObjectsButton.setToolTipText("Unselect All");

    JPanel typeButtonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    typeButtonPanel.add(selectAllTypesButton);
    typeButtonPanel.add(deselectAllTypesButton);

    typePanel.add(typeButtonPanel, BorderLayout.NORTH);

    // add titled text area to type panel
    typePanel.add(typeContainer, BorderLayout.CENTER);
    // The etched titled border is nested inside a compound border with inner padding, so the list
    // does not touch the frame.
    typePanel.setBorder(new CompoundBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), " Object Types "), new EmptyBorder(0, 10, 10, 10)));

    // add buttons to object panel
    JPanel objectButtonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    objectButtonPanel.add(selectAllObjectsButton);
    objectButtonPanel.add(deselectAllObjectsButton);
    objectPanel.add(objectButtonPanel, BorderLayout.NORTH);

    // add titled text area to object panel
    objectPanel.add(objectContainer, BorderLayout.CENTER);
    objectPanel.setBorder(new CompoundBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), " Objects "), new EmptyBorder(0, 10, 10, 10)));

    // add child panels to main panel
    typePanel.setPreferredSize(new Dimension(280, -1));
    // A height of -1 sets only the width preference: 280 pixels for the type column and 500 for
    // the object list.
    objectPanel.setPreferredSize(new Dimension(500, -1));

    centerPanel.add(typePanel, BorderLayout.WEST);
    centerPanel.add(objectPanel, BorderLayout.CENTER);

    // add event handlers
    selectAllObjectsButton.addActionListener(new java.awt.event.ActionListener()
    {
      public final void actionPerformed(java.awt.event.ActionEvent evt)
      {
        // Object select-all only flips checkboxes; no data is reloaded.
        resetSelections();
        objectModel.setAllSelected(true);
      }
    });
    deselectAllObjectsButton.addActionListener(new java.awt.event.ActionListener()
    {
      public final void actionPerformed(java.awt.event.ActionEvent evt)
      {
        resetSelections();
        objectModel.setAllSelected(false);
      }
    });
    selectAllTypesButton.addActionListener(new java.awt.event.ActionListener()
    {
      public final void actionPerformed(java.awt.event.ActionEvent evt)
      {
        resetSelections();
        // Changing every type's flag also needs refreshObjectTypes, so objects are loaded for
        // checked types and cleared for unchecked ones.
        typeModel.setAllSelected(true);
        refreshObjectTypes(typeModel.items);
      }
    });
    deselectAllTypesButton.addActionListener(new java.awt.event.ActionListener()
    {
      public final void actionPerformed(java.awt.event.ActionEvent evt)
      {
        resetSelections();
        typeModel.setAllSelected(false);
        refreshObjectTypes(typeModel.items);
      }
    });

    // load type list
    ArrayList items = new ArrayList();
    // These type codes are the values passed to SchemaObjectEntry.listChildren.
    items.add(new SchemaObjectEntry("Tables", "TABLE"));
    // The display names appear in the type table; the codes become SchemaObjectEntry.type and the
    // keys of objectsByType.
    items.add(new SchemaObjectEntry("Views", "VIEW"));
    typeModel.setItems(items);

    // Only UPDATE events are handled, and only their first row is refreshed. The select-all
    // buttons refresh every type themselves through refreshObjectTypes.
    typeModel.addTableModelListener(new TableModelListener()
    {
      public final void tableChanged(TableModelEvent e)
      {
        if (e.getType() == TableModelEvent.UPDATE)
        {
          SchemaObjectEntry objectType = (SchemaObjectEntry) typeModel.items.get(e.getFirstRow());
          refreshObjectType(objectType);
        }
      }
    });

    // create center items panel
    tabPanels[0].setBorder(new EmptyBorder(0, 10, 10, 10));
    tabPanels[0].add(schemaSelector, BorderLayout.NORTH);
    tabPanels[0].add(centerPanel, BorderLayout.CENTER);
    // The schema selector is told to pass focus on to the type table.
    schemaSelector.defaultFocus = typeList;
  }

  /** Sets up tab 2 */
  private void buildStatusPanel()
  {
    // The status grid has a caption column and a value column; the value labels are the fields
    // that updateProgress rewrites.
    JLabel summaryLabel = new JLabel("Status:");
    JLabel elapsedTimeLabel = new JLabel("Elapsed Time:");
    JLabel remainingTimeLabel = new JLabel("Remaining Time:");
    JLabel avgItemTimeLabel = new JLabel("Avg Item Time:");
    JLabel itemsLabel = new JLabel("Items/Second:");
    JComponent[][] progressDetailsComps =
            {
              {summaryLabel, elapsedTimeLabel, remainingTimeLabel, avgItemTimeLabel, itemsLabel},
              {statusLabel, elapsedLabel, remainingLabel, avgTimeLabel, itemsPerSecondLabel}
            };

    Dimension[] progressComponentSizes =
            {
              new Dimension(140, 15), new Dimension(250, 15)
            };

    ColumnGridPanel progressDetailsPanel = new ColumnGridPanel(progressDetailsComps, null);
    progressDetailsPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
    JPanel detailsErrorsPanel = new JPanel();
    // GridLayout stacks the two children in order: the progress bar on top and the details grid
    // below.
    detailsErrorsPanel.setLayout(new GridLayout(2, 1));
    detailsErrorsPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
    detailsErrorsPanel.add(progressBar, BorderLayout.NORTH);
    detailsErrorsPanel.add(progressDetailsPanel, BorderLayout.CENTER);
    JPanel messagePanel = new JPanel();
    messagePanel.setLayout(new BorderLayout());
    messagePanel.setBorder(new EmptyBorder(10, 10, 10, 10));
    messagePanel.add(new JLabel("ER Diagram Generation Messages"), BorderLayout.NORTH);
    // The message pane is wrapped in a scroll pane, so the caret move in appendMessage scrolls the
    // log.
    messagePanel.add(new JScrollPane(messageArea), BorderLayout.CENTER);
    JComponent[] analysisResults =
            {detailsErrorsPanel, progressDetailsPanel};
    ComponentGrid progressSummary = new ComponentGrid(analysisResults, messagePanel);
    statusPanel.setLayout(new BorderLayout());
    statusPanel.add(progressSummary, BorderLayout.CENTER);
    statusPanel.setBorder(new EmptyBorder(5, 5, 5, 5));

    // add components to tab
    tabPanels[1].add(statusPanel, BorderLayout.CENTER);
  }

  /** Returns tab count */
  private static int tabCount()
  {
    // Every tab loop is bounded by the TAB_NAMES length, which the panel and icon arrays share.
    return TAB_NAMES.length;
  }

  /** Returns title of given tab */
  private static String tabTitle(int index)
  {
    return TAB_NAMES[index];
  }

  /** Returns main panel of given tab */
  private JPanel tabPanel(int index)
  {
    return tabPanels[index];
  }

  /** Returns icon of given tab */
  private Icon tabIcon(int index)
  {
    return tabIcons[index];
  }

  /**
   directs focus to given component when dialog opens
   @param component component to get focus
   */
  private void focusOnOpen(final JComponent component)
  {
    // Focus is requested in windowOpened because a component cannot take focus before its window
    // is showing.
    addWindowListener(new java.awt.event.WindowAdapter()
    {
      @Override
      public final void windowOpened(java.awt.event.WindowEvent event)
      {
        component.requestFocus();

        // Editable text fields also get their contents selected, so typing replaces the old value.
        if (component instanceof JTextField && ((JTextField) component).isEditable())
        {
          ((JTextField) component).selectAll();
        }

        // The dialog is repainted once focus is set.
        ERDiagramDialog.this.repaint();
      }
    });

  }
}
