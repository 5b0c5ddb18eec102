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
        int shown = 0;
        for (StackTraceElement frame : new Throwable().getStackTrace()) {
            if (shown < format.depth && !frame.getClassName().startsWith("app.log.")) {
                text.append("at ").append(frame).append('\n');
                shown++;
            }
        }
        Log.println(priority, TextUtils.isEmpty(format.tag) ? tag : format.tag, text.append(msg).toString());
    }
}
