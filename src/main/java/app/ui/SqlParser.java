/*
 * Adapts parsed SQL text to the ObjectNameParser methods. setIndent lexes and parses the text,
 * keeping the parser and a NameMapping built for the given index, and the other methods answer
 * from those two. setIndent must run first, since parser and context start null.
 */
package app.ui;

import antlr.RecognitionException;
import antlr.TokenStreamException;

import java.io.StringReader;
import java.util.ArrayList;

public final class SqlParser extends ObjectNameParser {
    public NameMapping	context;
    public SqlStatementParser  parser;
    
    @Override
    public final int getDepth() {
        return context.getIndex();
    }
    
    @Override
    public final ArrayList getChildren() {
        return context.getNames();
    }
    
    @Override
    public final String formatName(String orginalName) {
        // Keeps only the first element of the resolved alias array.
        return context.resolveAlias(orginalName)[0];
    }
    
    @Override
    public final String[] toNameArray(String input) {
        return context.resolveAlias(input);
    }
    
    @Override
    public final String escapeName(String input) {
        return context.reverseLookup(input);
    }
    
    @Override
    public final void setIndent(String text, int currentIndex) {
        try {
            // Windows line breaks become single newlines before lexing, and a tab size of 1 counts
            // each tab as one column.
            text = text.replaceAll("\r\n", "\n");
            SqlLexer lexer = new SqlLexer(new StringReader(text));
            lexer.setTabSize(1);
            parser = new SqlStatementParser(lexer);
            parser.setASTNodeClass(SqlTreeNode.class.getName());
            // The new `context` is assigned before parsing, so on a recognition or token error it
            // belongs to the same text as `parser` rather than keeping its previous value.
            context = new NameMapping(currentIndex);
            // Parse errors are printed and swallowed, leaving parser with whatever AST it built,
            // possibly none.
            parser.statements();
            if (parser.getAST() != null) {
                //update NODE context
                ((SqlTreeNode)parser.getAST()).setContext(context);
            }
        } catch (RecognitionException e) {
            e.printStackTrace();
        } catch (TokenStreamException e) {
            e.printStackTrace();
        } catch (Exception E) {
            E.printStackTrace();
        }
    }
    
    public final int[] getTokenTypes() {
        ArrayList nodes = new ArrayList();
        int[] returnArray = new int[0];
        if (parser.getAST() != null) {
            ((SqlTreeNode)parser.getAST()).collectNodes(nodes);
            returnArray = new int[nodes.size()];
            for (int a=0; a<nodes.size(); a++) {
                // Returns each collected node's depth field, one entry per node in collectNodes
                // order, or an empty array when there is no tree.
                returnArray[a] = ((FilterNode)nodes.get(a)).depth;
            }
        }
        return returnArray;
    }
    
    public final boolean hasWhereClause() {
        // Assumes setIndent produced a tree; true when findNode, given WhereClauseNode.class and
        // "where", returns a node.
        FilterNode node = ((SqlTreeNode)parser.getAST()).findNode(WhereClauseNode.class, "where");
        return (node != null) ? true : false;
    }
}
