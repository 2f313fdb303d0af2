package app.ui;

import antlr.collections.AST;

public final class SqlAstNode
    extends FormattedNode
{
    /**
     * Adjusts indent and line breaks for the listed child types before attaching the child.
     */
    public final void addChild(AST node)
    {
        FormattedNode n = (FormattedNode) node;

        switch (n.getType())
        {
        // indent these child tokens one level deeper
        case 4:
        case 26:

            int lvl = this.indentLevel;

            n.setIndentLevel(lvl + 1);

            break;
        // keep these child tokens on the same line
        case 459:
        case 462:
        case 463:
            n.breakAfter = false;
            n.breakBefore = false;

            break;
        }

        super.addChild(n);

        // Only the last node of the sibling chain adds its textLength to this node.
        while (n.getNextSibling() != null)
        {
            n = (FormattedNode) n.getNextSibling();
        }

        this.textLength += n.textLength;
    }
}
