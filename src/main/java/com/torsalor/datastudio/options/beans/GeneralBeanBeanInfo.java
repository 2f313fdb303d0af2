/*
 * Tells the options dialog's property sheet which GeneralBean properties to show and groups them
 * into the Appearance, General, Query Windows, Scripting and Table Data Editor categories. Each
 * name must match an accessor pair on GeneralBean and a label key in GeneralBeanRB.
 */
package com.torsalor.datastudio.options.beans;

import com.l2fprod.common.beans.BaseBeanInfo;

/**
 * This class is used to configure how the GeneralBean
 * will display in the options dialog.
 */
public class GeneralBeanBeanInfo extends BaseBeanInfo {
    
    public GeneralBeanBeanInfo() {
        super(GeneralBean.class);
        // GeneralBean has two setLookAndFeel methods. Under JavaBeans introspection, the getter's
        // LookAndFeelProperty return type selects the setter that takes a LookAndFeelProperty, so
        // the String overload is not this property's write method.
        addProperty("LookAndFeel").setCategory("Appearance");
        addProperty("LookAndFeelFont").setCategory("Appearance");
        addProperty("SQLEditorFont").setCategory("Appearance");
        addProperty("TextResultsFont").setCategory("Appearance");
        addProperty("GridResultsFont").setCategory("Appearance");
        addProperty("EditorBackgroundColor").setCategory("Appearance");
        addProperty("ScriptFilters").setCategory("General");
        addProperty("DisplayServerType").setCategory("General");
        addProperty("SemiColonSeparator").setCategory("General");
        addProperty("SavePasswords").setCategory("General");
        addProperty("TextHistoryLines").setCategory("General");
        addProperty("MessageLines").setCategory("General");
        // Names keep the accessors' capitalisation, for example "SQLServerSetQuotedIdentifier" for
        // getSQLServerSetQuotedIdentifier and its setter.
        addProperty("SQLServerSetQuotedIdentifier").setCategory("General");
        addProperty("SybaseSetQuotedIdentifier").setCategory("General");
        addProperty("DoNotPromptSaveForNewFile").setCategory("Query Windows");
        addProperty("MultiTabQueryWindow").setCategory("Query Windows");
        addProperty("PromptForCommit").setCategory("Query Windows");
        addProperty("OracleChangeableSchema").setCategory("Query Windows");
        addProperty("DB2ChangeableSchema").setCategory("Query Windows");
        addProperty("ScriptingIndentation").setCategory("Scripting");
        addProperty("ScriptingStatementSeparator").setCategory("Scripting");
        addProperty("TransactionRequiredForTableDataEditor").setCategory("Table Data Editor");
    }
}
