/*
 * Forces garbage collection when little heap remains.
 */
package app.ui;

public final class MemoryGuard extends java.lang.Exception {
    private static long usedMemory() {
        Runtime runtime = Runtime.getRuntime();

        long free = runtime.freeMemory(); long total = runtime.totalMemory(); long max = runtime.maxMemory();

        return max - total + free;
    }

    /**
     * usedMemory measures obtainable heap (max - total + free). Collection runs only when at most
     * 5 MB is obtainable. The result is true if at most 10 MB remains afterwards, and false
     * otherwise or when no collection ran.
     */
    public static boolean collectIfLow() {
        long used = usedMemory();
        long usedMB = used / 1024L / 1024L;
        if (usedMB > 5L) {
            return false;
        }
        System.runFinalization();
        System.gc();
        used = usedMemory();
        usedMB = used / 1024L / 1024L;
        return usedMB <= 10L;
    }
}
