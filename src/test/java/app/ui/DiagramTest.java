/*
 * Tests the ER diagram built from three MariaDB tables: a parent, a child with a foreign key to
 * it, and a table with no keys. Each test selects the test database in the Servers tree, runs the
 * generator command, ticks the named tables and presses Next. The resulting ErDiagramFrame is then
 * checked for its cells, its edges, the layout and the column table. setUp reuses
 * ObjectDialogTest's static window and handler and writes its own er profile, and exceptions on
 * the event thread are collected so each test can assert there were none.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.torsalor.datastudio.StartupTest;
import com.torsalor.datastudio.mainframe.ActionHandler;
import com.torsalor.datastudio.schematree.SchemaTree;
import com.torsalor.datastudio.schematree.mysql.MyDatabaseNode;
import com.torsalor.datastudio.schematree.mysql.MyDatabasesNode;

import java.awt.geom.Rectangle2D;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.jgraph.graph.DefaultGraphModel;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The ER diagram as the generator dialog builds it from MariaDB tables, in the running program
 * (started by StartupTest): the dialog opened from the database's node in the Servers tree, the
 * tables picked in it, their columns and keys read by the loaders, drawn and laid out by
 * ErDiagramFrame.
 */
public class DiagramTest {
	/**
	 * nanoTime modulo 100000000 gives at most eight digits, so names such as er_p_1234567 differ
	 * from run to run and do not clash with tables a failed run left behind.
	 */
	private static final String SUFFIX = Long.toString(System.nanoTime() % 100000000L);
	private static final String parent = "er_p_" + SUFFIX, child = "er_c_" + SUFFIX, lone = "er_l_" + SUFFIX;
	/**
	 * A direct connection of the test's own, used only to create and drop the tables.
	 */
	private static Connection con;
	/**
	 * The diagram window of the running test, closed after it.
	 */
	private ErDiagramFrame frame;
	/**
	 * Filled by the event thread's uncaught-exception handler; tests assert it is empty.
	 */
	private final List<Throwable> uncaught = new ArrayList<Throwable>();

	@BeforeClass
	public static void setUp() throws Exception {
		// Sets the fields ObjectDialogTest's helpers read (window and handler) without running
		// that class's setUp, so this class needs no PostgreSQL connection.
		ObjectDialogTest.window = StartupTest.start();
		ObjectDialogTest.handler = (ActionHandler) ((SchemaTree) ObjectDialogTest.window.getTreeAt(0)).schemaOpenListener;
		ObjectDialogTest.profile("er", "MYSQL", "3306", "root");
		con = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/test", "root", "");
		ObjectDialogTest.exec(con, "create table " + parent + " (id int primary key, name varchar(20))");
		// The foreign key from child to parent is the one relation the diagram should draw as an
		// edge.
		ObjectDialogTest.exec(con, "create table " + child + " (id int primary key, parent_id int, foreign key (parent_id) references " + parent + " (id))");
		ObjectDialogTest.exec(con, "create table " + lone + " (id int)");
	}

	@AfterClass
	public static void tearDown() throws Exception {
		// child is listed before parent so that the foreign key does not stop the parent from
		// being dropped.
		ObjectDialogTest.exec(con, "drop table if exists " + child + ", " + parent + ", " + lone);
	}

	@Before
	public void watchEventThread() throws Exception {
		// Runs on the event thread so the handler is set on that thread, where the diagram code
		// runs.
		SwingUtilities.invokeAndWait(() -> Thread.currentThread().setUncaughtExceptionHandler((t, e) -> uncaught.add(e)));
	}

	@After
	public void closeWindows() {
		if (frame != null) frame.dispose();
	}

	private static void settle() throws Exception {
		// Three empty round trips through the event queue let work queued by earlier steps, and
		// the steps that work queues in turn, finish before the test reads the diagram.
		for (int i = 0; i < 3; i++)
			SwingUtilities.invokeAndWait(() -> {});
	}

	/**
	 * Sends the ER Diagram command of the test database's node in the Servers tree, picks the
	 * Tables type and only the named tables in its dialog, presses Next and returns the diagram
	 * window that it opens.
	 */
	private ErDiagramFrame generate(final String... names) throws Exception {
		// The database node of the er profile whose label is test.
		ScriptNode db = ObjectDialogTest.child(ObjectDialogTest.child(ObjectDialogTest.server("er"), MyDatabasesNode.class, null), MyDatabaseNode.class, "test");
		ObjectDialogTest.select(db);
		ERDiagramDialog dialog = ObjectDialogTest.open("TOOLS_ERDIAGRAMGENERATOR_CTX", ERDiagramDialog.class);
		// Ticks the tables inside an invokeLater step, so this thread is not blocked while the
		// modal dialog runs. StartupTest.opened is given the action and a test that matches the
		// diagram window.
		frame = (ErDiagramFrame) StartupTest.opened(() -> SwingUtilities.invokeLater(() -> {
			List<JTable> tables = ObjectDialogTest.all(dialog, JTable.class);
			// The first grid is the type list, and row 0 column 1 ticks the Tables type (the type
			// the javadoc names).
			tables.get(0).setValueAt(Boolean.TRUE, 0, 1);
			JTable objects = tables.get(1);
			for (int r = 0; r < objects.getRowCount(); r++)
				objects.setValueAt(Boolean.valueOf(Arrays.asList(names).contains(objects.getValueAt(r, 3))), r, 1);
			ObjectDialogTest.find(dialog, AbstractButton.class, "Next >>").doClick();
		}), w -> w instanceof ErDiagramFrame);
		settle();
		return frame;
	}

