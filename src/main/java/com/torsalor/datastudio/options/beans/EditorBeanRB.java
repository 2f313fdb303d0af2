/*
 * Supplies display text for EditorBean's properties as a ListResourceBundle. Each property name
 * maps to a short label, and the same name with a .shortDescription suffix maps to a one-line
 * explanation. The keys mirror the names registered in EditorBeanBeanInfo, so renaming a property
 * there needs both of its keys renamed here.
 */
package com.torsalor.datastudio.options.beans;

import java.util.ListResourceBundle;

public class EditorBeanRB extends ListResourceBundle {
  /**
   * A public no-argument constructor lets ResourceBundle.getBundle create the bundle by reflection
   * when it is looked up by class name.
   */
  public EditorBeanRB() {
  }

  /**
   * ListResourceBundle reads these rows to build its lookup table, and each row is a key followed
   * by a String value. Keys are case-sensitive and must match property names exactly. The texts
   * record units and dependencies that the bean itself does not check, such as the completion
   * delay being in milliseconds and the spaces-per-tab count applying only when tab expansion is
   * on.
   */
  @Override
  public Object[][] getContents() {
    return new Object[][] {
  {"HighlightMatchBrace", "Highlight matching brace"},
  {"HighlightMatchBrace.shortDescription", "Determines whether matching brace is auto-highlighted"},

  {"SyntaxColorEnabled", "Enabled"},
  {"SyntaxColorEnabled.shortDescription", "Determines whether Syntax Coloring is enabled"},

  {"KeywordsColor", "SQL 92/99 Keywords"},
  {"KeywordsColor.shortDescription", "The color used for standard SQL 92 and 99 keywords"},

  {"KeywordsVendorColor", "Vendor Keywords"},
  {"KeywordsVendorColor.shortDescription", "The color used for vendor specific keywords"},

  {"NumericColor", "Numerics"},
  {"NumericColor.shortDescription", "The color used for numbers"},

  {"DataTypesColor", "Data Types"},
  {"DataTypesColor.shortDescription", "The color used for database specific data types"},

  {"FunctionsColor", "System Functions"},
  {"FunctionsColor.shortDescription", "The color used for database specific system functions"},

  {"SystemTablesColor", "System Tables"},
  {"SystemTablesColor.shortDescription", "The color used for database system tables"},

  {"QuotedStringsColor", "Quoted Strings"},
  {"QuotedStringsColor.shortDescription", "The color used for single quoted strings"},

  {"CommentsColor", "Comments"},
  {"CommentsColor.shortDescription", "The color used for commented text"},

  {"CommandColor", "Aqua Commands"},
  {"CommandColor.shortDescription", "The color used for aqua commands"},

  {"ExpandTabs", "Expand Tabs"},
  {"ExpandTabs.shortDescription", "Determines whether a TAB is expanded to spaces or whether a real TAB is used"},

  {"NumberOfSpacePerTab", "Number of spaces per tab"},
  {"NumberOfSpacePerTab.shortDescription", "Number of spaces to expand in a TAB if Expand Tab is enabled"},

  {"TabSize", "Tab size"},
  {"TabSize.shortDescription", "The display size in characters of a TAB"},

  {"CompletionAutoPopup", "Auto Popup"},
  {"CompletionAutoPopup.shortDescription", "Code completion window automatically appears when appropriate."},
  {"CompletionAutoPopupDelay", "Auto Popup Delay"},
  {"CompletionAutoPopupDelay.shortDescription", "How long to wait (in milliseconds) before automatically popping up the completion window."},
  {"CompletionInstantSubstitution", "Instant Substitution"},
  {"CompletionInstantSubstitution.shortDescription", "Code completion performs instant substitution, if the search result contains only one item."},
  {"CompletionPaneMaxSize", "Pane Maximum Size"},
  {"CompletionPaneMaxSize.shortDescription", "The maximum size of the completion pane window."},
  {"CompletionPaneMinSize", "Pane Minimum Size"},
  {"CompletionPaneMinSize.shortDescription", "The minimum size of the completion pane window."}
  };
  }
}
