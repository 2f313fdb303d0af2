/*
 * Holds LockTreeNode entries keyed by session id in insertion order, a selected node, and a
 * counter handing out ids from 0.
 */
package app.ui;

import java.util.LinkedHashMap;

public final class NodeTreeInit {

    private LinkedHashMap entries = new LinkedHashMap();
    public LockTreeNode selected = null;
    private int ix = 0;

    public NodeTreeInit() {
    }

    public final void clear() {
        this.selected = null;
        this.entries.clear();
    }

    public final void add(LockTreeNode cm) {
        this.entries.put(cm.sessionId, cm);
    }

    public final int nextId() {
        return ix++;
    }

}
