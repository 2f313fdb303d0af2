package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.geom.Rectangle2D;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.jgraph.graph.DefaultGraphModel;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The ER diagram as the generator dialog builds it from MariaDB tables: the tables picked in the
 * dialog, their columns and keys read by the loaders, drawn and laid out by ErDiagramFrame.
 */
public class DiagramTest {
	private static ConnectionInfo2 info;
	private static Connection con;
	private static String parent;
	private static String child;
	private static String lone;
	private JFrame owner;
	private ErDiagramFrame frame;
	private final List<Throwable> uncaught = new ArrayList<Throwable>();

	@BeforeClass
	public static void setUp() throws Exception {
		System.setProperty("user.home", Files.createTempDirectory("diagram-home").toFile().getAbsolutePath());
		// the resource step of the program's start, which the windows draw their icons from
		IconLoader.setBundle("com.torsalor.datastudio.resource.DataStudioMessages");
		IconLoader.loadBundle("com.torsalor.datastudio.resource.DataStudioElegantImages", false);
		info = new ConnectionInfo2("maria", "root", "", "127.0.0.1", "3306", "test", "", "", "MYSQL", "", "", "", "", false, true, "", "", true, "", "");
		con = info.connect();
		long n = System.nanoTime();
		parent = "er_p_" + n;
		child = "er_c_" + n;
		lone = "er_l_" + n;
		Statement st = con.createStatement();
		st.execute("create table " + parent + " (id int primary key, name varchar(20))");
		st.execute("create table " + child + " (id int primary key, parent_id int, foreign key (parent_id) references " + parent + " (id))");
		st.execute("create table " + lone + " (id int)");
		st.close();
	}

	@AfterClass
	public static void tearDown() throws Exception {
		if (con != null) {
			con.createStatement().execute("drop table if exists " + child + ", " + parent + ", " + lone);
			con.close();
		}
	}

