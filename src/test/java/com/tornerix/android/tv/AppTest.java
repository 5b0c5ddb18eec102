/*
 * Robolectric tests of App on the application instance Robolectric creates. They check that
 * start-up fills the singletons and installs the crash handler, and that the config info holds the
 * encoded native values in order. They also cover current-activity tracking through the lifecycle,
 * main-thread posting with its replace and cancel rules, worker execution, plugin mode, the crash
 * handler in both modes, network settings loaded from Hawk at start, and log routing through
 * LogRegistry.
 */
package com.tornerix.android.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import app.common.TextCodec;
import app.crash.CrashConfig;
import app.log.ConsoleLogAdapter;
import app.log.LogFormat;
import app.log.LogRegistry;
import app.net.NetClient;
import app.plugin.PluginLoader;
import app.startup.AppHolder;

import com.orhanobut.hawk.Hawk;
import com.tornerix.android.tv.ui.activity.CrashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Robolectric has already run onCreate on this instance before each test starts.
     */
    private final App app = (App) RuntimeEnvironment.getApplication();

    /**
     * Moves the main looper's clock forward by millis and runs every task that falls due on the
     * way.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void startRunsOnCreateToItsEnd() {
        assertSame(app, App.getInstance());
        assertTrue(Hawk.isBuilt());
        assertSame(app, AppHolder.get());
        // With nothing stored, start-up must still set a resolver whose URL is empty, so resolver
        // is never left null here.
        assertEquals("", NetClient.get().resolver.url);
        // Any non-null default handler passes this check, so the crash tests below check which
        // handler it is.
        assertNotNull(Thread.getDefaultUncaughtExceptionHandler());
    }

    @Test
    public void configInfoHoldsTheEncodedNativeValues() {
        String info = App.getConfigInfo();
        // Each native property is encoded the way TextCodec does it. The chain of comparisons also
        // rules out a missing appKey or api, because each must sit after an index of at least 0.
        // The message argument prints the whole info when the check fails.
        int appId = info.indexOf(TextCodec.encode(System.getProperty("native.appId")));
        int appKey = info.indexOf(TextCodec.encode(System.getProperty("native.appKey")));
        int api = info.indexOf(TextCodec.encode(System.getProperty("native.api")));
        assertTrue(info, 0 <= appId && appId < appKey && appKey < api);
    }

    @Test
    public void currentActivityFollowsTheActivityInFront() {
        ActivityController<CrashActivity> controller = Robolectric.buildActivity(CrashActivity.class).setup();
        // setup resumes the activity, so it becomes current, and pausing it must clear that.
        assertSame(controller.get(), App.getCurrentActivity());
        controller.pause();
        assertNull(App.getCurrentActivity());
    }

    @Test
    public void onlyTheCurrentActivityClearsItself() {
        ActivityController<CrashActivity> first = Robolectric.buildActivity(CrashActivity.class).setup();
        // second is only created, never resumed, yet it must be current once first is destroyed.
        // So destroying an activity that is no longer current must not clear the slot.
        ActivityController<CrashActivity> second = Robolectric.buildActivity(CrashActivity.class).create();
        first.pause().stop().destroy();
        assertSame(second.get(), App.getCurrentActivity());
        second.start();
        // Stopping the current activity clears it, and starting and destroying it again must keep
        // it cleared.
        second.stop();
        assertNull(App.getCurrentActivity());
        second.start();
        second.destroy();
        assertNull(App.getCurrentActivity());
    }

    @Test
    public void mainThreadAndWorkersRunTheirTasks() throws InterruptedException {
        List<String> ran = new ArrayList<>();
        Runnable removed = () -> ran.add("removed");
        Runnable removedToo = () -> ran.add("removedToo");
        App.post(() -> ran.add("posted"));
        App.postDelayed(() -> ran.add("delayed"), 100);
        App.post(removed);
        App.postDelayed(removedToo, 10);
        // removeCallbacks drops removed, and removeAllCallbacks with an argument drops removedToo.
        // The no-argument removeAllCallbacks that follows must leave posted and delayed queued.
        App.removeCallbacks(removed);
        App.removeAllCallbacks(removedToo);
        App.removeAllCallbacks();
        // 100 ms is exactly the longest delay, which is enough for delayed to become due.
        idleFor(100);
        assertEquals(List.of("posted", "delayed"), ran);

        CountDownLatch done = new CountDownLatch(1);
        // execute runs the task on another thread, so the test waits on a latch instead of idling
        // the looper.
        App.execute(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void postDelayedKeepsTheLatestCallAndANegativeDelayCancels() {
        AtomicInteger runs = new AtomicInteger();
        Runnable task = runs::incrementAndGet;
        App.postDelayed(task, 100);
        // A second postDelayed of the same Runnable replaces the first. At 200 ms the 100 ms post
        // has not run, and at 300 ms it runs once.
        App.postDelayed(task, 300);
        idleFor(200);
        assertEquals(0, runs.get());
        idleFor(100);
        assertEquals(1, runs.get());

        App.postDelayed(task, 100);
        // A negative delay cancels the pending 100 ms post instead of running it, so the count
        // stays at 1 after a full second.
        App.postDelayed(task, -1);
        idleFor(1000);
        assertEquals(1, runs.get());
    }

    @Test
    public void pluginModeAnswersFromThePlugin() {
        // With plugin mode on, getPackageManager must return the very instance PluginLoader's
        // plugin holds, and getPackageName the package's own name.
        app.setPluginMode(true);
        assertSame(PluginLoader.get().getPlugin().getPackageManager(), app.getPackageManager());
        assertEquals("com.sjbys.viq", app.getPackageName());
    }

    @Test
    public void uncaughtExceptionOpensTheCrashScreen() {
        // Calling the installed default handler directly stands in for a crash without throwing.
        // The handler App installed must take the mode-0 path and start CrashActivity.
        Thread.getDefaultUncaughtExceptionHandler()
                .uncaughtException(Thread.currentThread(), new IllegalStateException("broken job"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CrashActivity.class.getName(), started.getComponent().getClassName());

        // Launching with the captured intent shows that the trace extra, which contains the
        // exception's message, reaches the TextView set as content.
        CrashActivity screen = Robolectric.buildActivity(CrashActivity.class, started).setup().get();
        ViewGroup content = screen.findViewById(android.R.id.content);
        assertTrue(((TextView) content.getChildAt(0)).getText().toString().contains("broken job"));
    }

    @Test
    public void anotherCrashModeHandsTheCrashOn() {
        List<Throwable> handed = new ArrayList<>();
        // This handler is set first so that apply captures it as the previous one. Mode 1 must
        // forward the very same throwable to it and start no activity.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> handed.add(error));
        CrashConfig.Builder.create().mode(1).errorActivity(CrashActivity.class).apply();
        RuntimeException crash = new RuntimeException();
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        assertEquals(List.of(crash), handed);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void storedNetworkSettingsReachNetClientAtStart() {
        Hawk.put("proxy", "http://127.0.0.1:3128");
        Hawk.put("resolver", "https://127.0.0.1/dns-query");
        // The values are stored before onCreate runs again, so start-up must read them from Hawk
        // and pass them to NetClient.
        app.onCreate();
        // The http scheme gives an HTTP proxy with an unresolved host and port 3128.
        assertEquals(new Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved("127.0.0.1", 3128)),
                NetClient.get().proxy);
        assertEquals("https://127.0.0.1/dns-query", NetClient.get().resolver.url);
    }

    @Test
    public void proxySettingGivesNoProxyOrSocks() {
        NetClient client = NetClient.get();
        client.setProxy("");
        // An empty setting must give the shared NO_PROXY instance itself, hence assertSame.
        assertSame(Proxy.NO_PROXY, client.proxy);
        client.setProxy("socks5://127.0.0.1:1080");
        assertEquals(new Proxy(Proxy.Type.SOCKS, InetSocketAddress.createUnresolved("127.0.0.1", 1080)),
                client.proxy);
    }

    @Test
    public void loggedMessageReachesTheAdaptersThatAcceptIt() {
        // This adapter accepts only ERROR and above, so it skips the INFO message and nothing
        // appears under its errors tag. The plain INFO line under the caller's tag must therefore
        // come from another registered adapter.
        LogRegistry.addAdapter(new ConsoleLogAdapter(LogFormat.builder().tag("errors").build()) {
            @Override
            public boolean isLoggable(int priority, String msg) {
                return priority >= Log.ERROR;
            }
        });
        LogRegistry.log(Log.INFO, "viq", "hello");
        assertTrue(ShadowLog.getLogsForTag("viq").stream()
                .anyMatch(item -> item.type == Log.INFO && item.msg.equals("hello")));
        assertTrue(ShadowLog.getLogsForTag("errors").isEmpty());
    }
}
