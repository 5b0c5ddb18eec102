/*
 * Static fan-out of log calls: every added adapter stays for the life of the process. log asks
 * each adapter, in the order added, whether it takes the message.
 */
package app.log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The registered log adapters; a message goes to each one that accepts it.
 */
public final class LogRegistry {
    /**
     * Copy-on-write, so one thread can add an adapter while another iterates in log. Adding the
     * same adapter twice makes it log twice.
     */
    private static final List<LogAdapter> ADAPTERS = new CopyOnWriteArrayList<>();

    private LogRegistry() {
    }

    public static void addAdapter(LogAdapter adapter) {
        ADAPTERS.add(adapter);
    }

    public static void log(int priority, String tag, String msg) {
        for (LogAdapter adapter : ADAPTERS) {
            if (adapter.isLoggable(priority, msg)) {
                adapter.log(priority, tag, msg);
            }
        }
    }
}
