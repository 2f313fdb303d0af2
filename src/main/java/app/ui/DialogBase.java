package app.ui;

import com.torsalor.aquaeditor.SQLStdKit;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import org.netbeans.editor.BaseTextUI;
import org.netbeans.editor.EditorUI;
import org.netbeans.editor.Utilities;

/**
   the base class for the schema object dialogs
 */
public abstract class DialogBase extends ResizableDialog
{
   /**
    * Every field below is set from the constructors, buildLayout or save; subclasses read them
    * directly.
    */
   private JTabbedPane tabPane = null;
   private JPanel previewPanel = new JPanel();
   private ButtonPanel buttonBar = null;
   private JEditorPane sqlPreview = null;
   private JButton okButton = new JButton("Ok");

   private JButton cancelButton = new JButton("Cancel");
   /**
    * Modes 1, 2, 4 and 5 get the SQL preview tab. Modes 3 and 6 hide Ok and relabel Cancel as
    * Close.
    */
   public int mode; //the mode

   /**
    * Becomes true only after the script has run successfully in save().
    */
   public boolean saved = false;

   public String statementSeparator;

   /**
    * Filled by loadNames; both are empty strings when the quote-identifier option is off.
    */
   public String quoteStart;
   public String quoteEnd;
   //the database object the dialog works on
   public ServerProfile dbObject = null;
   //the db connection (for db object)
   public Connection connection = null;

   public DialogBase(JDialog w, String title, int width, int height, ServerProfile dbObject, Connection con, int mode)
   {
      // Subclass field initializers have not run yet at this point, so init touches only fields of
      // this class.
      super(w, title, width, height);
      init( title, dbObject, con, mode );
   }

   public DialogBase(Frame w, String title, int width, int height, ServerProfile dbObject, Connection con, int mode)
   {
      super(w, title, width, height);
      init( title, dbObject, con, mode );
   }

   /**
    * common to both constructors
    */
   private void init( String title, ServerProfile dbObject, Connection con, int mode )
   {
      this.dbObject = dbObject;
      this.connection = con;
      this.mode = mode;
      // updateTitle reads mode, so mode must be assigned before this call.
      updateTitle(title);
      loadNames();
   }

   // for preview sql; called from init
   private void loadNames()
   {
      // name[0] is the opening identifier quote and name[1] the closing one; they are used only
      // when quoting is enabled.
      String [] name = SqlTextParser.quoteMarkers(dbObject);
      if( SqlTextParser.quoteIdentOption(dbObject))
      {
         quoteStart = name[0] ;
         quoteEnd = name[1];
      }
      else
      {
         quoteStart = "";
         quoteEnd = "";
      }

      // Falls back to "GO" when the setting is absent.
      statementSeparator = AppConfig.getSettings().getProperty("scripts.statementseparator", "GO");
   }


