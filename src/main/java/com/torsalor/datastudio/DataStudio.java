/*
 * Builds and launches the desktop SQL tool's main window. main reads the debug flags and the
 * look-and-feel settings, checks the Java version, and constructs a DataStudio. initialize() runs
 * in a fixed order: text and image bundles, editor localization and core settings, then editor
 * kits (initEditorKits) and their per-kit options (applyEditorSettings). After that it creates the
 * action, menu and window-close objects by class name, builds the frame with its server and script
 * trees and its key bindings, and shows the first-run dialogs. The static setters feed shared
 * editor state, so kits must be registered before their settings are applied.
 */
package com.torsalor.datastudio;

import app.ui.WelcomeDialog;
import app.ui.SqlStdSettingsInitializer;
import app.ui.WindowCloseHandler;
import app.ui.FrameToolBar;
import app.ui.EditorImplementationProvider;
import app.ui.SqlResultsSettingsInitializer;
import app.ui.ObjectTree;
import app.ui.BlankPanel;
import app.ui.ScriptNode;
import app.ui.SessionAwareListener;
import app.ui.MainFrame;
import app.ui.OptionDialogs;
import app.ui.GenericSqlEditorKit;
import app.ui.MenuToolbarProvider;
import app.ui.GlobalSettings;
import app.ui.LicenseDialog;
import app.ui.LookAndFeelSetup;
import app.ui.IconLoader;
import app.ui.EditorFileFilter;
import app.ui.DateFormats;
import app.ui.TreePanel;
import app.ui.AppConfig;

import com.torsalor.aquaeditor.PlainKit;
import com.torsalor.aquaeditor.SQLDB2Kit;
import com.torsalor.aquaeditor.SQLIDSKit;
import com.torsalor.aquaeditor.SQLMySQLKit;
import com.torsalor.aquaeditor.SQLOracleKit;
import com.torsalor.aquaeditor.SQLPostgreSQLKit;
import com.torsalor.aquaeditor.SQLResultsKit;
import com.torsalor.aquaeditor.SQLSQLServerKit;
import com.torsalor.aquaeditor.SQLStdKit;
import com.torsalor.aquaeditor.SQLSyAnyKit;
import com.torsalor.aquaeditor.SQLSybaseKit;
import com.torsalor.datastudio.options.OptionSettings;
import com.torsalor.datastudio.options.OptionSettingsDefaults;
import com.torsalor.datastudio.schematree.DirRootNode;
import com.torsalor.datastudio.schematree.SchemaTree;
import com.torsalor.datastudio.schematree.ScriptTree;
import com.torsalor.datastudio.schematree.initSchemaTreeSystem;
import com.torsalor.datastudio.schematree.nodePopupMenus;
import com.common.ui.tree.filesystem.CFSTreeModel;
import com.jgoodies.looks.LookUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileView;

import org.netbeans.editor.BaseSettingsInitializer;
import org.netbeans.editor.Coloring;
import org.netbeans.editor.EditorUI;
import org.netbeans.editor.ImplementationProvider;
import org.netbeans.editor.LocaleSupport;
import org.netbeans.editor.Settings;
import org.netbeans.editor.SettingsUtil;
import org.netbeans.editor.Utilities;
import org.netbeans.editor.ext.ExtSettingsInitializer;

/**
 * Extends LookAndFeelSetup, which provides the look-and-feel helpers used here (applyLookAndFeel,
 * getShortcutKeyMask and the built-in look-and-feel values).
 */
public class DataStudio extends LookAndFeelSetup {
   /**
    * Set to true by main when the system property ads.debug.verbose is exactly "true". It only
    * gates the progress messages printed to standard output during startup.
    */
   public static boolean verbose = false;

