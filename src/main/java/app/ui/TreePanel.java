package app.ui;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;

/**
 * Panel view that shows one ObjectTree (the Servers or the Scripts tree) in a scroll pane.
 */
public class TreePanel extends BasePanel
{
	public ObjectTree view = null;

	public TreePanel(ObjectTree view)
	{
		this.view = view;
		setLayout(new BorderLayout());
		add(new JScrollPane(view), BorderLayout.CENTER);
	}

	/**
	 * The tree's owner becomes the main window that shows this panel.
	 */
	@Override
	public void loadFrom(MainFrame w)
	{
		view.owner = w;
	}

	/**
	 * Tells the tree model that the window is closing; the model closes what its nodes hold open.
	 */
	@Override
	public void reset()
	{
		if (view.getModel() instanceof ObjectTreeModel)
		{
			((ObjectTreeModel) view.getModel()).notifyChanged();
		}
	}
}
