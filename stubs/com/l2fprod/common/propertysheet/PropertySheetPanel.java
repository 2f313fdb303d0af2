// Stand-in for the l2fprod property sheet, which no package registry serves: only the members this program calls.
package com.l2fprod.common.propertysheet;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractCellEditor;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.DefaultCellEditor;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import com.l2fprod.common.beans.ExtendedPropertyDescriptor;

/**
 * Shows the properties of a bean in a two-column table (label, value), flat or grouped under
 * category header rows, with the selected property's description below. Values are copied from
 * the bean with readFromObject and back with writeToObject; in between the user edits them in
 * place: booleans with a check box, colours and fonts through a chooser, numbers and text as
 * text, and any type with a registered editor through that editor's component.
 */
public class PropertySheetPanel extends JPanel implements PropertySheet {

	private final PropertyEditorRegistry editorRegistry = new PropertyEditorRegistry();

	private final List<BeanProperty> properties = new ArrayList<BeanProperty>();

	/** A String for a category header, else a BeanProperty. */
	private final List<Object> rows = new ArrayList<Object>();

	private int mode = VIEW_AS_FLAT_LIST;

	private final RowsModel model = new RowsModel();

	private final JTable table = new SheetTable();

	private final JToolBar toolBar = new JToolBar();

	private final JToggleButton categoriesButton = new JToggleButton("Categories");

	private final JTextArea description = new JTextArea(3, 20);

	private final JScrollPane descriptionScroll = new JScrollPane(description);

	public PropertySheetPanel() {
		super(new BorderLayout());
		toolBar.setFloatable(false);
		toolBar.add(categoriesButton);
		categoriesButton.addActionListener(e -> setMode(categoriesButton.isSelected() ? VIEW_AS_CATEGORIES : VIEW_AS_FLAT_LIST));
		description.setEditable(false);
		description.setLineWrap(true);
		description.setWrapStyleWord(true);
		descriptionScroll.setVisible(false);
		table.setRowHeight(Math.max(table.getRowHeight(), new JComboBox().getPreferredSize().height));
		table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.getSelectionModel().addListSelectionListener(e -> showDescription());
		add(toolBar, BorderLayout.NORTH);
		add(new JScrollPane(table), BorderLayout.CENTER);
		add(descriptionScroll, BorderLayout.SOUTH);
	}

	public PropertyEditorRegistry getEditorRegistry() {
		return editorRegistry;
	}

	public JTable getTable() {
		return table;
	}

	public void setDescriptionVisible(boolean visible) {
		descriptionScroll.setVisible(visible);
		revalidate();
	}

	public void setToolBarVisible(boolean visible) {
		toolBar.setVisible(visible);
		revalidate();
	}

	public void setMode(int mode) {
		this.mode = mode;
		categoriesButton.setSelected(mode == VIEW_AS_CATEGORIES);
		buildRows();
	}

	/** Makes one row per descriptor, in the given order; values are read by readFromObject. */
	public void setProperties(PropertyDescriptor[] descriptors) {
		properties.clear();
		for (PropertyDescriptor descriptor : descriptors) {
			properties.add(new BeanProperty(descriptor));
		}
		buildRows();
	}

	/** Shows the bean's current values. */
	public void readFromObject(Object bean) {
		for (BeanProperty p : properties) {
			Method read = p.descriptor.getReadMethod();
			if (read != null) {
				try {
					p.setValue(read.invoke(bean));
				} catch (Exception e) {
					throw new IllegalStateException("Cannot read " + p.getName() + " from " + bean.getClass().getName(), e);
				}
			}
		}
		model.fireTableDataChanged();
	}

	/** Sets the shown values on the bean. */
	public void writeToObject(Object bean) {
		for (BeanProperty p : properties) {
			Method write = p.descriptor.getWriteMethod();
			if (write == null || (p.getValue() == null && p.getType().isPrimitive())) {
				continue;
			}
			try {
				write.invoke(bean, p.getValue());
			} catch (Exception e) {
				throw new IllegalStateException("Cannot write " + p.getName() + " to " + bean.getClass().getName(), e);
			}
		}
	}

	private void buildRows() {
		if (table.isEditing()) {
			table.getCellEditor().cancelCellEditing();
		}
		rows.clear();
		if (mode == VIEW_AS_CATEGORIES) {
			Map<String, List<BeanProperty>> byCategory = new LinkedHashMap<String, List<BeanProperty>>();
			for (BeanProperty p : properties) {
				byCategory.computeIfAbsent(p.getCategory(), k -> new ArrayList<BeanProperty>()).add(p);
			}
			for (Map.Entry<String, List<BeanProperty>> group : byCategory.entrySet()) {
				if (group.getKey() != null) {
					rows.add(group.getKey());
				}
				rows.addAll(group.getValue());
			}
		} else {
			rows.addAll(properties);
		}
		model.fireTableDataChanged();
	}

