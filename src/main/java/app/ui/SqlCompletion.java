/*
 * Plugs SQL into the editor completion framework. createQuery supplies a SqlCompletionQuery,
 * createView shows the results in a list, and substituteText inserts the chosen item. The list
 * renderer lets result items paint themselves and falls back to the standard Swing renderer for
 * any other value.
 */
package app.ui;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import org.netbeans.editor.ext.Completion;
import org.netbeans.editor.ext.CompletionQuery;
import org.netbeans.editor.ext.CompletionView;
import org.netbeans.editor.ext.ExtEditorUI;
import org.netbeans.editor.ext.ListCompletionView;

public final class SqlCompletion extends Completion {
    
    public SqlCompletion(ExtEditorUI ui) {
        super(ui);
    }
    
    public final CompletionView createView() {
        return new ListCompletionView(
            new ListCellRenderer() {
                // One default renderer per view, reused for every value that is not a result item.
                public ListCellRenderer defaultRenderer = new DefaultListCellRenderer();
        
                public final Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) { 
                    // Result items draw their own component, so their look is defined by the query
                    // results and not by this renderer.
                    if (value instanceof CompletionQuery.ResultItem) {
                        return ((CompletionQuery.ResultItem)value).getPaintComponent(list, isSelected, cellHasFocus); 
                    } else {
                        return defaultRenderer.getListCellRendererComponent( 
                            list, value, index, isSelected, cellHasFocus
                        ); 
                    }
                }
            }
        );
      
    }
    
    public final CompletionQuery createQuery() {
        return new SqlCompletionQuery();
    }
    
    @Override
    public final synchronized boolean substituteText(boolean shift) {
        // With no last result there is nothing to insert, and false is returned.
        if (this.getLastResult() != null) {
            final int index = getView().getSelectedIndex();
            // When nothing is selected the index is -1 and insertion is skipped, yet true is still
            // returned because a result exists.
            if (index >= 0) this.getLastResult().substituteText(index, shift);
            return true;
        } else {
            return false;
        }
    }
    
}
