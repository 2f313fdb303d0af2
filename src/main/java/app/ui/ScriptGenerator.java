/*
 * Swing wizard that scripts database objects from an open connection as SQL. General lists object
 * types and, for checked types, their objects cached in objectsByType; Options picks output mode,
 * path, encoding, line ending, separator, quoting and statement kinds; Status shows progress. Next
 * and Previous move one tab at a time and enable only the current tab. Reaching Status saves the
 * options and starts a thread running generateScript, which collects a ScriptResult per marked
 * object, can sort them by dependency, and writes one file, one file per object, or a Preview tab.
 * The volatile running flag carries cancellation between that thread and the Cancel button.
 */
package app.ui;

import com.torsalor.aquaeditor.SQLStdKit;
import com.torsalor.datastudio.options.OptionSettings;
import com.torsalor.datastudio.options.OptionSettingsDefaults;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import org.netbeans.editor.BaseTextUI;
import org.netbeans.editor.EditorUI;
import org.netbeans.editor.Utilities;

public final class ScriptGenerator extends JFrame {

	/**
	 * Titles of the three fixed tabs. Their indexes 0, 1 and 2 are the page numbers that goNext
	 * and goPrevious compare against, and a fourth Preview tab is only ever added after them.
	 */
	private static final String SECTION_NAMES[] = { "General", "Options", "Status" };

	/**
	 * One panel and one icon per SECTION_NAMES entry, created in buildTabs and looked up by index
	 * when the tabs are added and filled.
	 */
	private JPanel tabPanels[] = null;
	private Icon tabIcons[] = null;

	private JTabbedPane tabbedPane = null;

	/**
	 * Cache from an object type name to the list of SchemaObjectEntry objects loaded for it. A
	 * null value marks a type that is unchecked or could not be loaded. Counting, file checks and
	 * generation read only this cache, never the database.
	 */
	private HashMap objectsByType = new HashMap();

	private JButton nextButton = new JButton("Next >>");
	private JButton previousButton = new JButton("<< Previous");
	private JButton cancelButton = new JButton("Close");

	private NameEditor sourcePanel = null;
	/**
	 * objectModel holds the object-type rows shown under Object Types, and typeModel holds the
	 * individual objects of every checked type shown under Objects; objectList and typeList are
	 * the grids over them.
	 */
	private SelectionTableModel objectModel = new SelectionTableModel(null);
	private EditableGridTable objectList = new EditableGridTable(objectModel);
	private CheckedTableModel typeModel = new CheckedTableModel(null);
	private EditableGridTable typeList = new EditableGridTable(typeModel);

	private JButton selectAllObjectsButton = new JButton(IconLoader.getIcon("GEN_SELECT"));
	private JButton deselectAllObjectsButton = new JButton(IconLoader.getIcon("GEN_DESELECT"));
	private JButton selectAllTypesButton = new JButton(IconLoader.getIcon("GEN_SELECT"));
	private JButton deselectAllTypesButton = new JButton(IconLoader.getIcon("GEN_DESELECT"));

	private JLabel useLabel = new JLabel("Save as:");

	/**
	 * Output mode chooser filled from modes. Its selected text is compared literally in
	 * isPreviewMode, isSingleFileMode, browseForFile and the listener added in buildOptionsPage.
	 */
	private AutoCompleteComboBox NoOfFiles = new AutoCompleteComboBox();

	private JLabel fileLabel = new JLabel("File:");

	/**
	 * Holds a file path in One File mode and a directory path in One File Per Object mode.
	 */
	private JTextField selectedFile = new JTextField();

	private JButton browseButton = new JButton("...");

	private JLabel encodingLabel = new JLabel("Encoding:");

	private AutoCompleteComboBox encodingBox = new AutoCompleteComboBox();

	private JLabel platLabel = new JLabel("Platform:");

	private AutoCompleteComboBox platBox = new AutoCompleteComboBox();

	private JLabel quoteLabel = new JLabel("Object Quoted Identifier:");
	private AutoCompleteComboBox quoteBox = new AutoCompleteComboBox();

	private JLabel statementLabel = new JLabel("Statement Separator:");

	private AutoCompleteComboBox statementBox = new AutoCompleteComboBox();

	private JCheckBox generateCreate = new JCheckBox("Generate the CREATE", true);

	private JCheckBox generateDrop = new JCheckBox("Generate the DROP", true);

	private JCheckBox includeHeader = new JCheckBox("Include Descriptive Header", true);

	private JCheckBox scriptFullTable = new JCheckBox("Tables: Script full table (Indexes, Triggers)", true);

	private JCheckBox includeInserts = new JCheckBox("Include INSERT statements for data of Tables");

	private JCheckBox qualifyObjects = new JCheckBox("Qualify Objects", true);

	private JCheckBox sortDependencies = new JCheckBox("Sort By Dependencies", false);

	private JCheckBox includeBlankLine = new JCheckBox("Include blank line between statements", false);

	private JCheckBox identityInsert = new JCheckBox("Enable Identity Insert");

	private JPanel progressPanel = new JPanel();

	private JLabel statusLabel = new JLabel();

	/**
	 * Run log, cleared when a run starts and appended to by logMessage and by per-row insert
	 * errors.
	 */
	private JEditorPane messagesPane = new JEditorPane();

	private JProgressBar progressBar = new JProgressBar();

	private JLabel elapsedLabel = new JLabel("0s:");

	private JLabel remainingLabel = new JLabel("0s");

	private JLabel avgItemLabel = new JLabel("");

	private JLabel itemsPerSecLabel = new JLabel("0/sec");

	private JEditorPane previewEditor;

	/**
	 * Shared between the generation thread and the Cancel button: the thread sets it while
	 * running, and its loops stop at their next check once the button clears it. It is volatile so
	 * that the change is seen across threads.
	 */
	private volatile boolean running = false;

	/**
	 * The display strings in these lists double as keys: getLineEnding, the mode checks and
	 * loadSettings compare against the same literals, so renaming an entry means changing those
	 * comparisons too.
	 */
	private static ArrayList modes = new ArrayList();

	static {
		modes.add("One File");
		modes.add("One File Per Object");
		modes.add("Preview Tab");
	}

	private static ArrayList eols = new ArrayList();

	static {
		eols.add("Windows (CR/LF) - EOL");
		eols.add("Unix (LF) - EOL");
	}

	private static ArrayList separators = new ArrayList();

	static {
		separators.add("GO");
		separators.add("/");
		separators.add(";");
	}

	private static ArrayList quotes = new ArrayList();

	static {
		// Quote choices are OptionSettingsDefaults constants; getOpenQuote and getCloseQuote turn
		// them into characters, and loadSettings selects the none choice when a saved value is not
		// among them.
		quotes.add(OptionSettingsDefaults.DOUBLE_QUOTE);
		quotes.add(OptionSettingsDefaults.SINGLE_QUOTE);
		quotes.add(OptionSettingsDefaults.BRACKET_QUOTE);
		quotes.add(OptionSettingsDefaults.BACKTICK_QUOTE);
		quotes.add(OptionSettingsDefaults.NONE_QUOTE);
	}

	/**
	 * Profile and connection given to the constructor. Every object load, scripting call and row
	 * select uses this one connection, including calls made from the generation thread.
	 */
	private ServerProfile serverInfo = null;

	private Connection connection = null;

	/**
	 * Builds the wizard for one server profile and open connection. A non-empty database or schema
	 * preselects the source, and saved options are applied last.
	 */
	public ScriptGenerator(Frame owner, ServerProfile serverInfo, Connection con, String database, String schema) {
		super("Script Generator - [" + serverInfo.name + "]");

		// Sizes the frame to 720 by 520 relative to owner through the project helper.
		ResizableDialog.reSize(this, owner, 720, 520);

		setIconImage(IconLoader.getIcon("MAIN_FRAME").getImage());
		this.connection = con;
		this.serverInfo = serverInfo;

		sourcePanel = new NameEditor(this.serverInfo, this.connection, database, true, -1, false, true);
		sourcePanel.setDatabaseEnabled(true);

		// Components and the database and schema listeners are created before the source is set,
		// so the listeners already exist when setDatabase or loadSchemas changes the selection.
		initComponents();
		if (database != null && database.length() > 0)
			sourcePanel.setDatabase(database);
		if (schema != null && schema.length() > 0)
			sourcePanel.loadSchemas(schema);

		// When no database ended up selected, the first entry is chosen. Any exception here, such
		// as from an empty list, is swallowed so that construction still completes.
		try {
			String dbname = "";
			if ((dbname = sourcePanel.getDatabase()) == null || dbname.length() == 0) {
				sourcePanel.databaseBox.setSelectedIndex(0);
			}
		} catch (Exception ex) {
			// ignore
		}

		// Runs after every widget exists, so saved options overwrite the defaults given in the
		// field initializers.
		loadSettings();
	}

	/**
	 * Database changes route through here to onTypesChanged.
	 */
	private void reloadObjects() {
		onTypesChanged();
	}

	/**
	 * Reloads the object list of every checked type straight from the database, replacing its
	 * cached entry, then shows the combined objects in type order. It runs when the database or
	 * schema changes, because cached lists belong to the previous source. Unchecked types keep
	 * whatever is cached for them.
	 */
	private void onTypesChanged() {

		// Ends any open cell edit before the rows are replaced.
		clearSelections();
		ArrayList selectedObjects = new ArrayList();
		for (Iterator it = objectModel.items.iterator(); it.hasNext();) {
			SchemaObjectEntry element = (SchemaObjectEntry) it.next();
			SchemaObjectEntry type;
			if ((type = element) == null || !type.isDefault)
				continue;

			String name = type.type;
			ArrayList objects = loadObjects(name);
			objectsByType.put(name, objects);
			if (objects != null) {
				selectedObjects.addAll(objects);
			}
		}
		typeModel.setRows(selectedObjects);
	}

