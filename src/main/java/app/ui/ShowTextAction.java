/*
 * Flips the text display option: it reloads display options, inverts showText, sets the toolbar
 * toggle and menu check item to the new state, and stores it as show.text in the application
 * settings.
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

public final class ShowTextAction extends DisplayOptionsAction
{
	public ShowTextAction()
	{
		super("SHOW_TEXT");
	}

	@Override
	public final void perform(MainFrame context, ActionEvent event)
	{
		loadDisplayOptions();
		
		int page = SystemInit.codeTwo;

		JToolBar toolBar = context.getToolBar(1);
		// Both controls are found by position, the toolbar one at index codeTwo of toolbar 1 and
		// the menu one at item 20 of menu 3; reordering either bar breaks these casts.
		JToggleButton toolBarButton = (JToggleButton)toolBar.getComponent(page);

		JMenuBar menuBar = context.getJMenuBar();
		JMenu menu = menuBar.getMenu(3);
		JCheckBoxMenuItem menuBarItem = (JCheckBoxMenuItem)menu.getMenuComponent(20);
		Properties props;

		if(showText == true)
		{
			showText = false;

			toolBarButton.setSelected(false);
			menuBarItem.setSelected(false);

			props = app.ui.AppConfig.getSettings();
			props.setProperty("show.text", "false");
		}
		else
		{
			showText = true;

			toolBarButton.setSelected(true);
			menuBarItem.setSelected(true);

			props = app.ui.AppConfig.getSettings();
			props.setProperty("show.text", "true");
		}

		app.ui.AppConfig.setSettings(props);
	}
}
