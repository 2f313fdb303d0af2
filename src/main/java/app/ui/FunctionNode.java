/*
 * Grid row for one function in a privilege editor, with "Select" and "References" columns. When a
 * PrivilegeSet is attached, reads and writes go straight to its fields; otherwise the base
 * ColumnSpec stores the values. getSource always returns a PrivilegeSet tied to the FunctionInfo,
 * creating one from the stored values when none is attached.
 */
package app.ui;

import javax.swing.Icon;

public final class FunctionNode extends ColumnSpec {


	private static String COLUMN_NAMES[] = {"Select","References"};

	private String grantee;
	private FunctionInfo source;
	private PrivilegeSet privilegeSet;

	public FunctionNode(){
		super();

		// Both constructors point values at the shared column-name array and size widths to match
		// it; only this one sets explicit name and schema widths.
		values = COLUMN_NAMES;
		widths = new int[COLUMN_NAMES.length];

		nameHeader = "Function";
		nameWidth = 150;
		schemaWidth = 150;
	}

	public FunctionNode(FunctionInfo source,PrivilegeSet privilegeSet, String grantee){

		super(source.name, source.schema);

		values = COLUMN_NAMES;
		widths = new int[COLUMN_NAMES.length];

		nameHeader = "Function";

		this.grantee = grantee;
		this.source = source;
		this.privilegeSet = privilegeSet;
	}

	@Override
	public final Icon getIcon(){
		return IconLoader.getIcon("TREE_CONN_UDFS");
	}

	@Override
	public final int getValue(int column){
		if (privilegeSet == null){
			return super.getValue(column);
		}

		// Column 0 maps to select and 1 to references; any other column reads as 0 and is ignored
		// on write.
		switch (column){
		case 0: return privilegeSet.select;
		case 1: return privilegeSet.references;
		}
		return 0;
	}

	@Override
	public final void setValue(int column, int value){
		if (privilegeSet == null){
			super.setValue(column,value);
			return;
		}

		switch (column){
		case 0:
			privilegeSet.select = value;
			break;
		case 1:
			privilegeSet.references = value;
			break;
		}
	}


	@Override
	public final PrivilegeSet getSource(){
		PrivilegeSet privileges;
		if (privilegeSet != null){
			// The attached set is returned itself, with its owner refreshed, so later edits to the
			// node still show in it.
			privilegeSet.owner = source;
			return privilegeSet;
		}

		// Without an attached set, a new one is built for the "Functions (Tabular)" object type
		// from the values the base class holds for columns 0 and 1.
		privileges = new PrivilegeSet(source.schema,source.name,"Functions (Tabular)",grantee);
		privileges.select = super.getValue(0);
		privileges.references = super.getValue(1);
		privileges.owner = source;
		return privileges;
	}

	@Override
	public final ColumnSpec copy(){
		FunctionNode node = null;

		try {
			// The privilege set and source are copied as well, so the copy can be edited on its
			// own; on any exception the result may be null.
			node = (FunctionNode) super.copy();

			if (privilegeSet != null)
				node.privilegeSet = privilegeSet.copy();
			if (source != null)
				node.source = (FunctionInfo)source.copy();

		}catch (Exception e){
			e.printStackTrace();
		}
		return node;
	}

}
