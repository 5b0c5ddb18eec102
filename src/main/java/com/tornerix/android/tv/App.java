/*
 * Application subclass that owns process-wide services: a main-thread handler, a ten-thread
 * executor, a shared `Gson` and a reference to the currently visible activity. The constructor
 * publishes `instance`, so the static helpers work from the moment the app object exists.
 * `onCreate` runs startup steps in a fixed order, including building a configuration string from
 * native values. It then installs lifecycle callbacks that keep `currentActivity` updated.
 * `getPackageManager` and `getPackageName` switch to a loaded plugin while `pluginMode` is set.
 */
package com.tornerix.android.tv;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.core.os.HandlerCompat;

import app.boot.ContextInstaller;
import app.common.Prefs;
import app.common.TextCodec;
import app.crash.CrashConfig;
import app.log.ConsoleLogAdapter;
import app.log.LogAdapter;
import app.log.LogFormat;
import app.log.LogRegistry;
import app.net.NetClient;
import app.plugin.PluginLoader;
import app.startup.AppHolder;
import app.startup.Bootstrap;
import app.util.AppUtils;

import com.tornerix.android.tv.ui.activity.ConfigDecoder;
import com.tornerix.android.tv.ui.activity.ConstantDecoder;
import com.tornerix.android.tv.ui.activity.CrashActivity;
import com.github.catvod.bean.Resolver;
import com.google.gson.Gson;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class App extends Application {

    /**
     * Packed text table. Callers read fixed slices by offset and count, and XOR each slice with
     * its own key to get characters back.
     */
    private static final short[] encodedChars = { 2280, 2273, 2272, 2281, 2275, 2279, 2211, 2272,
            2287, 2298, 2279, 2296, 2283, 2537, 2480, 2547, 2530, 2530, 2509, 2555, 2550, 2480,
            2472, 2480, 1568, 1582, 1568, 1635, 1650, 1650, 1629, 1641, 1639, 1659, 1568, 1592,
            1568, 2190, 2176, 2190, 2253, 2268, 2268, 2291, 2253, 2268, 2245, 2190, 2198, 2190, 721,
            735, 721, 670, 647, 665, 684, 664, 662, 650, 721, 713, 721, 2172, 2080, 2084, 2086,
            2081, 2164, 2081, 2167, 2081, 2083, 2944, 2958, 2944, 3011, 3026, 3026, 3069, 3023, 3011,
            3024, 3017, 2944, 2968, 2944, 1653, 1647, 1661, 1654, 1644, 1588, 1659, 1654, 1633, 1588,
            1644, 1648, 1588, 1583, 715, 709, 715, 644, 669, 643, 694, 650, 641, 648, 647, 647, 652,
            645, 715, 723, 715, 1768, 1763, 1770, 1765, 1765, 1774, 1767, 1748, 1791, 1774, 1784,
            1791, 1388, 1331 };

    static {
        // The native library must be loaded in the static initializer, before any of the `native`
        // getters below are called. Its name comes from entries 0–12 of the table.
        System.loadLibrary(ConfigDecoder.decodeShorts(encodedChars, 0, 13, 0x88e));
    }

    /**
     * Built with `createAsync`, so posted messages are not held back by synchronization barriers
     * on the main looper.
     */
    public final Handler handler;
    /**
     * Fixed pool of ten threads. Tasks beyond ten wait in the pool's unbounded queue.
     */
    public final ExecutorService executor;
    public final Gson gson;
    /**
     * Set and cleared only through the lifecycle callbacks registered in `onCreate`. It is null
     * between one activity pausing and the next one starting.
     */
    public Activity currentActivity;
    /**
     * Assigned in the constructor, so every static helper depends on the `Application` object
     * having been created first.
     */
    public static App instance;
    /**
     * While true, package identity is taken from `PluginLoader`'s current plugin, not from the
     * base context.
     */
    public boolean pluginMode;

    public App() {
        instance = this;
        executor = Executors.newFixedThreadPool(10);
        handler = HandlerCompat.createAsync(Looper.getMainLooper());
        gson = new Gson();

        if (ConfigDecoder.mask() <= 0) {
            int decodedInt = Integer
                    .parseInt(ConfigDecoder.decodeHex("FtdIVD5S3WqgjNYlrwDRQMg"));
            System.out.println(decodedInt);
        }
    }

    public static void updateActivity(App app, Activity newActivity) {
        app.setCurrentActivity(newActivity);
    }

    public static Activity getCurrentActivity() {
        return getInstance().currentActivity;
    }

    public static void execute(Runnable command) {
        getInstance().executor.execute(command);
    }

    public static App getInstance() {
        return instance;
    }

    /**
     * Reads three values from native code, encodes each with `TextCodec`, and places them between
     * text fragments decoded from the table. The slices are contiguous: 13+11=24, 24+13=37, and so
     * on up to 130+2=132, covering entries 13 through 131.
     */
    public static String getConfigInfo() {
        String appId = getInstance().getAppIdFromNative();
        String appKey = getInstance().getAppKeyFromNative();
        String apiUrl = getInstance().getApiFromNative();

        String encodedAppId = TextCodec.encode(appId);
        String encodedAppKey = TextCodec.encode(appKey);
        String encodedApiUrl = TextCodec.encode(apiUrl);

        return ConfigDecoder.decodeShorts(encodedChars, 13, 11, 0x992) + encodedAppId +
                ConstantDecoder.decodeShorts(encodedChars, 24, 13, 0x602) + encodedAppKey +
                HexStringDecoder.decodeShorts(encodedChars, 37, 13, 0x8ac) + encodedApiUrl +
                ConfigDecoder.decodeShorts(encodedChars, 50, 13, 0x2f3) +
                ShortCharDecoder.decodeShorts(encodedChars, 63, 10, 0x845) +
                ShortCharDecoder.decodeShorts(encodedChars, 73, 14, 0xba2) +
                HexStringDecoder.decodeShorts(encodedChars, 87, 14, 0x619) +
                HexStringDecoder.decodeShorts(encodedChars, 101, 17, 0x2e9) +
                ShortCharDecoder.decodeShorts(encodedChars, 118, 12, 0x68b) +
                ConstantDecoder.decodeShorts(encodedChars, 130, 2, 0x54e);
    }

    public static Gson getGson() {
        return getInstance().gson;
    }

    public static void post(Runnable command) {
        getInstance().handler.post(command);

        if (ShortCharDecoder.mask() >= 0) {
            Long longValue = Long.valueOf(ConfigDecoder.decodeHex("fH6V5"));
            System.out.println(longValue);
        }
    }

    /**
     * Removing first ensures at most one pending copy of `command`. A negative delay only cancels,
     * for example `postDelayed(r, -1)` just removes `r`.
     */
    public static void postDelayed(Runnable command, long delay) {
        getInstance().handler.removeCallbacks(command);

        if (delay >= 0) {
            getInstance().handler.postDelayed(command, delay);
        }

        if (ConfigDecoder.mask() <= 0) {
            Long longValue = Long
                    .decode(ConfigDecoder.decodeHex("Red5C2wK1c4MQ1isLIqZhMo0AYh1e"));
            System.out.println(longValue);
        }
    }

    public static void removeCallbacks(Runnable command) {
        getInstance().handler.removeCallbacks(command);
    }

    /**
     * Calling with no arguments loops zero times and removes nothing.
     */
    public static void removeAllCallbacks(Runnable... commands) {
        for (Runnable command : commands) {
            getInstance().handler.removeCallbacks(command);
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // The installer runs after `super`, so the base context is already attached when it
        // receives it.
        ContextInstaller.install(base);
    }

    public final LogAdapter createLogAdapter() {
        // Console adapter with depth 0, no thread info and an empty tag. It accepts every priority
        // because `isLoggable` always returns true.
        return new ConsoleLogAdapter(LogFormat.builder().depth(0).threadInfo(false).tag("").build()) {
            @Override
            public boolean isLoggable(int priority, String msg) {
                return true;
            }
        };
    }

    /**
     * These three calls depend on the library loaded in the static initializer and are used only
     * by `getConfigInfo`.
     */
    public native String getApiFromNative();

    public native String getAppIdFromNative();

    public native String getAppKeyFromNative();

    @Override
    public PackageManager getPackageManager() {
        // In plugin mode this requires `PluginLoader` to already hold a plugin, or the chained
        // call fails.
        return !pluginMode ? getBaseContext().getPackageManager()
                : PluginLoader.get().getPlugin().getPackageManager();
    }

    @Override
    public String getPackageName() {
        // In plugin mode the name is taken from the plugin's package manager, not from the base
        // context.
        return !pluginMode ? getBaseContext().getPackageName()
                : PluginLoader.get().getPlugin().getPackageManager().getPackageName();
    }

    public final void setCurrentActivity(Activity activity) {
        this.currentActivity = activity;
    }

    public void setPluginMode(boolean pluginMode) {
        this.pluginMode = pluginMode;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The order is significant: `AppHolder` and logging are set up before `resetApp`.
        // `resetApp` receives `getConfigInfo()`, which needs the native library. Network proxy and
        // resolver settings come from `Prefs` after that.
        Bootstrap.run();
        AppHolder.init(this);
        LogRegistry.addAdapter(createLogAdapter());
        AppUtils.resetApp(this, getConfigInfo());
        NetClient.get().setProxy(Prefs.getProxy());
        NetClient.get().setResolver(Resolver.from(Prefs.getResolver()));
        CrashConfig.Builder.create().mode(0).errorActivity(CrashActivity.class).apply();
        // Created, started and resumed set the current activity. Paused, stopped and destroyed
        // clear it, but only for that same activity. So when A pauses and then B starts, the value
        // goes A, null, B.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (activity != getCurrentActivity()) {
                    updateActivity(App.this, activity);
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activity == getCurrentActivity()) {
                    updateActivity(App.this, null);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (activity == getCurrentActivity()) {
                    updateActivity(App.this, null);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (activity != getCurrentActivity()) {
                    updateActivity(App.this, activity);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (activity != getCurrentActivity()) {
                    updateActivity(App.this, activity);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (activity == getCurrentActivity()) {
                    updateActivity(App.this, null);
                }
            }
        });
    }
}
