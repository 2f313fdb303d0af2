/*
 * Collects PrincipalTreeNode items keyed by objectId in insertion order. link() then attaches each
 * item to the node whose key equals its ownerId and takes an owner-less item as root.
 */
package app.ui;

import java.util.Iterator;
import java.util.LinkedHashMap;

public final class SecurityNodeTree {

  private LinkedHashMap nodesById  = new LinkedHashMap();

  public PrincipalTreeNode   root       = null;

  private int       counter    = 0;

  public final void clear() {
    root = null;
    nodesById.clear();
  }

  public final void add(PrincipalTreeNode item) {
    nodesById.put(item.objectId, item);
  }

  public final int nextId() {
    return counter++;
  }

  /**
   * Run after all add() calls. An item whose owner is absent from the map stays unlinked, and if
   * several items lack an owner, the last one iterated becomes root.
   */
  public final void link() {

    // Iterate items and bind to owners

    Iterator e = nodesById.values().iterator();
    while (e.hasNext()) {
      PrincipalTreeNode item = (PrincipalTreeNode) e.next();

      // An item without owner is the root

      if (item.ownerId == null) {
        root = item;
        continue;
      }

      // Find item's owner

      PrincipalTreeNode owner = (PrincipalTreeNode) nodesById.get(item.ownerId);
      if (owner != null) {
        owner.addChild(item);
        item.parent = owner;
      }

    }
  }
}
