/*
 * Holds the SQL editor's settings as a plain JavaBean: brace highlighting, a syntax-coloring
 * switch with one Color per token kind, tab handling, and the auto-completion popup. Each field
 * has only a get/set pair with no other logic, so a getter returns exactly what was last stored.
 * EditorBeanBeanInfo exposes these pairs as properties, and EditorBeanRB supplies their labels.
 */
package com.torsalor.datastudio.options.beans;

import java.awt.Color;
import java.awt.Dimension;

/**
 * There is no constructor or initializer, so a fresh instance starts with false booleans, zero
 * ints and null Color and Dimension values until the setters are called.
 */
public class EditorBean {
  private boolean  highlightMatchBrace;
  private boolean  syntaxColorEnabled;
  /**
   * A null Color is stored and returned unchanged, because no getter substitutes a default.
   */
  private Color    keywordsColor;
  private Color    keywordsVendorColor;
  private Color    dataTypesColor;
  private Color    functionsColor;
  private Color    systemTablesColor;
  private Color    quotedStringsColor;
  private Color    commentsColor;
  private Color    commandColor;
  private Color    numericColor;
  /**
   * Per the bundle text, numberOfSpacePerTab applies only when expandTabs is true, but this class
   * does not enforce that link.
   */
  private boolean  expandTabs;
  private int      numberOfSpacePerTab;
  /**
   * tabSize is stored independently of numberOfSpacePerTab, so a tab size of 8 with 4 spaces per
   * tab is a legal combination here.
   */
  private int      tabSize;
  private boolean  completionAutoPopup;
  /**
   * The delay is in milliseconds according to the bundle text, and any int, including a negative
   * one, is accepted.
   */
  private int      completionAutoPopupDelay;
  private boolean  completionInstantSubstitution;
  /**
   * The max and min pane sizes are never checked against each other, so a min larger than the max
   * can be stored.
   */
  private Dimension completionPaneMaxSize;
  private Dimension completionPaneMinSize;

  public boolean  getHighlightMatchBrace() { return highlightMatchBrace; }
  public void     setHighlightMatchBrace( boolean value ) { highlightMatchBrace = value; }

  public boolean  getSyntaxColorEnabled() { return syntaxColorEnabled; }
  public void     setSyntaxColorEnabled( boolean value ) { syntaxColorEnabled = value; }

  public Color    getKeywordsColor() { return keywordsColor; }
  public void     setKeywordsColor( Color value ) { keywordsColor = value; }

  public Color    getKeywordsVendorColor() { return keywordsVendorColor; }
  public void     setKeywordsVendorColor( Color value ) { keywordsVendorColor = value; }

  public Color    getDataTypesColor() { return dataTypesColor; }
  public void     setDataTypesColor( Color value ) { dataTypesColor = value; }

  public Color    getFunctionsColor() { return functionsColor; }
  public void     setFunctionsColor( Color value ) { functionsColor = value; }

  public Color    getSystemTablesColor() { return systemTablesColor; }
  public void     setSystemTablesColor( Color value ) { systemTablesColor = value; }

  public Color    getQuotedStringsColor() { return quotedStringsColor; }
  public void     setQuotedStringsColor( Color value ) { quotedStringsColor = value; }

  public Color    getCommentsColor() { return commentsColor; }
  public void     setCommentsColor( Color value ) { commentsColor = value; }

  public Color    getCommandColor() { return commandColor; }
  public void     setCommandColor( Color value ) { commandColor = value; }

  public Color    getNumericColor() { return numericColor; }
  public void     setNumericColor( Color value ) { numericColor = value; }

  public boolean  getExpandTabs() { return expandTabs; }
  public void     setExpandTabs( boolean value ) { expandTabs = value; }

  public int      getNumberOfSpacePerTab() { return numberOfSpacePerTab; }
  /**
   * Stores the argument with no range check, so a zero or negative count is kept as given.
   */
  public void     setNumberOfSpacePerTab( int value ) { numberOfSpacePerTab = value; }

  public int      getTabSize() { return tabSize; }
  public void     setTabSize( int value ) { tabSize = value; }

  public boolean  getCompletionAutoPopup() { return completionAutoPopup; }
  public void     setCompletionAutoPopup( boolean value ) { completionAutoPopup = value; }

  public int      getCompletionAutoPopupDelay() { return completionAutoPopupDelay; }
  public void     setCompletionAutoPopupDelay( int value ) { completionAutoPopupDelay = value; }

  public boolean  getCompletionInstantSubstitution() { return completionInstantSubstitution; }
  public void     setCompletionInstantSubstitution( boolean value ) { completionInstantSubstitution = value; }

  public Dimension    getCompletionPaneMaxSize() { return completionPaneMaxSize; }
  /**
   * Keeps the caller's Dimension object itself, so later changes to its width or height change
   * this bean's value too, and the getter hands out that same object.
   */
  public void         setCompletionPaneMaxSize( Dimension value ) { completionPaneMaxSize = value; }

  public Dimension    getCompletionPaneMinSize() { return completionPaneMinSize; }
  public void         setCompletionPaneMinSize( Dimension value ) { completionPaneMinSize = value; }
}
