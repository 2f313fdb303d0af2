/*
 * Fills a multi-select list by asking SchemaObjectEntry.listChildren for tables and then for
 * views, draws each entry as a schema-qualified name with its icon, and routes both buttons back
 * to this dialog's own actionPerformed. Add forwards a fresh event whose source is this dialog, so
 * the listener can read the selection from it. Close only hides the dialog and keeps the loaded
 * list.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;

/**
 * Modeless list of the tables and views of one database (and owner, when given). Add tells the
 * listener with the command QUERY_ADD_TABLE_ON_ADD; the listener then reads getSelectedTables.
 */
public final class AddTableDialog extends ResizableDialog implements ActionListener
{
	private final JList objectList = new JList(new DefaultListModel());
	private final JButton addButton = new JButton("Add");
	private final JButton closeButton = new JButton("Close");
	private final ActionListener listener;

	public AddTableDialog(Frame owner, ServerProfile connInfo, Connection connection,
		String database, String schema, ActionListener listener)
	{
		super(owner, "Add Table", 320, 400, false);
		this.listener = listener;

		DefaultListModel model = (DefaultListModel) objectList.getModel();
		// A null schema lists the objects of every schema.
		String[] types = { "TABLE", "VIEW" };
		// Tables are queried before views, so the list shows every table first and then every
		// view, each group in the order it was returned.
		for (int t = 0; t < types.length; t++)
		{
			// A null result for one type is skipped, so the other type still fills the list.
			ArrayList nodes = SchemaObjectEntry.listChildren(true, types[t], database, schema,
				connInfo, connection, schema == null);
			if (nodes != null)
			{
				for (int i = 0; i < nodes.size(); i++)
					model.addElement(nodes.get(i));
			}
		}

		objectList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		objectList.setCellRenderer(new DefaultListCellRenderer()
		{
			@Override
			public Component getListCellRendererComponent(JList list, Object value, int index,
				boolean isSelected, boolean cellHasFocus)
			{
				// The cast needs every element of the model to be a SchemaObjectEntry; any other
				// element would throw ClassCastException here.
				SchemaObjectEntry node = (SchemaObjectEntry) value;
				// A null or empty schema shows the bare name; schema "dbo" and name "orders" show
				// "dbo.orders".
				String text = (node.schema != null && node.schema.length() > 0)
					? node.schema + "." + node.name : node.name;
				// The text is passed instead of the entry, so the default renderer shows this
				// label rather than the entry's toString.
				JLabel label = (JLabel) super.getListCellRendererComponent(list, text, index,
					isSelected, cellHasFocus);
				label.setIcon(node.getIcon());
				return label;
			}
		});

		addButton.addActionListener(this);
		closeButton.addActionListener(this);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(addButton);
		buttons.add(closeButton);

		JPanel content = new JPanel(new BorderLayout(0, 5));
		content.setBorder(new EmptyBorder(5, 5, 5, 5));
		content.add(new JScrollPane(objectList), BorderLayout.CENTER);
		content.add(buttons, BorderLayout.SOUTH);
		setContentPane(content);
	}

	/** The SchemaObjectEntry entries selected in the list, in list order. */
	public final List getSelectedTables()
	{
		List tables = new ArrayList();
		Object[] values = objectList.getSelectedValues();
		for (int i = 0; i < values.length; i++)
			tables.add(values[i]);
		return tables;
	}

	public final void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == addButton)
		{
			// The event goes out even when nothing is selected; getSelectedTables then returns an
			// empty list.
			listener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED,
				"QUERY_ADD_TABLE_ON_ADD"));
		}
		else if (e.getSource() == closeButton)
		{
			setVisible(false);
		}
	}
}