   /**
    * Follows the order noted in the overview. Resources and editor settings come first because the
    * frames, trees and editors built later read strings, icons and kit settings from them.
    * Failures while loading bundles or creating the reflective components are printed and startup
    * goes on.
    */
   @Override
   public final void initialize() {

      //----------------------------------------------------------------------
      //  Load Resource Files
      //----------------------------------------------------------------------
      try
      {
         // The stack trace is printed and startup continues. Later IconLoader.getString lookups
         // then depend on whatever bundle IconLoader still holds.
         IconLoader.setBundle("com.torsalor.datastudio.resource.DataStudioMessages");
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }

      if (verbose) {System.out.println("Text resources have been set ...");}

      try
      {
         // The verbose flag is passed through so the loader can report its progress in the same
         // debug mode.
         IconLoader.loadBundle("com.torsalor.datastudio.resource.DataStudioElegantImages", verbose);
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }

      if (verbose) {System.out.println("Image resources have been set ...");}

      // Make sure connection directory exists *******************************
      boolean connectionsExist =    AppConfig.connectionsExist();

      // connectionsExist is read here, before any window exists, and is checked only at the end of
      // initialize to decide whether to offer registering a first server.
      if (verbose) {System.out.println("Connection directory verified ...");}

      //----------------------------------------------------------------
      //  Set the locale to enable language localization
      //----------------------------------------------------------------
      LocaleSupport.addLocalizer(new LocaleSupport.Localizer() {
         // The editor library resolves its own UI strings through this localizer.
         // ResourceBundle.getString throws MissingResourceException when a key is absent, so
         // unknown keys are not mapped to a default.
         private ResourceBundle bundle = ResourceBundle.getBundle("org.netbeans.editor.Bundle");
         public String getString(String key) {
            return bundle.getString(key);
         }
      });

      if (verbose) {System.out.println("Initialized Editor Package ...");}

      //----------------------------------------------------------------
      //  Add Default Editor Settings Initialization Instances
      //----------------------------------------------------------------
      Settings.addInitializer(new BaseSettingsInitializer(), Settings.CORE_LEVEL);
      // Both core initializers are registered before Settings.reset and before the kit-specific
      // values that initEditorKits and applyEditorSettings set below.
      Settings.addInitializer(new ExtSettingsInitializer(), Settings.CORE_LEVEL);

      // Reset settings to defaults
      Settings.reset();
      if (verbose) {System.out.println("Editor kits enabled ...");}

      //----------------------------------------------------------------
      //  Init Available Editor Kit Extensions from configuration file
      //----------------------------------------------------------------

      initEditorKits();
      if (verbose) {System.out.println("Editor settings have been read ...");}

      // Must run after initEditorKits, because it overrides per-kit values for the kit classes
      // that initEditorKits has made available.
      applyEditorSettings();
      if (verbose) {System.out.println("Editor Settings have been made ...");}

      //----------------------------------------------------------------
      //  Application Config Settings
      //----------------------------------------------------------------
      Properties appDef = AppConfig.getSettings();

      //----------------------------------------------------------------
      //  Instantiate System Components
      //----------------------------------------------------------------
      SessionAwareListener sessionMgr = null;
      // The four components start as null. If any Class.forName or newInstance call below fails,
      // the stack trace is printed and that variable and the ones after it stay null.
      WindowCloseHandler systemAcceptor = null;
      MenuToolbarProvider mainToolbarFactory = null;
      MenuToolbarProvider toolbarFactory = null;

      try
      {
         Class c;
         // Class.newInstance needs an accessible no-argument constructor. The toolbar built from
         // this factory is the second entry of the toolbar array.
         mainToolbarFactory = (MenuToolbarProvider)
         ((c = Class.forName(String.valueOf(String.valueOf("com.torsalor.datastudio.queryanalyzer")) +
            "." + "SystemInit")).newInstance());

         String packageName = "com.torsalor.datastudio.mainframe";
         // The mainframe package supplies three objects: the session listener that receives every
         // command below, the menu and toolbar factory, and the window-close handler given to
         // MainFrame.
         sessionMgr = (SessionAwareListener)
            ((c = Class.forName(packageName + "." + "ActionHandler")).newInstance());

         toolbarFactory = (MenuToolbarProvider)
            ((c = Class.forName(packageName + "." + "SystemInit")).newInstance());

         systemAcceptor = (WindowCloseHandler)
            ((c = Class.forName(packageName + "." + "System")).newInstance());
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }

      // Node popup menus are registered with the session listener before the schema and script
      // trees are created, so nodes built from then on can use them.
      nodePopupMenus.registerNodePopupMenus(sessionMgr);

      //----------------------------------------------------------------
      //  Prepare Main Frame
      //----------------------------------------------------------------

      // Override default JInternalFrame & JFrames icon
      ImageIcon iStart =    IconLoader.getIcon("MAIN_FRAME");
      // The same icon is installed under all four UIManager keys, so frames, internal frames,
      // dialogs and windows created after this point share it.
      UIManager.put("InternalFrame.icon", iStart);
      UIManager.put("Frame.icon", iStart);
      UIManager.put("Dialog.icon", iStart);
      UIManager.put("Window.icon", iStart);
      // The menu bar, the first toolbar and the status panel all come from the mainframe factory
      // and take sessionMgr, so their actions are routed to that one listener.
      JMenuBar mb =    toolbarFactory.createMenuBar(sessionMgr);
      JToolBar tb =    toolbarFactory.createToolBar(sessionMgr);
      JToolBar mainToolBar =    mainToolbarFactory.createToolBar(sessionMgr);
      FrameToolBar frameToolBar =    new FrameToolBar(null, sessionMgr);
      BlankPanel pnlPro =    toolbarFactory.getPanel();
      // Toolbar order in this array is tb, then mainToolBar, then frameToolBar.
      JToolBar tbar[] = {
         tb, mainToolBar, frameToolBar
      };

      // The frame is built in split-query mode with the icon, menu bar, toolbar array, status
      // panel and close handler created above.
      MainFrame mw =    new MainFrame(MainFrame.MODE_SPLIT_QUERY,
                         "Aqua Data Studio 4.7.2", iStart, true, mb, tbar, pnlPro,
                         systemAcceptor);

      // sessionMgr and frameToolBar were created before the window existed, so they are handed it
      // here.
      sessionMgr.setContext(mw);
      frameToolBar.mainWindow =    mw;

      ImageIcon icbrowser =    IconLoader.getIcon("TREE_CONN_SERVER");
      // The script mounts feed the script tree model further down. The doc mounts are read here
      // alongside them.
      File mounts[] =    AppConfig.getMounts("script");
      File docroot[] =    AppConfig.getMounts("doc");
      JPopupMenu scriptPopup =    initSchemaTreeSystem.getScriptPopupMenu(sessionMgr);
      // The extension list is read from the application settings, with a built-in default list
      // when the key is absent.
      String filterExts =    AppConfig.getSettings().getProperty("scripts.filter", ".SQL,.PROC,.TQL,.PLSQL,.PKS,.PKB");
      HashMap filterDefs =    new HashMap();
      StringTokenizer st =    new StringTokenizer(filterExts, ",");

      // Each comma-separated token becomes both key and value, so lookups are set-like. For
      // example ".SQL,.PROC" gives {".SQL"→".SQL", ".PROC"→".PROC"}. Tokens are stored exactly as
      // written, including any surrounding spaces.
      while (st.hasMoreTokens())
      {
         String t =    st.nextToken();
         filterDefs.put(t, t);
      }

      // Published under "scripts.filter", the same key that is passed to the CFSTreeModel of the
      // script tree below.
      GlobalSettings.setSetting("scripts.filter", filterDefs);

      // This first tree is the server (schema) tree. tcontrol is reassigned to the script tree
      // later, but listeners added before that stay on this tree.
      ObjectTree tcontrol =    initSchemaTreeSystem.getSchemaTree(sessionMgr);

      TreePanel schema =    new TreePanel(tcontrol);

      mw.addPanelView(IconLoader.getString("TREE_TAB_SERVERS"), icbrowser, schema);

      // The status label starts as a single space so it keeps its height before the first
      // selection. The left-aligned FlowLayout places it at the start of the status panel.
      JLabel statLbl =    new JLabel(" ");
      pnlPro.setLayout(new FlowLayout(FlowLayout.LEFT));
      pnlPro.add(statLbl);

      // Keeps the status label in step with the server tree selection. Clearing the selection
      // clears the label. A DirRootNode shows "<selection text> : [<rootPath>]", and any other
      // node shows only the selection text. Every exception in the handler is caught and ignored.
      class TCSelectionListener2 implements TreeSelectionListener {
         public void valueChanged(TreeSelectionEvent e) {
            try {
               // The cast to SchemaTree relies on this listener being attached only to the tree
               // from getSchemaTree.
               SchemaTree tree =    (SchemaTree) e.getSource();
               tree.scrollPathToVisible(e.getNewLeadSelectionPath());

               if (e.getNewLeadSelectionPath() == null) {
                  statLbl.setText("");
                  return ;
               }

               ScriptNode tsn =  
                  tree.getSelectedNode();

               if (tsn instanceof DirRootNode) {
                  String tmpName =    tree.getSelectionText(true);
                  tmpName += " : [" + ( (DirRootNode) tsn).rootPath + "]";
                  statLbl.setText(tmpName);
                  return ;
               }

               statLbl.setText(tree.getSelectionText(true));
            }
            catch (Exception ex) {}
         }
      }
      ;
      // Attached while tcontrol still refers to the server tree.
      tcontrol.addTreeSelectionListener(new TCSelectionListener2());
      //  ------------------------------------------------------------------------------------
      //  Script directory browser!
      //  ------------------------------------------------------------------------------------
      ImageIcon script =    IconLoader.getIcon("TAB_SCRIPTS");

      // The script browser is a ScriptTree over the mounted script directories. The model's
      // "scripts.filter" key matches the map stored in GlobalSettings above.
      tcontrol =    new ScriptTree(
         scriptPopup,
         new CFSTreeModel(null, mounts, "scripts.filter"),
         sessionMgr);

      TreePanel cfsControl =    new TreePanel(tcontrol);
      mw.addPanelView(IconLoader.getString("TREE_TAB_SCRIPTS"), script, cfsControl);

      // Only scrolls the new lead selection into view. Exceptions are caught and ignored, as in
      // the server tree listener.
      class TCSelectionListener implements TreeSelectionListener {
         public void valueChanged(TreeSelectionEvent e) {
            try {
               ObjectTree tree =    (ObjectTree) e.getSource();
               tree.scrollPathToVisible(e.getNewLeadSelectionPath());
            }
            catch (Exception ex) {}
         }
      }
      ;
      tcontrol.addTreeSelectionListener(new TCSelectionListener());
      //  ---------------------------------
      //  ---------------------------------
      mw.initTabs(true);
      // confirmClose comes straight from the querywindow.donotpromptsavefornewfile option and
      // defaults to false.
      mw.confirmClose =
         OptionSettings.getPropertyBool("querywindow.donotpromptsavefornewfile", false);

      // A throwaway editor pane is created with the default kit's content type, and its UI is
      // requested so Utilities.getEditorUI has an EditorUI to return. This needs initEditorKits to
      // have set a default filter first.
      EditorFileFilter dff =    EditorFileFilter.getDefault();
      JEditorPane dmyPane =    new JEditorPane(dff.contentType, "");
      dmyPane.getUI();

      EditorUI eui =    Utilities.getEditorUI(dmyPane);
      Component bcomp =    eui.getExtComponent();
      //  ---------------------------------
      //  ---------------------------------
      final int accKey =    LookAndFeelSetup.getShortcutKeyMask();
      // final copy so the anonymous action's instance initializer can read the local variable.
      final SessionAwareListener sessMgr1 =  
         sessionMgr;
      // Forwards any trigger as a new ActionEvent whose command is "EXECUTE" to the session
      // listener. The instance initializer block below sets both fields when the action is
      // constructed.
      AbstractAction doc_run =  
         new AbstractAction() {
         private SessionAwareListener sessMgr;
         public String command;

         public void actionPerformed(ActionEvent e) {
            sessMgr.actionPerformed(new ActionEvent(this, 0, command));
         }

         {
            sessMgr = sessMgr1;
            command = "EXECUTE";

         }
      };

      final SessionAwareListener sessMgr2 =  
         sessionMgr;
      // Same pattern as doc_run, but the forwarded command is "PARSE".
      AbstractAction doc_chk =  
         new AbstractAction() {
         private SessionAwareListener sessMgr;
         public String command;

         public void actionPerformed(ActionEvent e) {
            sessMgr.actionPerformed(new ActionEvent(this, 0, command));
         }

         {
            sessMgr = sessMgr2;
            command = "PARSE";

         }
      };

      JRootPane rPane =    mw.getRootPane();
      // The accelerator is the platform shortcut mask plus E. WHEN_ANCESTOR_OF_FOCUSED_COMPONENT
      // on the root pane makes the binding fire while any component inside the frame has focus.
      KeyStroke ks1 =    KeyStroke.getKeyStroke(KeyEvent.VK_E, accKey);
      rPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(ks1, "EXECUTE");
      // The action-map key matches the input-map value "EXECUTE", which links the keystroke to
      // doc_run.
      rPane.getActionMap().put("EXECUTE", doc_run);
      KeyStroke ks2 =  

         KeyStroke.getKeyStroke(KeyEvent.VK_A, accKey | InputEvent.SHIFT_MASK);
      // The second keystroke adds Shift to the platform shortcut mask and is bound to "PARSE".
      rPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(ks2, "PARSE");
      rPane.getActionMap().put("PARSE", doc_chk);
      //  ---------------------------------
      //  ---------------------------------

      mw.restoreBounds(AppConfig.getSettings(), "mainframe");
      // Bounds are restored from the "mainframe" settings before the frame is made visible.
      mw.setVisible(false);
      if (verbose) {System.out.println("Main frame has been initialized ...");}
      mw.setVisible(true);
      if (verbose) {System.out.println("Main frame has been launched ...");}
      // Focus is moved into the tabbed pane once the frame is visible.
      mw.focusTabbedPane();

      // A missing usage47.type defaults to "", so both a missing and an empty value open the modal
      // license dialog.
      String usageType =    appDef.getProperty("usage47.type", "");

      if (usageType.length() < 1) {
         Frame parentFrame =    mw; 
         LicenseDialog dlg =    new LicenseDialog(parentFrame);
         dlg.show();
         dlg =    null;
      }

      // The welcome dialog opens only while welcome.start47 is "false" or absent. The flag is set
      // to "true" and saved before the dialog is shown, so an exception from the dialog is caught
      // and the dialog still does not open again on the next start.
      String pop =    appDef.getProperty("welcome.start47", "false");

      if (pop.equals("false")) {
         appDef.setProperty("welcome.start47", "true");
         AppConfig.setSettings(appDef);

         Frame parentFrame =    mw; 
         try
         {
            WelcomeDialog dlg =    new WelcomeDialog(parentFrame);
            dlg.show();
            dlg =    null;
         }
         catch (Exception e)
         {}
      }

      // Uses the value captured before any window existed. If the first option is chosen (return
      // value 0), the session listener receives "TREE_SCHEMA_NEW" with the frame as source.
      if (!connectionsExist) {
         int rc =     
            OptionDialogs.showOptionDialog(mw,
                  "This is your first time using Aqua Data Studio. Would you like to register a database server?",

                  "Register Server", 0, 3);

         if (rc == 0)
         {
            sessionMgr.actionPerformed(new ActionEvent(mw, 0, "TREE_SCHEMA_NEW"));
         }
      }

   }

