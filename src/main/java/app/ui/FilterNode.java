/*
 * Filters name mappings in the tree. A mapping whose kind is not allowed is rejected, one that
 * matches is accepted, and any other goes to the parent's acceptance test. matchesNode also falls
 * back to that test when the parent's own match fails.
 */
package app.ui;

public final class FilterNode extends SqlTreeNode {
  public int depth = 0;
  
  public final void setLevels(int baseLevel, int currentLevel) {
    this.depth = baseLevel;
    this.level = currentLevel;
  }



  @Override
  public final boolean accepts(NameMapping ctx) {
    if (!allowsKind(ctx.getKind()))
      return false; 
    if (matchesNode(ctx))
      return true; 
    return super.accepts(ctx);
  }

  @Override
  public final boolean matchesNode(NameMapping ctx) {
    if (!super.matchesNode(ctx))
      return super.accepts(ctx); 
    return true;
  }
}
