/*
 * Dialog for adding or altering a redo log group, with one General tab holding the group number, a
 * file size with a K or M Bytes unit, and an editable table of member files. The constructor
 * builds the layout first, keeps the passed group and a copy, sets which fields can be edited from
 * mode, then fills the widgets. buildResult validates input in mode 1 or looks for changes in mode
 * 2, then returns a FieldSpec whose kind 1 carries the SQL script in name, or another kind with a
 * message and the component to focus.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public final class RedoLogPage extends DialogBase
{
  /**
   * One tab, so tabPanels and tabIcons each get one slot and getTabCount returns 1.
   */
  private static final String tabNames[] = new String[] {
    "General"
  };

  private static final String sizeUnits[] = new String[] {
    "K Bytes", "M Bytes"
  };

  private JTextField groupNumberField;
  private JTextField sizeField;
  private AutoCompleteComboBox sizeUnitCombo;
  private ByteSizeField sizeHelper;
  private FileListTableModel memberListModel;
  private EditableGridTable memberTable;
  private JPanel tabPanels[] = null;
  private Icon tabIcons[] = null;

  /**
   * sourceInfo keeps the group as passed in while redoLogInfo is the copy; populate gives both to
   * the member table model.
   */
  public RedoLogGroupInfo sourceInfo;
  public RedoLogGroupInfo redoLogInfo;

  public RedoLogPage(JFrame parentFrame, ServerProfile m, Connection c, RedoLogGroupInfo info, int mode)
  {
    super(parentFrame, "Redo Log", 550, 530, m, c, mode);
    // Must run before the mode checks below, which use the fields it creates.
    buildLayout();

    if (info == null)
    {
      sourceInfo = new RedoLogGroupInfo();
      redoLogInfo = new RedoLogGroupInfo();
    }
    else
    {
      this.sourceInfo = info;
      this.redoLogInfo=info.copy();
    }

    // Mode 3 locks the fields and the member list; mode 2 locks only the group number and size,
    // leaving members editable.
    if (this.mode == 3)
      loadNames();
    else if(this.mode==2)
    {
      groupNumberField.setEditable(false);
      sizeField.setEditable(false);
      sizeUnitCombo.setEnabled(false);

    }

    // For a new group the number field shows a placeholder and the size starts at 1024.
    if(this.mode==1)
    {
    	groupNumberField.setText("<NEW_GROUP_NUMBER>");
   		sizeField.setText("1024");
    }

    populate(redoLogInfo);

  }

  public final void stopEditing()
  {
    if (memberTable != null)
      memberTable.stopEditing();
  }

  public final void buildLayout()
  {
    // Both tab arrays are filled before super.buildLayout runs, so the panel and icon already
    // exist when it does.
    tabPanels = new JPanel[tabNames.length];
    tabPanels[0] = new JPanel(new BorderLayout());

    tabIcons = new Icon[tabNames.length];
    tabIcons[0] = IconLoader.getIcon("TAB_GENERAL");

    super.buildLayout();
    // buildUi puts its widgets into tabPanels[0], created just above.
    buildUi();
    setInitialFocus(groupNumberField);
  }

  /**
   * Makes the group fields and the member list read-only.
   */
  private void loadNames()
  {
      groupNumberField.setEditable(false);
      sizeField.setEditable(false);
      sizeUnitCombo.setEnabled(false);
      memberListModel.disableEditing();
  }


  private void buildUi()
  {
    JLabel groupLabel = new JLabel("Group #:");
    groupNumberField = new JTextField();

    JLabel sizeLabel = new JLabel("File Size:");
    sizeField = new JTextField();
    sizeUnitCombo = new AutoCompleteComboBox(sizeUnits);
    sizeHelper = new ByteSizeField(sizeField, sizeUnitCombo, "K Bytes");

    // This path is handed to the member table model as its base path.
    String path=SqlBatchRunner.defaultDataPath(dbObject,connection,1);

    memberListModel = new FileListTableModel(path);
    memberTable = new EditableGridTable(memberListModel);

    JScrollPane moreInfoScrollPane = new JScrollPane(memberTable);
    moreInfoScrollPane.getViewport().setBackground(Color.white);

   	JPanel memListPanel=new JPanel(new BorderLayout());
    memListPanel.setBorder(
    	new CompoundBorder(new EmptyBorder(10, 10, 10, 10),
    			new CompoundBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED)," Redo Log Members "),
    			new EmptyBorder(10, 10, 10, 10))));

    memListPanel.add(moreInfoScrollPane);

    JPanel sizePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    sizeField.setPreferredSize(new Dimension(100, 20));
    sizeUnitCombo.setPreferredSize(new Dimension(70, 20));
    sizePanel.add(sizeField);
    sizePanel.add(new JLabel("  "));
    sizePanel.add(sizeUnitCombo);

    JComponent labels[] = new JComponent[] { groupLabel, sizeLabel };

    JComponent fields[] = new JComponent[] { groupNumberField, sizePanel };

    TwoColumnPanel groupPanel = new TwoColumnPanel(labels, fields, new Dimension(60, 20), new Dimension(200, 20));
    tabPanels[0].add(groupPanel, BorderLayout.NORTH);
    tabPanels[0].add(memListPanel,BorderLayout.CENTER);
  }

  private void populate(RedoLogGroupInfo info)
  {
    if (info == null)
      return;

   	memberListModel.setData(this.sourceInfo, info);
    groupNumberField.setText(info.groupNumber);

    if (info.sizeBytes != null)
    {
      // The unit is chosen before setBytes is called, and longValue drops any fraction of the
      // stored size.
      sizeUnitCombo.selectByText("K Bytes");
      sizeHelper.setBytes(BigInteger.valueOf(info.sizeBytes.longValue()));
    }
  }

  private void collect(RedoLogGroupInfo info)
  {
    if (info == null)
      return;

    info.groupNumber = groupNumberField.getText();
    info.children = memberListModel.getDeletedRows();


    // If getBytes fails, defaultValue keeps its previous value. For the fresh RedoLogGroupInfo in
    // buildResult that value is null, which the size check there tests.
    try
    {
      info.sizeBytes = new BigDecimal(sizeHelper.getBytes());
    }
    catch (Exception e)
    {
    }

  }

  public final FieldSpec buildResult()
  {
    // A fresh object is filled by collect, so sourceInfo and redoLogInfo are not changed while
    // validating.
    RedoLogGroupInfo ts = new RedoLogGroupInfo();
    collect(ts);

    FieldSpec err = new FieldSpec();

    // changedRows[0] holds the new names and changedRows[1] the old names at the same index, as
    // the rename loop below reads them.
    ArrayList delRows = memberListModel.getDeletedRows();
    ArrayList changedRows[] = memberListModel.getChangedRows();
    ArrayList insertedRows = memberListModel.getInsertedRows();

    // When adding a redo log group, validate the required fields.
    if (mode == 1)
    {
      long size;
      try
      {
        // The parsed value is the group number; non-numeric text, including the
        // "<NEW_GROUP_NUMBER>" placeholder, becomes -1, and so does typing -1, and both lead to
        // the error.
        size = Long.parseLong(groupNumberField.getText());
      }
      catch (Exception e)
      {
        size = -1;
      }

      if (size == -1)
      {
        err.kind = 2;
        err.label = "You must specify a numeric group number.";
        err.name = "/* Required: Group number */";
        err.index = 0;
        err.component = groupNumberField;
        return err;
      }

      // If getBytes throws, sizeBytes stays as collect left it, and a null there stops the dialog.
      try
      {
        ts.sizeBytes = new BigDecimal(sizeHelper.getBytes());
      }
      catch (Exception e)
      {
      }

      if (ts.sizeBytes == null)
      {
        err.kind = 2;
        err.label = "You must specify a valid size.";
        err.name = "/* Required: Numeric Size */";
        err.index = 0;
        err.component = sizeField;
        return err;
      }
      // ts.children was set by collect from the member table's row list, so an empty list blocks
      // the script.
      if (ts.children.size() < 1)
      {
        err.kind = 2;
        err.label = "You must specify at least one log file.";
        err.name = "/* Required: Log file */";
        err.index = 0;
        err.component = groupNumberField;
        return err;
      }
      // Runs after the byte conversion, so text that getBytes accepted can still be rejected here.
      if (!InputValidator.isNumeric(sizeField.getText()))
      {
        err.kind = 2;
        err.label = "You must specify a numeric size.";
        err.name = "/* Required: Numeric Size */";
        err.index = 0;
        err.component = sizeField;
        return err;
      }
    }
    else if (mode == 2)
    {
      // With nothing deleted, renamed or inserted, a kind 0 notice is returned instead of a
      // script; only changedRows[0] is checked for renames.
      if ((delRows == null || delRows.size() == 0)&&
          (changedRows==null || changedRows[0].size()==0) &&
          (insertedRows==null || insertedRows.size()==0))
      {
        err.kind = 0;
        err.label = "No changes have been made.";
        err.name = "/* No changes have been made */";
        err.index = -1;
        err.component = null;
        return err;
      }
     }
    String script = "";

    // Mode 1 builds a single statement from ts; mode 2 appends one statement per row, each
    // followed by a GO separator line.
    if (mode == 1)
      script = LogFileSql.buildAddLogFileSql(dbObject, ts, "\n\t");
    else if(mode==2)
    {
      for(int i=0;i<delRows.size();i++)
      {
        QualifiedName qn=(QualifiedName)delRows.get(i);
        // Each row is stamped with the current group number before its SQL is built.
        qn.label=groupNumberField.getText();
        script+=LogFileSqlBuilder.addLogFileSql(dbObject,qn);
        script+="\nGO\n";
      }

      for(int i=0;i<changedRows[0].size();i++)
      {
        QualifiedName qnNew=(QualifiedName)changedRows[0].get(i);
        QualifiedName qnOld=(QualifiedName)changedRows[1].get(i);
        qnNew.label=groupNumberField.getText();
        script+=LogFileSqlBuilder.renameLogFileSql(dbObject,qnNew,qnOld.getQualifiedName());
        script+="\nGO\n";
        
      }

      for(int i=0;i<insertedRows.size();i++)
      {
        QualifiedName qn=(QualifiedName)insertedRows.get(i);
        qn.label=groupNumberField.getText();
        script+=LogFileSqlBuilder.dropLogFileSql(dbObject,qn);
        script+="\nGO\n";
      }

    }
    else
      script += "";

    // Kind 1 means success and the script travels in name; for modes other than 1 and 2 it is
    // empty.
    err.kind = 1;
    err.name = script;
    return err;
  }

  public final int getTabCount()
  {
    return tabNames.length;
  }

  public final String getTabTitle(int index)
  {
    return tabNames[index];
  }

  public final JPanel getTabPanel(int index)
  {
    return tabPanels[index];
  }

  public final Icon getTabIcon(int index)
  {
    return tabIcons[index];
  }

}
