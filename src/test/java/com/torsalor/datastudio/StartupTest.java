package com.torsalor.datastudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.ui.MainFrame;
import app.ui.AppConfig;
import app.ui.EditorFileFilter;
import app.ui.IconLoader;
import app.ui.LicenseDialog;
import app.ui.ObjectTree;
import app.ui.WelcomeDialog;

import com.torsalor.aquaeditor.SQLStdKit;
import com.torsalor.datastudio.mainframe.SystemInit;
import com.torsalor.datastudio.schematree.SchemaTree;
import com.torsalor.datastudio.schematree.ScriptTree;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.tree.TreeNode;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The program's start (DataStudio.main), driven like a user: the usage dialog, the welcome dialog
 * and the register-server prompt are answered through their own buttons.
 */
public class StartupTest {

	private static File scripts;
	private static MainFrame mainWindow;
	private static final List<String> seen = new ArrayList<String>();
	private static final List<String> expected = new ArrayList<String>();
	private static String lookAndFeel;

	@BeforeClass
	public static void setUp() throws Exception {
		start();
	}

	/**
	 * Runs the start once per JVM in a settings home of its own, answers its dialogs and returns
	 * the main window. Other tests that need the running program call this.
	 */
	public static synchronized MainFrame start() throws Exception {
		if (mainWindow != null) {
			return mainWindow;
		}
		File home = Files.createTempDirectory("ds-home").toFile();
		System.setProperty("user.home", home.getAbsolutePath());
		scripts = Files.createTempDirectory("ds-scripts").toFile();
		AppConfig.addMount("script", scripts);
		// Where another test already used the settings home, the start asks only what is still open.
		if (AppConfig.getSettings().getProperty("usage47.type", "").length() == 0) {
			expected.add("usage");
		}
		if (!"true".equals(AppConfig.getSettings().getProperty("welcome.start47"))) {
			expected.add("welcome");
		}
		if (!new File(AppConfig.getConnectionsDir()).isDirectory()) {
			expected.add("register");
		}
		List<Window> before = Arrays.asList(Window.getWindows());

		final AtomicReference<Throwable> failure = new AtomicReference<Throwable>();
		Thread main = new Thread(() -> {
			try {
				DataStudio.main(new String[0]);
			} catch (Throwable t) {
				failure.set(t);
			}
		}, "DataStudio.main");
		main.setDaemon(true);
		main.start();

		long end = System.currentTimeMillis() + 60000;
		while (main.isAlive() && System.currentTimeMillis() < end) {
			Dialog d = (Dialog) showing(before, w -> w instanceof Dialog);
			if (d instanceof LicenseDialog) {
				seen.add("usage");
				answerUsage(d);
			} else if (d instanceof WelcomeDialog) {
				seen.add("welcome");
				onEdt(() -> {
					button(d, "Do not send").doClick();
					button(d, "Continue >>").doClick();
				});
			} else if (d != null && "Register Server".equals(d.getTitle())) {
				seen.add("register");
				onEdt(() -> button(d, "No").doClick());
			}
			Thread.sleep(100);
		}
		assertFalse("start still running after " + seen, main.isAlive());
		assertNull(failure.get());
		lookAndFeel = UIManager.getLookAndFeel().getClass().getName();
		mainWindow = (MainFrame) showing(before, w -> w instanceof MainFrame);
		assertNotNull("main window", mainWindow);
		return mainWindow;
	}

	/**
	 * Cancel first: with no usage stored it asks to exit, and No keeps the dialog up. Then personal
	 * use: pick it, tick its statement, type YES, press Ok.
	 */
	private static void answerUsage(final Dialog d) throws Exception {
		final AbstractButton cancel = button(d, "Cancel");
		final Window ask = opened(() -> SwingUtilities.invokeLater(() -> cancel.doClick()),
				w -> w instanceof Dialog && "Usage & License".equals(((Dialog) w).getTitle()));
		onEdt(() -> button(ask, "No").doClick());
		onEdt(() -> ask.dispose());
		assertTrue("usage dialog kept after Cancel", d.isShowing());
		onEdt(() -> {
			button(d, "Personal Use").doClick();
			button(d, "<HTML>I verify that my use is exclusively for personal").doClick();
			verifyField(d).setText("YES");
			button(d, "Ok").doClick();
		});
	}

