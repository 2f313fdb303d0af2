// Stand-in for the l2fprod combo-box property editor, which no package registry serves: only the members this program calls.
package com.l2fprod.common.beans.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

/**
 * Edits a value by choosing it from a fixed list in a combo box. A choice made by the user is
 * reported to the property change listeners.
 */
public class ComboBoxPropertyEditor extends AbstractPropertyEditor {

	private final JComboBox combo = new JComboBox();

	private Object value;

	private boolean selecting;

	public ComboBoxPropertyEditor() {
		editor = combo;
		combo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (!selecting) {
					Object old = value;
					value = combo.getSelectedItem();
					firePropertyChange(old, value);
				}
			}
		});
	}

	public void setAvailableValues(Object[] values) {
		selecting = true;
		try {
			combo.setModel(new DefaultComboBoxModel(values));
			combo.setSelectedItem(value);
		} finally {
			selecting = false;
		}
	}

	public boolean supportsCustomEditor() {
		return true;
	}

	public Object getValue() {
		return value;
	}

	/** Shows the value as the current choice without reporting it as a user's change. */
	public void setValue(Object value) {
		this.value = value;
		selecting = true;
		try {
			combo.setSelectedItem(value);
		} finally {
			selecting = false;
		}
	}
}