   /**
    * Pushes user options into the editor Settings, kit by kit. Line numbers are turned on for all
    * twelve kits listed. Brace highlighting, tab expansion, tab size and spaces per tab go to the
    * eleven SQL and results kits, and PlainKit is left out of those four. It also sets the default
    * coloring and the completion options from OptionSettings.
    */
   public static void applyEditorSettings() {
      Settings.setValue(PlainKit.class, "line-number-visible", Boolean.TRUE);
      Settings.setValue(SQLResultsKit.class, "line-number-visible", Boolean.TRUE);
      Settings.setValue(SQLStdKit.class, "line-number-visible", Boolean.TRUE);
      Settings.setValue(GenericSqlEditorKit.class, "line-number-visible", Boolean.TRUE);
      Settings.setValue(SQLDB2Kit.class, "line-number-visible", Boolean.TRUE);
      Settings.setValue(SQLMySQLKit.class, "line-number-visible", Boolean.TRUE);
      Settings.setValue(SQLOracleKit.class, "line-number-visible", Boolean.TRUE);
      Settings.setValue(SQLPostgreSQLKit.class, "line-number-visible", Boolean.TRUE);
      Settings.setValue(SQLSQLServerKit.class, "line-number-visible", Boolean.TRUE);
      Settings.setValue(SQLSybaseKit.class, "line-number-visible", Boolean.TRUE);
      Settings.setValue(SQLSyAnyKit.class, "line-number-visible", Boolean.TRUE);
      Settings.setValue(SQLIDSKit.class, "line-number-visible", Boolean.TRUE);

      // editorFonts is read but not used in this method.
      Properties editorFonts =    AppConfig.getSettings();
      String textResultsFontName =   
         "Monospaced";

      String editorFontName =    "Monospaced";
      int textResultsFontSize =    12;
      int editorFontSize =    12;

      // The initial Monospaced/12 values are overwritten in both branches. On macOS the fallbacks
      // are Monaco and 10, elsewhere Monospaced and 12. For example, a non-Mac machine with only
      // appearance.editorfontsize=14 gets a 14-point Monospaced editor font and a 12-point
      // Monospaced results font.
      if (DateFormats.isMac()) {
         textResultsFontName =     
            OptionSettings.getProperty("appearance.textresultsfont",
                                       "Monaco");
         textResultsFontSize =    
            OptionSettings.getPropertyInt("appearance.textresultsfontsize",
                                          10);
         editorFontName =  
            OptionSettings.getProperty("appearance.editorfont",
                                       "Monaco");
         editorFontSize =     
            OptionSettings.getPropertyInt("appearance.editorfontsize",

                                          10);
      }
      else {
         textResultsFontName =     
            OptionSettings.getProperty("appearance.textresultsfont",
                                       "Monospaced");
         textResultsFontSize =    
            OptionSettings.getPropertyInt("appearance.textresultsfontsize",
                                          12);
         editorFontName =  
            OptionSettings.getProperty("appearance.editorfont",
                                       "Monospaced");
         editorFontSize =     
            OptionSettings.getPropertyInt("appearance.editorfontsize",
                                          12);
      }

      Font editorFont =    new Font(editorFontName, Font.PLAIN, editorFontSize);
      // defFont is built from the text-results font and size, and editorFont from the editor font
      // and size.
      Font defFont =    new Font(textResultsFontName, Font.PLAIN, textResultsFontSize);

      HashMap fontColors =    new HashMap();
      // Evaluates to "default", the coloring name under which the font and colors are stored.
      String cfgEntry = new String[] {
         "default"
      } [0];

      // Black text on the configured editor background, or the OptionSettingsDefaults background
      // when that option is unset.
      fontColors.put(cfgEntry,
                     new Coloring(
                        defFont,
                        Color.black,
                        OptionSettings.getPropertyColor("appearance.editor.background",
                        OptionSettingsDefaults.APPEARANCE_EDITOR_BACKGROUND)));

      // The plain and results kits share the results font map. The editor font goes to
      // OptionSettings.setDefaultFontColorSettings instead.
      SettingsUtil.setColoringMap(PlainKit.class, fontColors, false);

      SettingsUtil.setColoringMap(SQLResultsKit.class, fontColors, false);

      OptionSettings.setDefaultFontColorSettings(editorFont,
                                                 Color.black,
                                                 OptionSettings.getPropertyColor("appearance.editor.background",
                                                 OptionSettingsDefaults.APPEARANCE_EDITOR_BACKGROUND));

      //
      // Initialize completion properties

      OptionSettings.setCompletionAutoPopup(
         new Boolean(
            OptionSettings.getPropertyBool("completion.autopopup",
                                           true)));

      // The popup delay defaults to 500 when completion.autopopupdelay is not set.
      OptionSettings.setCompletionAutoPopupDelay(
         new Integer(
            OptionSettings.getPropertyInt("completion.autopopupdelay",
                                          500)));

      OptionSettings.setCompletionInstantSubstitution(
         new Boolean(
            OptionSettings.getPropertyBool("completion.instantsubstitution",
                                           false)));

      // Defaults give a maximum completion pane of 400 by 300 and, below, a minimum of 60 by 34.
      OptionSettings.setCompletionPaneMaxSize(
         new Dimension(
            OptionSettings.getPropertyInt("completion.panemaxwidth",
                                          400),
            OptionSettings.getPropertyInt("completion.panemaxheight",
                                          300)));

      OptionSettings.setCompletionPaneMinSize(
         new Dimension(
            OptionSettings.getPropertyInt("completion.paneminwidth", 60),
            OptionSettings.getPropertyInt("completion.paneminheight", 34)));

      // Initialize Editor Properties for our Editor Kits

      Boolean highlightBrace =    new Boolean(OptionSettings.getPropertyBool("editor.highlightbrace", true));

      // These four values are each read once from OptionSettings and then written to every SQL
      // kit, so each kit gets the same objects.
      Boolean expandTabs =    new Boolean(OptionSettings.getPropertyBool("editor.expandtabs", true));

      // spacesPerTab feeds "spaces-per-tab" and tabSize feeds "tab-size". Both default to 4.
      Integer spacesPerTab =    new Integer(OptionSettings.getPropertyInt("editor.spacepertab", 4));

      Integer tabSize =    new Integer(OptionSettings.getPropertyInt("editor.tabsize", 4));

      // The same four settings are applied to all eleven SQL and results kits. A new kit class has
      // to be added to each of the four lists to pick them up.
      Settings.setValue(SQLResultsKit.class, "highlight-match-brace", highlightBrace);
      Settings.setValue(SQLStdKit.class, "highlight-match-brace", highlightBrace);

      Settings.setValue(GenericSqlEditorKit.class, "highlight-match-brace", highlightBrace);
      Settings.setValue(SQLDB2Kit.class, "highlight-match-brace", highlightBrace);
      Settings.setValue(SQLMySQLKit.class, "highlight-match-brace", highlightBrace);
      Settings.setValue(SQLOracleKit.class, "highlight-match-brace", highlightBrace);
      Settings.setValue(SQLPostgreSQLKit.class, "highlight-match-brace", highlightBrace);
      Settings.setValue(SQLSQLServerKit.class, "highlight-match-brace", highlightBrace);
      Settings.setValue(SQLSybaseKit.class, "highlight-match-brace", highlightBrace);
      Settings.setValue(SQLSyAnyKit.class, "highlight-match-brace", highlightBrace);
      Settings.setValue(SQLIDSKit.class, "highlight-match-brace", highlightBrace);
      Settings.setValue(SQLResultsKit.class, "expand-tabs", expandTabs);
      Settings.setValue(SQLStdKit.class, "expand-tabs", expandTabs);
      Settings.setValue(GenericSqlEditorKit.class, "expand-tabs", expandTabs);
      Settings.setValue(SQLDB2Kit.class, "expand-tabs", expandTabs);
      Settings.setValue(SQLMySQLKit.class, "expand-tabs", expandTabs);
      Settings.setValue(SQLOracleKit.class, "expand-tabs", expandTabs);
      Settings.setValue(SQLPostgreSQLKit.class, "expand-tabs", expandTabs);
      Settings.setValue(SQLSQLServerKit.class, "expand-tabs", expandTabs);
      Settings.setValue(SQLSybaseKit.class, "expand-tabs", expandTabs);
      Settings.setValue(SQLSyAnyKit.class, "expand-tabs", expandTabs);
      Settings.setValue(SQLIDSKit.class, "expand-tabs", expandTabs);
      Settings.setValue(SQLResultsKit.class, "tab-size", tabSize);
      Settings.setValue(SQLStdKit.class, "tab-size", tabSize);
      Settings.setValue(GenericSqlEditorKit.class, "tab-size", tabSize);
      Settings.setValue(SQLDB2Kit.class, "tab-size", tabSize);
      Settings.setValue(SQLMySQLKit.class, "tab-size", tabSize);
      Settings.setValue(SQLOracleKit.class, "tab-size", tabSize);
      Settings.setValue(SQLPostgreSQLKit.class, "tab-size", tabSize);
      Settings.setValue(SQLSQLServerKit.class, "tab-size", tabSize);
      Settings.setValue(SQLSybaseKit.class, "tab-size", tabSize);
      Settings.setValue(SQLSyAnyKit.class, "tab-size", tabSize);
      Settings.setValue(SQLIDSKit.class, "tab-size", tabSize);
      Settings.setValue(SQLResultsKit.class, "spaces-per-tab", spacesPerTab);
      Settings.setValue(SQLStdKit.class, "spaces-per-tab", spacesPerTab);
      Settings.setValue(GenericSqlEditorKit.class, "spaces-per-tab", spacesPerTab);
      Settings.setValue(SQLDB2Kit.class, "spaces-per-tab", spacesPerTab);
      Settings.setValue(SQLMySQLKit.class, "spaces-per-tab", spacesPerTab);
      Settings.setValue(SQLOracleKit.class, "spaces-per-tab", spacesPerTab);
      Settings.setValue(SQLPostgreSQLKit.class, "spaces-per-tab", spacesPerTab);
      Settings.setValue(SQLSQLServerKit.class, "spaces-per-tab", spacesPerTab);
      Settings.setValue(SQLSybaseKit.class, "spaces-per-tab", spacesPerTab);
      Settings.setValue(SQLSyAnyKit.class, "spaces-per-tab", spacesPerTab);
      Settings.setValue(SQLIDSKit.class, "spaces-per-tab", spacesPerTab);
   }

