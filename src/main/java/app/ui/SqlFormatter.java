/*
 * Formats SQL by lexing and parsing it into a tree of FormattedNode objects, then writing each
 * top-level child through one shared TextPositionTracker into a StringWriter. The trimmed output
 * is appended to formattedBuffer. Any exception appends the input unchanged instead. If the parse
 * gives no tree, nothing is appended, and the method returns true in every case.
 */
package app.ui;

import antlr.RecognitionException;
import antlr.TokenStreamException;
import antlr.collections.AST;

import java.io.StringReader;
import java.io.StringWriter;

public final class SqlFormatter {
	public static boolean formatSql(StringBuffer textBuffer, StringBuffer formattedBuffer, FormatSettings settings) {
		try {
			SqlFormatLexer lexer = new SqlFormatLexer(new StringReader(textBuffer.toString()));
			SqlBaseParser parser = new SqlBaseParser(lexer);
			// Must be set before parsing so the tree holds FormattedNode objects; the cast in the
			// loop depends on it.
			parser.setASTNodeClass(FormattedNode.class.getName());
			parser.parseContext = settings;
			parser.parseStatement();
			if (parser.getAST() != null) {
				FormattedNode node;
				StringWriter output = new StringWriter(textBuffer.length());
				TextPositionTracker tracker = new TextPositionTracker(settings);
				for (AST child = parser.getAST().getFirstChild(); (node = (FormattedNode) child) != null; child = node.getNextSibling()) {
					node.write(output, tracker);
				}
				output.flush();
				formattedBuffer.append(output.getBuffer().toString().trim());
			}
		} catch (RecognitionException ex) {
			formattedBuffer.append(textBuffer);
		} catch (TokenStreamException ex) {
			formattedBuffer.append(textBuffer);
		} catch (Exception ex) {
			ex.printStackTrace();
			formattedBuffer.append(textBuffer);
		}
		return true;
	}

}
