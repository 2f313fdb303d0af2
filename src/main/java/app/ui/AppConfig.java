package app.ui;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Properties;

/**
 * Application settings and the folders under the user's home directory: the settings file
 * (~/.datastudio/settings.properties), the connections directory of ".conn" files, the query history
 * directory and the mounted script and document folders.
 */
public final class AppConfig
{
	private static final String HOME_DIR = System.getProperty("user.home", "") + File.separator + ".datastudio";
	private static final String SETTINGS_FILE = HOME_DIR + File.separator + "settings.properties";
	private static final String CONNECTIONS_DIR = HOME_DIR + File.separator + "connections";
	private static final String HISTORY_DIR = HOME_DIR + File.separator + "history";
	private static final String LICENSE_RESOURCE = "com/torsalor/datastudio/resource/license.txt";

	/**
	 * Loaded from the settings file on first use; every later call shares this one instance.
	 */
	private static Properties settings = null;

	private AppConfig() {}

	/**
	 * Returns false when the JVM has no usable user.home; otherwise makes sure ~/.datastudio exists.
	 */
	public static boolean ensureHomeDir()
	{
		String home = System.getProperty("user.home");
		if (home == null || home.length() == 0 || !new File(home).isDirectory())
		{
			return false;
		}
		File dir = new File(HOME_DIR);
		return dir.isDirectory() || dir.mkdirs();
	}

	/**
	 * Returns whether the connections directory was already there; a missing one is created, so
	 * false means this is the first start.
	 */
	public static boolean connectionsExist()
	{
		File dir = new File(CONNECTIONS_DIR);
		if (dir.isDirectory())
		{
			return true;
		}
		dir.mkdirs();
		return false;
	}

	public static String getConnectionsDir()
	{
		return CONNECTIONS_DIR;
	}

	public static String getHistoryDir()
	{
		File dir = new File(HISTORY_DIR);
		if (!dir.isDirectory())
		{
			dir.mkdirs();
		}
		return HISTORY_DIR;
	}

	public static synchronized Properties getSettings()
	{
		if (settings == null)
		{
			settings = loadProperties(SETTINGS_FILE);
		}
		return settings;
	}

	/**
	 * Keeps the given properties as the settings and writes them to the settings file.
	 */
	public static synchronized void setSettings(Properties props)
	{
		settings = props;
		storeProperties(props, SETTINGS_FILE);
	}

	/**
	 * Returns the properties of the file, or empty properties when it cannot be read.
	 */
	public static Properties loadProperties(String path)
	{
		Properties props = new Properties();
		File file = new File(path);
		if (file.isFile())
		{
			try (InputStream in = new FileInputStream(file))
			{
				props.load(in);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return props;
	}

	public static void storeProperties(Properties props, String path)
	{
		File file = new File(path);
		if (file.getParentFile() != null)
		{
			file.getParentFile().mkdirs();
		}
		try (OutputStream out = new FileOutputStream(file))
		{
			props.store(out, null);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Mounted folders of one kind ("script" or "doc"), stored as mount.KIND.1, mount.KIND.2, ...
	 * in the settings. Folders that no longer exist are left out.
	 */
	public static File[] getMounts(String kind)
	{
		ArrayList list = readMounts(kind);
		ArrayList result = new ArrayList();
		for (int i = 0; i < list.size(); i++)
		{
			File dir = new File((String) list.get(i));
			if (dir.isDirectory())
			{
				result.add(dir);
			}
		}
		return (File[]) result.toArray(new File[result.size()]);
	}

	public static void addMount(String kind, File dir)
	{
		ArrayList list = readMounts(kind);
		if (!list.contains(dir.getAbsolutePath()))
		{
			list.add(dir.getAbsolutePath());
			writeMounts(kind, list);
		}
	}

	public static void removeMount(String kind, File dir)
	{
		ArrayList list = readMounts(kind);
		if (list.remove(dir.getAbsolutePath()))
		{
			writeMounts(kind, list);
		}
	}

	private static ArrayList readMounts(String kind)
	{
		Properties props = getSettings();
		ArrayList list = new ArrayList();
		String path;
		for (int i = 1; (path = props.getProperty("mount." + kind + "." + i)) != null; i++)
		{
			list.add(path);
		}
		return list;
	}

	/**
	 * Rewrites the numbered keys from 1 so no gap is left, then saves the settings.
	 */
	private static void writeMounts(String kind, ArrayList list)
	{
		Properties props = getSettings();
		for (int i = 1; props.getProperty("mount." + kind + "." + i) != null; i++)
		{
			props.remove("mount." + kind + "." + i);
		}
		for (int i = 0; i < list.size(); i++)
		{
			props.setProperty("mount." + kind + "." + (i + 1), (String) list.get(i));
		}
		setSettings(props);
	}

	/**
	 * Product activation, which gates the procedure and package editor menu items. Nothing in this
	 * program activates it (the usage choice is not an activation), so the check refuses.
	 */
	public static boolean isActivated()
	{
		return false;
	}

	/**
	 * The licence agreement text shipped with the resources; empty when it is not there.
	 */
	public static StringBuffer readLicense()
	{
		StringBuffer text = new StringBuffer();
		InputStream in = AppConfig.class.getClassLoader().getResourceAsStream(LICENSE_RESOURCE);
		if (in == null)
		{
			return text;
		}
		try (Reader reader = new InputStreamReader(in, "UTF-8"))
		{
			char[] buf = new char[4096];
			int n;
			while ((n = reader.read(buf)) > 0)
			{
				text.append(buf, 0, n);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return text;
	}

	/**
	 * A string of count copies of c; empty for a count below 1.
	 */
	public static String repeatChar(char c, int count)
	{
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < count; i++)
		{
			sb.append(c);
		}
		return sb.toString();
	}
}
