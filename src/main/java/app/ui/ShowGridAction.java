/*
 * Toggles grid display. It flips the showGrid flag and sets the toolbar toggle and the View-menu
 * check item to match. It then stores the new state as "show.grid" in the application settings.
 */
package app.ui;

import com.torsalor.datastudio.queryanalyzer.SystemInit;

import java.awt.event.ActionEvent;
import java.util.Properties;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

public final class ShowGridAction extends DisplayOptionsAction
{

	public ShowGridAction()
	{
		super("SHOW_GRID");
	}

	@Override
	public final void perform(MainFrame window, ActionEvent evt)
	{			
		loadDisplayOptions();
	 	final int gridSelectIx = SystemInit.codeFive;
	 	final int gridSelectIx2 = 23;
		//
		// locate the grid toggle on the toolbar and in the menu
		// 
		final JToolBar toolbar = window.getToolBar(1);
		// The controls are found by fixed positions, so these casts throw if another kind of
		// component sits at those indexes.
		final JToggleButton tbgridToggle = (JToggleButton) toolbar.getComponent(gridSelectIx);
		//
		final JMenuBar mbar = window.getJMenuBar();
		final JMenu view = mbar.getMenu(3);
		final JCheckBoxMenuItem mgridOptionitem = (JCheckBoxMenuItem) view.getMenuComponent(gridSelectIx2);
		
		//
		// update the current configuration
		//
		Properties props = null;
		// Example: with showGrid true, both controls are cleared and "false" is stored.
		if (showGrid)
		{
			showGrid = false;
			tbgridToggle.setSelected(false);
			mgridOptionitem.setSelected(false);
			props = AppConfig.getSettings();
			props.setProperty("show.grid", "false");
		}
		else
		{
			showGrid = true;
			tbgridToggle.setSelected(true);
			mgridOptionitem.setSelected(true);
			props = AppConfig.getSettings();
			props.setProperty("show.grid", "true");
		}
		// The settings are written back once, after either branch.
		AppConfig.setSettings(props);
		

	}
	
}
