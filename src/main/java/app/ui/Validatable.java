/*
 * A single check that reports whether an object's current state is valid.
 */
package app.ui;

public interface Validatable {
	boolean isValid();
}
