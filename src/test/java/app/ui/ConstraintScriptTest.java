package app.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Constraint ADD scripts of the Constraints folder for Oracle and DB2, built without a server. */
public class ConstraintScriptTest {
	private static ConnectionInfo2 profile(String rdbms) {
		return new ConnectionInfo2("c", "u", "", "h", "", "DB", null, null, rdbms,
				null, null, null, null, false, true, null, null, true, null, null);
	}

	@Test
	public void primaryKeyIsAddedOnceOnOracleAndDb2() {
		SchemaObject2 pk = new SchemaObject2("PK1", 0, "");
		pk.columns.add(new DefaultableText("S", "T", "A"));
		pk.deferrable = "NOT DEFERRABLE";
		pk.deferred = "IMMEDIATE";
		TableMetadata t = new TableMetadata("DB", "S", "T");
		assertEquals("ALTER TABLE \"T\" ADD ( CONSTRAINT \"PK1\"\n\tPRIMARY KEY (\"A\")\n\tNOT DEFERRABLE INITIALLY IMMEDIATE )",
				ColumnScriptWriter.addStatement(profile("ORACLE9I"), pk, t, " ", "\"", "\"", false));
		assertEquals("ALTER TABLE \"T\" ADD CONSTRAINT \"PK1\"\n\tPRIMARY KEY (\"A\")",
				ColumnScriptWriter.addStatement(profile("DB2UDB81"), pk, t, " ", "\"", "\"", false));
	}
}