   /**
    * Reads the syntax colors into the two settings initializers. It then reads
    * com.torsalor.aquaeditor.settings, registers the editor implementation, and creates one
    * EditorFileFilter for each name in InstalledEditors. It throws MissingResourceException when
    * the bundle, a per-kit key or a kit class is missing, or when no default filter exists
    * afterwards.
    */
   public static void initEditorKits() throws MissingResourceException {
      // Each color comes from its OptionSettings key, with the matching OptionSettingsDefaults
      // constant when that key is unset. Colors are paired with setters exactly as written here,
      // so changing a key moves that color to a different token type.
      SqlStdSettingsInitializer.setColoringEnabled(
         OptionSettings.getPropertyBool("syntaxcoloring.enabled", true));

      SqlStdSettingsInitializer.setKeywordColor(
         OptionSettings.getPropertyColor("syntaxcoloring.keywords",
                                         OptionSettingsDefaults.SYNTAX_COLORING_KEYWORDS));

      SqlStdSettingsInitializer.setStringColor(
         OptionSettings.getPropertyColor("syntaxcoloring.keywordsvendor",
                                         OptionSettingsDefaults.SYNTAX_COLORING_KEYWORDS_VENDOR));

      SqlStdSettingsInitializer.setNumberColor(
         OptionSettings.getPropertyColor("syntaxcoloring.datatypes",
                                         OptionSettingsDefaults.SYNTAX_COLORING_DATATYPES));

      SqlStdSettingsInitializer.setOperatorColor(
         OptionSettings.getPropertyColor("syntaxcoloring.functions",
                                         OptionSettingsDefaults.SYNTAX_COLORING_FUNCTIONS));

      SqlStdSettingsInitializer.setIdentifierColor(
         OptionSettings.getPropertyColor("syntaxcoloring.systables",
                                         OptionSettingsDefaults.SYNTAX_COLORING_SYSTEMTABLES));

      SqlStdSettingsInitializer.setErrorColor(
         OptionSettings.getPropertyColor("syntaxcoloring.quotedstrings",
                                         OptionSettingsDefaults.SYNTAX_COLORING_QUOTEDSTRINGS));

      SqlStdSettingsInitializer.setCommentColor(
         OptionSettings.getPropertyColor("syntaxcoloring.comments",

         OptionSettingsDefaults.SYNTAX_COLORING_COMMENTS));

      SqlStdSettingsInitializer.setTextColor(
         OptionSettings.getPropertyColor("syntaxcoloring.commands",
                                         OptionSettingsDefaults.SYNTAX_COLORING_COMMANDS));

      SqlStdSettingsInitializer.setSpecialColor(
         OptionSettings.getPropertyColor("syntaxcoloring.numeric",
                                         OptionSettingsDefaults.SYNTAX_COLORING_NUMERIC));

      // Results coloring has its own enable flag and uses two colors: the SQL statement option
      // feeds setKeywordColor and the SQL error option feeds setCommentColor.
      SqlResultsSettingsInitializer.setEnabled(
         OptionSettings.getPropertyBool("results.syntaxcoloring.enabled",
                                        true));

      SqlResultsSettingsInitializer.setKeywordColor(
         OptionSettings.getPropertyColor("results.syntaxcoloring.sqlstmt",
                                         OptionSettingsDefaults.RESULTS_SYNTAX_COLORING_SQLSTMT));

      SqlResultsSettingsInitializer.setCommentColor(
         OptionSettings.getPropertyColor("results.syntaxcoloring.sqlerror",
                                         OptionSettingsDefaults.RESULTS_SYNTAX_COLORING_SQLERROR));

      ResourceBundle bundle =  
         null;

      try
      {
         // The exception is logged and rethrown, so initialize stops here without a settings
         // bundle.
         bundle = ResourceBundle.getBundle("com.torsalor.aquaeditor.settings");
      }
      catch (MissingResourceException e)
      {
         System.out.println("Resource bundle not found.");
         throw e;
      }

      // Registered before any editor pane is created, because initialize builds one from the
      // default filter right after this method returns.
      ImplementationProvider.registerDefault( new EditorImplementationProvider(bundle));
      // The chooser starts in the absolute current working directory.
      File dir =    (( new File(System.getProperty("user.dir"))).getAbsoluteFile());
      JFileChooser dirWork =    new JFileChooser(dir);

      // Every method except getIcon returns null. getIcon gives directories no custom icon, and
      // gives files the icon of the EditorFileFilter that matches them, or none when no filter
      // matches.
      dirWork.setFileView(new FileView() {

         public String getDescription(File f) { return null; }

         public Boolean isTraversable(File f) {
            return null;
         }

         public Icon getIcon(File f) {
            if (f.isDirectory())
            {
               return null;
            }

            EditorFileFilter eff =
               EditorFileFilter.findFilter(f);

            if (eff == null)
            {
               return null;
            }

            return eff.icon;
         }

         public String getName(File f) {
            return null;
         }

         public String getTypeDescription(File f) {
            return null;
         }
      }
      );
      //-----------------------------------------------------------------
      //  Field Explanations
      //-----------------------------------------------------------------
      // <name>_ContentType - Kit's content type
      // <name>_ExtensionList - file extension list (comma separated)
      // <name>_NewMenuTitle - title used for a new document menu
      // <name>_NewMenuMnemonic - mnemonic for a new document menu
      // <name>_Template - template for newly created documents
      // <name>_Icon - icon for a particular kit
      // <name>_FileFilterTitle - title used for filtering in JFileChooser
      // <name>_KitClass - kit's class name
      //-----------------------------------------------------------------
      //
      String installedEditorKits =    bundle.getString("InstalledEditors");
      // Must equal one of the names in InstalledEditors. Otherwise no filter gets the default flag
      // and the check after the loop throws.
      String defaultKit =    bundle.getString("DefaultEditor");
      StringTokenizer st =  
         new StringTokenizer(installedEditorKits, ",");

      // For each name, for example "sql", the per-kit keys are looked up with that prefix, such as
      // "sql_ContentType" and "sql_KitClass". ResourceBundle.getString throws
      // MissingResourceException for any key that is missing.
      while (st.hasMoreTokens()) {
         String shortcut =    st.nextToken();
         String contentType =  
            bundle.getString(shortcut + "_ContentType");

         String extensions =   
            bundle.getString(shortcut + "_ExtensionList");

         String newDocMenuText =   
            bundle.getString(shortcut + "_NewMenuTitle");

         String newDocMenuMnemonicText =   
            bundle.getString(shortcut + "_NewMenuMnemonic");

         // Only the first character is used. An empty mnemonic value makes charAt throw
         // StringIndexOutOfBoundsException.
         char newDocMenuMnemonic =   
            newDocMenuMnemonicText.charAt(0);

         String templatePath =   
            bundle.getString(shortcut + "_Template");

         String iconPath =    bundle.getString(shortcut + "_Icon");
         String fileFilterTitle =  
            bundle.getString(shortcut + "_FileFilterTitle");

         String kitClassName =    bundle.getString(shortcut + "_KitClass");

         Class kitClass =  
            null;

         try
         {
            kitClass = Class.forName(kitClassName);
         }
         catch (ClassNotFoundException e)
         {
            // A kit class that cannot be found is reported as MissingResourceException with the
            // class name as key, so callers see one exception type for every configuration
            // problem.
            throw new MissingResourceException(
               "Missing class", kitClassName, "KitClass");
         }

         ImageIcon icon =  
            null;

         // Classes loaded by the bootstrap loader report a null class loader, so the system class
         // loader stands in for resource lookups.
         ClassLoader cl =    kitClass.getClassLoader();
         if (cl == null)
         {
            cl = ClassLoader.getSystemClassLoader();
         }

         // The icon is looked up in the kit's loader first and then as a system resource. If both
         // fail, icon stays null and the filter is built without an icon.
         URL url =    cl.getResource(iconPath);
         if (url == null)
         {
            url = ClassLoader.getSystemResource(iconPath);
         }

         if (url != null)
         {
            icon = new ImageIcon(url);

         }
         // The template URL uses the same two-step lookup and can still be null when neither
         // loader has the resource.
         URL templateUrl =    cl.getResource(templatePath);
         if (templateUrl == null)
         {
            templateUrl = ClassLoader.getSystemResource(templatePath);
         }

         List extensionList =      
            new ArrayList(5);

         StringTokenizer stTemp =  
            new StringTokenizer(extensions, ",");

         // A value such as ".sql,.ddl" gives the list [".sql", ".ddl"], with tokens kept as
         // written.
         while (stTemp.hasMoreTokens())
         {
            extensionList.add(stTemp.nextToken());
         }

         // Only the kit whose name equals DefaultEditor is built with the default flag set to
         // true.
         EditorFileFilter filter =
            new EditorFileFilter(
               contentType,             extensionList,
               templateUrl,             icon,
               fileFilterTitle,             kitClass, cl,
               defaultKit.equals(shortcut));

         dirWork.addChoosableFileFilter(filter);
      }

      // Accepts directories so the chooser can still navigate. Files are accepted only when some
      // EditorFileFilter matches them.
      FileFilter allFileFilter =  
         new FileFilter() {

         public String getDescription() {
            return "All recognized files";
         }

         public boolean accept(File f) {
            if (f.isDirectory())
            {
               return true;
            }

            EditorFileFilter filter =
               EditorFileFilter.findFilter(f);

            return (filter == null) ? false : true;
         }
      }
      ;

      dirWork.addChoosableFileFilter(allFileFilter);

      // Checked after every kit has been processed. If EditorFileFilter reports no default, the
      // method throws with the DefaultEditor name as key.
      if (EditorFileFilter.getDefault() == null)
      {
         throw new MissingResourceException(
            "Missing default kit definition",
            defaultKit, "DefaultEditor");
      }
      else
      {
         return ;

      }
   }

