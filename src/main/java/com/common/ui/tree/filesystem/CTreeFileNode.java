/*
 * Tree leaf for a single file, labeled with its name. It shows an HTML or SQL icon chosen from the
 * extension, ignoring case; any other file keeps the SQL icon passed to the base constructor.
 */
package com.common.ui.tree.filesystem;

import app.ui.ScriptNode;

import java.awt.Color;
import java.io.File;

public class CTreeFileNode extends ScriptNode
{
	public File file = null;
	public String displayName = "";
	
	public CTreeFileNode(File file)
	{
		super(file.getName(), null, Color.black, "TREE_FS_SQLFILE", "TREE_FS_SQLFILE", null);
		displayName = file.getName();
		if (file.getName().toUpperCase().endsWith(".HTML"))
		{
			setSelectedIcon("TREE_FS_HTMLFILE");
			setIcon("TREE_FS_HTMLFILE");
		}
		else if (file.getName().toUpperCase().endsWith(".SQL"))
		{
			setSelectedIcon("TREE_FS_SQLFILE");
			setIcon("TREE_FS_SQLFILE");
		}
		else
		{
			displayName = file.getName();
		}
		this.file = file;		
	}
	
	@Override
	public String toString()
	{
		return displayName;
	}
	
	/**
	 * Renames the file on disk and updates the label only when that succeeds.
	 */
	public final boolean rename(String name)
	{
		boolean success = true;
		try
		{
			File target = new File(file.getParent(), name);
			success = file.renameTo(target);
			if (success) file = target;
		}
		catch (Exception e)
		{
			success = false;
		}
		
		if (success) displayName = name;
		return success;
	}
}
