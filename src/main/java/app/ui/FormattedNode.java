package app.ui;

import antlr.CommonAST;
import antlr.collections.AST;

import java.io.IOException;
import java.io.Writer;

public class FormattedNode extends CommonAST {

  public FormattedNode parent;

  public int        textLength;

  public int        indentLevel;

  public int        childIndex;

  public boolean    breakBefore;

  public boolean    breakAfter;

  public boolean    upperCase;

  @Override
  public void setText(String text) {
    super.setText(text);

    // Text length

    textLength = (getText() != null) ? getText().length() : 0;
  }

  /**
   * Applies the same level to the whole subtree, so descendants share one level until it is set
   * again.
   */
  public void setIndentLevel(int level) {
    this.indentLevel = level;

    FormattedNode kid = (FormattedNode) getFirstChild();
    while (kid != null) {
      kid.setIndentLevel(level);
      kid = (FormattedNode) kid.getNextSibling();
    }
  }

  public void applySettings(FormatSettings settings) {

    // Set defaults

    upperCase = settings.upperCase;
  }

  @Override
  public void addChild(AST child) {
    FormattedNode fmChild = (FormattedNode) child;

    fmChild.parent = this;
    fmChild.childIndex = this.getNumberOfChildren();
    fmChild.setIndentLevel(indentLevel);

    super.addChild(child);
  }

  public final FormattedNode lastChild() {

    // If no children, return null

    if (this.down == null)
      return null;

    // Iterate to last

    AST child = down;
    while (child.getNextSibling() != null)
      child = child.getNextSibling();
    return (FormattedNode) child;
  }

  /**
   * Writes this node's text, then its children in sibling order. A break before is skipped for the
   * first node at the root or when already at a line start.
   */
  public final void write(Writer w, TextPositionTracker positionTracker)
      throws IOException {

    // Process node text, if present

    if (getText() != null) {

      // Interface method

      this.prepareWrite(positionTracker);

      if (breakBefore && !this.isFirstOfRoot() && !positionTracker.isAtLineBreak())
        this.writeText(w, positionTracker, "\n");

      // Token type 484 is the white space token

      if (getType() != 484) {
        // Wraps to a new line before a token that would exceed the width.
        if (positionTracker.exceedsWidth(this.getText()))
          writeText(w, positionTracker, "\n");

        // Keywords (types below 450) only, unless the full SQL is to be upper-cased
        String acc = (this.upperCase && (positionTracker.settings.fullSQL || getType() < 450))
            ? this.getText().toUpperCase() : this.getText();
        writeText(w, positionTracker, acc);
        positionTracker.token = this;
      } else if (!positionTracker.isAtLineBreak())
        writeText(w, positionTracker, this.getText());

      if (breakAfter)
        writeText(w, positionTracker, "\n");
    }

    // Time for a formatting pass?

    if (positionTracker.isFlagSet())
      alignColumns();

    // Process child nodes

    FormattedNode node = (FormattedNode) getFirstChild();
    while (node != null) {
      node.write(w, positionTracker);
      node = (FormattedNode) node.getNextSibling();
    }
  }

  @Override
  public String toString() {
    return (this.getText() == null) ? "" : this.getText();
  }

  // Interface methods

  public void prepareWrite(TextPositionTracker positionTracker) {
    // Override me
  }

  // Helpers

  public final void writeText(Writer w, TextPositionTracker positionTracker, String text)
      throws IOException {

    // Normalize text to current indent settings

    int indentPxl = (indentLevel - 1) * positionTracker.getIndentWidth();
    String acc = positionTracker.getIndentString();

    while (positionTracker.isPastColumn(indentPxl)) {
      positionTracker.advanceText(acc);
      w.write(acc);
    }

    // Write the text and exit

    positionTracker.advanceText(text);
    w.write(text);
  }

  public final boolean isFirstOfRoot() {
    if (this.indentLevel == 1 && this.childIndex == 0)
      return true;
    return false;
  }

  /**
   * Pass 1 finds the widest column before any AsKeywordNode child across the lines. Pass 2
   * widens the preceding whitespace token so those children line up. For example, max 10 and
   * column 7 yields four spaces.
   */
  public final void alignColumns() {

    // Compute max column width

    int max, colWidth, breaks;
    max = colWidth = breaks = 0;

    AST kid = getFirstChild();
    while (kid != null) {
      FormattedNode formattedKid = (FormattedNode) kid;

      // Process node and reset, if necessary

      if (hasLineBreak(formattedKid)) {
        colWidth = 0;
        breaks++;
        kid = kid.getNextSibling();
        continue;
      }

      // Test

      if (formattedKid instanceof AsKeywordNode)
        max = Math.max(max, colWidth);

      colWidth += formattedKid.textLength;
      kid = kid.getNextSibling();
    }

    // Process alignment only if there are expressions to align (defaults)

    if (max <= 0 || breaks <= 0)
      return;

    // Pass 2: Redistributing white space

    FormattedNode prev = null; // Previous node
    FormattedNode currentKid = (FormattedNode) this.getFirstChild(); // Current
    // node

    colWidth = 0;

    while (currentKid != null) {

      // Process node and reset, if necessary

      if (hasLineBreak(currentKid)) {
        colWidth = 0;
        currentKid = (FormattedNode) currentKid.getNextSibling();
        continue;
      }

      // Expand space to max, if a default If last text ended in white space,
      // tab here

      if (currentKid instanceof AsKeywordNode
          && prev != null && prev.getType() == 484 && max > colWidth) {
        StringBuffer expr = new StringBuffer();
        while (max >= colWidth) {
          expr.append(" ");
          colWidth++;
        }
        prev.setText(expr.toString());
      }

      // Iterate

      colWidth += currentKid.textLength;
      prev = currentKid;
      currentKid = (FormattedNode) currentKid.getNextSibling();
    }

  }

  /**
   * A node counts as a break when either break flag is set or its text contains a newline.
   */
  public static boolean hasLineBreak(FormattedNode formattedKid) {
    if ((formattedKid.breakAfter || formattedKid.breakBefore)
        || formattedKid.getText() != null && (formattedKid.getText().indexOf("\n") > -1))
      return true;
    return false;
  }
}