   /**
    * Sets the look and feel from system properties and saved settings, refuses to run on Java
    * versions older than required, then creates the application and sets the icon of the shared
    * owner frame.
    */
   public static void main(String[] param) {
      String verboseSetting =    System.getProperty("ads.debug.verbose");
      boolean lafDisable =    false;

      String lafDisableSetting =    System.getProperty("ads.debug.laf.disable", "false");

      // Only the exact value "true" disables look-and-feel setup. Any other value leaves it
      // enabled.
      if (lafDisableSetting.equals("true")) {lafDisable = true;}

      if (verboseSetting != null && verboseSetting.equals("true"))
      {
         verbose = true;

      }

      if (verbose) {System.out.println("Start main() ...");}

      // When the home directory cannot be ensured, the user sees an explanation and the process
      // exits with status 0.
      if (!AppConfig.ensureHomeDir()) {
         OptionDialogs.showMessage(null,
               "Your OS environment does not have a USER_HOME directory, which Aqua Data Studio requires.\n" +
               " Set your OS USER_HOME environment or add -Duser.home=\"<directory>\" to your startup script.",

               "User Home Directory", 3);

         if (verbose) {System.out.println("Your OS environment does not have a USER_HOME directory, which Aqua Data Studio requires."
                                          +
         "\n Set your OS USER_HOME environment or add -Duser.home=\"<directory>\" to your startup script.");}

         System.exit(0);
      }

      // Mac OS X Defaults *******************************************
      String defaultLAF =  
         "Mac OS X";

      String defaultLAFFont =   
         "Lucida Grande";

      String defaultLAFFontSize =   
         "11";

      // All other OS defaults **********************************
      if (!DateFormats.isMac())
      {
         defaultLAFFont = "Tahoma";
         if (LookUtils.IS_OS_WINDOWS_XP) {
            defaultLAF = "Aqua Data Studio - XP";
         }
         else {
            defaultLAF = "Aqua Data Studio - 3D";
         }
      }

      Properties appDef =   
         AppConfig.getSettings();

      // Saved settings override the platform defaults for all three values.
      String lookAndFeelName =   
         appDef.getProperty("appearance.LAF", defaultLAF);

      String lafFontName =  
         appDef.getProperty("appearance.laffont", defaultLAFFont);

      String lafFontSizeText =  
         appDef.getProperty("appearance.laffontsize", defaultLAFFontSize);

      String className =  
         "";

      String forcedLookAndFeel =    System.getProperty("ads.forcelaf");
      // A non-empty ads.forcelaf sets className and renames the choice "Forced LAF". That name
      // matches none of the three built-in names, so control reaches the installed-LAF branch,
      // where className is kept unless an installed LAF has that exact name. The forced class is
      // then applied.
      if (forcedLookAndFeel != null && forcedLookAndFeel.length() > 0)
      {
         className = forcedLookAndFeel;
         lookAndFeelName = "Forced LAF";

      }
      int lafFontSize =    11;
      try
      {
         // A non-numeric saved size leaves the fallback of 11. For example "large" gives 11 and
         // "13" gives 13.
         lafFontSize = Integer.parseInt(lafFontSizeText);
      }
      catch (Exception ex) {}

      if (verbose) {System.out.println("Preparing to set Look and Feel: " + lookAndFeelName +
                                       ":" + lafFontName + ";" + lafFontSize);}

      if (!(lafDisable))
      {

         // The three built-in names are each mapped directly to their own look-and-feel value, and
         // the installed list is never searched for them.
         if (lookAndFeelName.equals("Aqua Data Studio"))
         {
            applyLookAndFeel(lookAndFeelName, aquaLookAndFeel, lafFontName, lafFontSize);
         }
         else if (lookAndFeelName.equals("Aqua Data Studio - 3D"))
         {
            applyLookAndFeel(lookAndFeelName, aqua3DLookAndFeel, lafFontName, lafFontSize);
         }
         else if (lookAndFeelName.equals("Aqua Data Studio - XP"))
         {
            applyLookAndFeel(lookAndFeelName, aquaXPLookAndFeel, lafFontName, lafFontSize);
         }

         // Installed LAF ---------------------
         else
         {
            //------------------
            //  Initialize the LAF chooser and get a list of available LAFs.
            //------------------

            try
            {
               UIManager.LookAndFeelInfo[] installedLAFs =
                  UIManager.getInstalledLookAndFeels();

               if (verbose) {System.out.println("List of Look and Feels available:\n");}
               // The loop has no break, so the last installed LAF that matches wins. An exact name
               // match sets className. "Mac OS X" is also matched to an installed "Mac OS X Aqua",
               // and the display name is switched to that name.
               for (int i = 0; i < installedLAFs.length; i++)
               {
                  if (installedLAFs[i] != null)
                  {
                     if (installedLAFs[i].getName().equals(lookAndFeelName))
                     {
                        className = installedLAFs[i].getClassName();
                        if (verbose) {System.out.println(installedLAFs[i].getName() + "\n");}

                     }
                     else if (lookAndFeelName.equals("Mac OS X"))
                     {
                        if (installedLAFs[i].getName().equals("Mac OS X Aqua"))
                        {
                           lookAndFeelName = "Mac OS X Aqua";
                           className = installedLAFs[i].getClassName();
                           if (verbose) {System.out.println(installedLAFs[i].getName() + "\n");}

                        }

                     }

                  }

               }

            }

            catch (Exception ex)
            {
               ex.printStackTrace();
            }

            // When no installed look and feel matched (className is still ""), the first built-in
            // name and aquaLookAndFeel are used as the fallback, with the same font settings.
            if (className.length() > 0)
            {
               applyLookAndFeel(lookAndFeelName, className, lafFontName, lafFontSize);
            }
            else
            {
               applyLookAndFeel("Aqua Data Studio", aquaLookAndFeel, lafFontName, lafFontSize);

            }

         }

      }
      //////////////////////////////////////////

      if (verbose) {System.out.println("Look and Feel has been set ...");}

      String javaReq =   
         "1.5";

      String actJavaReq =   
         System.getProperty("java.specification.version");

      String actJavaVer =  
         System.getProperty("java.version");

      // Compares the required "1.5" with java.specification.version. For example, "1.4" fails on
      // the minor part and exits after a message, while "1.8" and "11" pass.
      if (!isJavaVersionAtLeast(javaReq, actJavaReq))
      {
         OptionDialogs.showMessage(null,

            "You have attempted to run Aqua Data Studio with Java version " + actJavaReq +
                                   " (" + actJavaVer + ") " +
            ", which is less then the required " + javaReq +
            ".  The application will now exit.", "Java Version", 0);

         System.exit(0);
      }

      DataStudio ads =    new DataStudio();
      ImageIcon iStart =  
         IconLoader.getIcon("MAIN_FRAME");

      // JOptionPane.getFrameForComponent(null) returns the frame Swing uses for dialogs that have
      // no owner, so those dialogs show the application icon.
      Frame root =    JOptionPane.getFrameForComponent(null);
      root.setIconImage(
         iStart.getImage());
   }

