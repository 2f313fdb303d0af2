// Stand-in for the l2fprod bean info support, which no package registry serves: only the members this program calls.
package com.l2fprod.common.beans;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;

/**
 * A bean property descriptor that also names the category a property sheet files it under.
 */
public class ExtendedPropertyDescriptor extends PropertyDescriptor {

	private String category;

	public ExtendedPropertyDescriptor(String propertyName, Class beanClass) throws IntrospectionException {
		super(propertyName, beanClass);
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}
}
