/*
 * Opens the file behind the selected tree node in a new script window after the user picks a
 * connection. It acts only when the main window's selected tab is index 1 and the selected node is
 * a file node.
 */
package app.ui;

import com.torsalor.datastudio.options.OptionSettings;
import com.common.ui.tree.filesystem.CTreeFileNode;

import java.awt.event.ActionEvent;
import java.io.File;
import java.sql.Connection;
import java.util.Properties;

import javax.swing.JToolBar;

public final class ScriptOpenInAction extends AppAction
{
	public ScriptOpenInAction()
	{
		super( "TREE_SCRIPT_OPEN_IN" );
	}

	@Override
	public final void perform( final MainFrame mainWindow, final ActionEvent e )
	{
		int panelIndex = 0;
		if( (panelIndex=mainWindow.getSelectedTabIndex()) != 1 ) // only acts on the panel at index 1
			return;

		final TreePanel lv = (TreePanel)mainWindow.getPanelView( panelIndex );
		final ServerProfile ri;
		final ObjectTree tree;
		final ScriptNode selNode = (tree=lv.view).getSelectedNode();
		if( selNode instanceof CTreeFileNode )
		{
			final File file;
			file = ((CTreeFileNode)selNode).file;

			ServerProfile chosenConnInfo = null;
			Connection connection = null;

			final ConnectionDialog scd = new ConnectionDialog(mainWindow);
			scd.show();
			if( scd.connected )
			{
				chosenConnInfo = scd.connInfo;
				connection = scd.connection;
			}
			ri = chosenConnInfo;

			// A dialog closed without connecting leaves the profile null, which cancels the
			// action.
			if( ri == null )
				return; // cancel

			final Properties settings = AppConfig.getSettings();

			boolean isShowToolbar = false;
			String showPreference = settings.getProperty("show.querytoolbar", "true");
			// Any value other than exactly true hides the query toolbar.
			if (showPreference.equals("true"))
				isShowToolbar = true;

			// show tabs or multiple windows based on preference
			boolean isMultiTab = OptionSettings.getPropertyBool("querywindow.multitabquerywindow",false);

			final ScriptWindow sw;
			// A profile that comes without an open connection gets a window built from the profile
			// alone.
			if( connection == null )
				sw = new ScriptWindow( ri, context, isShowToolbar, isMultiTab );
			else
				sw = new ScriptWindow( ri, connection, context, isShowToolbar, isMultiTab );

			final JToolBar toolbars[] = new JToolBar[] { mainWindow.getToolBar(1) };
			sw.toolBars = toolbars;

			sw.addKeyListener( new ShortcutKeyListener( context ) );
			mainWindow.addPanel(sw);
			// The window is added to the main frame before the file is loaded into it.
			sw.openFile(file, null, null, false);
		}
	}
}
