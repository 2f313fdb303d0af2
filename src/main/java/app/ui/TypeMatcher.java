package app.ui;

import antlr.collections.AST;

/**
	A rule node whose children are settings that each describe a type.
	When this rule applies to the mapping's kind and one of the children
	accepts that kind too, the mapping is marked as quoted with this node's
	text as quote string. The inherited rule check then decides the result.
*/
public final class TypeMatcher extends RowFilterRule
{
	public TypeMatcher()
	{
	}

	@Override
	public final boolean accepts( NameMapping nameMapping )
	{
		if ( ! this.appliesTo( nameMapping.getKind() ))
      {
			return false;
		}

		// Only the first child accepting the kind marks the mapping quoted. Marking happens even
		// if the inherited check then returns false.
		for( AST child = this.getFirstChild(); child != null; child = child.getNextSibling() )
      {
			if ( ( (SqlTreeNode)child ).appliesTo( nameMapping.getKind() ) )
			{
				nameMapping.setQuoted( true );
				nameMapping.setQuoteString( this.getText() );
				break;
			}
		}

		return super.accepts( nameMapping );
	}
}
