/*
 * Describes EditorBean's properties for a property-sheet editor by registering each one by name
 * with a category, which groups the entries under General, Auto Completion, Syntax Coloring and
 * Tabs. The JavaBeans Introspector finds this class because its name is the bean class name plus
 * BeanInfo.
 */
package com.torsalor.datastudio.options.beans;

import com.l2fprod.common.beans.BaseBeanInfo;

public class EditorBeanBeanInfo extends BaseBeanInfo {
  public EditorBeanBeanInfo() {
    super( EditorBean.class );

    // Each name matches a get/set pair on EditorBean with the get or set prefix removed, and it is
    // also the key used in EditorBeanRB.
    addProperty( "HighlightMatchBrace" ).setCategory( "General" );

    addProperty( "CompletionAutoPopup").setCategory( "Auto Completion" );
    addProperty( "CompletionAutoPopupDelay").setCategory( "Auto Completion" );
    addProperty( "CompletionInstantSubstitution").setCategory( "Auto Completion" );
    addProperty( "CompletionPaneMaxSize").setCategory( "Auto Completion" );
    addProperty( "CompletionPaneMinSize").setCategory( "Auto Completion" );

    addProperty( "SyntaxColorEnabled").setCategory( "Syntax Coloring" );
    addProperty( "KeywordsColor").setCategory( "Syntax Coloring" );
    addProperty( "KeywordsVendorColor").setCategory( "Syntax Coloring" );
    addProperty( "NumericColor").setCategory( "Syntax Coloring" );
    addProperty( "DataTypesColor").setCategory( "Syntax Coloring" );
    addProperty( "FunctionsColor").setCategory( "Syntax Coloring" );
    addProperty( "SystemTablesColor").setCategory( "Syntax Coloring" );
    addProperty( "QuotedStringsColor").setCategory( "Syntax Coloring" );
    addProperty( "CommentsColor").setCategory( "Syntax Coloring" );
    addProperty( "CommandColor" ).setCategory( "Syntax Coloring" );

    addProperty( "ExpandTabs").setCategory( "Tabs" );
    addProperty( "NumberOfSpacePerTab" ).setCategory( "Tabs" );
    addProperty( "TabSize" ).setCategory( "Tabs" );
  }
}
