/*
 * Supplies the display text for the sixty QAnalyzerBean properties as a fixed list resource
 * bundle. Each property name from QAnalyzerBeanBeanInfo appears as a key holding a short label,
 * followed by the same key with .shortDescription holding a one-sentence description. The 120
 * entries run in twelve blocks of ten, one block per database prefix, in the same order as the
 * BeanInfo registrations. The labels and descriptions are the same in every block; only the
 * prefixed keys differ, so each group's property finds its own entry even though the words repeat.
 */
package com.torsalor.datastudio.options.beans;

import java.util.ListResourceBundle;

/**
 * Extending ListResourceBundle keeps the whole table in code, with no properties file. The fully
 * qualified class name serves as the bundle base name, and a locale-specific variant would be a
 * sibling class with a locale suffix such as _de holding the same keys. ResourceBundle caches
 * loaded bundles by base name and locale, so a running program keeps using the table it first
 * loaded.
 */
public class QAnalyzerBeanRB extends ListResourceBundle {
    /**
     * ResourceBundle.getBundle creates class-based bundles by reflection, which needs a public
     * no-argument constructor. This empty constructor has to stay public even though it does
     * nothing.
     */
    public QAnalyzerBeanRB() {
    }

    /**
     * ListResourceBundle calls this when the bundle first needs a key and copies the pairs into
     * its own lookup map, so the array is read once per loaded bundle rather than on every lookup.
     * Each inner array holds a String key first and its value second. A null key or value makes
     * loading throw NullPointerException, and a repeated key silently keeps the later value.
     */
    public Object[][] getContents() {
        // Keys follow the patterns prefix_Suffix and prefix_Suffix.shortDescription. For example,
        // PG_MaxResults maps to Max Results, and PG_MaxResults.shortDescription maps to the
        // sentence about default maximum results. Looking up an unlisted key, such as a misspelled
        // property name, through getString throws MissingResourceException when no parent bundle
        // has it. Any change to a name in QAnalyzerBeanBeanInfo must therefore be mirrored here
        // letter for letter, including case.
        Object[][] con = {
            { "Oracle9i10g_AutoCompletion", "Auto Completion" },
            { "Oracle9i10g_AutoCompletion.shortDescription", "Default Auto Completion setting for Query Analzyer." },
            { "Oracle9i10g_AutoCommit", "Auto Commit" },
            { "Oracle9i10g_AutoCommit.shortDescription", "Default Auto Commit setting for Query Analzyer." },
            { "Oracle9i10g_MaxResults", "Max Results" },
            { "Oracle9i10g_MaxResults.shortDescription", "Default Maximum results returned in query for Query Analzyer." },
            { "Oracle9i10g_AutoOnAllSchemas", "Auto On All Schemas" },
            { "Oracle9i10g_AutoOnAllSchemas.shortDescription", "Default for Auto On All Schemas for Query Analyzer." },
            { "Oracle9i10g_ParamQuery", "Parameterized Script" },
            { "Oracle9i10g_ParamQuery.shortDescription", "Default for Parameterized Script for Query Analyzer." },
            { "Oracle8i_AutoCompletion", "Auto Completion" },
            { "Oracle8i_AutoCompletion.shortDescription", "Default Auto Completion setting for Query Analzyer." },
            { "Oracle8i_AutoCommit", "Auto Commit" },
            { "Oracle8i_AutoCommit.shortDescription", "Default Auto Commit setting for Query Analzyer." },
            { "Oracle8i_MaxResults", "Max Results" },
            { "Oracle8i_MaxResults.shortDescription", "Default Maximum results returned in query for Query Analzyer." },
            { "Oracle8i_AutoOnAllSchemas", "Auto On All Schemas" },
            { "Oracle8i_AutoOnAllSchemas.shortDescription", "Default for Auto On All Schemas for Query Analyzer." },
            { "Oracle8i_ParamQuery", "Parameterized Script" },
            { "Oracle8i_ParamQuery.shortDescription", "Default for Parameterized Script for Query Analyzer." },
            { "DB2_7_AutoCompletion", "Auto Completion" },
            { "DB2_7_AutoCompletion.shortDescription", "Default Auto Completion setting for Query Analzyer." },
            { "DB2_7_AutoCommit", "Auto Commit" },
            { "DB2_7_AutoCommit.shortDescription", "Default Auto Commit setting for Query Analzyer." },
            { "DB2_7_MaxResults", "Max Results" },
            { "DB2_7_MaxResults.shortDescription", "Default Maximum results returned in query for Query Analzyer." },
            { "DB2_7_AutoOnAllSchemas", "Auto On All Schemas" },
            { "DB2_7_AutoOnAllSchemas.shortDescription", "Default for Auto On All Schemas for Query Analyzer." },
            { "DB2_7_ParamQuery", "Parameterized Script" },
            { "DB2_7_ParamQuery.shortDescription", "Default for Parameterized Script for Query Analyzer." },
            { "DB2_8_AutoCompletion", "Auto Completion" },
            { "DB2_8_AutoCompletion.shortDescription", "Default Auto Completion setting for Query Analzyer." },
            { "DB2_8_AutoCommit", "Auto Commit" },
            { "DB2_8_AutoCommit.shortDescription", "Default Auto Commit setting for Query Analzyer." },
            { "DB2_8_MaxResults", "Max Results" },
            { "DB2_8_MaxResults.shortDescription", "Default Maximum results returned in query for Query Analzyer." },
            { "DB2_8_AutoOnAllSchemas", "Auto On All Schemas" },
            { "DB2_8_AutoOnAllSchemas.shortDescription", "Default for Auto On All Schemas for Query Analyzer." },
            { "DB2_8_ParamQuery", "Parameterized Script" },
            { "DB2_8_ParamQuery.shortDescription", "Default for Parameterized Script for Query Analyzer." },
            { "SQL2k_AutoCompletion", "Auto Completion" },
            { "SQL2k_AutoCompletion.shortDescription", "Default Auto Completion setting for Query Analzyer." },
            { "SQL2k_AutoCommit", "Auto Commit" },
            { "SQL2k_AutoCommit.shortDescription", "Default Auto Commit setting for Query Analzyer." },
            { "SQL2k_MaxResults", "Max Results" },
            { "SQL2k_MaxResults.shortDescription", "Default Maximum results returned in query for Query Analzyer." },
            { "SQL2k_AutoOnAllSchemas", "Auto On All Schemas" },
            { "SQL2k_AutoOnAllSchemas.shortDescription", "Default for Auto On All Schemas for Query Analyzer." },
            { "SQL2k_ParamQuery", "Parameterized Script" },
            { "SQL2k_ParamQuery.shortDescription", "Default for Parameterized Script for Query Analyzer." },
            { "SQL7_AutoCompletion", "Auto Completion" },
            { "SQL7_AutoCompletion.shortDescription", "Default Auto Completion setting for Query Analzyer." },
            { "SQL7_AutoCommit", "Auto Commit" },
            { "SQL7_AutoCommit.shortDescription", "Default Auto Commit setting for Query Analzyer." },
            { "SQL7_MaxResults", "Max Results" },
            { "SQL7_MaxResults.shortDescription", "Default Maximum results returned in query for Query Analzyer." },
            { "SQL7_AutoOnAllSchemas", "Auto On All Schemas" },
            { "SQL7_AutoOnAllSchemas.shortDescription", "Default for Auto On All Schemas for Query Analyzer." },
            { "SQL7_ParamQuery", "Parameterized Script" },
            { "SQL7_ParamQuery.shortDescription", "Default for Parameterized Script for Query Analyzer." },
            { "SybaseASE_AutoCompletion", "Auto Completion" },
            { "SybaseASE_AutoCompletion.shortDescription", "Default Auto Completion setting for Query Analzyer." },
            { "SybaseASE_AutoCommit", "Auto Commit" },
            { "SybaseASE_AutoCommit.shortDescription", "Default Auto Commit setting for Query Analzyer." },
            { "SybaseASE_MaxResults", "Max Results" },
            { "SybaseASE_MaxResults.shortDescription", "Default Maximum results returned in query for Query Analzyer." },
            { "SybaseASE_AutoOnAllSchemas", "Auto On All Schemas" },
            { "SybaseASE_AutoOnAllSchemas.shortDescription", "Default for Auto On All Schemas for Query Analyzer." },
            { "SybaseASE_ParamQuery", "Parameterized Script" },
            { "SybaseASE_ParamQuery.shortDescription", "Default for Parameterized Script for Query Analyzer." },
            { "SybaseAny_AutoCompletion", "Auto Completion" },
            { "SybaseAny_AutoCompletion.shortDescription", "Default Auto Completion setting for Query Analzyer." },
            { "SybaseAny_AutoCommit", "Auto Commit" },
            { "SybaseAny_AutoCommit.shortDescription", "Default Auto Commit setting for Query Analzyer." },
            { "SybaseAny_MaxResults", "Max Results" },
            { "SybaseAny_MaxResults.shortDescription", "Default Maximum results returned in query for Query Analzyer." },
            { "SybaseAny_AutoOnAllSchemas", "Auto On All Schemas" },
            { "SybaseAny_AutoOnAllSchemas.shortDescription", "Default for Auto On All Schemas for Query Analyzer." },
            { "SybaseAny_ParamQuery", "Parameterized Script" },
            { "SybaseAny_ParamQuery.shortDescription", "Default for Parameterized Script for Query Analyzer." },
            { "IFX_AutoCompletion", "Auto Completion" },
            { "IFX_AutoCompletion.shortDescription", "Default Auto Completion setting for Query Analzyer." },
            { "IFX_AutoCommit", "Auto Commit" },
            { "IFX_AutoCommit.shortDescription", "Default Auto Commit setting for Query Analzyer." },
            { "IFX_MaxResults", "Max Results" },
            { "IFX_MaxResults.shortDescription", "Default Maximum results returned in query for Query Analzyer." },
            { "IFX_AutoOnAllSchemas", "Auto On All Schemas" },
            { "IFX_AutoOnAllSchemas.shortDescription", "Default for Auto On All Schemas for Query Analyzer." },
            { "IFX_ParamQuery", "Parameterized Script" },
            { "IFX_ParamQuery.shortDescription", "Default for Parameterized Script for Query Analyzer." },
            { "PG_AutoCompletion", "Auto Completion" },
            { "PG_AutoCompletion.shortDescription", "Default Auto Completion setting for Query Analzyer." },
            { "PG_AutoCommit", "Auto Commit" },
            { "PG_AutoCommit.shortDescription", "Default Auto Commit setting for Query Analzyer." },
            { "PG_MaxResults", "Max Results" },
            { "PG_MaxResults.shortDescription", "Default Maximum results returned in query for Query Analzyer." },
            { "PG_AutoOnAllSchemas", "Auto On All Schemas" },
            { "PG_AutoOnAllSchemas.shortDescription", "Default for Auto On All Schemas for Query Analyzer." },
            { "PG_ParamQuery", "Parameterized Script" },
            { "PG_ParamQuery.shortDescription", "Default for Parameterized Script for Query Analyzer." },
            { "MySQL_AutoCompletion", "Auto Completion" },
            { "MySQL_AutoCompletion.shortDescription", "Default Auto Completion setting for Query Analzyer." },
            { "MySQL_AutoCommit", "Auto Commit" },
            { "MySQL_AutoCommit.shortDescription", "Default Auto Commit setting for Query Analzyer." },
            { "MySQL_MaxResults", "Max Results" },
            { "MySQL_MaxResults.shortDescription", "Default Maximum results returned in query for Query Analzyer." },
            { "MySQL_AutoOnAllSchemas", "Auto On All Schemas" },
            { "MySQL_AutoOnAllSchemas.shortDescription", "Default for Auto On All Schemas for Query Analyzer." },
            { "MySQL_ParamQuery", "Parameterized Script" },
            { "MySQL_ParamQuery.shortDescription", "Default for Parameterized Script for Query Analyzer." },
            { "Generic_AutoCompletion", "Auto Completion" },
            { "Generic_AutoCompletion.shortDescription", "Default Auto Completion setting for Query Analzyer." },
            { "Generic_AutoCommit", "Auto Commit" },
            { "Generic_AutoCommit.shortDescription", "Default Auto Commit setting for Query Analzyer." },
            { "Generic_MaxResults", "Max Results" },
            { "Generic_MaxResults.shortDescription", "Default Maximum results returned in query for Query Analzyer." },
            { "Generic_AutoOnAllSchemas", "Auto On All Schemas" },
            { "Generic_AutoOnAllSchemas.shortDescription", "Default for Auto On All Schemas for Query Analyzer." },
            { "Generic_ParamQuery", "Parameterized Script" },
            { "Generic_ParamQuery.shortDescription", "Default for Parameterized Script for Query Analyzer." }
        };
        // Each call builds a new array, so editing a returned array never changes the table a
        // loaded bundle already holds. Twelve prefixes times five properties times two keys gives
        // the 120 rows above.
        return con;
    }
}
