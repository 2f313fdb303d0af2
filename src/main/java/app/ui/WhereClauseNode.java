package app.ui;

/**
 * All behaviour comes from SqlTreeNode; this class declares no members.
 */
public final class WhereClauseNode extends SqlTreeNode {
}
