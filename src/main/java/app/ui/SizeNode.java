package app.ui;

import antlr.collections.AST;

public final class SizeNode extends FormattedNode {

    
    @Override
    public void addChild(AST node) {
        FormattedNode fnode = (FormattedNode)node;
        super.addChild(fnode);
        
        // find the last child node
        while (fnode.getNextSibling() != null) {
            fnode = (FormattedNode)fnode.getNextSibling();
        }
        
        // now.. adjust our length to include this node
        textLength += fnode.textLength;
    }

    
    
}
