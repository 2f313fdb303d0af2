/*
 * Looks up localized strings, mnemonics and icons by key from two resource bundles, and keeps each
 * result in static maps. setBundle must run before getString or getMnemonic, and loadBundle must
 * run before getIcon, because those methods read the bundles directly. loadBundle also loads every
 * icon named in the image bundle into the cache ahead of time.
 */
package app.ui;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

public final class IconLoader
{
    static { new IconLoader(); }
    
	/**
	 * Read once when the class loads; both bundles are looked up with this locale.
	 */
	private static Locale locale = Locale.getDefault();
	private static ResourceBundle bundle = null;
	private static ResourceBundle imageBundle = null;
	/**
	 * Shared by getString and getMnemonic, so a key cached by one is found by the other.
	 */
	private static final HashMap stringCache = new HashMap(200);
	private static final HashMap iconCache = new HashMap(200);

	public static final int getMnemonic(String id)
	{
		int mnemonic = -1;
		String mnemonicText = (String)stringCache.get(id);
		if (mnemonicText == null)
		{
			mnemonicText = bundle.getString(id);
			if (mnemonicText != null)
				stringCache.put(id, mnemonicText);
		}
		if (mnemonicText != null)
			mnemonic = (int)mnemonicText.charAt(0);
		
		return mnemonic;
	}//getMnemonic

	public static final String getString(String id)
	{
		String text = (String)stringCache.get(id);
		if (text == null)
		{
			text = bundle.getString(id);
			if (text != null)
				stringCache.put(id, text);
		}
			
		return text;
	}//getString

	public static final ImageIcon getIcon(String id)
	{
		ImageIcon icon = (ImageIcon)iconCache.get(id);
		if (icon == null)
		{
			String resId = imageBundle.getString(id);
			icon = ImageLoader.loadIcon(resId);
			// Only non-null icons are cached, so a failed load is tried again on the next call.
			if (icon != null)
				iconCache.put(id, icon);
		}
			
		return icon;
	}//getIcon

	public static final void setBundle(String bundleName)
	{
		bundle = ResourceBundle.getBundle(bundleName, locale);
	}//setBundle

	public static final void loadBundle(String baseName, boolean debugMode)
	{
		try
		{
			imageBundle = ResourceBundle.getBundle(baseName, locale);
		}
		catch (Exception excp)
		{
			excp.printStackTrace();
		}
		
		if (debugMode)
			System.out.println("Acquired resource bundle ...");
		
		int iconCount = 0;
		try
		{
			Enumeration bundleKeys = imageBundle.getKeys();
			while (bundleKeys.hasMoreElements())
			{
				String iconId = (String)bundleKeys.nextElement();
				String resId = imageBundle.getString(iconId);
				ImageIcon icon = ImageLoader.loadIcon(resId);
				// Unlike getIcon, this also stores a null icon; getIcon treats that entry as a
				// miss and loads the icon again.
				iconCache.put(iconId, icon);
				iconCount++;
			}
			
			if (debugMode)
				System.out.println("Cached " + iconCount + " images");
		}
		catch (Exception excp)
		{
			System.out.println("Loaded " + iconCount + " images.");
			excp.printStackTrace();
		}
	}//loadBundle
}//IconLoader
