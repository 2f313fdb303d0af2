package app.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** DB2 trigger DROP script, built without a server, with quotes chosen and names not qualified. */
public class Db2TriggerScriptTest {
	@Test
	public void dropNamesTableAndTriggerBare() {
		ConnectionInfo2 db2 = new ConnectionInfo2("db2", "u", "", "h", "50000", "SAMPLE", null, null, "DB2UDB81",
				null, null, null, null, false, true, null, null, true, null, null);
		ScriptTarget trigger = new ScriptTarget("SAMPLE", "APP", "TRG1", "APP", "EMP", "", "", "");
		assertEquals("DROP TRIGGER EMP.TRG1", ScriptFormatter.buildDropTrigger(db2, trigger, "\"", "\"", false));
	}
}