	private void showDescription() {
		int row = table.getSelectedRow();
		Object r = (row < 0 || row >= rows.size()) ? null : rows.get(row);
		if (r instanceof BeanProperty) {
			BeanProperty p = (BeanProperty) r;
			description.setText(p.getDisplayName() + "\n" + p.getShortDescription());
		} else {
			description.setText(r == null ? "" : r.toString());
		}
		description.setCaretPosition(0);
	}

	/** The editor for a property's value, or null where its type has none. */
	private TableCellEditor editorFor(BeanProperty p) {
		Class type = p.getType();
		PropertyEditor registered = editorRegistry.getEditor(type);
		if (registered != null && registered.supportsCustomEditor()) {
			return new RegisteredEditorCell(registered);
		}
		if (type == boolean.class || type == Boolean.class) {
			JCheckBox check = new JCheckBox();
			check.setHorizontalAlignment(SwingConstants.CENTER);
			return new DefaultCellEditor(check);
		}
		if (type == Color.class) {
			return new DialogCell() {
				Object choose(Component parent, Object current) {
					return JColorChooser.showDialog(parent, p.getDisplayName(), (Color) current);
				}
			};
		}
		if (type == Font.class) {
			return new DialogCell() {
				Object choose(Component parent, Object current) {
					return chooseFont(parent, p.getDisplayName(), (Font) current);
				}
			};
		}
		PropertyEditor converter = PropertyEditorManager.findEditor(type);
		return (converter == null) ? null : new TextCell(converter);
	}