	/** The table cells by table name. */
	private static Map<String, ModelGraphCell> tableCells(SchemaGraph graph) {
		Map<String, ModelGraphCell> cells = new HashMap<String, ModelGraphCell>();
		// The second flag of getCells selects the vertex cells, which here are the tables. They
		// are keyed by the name of their model.
		for (Object c : graph.getGraphLayoutCache().getCells(false, true, false, false))
			cells.put(((ModelGraphCell) c).model.name, (ModelGraphCell) c);
		return cells;
	}

	private static void assertNoOverlap(SchemaGraph graph, Map<String, ModelGraphCell> cells) {
		List<ModelGraphCell> list = new ArrayList<ModelGraphCell>(cells.values());
		// Each pair of cells is compared once (j starts after i), so three cells take three
		// comparisons.
		for (int i = 0; i < list.size(); i++)
			for (int j = i + 1; j < list.size(); j++) {
				Rectangle2D a = graph.getCellBounds(list.get(i));
				Rectangle2D b = graph.getCellBounds(list.get(j));
				assertFalse(a + " overlaps " + b, a.intersects(b));
			}
	}

	@Test
	public void twoRelatedTablesGiveACellEachAndAnEdgeForTheKey() throws Exception {
		SchemaGraph graph = ObjectDialogTest.find(generate(parent, child), SchemaGraph.class, null);
		Map<String, ModelGraphCell> cells = tableCells(graph);
		assertEquals(new java.util.HashSet<String>(Arrays.asList(parent, child)), cells.keySet());
		Object[] edges = graph.getGraphLayoutCache().getCells(false, false, false, true);
		// The fourth flag selects the edges: exactly one, for the single foreign key.
		assertEquals(1, edges.length);
		DefaultGraphModel model = (DefaultGraphModel) graph.getModel();
		// An edge ends at ports; the parent of the source port is the cell of the table that holds
		// the key (child), and the parent of the target port is the referenced table (parent).
		assertSame(cells.get(child), model.getParent(model.getSource(edges[0])));
		assertSame(cells.get(parent), model.getParent(model.getTarget(edges[0])));
		assertNoOverlap(graph, cells);
		assertTrue(uncaught.toString(), uncaught.isEmpty());
	}

	@Test
	public void otherLayoutsMoveTheGroupToTheOriginAndUnrelatedTablesBelowIt() throws Exception {
		final ErDiagramFrame frame = generate(parent, child, lone);
		SwingUtilities.invokeAndWait(() -> {
			for (AutoCompleteComboBox c : ObjectDialogTest.all(frame, AutoCompleteComboBox.class))
				if (c.getItemCount() > 2) c.setSelectedItem("Tree");
		});
		settle();
		SchemaGraph graph = ObjectDialogTest.find(frame, SchemaGraph.class, null);
		Map<String, ModelGraphCell> cells = tableCells(graph);
		Rectangle2D p = graph.getCellBounds(cells.get(parent));
		Rectangle2D c = graph.getCellBounds(cells.get(child));
		Rectangle2D l = graph.getCellBounds(cells.get(lone));
		// The related pair is moved so that its leftmost and topmost bounds sit at zero.
		assertEquals(0, Math.min(p.getX(), c.getX()), 0);
		assertEquals(0, Math.min(p.getY(), c.getY()), 0);
		// The unrelated table is placed 300 below the vertical gap between the pair: with the
		// parent at y 0 and the child at y 200, lone must be at y 500.
		assertEquals(Math.abs(p.getY() - c.getY()) + 300, l.getY(), 0);
		assertNoOverlap(graph, cells);
		assertTrue(uncaught.toString(), uncaught.isEmpty());
	}

	@Test
	public void selectingATableListsItsColumnsAndAnEdgeClearsThem() throws Exception {
		final ErDiagramFrame frame = generate(parent, child);
		final SchemaGraph graph = ObjectDialogTest.find(frame, SchemaGraph.class, null);
		final JTable columns = ObjectDialogTest.find(frame, JTable.class, null);
		SwingUtilities.invokeAndWait(() -> graph.setSelectionCell(tableCells(graph).get(child)));
		// The child table has two columns, id and parent_id, so selecting it shows two rows.
		assertEquals(2, columns.getRowCount());
		// Selecting the only edge must empty the column table.
		SwingUtilities.invokeAndWait(() -> graph.setSelectionCell(graph.getGraphLayoutCache().getCells(false, false, false, true)[0]));
		assertEquals(0, columns.getRowCount());
	}
}
