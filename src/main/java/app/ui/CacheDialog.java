/*
 * Dialog for creating, resizing or viewing a cache, with a single "General" tab. The constructor
 * builds the widgets, shows the server's unconfigured cache space, loads an existing CacheInfo
 * into the fields and locks fields by mode. Mode 1 creates a new cache, mode 2 lets only the size
 * change, and mode 3 is read-only. buildResult validates the fields and turns them into a new
 * CacheInfo and the create or alter SQL text.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.sql.Connection;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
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

public final class CacheDialog extends DialogBase {

	/**
	 * One entry per tab; the tab arrays and getTabCount are all sized from this list.
	 */
	private static final String TAB_NAMES[] = {
												"General"
												};

	private static final String SIZE_UNITS[] = {"K Bytes", "M Bytes"};

	private JPanel tabPanels[] = null;
	private Icon tabIcons[] = null;

    private JTextField nameField, unconfiguredField;
    private JLabel unitLabel;
	private JTextField sizeField;
	private AutoCompleteComboBox unitCombo;
	private ByteSizeField sizeConverter;
	private JRadioButton storeDataButton, logOnlyButton;

	/**
	 * cache is the object the dialog was opened with; newCache is rebuilt from the fields on each
	 * buildResult call and is what the generated SQL describes.
	 */
	public CacheInfo cache, newCache;

	//
	//	CONSTRUCTION
	//
	public CacheDialog(JFrame owner, ServerProfile dbInfo, Connection connection, CacheInfo cache, int usage){

		super(owner, "Cache", 525, 320, dbInfo, connection, usage);

		// The layout has to exist before loadCache and the mode checks, because they write to and
		// disable the fields it creates.
		buildLayout();

		// load the cache
		this.cache = cache;
		loadCache(this.cache);

		// do we need to generate a name
		if (mode == 1){
			nameField.setText("<NEW_CACHE_NAME>");
			unconfiguredField.setEditable(false);
		}

		// disable all components
		if (mode == 3)
			disableComponents(new JComponent[]{nameField, unconfiguredField, sizeField, unitCombo, storeDataButton, logOnlyButton});

		// leave only the size editable
		if (mode == 2)
			disableComponents(new JComponent[]{nameField, unconfiguredField, storeDataButton, logOnlyButton});

	}

	//
	//	PANEL LAYOUT
	//
	@Override
	public final void buildLayout(){
		String sql;

		// getTabPanel and getTabIcon read these arrays by index, so they are allocated and filled
		// by loadNames before the base layout is built.
		tabPanels = new JPanel[TAB_NAMES.length];
		tabIcons = new Icon[TAB_NAMES.length];

		/*
		 *	GENERAL
		 */
		loadNames();

		super.buildLayout();

		setInitialFocus(nameField);

		// Sums the current config values and subtracts the configured values for the same entries,
		// using the old *= outer-join syntax, so entries missing from syscurconfigs don't drop
		// rows; the single result column is shown as text in the unconfigured field.
		sql = "";
		sql += "select sum(cu.value) - sum(co.value)  unconfigsize ";
		sql += "from master.dbo.sysconfigures co, master.dbo.syscurconfigs cu ";
		sql += "where parent = 19 and co.config = 19 ";
		sql += "and co.config *= cu.config ";
		sql += "and co.name *= cu.comment ";

		String unconfSize = PathAndSqlUtil.queryString(connection, sql,1);
		unconfiguredField.setText(unconfSize);

	}

	private void loadNames(){
		JComponent sizeGrid[][];
		JPanel panel, buttonPanel, root;
		TwoColumnPanel namePanel;
		JLabel unconfiguredLabel = null, rowLabel = null;
		ButtonGroup group;
		Dimension sizes[];

		// initialize the components
		tabPanels[0] = new JPanel(new BorderLayout());
		tabIcons[0] = IconLoader.getIcon("TAB_GENERAL");

		// name row
		rowLabel = new JLabel("Name:");
		nameField = new JTextField();
		setInitialFocus(nameField);
		namePanel = new TwoColumnPanel(new JComponent[]{rowLabel}, new JComponent[]{nameField}, null, null);

		 // The unconfigured space is displayed in K Bytes next to the size entry, so the two can
		 // be compared in the same unit.
		 unconfiguredLabel = new JLabel("Unconfigured space:");
		 unconfiguredField = new JTextField();
		 unitLabel = new JLabel("K Bytes");
		 panel = new JPanel(new GridLayout(1,2));
		 panel.add(unconfiguredField);
		 panel.add(new JLabel(" "));
		 panel.add(unitLabel);

		rowLabel = new JLabel("Size:");
		sizeField = new JTextField("1024");
		unitCombo = new AutoCompleteComboBox(SIZE_UNITS);
		unitCombo.setSelectedItem("K Bytes");
		// ByteSizeField ties the size text to the unit combo and is what saveCache reads the size
		// back from in kilobytes.
		sizeConverter = new ByteSizeField(sizeField, unitCombo, "K Bytes");
		buttonPanel = new JPanel(new GridLayout(1,2));
		buttonPanel.add(sizeField);
		buttonPanel.add(unitCombo);

		 // The grid is built column by column: labels, value fields, a spacer, then units, with
		 // one width per column in the matching sizes entry.
		 sizeGrid = new JComponent[][]{{unconfiguredLabel,rowLabel},{unconfiguredField, sizeField},
										{new JLabel(" "), new JLabel(" ")},{unitLabel,unitCombo}};
		sizes = new Dimension[]{new Dimension(120,20),new Dimension(120,20),
								new Dimension(10,20), new Dimension(70,20)};
		ColumnGridPanel panel3 = new ColumnGridPanel(sizeGrid, sizes);

		// stores data and log radio buttons
		buttonPanel = new JPanel(new GridLayout(2,1));
		storeDataButton = new JRadioButton("Stores data and log pages", true);
		logOnlyButton = new JRadioButton("Only stores log pages");
		group = new ButtonGroup();
		group.add(storeDataButton);
		group.add(logOnlyButton);
		buttonPanel.add(storeDataButton);
		buttonPanel.add(logOnlyButton);

		// stores group
		root = new JPanel(new BorderLayout());
		root.setBorder(new CompoundBorder(new EmptyBorder(10,10,10,10),
		new CompoundBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED)," Storage "), new EmptyBorder(0,10,10,10))));
		root.add(panel3, BorderLayout.CENTER);
		root.add(buttonPanel, BorderLayout.SOUTH);

		// update panel view
		tabPanels[0].add(new ComponentGrid(new JComponent[]{namePanel, root}));
	}

	//
	//	APPLY
	//
	private void loadCache(CacheInfo cache){
		if (cache == null)
			return;

		nameField.setText(cache.name);

		// The cache size is carried in the timestamp field of CacheInfo, and the same field is
		// written back by saveCache.
		sizeField.setText(String.valueOf(cache.timestamp));

		// "mixed" and any unrecognised label select the data-and-log option; only "logonly"
		// selects the log-only option.
		if (cache.label.equals("mixed"))
			storeDataButton.setSelected(true);
		else
		if (cache.label.equals("logonly"))
			logOnlyButton.setSelected(true);
		else
			storeDataButton.setSelected(true);
	}

	private void saveCache(CacheInfo cache){
		String text;

		if (cache == null)
			return;

		// Copies the dialog state into the given object; if the size conversion succeeds,
		// timestamp ends up as the size in kilobytes, and the type becomes "mixed" or "logonly"
		// from the radio buttons.
		cache.name = nameField.getText();

		// get the unconfigured space
		text = unconfiguredField.getText();
		try {
			cache.timestamp = Long.parseLong(text);
		}catch (Exception e){
		}

		// get the size
		try {
			text = String.valueOf(sizeConverter.getKiloBytes().longValue());
			cache.timestamp = sizeConverter.getKiloBytes().longValue();
		}catch (Exception e){
		}

		// get the type
		if ( storeDataButton.isSelected() )
			cache.label = "mixed";
		else
			cache.label = "logonly";
	}

	//
	//	VALIDATE
	//
	@Override
	public final FieldSpec buildResult(){
		String sql;
		FieldSpec spec;

		// update the cache
		newCache = new CacheInfo("");
		// newCache is filled before validation, so it reflects the fields even when an error
		// result is returned.
		saveCache(newCache);

		// initialize the result
		spec = new FieldSpec();

		// perform basic checks
		if (mode == 1){
			// validate the name
			if (nameField.getText().length() == 0){
				// kind 2 marks a failed check: label is the message, name holds a placeholder
				// comment for the script text, and component is the field to focus.
				spec.kind = 2;
				spec.label = "You must specify a cache name.";
				spec.name = "/* Required: Cache name */";
				spec.index = 0;
				spec.component = nameField;
				return spec;
			}else
			if (InputValidator.containsAngleBrackets( nameField.getText() )){
				spec.kind = 2;
				spec.label = "Cache name has invalid characters.";
				spec.name = "/* Invalid: Cache name has invalid characters */";
				spec.index = 0;
				spec.component = nameField;
				return spec;
			}
		}

		// check the size
		if ( InputValidator.isNumeric(sizeField.getText()) == false ){
			spec.kind = 2;
			spec.label = "Cache size must be numeric.";
			spec.name = "/* Invalid: Cache size must be numeric */";
			spec.index = 0;
			spec.component = sizeField;
			return spec;
		}

		// generate the SQL
		sql = "";
		// Mode 1 produces the create script and mode 2 the separated alter script; mode 3 leaves
		// sql empty but still returns kind 1.
		if (mode == 1)
			sql = CacheConfigScripts.appendCacheConfig(dbObject, newCache, "\n\t");
		else
		if (mode == 2)
			sql = CacheConfigScripts.appendCacheConfigSeparated(dbObject, newCache, "\n\t");

		spec.kind = 1;
		spec.name = sql;
		return spec;
	}

	//
	//	TABBED PANEL
	//
	@Override
	public final int getTabCount(){
		return TAB_NAMES.length;
	}

	@Override
	public final String getTabTitle(int index){
		return TAB_NAMES[index];
	}

	@Override
	public final JPanel getTabPanel(int index){
		return tabPanels[index];
	}

	@Override
	public final Icon getTabIcon(int index){
		return tabIcons[index];
	}

}
