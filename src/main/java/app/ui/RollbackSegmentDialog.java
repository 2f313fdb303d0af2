/*
 * Presents a two-tab form for a rollback segment and turns it into SQL. The constructor builds
 * both tabs, copies the supplied segment into the fields, then adjusts the form by mode: 1 starts
 * a new segment with a placeholder name, 2 leaves only status and later storage values editable,
 * and 3 disables every input. buildResult() copies the fields into a fresh edited object through
 * saveTo(), validates it, and returns a FieldSpec of kind 2 for an input error, 0 for no changes,
 * or 1 with the script text. The original segment is kept so that mode 2 can drop unchanged values
 * and compare the status.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.math.BigInteger;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public final class RollbackSegmentDialog extends DialogBase
{
	/**
	 * Constructor
	 *
	 */
	public RollbackSegmentDialog(JFrame owner,ServerProfile connInfo,Connection connection,
	RollbackSegmentInfo original,int mode)
	{
		super(owner,"Rollback Segment",500,380,connInfo,connection,mode);
		// The fields must exist before loadFrom() writes into them, so the layout is built first.
		buildLayout();

		this.original = original;
		// With a null segment, loadFrom() returns at once and the fields keep their initial
		// values.
		loadFrom(this.original);

		if(this.mode == 1)
		{
			// Set after loading, so in create mode this text replaces any name copied from the
			// supplied segment.
			nameField.setText("<NEW_ROLLBACK_SEGMENT_NAME>");
		}
		
		if(this.mode == 2)
		{
			// Mode 2 fixes the name, tablespace, access, initial size and minimum number; status,
			// next and optimal size and the maximum number stay editable.
			nameField.setEditable(false);
			tablespaceBox.setEnabled(false);
			publicCheck.setEnabled(false);
			initialSizeField.setEditable(false);
			minimumNumberField.setEditable(false);
		}
		else if(this.mode == 3)
		{
			loadNames();
		}
	}


	/**
	 * Build the dialog's layout
	 *
	 */
	@Override
	public final void buildLayout()
	{	
		// Both arrays are sized from tabTitles and filled by the two tab builders before
		// super.buildLayout() runs; the tab accessors below index into them.
		tabPanels = new JPanel[tabTitles.length];
		tabIcons = new Icon[tabTitles.length];

		buildGeneralTab();
		buildStorageTab();

		super.buildLayout();
		super.setInitialFocus(nameField);
	}



	/**
	 * Make every field read-only
	 *
	 */
	private void loadNames()
	{
		// Disables every input on both tabs, including the radio buttons and unit selectors, while
		// the loaded values stay visible.
		nameField.setEditable(false);	
		tablespaceBox.setEnabled(false);
		publicCheck.setEnabled(false);
		initialSizeField.setEditable(false);
		minimumNumberField.setEditable(false);

		nextSizeField.setEditable(false);
		optimalSizeField.setEditable(false);
		valueField.setEditable(false);
		unlimitedButton.setEnabled(false);
		valueButton.setEnabled(false);
		onlineButton.setEnabled(false);
		offlineButton.setEnabled(false);
		initialUnitBox.setEnabled(false);
		nextUnitBox.setEnabled(false);
		optimalUnitBox.setEnabled(false);
	}
	



	/**
	 * Build the general tab
	 *
	 */
	private void buildGeneralTab()
	{
		tabPanels[0] = new JPanel(new BorderLayout());
		tabIcons[0] = IconLoader.getIcon("TAB_GENERAL");

		//
		// Name and Tablespace
		//
		JLabel nameLabel = new JLabel("Name:");
		nameField = new JTextField();

		JLabel tablespaceLabel = new JLabel("Tablespace:");
		tablespaceBox = new AutoCompleteComboBox();
		publicCheck = new JCheckBox("Public");

		// The tablespace names come from a metadata query made while the layout is built, and they
		// are added in the order returned.
		ArrayList tablespaces = MetadataLister.getRowNames(dbObject,connection);

		for(int i=0; i<tablespaces.size(); i++)
		{
			String tablespace = (String)tablespaces.get(i);
			tablespaceBox.addItem(tablespace);
		}
			

		// The empty label fills the left cell so that the Public box lines up under the tablespace
		// selector.
		JComponent[] leftColumn = {nameLabel,tablespaceLabel,new JLabel()};
		JComponent[] rightColumn = {nameField,tablespaceBox,publicCheck};

		TwoColumnPanel namePanel = new TwoColumnPanel(leftColumn,rightColumn,
			new Dimension(120,20),new Dimension(250,20));

	
		//
		// Status
		//
		onlineButton = new javax.swing.JRadioButton("Online",true);
		offlineButton = new javax.swing.JRadioButton("Offline");

		// The group makes Online and Offline mutually exclusive, and Online starts selected.
		ButtonGroup btnGroup = new ButtonGroup();
		btnGroup.add(onlineButton);
		btnGroup.add(offlineButton);

		JPanel statusPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		statusPanel.setBorder(new CompoundBorder(new EmptyBorder(10,10,10,10),new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED)," Status ")));

		statusPanel.add(onlineButton);
		statusPanel.add(offlineButton);
	
	
		//
		// Name and Status
		//
		JComponent[] components = {namePanel,statusPanel};
		ComponentGrid nameStatus = new ComponentGrid(components);

		tabPanels[0].add(nameStatus);
	}


	
	/**
	 * Build the storage tab
	 *
	 */
	private void buildStorageTab()
	{
		tabPanels[1] = new JPanel(new BorderLayout());
		tabIcons[1] = IconLoader.getIcon("TAB_STORAGE");

		//
		// Fields
		//
		JLabel initialSizeLabel = new JLabel("Initial Size:");
		JLabel nextSizeLabel = new JLabel("Next Size:");
		JLabel optimalSizeLabel = new JLabel("Optimal Size:");
		JLabel minimumNumberLabel = new JLabel("Minimum Number:");
		
		initialSizeField = new JTextField();
		nextSizeField = new JTextField();
		optimalSizeField = new JTextField();		
		minimumNumberField = new JTextField();

		initialUnitBox = new AutoCompleteComboBox(sizeUnits);
		nextUnitBox= new AutoCompleteComboBox(sizeUnits);
		optimalUnitBox = new AutoCompleteComboBox(sizeUnits);

		// Each editor ties a number field to its unit selector and is given the unit text "K
		// Bytes"; each selector offers K Bytes and M Bytes.
		initialSizeEditor = new ByteSizeField(initialSizeField,initialUnitBox,"K Bytes");
		nextSizeEditor = new ByteSizeField(nextSizeField,nextUnitBox,"K Bytes");
		optimalSizeEditor  = new ByteSizeField(optimalSizeField,optimalUnitBox,"K Bytes");

		JPanel initialSizePanel = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
		JPanel nextSizePanel = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
		JPanel optimalSizePanel = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
	
		initialSizeField.setPreferredSize(new Dimension(80,20));
		nextSizeField.setPreferredSize(new Dimension(80,20));
		optimalSizeField.setPreferredSize(new Dimension(80,20));

		initialUnitBox.setPreferredSize(new Dimension(70,20));
		nextUnitBox.setPreferredSize(new Dimension(70,20));
		optimalUnitBox.setPreferredSize(new Dimension(70,20));
	
		initialSizePanel.add(initialSizeField);
		initialSizePanel.add(new JLabel("   "));
		initialSizePanel.add(initialUnitBox);

		nextSizePanel.add(nextSizeField);
		nextSizePanel.add(new JLabel("   "));
		nextSizePanel.add(nextUnitBox);
	
		optimalSizePanel.add(optimalSizeField);
		optimalSizePanel.add(new JLabel("   "));
		optimalSizePanel.add(optimalUnitBox);

		JComponent[] leftColumn = {initialSizeLabel,nextSizeLabel,optimalSizeLabel,minimumNumberLabel};
		JComponent[] rightColumn = {initialSizePanel,nextSizePanel,optimalSizePanel,minimumNumberField};

		TwoColumnPanel sizeFieldsPanel = new TwoColumnPanel(leftColumn,rightColumn,
			new Dimension(100,20),new Dimension(160,20));

		//
		// Maximum Number
		//
		unlimitedButton = new javax.swing.JRadioButton("Unlimited",true);
		valueButton = new javax.swing.JRadioButton("Value");
		valueField = new JTextField();
		// Starts disabled because Unlimited is the initial choice.
		valueField.setEnabled(false);

		// Picking one radio deselects the other, and either change enables the value field exactly
		// when Value is selected.
		unlimitedButton.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				valueField.setEnabled(valueButton.isSelected());
			}
		});
		
		valueButton.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				valueField.setEnabled(valueButton.isSelected());	
			}
		});

		
		ButtonGroup unlimitedGroup = new ButtonGroup();
		unlimitedGroup.add(unlimitedButton);
		unlimitedGroup.add(valueButton);

		JComponent[] leftColumn1 = {unlimitedButton,valueButton};
		JComponent[] rightColumn1 = {new JLabel(),valueField};
		
		TwoColumnPanel valueFieldsPanel = new TwoColumnPanel(leftColumn1,rightColumn1,
			new Dimension(100,20),new Dimension(100,20));
		
		valueFieldsPanel.setBorder(new CompoundBorder(new EmptyBorder(10,10,10,10),
			new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED),"Maximum Number:")));

		
		//
		// All Storage Values
		//
		JComponent[] components = {sizeFieldsPanel,valueFieldsPanel};
		ComponentGrid storagePanel = new ComponentGrid(components);

		storagePanel.setBorder(new CompoundBorder(new EmptyBorder(10,10,10,10),
			new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED)," Extents ")));

		tabPanels[1].add(storagePanel);
	}
	

	
	/**
	 * Load fields from the given segment info
	 *
	 */
	private void loadFrom(RollbackSegmentInfo info)
	{
		// A null segment leaves the fields as they are.
		if(info == null)
		{
			return;
		}

		nameField.setText(info.name);
		tablespaceBox.selectByText(info.tablespace);

		// Public is checked only for the exact text PUBLIC; status ONLINE selects Online, and any
		// other status selects Offline.
		publicCheck.setSelected(info.access.equals("PUBLIC"));
		(info.status.equals("ONLINE") ? onlineButton:offlineButton).setSelected(true);

		// The units are set to K Bytes before the byte values are handed to the editors.
		initialUnitBox.selectByText("K Bytes");
		nextUnitBox.selectByText("K Bytes");
		optimalUnitBox.selectByText("K Bytes");

		// Each size is parsed on its own: text that is null or not an integer throws and is
		// skipped, which leaves that field unchanged and does not stop the other sizes from
		// loading.
		try
		{
			BigInteger initBytes = new BigInteger(info.initialExtent);
			initialSizeEditor.setBytes(initBytes);
		}
		catch(Exception e)
		{

		}
		
		try
		{
			BigInteger nextBytes = new BigInteger(info.nextExtent);
			nextSizeEditor.setBytes(nextBytes);
		}
		catch(Exception e)
		{

		}
		
		try
		{
			BigInteger optimalBytes = new BigInteger(info.optimalSize);
			optimalSizeEditor.setBytes(optimalBytes);
		}
		catch(Exception e)
		{

		}
		
		// Loading always selects Value, which enables the value field through its listener, and
		// copies the stored maximum into it.
		valueButton.setSelected(true);
		valueField.setText(info.maxExtents);
		minimumNumberField.setText(info.minExtents);
	}

	

	/**
	 * Save fields to the given segment info values
	 *
	 */
	private void saveTo(RollbackSegmentInfo info)
	{
		if(info == null)
		{
			return;
		}

		// The tablespace is the selector's current item; status becomes ONLINE or OFFLINE, and
		// access becomes PUBLIC or an empty string.
		info.name = nameField.getText();
		info.tablespace = (String)tablespaceBox.getSelectedItem();
		
		info.status = (onlineButton.isSelected() ? "ONLINE":"OFFLINE");

		info.access = (publicCheck.isSelected() ? "PUBLIC":"");

		// A failed conversion leaves that property at whatever value info already held.
		try
		{
			info.initialExtent = initialSizeEditor.getBytes().toString();
		}
		catch(Exception e)
		{

		}
	
		try
		{
			info.optimalSize = optimalSizeEditor.getBytes().toString();
		}
		catch(Exception e)
		{

		}
	
		try
		{
			info.minExtents = minimumNumberField.getText();
		}
		catch(Exception e)
		{

		}
	
		try
		{
			info.nextExtent = nextSizeEditor.getBytes().toString();
		}
		catch(Exception e)
		{

		}
	
		// UNLIMITED when Unlimited is selected; otherwise null for an empty value field and its
		// text when there is some. For example, Value with 50 gives "50", and Value with nothing
		// gives null.
		info.maxExtents = unlimitedButton.isSelected() ? "UNLIMITED" :(valueField.getText().length() == 0 ? null:
			valueField.getText());
		
		//
		// If we're altering, erase any fields that haven't changed
		//
		if(mode == 2)
		{
			// In mode 2, a value equal to the original becomes null, which buildResult() treats as
			// unchanged. For example, an original and edited next extent of "65536" both leave
			// nextExtent null.
			if(info.nextExtent != null && original.nextExtent != null && info.nextExtent.equals(original.nextExtent))
			{
				info.nextExtent = null;
			}

			if(info.maxExtents != null && original.maxExtents != null && info.maxExtents.equals(original.maxExtents))
			{
				info.maxExtents = null;
			}
			
			if(info.optimalSize != null && original.optimalSize != null && info.optimalSize.equals(original.optimalSize))
			{
				info.optimalSize = null;
			}
		}
	}



	/**
	 * Validate the input and build the resulting script
	 *
	 */
	@Override
	public final FieldSpec buildResult()
	{
		// A fresh object on each call, so values from an earlier attempt never carry over.
		edited = new RollbackSegmentInfo();
		saveTo(edited);

		FieldSpec spec = new FieldSpec();

		//
		// Validate name
		//
		if(mode == 1)
		{
			// Only mode 1 checks the name. An error returns kind 2 with a message, a comment as
			// the name, tab index 0 where the name field lives, and the field to focus.
			if(edited.name.length() == 0)
			{
				spec.kind = 2;
				spec.label = "You must specify a seqment name.";
				spec.name = "/* Required: Segment name */";
				spec.index = 0;
				spec.component = nameField;

				return spec;
			}

			// Names with angle brackets are refused, so the create-mode placeholder
			// <NEW_ROLLBACK_SEGMENT_NAME> fails here until the user replaces it.
			if(InputValidator.containsAngleBrackets(edited.name))
			{
				spec.kind = 2;
				spec.label = "Segment name has invalid characters.";
				spec.name = "/* Invalid: Segment name has invalid characters */";
				spec.index = 0;
				spec.component = nameField;

				return spec;
			}
		}
		else if(mode == 2)
		{
			// In mode 2, an unchanged status together with every storage value nulled by saveTo()
			// means there is nothing to run, reported as kind 0 with no tab or field.
			if((onlineButton.isSelected() && original.status.equals("ONLINE")) ||
				offlineButton.isSelected() && original.status.equals("OFFLINE"))
			{
				if(edited.nextExtent == null && edited.optimalSize == null && edited.maxExtents == null)
				{
					spec.kind = 0;
					spec.label = "No changes have been made.";
					spec.name = "/* No changes have been made */";
					spec.index = -1;
					spec.component = null;
	
					return spec;	
				}
			}
		}


		//
		// Create or alter script
		//
		String query = "";

		if(mode == 1)
		{
			// Mode 1 writes the create statement, then, if Online is chosen, a GO separator and a
			// statement that brings the segment online.
			query = RollbackSegmentSql.createSql(dbObject,edited,quoteStart,quoteEnd);
	
			if(onlineButton.isSelected())
			{
				query += "\nGO\n";	
				query += RollbackSegmentSql.setStatusSql(dbObject,edited,quoteStart,quoteEnd,"ONLINE");
			}
		}
		else if(mode == 2)
		{
			// Mode 2 emits a status statement only when the chosen status differs from the
			// original.
			if(onlineButton.isSelected() && original.status.equals("OFFLINE"))
			{
				query += RollbackSegmentSql.setStatusSql(dbObject,edited,quoteStart,quoteEnd,"ONLINE");
			}
			else if(offlineButton.isSelected() && original.status.equals("ONLINE"))
			{
				query += RollbackSegmentSql.setStatusSql(dbObject,edited,quoteStart,quoteEnd,"OFFLINE");
			}

			if(edited.nextExtent != null || edited.optimalSize != null || edited.maxExtents != null)
			{
				// GO is inserted only when a status statement came first. For example, going
				// online while changing the next size gives the status SQL, then GO, then the
				// storage SQL.
				query += (query.length() > 0 ? "\nGO\n":"");
				query += RollbackSegmentSql.alterStorageSql(dbObject,edited,quoteStart,quoteEnd);	
			}
		}
		
		// Any other mode, such as 3, reaches this point with an empty query and still returns kind
		// 1.
		spec.kind = 1;
		spec.name = query;

		return spec;
	}



	/**
	 * Return the number of tabs
	 *
	 */
	@Override
	public final int getTabCount()
	{
		return tabTitles.length;
	}



	/**
	 * Return the title of the given tab
	 *
	 */
	@Override
	public final String getTabTitle(int index)
	{
		// The valid indexes are 0 (General) and 1 (Storage), matching the entries in tabTitles.
		return tabTitles[index];
	}



	/**
	 * Return the panel of the given tab
	 *
	 */
	@Override
	public final JPanel getTabPanel(int index)
	{
		return tabPanels[index];
	}



	/**
	 * Return the icon of the given tab
	 *
	 */
	@Override
	public final Icon getTabIcon(int index)
	{
		return tabIcons[index];
	}

	

	//
	// Member Data
	//
	private static final String[] tabTitles = {"General","Storage"};
	private JPanel[] tabPanels = null;
	private Icon[] tabIcons = null;

	/**
	 * Unit choices shared by the three size selectors.
	 */
	private static final String[] sizeUnits = {"K Bytes","M Bytes"};

	private JTextField nameField,valueField;
	private AutoCompleteComboBox tablespaceBox;

	private javax.swing.JCheckBox publicCheck;

	private javax.swing.JRadioButton onlineButton,offlineButton,unlimitedButton,
		valueButton;

	private ByteSizeField initialSizeEditor,nextSizeEditor,optimalSizeEditor;
	private JTextField initialSizeField,nextSizeField,optimalSizeField,minimumNumberField;
	private AutoCompleteComboBox initialUnitBox,nextUnitBox,optimalUnitBox;

	/**
	 * original is the segment passed in and is compared against in mode 2; edited is rebuilt on
	 * every buildResult() call.
	 */
	public RollbackSegmentInfo original,edited;
}
