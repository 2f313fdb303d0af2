package app.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** DB2 container scripts, built without a server: the container is named by the file the container query fills. */
public class Db2ContainerScriptTest {
	@Test
	public void addAndDropNameTheContainer() {
		ConnectionInfo2 db2 = new ConnectionInfo2("db2", "u", "", "h", "50000", "SAMPLE", null, null, "DB2UDB81",
				null, null, null, null, false, true, null, null, true, null, null);
		DatabaseFileInfo c = new DatabaseFileInfo();
		c.owner = "TS1";
		c.file = "/db2/c1";
		c.tablespace = "FILE";
		c.type = "2097152";
		TablespaceInfo ts = new TablespaceInfo();
		ts.spaceManagement = "D";
		assertEquals("ALTER TABLESPACE \"TS1\" ADD ( FILE '/db2/c1' 2048K )",
				TablespaceScripts.alterTablespaceScript(db2, ts, c, " ", "\"", "\""));
		assertEquals("ALTER TABLESPACE \"TS1\" DROP ( FILE '/db2/c1' )",
				TablespaceScripts.dropDatafileScript(db2, c, " ", "\"", "\""));
	}
}
