// Stand-in for the l2fprod property sheet, which no package registry serves: only the members this program calls.
package com.l2fprod.common.propertysheet;

import java.beans.PropertyEditor;
import java.util.HashMap;
import java.util.Map;

/**
 * The editors one property sheet uses for values of a given type, ahead of its built-in ones.
 */
public class PropertyEditorRegistry {

	private final Map<Class, PropertyEditor> editors = new HashMap<Class, PropertyEditor>();

	public void registerEditor(Class type, PropertyEditor editor) {
		editors.put(type, editor);
	}

	/** The editor registered for the type, or null. */
	public PropertyEditor getEditor(Class type) {
		return editors.get(type);
	}
}
