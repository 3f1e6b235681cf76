// Stand-in for AndroidAutoSize's me.jessyan.autosize.utils.AutoSizeLog: keeps the debug flag.
package me.jessyan.autosize.utils;

public final class AutoSizeLog {
    private static boolean debug;

    public static void setDebug(boolean debug) {
        AutoSizeLog.debug = debug;
    }
}
