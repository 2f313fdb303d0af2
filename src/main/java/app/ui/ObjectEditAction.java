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
	public final void perform( ActionContext w, java.awt.event.ActionEvent evt)	{
		ObjectSelection i;

		//	Extract information for the selected schema
		i = SchemaInfoBuilder.buildSchemaInfo( w);
		if( i == null)
			return;
		else if( i.connection == null)
			return;
		else if( i.info == null)
			return;

		//	Build object of correct type
		ObjectTypeInfo type =
			DbTypeLoader.findType( i.info, i.connection, i.schemaName, i.owner, i.typeName);

		if( type == null)
			return;

		ObjectTypeDialog dialog = new ObjectTypeDialog( w, i.info, i.connection, type, 2);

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
