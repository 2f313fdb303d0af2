/*
 * Drops the array type selected in the main window, after the user confirms. It extracts the
 * selection, looks up the type through its session and connection, and asks a yes/no question
 * naming the schema and type. It then runs the generated drop script and, only if that succeeds,
 * removes the selected node from the first panel view's tree.
 */
package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public final class SchemaArrayTypeDropAction extends AppAction {

    public SchemaArrayTypeDropAction() {
        super("SCHEMA_ARRAYTYPE_DROP");
    }
    
    
    @Override
    public void perform(MainFrame mw, ActionEvent evt) {
        ObjectSelection obsel = ArrayInfoExtractor.extractArrayInfo(mw);
        
        if (obsel == null) {
            return;
        }
        // Both a connection and a session are needed for the lookup and the drop; without either,
        // the action ends without a message.
        if ((obsel.connection == null) || (obsel.session == null)) {
            return;
        }
        
        ArrayTypeInfo dbo = CollectionTypeLoader.findCollectionType(obsel.session, obsel.connection, obsel.schemaName, obsel.schema, obsel.name);
        if (dbo == null) {
            return;
        }
        boolean  result = OptionDialogs.showOptionDialog(mw, 
                                            "Are you sure you want to DROP the array type " + dbo.schema +
                                            "."  + dbo.name + "?", 
                                            "Drop Array Type", 
                                            JOptionPane.YES_NO_OPTION, 
                                            JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION;
        if (result) {
            String[] marks = SqlTextParser.quoteMarkers(obsel.session);
            String prefix = marks[0];
            String suffix = marks[1];
            String dropTypeScript = VarrayTypeSql.dropTypeSql(obsel.session, dbo, prefix, suffix, true);
            result = SqlBatchRunner.runStatements(mw, obsel.session, obsel.connection, true, dropTypeScript);
            // A failed run leaves the tree unchanged.
            if (!result) {
                return;
            }
            // now.. update the active TreePanel
            TreePanel tpanel = (TreePanel)mw.getPanelView(0);
            TreeActions.removeSelectedNode(tpanel);
        }
    }

    
}
