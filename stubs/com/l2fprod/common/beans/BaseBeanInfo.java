// Stand-in for the l2fprod bean info support, which no package registry serves: only the members this program calls.
package com.l2fprod.common.beans;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Bean info that lists only the properties a subclass adds, in that order. Labels and
 * descriptions come from the resource bundle named after the bean class with an "RB" suffix:
 * the key is the property name for the label and name + ".shortDescription" for the description.
 */
public class BaseBeanInfo extends SimpleBeanInfo {

	private final Class type;

	private final ResourceBundle bundle;

	private final List<PropertyDescriptor> properties = new ArrayList<PropertyDescriptor>();

	public BaseBeanInfo(Class type) {
		this.type = type;
		ResourceBundle rb;
		try {
			rb = ResourceBundle.getBundle(type.getName() + "RB", java.util.Locale.getDefault(), type.getClassLoader());
		} catch (MissingResourceException e) {
			rb = null;
		}
		this.bundle = rb;
	}

	/**
	 * Describes the property of that name, which needs a getter (or "is" method) and a setter on
	 * the bean class.
	 */
	public ExtendedPropertyDescriptor addProperty(String propertyName) {
		ExtendedPropertyDescriptor descriptor;
		try {
			descriptor = new ExtendedPropertyDescriptor(propertyName, type);
		} catch (IntrospectionException e) {
			throw new IllegalArgumentException("No property " + propertyName + " on " + type.getName(), e);
		}
		String label = text(propertyName);
		if (label != null) {
			descriptor.setDisplayName(label);
		}
		String description = text(propertyName + ".shortDescription");
		if (description != null) {
			descriptor.setShortDescription(description);
		}
		properties.add(descriptor);
		return descriptor;
	}

	private String text(String key) {
		if (bundle == null || !bundle.containsKey(key)) {
			return null;
		}
		return bundle.getString(key);
	}

	public BeanDescriptor getBeanDescriptor() {
		return new BeanDescriptor(type);
	}

	public PropertyDescriptor[] getPropertyDescriptors() {
		return properties.toArray(new PropertyDescriptor[properties.size()]);
	}
}
