/*
 * Lazily builds one Plugin from the base context in ContextInstaller and returns that same
 * instance on every later call. The Plugin owns a PluginPackageManager: an
 * ApplicationPackageManager built on the system context and the system package manager that
 * reports the base context's package name. ContextInstaller.install must run before the first
 * getPlugin, or the constructor dereferences a null context.
 */
package app.plugin;

import android.app.ActivityThread;
import android.app.ApplicationPackageManager;
import android.content.Context;

import app.boot.ContextInstaller;

/**
 * Loads the plugin this app runs as, once, from the app's base context.
 */
public final class PluginLoader {
    private static final PluginLoader INSTANCE = new PluginLoader();

    private Plugin plugin;

    private PluginLoader() {
    }

    public static PluginLoader get() {
        return INSTANCE;
    }

    /**
     * synchronized so that two threads making the first call at once still build only one Plugin.
     */
    public synchronized Plugin getPlugin() {
        if (plugin == null) {
            plugin = new Plugin(ContextInstaller.get());
        }
        return plugin;
    }

    public static final class Plugin {
        private final PluginPackageManager packageManager;

        Plugin(Context base) {
            packageManager = new PluginPackageManager(base.getPackageName());
        }

        public PluginPackageManager getPackageManager() {
            return packageManager;
        }
    }

    /** The system's package manager, answering the plugin's package name too. */
    public static final class PluginPackageManager extends ApplicationPackageManager {
        private final String packageName;

        PluginPackageManager(String packageName) {
            super(ActivityThread.currentActivityThread().getSystemContext(), ActivityThread.getPackageManager());
            this.packageName = packageName;
        }

        public String getPackageName() {
            return packageName;
        }
    }
}
