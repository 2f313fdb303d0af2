/*
 * Shows and edits one join between two table windows: the table and column names of both sides,
 * the comparison operator, and an "all rows" option for each side. Every change made in the dialog
 * is written straight into the JoinLink and followed by a repaint of the join diagram and a
 * refresh of the parent desktop pane. There is no apply or cancel step, and Close only disposes
 * the dialog. The constructor must build the controls before loading the link's current values
 * into them. The right-side option is usable only when the link's syntax supports both outer and
 * full joins.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

/**
 * Displays properties for a link (join) between two table windows.
 */

public final class JoinPropertiesDialog extends ResizableDialog implements ActionListener {    
    private JTabbedPane tabs = new JTabbedPane(JTabbedPane.TOP);
    /**
     * The join being edited; the dialog writes to it directly.
     */
    private JoinLink joinModel;
    private JButton closeButton = new JButton("Close");
    /**
     * Picture of the join, repainted after each change.
     */
    private JComponent joinDiagram;
    /**
     * Refreshed after each change so that it reflects the edited join.
     */
    private QueryDesktopPane parentPanel; 
    public JCheckBox allRowsLeftBox, allRowsRightBox;
    public JComboBox operatorBox;
        
    /** Creates a new instance of JoinPropertiesDialog */
    public JoinPropertiesDialog(QueryDesktopPane aParentPanel,JoinLink aJoinModel) {
        super(aParentPanel.editor,"Properties",350,300);
        this.parentPanel = aParentPanel;
        this.joinModel = aJoinModel;
        // buildUi creates operatorBox and both check boxes, so it must run before the lines below
        // use them.
        this.buildUi();
        // When the stored operator is in the list, JComboBox fires an action event here, so
        // actionPerformed writes the same operator back and refreshes once during construction;
        // setSelected on a check box fires no action event.
        this.operatorBox.setSelectedItem(this.joinModel.getCondition().operator);
        this.allRowsLeftBox.setSelected(this.joinModel.allRowsLeft);
        // The right box is preset only when the dialect supports both outer and full joins.
        // Otherwise it stays unselected and disabled.
        if (this.joinModel.syntax.supportsOuterJoin && this.joinModel.syntax.supportsFullJoin) {
            this.allRowsRightBox.setSelected(this.joinModel.allRowsRight);            
        }
        // focus the operator box once the dialog is open
        WindowListener lsnr = new WindowAdapter() {
            public final void windowOpened(WindowEvent aEvent) {
                operatorBox.requestFocus();
            }
        };
        this.addWindowListener(lsnr);
    } 
    
