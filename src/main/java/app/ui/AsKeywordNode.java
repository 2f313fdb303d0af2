/*
 * Declares a distinct node type with no members beyond LevelAwareAstNode.
 */
package app.ui;

public final class AsKeywordNode extends LevelAwareAstNode {
}