   /**
      builds the dialog appearance
    */
   public void buildLayout()
   {
      // in modes 3 and 6 hide the ok button and rename
      // the cancel button to 'close'
      if(mode == 3 ||
         mode == 6)
      {
         okButton.setVisible(false);
         cancelButton.setText("Close");
      }

      // set the button states and add the listeners
      JButton[] buttons = { okButton, cancelButton };
      buttonBar = new ButtonPanel(buttons);
      okButton.addActionListener(new ActionListener() {
         public final void actionPerformed(ActionEvent e)
         {
            save();
         }
      });
      cancelButton.addActionListener(new ActionListener() {
         public final void actionPerformed(ActionEvent e)
         {
            cancel();
         }
      });

      // add the tabpane
      tabPane = new JTabbedPane();
      int tabCount = getTabCount();
      // A single tab without an icon makes the preview tab iconless too, so all tabs stay
      // consistent.
      boolean hasTabIcons = true;
      // the tabs in the ui
      for(int i=0; i<tabCount; i++)
      {
         if(getTabIcon(i) != null)
         {
            tabPane.addTab(getTabTitle(i), getTabIcon(i), getTabPanel(i));
         }
         else
         {
            tabPane.addTab(getTabTitle(i), getTabPanel(i));
            hasTabIcons = false;
         }
      }
      JComponent previewComponent = null;
      ImageIcon previewIcon = IconLoader.getIcon("TAB_PREVIEWSQL");
      EmptyBorder thisBorder = new EmptyBorder(10,10,10,10);
      tabPane.setBorder(thisBorder);

      getContentPane().setLayout(new BorderLayout());
      getContentPane().add(tabPane, BorderLayout.CENTER);
      getContentPane().add(buttonBar, BorderLayout.SOUTH);

      //only add the preview panel in the create and alter modes
      if(
         mode == 1 ||
         mode == 2 ||
         mode == 4 ||
         mode == 5
         )
      {
         // add the preview pane to the tabbed pane
         JLabel label = new JLabel("SQL Preview");
         label.setBorder(new EmptyBorder(3,3,3,3));
         EditorFileFilter editor = EditorFileFilter.getDefault();
         sqlPreview = new JEditorPane(editor.contentType, "");
         sqlPreview.setEditable(false);
         EditorUI ui = Utilities.getEditorUI(sqlPreview);
         ui.setLineNumberEnabled(false);

         if( dbObject != null )
         {
            sqlPreview.setEditorKit( SQLStdKit.kitForDialect( dbObject.rdbms ));
         }

         // An editor UI of the BaseTextUI kind supplies its own scrolling component; any other UI
         // is wrapped in a plain scroll pane.
         previewComponent = (((Object)sqlPreview.getUI()) instanceof BaseTextUI) ?
            Utilities.getEditorUI(sqlPreview).getExtComponent() :
            new JScrollPane(sqlPreview);
         previewPanel.setLayout(new BorderLayout());
         previewPanel.setBorder(new EmptyBorder(10,10,10,10));
         previewPanel.add(label, BorderLayout.NORTH);
         previewPanel.add(previewComponent, BorderLayout.CENTER);

         if (hasTabIcons)
         {
            // The preview tab is added after all subclass tabs, so it is always the last one; the
            // mouse listener relies on that.
            tabPane.addTab("Preview SQL",
                           previewIcon,
                           previewPanel);
         }
         else
         {
            tabPane.addTab("Preview SQL",
                           previewPanel);
         }

         // add an anon event listener to the tab pane
         MouseAdapter listener = new MouseAdapter() {
            public final void mouseReleased(MouseEvent e)
            {
               int idx = tabPane.getSelectedIndex();

               // if we've clicked on the preview panel
               if(idx == (tabPane.getTabCount() - 1))
               {
                  // Pending cell edits are committed first, so the preview includes them.
                  stopEditing();

                  FieldSpec spec = buildResult();
                  // A null result leaves the previous preview text in place.
                  if(spec == null)
                  {
                     return;
                  }
                  sqlPreview.setText(spec.name + "\n");
               }
            }
            public final void mouseClicked(MouseEvent e) { }

         };
         tabPane.addMouseListener( listener );
      }
   }

   /**
    * builds the result (script and validation state) of the dialog
   */
   public FieldSpec buildResult() { return null; }
   /**
    * returns the script of the dialog
    */
   public String getScript() { return null; }
   /**
    *  return any extra statement(s) that should be run on this connection
    *  before the script itself is run
    */
   public String getExtraScript()
   {
      // Null or empty means nothing is run before the script.
      return null;
   }

   public void onLoad() { }
   public void stopEditing() { }
   public boolean shouldRefresh() { return true; }