	@Test
	public void startAsksUsageThenShowsServersAndScriptsTrees() throws Exception {
		assertEquals(expected, seen);
		assertEquals("PERSONAL", AppConfig.getSettings().getProperty("usage47.type"));
		Properties stored = storedSettings();
		assertEquals("PERSONAL", stored.getProperty("usage47.type"));
		assertEquals("true", stored.getProperty("welcome.start47"));
		assertEquals(DataStudio.aqua3DLookAndFeel, lookAndFeel);

		JTabbedPane tabs = (JTabbedPane) find(mainWindow, c -> c instanceof JTabbedPane && ((JTabbedPane) c).getTabCount() == 2);
		assertEquals(IconLoader.getString("TREE_TAB_SERVERS"), tabs.getTitleAt(0));
		assertEquals(IconLoader.getString("TREE_TAB_SCRIPTS"), tabs.getTitleAt(1));
		final ObjectTree servers = mainWindow.getTreeAt(0);
		assertTrue(servers instanceof SchemaTree);
		// Selecting the servers folder shows it and its directory in the status line.
		onEdt(() -> servers.setSelectionRow(0));
		final String folder = " : [" + AppConfig.getConnectionsDir() + "]";
		assertNotNull(find(new SystemInit().getPanel(), c -> c instanceof JLabel && ((JLabel) c).getText().endsWith(folder)));
		final ObjectTree scriptTree = mainWindow.getTreeAt(1);
		assertTrue(scriptTree instanceof ScriptTree);
		// The Scripts tree lists the folder mounted before the start.
		assertNotNull(ObjectTree.findChild((TreeNode) scriptTree.getModel().getRoot(), scripts.getAbsolutePath()));
	}

	@Test
	public void javaVersionCheckComparesMajorThenMinor() {
		assertTrue(DataStudio.isJavaVersionAtLeast("1.5", "17"));
		assertTrue(DataStudio.isJavaVersionAtLeast("1.5", "1.5.0_06"));
		assertFalse(DataStudio.isJavaVersionAtLeast("1.5", "1.4.2"));
		assertFalse(DataStudio.isJavaVersionAtLeast("11", "1.8"));
	}

	@Test
	public void startRegistersEditorKitsByExtension() {
		assertEquals("text/sql", EditorFileFilter.findFilter(new File("report.PLSQL")).contentType);
		assertEquals("text/plain", EditorFileFilter.findFilter(new File("notes.txt")).contentType);
		assertNull(EditorFileFilter.findFilter(new File("picture.png")));
		assertNull(EditorFileFilter.findFilter(scripts));
		assertTrue(JEditorPane.createEditorKitForContentType("text/sql") instanceof SQLStdKit);
	}

	@Test
	public void usageDialogRejectsIncompleteChoicesAndKeepsTheStoredOne() throws Exception {
		final Window d = opened(() -> clickMenu(mainWindow, "LICENSE"), w -> w instanceof LicenseDialog);
		// The stored personal choice comes back with its statement ticked and YES typed.
		final JTextField verify = verifyField(d);
		assertTrue(button(d, "Personal Use").isSelected());
		assertEquals("YES", verify.getText());

		onEdt(() -> verify.setText("no"));
		pressAndDismiss(d, "Ok", "Personal License");
		onEdt(() -> {
			button(d, "Commercial Use").doClick();
			button(d, "Purchased License").doClick();
		});
		pressAndDismiss(d, "Ok", "Usage & License");
		assertTrue(d.isShowing());
		assertEquals("PERSONAL", AppConfig.getSettings().getProperty("usage47.type"));
		assertEquals("", AppConfig.getSettings().getProperty("usage47.commercialtype"));

		// With a usage stored, Cancel only closes the dialog.
		onEdt(() -> button(d, "Cancel").doClick());
		assertFalse(d.isShowing());
		onEdt(() -> d.dispose());
	}

