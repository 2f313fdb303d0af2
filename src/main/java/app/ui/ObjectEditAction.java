package app.ui;

/**
*	Action to edit an object
*/
public final class ObjectEditAction extends AppAction	{

	/**
	*	Constructor
	*/
	public ObjectEditAction()	{
		super( "SCHEMA_OBJECTTYPE_EDIT");
	}


	/**
	*	Action processor
	*/
	@Override
	public final void perform( MainFrame w, java.awt.event.ActionEvent evt)	{
		ObjectSelection selection;

		//	Extract information for the selected schema
		selection = SchemaInfoBuilder.buildSchemaInfo( w);
		if( selection == null)
			return;
		else if( selection.connection == null)
			return;
		else if( selection.info == null)
			return;

		//	Build object of correct type
		ObjectTypeInfo type =
			DbTypeLoader.findType( selection.info, selection.connection, selection.schemaName, selection.owner, selection.typeName);

		if( type == null)
			return;

		ObjectTypeDialog dialog = new ObjectTypeDialog( w, selection.info, selection.connection, type, 2);

		// saved is read as soon as show returns, and the navigator is refreshed only when the
		// dialog reports a save.
		dialog.show();
		
		/*
		*	If the user saved the object, update the navigator
		*/
		if( dialog.saved)	{
			// Panel view 0 must be the navigator node, or this cast throws.
			TreePanel n = (TreePanel) w.getPanelView( 0);
			
			TreeActions.refreshSelectedNode( n);
		}

	}
}