	/**
	 * While a run is active, the button acts as Cancel and only asks for confirmation; with no
	 * run, it closes the frame.
	 */
	private void cancel() {
		if (running) {
			int answer = OptionDialogs.showOptionDialog(this,
					"Are you sure you want to cancel the script generation?", "Cancel", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
			// Yes only clears running. The generation thread notices at its next check and
			// restores the buttons itself.
			if (answer == JOptionPane.YES_OPTION) {
				running = false;

			}
			return;
		}
		dispose();
	}

	/**
	 * Moves back one tab, enabling the target and disabling the one left, so only the current tab
	 * can be clicked. For example, from Status (2) it opens Options (1); from Options (1) it opens
	 * General (0).
	 */
	private void goPrevious() {

		int selected;
		if ((selected = tabbedPane.getSelectedIndex()) > 0) {
			tabbedPane.setEnabledAt(selected - 1, true);
			tabbedPane.setSelectedIndex(selected - 1);
			tabbedPane.setEnabledAt(selected, false);
		}
		// selected is the tab before the move, so 1 means General is now showing and there is
		// nothing further back.
		if (selected == 1)
			previousButton.setEnabled(false);

		nextButton.setEnabled(true);
	}

	/**
	 * Validates the current page, then moves forward one tab the same way goPrevious moves back.
	 * From General it needs at least one loaded object. From Options it needs CREATE or DROP and,
	 * unless previewing, a usable output target. Arriving on Status starts generation on a new
	 * thread. The generation thread also calls this after a preview run, with tab 2 selected and a
	 * fourth tab present, which moves to Preview without starting another run.
	 */
	private void goNext() {
		int selected;
		if ((selected = tabbedPane.getSelectedIndex()) == 0 && !hasSelectedObjects()) {

			OptionDialogs.showMessage(this, "Please select one or more objects to be Scripted.", "Script Generation", JOptionPane.WARNING_MESSAGE);
			return;
		}
		if (selected == 1) {

			if (!(isGenerateCreate() || isGenerateDrop())) {

				OptionDialogs.showMessage(this, "Please select Generate CREATE, Generate DROP, or both.", "Script Generation", JOptionPane.WARNING_MESSAGE);
				return;
			}
			boolean preview;
			if (!(preview = isPreviewMode())) {
				String filename = selectedFile.getText().trim();
				if (isSingleFileMode()) {
					if (filename == null || filename.length() == 0) {

						OptionDialogs.showMessage(this, "Please select the file to be generated.", "Script Generation",
								JOptionPane.WARNING_MESSAGE);
						return;
					}
					// validateFile returns 0 only after it has already shown its own warning.
					if (validateFile(filename) == 0)
						return;
				} else {
					if (filename == null || filename.length() == 0) {

						OptionDialogs.showMessage(this, "Please select the directory to contain the generated scripts.",
								"Script Generation", JOptionPane.WARNING_MESSAGE);
						return;
					}
				}
				// In single-file mode the file is opened and then closed again to prove it can be
				// written; opening creates or truncates it and writes the header if chosen.
				// openSingleFile returns null after it has shown a message. In directory mode each
				// object's target is checked instead.
				OutputStreamWriter w = null;
				boolean valid = true;
				try {
					if (isSingleFileMode()) {
						if ((w = openSingleFile()) == null) {
							valid = false;
						} else {
							w.close();
						}
					} else {
						valid = checkOutputFiles();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (valid == false) {
					return;
				}
			}
		}
		if (selected < tabbedPane.getTabCount()) {
			tabbedPane.setEnabledAt(selected + 1, true);
			tabbedPane.setSelectedIndex(selected + 1);
			tabbedPane.setEnabledAt(selected, false);
		}
		// Leaving Options means the run is about to start, so Next is turned off. The thread does
		// not turn it back on; only goPrevious does.
		if (selected == 1) {
			nextButton.setEnabled(false);
		}
		previousButton.setEnabled(true);
		// Only arrival on Status starts a run. The options are saved first, so they persist even
		// if generation fails, and both navigation buttons stay disabled until the thread
		// finishes.
		if (tabbedPane.getSelectedIndex() == 2) {
			saveSettings();
			previousButton.setEnabled(false);
			nextButton.setEnabled(false);
			cancelButton.setText("Cancel");

			Thread thread;
			(thread = new Thread(new Runnable() {

				// Sets running itself before generating. On exit it always restores the Close
				// label, re-enables Previous and clears running, whether the run finished, failed
				// or was cancelled.
				public final void run() {
					messagesPane.setText("");
					running = true;
					logMessage("Script Generation started ... \n");
					try {
						// generateScript catches its own errors; this catch only logs anything
						// that still escapes.
						generateScript();
					} catch (Exception e) {
						logMessage(e.getMessage());
					}
					cancelButton.setText("Close");
					previousButton.setEnabled(true);
					running = false;
				}
			})).start();
		}
	}

	/**
	 * Totals the isDefault-marked objects across every cached list, which becomes the progress
	 * maximum; a type whose entry is null adds nothing. For example, lists of 3 and 5 objects with
	 * 2 and 4 marked give 6.
	 */
	private int countSelectedObjects() {
		int count = 0;
		for (Iterator it = objectsByType.values().iterator(); it.hasNext();) {
			ArrayList nodes;
			if ((nodes = (ArrayList) it.next()) == null)
				continue;
			for (Iterator nodeIt = nodes.iterator(); nodeIt.hasNext();) {
				SchemaObjectEntry node;
				if ((node = (SchemaObjectEntry) nodeIt.next()).isDefault)
					count++;
			}
		}
		return count;
	}

	/**
	 * Runs on the generation thread. It reads the options once, asks each marked object of each
	 * checked type for a ScriptResult through extractScript, and counts processed objects against
	 * countSelectedObjects. The results are optionally reordered with DependencyOrderer. They are
	 * then written either to one writer, a file or a StringWriter for preview, grouped by section
	 * across all objects, or to one file per object. At the end, a count below the maximum is
	 * reported as a cancellation; otherwise progress is shown as complete.
	 */
	private void generateScript() {
		boolean isSingleFile = isSingleFileMode();
		boolean isPreview = isPreviewMode();
		// A Preview tab from an earlier run is removed first; it is rebuilt only after a preview
		// run gets through writing.
		removePreviewTab();
		Writer out = null;
		// Per-object mode leaves out null here; each object opens its own file later.
		if (isSingleFile) {
			out = openSingleFile();
		} else if (isPreview) {
			out = newStringWriter();
		}
		String eol = getLineEnding();
		String sep = getSeparatorItem();
		// Line ending followed by a tab, passed to the object scripting as its continuation break.
		String eolts = getLineEndingWithTab();
		String oq = getOpenQuote();
		String cq = getCloseQuote();
		boolean qualify = isQualifyObjects();
		boolean sort = sortDependencies.isSelected();
		boolean blankLine = includeBlankLine.isSelected();
		try {
			int max = countSelectedObjects();
			long start = System.currentTimeMillis();
			progressBar.setMaximum(max);
			int count = 0;
			progressBar.setValue(0);
			// One buffer per section, so that in single-file and preview mode each kind of
			// statement for all objects is written together; the write order follows further down.
			StringBuffer dropScripts = new StringBuffer();
			StringBuffer createScripts = new StringBuffer();
			StringBuffer dropTriggers = new StringBuffer();
			StringBuffer createIndexes = new StringBuffer();
			StringBuffer dropIndexes = new StringBuffer();
			StringBuffer createForeignKeys = new StringBuffer();
			StringBuffer dropForeignKeys = new StringBuffer();
			StringBuffer createTriggers = new StringBuffer();
			// The constraint groups of each result: primary keys (group 0) go with the comments,
			// foreign keys (group 1) with the foreign keys, unique keys (group 2) with the grants,
			// and check constraints (group 3) with the rules on create and the dependencies on drop.
			StringBuffer dropDependencies = new StringBuffer();
			StringBuffer createGrants = new StringBuffer();
			StringBuffer dropComments = new StringBuffer();
			StringBuffer createComments = new StringBuffer();
			StringBuffer dropGrants = new StringBuffer();
			StringBuffer createRules = new StringBuffer();
			boolean generateDrop = this.generateDrop.isSelected();
			boolean generateCreate = this.generateCreate.isSelected();
			boolean includeInserts = this.includeInserts.isSelected();

			// Ends any open cell edit before the marks below are read.
			clearSelections();
			ArrayList selectedObjects = new ArrayList();
			ArrayList types = objectModel.items;

			// Both loops test running, so Cancel stops extraction after the current object.
			for (Iterator it = types.iterator(); it.hasNext() && running;) {

				SchemaObjectEntry type;
				ArrayList nodes;
				if ((type = (SchemaObjectEntry) it.next()) == null || !type.isDefault || (nodes = (ArrayList) objectsByType.get(type.type)) == null)
					continue;

				for (Iterator nodeIt = nodes.iterator(); nodeIt.hasNext() && running;) {
					try {
						SchemaObjectEntry node;
						if ((node = (SchemaObjectEntry) nodeIt.next()).isDefault) {
							ScriptResult result;
							// A null result is logged and skipped but still counted, so at the end
							// it is not mistaken for a cancellation.
							if ((result = extractScript(node, eolts, sort, blankLine)) != null)
								selectedObjects.add(result);
							else
								logMessage("Failed to extract object: " + node.schema + "." + node.name + "\n");
							count++;
							progressBar.setValue(count);
							updateProgress(start, count, max);
						}
					} catch (Exception e) {
						logMessage(e.getMessage());
						count++;
					}
				}
			}

			// Sorting happens only after every result exists, since the ordering needs the whole
			// set.
			selectedObjects = sort ? DependencyOrderer.sortByDependency(selectedObjects) : selectedObjects;

			// Single-file and preview share the grouped layout; only the writer differs.
			if ((isSingleFile || isPreview)) {
				int objectLen = selectedObjects.size();
				// Create sections are gathered in list order, which after sorting is dependency
				// order.
				for (int j = 0; j < objectLen; j++) {
					ScriptResult result = (ScriptResult) selectedObjects.get(j);
					if (generateCreate) {
						if (result.createIndexes != null && result.createIndexes.length() > 0) {
							createIndexes.append(result.createIndexes);
							SchemaObjectEntry.appendTerminator(createIndexes, sep, eol, blankLine);
						}

						if (result.createGroup1 != null && result.createGroup1.length() > 0) {
							createForeignKeys.append(result.createGroup1);
							SchemaObjectEntry.appendTerminator(createForeignKeys, sep, eol, blankLine);
						}

						if (result.createTriggers != null && result.createTriggers.length() > 0) {
							createTriggers.append(result.createTriggers);
							SchemaObjectEntry.appendTerminator(createTriggers, sep, eol, blankLine);
						}

						if (result.createGroup2 != null && result.createGroup2.length() > 0) {
							createGrants.append(result.createGroup2);
							SchemaObjectEntry.appendTerminator(createGrants, sep, eol, blankLine);
						}

						if (result.createGroup3 != null && result.createGroup3.length() > 0) {
							createRules.append(result.createGroup3);
							SchemaObjectEntry.appendTerminator(createRules, sep, eol, blankLine);
						}

						if (result.createGroup0 != null && result.createGroup0.length() > 0) {
							createComments.append(result.createGroup0);
							SchemaObjectEntry.appendTerminator(createComments, sep, eol, blankLine);
						}

						createScripts.append(result.createScript);

						// With ";" as the separator, a create script that already ends in ";" gets
						// no second separator and no blank line. For example, a script ending
						// "SELECT 1;" with separator ";" is followed only by the line ending, not
						// by ";;".
						boolean omitGoAfterSemi = result.createScript != null && result.createScript.endsWith(";") && sep.equals(";");
						SchemaObjectEntry.appendTerminator(createScripts, omitGoAfterSemi ? "" : sep, eol, omitGoAfterSemi ? false : blankLine);
					}
				}

				// Drop sections walk the list backwards, so objects are dropped in the reverse of
				// their create order.
				for (int j = objectLen - 1; j >= 0; j--) {
					ScriptResult result = (ScriptResult) selectedObjects.get(j);
					if (generateDrop) {
						if (result.dropGroup3 != null && result.dropGroup3.length() > 0) {
							dropDependencies.append(result.dropGroup3);
							SchemaObjectEntry.appendTerminator(dropDependencies, sep, eol, blankLine);
						}

						if (result.dropGroup1 != null && result.dropGroup1.length() > 0) {
							dropForeignKeys.append(result.dropGroup1);
							SchemaObjectEntry.appendTerminator(dropForeignKeys, sep, eol, blankLine);
						}

						if (result.dropIndexes != null && result.dropIndexes.length() > 0) {
							dropIndexes.append(result.dropIndexes);
							SchemaObjectEntry.appendTerminator(dropIndexes, sep, eol, blankLine);
						}

						if (result.dropTriggers != null && result.dropTriggers.length() > 0) {
							dropTriggers.append(result.dropTriggers);
							SchemaObjectEntry.appendTerminator(dropTriggers, sep, eol, blankLine);
						}

						if (result.dropGroup2 != null && result.dropGroup2.length() > 0) {
							dropGrants.append(result.dropGroup2);
							SchemaObjectEntry.appendTerminator(dropGrants, sep, eol, blankLine);
						}

						if (result.dropGroup0 != null && result.dropGroup0.length() > 0) {
							dropComments.append(result.dropGroup0);
							SchemaObjectEntry.appendTerminator(dropComments, sep, eol, blankLine);
						}

						dropScripts.append(result.dropScript);
						SchemaObjectEntry.appendTerminator(dropScripts, sep, eol, blankLine);
					}
				}

				// Write order: every drop section (dependencies, foreign keys, indexes, triggers,
				// grants, comments, then the objects), then the object creates, then row inserts,
				// and last the remaining create sections. Data therefore goes in after the tables
				// exist but before their indexes, foreign keys and triggers are created.
				if (generateDrop) {
					if (dropDependencies.length() > 0) {
						out.write(dropDependencies.toString());
					}

					if (dropForeignKeys.length() > 0) {
						out.write(dropForeignKeys.toString());
					}
					if (dropIndexes.length() > 0) {
						out.write(dropIndexes.toString());
					}
					if (dropTriggers.length() > 0) {
						out.write(dropTriggers.toString());
					}
					if (dropGrants.length() > 0) {
						out.write(dropGrants.toString());
					}
					if (dropComments.length() > 0) {
						out.write(dropComments.toString());
					}

					// Drop text is written as generated; only create text goes through line-ending
					// conversion.
					out.write(dropScripts.toString());
					out.write(eol);
				}
				if (generateCreate) {
					out.write(replaceNewlinesInBuffer(createScripts, eol));
					out.write(eol);
				}

				// Inserts follow the checked types and their cached object order, not the sorted
				// order, and only marked table objects are read.
				if (includeInserts) {
					for (Iterator it = types.iterator(); it.hasNext() && running;) {
						SchemaObjectEntry type;
						ArrayList nodes;
						if ((type = (SchemaObjectEntry) it.next()) == null || !type.isDefault || (nodes = (ArrayList) objectsByType.get(type.type)) == null)
							continue;

						for (Iterator nodeIt = nodes.iterator(); nodeIt.hasNext() && running;) {
							SchemaObjectEntry node = (SchemaObjectEntry) nodeIt.next();
							try {
								if (node.isDefault && node.isTable()) {
									writeRows(out, start, node, eol, sep, oq, cq, qualify, blankLine);
								}
							} catch (Exception e) {
								// A table whose rows fail is logged, and the remaining tables
								// still run.
								logMessage(e.getMessage());
							}
						}
					}
				}

				if (generateCreate) {
					if (createComments.length() > 0) {
						out.write(replaceNewlinesInBuffer(createComments, eol));
					}
					if (createIndexes.length() > 0) {
						out.write(replaceNewlinesInBuffer(createIndexes, eol));
					}
					if (createForeignKeys.length() > 0) {
						out.write(replaceNewlinesInBuffer(createForeignKeys, eol));
					}
					if (createTriggers.length() > 0) {
						out.write(replaceNewlinesInBuffer(createTriggers, eol));
					}
					if (createGrants.length() > 0) {
						out.write(replaceNewlinesInBuffer(createGrants, eol));
					}
					if (createRules.length() > 0) {
						out.write(replaceNewlinesInBuffer(createRules, eol));
					}
				}
				// Closing a StringWriter leaves its buffer readable, which the preview step below
				// relies on.
				out.flush();
				out.close();
			} else {
				// Per-object mode: each result gets its own file, in sorted order when sorting is
				// on, holding that object's drops, create, inserts and follow-up creates.
				for (int j = 0; j < selectedObjects.size(); j++) {
					ScriptResult result = (ScriptResult) selectedObjects.get(j);
					// openObjectFile picks a numbered name when the plain one exists, so earlier
					// files are not overwritten.
					out = openObjectFile(result.node, serverInfo);

					if (generateDrop) {

						if (result.dropGroup3 != null && result.dropGroup3.length() > 0) {
							out.write(result.dropGroup3);
							SchemaObjectEntry.writeTerminator(out, sep, eol, blankLine);
						}

						if (result.dropGroup1 != null && result.dropGroup1.length() > 0) {
							out.write(result.dropGroup1);
							SchemaObjectEntry.writeTerminator(out, sep, eol, blankLine);
						}

						if (result.dropIndexes != null && result.dropIndexes.length() > 0) {
							out.write(result.dropIndexes);
							SchemaObjectEntry.writeTerminator(out, sep, eol, blankLine);
						}

						if (result.dropTriggers != null && result.dropTriggers.length() > 0) {
							out.write(result.dropTriggers);
							SchemaObjectEntry.writeTerminator(out, sep, eol, blankLine);
						}

						if (result.dropGroup2 != null && result.dropGroup2.length() > 0) {
							out.write(result.dropGroup2);
							SchemaObjectEntry.writeTerminator(out, sep, eol, blankLine);
						}

						if (result.dropGroup0 != null && result.dropGroup0.length() > 0) {
							out.write(result.dropGroup0);
							SchemaObjectEntry.writeTerminator(out, sep, eol, blankLine);
						}

						out.write(result.dropScript);
						SchemaObjectEntry.writeTerminator(out, sep, eol, blankLine);
					}

					if (generateCreate) {
						out.write(replaceNewlines(result.createScript, eol));
						boolean omitGoAfterSemi = result.createScript != null && result.createScript.endsWith(";") && sep.equals(";");
						SchemaObjectEntry.writeTerminator(out, omitGoAfterSemi ? "" : sep, eol, omitGoAfterSemi ? false : blankLine);
					}

					if (includeInserts && result.node.isTable()) {
						writeRows(out, start, result.node, eol, sep, oq, cq, qualify, blankLine);
					}

					if (generateCreate) {

						if (result.createGroup0 != null && result.createGroup0.length() > 0) {
							out.write(replaceNewlines(result.createGroup0, eol));
							SchemaObjectEntry.writeTerminator(out, sep, eol, blankLine);
						}

						if (result.createIndexes != null && result.createIndexes.length() > 0) {
							out.write(replaceNewlines(result.createIndexes, eol));
							SchemaObjectEntry.writeTerminator(out, sep, eol, blankLine);
						}

						if (result.createGroup1 != null && result.createGroup1.length() > 0) {
							out.write(replaceNewlines(result.createGroup1, eol));
							SchemaObjectEntry.writeTerminator(out, sep, eol, blankLine);
						}

						if (result.createTriggers != null && result.createTriggers.length() > 0) {
							out.write(replaceNewlines(result.createTriggers, eol));
							SchemaObjectEntry.writeTerminator(out, sep, eol, blankLine);
						}

						if (result.createGroup2 != null && result.createGroup2.length() > 0) {
							out.write(replaceNewlines(result.createGroup2, eol));
							SchemaObjectEntry.writeTerminator(out, sep, eol, blankLine);
						}

						if (result.createGroup3 != null && result.createGroup3.length() > 0) {
							out.write(replaceNewlines(result.createGroup3, eol));
							SchemaObjectEntry.writeTerminator(out, sep, eol, blankLine);
						}
					}
					out.flush();
					out.close();
				}
			}

			// out is still the StringWriter here, because preview never enters the per-object
			// branch. goNext then moves from Status to the new Preview tab.
			if (isPreview) {
				addPreviewTab();
				StringBuffer buffer = ((StringWriter) out).getBuffer();
				previewEditor.setText(buffer.toString());
				goNext();
			}

			// count falls short of max only when a loop stopped because running was cleared.
			updateProgress(start, count, max);
			if (count < max) {
				logMessage("Operation Cancelled.");
				return;
			}
			logMessage("Complete.");
			statusLabel.setText("Complete.");
			progressBar.setMaximum(max);
			progressBar.setValue(max);
			progressBar.repaint();
			remainingLabel.setText("0s");
			return;
		} catch (Exception e) {
			// Any failure is logged and shown in a dialog, and the writer is closed if one was
			// opened; the thread's own finish code then restores the buttons.
			logMessage(e.getMessage());
			OptionDialogs.showMessage(this, "Error during script generation: " + e.getMessage(), "Script Generation", JOptionPane.WARNING_MESSAGE);
			try {
				if (out != null)
					out.close();
			} catch (IOException _ex) {
				return;
			}
		}
		return;
	}

	/**
	 * Refreshes the Status labels from whole seconds elapsed. Nothing changes until at least one
	 * item is done and one full second has passed, which also keeps the divisions below from
	 * dividing by zero. Example: 10 of 40 after 5000 ms gives 500ms average, 2 per second, and (30
	 * × 500) / 1000 = 15s remaining.
	 */
	private void updateProgress(long start, int count, int total) {
		long now = System.currentTimeMillis();
		long elapsed = now - start;
		if (count > 0 && (elapsed / 1000) > 0 && total > 0) {

			statusLabel.setText(Integer.toString(count) + " / " + Integer.toString(total));

			elapsedLabel.setText(Long.toString(elapsed / 1000) + "s");
			avgItemLabel.setText(Long.toString(elapsed / count) + "ms");
			// Integer division, so 3 items in 2 seconds shows 1.
			itemsPerSecLabel.setText(Long.toString(count / (elapsed / 1000)));

			long remain = total - count;
			long timeleft = (remain * (elapsed / count)) / 1000;
			remainingLabel.setText(Long.toString(timeleft) + "s");
		}
	}

	/**
	 * Passes live option values to the object's own scripting. The create, drop, full-table, line
	 * ending, separator, quote and qualify values are read again from the widgets here rather than
	 * taken from generateScript's copies.
	 */
	private ScriptResult extractScript(SchemaObjectEntry node, String eolts, boolean sort, boolean blankLine) throws Exception {
		return node.generateScripts(isGenerateCreate(), isGenerateDrop(), isScriptFullTable(), serverInfo, connection, getLineEnding(),
				getSeparatorItem(), eolts, getOpenQuote(), getCloseQuote(), isQualifyObjects(), sort, blankLine);
	}

	/**
	 * Counts only when the box is shown. buildOptionsPage hides it for servers with neither
	 * identity feature, so a saved setting cannot turn it on there.
	 */
	private boolean isIdentityInsertEnabled() {
		return identityInsert.isVisible() && identityInsert.isSelected();
	}

	/**
	 * Builds "SET IDENTITY_INSERT name ON" or the OFF form, followed by the chosen separator and
	 * line ending through appendTerminator.
	 */
	private static String identityInsertStatement(String tablename, boolean on, String eol, String sep, boolean includeBlankLine) {
		StringBuffer buffer = new StringBuffer();

		String flag = on ? "ON" : "OFF";
		buffer.append("SET IDENTITY_INSERT " + tablename + " " + flag);
		SchemaObjectEntry.appendTerminator(buffer, sep, eol, includeBlankLine);
		return buffer.toString();
	}

	/**
	 * Writes one INSERT per row of a table by selecting its columns over the shared connection and
	 * letting the node script each row. Progress runs against a guessed total that doubles as rows
	 * pass it. Timings are measured from start, which is the start of the whole run, not of this
	 * table. An error on a single row is logged and the rest continue; a failure of the query
	 * itself is only printed, and the statement and result set are closed in every case.
	 */
	private void writeRows(Writer out, long start, SchemaObjectEntry node, String eol, String sep, String openQuote, String closeQuote,
			boolean qualify, boolean includeBlankLine) {
		ResultSet rs = null;
		Statement stmt = null;
		try {
			String query = "";
			StringBuffer buffer = new StringBuffer();
			ResultSetMetaData rsmd = null;
			int numInserted = 0;
			// estimatedMax is a guess for the progress bar. numRow counts from 1 and is one past
			// the last row read when the loop ends.
			int estimatedMax = 1000, numRow = 1;
			((TableMetadata) node.definition).addColumnsFromMetadata(serverInfo, null);
			// The column list is filled from metadata before the select is built. The select uses
			// the server's own quote markers, while the INSERT text uses the quote chosen in the
			// options.
			String quoteChars[] = SqlTextParser.quoteMarkers(serverInfo);
			String quoteOpen = quoteChars[0];
			String quoteClose = quoteChars[1];

			query = SqlScriptBuilder.selectColumns(serverInfo, (TableMetadata) node.definition, "", quoteOpen, quoteClose, true);

			stmt = connection.createStatement();
			rs = stmt.executeQuery(query);
			rsmd = rs.getMetaData();

			// Stops between rows once running is cleared, so Cancel can end a long table early.
			for (; rs.next() && running; numRow++) {
				// IDENTITY_INSERT ON goes out once, before the first row, and only when it is
				// enabled and the table reports a flagged column.
				if (numInserted == 0 && isIdentityInsertEnabled() && ((TableMetadata) node.definition).hasAnyFlag()) {

					out.write(identityInsertStatement(
							((TableMetadata) node.definition).buildDefinition(serverInfo, true, openQuote, closeQuote), true, eol, sep, false));

				}
				String insertError = null;
				try {

					String insertStatement = node.generateScript(serverInfo, connection, rs, rsmd, eol, sep, qualify, openQuote, closeQuote);
					out.write(insertStatement);
				} catch (Exception ex) {
					ex.printStackTrace();
					insertError = ex.getMessage();
				}

				// Counted even when the row failed, so the closing OFF statement still follows an
				// ON.
				numInserted++;

				if (insertError != null) {
					try {
						int max = messagesPane.getDocument().getLength();
						messagesPane.getDocument().insertString(max, insertError + "\n", null);
					} catch (Exception ex2) {
						ex2.printStackTrace();
					}
				}

				// Doubling keeps the bar below full: at row 1000 the guess becomes 2000, and at
				// row 2000 it becomes 4000.
				if (numRow >= estimatedMax) {
					estimatedMax *= 2;
				}

				progressBar.setMaximum(estimatedMax);
				if (numRow < estimatedMax)
					progressBar.setValue(numRow);
				long now = System.currentTimeMillis();

				// Forces at least 1 ms of elapsed time before the averages below.
				if (now == start) {
					now++;
				}
				buffer.setLength(0);
				buffer.append("Inserting " + numRow + " of ~" + estimatedMax);

				statusLabel.setText(buffer.toString());
				messagesPane.setCaretPosition(messagesPane.getDocument().getLength() - 1);
				elapsedLabel.setText(DurationFormatter.formatDuration(start, now));
				// Remaining time is (guess − rows) × elapsed / rows. Example: row 250 of ~1000
				// after 5000 ms gives 750 × 5000 / 250 = 15000 ms.
				remainingLabel.setText(DurationFormatter.formatDuration(0L, ((estimatedMax - numRow) * (now - start)) / numRow));
				avgItemLabel.setText(((now - start) / numRow) + " milliseconds");
				try {
					// msPerRow is zero while rows take under 1 ms each, and the rate label is then
					// left unchanged.
					if (numRow != 0) {
						long msPerRow = (now - start) / numRow;
						if (msPerRow != 0) {
							itemsPerSecLabel.setText((1000 / msPerRow) + " rows/sec");
						}
					}
				} catch (Exception ex3) {
					ex3.printStackTrace();
				}
			}

			// OFF is written only when rows were read, which is when ON was written under the same
			// conditions. Unlike ON, it ends with the blank-line option.
			if (numInserted > 0 && isIdentityInsertEnabled() && ((TableMetadata) node.definition).hasAnyFlag()) {
				out.write(identityInsertStatement(
						((TableMetadata) node.definition).buildDefinition(serverInfo, true, openQuote, closeQuote), false, eol, sep, includeBlankLine));

			}

			// The loop leaves numRow one past the last row, so setting both maximum and value to
			// it fills the bar.
			progressBar.setMaximum(numRow);
			progressBar.setValue(numRow);
			progressBar.repaint();
		} catch (SQLException e) {
			e.printStackTrace();
			rs = null;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs after success or failure; errors from close are ignored.
			try {
				if (rs != null)
					rs.close();
				if (stmt != null)
					stmt.close();
			} catch (SQLException e) {

			}
		}
	}

	/**
	 * Joins the type names of the checked type rows with ", " for the header. Example: with types
	 * a, b and c and only a and c checked, the result is "a, c"; with none checked, it is an empty
	 * string.
	 */
	private String selectedObjectNames() {
		ArrayList objects = objectModel.items;
		StringBuffer buffer = new StringBuffer();
		boolean first = true;
		for (Iterator it = objects.iterator();;) {

			if (!it.hasNext())
				break;
			SchemaObjectEntry type;
			if ((type = (SchemaObjectEntry) it.next()) == null || !type.isDefault)
				continue;
			String value = type.type;
			if (first) {
				buffer.append(value);
				first = false;
				continue;
			}
			buffer.append(", ").append(value);
		}

		return buffer.toString();
	}

	private void writeHeader(OutputStreamWriter out, String objectNames) {
		try {
			String eol = getLineEnding();
			String catalog = getDatabaseName();
			String schema = getSchemaFilter();
			if (schema == null)
				schema = "< All Schema >";
			// 12-hour clock with an AM/PM marker.
			SimpleDateFormat dateFormat = new SimpleDateFormat("MMM-dd-yyyy hh:mm:ss a");
			String currentDate = dateFormat.format(new Date());
			out.write("/*" + eol);
			out.write("Script generated by Aqua Data Studio 4.7.2 on " + currentDate + eol);
			out.write("Database: " + catalog + eol);
			out.write("Schema: " + schema + eol);
			out.write("Objects: " + objectNames + eol);
			out.write("*/" + eol);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates or truncates the file named in the path field; null means createWriter has already
	 * warned the user. The header lists the checked type names.
	 */
	private OutputStreamWriter openSingleFile() {

		OutputStreamWriter out = createWriter(selectedFile.getText());
		if (out != null && isIncludeHeader())
			writeHeader(out, selectedObjectNames());
		return out;
	}

	/**
	 * Builds directory/safeName.sql from the path field and node.toSafeName. When that file
	 * exists, uniqueFileName supplies a numbered name. The header, if chosen, uses the node's type
	 * as its object list.
	 */
	private OutputStreamWriter openObjectFile(SchemaObjectEntry node, ServerProfile conInfo) {

		String objectName = node.toSafeName(conInfo);
		StringBuffer filename;
		filename = new StringBuffer(selectedFile.getText());
		filename.append(File.separator);
		filename.append(objectName);
		filename.append(".sql");
		File existing = new File(filename.toString());
		if (existing.exists()) {
			filename = new StringBuffer(uniqueFileName(objectName));
		}
		OutputStreamWriter out = createWriter(filename.toString());
		if (isIncludeHeader())
			writeHeader(out, node.type);
		return out;
	}

	/**
	 * Tries objectName_1.sql, objectName_2.sql and so on in the chosen directory and returns the
	 * first path that does not exist. Example: with orders_1.sql present and orders_2.sql absent,
	 * it returns the path ending orders_2.sql.
	 */
	private String uniqueFileName(String objectName) {
		String uniqueFileName = null;
		int suffix = 1;
		for (; uniqueFileName == null; suffix++) {
			StringBuffer filename;
			filename = new StringBuffer(selectedFile.getText());
			filename.append(File.separator);
			filename.append(objectName);
			filename.append("_");
			filename.append(Integer.toString(suffix));
			filename.append(".sql");
			File existing = new File(filename.toString());
			if (!existing.exists())
				uniqueFileName = filename.toString();
		}

		return uniqueFileName;
	}

	/**
	 * Runs validateFile on the plain target path of every marked object of every checked type and
	 * returns false at the first path that fails, after the user has seen the reason.
	 */
	private boolean checkOutputFiles() {
		ArrayList objects = objectModel.items;
		for (Iterator it = objects.iterator(); it.hasNext();) {
			SchemaObjectEntry type;
			ArrayList nodes;
			if ((type = (SchemaObjectEntry) it.next()) == null || !type.isDefault || (nodes = (ArrayList) objectsByType.get(type.type)) == null)
				continue;

			for (Iterator nodeIt = nodes.iterator(); nodeIt.hasNext();) {
				SchemaObjectEntry node;
				if ((node = (SchemaObjectEntry) nodeIt.next()).isDefault) {
					int status = checkObjectFile(node, serverInfo);
					if (status == 0)
						return false;
					if (status == 2) {
						return true;
					}
				}
			}
		}

		return true;
	}

	/**
	 * Builds the same directory/safeName.sql path as openObjectFile, without the numbered
	 * fallback.
	 */
	private int checkObjectFile(SchemaObjectEntry node, ServerProfile conInfo) {
		StringBuffer filename;
		filename = new StringBuffer(selectedFile.getText());
		filename.append(File.separator);
		filename.append(node.toSafeName(conInfo));
		filename.append(".sql");
		return validateFile(filename.toString());
	}

	private static Writer newStringWriter() {
		return new StringWriter();
	}

	/**
	 * Opens a new FileOutputStream, which replaces any existing content, wrapped in a writer for
	 * the chosen encoding, or in the platform default when getEncodingName returns null. Any
	 * exception, including an unknown encoding, shows the in-use warning and returns null.
	 */
	private OutputStreamWriter createWriter(String filename) {
		OutputStreamWriter out = null;
		try {
			File target = new File(filename);
			FileOutputStream oo = new FileOutputStream(target);
			String os;
			if ((os = getEncodingName()) != null) {
				out = new OutputStreamWriter(oo, os);
			} else {
				out = new OutputStreamWriter(oo);
			}
		} catch (Exception ex) {
			OptionDialogs.showMessage(this, "The file '" + filename + "' is currently in use.", "File Name", JOptionPane.WARNING_MESSAGE);
			out = null;
		}
		return out;
	}

	/**
	 * Returns 1 when pathname may be written, and 0 after showing a warning when it may not.
	 * Missing parent directories are created. An existing file must be writable and must open for
	 * appending, which tests that another program does not hold it without changing its content.
	 */
	private int validateFile(String pathname) {
		File file = new File(pathname);
		FileOutputStream os = null;
		if (pathname == null || pathname.length() < 1) {
			OptionDialogs.showMessage(this, "You must specify a path name to save the results.", "File Name", JOptionPane.WARNING_MESSAGE);
			selectedFile.requestFocus();
			return 0;
		}

		// a bare file name has no parent directory to create
		File dir;
		if ((dir = file.getParentFile()) != null && !dir.exists()) {
			dir.mkdirs();
		}

		if (file.exists()) {
			if (!file.canWrite()) {
				OptionDialogs.showMessage(this, "The file '" + file.getAbsolutePath()
						+ "' is read-only. Access was denied", "Access Denied", JOptionPane.WARNING_MESSAGE);
				return 0;
			}
			try {
				os = new FileOutputStream(pathname, true);
			} catch (Exception ex) {
				OptionDialogs.showMessage(this, "The file '" + file.getAbsolutePath()
						+ "' is in use by another application and cannot be accessed.", "Open File", JOptionPane.ERROR_MESSAGE);

				return 0;
			}
			try {
				if (os != null)
					os.close();
			} catch (Exception _ex) {

			}
		}

		return 1;
	}

	/**
	 * Opens a chooser at the last used location. It stores the chosen directory, or the parent of
	 * a chosen file, as the new last location and puts the absolute path in the path field.
	 */
	private void browseForFile() {
		Properties settings = AppConfig.getSettings();
		String lastFile = settings.getProperty("scriptGenerator.lastFile", "");
		JFileChooser chooser = null;
		if (lastFile.length() > 0) {
			File f = new File(lastFile);
			if (f.exists()) {
				chooser = new JFileChooser(lastFile);

			} else {
				chooser = new JFileChooser();
			}
		} else {
			chooser = new JFileChooser();
		}
		boolean trytxt = true;
		// Files only for "One File", directories only for the other two modes.
		if (NoOfFiles.getSelectedItem() != null && NoOfFiles.getSelectedItem().equals("One File")) {
			chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		} else {
			chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			trytxt = false;
		}
		if (chooser.showDialog(this, "Select") == JFileChooser.APPROVE_OPTION) {
			File selectedFile = chooser.getSelectedFile();
			if (selectedFile != null) {

				if (selectedFile.isDirectory()) {
					settings.setProperty("scriptGenerator.lastFile", chooser.getSelectedFile().getPath());
				} else if (selectedFile.isFile()) {
					settings.setProperty("scriptGenerator.lastFile", chooser.getSelectedFile().getParent());
				}
			}
			AppConfig.setSettings(settings);

			// In file mode, a path with no dot anywhere gets ".txt". Example: /out/script becomes
			// /out/script.txt, while /out/v1.2/script is kept as it is, because the dot in the
			// directory counts.
			String path = chooser.getSelectedFile().getAbsolutePath();
			int index = path.indexOf(".");
			if (index == -1 && trytxt) {
				path = path + ".txt";
			}
			this.selectedFile.setText(path);
		}
	}

	/**
	 * Applies a type row's checkbox to the cache: unchecking drops its list, and checking loads it
	 * only when none is cached, so a type that is already checked keeps its current list and
	 * marks. The Objects grid is then rebuilt from the cached lists of all checked types, in type
	 * order.
	 */
	private void refreshObjectSelection(SchemaObjectEntry node) {
		String type = node.type;
		boolean typeSelected = node.isDefault;
		if (type != null) {
			if (!typeSelected) {
				objectsByType.put(type, null);
			} else if (objectsByType.get(type) == null) {
				objectsByType.put(type, loadObjects(type));
			}
		}

		ArrayList selectedObjects = new ArrayList();
		clearSelections();
		for (Iterator it = objectModel.items.iterator(); it.hasNext();) {

			SchemaObjectEntry typeNode;
			ArrayList nodes;
			if ((typeNode = (SchemaObjectEntry) it.next()) == null || !typeNode.isDefault || (nodes = (ArrayList) objectsByType.get(typeNode.type)) == null)
				continue;
			selectedObjects.addAll(nodes);
		}
		typeModel.setRows(selectedObjects);
	}

	/**
	 * Applies refreshObjectSelection to every given type row, as the select-all and unselect-all
	 * type buttons need; null does nothing.
	 */
	private void refreshObjects(ArrayList types) {
		if (types != null)
			for (Iterator it = types.iterator(); it.hasNext();) {
				SchemaObjectEntry type = (SchemaObjectEntry) it.next();
				refreshObjectSelection(type);
			}
	}

	/**
	 * True as soon as any cached list is non-empty. It looks at list sizes only, not at the
	 * isDefault marks of the objects.
	 */
	private boolean hasSelectedObjects() {
		boolean hasSelected = false;
		for (Iterator it = objectsByType.values().iterator(); it.hasNext();) {
			ArrayList nodes;
			if ((nodes = (ArrayList) it.next()) == null || nodes.size() <= 0)
				continue;
			hasSelected = true;
			break;
		}

		return hasSelected;
	}

	/**
	 * Calls stopEditing on both grids so a cell editor that is still open is ended before rows are
	 * read or replaced.
	 */
	private void clearSelections() {
		objectList.stopEditing();
		typeList.stopEditing();
	}

	/**
	 * Appends the message plus a newline at the end of the messages pane and moves the caret to
	 * the end so the message stays in view. Errors are printed rather than raised, so logging
	 * never stops generation.
	 */
	private void logMessage(String message) {
		try {
			int max = messagesPane.getDocument().getLength();
			messagesPane.getDocument().insertString(max, message + "\n", null);
			messagesPane.setCaretPosition(messagesPane.getDocument().getLength() - 1);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private String getDatabaseName() {
		return sourcePanel.getDatabase();
	}

	/**
	 * The "< All Schema >" entry means no filter and becomes null; loadObjects and writeHeader
	 * both rely on this.
	 */
	private String getSchemaFilter() {
		String schema;
		if ((schema = sourcePanel.getSchema()) != null && schema.equals("< All Schema >"))
			schema = null;
		return schema;
	}

	private String getSeparatorItem() {
		return (String) statementBox.getSelectedItem();
	}

	/**
	 * Turns a quote choice into its opening character; only the bracket choice differs from
	 * getCloseQuote. A selection that matches none of the constants is returned unchanged.
	 */
	private String getOpenQuote() {
		String selection = (String) quoteBox.getSelectedItem();
		if (selection.equals(OptionSettingsDefaults.DOUBLE_QUOTE))
			selection = "\"";
		else if (selection.equals(OptionSettingsDefaults.SINGLE_QUOTE))
			selection = "'";
		else if (selection.equals(OptionSettingsDefaults.BRACKET_QUOTE))
			selection = "[";
		else if (selection.equals(OptionSettingsDefaults.BACKTICK_QUOTE))
			selection = "`";
		else if (selection.equals(OptionSettingsDefaults.NONE_QUOTE))
			selection = "";
		return selection;
	}

	private String getCloseQuote() {
		String selection = (String) quoteBox.getSelectedItem();
		if (selection.equals(OptionSettingsDefaults.DOUBLE_QUOTE))
			selection = "\"";
		else if (selection.equals(OptionSettingsDefaults.SINGLE_QUOTE))
			selection = "'";
		else if (selection.equals(OptionSettingsDefaults.BRACKET_QUOTE))
			selection = "]";
		else if (selection.equals(OptionSettingsDefaults.BACKTICK_QUOTE))
			selection = "`";
		else if (selection.equals(OptionSettingsDefaults.NONE_QUOTE))
			selection = "";
		return selection;
	}

	/**
	 * The Unix choice gives LF; every other choice, including Windows, gives CR LF.
	 */
	private String getLineEnding() {
		String selection;
		if ((selection = (String) platBox.getSelectedItem()).equals("Unix (LF) - EOL"))
			selection = "\n";
		else
			selection = "\r\n";
		return selection;
	}

	private String getLineEndingWithTab() {
		String selection;
		if ((selection = (String) platBox.getSelectedItem()).equals("Unix (LF) - EOL"))
			selection = "\n\t";
		else
			selection = "\r\n\t";
		return selection;
	}

	private boolean isQualifyObjects() {
		return qualifyObjects.isSelected();
	}

	private boolean isScriptFullTable() {
		return scriptFullTable.isSelected();
	}

	private boolean isIncludeHeader() {
		return includeHeader.isSelected();
	}

	/**
	 * Maps the displayed encoding name through CharsetNames; a null result makes createWriter use
	 * the platform default.
	 */
	private String getEncodingName() {
		String os;
		return CharsetNames.javaEncodingFor(os = (String) encodingBox.getSelectedItem());
	}

	/**
	 * Recognised by exact text; any other selection is not preview.
	 */
	private boolean isPreviewMode() {
		String saveAsSelection = (String) NoOfFiles.getSelectedItem();
		boolean isPreview = false;
		if (saveAsSelection != null && saveAsSelection.equals("Preview Tab")) {
			isPreview = true;
		}
		return isPreview;
	}

	/**
	 * Recognised by exact text, so One File Per Object and Preview Tab both give false.
	 */
	private boolean isSingleFileMode() {
		String saveAsSelection = (String) NoOfFiles.getSelectedItem();
		boolean singleMode = false;
		if (saveAsSelection != null && saveAsSelection.equals("One File")) {
			singleMode = true;
		}
		return singleMode;
	}

	private boolean isGenerateCreate() {
		return generateCreate.isSelected();
	}

	private boolean isGenerateDrop() {
		return generateDrop.isSelected();
	}

	/**
	 * Lists the objects of one type in the selected database, filtered by schema unless all
	 * schemas are chosen, in which case childrenAlreadyLoaded is passed as true. With no database
	 * selected it returns null, which the cache treats as not loaded.
	 */
	private ArrayList loadObjects(String type) {
		ArrayList result = null;
		String database = getDatabaseName();
		String schema = getSchemaFilter();
		boolean childrenAlreadyLoaded = schema == null;
		if (database != null && database.length() > 0) {
			result = SchemaObjectEntry.listChildren(true, type, database, schema, serverInfo, connection, childrenAlreadyLoaded);
		}
		return result;
	}

	/**
	 * Builds the tab frame first, because the page builders fill the tabPanels that buildTabs
	 * creates. Both listeners react only to ItemEvent.SELECTED (1), so the deselect half of a
	 * change does not trigger a second reload.
	 */
	private void initComponents() {
		buildTabs();

		sourcePanel.addDatabaseListener(new ItemListener() {

			public final void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == 1) {
					reloadObjects();
				}
			}
		});
		sourcePanel.addSchemaListener(new ItemListener() {

			public final void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == 1) {
					onTypesChanged();
				}
			}
		});
		buildObjectsPage();
		buildOptionsPage();
		buildStatusPage();

		// Focus goes to the database chooser when the window first opens.
		focusOnOpen(sourcePanel.databaseBox);
	}

	/**
	 * Creates three BorderLayout panels, adds them as tabs with their icons, and leaves only
	 * General enabled, so the other tabs are reached only through Next. The buttons are laid out
	 * right-aligned as Close, Previous, Next.
	 */
	private void buildTabs() {
		tabPanels = new JPanel[SECTION_NAMES.length];
		tabPanels[0] = new JPanel(new BorderLayout());
		tabPanels[1] = new JPanel(new BorderLayout());
		tabPanels[2] = new JPanel(new BorderLayout());
		tabIcons = new Icon[SECTION_NAMES.length];
		tabIcons[0] = IconLoader.getIcon("TAB_GENERAL");
		tabIcons[1] = IconLoader.getIcon("TAB_GENERAL");
		tabIcons[2] = IconLoader.getIcon("TAB_GENERAL");
		tabbedPane = new JTabbedPane();
		int tabCount = getTabCount();
		for (int i = 0; i < tabCount; i++) {
			if (getTabIcon(i) != null) {
				tabbedPane.addTab(getTabName(i), getTabIcon(i), getTabPanel(i));
			} else {
				tabbedPane.addTab(getTabName(i), getTabPanel(i));
			}
		}
		previousButton.setEnabled(false);
		tabbedPane.setEnabledAt(1, false);
		tabbedPane.setEnabledAt(2, false);

		nextButton.addActionListener(new ActionListener() {

			public final void actionPerformed(ActionEvent event) {
				goNext();
			}
		});
		previousButton.addActionListener(new ActionListener() {

			public final void actionPerformed(ActionEvent event) {
				goPrevious();
			}
		});
		cancelButton.addActionListener(new ActionListener() {

			public final void actionPerformed(ActionEvent event) {
				cancel();
			}

		});
		JPanel buttonPane;
		(buttonPane = new JPanel(new FlowLayout(FlowLayout.RIGHT))).add(cancelButton);
		buttonPane.add(previousButton);
		buttonPane.add(nextButton);
		JPanel content;
		(content = new JPanel(new BorderLayout())).setBorder(new EmptyBorder(10, 10, 10, 10));

		content.add(tabbedPane, "Center");
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(content, "Center");
		getContentPane().add(buttonPane, "South");
	}

	/**
	 * Index 3 exists only while a Preview tab from an earlier run is present.
	 */
	private void removePreviewTab() {

		if (tabbedPane.getTabCount() > 3)
			tabbedPane.removeTabAt(3);
	}

	/**
	 * Creates a fresh editor each time, with line numbers off and an SQL kit chosen by the server
	 * dialect when a connection exists.
	 */
	private void addPreviewTab() {

		JPanel previewPanel = new JPanel(new BorderLayout());

		EditorFileFilter ff = EditorFileFilter.getDefault();
		previewEditor = new JEditorPane(ff.contentType, "");

		EditorUI eu = Utilities.getEditorUI(previewEditor);
		eu.setLineNumberEnabled(false);
		if (connection != null) {
			previewEditor.setEditorKit(SQLStdKit.kitForDialect(serverInfo.serverType));
		}

		// When the editor uses the NetBeans BaseTextUI, its extended component goes into the
		// panel; otherwise the editor is wrapped in a plain scroll pane.
		JComponent jc = previewEditor.getUI() instanceof BaseTextUI ? (JComponent) Utilities.getEditorUI(previewEditor).getExtComponent()
				: new JScrollPane(previewEditor);
		previewPanel.add(jc, "Center");
		tabbedPane.addTab("Preview", IconLoader.getIcon("TAB_GENERAL"), previewPanel);
	}

	/**
	 * Lays out the Object Types grid (objectList over objectModel) on the left and the Objects
	 * grid (typeList over typeModel) in the center, each with select-all and unselect-all buttons.
	 * The type rows come from SchemaObjectEntry.defaultNodes, and an edit to one of them refreshes
	 * the object list.
	 */
	private void buildObjectsPage() {
		JPanel content = new JPanel(new BorderLayout());
		JScrollPane scrollPaneTypes;
		// scrollPaneObjects wraps typeList and goes into the Objects panel; scrollPaneTypes wraps
		// objectList and goes into the Object Types panel.
		JScrollPane scrollPaneObjects;
		(scrollPaneObjects = new JScrollPane(typeList)).getViewport().setBackground(Color.white);

		(scrollPaneTypes = new JScrollPane(objectList)).getViewport().setBackground(Color.white);
		selectAllTypesButton.setPreferredSize(new Dimension(24, 24));
		deselectAllTypesButton.setPreferredSize(new Dimension(24, 24));
		selectAllObjectsButton.setPreferredSize(new Dimension(24, 24));
		deselectAllObjectsButton.setPreferredSize(new Dimension(24, 24));
		selectAllTypesButton.setToolTipText("Select All");
		deselectAllTypesButton.setToolTipText("Unselect All");
		selectAllObjectsButton.setToolTipText("Select All");
		deselectAllObjectsButton.setToolTipText("Unselect All");

		JPanel typeButtonPanel;
		(typeButtonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT))).add(selectAllTypesButton);
		typeButtonPanel.add(deselectAllTypesButton);

		JPanel typesPanel;
		(typesPanel = new JPanel(new BorderLayout())).add(typeButtonPanel, "North");
		typesPanel.add(scrollPaneTypes, "Center");
		typesPanel.setBorder(new CompoundBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), " Object Types "),
				new EmptyBorder(0, 10, 10, 10)));
		JPanel objectButtonPanel;
		(objectButtonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT))).add(selectAllObjectsButton);
		objectButtonPanel.add(deselectAllObjectsButton);
		JPanel objectsPanel;
		(objectsPanel = new JPanel(new BorderLayout())).add(objectButtonPanel, "North");
		objectsPanel.add(scrollPaneObjects, "Center");
		objectsPanel.setBorder(new CompoundBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), " Objects "),
				new EmptyBorder(0, 10, 10, 10)));
		typesPanel.setPreferredSize(new Dimension(280, -1));
		objectsPanel.setPreferredSize(new Dimension(500, -1));
		content.add(typesPanel, "West");
		content.add(objectsPanel, "Center");

		// The object buttons only change marks in typeModel; the type buttons also load or drop
		// cached lists through refreshObjects.
		selectAllObjectsButton.addActionListener(new ActionListener() {

			public final void actionPerformed(ActionEvent e) {
				clearSelections();
				typeModel.setAllSelected(true);
			}
		});
		deselectAllObjectsButton.addActionListener(new ActionListener() {

			public final void actionPerformed(ActionEvent e) {
				clearSelections();
				typeModel.setAllSelected(false);
			}
		});
		selectAllTypesButton.addActionListener(new ActionListener() {

			public final void actionPerformed(ActionEvent e) {
				clearSelections();

				objectModel.setAllSelected(true);
				refreshObjects(objectModel.items);
			}
		});
		deselectAllTypesButton.addActionListener(new ActionListener() {

			public final void actionPerformed(ActionEvent e) {
				clearSelections();

				objectModel.setAllSelected(false);
				refreshObjects(objectModel.items);
			}
		});
		objectModel.setItems(SchemaObjectEntry.defaultNodes(serverInfo));
		objectModel.addTableModelListener(new TableModelListener() {

			public final void tableChanged(TableModelEvent e) {
				// Only TableModelEvent.UPDATE (0) is handled, and only the first changed row is
				// refreshed.
				if (e.getType() == 0) {
					SchemaObjectEntry type = (SchemaObjectEntry) objectModel.items.get(e.getFirstRow());
					refreshObjectSelection(type);
				}
			}

		});
		tabPanels[0].setBorder(new EmptyBorder(0, 10, 10, 10));
		tabPanels[0].add(sourcePanel, "North");
		tabPanels[0].add(content, "Center");
		sourcePanel.defaultFocus = objectList;
	}

	/**
	 * Enables or disables the path, browse, encoding and line-ending controls together; preview
	 * mode turns them all off.
	 */
	private void setFileControlsEnabled(boolean enable) {
		fileLabel.setEnabled(enable);
		selectedFile.setEnabled(enable);
		browseButton.setEnabled(enable);
		encodingLabel.setEnabled(enable);
		encodingBox.setEnabled(enable);
		platLabel.setEnabled(enable);
		platBox.setEnabled(enable);
	}

	/**
	 * Fills the option boxes from the static lists and hides Enable Identity Insert for servers
	 * with neither identity feature. Sort By Dependencies is shown only when the server supports
	 * dependency ordering, dependency sorting or identity handling; otherwise an empty label holds
	 * its place.
	 */
	private void buildOptionsPage() {

		if (!serverInfo.supportsIdentityInsert() && !serverInfo.supportsIdentityColumns()) {
			identityInsert.setVisible(false);
		}
		NoOfFiles.addItems(modes);
		statementBox.addItems(separators);
		quoteBox.addItems(quotes);
		platBox.addItems(eols);
		encodingBox.addItems(CharsetNames.getEncodingChoices());
		browseButton.setMnemonic(KeyEvent.VK_B);
		browseButton.addActionListener(new ActionListener() {

			public final void actionPerformed(ActionEvent e) {
				browseForFile();
			}
		});
		// The first mode is selected before the listener is added, so this selection does not
		// reach the listener.
		NoOfFiles.setSelectedIndex(0);
		NoOfFiles.addItemListener(new ItemListener() {

			public final void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == 1) {
					String selection = (String) NoOfFiles.getSelectedItem();
					// Preview keeps whichever label was last shown and only disables the controls.
					if (selection.equals("One File")) {
						fileLabel.setText("File:");
						setFileControlsEnabled(true);
					} else if (selection.equals("One File Per Object")) {
						fileLabel.setText("Directory:");
						setFileControlsEnabled(true);
					} else if (selection.equals("Preview Tab")) {
						setFileControlsEnabled(false);
					}
				}
			}
		});
		// The first index matches the three widths in columnSizes; the second holds four rows:
		// mode, path, encoding and line ending.
		JComponent componentColumn[][] = new JComponent[3][4];

		componentColumn[0][0] = useLabel;
		componentColumn[0][1] = fileLabel;
		componentColumn[0][2] = encodingLabel;
		componentColumn[0][3] = platLabel;
		componentColumn[1][0] = NoOfFiles;
		componentColumn[1][1] = selectedFile;
		componentColumn[1][2] = encodingBox;
		componentColumn[1][3] = platBox;
		componentColumn[2][0] = new JLabel();
		componentColumn[2][1] = browseButton;
		componentColumn[2][2] = new JLabel();
		componentColumn[2][3] = new JLabel();
		Dimension columnSizes[] = { new Dimension(85, 20), new Dimension(450, 20), new Dimension(25, 20) };
		ColumnGridPanel saveToGrid;
		(saveToGrid = new ColumnGridPanel(componentColumn, columnSizes)).setBorder(new CompoundBorder(new EmptyBorder(10, 10,
				0, 10), new CompoundBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), " Save To "), new EmptyBorder(0, 10, 10, 10))));
		JComponent options[][] = new JComponent[2][2];
		options[0][0] = statementLabel;
		options[0][1] = quoteLabel;
		options[1][0] = statementBox;
		options[1][1] = quoteBox;
		Dimension quoteColumnSizes[] = { new Dimension(130, 20), new Dimension(100, 20) };
		ColumnGridPanel quoteGrid = new ColumnGridPanel(options, quoteColumnSizes);
		JComponent cb = new JLabel();
		if (serverInfo.supportsDependencyOrder()
				|| serverInfo.supportsDependencySort()
				|| serverInfo.supportsIdentityInsert() || serverInfo.supportsIdentityColumns()) {
			cb = sortDependencies;
		}
		JComponent optionComponents[][] = new JComponent[2][5];

		optionComponents[0][0] = generateCreate;
		optionComponents[0][1] = generateDrop;
		optionComponents[0][2] = includeHeader;
		optionComponents[0][3] = cb;
		optionComponents[0][4] = identityInsert;
		optionComponents[1][0] = scriptFullTable;
		optionComponents[1][1] = includeInserts;
		optionComponents[1][2] = qualifyObjects;
		optionComponents[1][3] = includeBlankLine;
		optionComponents[1][4] = new JLabel();
		Dimension optionColumnSizes[] = { new Dimension(250, 20), new Dimension(250, 20) };
		ColumnGridPanel optionsPanel = new ColumnGridPanel(optionComponents, optionColumnSizes);
		JComponent rows[] = { quoteGrid, optionsPanel };
		ComponentGrid scriptingOptionsGrid;
		(scriptingOptionsGrid = new ComponentGrid(rows)).setBorder(new CompoundBorder(new EmptyBorder(10, 10, 10, 10),
				new CompoundBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), " Scripting Format "), new EmptyBorder(0, 10, 10, 10))));
		tabPanels[1].add(saveToGrid, "North");
		tabPanels[1].add(scriptingOptionsGrid, "Center");
	}

	/**
	 * The local caption labels shadow the value fields of the same name. The value column uses
	 * this.elapsedLabel and this.remainingLabel, which the progress code updates.
	 */
	private void buildStatusPage() {
		JLabel componentText = new JLabel("Status:");
		JLabel elapsedLabel = new JLabel("Elapsed Time:");
		JLabel remainingLabel = new JLabel("Remaining Time:");
		JLabel avgTimeLabel = new JLabel("Avg Item Time:");
		JLabel itemsPerSecondLabel = new JLabel("Items/Second:");
		JComponent componentGrid[][] = new JComponent[2][5];
		componentGrid[0][0] = componentText;
		componentGrid[0][1] = elapsedLabel;
		componentGrid[0][2] = remainingLabel;
		componentGrid[0][3] = avgTimeLabel;
		componentGrid[0][4] = itemsPerSecondLabel;
		componentGrid[1][0] = statusLabel;
		componentGrid[1][1] = this.elapsedLabel;
		componentGrid[1][2] = this.remainingLabel;
		componentGrid[1][3] = avgItemLabel;
		componentGrid[1][4] = itemsPerSecLabel;
		Dimension columnSizes[] = { new Dimension(140, 15), new Dimension(250, 15) };
		ColumnGridPanel statusPanel;
		(statusPanel = new ColumnGridPanel(componentGrid, null)).setBorder(new EmptyBorder(5, 5, 5, 5));
		JPanel progressStatusPanel;
		(progressStatusPanel = new JPanel()).setLayout(new GridLayout(2, 1));
		progressStatusPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
		progressStatusPanel.add(progressBar, "North");
		progressStatusPanel.add(statusPanel, "Center");
		JPanel messagesPanel;
		(messagesPanel = new JPanel()).setLayout(new BorderLayout());
		messagesPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
		messagesPanel.add(new JLabel("Import Messages"), "North");
		messagesPanel.add(new JScrollPane(messagesPane), "Center");
		JComponent componentRows[] = { progressStatusPanel, statusPanel };
		ComponentGrid grid = new ComponentGrid(componentRows, messagesPanel);
		progressPanel.setLayout(new BorderLayout());
		progressPanel.add(grid, "Center");
		progressPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		tabPanels[2].add(progressPanel, "Center");
	}

	/**
	 * Reads every saved option, falling back to the defaults shown, and applies them to the
	 * widgets. Encoding and mode fall back to the first entry if selecting the saved one fails.
	 * The line ending defaults to the host's style. A saved separator outside the list is ignored,
	 * and a saved quote outside the list selects no quoting.
	 */
	private void loadSettings() {
		String mode = OptionSettings.getProperty("scriptGenerator.NoOfFiles", "");
		String encoding = OptionSettings.getProperty("scriptGenerator.encodeName", "");
		String platform = OptionSettings.getProperty("scriptGenerator.platName", "");
		String separator = OptionSettings.getProperty("scripts.statementseparator", "GO");
		String quote = OptionSettings.getProperty("scriptGenerator.quoteidentifier", "\"");
		String savedFile = OptionSettings.getProperty("scriptGenerator.selectedFile", "");
		boolean createSel = OptionSettings.getPropertyBool("scriptGenerator.generateCreate", true);
		boolean dropSel = OptionSettings.getPropertyBool("scriptGenerator.generateDrop", true);
		boolean includeHeader = OptionSettings.getPropertyBool("scriptGenerator.includeHeader", true);
		boolean scriptFullTable = OptionSettings.getPropertyBool("scriptGenerator.scriptFullTable", true);
		boolean includeInserts = OptionSettings.getPropertyBool("scriptGenerator.includeInserts", false);
		boolean qualifyObjects = OptionSettings.getPropertyBool("scriptGenerator.qualifyobjects", true);
		boolean sortDependencies = OptionSettings.getPropertyBool("scriptGenerator.sortDependencies", false);
		boolean includeBlankLine = OptionSettings.getPropertyBool("scriptGenerator.includeBlank", false);
		boolean enableIdentityInsert = OptionSettings.getPropertyBool("scriptGenerator.identity.insert", true);

		encodingBox.setSelectedIndex(0);
		if (encoding.length() > 0) {
			try {
				encodingBox.setSelectedItem(encoding);
			} catch (Exception _ex) {
				encodingBox.setSelectedIndex(0);
			}
		}
		NoOfFiles.setSelectedIndex(0);
		if (mode.length() > 0) {
			try {
				NoOfFiles.setSelectedItem(mode);
			} catch (Exception _ex) {
				NoOfFiles.setSelectedIndex(0);
			}
		}
		if (platform.length() == 0) {
			platform = DateFormats.isWindows() ? "Windows (CR/LF) - EOL" : "Unix (LF) - EOL";
		}
		platBox.setSelectedItem(platform);
		if (separators.contains(separator))
			statementBox.selectByText(separator);
		if (quotes.contains(quote)) {
			quoteBox.selectByText(quote);
		} else {
			quoteBox.selectByText(OptionSettingsDefaults.NONE_QUOTE);
		}
		selectedFile.setText(savedFile);
		generateCreate.setSelected(createSel);
		generateDrop.setSelected(dropSel);
		this.includeHeader.setSelected(includeHeader);
		this.scriptFullTable.setSelected(scriptFullTable);
		this.includeInserts.setSelected(includeInserts);
		this.qualifyObjects.setSelected(qualifyObjects);
		this.sortDependencies.setSelected(sortDependencies);
		this.includeBlankLine.setSelected(includeBlankLine);
		identityInsert.setSelected(enableIdentityInsert);
	}

	/**
	 * Stores every option under the same keys that loadSettings reads, through AppConfig; goNext
	 * calls this when a run starts.
	 */
	private void saveSettings() {
		String encoding = (String) encodingBox.getSelectedItem();
		String platform = (String) platBox.getSelectedItem();

		Properties props = AppConfig.getSettings();
		props.setProperty("scriptGenerator.selectedFile", selectedFile.getText());
		props.setProperty("scriptGenerator.NoOfFiles", (String) NoOfFiles.getSelectedItem());
		props.setProperty("scriptGenerator.encodeName", encoding);
		props.setProperty("scriptGenerator.platName", platform);
		props.setProperty("scriptGenerator.quoteidentifier", (String) quoteBox.getSelectedItem());
		props.setProperty("scripts.statementseparator", (String) statementBox.getSelectedItem());
		props.setProperty("scriptGenerator.generateCreate", String.valueOf(generateCreate.isSelected()));
		props.setProperty("scriptGenerator.generateDrop", String.valueOf(generateDrop.isSelected()));
		props.setProperty("scriptGenerator.includeHeader", String.valueOf(includeHeader.isSelected()));
		props.setProperty("scriptGenerator.scriptFullTable", String.valueOf(scriptFullTable.isSelected()));
		props.setProperty("scriptGenerator.includeInserts", String.valueOf(includeInserts.isSelected()));
		props.setProperty("scriptGenerator.qualifyobjects", String.valueOf(qualifyObjects.isSelected()));
		props.setProperty("scriptGenerator.sortDependencies", String.valueOf(sortDependencies.isSelected()));
		props.setProperty("scriptGenerator.includeBlank", String.valueOf(includeBlankLine.isSelected()));
		props.setProperty("scriptGenerator.identity.insert", String.valueOf(identityInsert.isSelected()));
		AppConfig.setSettings(props);
	}

	private static int getTabCount() {
		return SECTION_NAMES.length;
	}

	private static String getTabName(int i) {
		return SECTION_NAMES[i];
	}

	private JPanel getTabPanel(int i) {
		return tabPanels[i];
	}

	private Icon getTabIcon(int i) {
		return tabIcons[i];
	}

	/**
	 * Defers focus to the first windowOpened event, when the window is showing; an editable text
	 * field also gets its text selected.
	 */
	private void focusOnOpen(final JComponent component) {
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowOpened(WindowEvent e) {
				component.requestFocus();
				if (component instanceof JTextField && ((JTextField) component).isEditable()) {
					((JTextField) component).selectAll();
				}
				repaint();
			}
		});
	}

	/**
	 * Converts every line break to eol: CR LF counts as one break, and a lone CR or LF counts as
	 * one. Example with eol CR LF: "a", LF, "b", CR LF, "c", CR becomes "a", CR LF, "b", CR LF,
	 * "c", CR LF. value must not be null.
	 */
	private static String replaceNewlines(String value, String eol) {

		StringBuffer buffer = new StringBuffer();
		int len;

		len = value.length();
		for (int i = 0; i < len; i++) {
			char ch;
			if ((ch = value.charAt(i)) == '\n')
				buffer.append(eol);
			else if (ch == '\r') {
				if (i == len - 1) {

					buffer.append(eol);
				} else {

					char nch = value.charAt(i + 1);
					if (nch == '\n') {

						// Skips the LF of a CR LF pair so that the pair gives a single eol.
						i++;
						buffer.append(eol);
					} else {

						buffer.append(eol);
					}
				}
			} else {

				buffer.append(ch);
			}
		}
		return buffer.toString();
	}

	/**
	 * Same conversion as replaceNewlines, reading the StringBuffer directly so the section buffers
	 * need no string copy first.
	 */
	private static String replaceNewlinesInBuffer(StringBuffer value, String eol) {

		StringBuffer buffer = new StringBuffer();
		int len;

		len = value.length();
		for (int i = 0; i < len; i++) {
			char ch;
			if ((ch = value.charAt(i)) == '\n')
				buffer.append(eol);
			else if (ch == '\r') {
				if (i == len - 1) {

					buffer.append(eol);
				} else {

					char nch = value.charAt(i + 1);
					if (nch == '\n') {

						i++;
						buffer.append(eol);
					} else {

						buffer.append(eol);
					}
				}
			} else {

				buffer.append(ch);
			}
		}
		return buffer.toString();
	}
}
