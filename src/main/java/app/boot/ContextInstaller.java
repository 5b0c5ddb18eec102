/*
 * Holds one static Context: install stores it and get reads it back. get returns null until
 * install has run, and each later install replaces the stored context.
 */
package app.boot;

import android.content.Context;

/**
 * Keeps the base context that the Application attaches, for start-up code that runs before
 * onCreate has the app.
 */
public final class ContextInstaller {
    private static Context base;

    private ContextInstaller() {
    }

    public static void install(Context context) {
        base = context;
    }

    public static Context get() {
        return base;
    }
}