   // Major and minor parts of a dotted version string
   static class Angle {
      /**
       * Both parts start at 0, so a version string with fewer parts counts missing parts as 0. For
       * example, "11" parses to major 11, minor 0.
       */
      public int major = 0;
      public int minor = 0;

      Angle() {}
   }

   // Compares the major and minor parts of two dotted version strings
   public static boolean isJavaVersionAtLeast(String requiredVersion, String actualVersion) {
      // Returns false only when the required major part is larger, or when the majors are equal
      // and the required minor is larger. Every other case returns true. For example, with "1.5"
      // required: "1.4" gives false, "1.5" true, and "2.0" true.
      Angle reqd =   
         new Angle();

      Angle actl =    new Angle();

      parseVersion(requiredVersion, reqd);
      parseVersion(actualVersion, actl);

      if (reqd.major > actl.major) {
         return false;
      }
      else if (reqd.major == actl.major) {
         if (reqd.minor > actl.minor) {
            return false;
         }
         else if (reqd.minor == actl.minor) {
            return true;
         }
         else
         {
            return true;
         }
      }
      else
      {
         return true;

      }
   }

   /**
    * Splits on "." and fills major from the first token and minor from the second. A token that is
    * not a number sets that part to 0, so "1.5beta" gives major 1 and minor 0. Tokens after the
    * second do not change the result.
    */
   public static void parseVersion(String ver, Angle actVer) {
      StringTokenizer st =  
         new StringTokenizer(ver, ".");

      for (int i = 0; st.hasMoreTokens(); ) {
         // The counter is increased before it is tested, so the first token is number 1.
         i++;
         String nbr =    st.nextToken();

         if (nbr != null) {
            if (i == 1) {
               try
               {
                  actVer.major = Integer.parseInt(nbr);
               }
               catch (Exception e) {
                  actVer.major = 0;
               }

            }
            else if (i == 2) {
               try
               {
                  actVer.minor = Integer.parseInt(nbr);
               }
               catch (Exception e) {
                  actVer.minor = 0;
               }

            }
            else if (i == 3) {
               try
               {
                  int q =    Integer.parseInt(nbr);
               }
               catch (Exception e)
               {
                  // ignore
               }

            }

         }

      }

   }
}
