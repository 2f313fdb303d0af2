/*
 * Tree node for one directory that turns its contents into child nodes. Subfolders become folder
 * nodes that carry the same settings key down. Files become file nodes, filtered by an extension
 * map read from global settings under that key. The children are sorted and handed to the base
 * node, first as an empty list and then as the new one. Refresh and both create methods list the
 * folder again, so the tree follows the disk after each change.
 */
package com.common.ui.tree.filesystem;

import app.ui.ChildrenNode;
import app.ui.GlobalSettings;

import java.awt.Color;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class CTreeFolderNode extends ChildrenNode
{
	public File directory = null;
	public String typeMapKey = null;
	
	public CTreeFolderNode(File directory, String typeMapKey)
	{
		super(directory.getName(), null, Color.black, "TREE_FS_CLOSEDFOLDER", "TREE_FS_OPENFOLDER", null);
		this.directory = directory;
		this.typeMapKey = typeMapKey;
	}
	
	@Override
	public String toString()
	{
		return directory.getName();
	}
	
	/**
	 * Lists the folder again, as loadChildren does.
	 */
	@Override
	public final void refresh()
	{
		loadChildren();
	}

	@Override
	public final void loadChildren() 
	{
		// get filetype map from global settings
		HashMap fileTypeMap = (HashMap)GlobalSettings.getSetting(typeMapKey);
		if (fileTypeMap instanceof HashMap)
		{
			// An empty map counts as no filter, so every file is shown.
			if (fileTypeMap.size() < 1) fileTypeMap = null;
		}
		
		// collect the child nodes of the current node
		ArrayList newChildren = new ArrayList();
		
		// add folders
		File[] files = directory.listFiles();
		// listFiles gives null when the path cannot be listed, and the node then gets no children
		// from that pass.
		if (files != null)
		{
			for (int i=0;i<files.length;i++)
			{
				File file = files[i];
				if (file != null)
				{
					// Folders are collected in a first pass and files in a second, so folders come
					// first before the sort.
					if (file.isDirectory())
					{
						CTreeFolderNode childNode = new CTreeFolderNode(file, typeMapKey);
						newChildren.add(childNode);					
					}					
				}
			}			
		}
		
		// add files
		files = directory.listFiles();
		if (files != null)
		{
			for (int i=0;i<files.length;i++)
			{
				File file = files[i];
				if (file != null)
				{
					if (file.isFile())
					{
						// add all files to the tree if tree is not filtered
						// add only certain files to the tree if it IS filtered
						if (fileTypeMap == null) 
						{
							CTreeFileNode childNode = new CTreeFileNode(file);
							newChildren.add(childNode);							
						}
						else
						{
							String fileName = file.getName();
							// The key is the last dot onward, in upper case: "report.v2.sql" gives
							// ".SQL", and ".profile" gives ".PROFILE". The file is shown only when
							// that key maps to a value.
							int extensionBeginIndex = fileName.lastIndexOf('.');
							if (extensionBeginIndex != -1)
							{
								String extension = fileName.substring(extensionBeginIndex, fileName.length());
								String mappedType = (String)fileTypeMap.get(extension.toUpperCase());
								if (mappedType != null)
								{
									CTreeFileNode childNode = new CTreeFileNode(file);
									newChildren.add(childNode);									
								}
							}
							else
							{
								// files without an extension
								String mappedType = (String)fileTypeMap.get("*");
								// A name with no dot is shown only when the map holds a "*" key
								// whose value is also "*".
								if (mappedType != null)
								{
									if (mappedType.equals("*"))
									{
										CTreeFileNode childNode = new CTreeFileNode(file);
										newChildren.add(childNode);																		
									}
								}
							}							
						}
					}					
				}
			}			
		}
		
		// sort list
		java.util.Collections.sort(newChildren);
		
		// refresh with empty list
		refreshChildren(new ArrayList());

		// refresh with new list
		refreshChildren(newChildren);
	}

	/**
	 * If the name already exists, returns true without creating anything. Otherwise it creates an
	 * empty file and lists the folder again, returning false only when one of these steps throws.
	 */
	public final boolean createFile(String name)
	{
		boolean success = true;
		File file = new File(directory, name);
		if (!file.exists())
		{
			try
			{
				file.createNewFile();
				loadChildren();
			}
			catch (Exception e)
			{
				success = false;
			}
		}
		return success;
	}
	
	/**
	 * Follows the same pattern as createFile, but mkdirs also creates any missing parent folders
	 * named in the path, so "a/b" makes both a and b.
	 */
	public final boolean createDirectory(String name)
	{
		boolean success = true;
		File file = new File(directory, name);
		if (!file.exists())
		{
			try
			{
				file.mkdirs();
				loadChildren();
			}
			catch (Exception e)
			{
				success = false;
			}
		}
		return success;		
	}
}
