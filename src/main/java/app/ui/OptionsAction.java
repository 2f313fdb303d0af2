package app.ui;

import com.torsalor.datastudio.options.OptionDialog;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.StringTokenizer;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public final class OptionsAction extends AppAction
{
	public OptionsAction()
	{
		super("OPTIONS");
	}

	@Override
	public final void perform(final MainFrame window, ActionEvent e)
	{
		final OptionDialog dialog = new OptionDialog(window);
		dialog.show();
		
		if(dialog.isOk())
		{
			// The filter is a comma-separated list. Each entry is stored as both key and value, so
			// the map acts as a set and repeated entries collapse.
			String filter = AppConfig.getSettings().getProperty("scripts.filter");
			HashMap map = new HashMap();

			StringTokenizer st = new StringTokenizer(filter, ",");
			while (st.hasMoreTokens())
			{
				String nv = st.nextToken();
				map.put(nv, nv);
			}

			GlobalSettings.setSetting("scripts.filter", map);
			
			// Panel view 0 must be a TreePanel or the cast fails. treeDidChange makes the tree
			// lay itself out again after the settings change.
			TreePanel nodeWrapper = (TreePanel)window.getPanelView(0);
			ObjectTree tree = nodeWrapper.view;
			tree.treeDidChange();
		}
		
		dialog.dispose();
		
		// give focus back to the main window
		SwingUtilities.invokeLater(new Runnable()
		{
			public final void run()
			{
				((JFrame)window).requestFocus();
			}
		});
	}

}
