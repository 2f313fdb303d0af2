/*
 * Shows the ODBC data sources listed in an ODBC.INI file as a Name/Driver table. The constructor
 * parses the file and builds the UI in one pass. After the dialog hides, the caller checks
 * confirmed and reads getSelectedName. The static findOdbcIniFile locates the file on Windows,
 * first from java.library.path entries ending in SYSTEM32 and then from four fixed paths.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableModel;

public final class OdbcDataSourceDialog extends ResizableDialog implements ActionListener {

   private DataTable table = null;

   /**
    * Select sets this true and Cancel sets it false; both then hide the dialog.
    */
   public boolean confirmed = false;

   public OdbcDataSourceDialog(JDialog parent, File odbcIniFile) {
      
      super(parent,"ODBC Data Source",500,400);

      loadDataSources(odbcIniFile);

   }

   private void loadDataSources(File f) {

      FileInputStream   fis = null;
      InputStreamReader isr = null;
      LineNumberReader  lnr = null;

      // Any failure to open the file, including a null file, is swallowed, and the dialog then
      // shows an empty table.
      try {
         fis = new FileInputStream(f);
      } catch (Exception e) {
      }

      String sourcename = null;
      String line = null;
      ArrayList rows = new ArrayList();

      if (fis != null) {

         isr = new InputStreamReader(fis);
         lnr = new LineNumberReader(isr);

         try {
            line = lnr.readLine();
         } catch (Exception e) {
            line = null;
         }

         while (line != null) {
            // A line starting with "[" and ending with "]" starts a new section. Only lines inside
            // the "[ODBC 32 bit Data Sources]" section become rows.
            if ((line.startsWith("[")) && (line.endsWith("]"))) {
               sourcename = line;
            }
            if ((sourcename != null) && (sourcename.equals("[ODBC 32 bit Data Sources]"))) {
               // Lines are split on "=" and kept only when exactly two tokens result, so "MyDb=SQL
               // Server" becomes a row. A header gives one token and "a=b=c" gives three, so both
               // are skipped. StringTokenizer drops empty tokens, so "a==b" still gives two.
               // Spaces are not trimmed.
               StringTokenizer t = new StringTokenizer(line,"=");
               ArrayList v = new ArrayList();
               while (t.hasMoreTokens()) {
                  v.add(t.nextToken());
               }
               if (v.size() == 2) {
                  rows.add(v);
               }
            }
            // A read error ends the loop, keeping the rows gathered so far.
            try {
               line = lnr.readLine();
            } catch (Exception e) {
               line = null;
            }
         }

         try {
            // Closing the outer reader also closes the wrapped reader and file stream.
            lnr.close();
         } catch (Exception e) {
         }

      }

      String[] columnNames = { "Name", "Driver" };

      StringTableModel stm = new StringTableModel(columnNames,rows);

      table = new DataTable(stm);

      JPanel panel = new JPanel(new BorderLayout());

      JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

      JButton selectButton = new JButton("Select");
      buttonPanel.add(selectButton);
      selectButton.setMnemonic('S');
      selectButton.setActionCommand("SELECT");
      selectButton.addActionListener(this);
      JButton cancelButton = new JButton("Cancel");
      buttonPanel.add(cancelButton);
      cancelButton.setMnemonic('C');
      cancelButton.setActionCommand("CANCEL");
      cancelButton.addActionListener(this);

      JLabel tl = new JLabel("Data Sources:");
      tl.setBorder(new EmptyBorder(5,5,5,5));

      JScrollPane sp = new JScrollPane(table);
      JPanel tablePanel = new JPanel(new BorderLayout());
      tablePanel.add(sp,BorderLayout.CENTER);
      tablePanel.setBorder(new EmptyBorder(0,5,0,5));

      panel.add(tl,BorderLayout.NORTH);
      panel.add(tablePanel,BorderLayout.CENTER);
      panel.add(buttonPanel,BorderLayout.SOUTH);

      super.getContentPane().add(panel);

   }

   public final void actionPerformed(ActionEvent e) {
      if (e.getActionCommand().equals("SELECT")) {
         confirmed = true;
         setVisible(false);
      }
      else if (e.getActionCommand().equals("CANCEL")) {
         confirmed = false;
         setVisible(false);
      }
   }

   /**
    * Returns "" when no row is selected; otherwise the Name column of the selected row.
    */
   public final String getSelectedName() {
      String sourcename = "";
      TableModel tm = table.getModel();
      if (table.getSelectedRow() >= 0) {
        sourcename = (String)tm.getValueAt(table.getSelectedRow(),0);
      }
      return sourcename;
   }

   public static File findOdbcIniFile() {

      File f = null;

      // Returns null at once on anything but Windows.
      if (DateFormats.isWindows() == false) {
         return null;
      }

      String libPath = System.getProperty("java.library.path");

      if (libPath != null) {
         StringTokenizer t = new StringTokenizer(libPath,java.io.File.pathSeparator);
         while (t.hasMoreTokens()) {
            String elem = t.nextToken();
            // Matching is case-insensitive, but the prefix is cut from the original string. For
            // example, "C:\Windows\system32" gives "C:\Windows\ODBC.INI". The first candidate that
            // exists is returned, and missing ones let the search continue.
            if (elem.toUpperCase().endsWith("SYSTEM32") || elem.toUpperCase().endsWith("SYSTEM32\\")) {
               String p = "";
               if (elem.toUpperCase().endsWith("SYSTEM32")) {
                  p = elem.substring(0,elem.length() - "SYSTEM32".length());
               }
               else if (elem.toUpperCase().endsWith("SYSTEM32\\")) {
                  p = elem.substring(0,elem.length() - "SYSTEM32\\".length());
               }
               if (p.endsWith("\\") == false) {
                  p += "\\";
               }
               p += "ODBC.INI";
               f = new File(p);
               if (f.exists()) {
                  return f;
               }
            }
         }
      }

      // Fallback paths are tried in this order, and null is returned when none exists.
      File f1 = new File("C:\\WINNT\\ODBC.INI");
      File f2 = new File("C:\\WINDOWS\\ODBC.INI");
      File f3 = new File("D:\\WINNT\\ODBC.INI");
      File f4 = new File("D:\\WINDOWS\\ODBC.INI");
      if (f1.exists()) {
         return f1;
      }
      else if (f2.exists()) {
         return f2;
      }
      else if (f3.exists()) {
         return f3;
      }
      else if (f4.exists()) {
         return f4;
      }

      return null;

   }

}
