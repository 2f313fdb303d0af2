/*
 * Dialog that shows a job's run history on a single General tab. The constructor builds the tab's
 * components first, then fills the job name label and the history table from the JobInfo. In mode
 * 3 it disables the controls. Both showJob and loadNames use fields that buildGeneralTab creates,
 * so they must run after buildLayout. The tab accessors serve the panel and icon arrays that
 * buildLayout sizes from GENERAL_TABS.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.sql.Connection;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

final public class JobHistoryDialog extends DialogBase 
{
    /**
     * Its length sets the tab count and the size of both per-tab arrays; it currently holds one
     * tab.
     */
    private final static String[] GENERAL_TABS = { "General" };

    private JPanel[] tabPanels = null;
    private Icon[] tabIcons = null;

    private JLabel jobNameLabel;

    private JCheckBox showStepsCheckBox;

    private RunHistoryTableModel historyModel;
    private EditableGridTable historyTable;

    private JTextField operatorsField;
    private JTextArea  errorsArea;

    /**
     * The job whose history is displayed, stored before the layout is built and then passed to
     * showJob.
     */
    public JobInfo job;

    public JobHistoryDialog(JFrame owner, ServerProfile conn, Connection jdbcConn, JobInfo job, int mode)
    {
        super(owner, "Job History", 525, 580, conn, jdbcConn, mode);
        setTitle("Job History");

        this.job = job;

        buildLayout();
        showJob(this.job);

        // mode 3 shows the history read-only
        if ( mode == 3 )
            loadNames();
    }

    /**
     * Commits any edit still in progress in the history table. The null check covers calls made
     * before buildGeneralTab has created the table.
     */
    public final void stopEditing()
    {
        if ( historyTable != null )
            historyTable.stopEditing();
    }

    public final void buildLayout()
    {
        // Both arrays are sized from GENERAL_TABS before buildGeneralTab fills index 0.
        tabPanels = new JPanel[GENERAL_TABS.length];
        tabIcons = new Icon[GENERAL_TABS.length];

        buildGeneralTab();

        // Called after the tab panel exists, so the base class has content to place.
        super.buildLayout();
        setInitialFocus(operatorsField);
    }

    /**
     * Turns the dialog read-only: disables the name label and checkbox, stops the history model
     * from editing, and makes both text components non-editable.
     */
    private void loadNames()
    {
        jobNameLabel.setEnabled(false);
        showStepsCheckBox.setEnabled(false);

        historyModel.disableEditing();
        operatorsField.setEditable(false);
        errorsArea.setEditable(false);
    }

    private void buildGeneralTab()
    {
        tabPanels[0] = new JPanel(new BorderLayout());
        tabPanels[0].setBorder(new EmptyBorder(10, 10, 10, 10));
        tabIcons[0] = IconLoader.getIcon("TAB_GENERAL");

        JLabel jobName = new JLabel("Job name:");
        jobNameLabel = new JLabel();

        showStepsCheckBox = new JCheckBox("Show step details");

        // Each inner array is one row of the grid and is paired by index with the size array
        // below, so the two must keep the same length (three).
        JComponent[][] component = 
            {
                { jobName },
                { jobNameLabel },
                { showStepsCheckBox }
            };

        Dimension[] size = 
            {
                new Dimension(100, 20),
                new Dimension(240, 20),
                new Dimension(120, 20)
            };

        ColumnGridPanel grid1 = new ColumnGridPanel(component, size);

        historyModel = new RunHistoryTableModel();
        historyTable = new EditableGridTable(historyModel);
        JScrollPane historyTablePane = new JScrollPane(historyTable);
        historyTablePane.getViewport().setBackground(Color.white);

        JLabel operatorsLabel = new JLabel("Operator(s) notified:");
        operatorsField = new JTextField();

        JPanel operatorPanel = new JPanel(new BorderLayout());
        operatorPanel.add(operatorsLabel, BorderLayout.WEST);
        operatorPanel.add(operatorsField, BorderLayout.CENTER);

        JPanel historyPanel = new JPanel(new BorderLayout());
        historyPanel.add(historyTablePane, BorderLayout.CENTER);
        historyPanel.add(operatorPanel, BorderLayout.SOUTH);

        JLabel errorsLabel = new JLabel("Errors and/or messages from the job/step run at:");
        errorsArea = new JTextArea();
        JScrollPane errorsPane = new JScrollPane(errorsArea);
        errorsPane.getViewport().setBackground(Color.white);

        JPanel errorsPanel = new JPanel(new BorderLayout());
        errorsPanel.add(errorsLabel, BorderLayout.NORTH);
        errorsPanel.add(errorsPane, BorderLayout.CENTER);
        // Width 0 with height 100: in the SOUTH position BorderLayout stretches the width, so only
        // the height takes effect.
        errorsPanel.setPreferredSize(new Dimension(0, 100));

        tabPanels[0].add(grid1, BorderLayout.NORTH);
        tabPanels[0].add(historyPanel, BorderLayout.CENTER);
        tabPanels[0].add(errorsPanel, BorderLayout.SOUTH);
    }

    private void showJob(JobInfo job)
    {
        // A null job leaves the label empty and the history model unset.
        if ( job == null )
            return;

        jobNameLabel.setText(job.name);

        historyModel.setHistory(job);
    }

    public final int getTabCount()
    {
        return GENERAL_TABS.length;
    }

    public final String getTabTitle(int index)
    {
        // Valid only for index 0; any other index throws ArrayIndexOutOfBoundsException.
        return GENERAL_TABS[index];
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
