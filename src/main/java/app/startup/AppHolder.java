/*
 * Static slot for the Application. get returns null before init, and CrashConfig's mode-0 handler
 * reads it to start the error activity.
 */
package app.startup;

import android.app.Application;

/**
 * Keeps the running Application for code that has no context of its own.
 */
public final class AppHolder {
    private static Application app;

    private AppHolder() {
    }

    public static void init(Application application) {
        app = application;
    }

    public static Application get() {
        return app;
    }
}
