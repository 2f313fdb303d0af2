/*
 * Keeps a static map from generated string ids to open MainFrame windows. register numbers windows
 * 1, 2, 3 and so on, and writes the id into the window's label; remove takes a window out by id.
 * allReady asks each registered window to close everything and stops at the first refusal.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public final class QueryFrameRegistry {

    private static HashMap registry = new HashMap();
    private static long nextId = 0;

    public static String register(MainFrame window) {
        String id = "";
        // A null window gets "" and is not stored; ids count up from the static counter and are
        // never reused.
        if (window != null) {
            nextId++;
            id = String.valueOf(nextId);
            window.label = id;
            registry.put(id, window);
        }
        return id;
    }

    public static MainFrame remove(String id) {
        MainFrame result = null;
        if (id != null)
            result = ((MainFrame) registry.remove(id));
        return result;
    }

    public static boolean allReady() {
        Collection c = registry.values();
        // Iterating over a copy keeps the loop independent of any change to the registry made
        // during tryCloseAll.
        ArrayList<app.ui.MainFrame> windows = new ArrayList<MainFrame>();
        for (Object o : c) windows.add((MainFrame)o);
        for (app.ui.MainFrame window : windows) {
            if (!window.tryCloseAll())
                return false;
        }
        return true;
    }
}
