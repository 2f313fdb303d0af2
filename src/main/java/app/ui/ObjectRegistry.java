package app.ui;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The open table editing windows, each under the key register gave it.
 */
public final class ObjectRegistry {

    private static HashMap registry = new HashMap();
    private static long nextId = 0;

    /**
     * Keys start at "1" and rise by one per registered frame. A null frame gets "" and is not
     * stored.
     */
    public static String register(EditorFrame frame) {
        String id = "";
        if (frame != null) {
            nextId++;
            id = String.valueOf(nextId);
            registry.put(id, frame);
        }
        return id;
    }

    /**
     * Removes and returns the frame under key, or null when none is registered under it.
     */
    public static EditorFrame take(String key) {
        EditorFrame result = null;
        if (key != null)
            result = (EditorFrame) registry.remove(key);
        return result;
    }

    /**
     * Asks every open frame to close, over a copy of the registry since a closing frame takes
     * itself out. Stops at the first frame that refuses, so later frames are not asked.
     */
    public static boolean allReleased() {
        ArrayList frames = new ArrayList(registry.values());
        for (int i = 0; i < frames.size(); i++) {
            if (!((EditorFrame) frames.get(i)).confirmAndClose())
                return false;
        }
        return true;
    }
}
