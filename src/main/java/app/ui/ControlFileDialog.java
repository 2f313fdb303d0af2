/*
 * Shows a control file's details in a dialog with two tabs. The General tab holds a status grid
 * and a grid of six caption and value labels, and the Record Section tab holds a second grid. The
 * constructor first runs buildLayout, which builds both tabs into arrays indexed like tabTitles
 * and then calls the base layout. After that, showControlFile fills the labels and gives the same
 * ObjectInfo to both table models. The tab getters answer from those arrays and the static titles,
 * and in mode 3 both models are then frozen.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.sql.Connection;
import java.text.DateFormat;
import java.text.FieldPosition;
import java.util.Locale;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public final class ControlFileDialog extends DialogBase {
    /**
     * Panels and icons are indexed like tabTitles, with slot 0 for General and slot 1 for Record
     * Section; both arrays stay null until buildLayout sizes them.
     */
    private JPanel[] tabPanels;
    private Icon[] tabIcons;
    private FileStatusTableModel generalModel;
    private EditableGridTable generalTable;
    private JLabel databaseIdLabel;
    private JLabel fileTypeLabel;
    private JLabel creationDateLabel;
    private JLabel sequenceNumberLabel;
    private JLabel lastChangeLabel;
    private JLabel modifiedDateLabel;
    private RecordSpaceTableModel recordModel;
    private EditableGridTable recordTable;
    /**
     * The ObjectInfo passed to the constructor and shown on both tabs; if it is null, the dialog
     * stays empty.
     */
    public ObjectInfo controlFile;
    /**
     * Replaced by a new, empty ObjectInfo each time buildResult runs.
     */
    public ObjectInfo newControlFile;
    /**
     * Its length sets the tab count and the size of both per-tab arrays.
     */
    private static final String[] tabTitles;

    @Override
    public final int getTabCount() {
        return ControlFileDialog.tabTitles.length;
    }

    @Override
    public final JPanel getTabPanel(final int index) {
        return this.tabPanels[index];
    }

    @Override
    public final String getTabTitle(final int index) {
        return ControlFileDialog.tabTitles[index];
    }

    @Override
    public final Icon getTabIcon(final int index) {
        return this.tabIcons[index];
    }

    @Override
    public final void stopEditing() {
        if (this.generalTable != null) {
            this.generalTable.stopEditing();
        }
        if (this.recordTable != null) {
            this.recordTable.stopEditing();
        }
    }

    public ControlFileDialog(final JFrame frame, final ServerProfile connectionInfo2, final Connection connection, final ObjectInfo controlFile, final int mode) {
        super(frame, "Controlfile", 475, 540, connectionInfo2, connection, mode);
        this.tabPanels = null;
        this.tabIcons = null;
        // Must run before showControlFile, which writes into the labels and models created here.
        this.buildLayout();
        this.controlFile = controlFile;
        this.showControlFile(this.controlFile);
        // Mode 3 freezes both grids through loadNames, after they have been filled.
        if (this.mode == 3) {
            this.loadNames();
        }
    }

    @Override
    public final FieldSpec buildResult() {
        this.newControlFile = new ObjectInfo();
        final FieldSpec operatorResult;
        (operatorResult = new FieldSpec()).kind = 1;
        operatorResult.name = "";
        return operatorResult;
    }

    @Override
    public final void buildLayout() {
        // The arrays are sized before the tab builders write slots 0 and 1, and the base layout
        // runs only once both tabs exist.
        this.tabPanels = new JPanel[ControlFileDialog.tabTitles.length];
        this.tabIcons = new Icon[ControlFileDialog.tabTitles.length];
        this.buildGeneralTab();
        this.buildRecordTab();
        super.buildLayout();
        this.setInitialFocus(this.generalTable);
    }

    private void loadNames() {
        this.generalModel.disableEditing();
        this.recordModel.lock();
    }

    private void buildGeneralTab() {
        this.tabPanels[0] = new JPanel(new BorderLayout());
        this.tabPanels[0].setBorder(new EmptyBorder(10, 10, 10, 10));
        this.tabIcons[0] = IconLoader.getIcon("TAB_GENERAL");
        this.generalModel = new FileStatusTableModel();
        this.generalTable = new EditableGridTable(this.generalModel);
        final JScrollPane scrollPane;
        (scrollPane = new JScrollPane(this.generalTable)).getViewport().setBackground(Color.white);
        this.databaseIdLabel = new JLabel("");
        this.fileTypeLabel = new JLabel("");
        this.creationDateLabel = new JLabel("");
        this.sequenceNumberLabel = new JLabel("");
        this.lastChangeLabel = new JLabel("");
        this.modifiedDateLabel = new JLabel("");
        final JLabel label = new JLabel("Control file Mirror Images");
        final JComponent[][] components;
        (components = new JComponent[2][])[0] = new JComponent[] { new JLabel("Database ID:"), new JLabel("Control File Type:"), new JLabel("Control File Creation Date:"), new JLabel("Control File Sequence Number:"), new JLabel("Last Change Number:"), new JLabel("Date Last Modified:") };
        components[1] = new JComponent[] { this.databaseIdLabel, this.fileTypeLabel, this.creationDateLabel, this.sequenceNumberLabel, this.lastChangeLabel, this.modifiedDateLabel };
        final Dimension[] sizes;
        (sizes = new Dimension[2])[0] = new Dimension(200, 20);
        sizes[1] = new Dimension(150, 20);
        final ColumnGridPanel grid;
        (grid = new ColumnGridPanel(components, sizes)).setBorder(new CompoundBorder(new EmptyBorder(10, 10, 10, 10), new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), " Control File Information ")));
        this.tabPanels[0].add(label, "North");
        this.tabPanels[0].add(scrollPane, "Center");
        this.tabPanels[0].add(grid, "South");
    }

    private void buildRecordTab() {
        this.tabPanels[1] = new JPanel(new BorderLayout());
        this.tabPanels[1].setBorder(new EmptyBorder(10, 10, 10, 10));
        this.tabIcons[1] = IconLoader.getIcon("TAB_PREVIEWSQL");
        this.recordModel = new RecordSpaceTableModel();
        this.recordTable = new EditableGridTable(this.recordModel);
        final JScrollPane scrollPane;
        (scrollPane = new JScrollPane(this.recordTable)).getViewport().setBackground(Color.white);
        final JLabel label = new JLabel("Control file Record Section Information");
        this.tabPanels[1].add(label, "North");
        this.tabPanels[1].add(scrollPane, "Center");
    }

    private void showControlFile(final ObjectInfo controlFileInfo) {
        // A null control file returns early, which leaves every value label blank and both models
        // without a source.
        if (controlFileInfo == null) {
            return;
        }
        final DateFormat dateTimeFormat = DateFormats.getDateTimeFormat(Locale.getDefault());
        final StringBuffer sb = new StringBuffer();
        dateTimeFormat.format(controlFileInfo.created, sb, new FieldPosition(0));
        this.creationDateLabel.setText(sb.toString());
        // The buffer is reused, so it is cleared here; otherwise the modified date would be
        // appended after the creation date in the second label.
        sb.setLength(0);
        dateTimeFormat.format(controlFileInfo.modified, sb, new FieldPosition(0));
        this.modifiedDateLabel.setText(sb.toString());
        this.generalModel.setSource(controlFileInfo);
        this.recordModel.setSource(controlFileInfo);
        // The remaining labels read ObjectInfo fields: the database ID from name, the file type
        // from schema, the sequence number from type and the last change number from comment.
        this.databaseIdLabel.setText(controlFileInfo.name);
        this.fileTypeLabel.setText(controlFileInfo.schema);
        this.sequenceNumberLabel.setText(controlFileInfo.type);
        this.lastChangeLabel.setText(controlFileInfo.comment);
    }

    static {
        tabTitles = new String[] { "General", "Record Section" };
    }
}
