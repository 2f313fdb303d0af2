package app.ui;

import java.util.ArrayList;

public final class ColumnFilterNode extends SavableTextField
{   
    public ColumnFilterNode()
    {        
        this.mode = 4;
        new ArrayList();
    }      

    public final boolean matchesNode(NameMapping context)
    {       
        FilterNode node = null;
        
        // A node of a matching kind is written by the parent. Otherwise the names are only merged
        // into the context, and false is returned.
        boolean kind = super.appliesTo(context.getKind());
        if(kind == true)
            return super.matchesNode(context);
        
        // collect the names from the first child and pass them on
        node = (FilterNode)getFirstChild();
        
        // The first child must be a FilterNode, or the cast above throws.
        NameMapping source = new NameMapping(node.getColumn());
        node.accepts(source);                
        if(source.getNames().size() > 0)        
        {
            context.addNames(source.getNames());
           
            // Aliases are recorded only when a key is set.
            if(key != null)
                context.addAliases(key, source.getNames());
        }

        return false;
    }
}