   /**
      validates the input and runs the resulting script
   */
   public final void save()
   {
      // stop the editing on this screen
      stopEditing();

      // get the data from the fields
      FieldSpec specs = buildResult();
      if(specs == null)
      {
         // The base buildResult returns null, so a subclass that does not override it always ends
         // here.
         OptionDialogs.showMessage(this,
                                   "No changes have been made.",
                                   "No Save",
                                   JOptionPane.INFORMATION_MESSAGE);
         return;
      }
      // Kind 0 means no changes, 2 means validation failed and 1 means run the script. Any other
      // value leaves the dialog open and does nothing.
      if(specs.kind == 0)
      {
         OptionDialogs.showMessage(this,
                                   "No changes have been made.",
                                   "No Save",
                                   JOptionPane.INFORMATION_MESSAGE);
         return;
      }
      else if(specs.kind == 2)
      {
         // A negative index leaves the current tab selected.
         if(specs.index >= 0)
         {
            tabPane.setSelectedIndex(specs.index);
         }
         if(specs.component != null)
         {
            specs.component.requestFocus();
         }
         OptionDialogs.showMessage(this, specs.label, "Validation failed", JOptionPane.WARNING_MESSAGE);
         return;
      }

      if (specs.kind == 1)
      {
         // The dialog's database (getScript) is made current first, as the Compile tab does; a
         // failure is only printed.
         try {
            dbObject.useDatabase(connection, getScript());
         }
         catch(Exception ex) {
            ex.printStackTrace();
         }
         // run any statements that are needed on this connection before the script itself
         String extraStmts = getExtraScript();
         if( extraStmts != null && extraStmts.length() > 0 )
         {
               try {
                  // A failure here is only printed; the main script still runs afterwards.
                  dbObject.executeStatements(connection, extraStmts);
               }
               catch(Exception ex) {
                  ex.printStackTrace();
               }
         }

         boolean refreshObject = shouldRefresh();
         boolean success = SqlBatchRunner.runStatements(this, dbObject, connection, refreshObject, specs.name);
         // On failure the dialog stays open and saved stays false.
         if(!success)
         {
            return;
         }

         saved = true;
         // if we get here, then the def was updated
         onSaved();
         dispose();
      }
   }

   /** called after a successful save. Override as needed */
   public void onSaved() {
   }

   /**
      dispose form.
   */
   public final void cancel()
   {
      dispose();
   }

   /**
      set the focus on the field passed in, and listen for the
      openwindow event to see if we can force it
   */
   public final void setInitialFocus(JComponent field)
   {
      JComponent[] component = { field };

      if(component[0] == null)
      {
         component[0] = okButton;
      }
      final JComponent focusTarget = component[0];

      // The focus request waits for windowOpened because a component cannot take focus before its
      // window is shown.
      addWindowListener(new WindowAdapter() {
         public final void windowOpened(WindowEvent e)
         {
            focusTarget.requestFocus();

            // Selecting the text means typing replaces the prefilled value.
            if((focusTarget instanceof JTextField) &&
               ((JTextField)focusTarget).isEditable())
            {
               ((JTextField)focusTarget).selectAll();
            }

            repaint();
         }
      });
   }

   /**
      template methods:
      component grid related
   */
   abstract public int getTabCount();
   abstract public String getTabTitle(int idx);
   abstract public JPanel getTabPanel(int idx);
   abstract public Icon getTabIcon(int idx);

   /*
    * set the title for the dialog, based on which mode it is in
    */
   public final void updateTitle(String basetitle )
   {
         // Modes other than 1 to 4 leave the title unchanged.
         if( mode == 2 )
         {
            this.setTitle( "Alter " + basetitle );
         }
         else if( mode == 1 ||
               mode == 4 )
         {
            this.setTitle( "Create " + basetitle );
         }
         else if( mode == 3 )
         {
            this.setTitle( basetitle + " Properties" );
         }
   }
   /*
    * disable a bunch of components (used if this is in view-mode)
    */
   public static void disableComponents(JComponent [] components )
   {
      for(int i=0; i<components.length; i++)
      {
         // Null entries are skipped.
         if( components[i] != null )
         {
            // Text fields are made read-only rather than disabled, so their text stays selectable.
            if(components[i] instanceof JTextField)
            {
               ((JTextField)components[i]).setEditable(false);
            }
            else
            {
               components[i].setEnabled(false);
            }
         }
      }
   }

   /**
    * accessor for the tab pane, used by inner event listeners
    */
   public static JTabbedPane getTabs( DialogBase d )
   {
      return d.tabPane;
   }

   public static JEditorPane getPreview( DialogBase d )
   {
      return d.sqlPreview;
   }

} //~class
