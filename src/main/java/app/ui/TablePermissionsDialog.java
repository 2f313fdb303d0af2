/*
 * Shows a dialog listing the tables that keep a named object from being accessed. A one-column
 * table model turns each NamePair row into "first.second", or just second when first is null or
 * empty. The constructor stores the name, builds the layout, then loads the given rows into the
 * model and reapplies the model to the table. The Close button just disposes the dialog.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

/**
 * Dialog listing the database tables that are not accessible.
 */
public final class TablePermissionsDialog extends ResizableDialog
{
   private AbstractJobTableModelBase model = new AbstractJobTableModelBase() 
   {
      {
         IconLoader.getIcon("DIALOG_REVOKE_MOD");
         IconLoader.getIcon("DIALOG_GRANT_MOD");
         // The model has one String column, "Database Table", with width 300. It starts with no
         // rows until the constructor supplies the data.
         addColumn(new ValueColumn("Database Table",300,String.class));
         // Physical data rows
         setRows((ArrayList)null);
      }

      /**
       * Return the cell value for the specified row object and column.
       *
       * @param  obj row object
       * @param  col column index (greater than or equal to zero)
       * @return cell value
       */
      @Override
      public final Object getCellValue(Object obj, int col)
      {
         NamePair table;
         
         table = (NamePair)obj;
         // A null row, or any column index other than 0, gives an empty cell.
         if ( table == null )
         {
            return null;
         }
         if ( col != 0 )
         {
            return null;
         }
         try
         {
            // For example, first "dbo" and second "orders" give "dbo.orders". When first is null
            // or empty, only "orders" is shown.
            if ( table.first == null || table.first.length() == 0 )
            {
               return table.second;
            }
            else
            {
               return table.first + "." + table.second;
            }
         }
         catch ( Exception bogus )
         {
            return null;
         }
      }
   };

   private DataTable table = new DataTable(model,model.columnModel);
   private JButton   closeButton = new JButton("Close");
   /**
    * The name must be set before buildLayout runs, because the explanatory label reads it.
    */
   private String    name = "";

   /**
    * Instantiates the table permissions dialog.
    *
    * @param  parentFrame     parent frame
    * @param  name            name of the object being accessed
    * @param  data            inaccessible tables
    */
   public TablePermissionsDialog(Frame parentFrame, String name, ArrayList data)
   {
      super(parentFrame,name + " Access",450,375,true);
      this.name = name;
      buildLayout();
      // Rows are loaded after the layout exists, and applyModel then makes the table pick up the
      // new data.
      model.setRows(data);
      table.applyModel(model);
   }

   /**
    * Process event to close the dialog.
    */
   private void close()
   {
      dispose();
   }
   
   private void buildLayout()
   {
      JScrollPane    scroller;
      JPanel    tabPanel;
      JPanel    bottomPanel;
      JLabel         box;
      JPanel         panel;
      
      scroller = new JScrollPane(table);
      scroller.getViewport().setBackground(Color.white);
      tabPanel = new JPanel();
      tabPanel.setLayout(new BorderLayout());
      tabPanel.add(scroller,BorderLayout.CENTER);
      tabPanel.setBorder(new TitledSectionBorder("Database Table Permissions"));
      
      // panel for close button
      bottomPanel = new JPanel();
      // On Mac the Close button is centered; elsewhere it is right-aligned.
      if ( DateFormats.isMac() )
      {
         bottomPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
      }
      else
      {
         bottomPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
      }
      bottomPanel.setBorder(new TitledSectionBorder());
      // Close button
      bottomPanel.add(closeButton);
      closeButton.addActionListener
      (
         new ActionListener()
         {
            public final void actionPerformed(ActionEvent e)
            {
               close();
            }
         }
      );

      box = new JLabel("<HTML>Access to [" + name + "] unavailable because one or more of the following tables are not accessible.");
      box.setBorder(new EmptyBorder(5,0,5,0));
      panel = new JPanel(new BorderLayout());
      panel.add(box,BorderLayout.NORTH);
      panel.add(tabPanel,BorderLayout.CENTER);
      panel.add(bottomPanel,BorderLayout.SOUTH);
      panel.setBorder(new EmptyBorder(5,10,5,10));
      
      getContentPane().setLayout(new BorderLayout());
      getContentPane().add(panel,BorderLayout.CENTER);
   }
}
// EOF
