/*
 * Tests the server-session views and the Oracle-only DBA Tools commands against the running
 * program. Setup, teardown and dialog cleanup are delegated to ObjectDialogTest, which starts the
 * program, opens the direct JDBC connections and writes the MY profile. The tests compare what the
 * tree and dialogs show with what the server reports on ObjectDialogTest's own MariaDB connection.
 */
package app.ui;

import static app.ui.ObjectDialogTest.child;
import static app.ui.ObjectDialogTest.open;
import static app.ui.ObjectDialogTest.select;
import static app.ui.ObjectDialogTest.server;
import static app.ui.ObjectDialogTest.window;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.torsalor.datastudio.schematree.DirConnectionNode;
import com.torsalor.datastudio.schematree.mysql.MyCurrentActivityNode;
import com.torsalor.datastudio.schematree.mysql.MyManagementNode;
import com.torsalor.datastudio.schematree.mysql.MyProcessInfoNode;
import com.torsalor.datastudio.schematree.mysql.MyProcessNode;

import java.sql.ResultSet;
import java.sql.Statement;


import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Server sessions (Management / Current Activity / Process Info) and the DBA Tools vendor checks,
 * on the started program and Servers tree that ObjectDialogTest sets up.
 */
public class DbaPanelTest {
	@BeforeClass
	public static void setUp() throws Exception {
		ObjectDialogTest.setUp();
	}

	@AfterClass
	public static void tearDown() throws Exception {
		ObjectDialogTest.tearDown();
	}

	/**
	 * Runs after every test so that a dialog one test left open cannot be found by the next.
	 */
	@After
	public void closeDialogs() throws Exception {
		ObjectDialogTest.closeAll();
	}

	/**
	 * Returns the id of the test's direct MariaDB connection, as CONNECTION_ID() reports it. Since
	 * the program lists every server session, this id must appear among its process nodes.
	 */
	static String ownMySqlSession() throws Exception {
		try (Statement st = ObjectDialogTest.my.createStatement(); ResultSet rs = st.executeQuery("SELECT CONNECTION_ID()")) {
			rs.next();
			return rs.getString(1);
		}
	}

	/** Process Info lists the test's own session; MANAGE_SERVERSESSION_VIEW on it opens the session dialog. */
	@Test(timeout = 30000)
	public void processInfoListsOwnSessionAndOpensIt() throws Exception {
		DirConnectionNode server = server(ObjectDialogTest.MY);
		// The path is server, then Management, Current Activity and Process Info. child loads each
		// level's children before searching it.
		ChildrenNode processes = (ChildrenNode) child(child(child(server, MyManagementNode.class, null), MyCurrentActivityNode.class, null), MyProcessInfoNode.class, null);
		processes.loadChildren();
		String own = ownMySqlSession();
		MyProcessNode mine = null;
		for (Object o : processes.children)
			if (((MyProcessNode) o).processId.equals(own))
				mine = (MyProcessNode) o;
		assertTrue(own + " not in " + processes.children, mine != null);
		// The profile was written with user root, so the test's own session must be labelled id -
		// root (machine).
		assertTrue(mine.toString(), mine.toString().startsWith(own + " - root ("));
		select(mine);
		SessionDialog dialog = open("MANAGE_SERVERSESSION_VIEW", SessionDialog.class);
		assertEquals("Session Properties", dialog.getTitle());
	}

	/** SessionLister: a non-numeric id is refused before any query; a vendor without a branch lists nothing. */
	@Test(timeout = 30000)
	public void sessionListerGuardsIdAndVendor() throws Exception {
		DirConnectionNode server = server(ObjectDialogTest.MY);
		assertEquals(ownMySqlSession(), SessionLister.findSession(server.getSettings(), ObjectDialogTest.my, ownMySqlSession()).name);
		// No connection is passed, so the null result here is decided by the id check alone: an id
		// with trailing SQL text is not numeric.
		assertNull(SessionLister.findSession(server.getSettings(), null, ownMySqlSession() + " or 1=1"));
		// A profile whose vendor is GENERICJDBC, built in memory with no connection, for the
		// vendor branch of listSessions.
		ServerProfile generic = new ServerProfile("g", "u", "", "jdbc:none", "", "", "", "", "GENERICJDBC", "", "", "", "", true, true, "", "", true, "", "");
		assertTrue(SessionLister.listSessions(generic, null).isEmpty());
	}

	/** The DBA Tools panels are Oracle only: on a MySQL server each says so and opens no panel. */
	@Test(timeout = 60000)
	public void dbaToolsRefuseMySqlServer() throws Exception {
		select(server(ObjectDialogTest.MY));
		PanelView before = window.getActivePanel();
		// Each row pairs a DBA Tools command with the tool name its refusal message should
		// contain.
		String[][] tools = {
			{"DBATOOLS_SESSION_MANAGER_CTX", "Session Manager"}, {"DBATOOLS_STORAGE_MANAGER_CTX", "Storage Manager"},
			{"DBATOOLS_INSTANCEMANAGER_CTX", "Instance Manager"}, {"DBATOOLS_REDOLOG_MANAGER_CTX", "Log Manager"},
			{"DBATOOLS_ROLLBACKSEG_MANAGER_CTX", "Rollback Segment Manager"}, {"DBATOOLS_SGATRACE_CTX", "SGA Manager"},
			{"DBATOOLS_STATISTICS_CTX", "Server Statistics"}, {"DBATOOLS_SECURITY_MANAGER_CTX", "Security Manager"}};
		for (String[] tool : tools)
			assertEquals(tool[0], "The " + tool[1] + " only supports Oracle database connections.", ObjectDialogTest.confirm(tool[0]));
		// No tool opened a panel, because the active panel is still the one that was active before
		// the loop.
		assertEquals(before, window.getActivePanel());
	}
}
