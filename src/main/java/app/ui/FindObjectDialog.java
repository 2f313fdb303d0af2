/*
 * Builds a window for choosing schemas and search options over one database connection. The
 * constructor keeps the profile and connection, lays out the controls, then fills the schema table
 * for the database the selector shows first. Picking another database in the selector reloads that
 * table through its item listener. The two connection fields must be set before the layout is
 * built, because building the layout already queries the database names.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

public final class FindObjectDialog extends JFrame
{
	/**
	 * Constructor
	 *
	 * @param owner The parent frame
	 * @param connInfo The ServerProfile object describing the Database connection
	 * @param connection The database connection itself
	 */
	public FindObjectDialog(Frame owner,ServerProfile connInfo,Connection connection)
	{
		// Stored first, because buildLayout() and refreshResults() both read these fields to run
		// metadata queries.
		this.connectionInfo = connInfo;
		this.connection = connection;
		
		ResizableDialog.reSize(this,owner,620,600);
		this.setTitle("Find Object");
		this.setIconImage(IconLoader.getIcon("MENU_EXPLAINDIAGRAM").getImage());

		buildLayout();
		// Runs once after layout so the schema table matches the database selected by default;
		// later reloads come from the selector's listener.
		refreshResults();
	}
	
	
	
	/**
	 * Create the dialog's layout
	 *
	 */
	private void buildLayout()
	{
		//
		// -- Schema Tree --------------------------
		//
	
		//
		// Database Selector
		//
		ArrayList dbNames = MetadataLister.getDatabaseNames(connectionInfo,connection);	
		// The listener is attached only after the names are added, so filling the selector starts
		// no reload; the constructor's own call covers the first load.
		schemaBox.addItems(dbNames);
		schemaBox.addItemListener
			(new ItemListener()
			{
				public void itemStateChanged(ItemEvent e)
				{
					// A selection change fires a DESELECTED event for the old item and a SELECTED
					// event for the new one; reacting only to SELECTED reloads once per change.
					if(e.getStateChange() == ItemEvent.SELECTED)
					{
						refreshResults();
					}
				}
			});
		
		
		//
		// Select All Button
		//
		selectAllButton.setPreferredSize(new Dimension(24,24));
		
		
		//
		// Deselect All Button
		//
		deselectAllButton.setPreferredSize(new Dimension(24,24));
		
		
		//
		// Button Tooltips
		//
		selectAllButton.setToolTipText("Select All");
		deselectAllButton.setToolTipText("Unselect All");
		
		
		//
		// DB Selector and Buttons
		//
		JPanel dbPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		dbPanel.add(schemaBox);
		dbPanel.add(selectAllButton);
		dbPanel.add(deselectAllButton);
	
	
		//
		// Schema Tree
		//
		JScrollPane schemaTreePane = new JScrollPane(schemaTree);
		schemaTreePane.getViewport().setBackground(Color.WHITE);
	
	
		//
		// Schema Panel
		//
		JPanel schemaPanel = new JPanel(new BorderLayout());
		schemaPanel.add(dbPanel,BorderLayout.NORTH);
		schemaPanel.add(schemaTreePane,BorderLayout.CENTER);	
		schemaPanel.setBorder(new TitledSectionBorder("Schemas"));
		// Width 250 with zero height: the top panel sits in the content's NORTH slot and takes its
		// preferred height, the larger of this panel's and the east panel's, so the search side
		// sets the height of this row.
		schemaPanel.setPreferredSize(new Dimension(250,0));
		
		
		
		//
		// -- Options Panel ---------------------
		//
		
		//
		// Check Boxes
		//
		JPanel objectSearchPanel = new JPanel(new GridLayout(5,1));
		// Both grids have five rows, so the three source boxes get the same cell height as the
		// five object boxes and the two bordered groups line up.
		JPanel sourceSearchPanel = new JPanel(new GridLayout(5,1));
		
		objectSearchPanel.add(objectNamesBox);
		objectSearchPanel.add(columnNamesBox);
		objectSearchPanel.add(triggerColumnsBox);
		objectSearchPanel.add(indexColumnsBox);
		objectSearchPanel.add(constraintColumnsBox);
		objectSearchPanel.setBorder(new TitledSectionBorder("Object Search"));
		
		sourceSearchPanel.add(procedureCodeBox);
		sourceSearchPanel.add(triggerSourceBox);
		sourceSearchPanel.add(viewSourceBox);
		sourceSearchPanel.setBorder(new TitledSectionBorder("Source Search"));
		
		JPanel optionsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		optionsPanel.add(objectSearchPanel);
		optionsPanel.add(sourceSearchPanel);
		optionsPanel.setBorder(new EmptyBorder(5,5,5,10));
		
		
		// Three rows of one component each, with three sizes listed in the same order: the search
		// field at 150 wide and the two buttons at 80.
		JComponent[][] fieldRows = {{searchField},{searchButton},{appendButton}};
		Dimension[] sizes = {new Dimension(150,20),new Dimension(80,20),new Dimension(80,20)};
		
		ColumnGridPanel fieldsPanel = new ColumnGridPanel(fieldRows,sizes);

		JComponent[][] searchOptions = {{searchModeBox},{caseSensitiveBox}};
		Dimension nextSizes[] = {new Dimension(150,20),new Dimension(120,20)};
		ColumnGridPanel optionsGridPanel = new ColumnGridPanel(searchOptions,nextSizes);
		
		JPanel searchPanel = new JPanel(new BorderLayout());
		searchPanel.add(fieldsPanel,BorderLayout.NORTH);
		searchPanel.add(optionsGridPanel,BorderLayout.SOUTH);
		searchPanel.setBorder(new TitledSectionBorder("Search for"));
	
	
		//
		// Results Tree
		//
		JScrollPane resultTreePane = new JScrollPane(resultTree);
		resultTreePane.getViewport().setBackground(Color.WHITE);
	
	
		//
		// Top Right Panel
		//
		JPanel rightPanel = new JPanel(new BorderLayout());		
		rightPanel.add(searchPanel,BorderLayout.NORTH);
		rightPanel.add(optionsPanel,BorderLayout.CENTER);
	
	
		//
		// Top Panel
		//
		JPanel topPanel = new JPanel(new BorderLayout());
		topPanel.add(schemaPanel,BorderLayout.CENTER);
		// The schema panel takes the centre and widens with the window, while the east panel keeps
		// its preferred width.
		topPanel.add(rightPanel,BorderLayout.EAST);
		topPanel.setBorder(new EmptyBorder(5,10,5,10));
	
	
		//
		// Everything
		//
		JPanel content = new JPanel(new BorderLayout());
		content.add(topPanel,BorderLayout.NORTH);
		// The result table fills the centre and gets all the height the top panel leaves.
		content.add(resultTreePane,BorderLayout.CENTER);	
		
		this.getContentPane().setLayout(new BorderLayout());
		this.getContentPane().add(content,BorderLayout.CENTER);		
	}

	
	
	/**
	 * Return the selected schema
	 *
	 * @return The name of the selected schema
	 */
	private String getSelectedSchema()
	{
		// Returns the item chosen in the selector, which was filled with the names from
		// getDatabaseNames.
		return (String)schemaBox.getSelectedItem();
	}
	

	
	/**
	 * Reload the schema list
	 *
	 */
	private void refreshResults()
	{
		// Lists the schemas for the chosen database and hands them to the model that backs the
		// schema table.
		ArrayList schemaNames = MetadataLister.getSchemaNames(connectionInfo,connection,getSelectedSchema());
		schemaModel.loadSchemas(schemaNames);
	}
	
	
	
	
	//
	// Static Data Members
	//
	private static final String[] SEARCH_MODES = {"Text Occurs Anywhere","Starts With Text","Exact Match"};
	
	
	//
	// Member Data
	//
	private AutoCompleteComboBox schemaBox = new AutoCompleteComboBox();
	private JButton selectAllButton = new JButton(IconLoader.getIcon("GEN_SELECT"));
	private JButton deselectAllButton = new JButton(IconLoader.getIcon("GEN_DESELECT"));
	/**
	 * Created with null data; refreshResults() supplies the schema names, and the schema table
	 * below is built on this same model.
	 */
	private SchemaSelectionModel schemaModel = new SchemaSelectionModel(null);
	private EditableGridTable schemaTree = new EditableGridTable(schemaModel,false);
	private JTextField searchField = new JTextField();
	private JButton searchButton = new JButton("Search");
	private JButton appendButton = new JButton("Append");
	private JCheckBox caseSensitiveBox = new JCheckBox("Case Sensitive");
	private JCheckBox objectNamesBox = new JCheckBox("Object Names");
	private JCheckBox columnNamesBox = new JCheckBox("Column Names");
	private JCheckBox triggerColumnsBox = new JCheckBox("Trigger Columns");
	private JCheckBox indexColumnsBox = new JCheckBox("Index Columns");
	private JCheckBox constraintColumnsBox = new JCheckBox("Constraint Columns");
	private JCheckBox procedureCodeBox = new JCheckBox("Procedure Code");
	private JCheckBox triggerSourceBox = new JCheckBox("Trigger Source");
	private JCheckBox viewSourceBox = new JCheckBox("View Source");
	private AutoCompleteComboBox searchModeBox = new AutoCompleteComboBox(SEARCH_MODES);
	/**
	 * The result model and its table are also created with null data.
	 */
	private FoundObjectTableModel resultModel = new FoundObjectTableModel(null);
	private EditableGridTable resultTree = new EditableGridTable(resultModel);
	
	/**
	 * Set once in the constructor and read by every metadata query in this class.
	 */
	private ServerProfile connectionInfo;
	private Connection connection;
}
