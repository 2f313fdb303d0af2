/*
 * Supplies the labels and tooltip descriptions shown for FormatterBean's properties in the options
 * dialog. Each property has two entries: its bare name maps to the label, and the name plus
 * ".shortDescription" maps to the longer explanation. The names match those registered in
 * FormatterBeanBeanInfo.
 */
package com.torsalor.datastudio.options.beans;

import java.util.ListResourceBundle;

/**
 * This is a resource bundle class used for changing the
 * short description for the FormatterBean class.
 */
public class FormatterBeanRB extends ListResourceBundle  {
    
    /**
     * ListResourceBundle reads this array when the bundle first needs its lookup table and keeps
     * the result, so the entries are built once per bundle instance rather than on every key
     * lookup.
     */
    @Override
    public Object[][] getContents() {
        // Every key and value must be non-null, since ListResourceBundle rejects null entries
        // while loading, and a repeated key would silently replace the earlier pair. Entry order
        // carries no meaning because lookups go by key: "WrapLine" resolves to "Wrap Line"
        // wherever the pair sits.
        return new Object[][]{
            {"ShowOptionsDialog","Show Options Dialog"},
            {"ShowOptionsDialog.shortDescription","Whether the Options Dialog will be shown before formatting"},
            {"BreakBeforeComma","Before Comma"},
            {"BreakBeforeComma.shortDescription","Adds a line break before the comma"},
            {"BreakAfterComma","After Comma"},
            {"BreakAfterComma.shortDescription","Adds a line break after the comma"},
            {"BreakBeforeLogical","Before Logical Operators"},
            {"BreakBeforeLogical.shortDescription","Adds a line break before logical operators (e.g. AND, OR)"},
            {"BreakAfterLogical","After Logical Operators"},
            {"BreakAfterLogical.shortDescription","Adds a line break before logical operators (e.g. AND, OR)"},
            {"BreakAfterKeywords","After SQL Keywords"},
            {"BreakAfterKeywords.shortDescription","Adds a line break after SQL keywords (e.g. SELECT, FROM, WHERE)"},
            {"BreakForCaseKeywords","Break for CASE Keywords"},
            {"BreakForCaseKeywords.shortDescription","Adds line breaks for CASE keywords (i.e. CASE, WHEN, THEN, ELSE, END)"},
            {"BreakForBrackets","Break for Brackets"},
            {"BreakForBrackets.shortDescription","Adds line breaks for brackets in AND, OR and WHEN"},
            {"WrapLine","Wrap Line"},
            {"WrapLine.shortDescription","Wraps line automatically"},
            {"LineLength","Line Wrap Column"},
            {"LineLength.shortDescription","The maximum column before line wraps"},
            {"UpperCaseKeywords","SQL Keywords"},
            {"UpperCaseKeywords.shortDescription","Turns SQL keywords uppercase"},
            {"UpperCaseAll","Full SQL"},
            {"UpperCaseAll.shortDescription","Turns the full SQL statement uppercase"},
            {"UseTabIdent","Use Tabs for Indentation"},
            {"UseTabIdent.shortDescription","Determines whether a real TAB is used or whether a TAB is expanded to spaces"},
            {"IndentSpaces","Number of spaces per Tab"},
            {"IndentSpaces.shortDescription","Number of spaces to expand in a TAB if Tabs are used for indentation"},
            {"AlignmentOnOperator","Alignment on Operators"},
            {"AlignmentOnOperator.shortDescription","Alignment on =, <, > and AS"},
            {"AlignmentOnJoin","Alignment on JOIN"},
            {"AlignmentOnJoin.shortDescription","Alignment on table joins"}
        };    
    }
}
