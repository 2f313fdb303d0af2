// Stand-in for the l2fprod property sheet, which no package registry serves: only the members this program calls.
package com.l2fprod.common.propertysheet;

/**
 * One row of a property sheet: a named, typed value with a label, a description and a category.
 */
public class DefaultProperty {

	private String name;
	private String displayName;
	private String shortDescription;
	private Class type;
	private Object value;
	private boolean editable = true;
	private String category;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getShortDescription() {
		return shortDescription;
	}

	public void setShortDescription(String shortDescription) {
		this.shortDescription = shortDescription;
	}

	public Class getType() {
		return type;
	}

	public void setType(Class type) {
		this.type = type;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public boolean isEditable() {
		return editable;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}
}