    private void buildUi() {
        // Four stacked rows: the operator label, the table and column grid, the "Include rows"
        // label, and the all-rows panel.
        JPanel comparisonPanel = new JPanel(new GridLayout(4,1));
        comparisonPanel.setBorder(new EmptyBorder(0,10,0,10));
        
        GrantTableModel leftTableModel = this.joinModel.left.getTable();
        GrantTableModel rightTableModel = this.joinModel.right.getTable();
        
        JLabel opLabel = new JLabel("Join operator");
        comparisonPanel.add(opLabel);
        
        // Grid columns are 0 for labels, 1 for the left side, 2 for the operator and 3 for the
        // right side; row 0 holds table names and row 1 column names.
        GridBagLayout gridbag = new GridBagLayout();
        JPanel joinPanel = new JPanel(gridbag);
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0;
        c.weighty = 1.0;
        
        c.gridx = 0;
        c.gridy = 0;
        JLabel tableLabel = new JLabel("Table:");
        gridbag.setConstraints(tableLabel,c);
        joinPanel.add(tableLabel);
 
        c.gridx = 1;
        JLabel leftTableLabel = new JLabel(leftTableModel.name);
        leftTableLabel.setBorder(new EtchedBorder());
        gridbag.setConstraints(leftTableLabel,c);
        joinPanel.add(leftTableLabel);

        c.gridx = 3;
        c.gridheight = 1;
        JLabel rightTableLabel = new JLabel(rightTableModel.name);
        rightTableLabel.setBorder(new EtchedBorder());
        gridbag.setConstraints(rightTableLabel,c);
        joinPanel.add(rightTableLabel);
        
        c.gridx = 0;
        c.gridy = 1;
        JLabel colLabel = new JLabel("Column:");
        gridbag.setConstraints(colLabel,c);
        joinPanel.add(colLabel);

        c.gridx = 1;
        // Column names come from each side's table model, looked up by the condition's leftIndex
        // and rightIndex.
        JLabel leftColLabel = new JLabel(leftTableModel.getRowName(this.joinModel.getCondition().leftIndex));
        leftColLabel.setBorder(new EtchedBorder());
        gridbag.setConstraints(leftColLabel,c);
        joinPanel.add(leftColLabel);
        
        c.gridx = 3;
        c.gridheight = 1;
        JLabel rightColLabel = new JLabel(rightTableModel.getRowName(this.joinModel.getCondition().rightIndex));
        rightColLabel.setBorder(new EtchedBorder());
        gridbag.setConstraints(rightColLabel,c);
        joinPanel.add(rightColLabel);

        c.gridx = 2;
        c.gridy = 0;
        // The operator spans both rows in column 2, and fill NONE keeps it at its preferred size
        // instead of stretching like the labels.
        c.gridheight = 2;
        c.fill = GridBagConstraints.NONE;
        // The choices come from the link's syntax; picking one calls actionPerformed.
        this.operatorBox = new JComboBox(this.joinModel.syntax.operators);
        gridbag.setConstraints(this.operatorBox,c);
        joinPanel.add(this.operatorBox);
        this.operatorBox.addActionListener(this);
        
        comparisonPanel.add(joinPanel);

        JLabel inclRowsLabel = new JLabel("Include rows");
        comparisonPanel.add(inclRowsLabel);
        
        GridBagLayout allRowsLayout = new GridBagLayout();
        JPanel allRowsPanel = new JPanel(allRowsLayout);
        GridBagConstraints allRowsConstraints = new GridBagConstraints();
        allRowsConstraints.fill = GridBagConstraints.BOTH;
        allRowsConstraints.gridheight = 2;
        allRowsConstraints.weightx = 0.5;
        // Anonymous subclass whose initializer installs an IconPainterUI built with both the
        // component and this dialog.
        this.joinDiagram = new JoinDialogIconSource(this) {
            {
                setUI(new IconPainterUI(this,JoinPropertiesDialog.this));
            }
        };
        allRowsLayout.setConstraints(this.joinDiagram,allRowsConstraints);
        allRowsPanel.add(this.joinDiagram);
        
        // The check boxes take column 1 and the rest of their row, one row each, beside the
        // diagram's two-row cell.
        allRowsConstraints.gridwidth = GridBagConstraints.REMAINDER;  
        allRowsConstraints.gridheight = 1;
        allRowsConstraints.gridx  = 1;             
        this.allRowsLeftBox = new JCheckBox("All rows from " + leftTableModel.name);
        allRowsLayout.setConstraints(this.allRowsLeftBox,allRowsConstraints);
        allRowsPanel.add(this.allRowsLeftBox);
        this.allRowsLeftBox.addActionListener(this);

        allRowsConstraints.gridy = 1;
        this.allRowsRightBox = new JCheckBox("All rows from " + rightTableModel.name);
        allRowsLayout.setConstraints(this.allRowsRightBox,allRowsConstraints);
        allRowsPanel.add(this.allRowsRightBox);
        this.allRowsRightBox.addActionListener(this);
        // Right-side "all rows" is available only when the dialect supports both outer and full
        // joins.
        if (this.joinModel.syntax.supportsOuterJoin && this.joinModel.syntax.supportsFullJoin) {
            this.allRowsRightBox.setEnabled(true);
        } else {
            this.allRowsRightBox.setEnabled(false);
        }
        comparisonPanel.add(allRowsPanel);
     
        this.tabs.setBorder(new EmptyBorder(5,5,5,5));
        this.tabs.addTab("Join Line",IconLoader.getIcon("TAB_JOIN"),comparisonPanel);        
        this.closeButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent aEvent) {
                dispose();
            }
        });
        JPanel cmdPanel = new JPanel();
        cmdPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        cmdPanel.setBorder(new EmptyBorder(0,5,5,5));
        cmdPanel.add(this.closeButton);
        this.getContentPane().setLayout(new BorderLayout());
        this.getContentPane().add(tabs,BorderLayout.CENTER);
        this.getContentPane().add(cmdPanel,BorderLayout.SOUTH);        
    }
    
    /**
     * The check-box branches write the matching side's all-rows flag through the link's setters,
     * while the operator branch assigns the condition's operator field directly. Each path ends
     * with refreshAll.
     */
    public final void actionPerformed(ActionEvent aEvent) {
        if (aEvent.getSource() == this.allRowsLeftBox) {
            this.joinModel.setAllRowsLeft(this.allRowsLeftBox.isSelected());
            this.refreshAll();        
        } else if (aEvent.getSource() == this.allRowsRightBox) {
            this.joinModel.setAllRowsRight(this.allRowsRightBox.isSelected());
            this.refreshAll();        
        }
        if (aEvent.getSource() == this.operatorBox) {
            this.joinModel.getCondition().operator = this.operatorBox.getSelectedItem().toString();
            this.refreshAll();
        }
    }
    
    /**
     * Repaints only the diagram inside the dialog, then asks the parent pane to refresh.
     */
    private void refreshAll() {
        this.joinDiagram.repaint();
        this.parentPanel.refresh();
    }

    /**
     * Static accessor for the link this dialog edits.
     */
    public static JoinLink getJoinModel(JoinPropertiesDialog aDialog) {
        return aDialog.joinModel;
    }
}
