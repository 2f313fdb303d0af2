/*
 * Plain holder of public, mutable settings; index starts at -1, kind at 0, and all references at
 * null.
 */
package app.ui;

import javax.swing.JComponent;

public final class FieldSpec
{
	public	int			kind				= 0;
	public	String		label				= null;
	public	String		name				= null;
	public	int			index				= -1;
	public JComponent	component			= null;
	public String		hint				= null;
	public String		value				= null;
}
