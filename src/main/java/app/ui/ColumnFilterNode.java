package app.ui;

import java.util.ArrayList;

public final class ColumnFilterNode extends SavableTextField
{   
    public ColumnFilterNode()
    {        
        this.columns = 4;
        new ArrayList();
    }      

    public final boolean write(FilterContext context)
    {       
        FolderNode node = null;
        
        // A node of a matching kind is written by the parent. Otherwise the names are only merged
        // into the context, and false is returned.
        boolean kind = super.matchesKind(context.getKind());
        if(kind == true)
            return super.write(context);
        
        // collect the names from the first child and pass them on
        node = (FolderNode)getFirstChild();
        
        // The first child must be a FolderNode, or the cast above throws.
        FilterContext source = new FilterContext(node.getColumn());
        node.fillContext(source);                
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