	@Before
	public void watchEventThread() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				Thread.currentThread().setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
					public void uncaughtException(Thread t, Throwable e) {
						uncaught.add(e);
					}
				});
			}
		});
	}

	@After
	public void closeWindows() {
		if (frame != null) frame.dispose();
		if (owner != null) owner.dispose();
	}

	private static List<Component> all(Container c) {
		List<Component> out = new ArrayList<Component>();
		for (Component x : c.getComponents()) {
			out.add(x);
			if (x instanceof Container) out.addAll(all((Container) x));
		}
		return out;
	}

	private static void settle() throws Exception {
		for (int i = 0; i < 3; i++)
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {}
			});
	}

	/**
	 * Picks the Tables type and only the named tables in the generator dialog, presses Next and
	 * returns the diagram window that it opens.
	 */
	private ErDiagramFrame generate(final String... names) throws Exception {
		owner = new JFrame();
		owner.setBounds(0, 0, 900, 700);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				ERDiagramDialog dialog = new ERDiagramDialog(owner, info, con, "test", "");
				List<JTable> tables = new ArrayList<JTable>();
				for (Component c : all(dialog.getContentPane()))
					if (c instanceof JTable) tables.add((JTable) c);
				tables.get(0).setValueAt(Boolean.TRUE, 0, 1);
				JTable objects = tables.get(1);
				for (int r = 0; r < objects.getRowCount(); r++)
					objects.setValueAt(Boolean.valueOf(Arrays.asList(names).contains(objects.getValueAt(r, 3))), r, 1);
				for (Component c : all(dialog.getContentPane()))
					if (c instanceof AbstractButton && "Next >>".equals(((AbstractButton) c).getText())) ((AbstractButton) c).doClick();
			}
		});
		for (int i = 0; i < 100 && frame == null; i++) {
			for (Frame f : Frame.getFrames())
				if (f instanceof ErDiagramFrame && f.isShowing()) frame = (ErDiagramFrame) f;
			Thread.sleep(50);
		}
		assertNotNull("no diagram window", frame);
		settle();
		return frame;
	}

	private static SchemaGraph graph(ErDiagramFrame frame) {
		for (Component c : all(frame.getContentPane()))
			if (c instanceof SchemaGraph) return (SchemaGraph) c;
		return null;
	}

	/** The table cells by table name. */
	private static Map<String, ModelGraphCell> tableCells(SchemaGraph graph) {
		Map<String, ModelGraphCell> cells = new HashMap<String, ModelGraphCell>();
		for (Object c : graph.getGraphLayoutCache().getCells(false, true, false, false))
			cells.put(((ModelGraphCell) c).model.name, (ModelGraphCell) c);
		return cells;
	}

	private static void assertNoOverlap(SchemaGraph graph, Map<String, ModelGraphCell> cells) {
		List<ModelGraphCell> list = new ArrayList<ModelGraphCell>(cells.values());
		for (int i = 0; i < list.size(); i++)
			for (int j = i + 1; j < list.size(); j++) {
				Rectangle2D a = graph.getCellBounds(list.get(i));
				Rectangle2D b = graph.getCellBounds(list.get(j));
				assertFalse(a + " overlaps " + b, a.intersects(b));
			}
	}

	@Test
	public void twoRelatedTablesGiveACellEachAndAnEdgeForTheKey() throws Exception {
		SchemaGraph graph = graph(generate(parent, child));
		Map<String, ModelGraphCell> cells = tableCells(graph);
		assertEquals(new java.util.HashSet<String>(Arrays.asList(parent, child)), cells.keySet());
		Object[] edges = graph.getGraphLayoutCache().getCells(false, false, false, true);
		assertEquals(1, edges.length);
		DefaultGraphModel model = (DefaultGraphModel) graph.getModel();
		assertSame(cells.get(child), model.getParent(model.getSource(edges[0])));
		assertSame(cells.get(parent), model.getParent(model.getTarget(edges[0])));
		assertNoOverlap(graph, cells);
		assertTrue(uncaught.toString(), uncaught.isEmpty());
	}

	@Test
	public void otherLayoutsMoveTheGroupToTheOriginAndUnrelatedTablesBelowIt() throws Exception {
		final ErDiagramFrame frame = generate(parent, child, lone);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				for (Component c : all(frame.getContentPane()))
					if (c instanceof AutoCompleteComboBox && ((AutoCompleteComboBox) c).getItemCount() > 2)
						((AutoCompleteComboBox) c).setSelectedItem("Tree");
			}
		});
		settle();
		SchemaGraph graph = graph(frame);
		Map<String, ModelGraphCell> cells = tableCells(graph);
		Rectangle2D p = graph.getCellBounds(cells.get(parent));
		Rectangle2D c = graph.getCellBounds(cells.get(child));
		Rectangle2D l = graph.getCellBounds(cells.get(lone));
		assertEquals(0, Math.min(p.getX(), c.getX()), 0);
		assertEquals(0, Math.min(p.getY(), c.getY()), 0);
		assertEquals(Math.abs(p.getY() - c.getY()) + 300, l.getY(), 0);
		assertNoOverlap(graph, cells);
		assertTrue(uncaught.toString(), uncaught.isEmpty());
	}

	@Test
	public void selectingATableListsItsColumnsAndAnEdgeClearsThem() throws Exception {
		final ErDiagramFrame frame = generate(parent, child);
		final SchemaGraph graph = graph(frame);
		JTable first = null;
		for (Component c : all(frame.getContentPane()))
			if (c instanceof JTable && first == null) first = (JTable) c;
		final JTable columns = first;
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				graph.setSelectionCell(tableCells(graph).get(child));
			}
		});
		assertEquals(2, columns.getRowCount());
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				graph.setSelectionCell(graph.getGraphLayoutCache().getCells(false, false, false, true)[0]);
			}
		});
		assertEquals(0, columns.getRowCount());
	}
}
