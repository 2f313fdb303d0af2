/*
 * Builds a tree model under a fixed "Filesystem" root node. It adds one mount node for each given
 * root directory, and every mount node gets the same settings key that picks its file filter.
 */
package com.common.ui.tree.filesystem;

import app.ui.ChildrenNode;
import app.ui.ObjectTreeModel;

import java.io.File;

import javax.swing.JTree;

public class CFSTreeModel extends ObjectTreeModel
{
	private ChildrenNode rootNode = new CTreeFSRootNode();
	
	public CFSTreeModel(JTree tree, File[] roots, String typeMapKey)
	{
		super(null);
		// The root is installed before the loop so that each mount node is added to a node already
		// held by the model.
		replaceRoot(rootNode);
		for (int i=0;i<roots.length;i++)
		{
			CTreeMountNode mountNode =  new CTreeMountNode(roots[i], typeMapKey);
			rootNode.addChild(mountNode);
		}
	}
}
