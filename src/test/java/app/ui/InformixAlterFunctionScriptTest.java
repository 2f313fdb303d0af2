package app.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** SCRIPT_FUNCTION_ALTER's script for an Informix function, built without a server as ScriptStatementAction4 builds it. */
public class InformixAlterFunctionScriptTest {

	@Test
	public void informixAlterFunctionScriptIsTheOptionsTemplate() {
		ConnectionInfo2 ids = new ConnectionInfo2("ids", "informix", "", "localhost", "9088", "stores", "", "", "IDS",
				"", "", "", "", false, true, "", "", true, "", "");
		FunctionInfo fn = new FunctionInfo("stores", "informix", "", "", "", "", "", "");
		fn.name = fn.specificName = "area";
		String script = RoutineSqlBuilder2.buildAlterFunctionSql(ids, fn, "\n    ", "\"", "\"", false);
		assertEquals("ALTER FUNCTION \"area\" ()\n    WITH ( ADD | MODIFY | DROP )\n    ( [NOT] <VARIANT> |\n      NEGATOR=<NEG_FUNC> |"
				+ "\n      CLASS=<CLASS_NAME> |\n      ITERATOR |\n      PARALLELIZABLE |\n      MODIFY EXTERNAL NAME = \"<OBJECT_FILE_NAME>\" )", script);
	}
}
