/*
 * Properties dialog whose content comes wholly from QuestionDialog and the six constructor
 * arguments. This subclass only sets a 480 by 240 size and passes null as the initial focus
 * component.
 */
package app.ui;

import java.sql.Connection;

import javax.swing.JComponent;
import javax.swing.JFrame;

public final class ObjectPropertiesDialog
	extends QuestionDialog
{
	//==========================================================================================
	// Constructor Section
	//==========================================================================================

	public ObjectPropertiesDialog(JFrame aParent, ServerProfile aConnInfo, Connection aConn, String aObjName, String aClassName, String aCfgPath)
	{
		super(aParent, aConnInfo, aConn, aObjName, aClassName, aCfgPath);

		reSize(aParent, 480, 240);
		setInitialFocus((JComponent) null);
	}

}
