/*
 * Top node of the filesystem tree. It is labeled "Filesystem", and its children are the mount
 * nodes that the model adds.
 */
package com.common.ui.tree.filesystem;

import app.ui.ChildrenNode;

import java.awt.Color;

public class CTreeFSRootNode extends ChildrenNode
{
	public CTreeFSRootNode()
	{
		super("Filesystem", null, Color.black, "TREE_FS_FILESYSTEMROOT", "TREE_FS_FILESYSTEMROOT", null);
	}
	
	@Override
	public String toString()
	{
		return "Filesystem";
	}
	
	/**
	 * The mount nodes come from outside, so nothing is listed from disk here.
	 */
	@Override
	public final void loadChildren()
	{
		// do nothing
	}
}
