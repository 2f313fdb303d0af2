/*
 * Dialog with one General tab that collects an object name and type and turns them into a PL/SQL
 * block that calls DBMS_SHARED_POOL.KEEP. The constructor passes the sizes, profile and connection
 * to DialogBase, then builds the tab. The tab accessors return entries from the arrays filled in
 * buildLayout. buildResult either reports that the name is missing or returns the generated block
 * inside a FieldSpec.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

public final class PinCodeDialog extends DialogBase
{
    private JPanel[] tabPanels = null;
    private Icon[] tabIcons = null;

	/**
	 * The length of this array sets the tab array sizes and the value of getTabCount.
	 */
	private static final String tabTitles[] =
	{
		"General"
	};
	private JTextField objectNameField = new JTextField("");
	private AutoCompleteComboBox objectTypeCombo = new AutoCompleteComboBox();

    public PinCodeDialog(JFrame parentFrame,
						 ServerProfile context,
						 Connection connection)
    {
        super(parentFrame, "Pin Code", 480, 230, context, connection, 5);
        buildLayout();
		setInitialFocus(objectNameField);
    }

	@Override
	public final void buildLayout()
	{
        // Both arrays are sized from tabTitles, and only index 0 is filled below.
        tabPanels = new JPanel[this.tabTitles.length];
        tabIcons = new Icon[this.tabTitles.length];

        tabPanels[0] = new JPanel(new BorderLayout());
        tabIcons[0] = IconLoader.getIcon("TAB_GENERAL");
        tabPanels[0].setBorder(new EmptyBorder(10, 10, 10, 10));

        ArrayList list = new ArrayList();
        list.add("PACKAGE");
        list.add("PROCEDURE");
        list.add("FUNCTION");
        list.add("TRIGGER");
        list.add("SEQUENCE");
        // These are the types offered in the combo. buildResult also handles PACKAGE BODY, which
        // is not in this list.
        this.objectTypeCombo.addItems(list);


        // namePanel2 holds the labels and namePanel holds the inputs. Placed west and center of
        // updatePanel, the labels keep their own width while the inputs stretch.
        JPanel namePanel2 = new JPanel(new GridLayout(2, 2, 3, 3));
        JPanel namePanel = new JPanel(new GridLayout(2, 2, 3, 3));

        namePanel2.setBorder(new EmptyBorder(5, 5, 5, 5));
        namePanel2.add(new JLabel("Object Name:"));
        namePanel2.add(new JLabel("Object Type:"));

        namePanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        namePanel.add(this.objectNameField);
        namePanel.add(this.objectTypeCombo);

        JPanel updatePanel = new JPanel(new BorderLayout());
        updatePanel.setBorder(new TitledSectionBorder("Pin Object"));
        updatePanel.add(namePanel2, BorderLayout.WEST);
        updatePanel.add(namePanel, BorderLayout.CENTER);

        JComponent[] nameComps = new JComponent[]
        {
            updatePanel
        };

        ComponentGrid nameGrid = new ComponentGrid(nameComps);

        tabPanels[0].add(nameGrid, BorderLayout.CENTER);

        // The base layout runs last, after tabPanels and tabIcons are filled.
        super.buildLayout();
	}

	@Override
	public final FieldSpec buildResult()
	{
        FieldSpec result = new FieldSpec();

        String objectName = this.objectNameField.getText();

		// An empty or blank name returns kind 2, which carries the message and the field to focus,
		// instead of a block.
		if (objectName == null || objectName.trim().length() == 0)
		{
			result.kind = 2;
			result.label = "You must specify a file name.";
			result.name = "/* Required: Object name required */";
			result.index = 0;
			result.component = objectNameField;
			return result;
		}

        String objectType = this.objectTypeCombo.getSelectedText();

        StringBuffer ddl = new StringBuffer();

        ddl.append("BEGIN\n");

        // The name is placed between single quotes exactly as typed.
        ddl.append("\tDBMS_SHARED_POOL.KEEP('" + objectName + "', '");

        // The flag is R for TRIGGER, Q for SEQUENCE, and P for the package, procedure and function
        // types and for any other text. For example, EMP_PKG with PACKAGE gives BEGIN, then
        // DBMS_SHARED_POOL.KEEP('EMP_PKG', 'P');, then END;.
        if (objectType.equals("PACKAGE"))
            ddl.append("P");
        else if (objectType.equals("PACKAGE BODY"))
            ddl.append("P");
        else if (objectType.equals("PROCEDURE"))
            ddl.append("P");
        else if (objectType.equals("FUNCTION"))
            ddl.append("P");
        else if (objectType.equals("TRIGGER"))
            ddl.append("R");
        else if (objectType.equals("SEQUENCE"))
            ddl.append("Q");
        else
            ddl.append("P");

        ddl.append("');\n");

        ddl.append("END;");

        // Kind 1 returns the generated block in name.
        result.kind = 1;
        result.name = ddl.toString();
        return result;
	}

	@Override
	public final int getTabCount()
	{
		return this.tabTitles.length;
	}

	@Override
	public final String getTabTitle(int index)
	{
		return this.tabTitles[index];
	}

	@Override
	public final JPanel getTabPanel(int index)
	{
		return this.tabPanels[index];
	}

    @Override
    public final Icon getTabIcon(int index)
    {
        return this.tabIcons[index];
    }
}
