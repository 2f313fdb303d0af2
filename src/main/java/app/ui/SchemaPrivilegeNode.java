/*
 * Row node for schema-level privileges with three columns: Create In, Drop In and Alter In. When
 * built with a PrivilegeSet, getValue and setValue read and write that object's fields directly.
 * Otherwise they use the superclass's own storage, and getSource turns those values into a fresh
 * PrivilegeSet.
 */
package app.ui;

import javax.swing.Icon;

public final class SchemaPrivilegeNode extends ColumnSpec{
	
	public String[] columnLabels={"Create In","Drop In","Alter In"};	
	public int[] columnValues=new int[columnLabels.length];
	private String schemaName=null;
	private LoadResult catalog=null;
	private PrivilegeSet info=null;
	
	public SchemaPrivilegeNode(){
		super("","");	
		values=columnLabels;
		widths=columnValues;
		nameHeader="Schema";	
		nameWidth=200;
	}
	public SchemaPrivilegeNode(LoadResult catalog,PrivilegeSet info,String schemaName){
		super("",catalog.schema);
		values=columnLabels;
		widths=columnValues;
		nameHeader="Schema";
		this.schemaName=schemaName;
		this.catalog=catalog;
		this.info=info;
	}
	
	public final boolean isVisible(){
		return false;
	}

	public final Icon getIcon(){
		return IconLoader.getIcon("TREE_CONN_SCHEMA");
	}
	
	/**
	 * Columns 0, 1 and 2 map to createIn, dropIn and alterIn; any other column reads as 0.
	 */
	public final int getValue(int column){
		if(info==null)
			return super.getValue(column);
		
		switch(column){
		case 0:
			return info.createIn;
		case 1:
			return info.dropIn;
		case 2:
			return info.alterIn;
			default:
				return 0;		
		}
	}
	
	/**
	 * Writes go straight into the shared PrivilegeSet, so whoever holds it sees the change at
	 * once.
	 */
	public final void setValue(int column,int value){
		if(info==null){
			super.setValue(column,value);
			return;
		}
		
		switch(column){
		case 0:
			info.createIn=value;
			break;
		case 1:
			info.dropIn=value;
			break;
		case 2:
			info.alterIn=value;			
		default:			
		}
	}
	
	/**
	 * With info present the live object is returned; otherwise a new set for category "Schemas" is
	 * built from the three stored column values.
	 */
	public final PrivilegeSet getSource(){
		if(info!=null)
			return info;
		final PrivilegeSet privs=new PrivilegeSet(catalog.schema,"","Schemas",schemaName);		
		privs.createIn=super.getValue(0);
		privs.dropIn=super.getValue(1);
		privs.alterIn=super.getValue(2);		
		return privs;
	}
	
	/**
	 * info and catalog are copied too, so edits on the copy do not reach the original; if a step
	 * throws, the trace is printed and whatever copy holds is returned, null if super.copy failed.
	 */
	public final ColumnSpec copy(){
		SchemaPrivilegeNode copy=null;
		try{
			copy=(SchemaPrivilegeNode)super.copy();
			if(info!=null)
				copy.info=info.copy();			
			if(catalog!=null)
				copy.catalog=catalog.copy();
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return copy;		
	}	
}
