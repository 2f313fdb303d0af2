/*
 * Tells the options dialog's property sheet which FormatterBean properties to show and which
 * category each is grouped under. Each name passed to addProperty is a bean property name, so it
 * must match an is/get and set pair on FormatterBean and a label key in FormatterBeanRB.
 */
package com.torsalor.datastudio.options.beans;

import com.l2fprod.common.beans.BaseBeanInfo;

/**
 * This class is used to configure how the FormatterBean
 * will display in the options dialog.
 */
public class FormatterBeanBeanInfo extends BaseBeanInfo {
    
    public FormatterBeanBeanInfo() {
        super(FormatterBean.class);
        // Categories are plain strings, so a misspelled category creates a separate group instead
        // of joining the existing one.
        addProperty("ShowOptionsDialog").setCategory("General");
        addProperty("BreakBeforeComma").setCategory("Line Break");
        addProperty("BreakAfterComma").setCategory("Line Break");
        addProperty("BreakBeforeLogical").setCategory("Line Break");
        addProperty("BreakAfterLogical").setCategory("Line Break");
        addProperty("BreakAfterKeywords").setCategory("Line Break");
        addProperty("BreakForCaseKeywords").setCategory("Line Break");
        addProperty("BreakForBrackets").setCategory("Line Break");
        addProperty("WrapLine").setCategory("Line Break");
        addProperty("LineLength").setCategory("Line Break");
        addProperty("UpperCaseKeywords").setCategory("Uppercase");
        addProperty("UpperCaseAll").setCategory("Uppercase");
        addProperty("IndentSpaces").setCategory("Indentation");
        addProperty("UseTabIdent").setCategory("Indentation");
        addProperty("AlignmentOnOperator").setCategory("Indentation");
        addProperty("AlignmentOnJoin").setCategory("Indentation");
    }
}
