/*
 * Supplies log but leaves isLoggable to subclasses, so each registration picks its own filter. log
 * builds one string from an optional thread line, up to depth caller frames and then the message,
 * and writes it with Log.println at the given priority.
 */
package app.log;

import android.text.TextUtils;
import android.util.Log;

/**
 * Writes messages to android.util.Log under the format's tag, or the caller's tag when that is
 * empty, with the thread's name and the caller frames that the format asks for.
 */
public abstract class ConsoleLogAdapter implements LogAdapter {
    private final LogFormat format;

    public ConsoleLogAdapter(LogFormat format) {
        this.format = format;
    }

    @Override
    public void log(int priority, String tag, String msg) {
        StringBuilder text = new StringBuilder();
        if (format.threadInfo) {
            text.append("Thread: ").append(Thread.currentThread().getName()).append('\n');
        }
        // The stack is only walked when caller frames are asked for, and only as far as needed.
        int shown = 0;
        StackTraceElement[] frames = format.depth > 0 ? new Throwable().getStackTrace() : new StackTraceElement[0];
        for (int i = 0; i < frames.length && shown < format.depth; i++) {
            // Skips frames from app.log classes, such as this method and LogRegistry.log, so the
            // first frame shown is the caller. With depth 1, only the first frame outside app.log
            // is printed.
            if (!frames[i].getClassName().startsWith("app.log.")) {
                text.append("at ").append(frames[i]).append('\n');
                shown++;
            }
        }
        Log.println(priority, TextUtils.isEmpty(format.tag) ? tag : format.tag, text.append(msg).toString());
    }
}
