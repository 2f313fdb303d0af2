package app.ui;

import com.torsalor.datastudio.options.OptionDialog;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.StringTokenizer;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Opens the options dialog on its Scripts tab. After OK the script filter is stored again and the
 * tree is laid out anew, as for the full options action.
 */
public final class ScriptOptionsAction extends AppAction
{
	public ScriptOptionsAction()
	{
		super("SCRIPT_OPTIONS");
	}

	@Override
	public final void perform(final MainFrame window, ActionEvent e)
	{
		final OptionDialog dialog = new OptionDialog(window, true);
		dialog.show();

		if(dialog.isOk())
		{
			String filter = AppConfig.getSettings().getProperty("scripts.filter");
			HashMap map = new HashMap();

			StringTokenizer st = new StringTokenizer(filter, ",");
			while (st.hasMoreTokens())
			{
				String nv = st.nextToken();
				map.put(nv, nv);
			}

			GlobalSettings.setSetting("scripts.filter", map);

			TreePanel nodeWrapper = (TreePanel)window.getPanelView(0);
			ObjectTree tree = nodeWrapper.view;
			tree.treeDidChange();
		}

		dialog.dispose();

		SwingUtilities.invokeLater(new Runnable()
		{
			public final void run()
			{
				((JFrame)window).requestFocus();
			}
		});
	}
}