	private static Font chooseFont(Component parent, String title, Font current) {
		Font font = (current != null) ? current : new Font(Font.DIALOG, Font.PLAIN, 12);
		JComboBox families = new JComboBox(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames());
		families.setEditable(true);
		families.setSelectedItem(font.getName());
		JSpinner size = new JSpinner(new SpinnerNumberModel(font.getSize(), 4, 96, 1));
		JPanel panel = new JPanel();
		panel.add(families);
		panel.add(size);
		int answer = JOptionPane.showConfirmDialog(parent, panel, title, JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
		if (answer != JOptionPane.OK_OPTION) {
			return null;
		}
		return new Font(String.valueOf(families.getSelectedItem()), font.getStyle(), ((Number) size.getValue()).intValue());
	}

	private static String format(Object value) {
		if (value instanceof Color) {
			Color c = (Color) value;
			return c.getRed() + ", " + c.getGreen() + ", " + c.getBlue();
		}
		if (value instanceof Font) {
			Font f = (Font) value;
			return f.getName() + ", " + f.getSize();
		}
		return (value == null) ? "" : value.toString();
	}

	/** A row built from a bean property descriptor. */
	private static final class BeanProperty extends DefaultProperty {

		final PropertyDescriptor descriptor;

		BeanProperty(PropertyDescriptor descriptor) {
			this.descriptor = descriptor;
			setName(descriptor.getName());
			setDisplayName(descriptor.getDisplayName());
			setShortDescription(descriptor.getShortDescription());
			setType(descriptor.getPropertyType());
			setEditable(descriptor.getWriteMethod() != null);
			if (descriptor instanceof ExtendedPropertyDescriptor) {
				setCategory(((ExtendedPropertyDescriptor) descriptor).getCategory());
			}
		}
	}

	private final class RowsModel extends AbstractTableModel {

		public int getRowCount() {
			return rows.size();
		}

		public int getColumnCount() {
			return 2;
		}

		public String getColumnName(int column) {
			return (column == 0) ? "Property" : "Value";
		}

		public Object getValueAt(int row, int column) {
			Object r = rows.get(row);
			if (!(r instanceof BeanProperty)) {
				return (column == 0) ? r : null;
			}
			BeanProperty p = (BeanProperty) r;
			return (column == 0) ? p.getDisplayName() : p.getValue();
		}

		public boolean isCellEditable(int row, int column) {
			Object r = rows.get(row);
			return column == 1 && r instanceof BeanProperty && ((BeanProperty) r).isEditable() && editorFor((BeanProperty) r) != null;
		}

		public void setValueAt(Object value, int row, int column) {
			((BeanProperty) rows.get(row)).setValue(value);
			fireTableCellUpdated(row, column);
		}
	}

	private final class SheetTable extends JTable {

		private final Renderer renderer = new Renderer();

		SheetTable() {
			super(model);
			setShowVerticalLines(true);
		}

		public TableCellEditor getCellEditor(int row, int column) {
			Object r = rows.get(row);
			TableCellEditor editor = (r instanceof BeanProperty) ? editorFor((BeanProperty) r) : null;
			return (editor != null) ? editor : super.getCellEditor(row, column);
		}

		public TableCellRenderer getCellRenderer(int row, int column) {
			Object r = rows.get(row);
			if (column == 1 && r instanceof BeanProperty && ((BeanProperty) r).getValue() instanceof Boolean) {
				return getDefaultRenderer(Boolean.class);
			}
			return renderer;
		}
	}

	/** Header rows in bold on the control colour; values as text, colours with a swatch. */
	private final class Renderer extends DefaultTableCellRenderer {

		public Component getTableCellRendererComponent(JTable t, Object value, boolean selected, boolean focused, int row, int column) {
			super.getTableCellRendererComponent(t, null, selected, focused, row, column);
			Object r = rows.get(row);
			setIcon(null);
			if (!(r instanceof BeanProperty)) {
				setFont(t.getFont().deriveFont(Font.BOLD));
				setBackground(UIManager.getColor("control"));
				setForeground(t.getForeground());
				setText(column == 0 ? r.toString() : "");
				return this;
			}
			setFont(t.getFont());
			if (!selected) {
				setBackground(t.getBackground());
			}
			setText(column == 0 ? "  " + value : format(value));
			if (column == 1 && value instanceof Color) {
				final Color color = (Color) value;
				setIcon(new Icon() {
					public void paintIcon(Component c, Graphics g, int x, int y) {
						g.setColor(color);
						g.fillRect(x, y, 16, 10);
						g.setColor(Color.BLACK);
						g.drawRect(x, y, 16, 10);
					}

					public int getIconWidth() {
						return 17;
					}

					public int getIconHeight() {
						return 11;
					}
				});
			}
			return this;
		}
	}

	/** Edits through a registered editor's own component; a choice in it ends the edit. */
	private static final class RegisteredEditorCell extends AbstractCellEditor implements TableCellEditor, PropertyChangeListener {

		private final PropertyEditor editor;

		RegisteredEditorCell(PropertyEditor editor) {
			this.editor = editor;
		}

		public Component getTableCellEditorComponent(JTable t, Object value, boolean selected, int row, int column) {
			editor.setValue(value);
			editor.addPropertyChangeListener(this);
			return editor.getCustomEditor();
		}

		public Object getCellEditorValue() {
			return editor.getValue();
		}

		public void propertyChange(PropertyChangeEvent e) {
			stopCellEditing();
		}

		public boolean stopCellEditing() {
			editor.removePropertyChangeListener(this);
			return super.stopCellEditing();
		}

		public void cancelCellEditing() {
			editor.removePropertyChangeListener(this);
			super.cancelCellEditing();
		}
	}

	/** Edits as text, turned into the property's type by the JDK's editor for that type. */
	private static final class TextCell extends DefaultCellEditor {

		private final PropertyEditor converter;

		private Object value;

		TextCell(PropertyEditor converter) {
			super(new JTextField());
			this.converter = converter;
		}

		public boolean stopCellEditing() {
			try {
				converter.setAsText((String) super.getCellEditorValue());
				value = converter.getValue();
			} catch (IllegalArgumentException e) {
				UIManager.getLookAndFeel().provideErrorFeedback(getComponent());
				return false;
			}
			return super.stopCellEditing();
		}

		public Object getCellEditorValue() {
			return value;
		}
	}

	/** A button showing the value; pressing it opens a chooser, and its answer ends the edit. */
	private abstract static class DialogCell extends AbstractCellEditor implements TableCellEditor, ActionListener {

		private final JButton button = new JButton();

		private Object value;

		DialogCell() {
			button.setHorizontalAlignment(SwingConstants.LEFT);
			button.addActionListener(this);
		}

		abstract Object choose(Component parent, Object current);

		public Component getTableCellEditorComponent(JTable t, Object value, boolean selected, int row, int column) {
			this.value = value;
			button.setText(format(value));
			return button;
		}

		public Object getCellEditorValue() {
			return value;
		}

		public void actionPerformed(ActionEvent e) {
			Object chosen = choose(button, value);
			if (chosen != null) {
				value = chosen;
			}
			stopCellEditing();
		}
	}
}
