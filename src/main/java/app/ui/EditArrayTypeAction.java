/*
 * Finds the array type selected in the frame, opens ArrayTypeDialog on it, and refreshes the
 * selected tree node if the dialog reports it was saved. A missing selection, connection, session
 * or type ends the action with no message.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class EditArrayTypeAction  extends AppAction
{
  public EditArrayTypeAction()
  {
    super("SCHEMA_ARRAYTYPE_EDIT");
  }
  
  @Override
  public final void perform(MainFrame frame, ActionEvent event)
  {
    ObjectSelection selection = ArrayInfoExtractor.extractArrayInfo(frame);
    
    if (selection == null) {
      return;
    }
    
    if ((selection.connection == null) || 
      (selection.session == null))
    {
      return;
    }
    
    // The lookup uses the session, connection, schema name, schema and name taken from the
    // selection; a null result stops the action before any dialog opens.
    ArrayTypeInfo arrayType = CollectionTypeLoader.findCollectionType(selection.session, selection.connection, selection.schemaName, selection.schema, selection.name);
    
    if (arrayType == null) {
      return;
    }
    
    // Mode 2 is passed to ArrayTypeDialog with the type that was just loaded.
    ArrayTypeDialog dialog = new ArrayTypeDialog(frame, selection.session, selection.connection, arrayType, 2);
    
    dialog.show();
    
    // The tree is refreshed only after a save. Panel view 0 is cast to TreePanel, so it must
    // hold the tree.
    if (dialog.saved)
    {
      TreePanel tree = (TreePanel)frame.getPanelView(0);
      TreeActions.refreshSelectedNode(tree);
    }
  }
}