	private static JTextField verifyField(Component d) {
		JLabel ask = (JLabel) find(d, c -> c instanceof JLabel && ((JLabel) c).getText().startsWith("To verify"));
		return (JTextField) find(ask.getParent(), c -> c instanceof JTextField);
	}

	// ---- helpers, also used by the other test classes

	/** The settings file as AppConfig last wrote it. */
	public static Properties storedSettings() {
		return AppConfig.loadProperties(new File(AppConfig.getConnectionsDir()).getParent() + File.separator + "settings.properties");
	}

	public interface Check {
		boolean test(Component c);
	}

	public interface Step {
		void run() throws Exception;
	}

	public static void onEdt(final Step step) throws Exception {
		final AtomicReference<Exception> error = new AtomicReference<Exception>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				step.run();
			} catch (Exception e) {
				error.set(e);
			}
		});
		if (error.get() != null) {
			throw error.get();
		}
	}

	/** The first showing window, not among those given, that passes the check; or null. */
	public static Window showing(List<Window> old, Check check) {
		for (Window w : Window.getWindows()) {
			if (w.isShowing() && !old.contains(w) && check.test(w)) {
				return w;
			}
		}
		return null;
	}

	/** Runs the trigger and waits for the new window it opens. */
	public static Window opened(Step trigger, Check check) throws Exception {
		List<Window> old = Arrays.asList(Window.getWindows());
		trigger.run();
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			Window w = showing(old, check);
			if (w != null) {
				return w;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("window did not show");
	}

	/** Presses the button later on the EDT and closes the message box titled so that it opens. */
	public static void pressAndDismiss(Window d, String buttonText, final String messageTitle) throws Exception {
		final AbstractButton b = button(d, buttonText);
		final Window box = opened(() -> SwingUtilities.invokeLater(() -> b.doClick()),
				w -> w instanceof Dialog && messageTitle.equals(((Dialog) w).getTitle()));
		onEdt(() -> button(box, "OK").doClick());
		onEdt(() -> box.dispose());
	}

	/** Runs the trigger and closes, as the user does, the message box it opens; returns the box's pane. */
	public static JOptionPane messageBox(Step trigger) throws Exception {
		final Window box = opened(trigger, w -> w instanceof Dialog && find(w, c -> c instanceof JOptionPane) != null);
		final JOptionPane pane = (JOptionPane) find(box, c -> c instanceof JOptionPane);
		onEdt(() -> box.dispose());
		return pane;
	}

	/** The main menu item of that command. */
	public static JMenuItem menu(MainFrame window, String command) {
		JMenuBar bar = window.getJMenuBar();
		for (int m = 0; m < bar.getMenuCount(); m++) {
			for (int i = 0; bar.getMenu(m) != null && i < bar.getMenu(m).getItemCount(); i++) {
				JMenuItem it = bar.getMenu(m).getItem(i);
				if (it != null && command.equals(it.getActionCommand())) {
					return it;
				}
			}
		}
		throw new AssertionError("no menu item " + command);
	}

	/** Clicks the main menu item of that command later on the EDT, since it may open a modal dialog. */
	public static void clickMenu(final MainFrame window, final String command) throws Exception {
		final AtomicReference<JMenuItem> item = new AtomicReference<JMenuItem>();
		onEdt(() -> item.set(menu(window, command)));
		SwingUtilities.invokeLater(() -> item.get().doClick());
	}

	public static Component find(Component root, Check check) {
		if (check.test(root)) {
			return root;
		}
		if (root instanceof Container) {
			for (Component c : ((Container) root).getComponents()) {
				Component found = find(c, check);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public static AbstractButton button(Component root, final String textStart) {
		AbstractButton b = (AbstractButton) find(root, c -> c instanceof AbstractButton && ((AbstractButton) c).getText() != null
				&& ((AbstractButton) c).getText().startsWith(textStart));
		assertNotNull("button " + textStart, b);
		return b;
	}
}
