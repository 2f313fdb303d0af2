/*
 * Checks how ScriptParser splits a script into SqlStatement objects, what text, lines and offsets
 * each one records, and how EditorHelper finds the statement at the caret of an editor. Each check
 * parses a literal script, then reads the parser's statements list, which holds the result of the
 * last parse.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.file.Files;
import java.util.ArrayList;

import javax.swing.JEditorPane;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * How the query window splits a script into the statements it runs.
 */
public class ScriptParserTest {

	@BeforeClass
	public static void tempHome() throws Exception {
		// Points user.home at a new temporary directory before any test runs, so settings the
		// program derives from the home directory are kept apart from the real one.
		System.setProperty("user.home", Files.createTempDirectory("sptest").toString());
	}

	/**
	 * Collects only each statement's text, in parse order, which is what most assertions compare.
	 */
	private static ArrayList<String> texts(ScriptParser parser, String script) {
		parser.parse(script);
		ArrayList<String> texts = new ArrayList<String>();
		for (SqlStatement s : parser.statements)
			texts.add(s.text);
		return texts;
	}

	private static ScriptParser keepAll(boolean semicolon) {
		return new ScriptParser(null, true, semicolon, true, true, true);
	}

	@Test
	public void goLineEndsBatchButNotInsideQuotesOrComments() {
		ScriptParser parser = keepAll(false);
		// Worked case: GO inside the quoted string and inside the block comment does not split;
		// the padded lowercase go does; the batch holding only a line comment yields no statement,
		// so three remain.
		String script = "SELECT 'a\nGO\n' AS a\n  go  \n/* x\nGO */ SELECT 2\nGO\n-- only a comment\nGO\nSELECT 3";
		ArrayList<String> texts = texts(parser, script);
		assertEquals(3, texts.size());
		assertEquals("SELECT 'a\nGO\n' AS a", texts.get(0));
		assertEquals("/* x\nGO */ SELECT 2", texts.get(1));
		assertEquals("SELECT 3", texts.get(2));
		SqlStatement second = parser.statements.get(1);
		// Lines count from 1: the fifth line opens the block comment and the sixth ends with
		// SELECT 2.
		assertEquals(5, second.startLine);
		assertEquals(6, second.endLine);
		assertEquals(script.indexOf("/* x"), second.startOffset);
	}

	@Test
	public void semicolonEndsStatementAtLineEndWhenAskedFor() {
		// Only a semicolon at the end of a line splits, even when a comment follows it, and that
		// comment starts the next statement; a semicolon mid-line or inside quotes does not.
		String script = "SELECT 1; SELECT 2;\nSELECT ';\n';\nSELECT 4; -- four\nSELECT 5; // five\nSELECT 6";
		assertEquals(1, texts(keepAll(false), script).size());
		ArrayList<String> texts = texts(keepAll(true), script);
		assertEquals("SELECT 1; SELECT 2", texts.get(0));
		assertEquals("SELECT ';\n'", texts.get(1));
		assertEquals("SELECT 4", texts.get(2));
		assertEquals("-- four\nSELECT 5", texts.get(3));
		assertEquals("// five\nSELECT 6", texts.get(4));
		assertEquals(5, texts.size());

		// ';' as the statement separator setting turns the option on
		AppConfig.getSettings().setProperty("scripts.statementseparator", ";");
		// The setting is removed in finally so later tests see the constructor flag alone.
		try {
			assertEquals(5, texts(keepAll(false), script).size());
		} finally {
			AppConfig.getSettings().remove("scripts.statementseparator");
		}
	}

	@Test
	public void statementAtCaretIsTheOneAroundOrBeforeIt() {
		JEditorPane editor = new JEditorPane();
		// The caret at 0 sits on the blank line before the first statement and at the end after
		// the last GO; both resolve to the nearest statement.
		editor.setText("\nSELECT 1\nGO\nSELECT 2\nGO\n");
		editor.setCaretPosition(0);
		assertEquals("SELECT 1", EditorHelper.getStatementAtCaret(editor, null).text);
		editor.setCaretPosition(editor.getText().indexOf("2"));
		assertEquals("SELECT 2", EditorHelper.getStatementAtCaret(editor, null).text);
		editor.setCaretPosition(editor.getText().length());
		assertEquals("SELECT 2", EditorHelper.getStatementAtCaret(editor, null).text);

		ScriptParser parser = keepAll(false);
		parser.parse("-- nothing to run");
		// A script of only a comment gives no statement from parseAt, but commandAt still returns
		// one with empty text.
		assertNull(parser.parseAt(0));
		assertEquals("", parser.commandAt(5).text);
	}
}
