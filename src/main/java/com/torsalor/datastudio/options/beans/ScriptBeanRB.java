/*
 * Supplies the fixed English display strings for the script options of twelve key prefixes,
 * through the standard Java resource bundle lookup. Each prefix carries the same six settings:
 * three server-side comment styles (block, slash, dash), quote identifier, qualify object with
 * schema, and visual editing quote identifier. Each setting has two entries: a base key holding a
 * short label and a matching key ending in ".shortDescription" holding a one-sentence explanation.
 * Callers read the text by key, for example through getString, and never call getContents
 * themselves.
 */
package com.torsalor.datastudio.options.beans;

import java.util.ListResourceBundle;

/**
 * Has no locale suffix in its name, so a ResourceBundle.getBundle lookup on this class's full name
 * treats it as the base bundle. It serves as the fallback for every locale unless a
 * locale-specific sibling class is found first. Extending ListResourceBundle means only
 * getContents has to be written. Key lookup, the key set and MissingResourceException for unknown
 * keys all come from the superclass.
 */
public class ScriptBeanRB extends ListResourceBundle {
  /**
   * ListResourceBundle calls this to build its internal lookup table the first time a key is
   * requested, not on every getString call. Each row must be a two-element array with a String key
   * first and its value second. The superclass rejects a null key or value with a
   * NullPointerException while loading, so new rows must fill both cells. Keys are case-sensitive
   * and must match what callers request character for character, including the prefix, underscores
   * and the ".shortDescription" suffix.
   */
  public Object[][] getContents() {
    // Rows are grouped by prefix in blocks of twelve, six settings each with a label row followed
    // by its description row, giving 144 entries in total. No key is repeated, because every block
    // uses a different prefix. The text is identical from block to block, so the prefix changes
    // only which key is looked up, never the wording returned. For example,
    // getString("PG_QualifyObject") returns "Qualify Object w/ Schema", and
    // getString("PG_QualifyObject.shortDescription") returns "Enable the qualifing of object name
    // with schema name." A request such as "PG_QualifyObject.description" matches no row and fails
    // with MissingResourceException. A new prefix needs all twelve rows so that every label has
    // its description.
    return new Object[][] {
      {"Oracle9i10g_SSC_Block","Server Side Comment: /* */"},

      {"Oracle9i10g_SSC_Block.shortDescription","Enable Server Side Comments for block comments."},

      {"Oracle9i10g_SSC_Slash","Server Side Comment: //"},

      {"Oracle9i10g_SSC_Slash.shortDescription","Enable Server Side Comments for slash comments."},

      {"Oracle9i10g_SSC_Dash","Server Side Comment: --"},

      {"Oracle9i10g_SSC_Dash.shortDescription","Enable Server Side Comments for dash comments"},

      {"Oracle9i10g_QuoteIdentifier","Quote Identifier"},

      {"Oracle9i10g_QuoteIdentifier.shortDescription","Specifies the quote identifier for objects."},

      {"Oracle9i10g_QualifyObject","Qualify Object w/ Schema"},

      {"Oracle9i10g_QualifyObject.shortDescription","Enable the qualifing of object name with schema name."},

      {"Oracle9i10g_VSQuoteIdentifier","Visual Editing Quote Identifier"},

      {"Oracle9i10g_VSQuoteIdentifier.shortDescription","Enable the quote identifiers in Visual Editing."},

      {"Oracle8i_SSC_Block","Server Side Comment: /* */"},

      {"Oracle8i_SSC_Block.shortDescription","Enable Server Side Comments for block comments."},

      {"Oracle8i_SSC_Slash","Server Side Comment: //"},

      {"Oracle8i_SSC_Slash.shortDescription","Enable Server Side Comments for slash comments."},

      {"Oracle8i_SSC_Dash","Server Side Comment: --"},

      {"Oracle8i_SSC_Dash.shortDescription","Enable Server Side Comments for dash comments"},

      {"Oracle8i_QuoteIdentifier","Quote Identifier"},

      {"Oracle8i_QuoteIdentifier.shortDescription","Specifies the quote identifier for objects."},

      {"Oracle8i_QualifyObject","Qualify Object w/ Schema"},

      {"Oracle8i_QualifyObject.shortDescription","Enable the qualifing of object name with schema name."},

      {"Oracle8i_VSQuoteIdentifier","Visual Editing Quote Identifier"},

      {"Oracle8i_VSQuoteIdentifier.shortDescription","Enable the quote identifiers in Visual Editing."},

      {"DB2_7_SSC_Block","Server Side Comment: /* */"},

      {"DB2_7_SSC_Block.shortDescription","Enable Server Side Comments for block comments."},

      {"DB2_7_SSC_Slash","Server Side Comment: //"},

      {"DB2_7_SSC_Slash.shortDescription","Enable Server Side Comments for slash comments."},

      {"DB2_7_SSC_Dash","Server Side Comment: --"},

      {"DB2_7_SSC_Dash.shortDescription","Enable Server Side Comments for dash comments"},

      {"DB2_7_QuoteIdentifier","Quote Identifier"},

      {"DB2_7_QuoteIdentifier.shortDescription","Specifies the quote identifier for objects."},

      {"DB2_7_QualifyObject","Qualify Object w/ Schema"},

      {"DB2_7_QualifyObject.shortDescription","Enable the qualifing of object name with schema name."},

      {"DB2_7_VSQuoteIdentifier","Visual Editing Quote Identifier"},

      {"DB2_7_VSQuoteIdentifier.shortDescription","Enable the quote identifiers in Visual Editing."},

      {"DB2_8_SSC_Block","Server Side Comment: /* */"},

      {"DB2_8_SSC_Block.shortDescription","Enable Server Side Comments for block comments."},

      {"DB2_8_SSC_Slash","Server Side Comment: //"},

      {"DB2_8_SSC_Slash.shortDescription","Enable Server Side Comments for slash comments."},

      {"DB2_8_SSC_Dash","Server Side Comment: --"},

      {"DB2_8_SSC_Dash.shortDescription","Enable Server Side Comments for dash comments"},

      {"DB2_8_QuoteIdentifier","Quote Identifier"},

      {"DB2_8_QuoteIdentifier.shortDescription","Specifies the quote identifier for objects."},

      {"DB2_8_QualifyObject","Qualify Object w/ Schema"},

      {"DB2_8_QualifyObject.shortDescription","Enable the qualifing of object name with schema name."},

      {"DB2_8_VSQuoteIdentifier","Visual Editing Quote Identifier"},

      {"DB2_8_VSQuoteIdentifier.shortDescription","Enable the quote identifiers in Visual Editing."},

      {"SQL2k_SSC_Block","Server Side Comment: /* */"},

      {"SQL2k_SSC_Block.shortDescription","Enable Server Side Comments for block comments."},

      {"SQL2k_SSC_Slash","Server Side Comment: //"},

      {"SQL2k_SSC_Slash.shortDescription","Enable Server Side Comments for slash comments."},

      {"SQL2k_SSC_Dash","Server Side Comment: --"},

      {"SQL2k_SSC_Dash.shortDescription","Enable Server Side Comments for dash comments"},

      {"SQL2k_QuoteIdentifier","Quote Identifier"},

      {"SQL2k_QuoteIdentifier.shortDescription","Specifies the quote identifier for objects."},

      {"SQL2k_QualifyObject","Qualify Object w/ Schema"},

      {"SQL2k_QualifyObject.shortDescription","Enable the qualifing of object name with schema name."},

      {"SQL2k_VSQuoteIdentifier","Visual Editing Quote Identifier"},

      {"SQL2k_VSQuoteIdentifier.shortDescription","Enable the quote identifiers in Visual Editing."},

      {"SQL7_SSC_Block","Server Side Comment: /* */"},

      {"SQL7_SSC_Block.shortDescription","Enable Server Side Comments for block comments."},

      {"SQL7_SSC_Slash","Server Side Comment: //"},

      {"SQL7_SSC_Slash.shortDescription","Enable Server Side Comments for slash comments."},

      {"SQL7_SSC_Dash","Server Side Comment: --"},

      {"SQL7_SSC_Dash.shortDescription","Enable Server Side Comments for dash comments"},

      {"SQL7_QuoteIdentifier","Quote Identifier"},

      {"SQL7_QuoteIdentifier.shortDescription","Specifies the quote identifier for objects."},

      {"SQL7_QualifyObject","Qualify Object w/ Schema"},

      {"SQL7_QualifyObject.shortDescription","Enable the qualifing of object name with schema name."},

      {"SQL7_VSQuoteIdentifier","Visual Editing Quote Identifier"},

      {"SQL7_VSQuoteIdentifier.shortDescription","Enable the quote identifiers in Visual Editing."},

      {"SybaseASE_SSC_Block","Server Side Comment: /* */"},

      {"SybaseASE_SSC_Block.shortDescription","Enable Server Side Comments for block comments."},

      {"SybaseASE_SSC_Slash","Server Side Comment: //"},

      {"SybaseASE_SSC_Slash.shortDescription","Enable Server Side Comments for slash comments."},

      {"SybaseASE_SSC_Dash","Server Side Comment: --"},

      {"SybaseASE_SSC_Dash.shortDescription","Enable Server Side Comments for dash comments"},

      {"SybaseASE_QuoteIdentifier","Quote Identifier"},

      {"SybaseASE_QuoteIdentifier.shortDescription","Specifies the quote identifier for objects."},

      {"SybaseASE_QualifyObject","Qualify Object w/ Schema"},

      {"SybaseASE_QualifyObject.shortDescription","Enable the qualifing of object name with schema name."},

      {"SybaseASE_VSQuoteIdentifier","Visual Editing Quote Identifier"},

      {"SybaseASE_VSQuoteIdentifier.shortDescription","Enable the quote identifiers in Visual Editing."},

      {"SybaseAny_SSC_Block","Server Side Comment: /* */"},

      {"SybaseAny_SSC_Block.shortDescription","Enable Server Side Comments for block comments."},

      {"SybaseAny_SSC_Slash","Server Side Comment: //"},

      {"SybaseAny_SSC_Slash.shortDescription","Enable Server Side Comments for slash comments."},

      {"SybaseAny_SSC_Dash","Server Side Comment: --"},

      {"SybaseAny_SSC_Dash.shortDescription","Enable Server Side Comments for dash comments"},

      {"SybaseAny_QuoteIdentifier","Quote Identifier"},

      {"SybaseAny_QuoteIdentifier.shortDescription","Specifies the quote identifier for objects."},

      {"SybaseAny_QualifyObject","Qualify Object w/ Schema"},

      {"SybaseAny_QualifyObject.shortDescription","Enable the qualifing of object name with schema name."},

      {"SybaseAny_VSQuoteIdentifier","Visual Editing Quote Identifier"},

      {"SybaseAny_VSQuoteIdentifier.shortDescription","Enable the quote identifiers in Visual Editing."},

      {"IFX_SSC_Block","Server Side Comment: /* */"},

      {"IFX_SSC_Block.shortDescription","Enable Server Side Comments for block comments."},

      {"IFX_SSC_Slash","Server Side Comment: //"},

      {"IFX_SSC_Slash.shortDescription","Enable Server Side Comments for slash comments."},

      {"IFX_SSC_Dash","Server Side Comment: --"},

      {"IFX_SSC_Dash.shortDescription","Enable Server Side Comments for dash comments"},

      {"IFX_QuoteIdentifier","Quote Identifier"},

      {"IFX_QuoteIdentifier.shortDescription","Specifies the quote identifier for objects."},

      {"IFX_QualifyObject","Qualify Object w/ Schema"},

      {"IFX_QualifyObject.shortDescription","Enable the qualifing of object name with schema name."},

      {"IFX_VSQuoteIdentifier","Visual Editing Quote Identifier"},

      {"IFX_VSQuoteIdentifier.shortDescription","Enable the quote identifiers in Visual Editing."},

      {"PG_SSC_Block","Server Side Comment: /* */"},

      {"PG_SSC_Block.shortDescription","Enable Server Side Comments for block comments."},

      {"PG_SSC_Slash","Server Side Comment: //"},

      {"PG_SSC_Slash.shortDescription","Enable Server Side Comments for slash comments."},

      {"PG_SSC_Dash","Server Side Comment: --"},

      {"PG_SSC_Dash.shortDescription","Enable Server Side Comments for dash comments"},

      {"PG_QuoteIdentifier","Quote Identifier"},

      {"PG_QuoteIdentifier.shortDescription","Specifies the quote identifier for objects."},

      {"PG_QualifyObject","Qualify Object w/ Schema"},

      {"PG_QualifyObject.shortDescription","Enable the qualifing of object name with schema name."},

      {"PG_VSQuoteIdentifier","Visual Editing Quote Identifier"},

      {"PG_VSQuoteIdentifier.shortDescription","Enable the quote identifiers in Visual Editing."},

      {"MySQL_SSC_Block","Server Side Comment: /* */"},

      {"MySQL_SSC_Block.shortDescription","Enable Server Side Comments for block comments."},

      {"MySQL_SSC_Slash","Server Side Comment: //"},

      {"MySQL_SSC_Slash.shortDescription","Enable Server Side Comments for slash comments."},

      {"MySQL_SSC_Dash","Server Side Comment: --"},

      {"MySQL_SSC_Dash.shortDescription","Enable Server Side Comments for dash comments"},

      {"MySQL_QuoteIdentifier","Quote Identifier"},

      {"MySQL_QuoteIdentifier.shortDescription","Specifies the quote identifier for objects."},

      {"MySQL_QualifyObject","Qualify Object w/ Schema"},

      {"MySQL_QualifyObject.shortDescription","Enable the qualifing of object name with schema name."},

      {"MySQL_VSQuoteIdentifier","Visual Editing Quote Identifier"},

      {"MySQL_VSQuoteIdentifier.shortDescription","Enable the quote identifiers in Visual Editing."},

      {"Generic_SSC_Block","Server Side Comment: /* */"},

      {"Generic_SSC_Block.shortDescription","Enable Server Side Comments for block comments."},

      {"Generic_SSC_Slash","Server Side Comment: //"},

      {"Generic_SSC_Slash.shortDescription","Enable Server Side Comments for slash comments."},

      {"Generic_SSC_Dash","Server Side Comment: --"},

      {"Generic_SSC_Dash.shortDescription","Enable Server Side Comments for dash comments"},

      {"Generic_QuoteIdentifier","Quote Identifier"},

      {"Generic_QuoteIdentifier.shortDescription","Specifies the quote identifier for objects."},

      {"Generic_QualifyObject","Qualify Object w/ Schema"},

      {"Generic_QualifyObject.shortDescription","Enable the qualifing of object name with schema name."},

      {"Generic_VSQuoteIdentifier","Visual Editing Quote Identifier"},

      {"Generic_VSQuoteIdentifier.shortDescription","Enable the quote identifiers in Visual Editing."}

    };
  }
}
