/*
 * Builds and installs a process-wide handler for uncaught exceptions. Builder collects a mode and
 * an error activity. apply captures both, together with the default handler set at that moment,
 * into a lambda and makes it the new default. In mode 0 the handler renders the stack trace to a
 * string and starts the error activity from AppHolder's Application, so AppHolder.init must have
 * run before any crash reaches it.
 */
package app.crash;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import app.startup.AppHolder;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Installs the handler for uncaught exceptions: mode 0 opens the error activity with the stack
 * trace, any other mode hands the crash to the handler that was there before.
 */
public final class CrashConfig {
    public static final String EXTRA_STACK_TRACE = "stack_trace";

    private CrashConfig() {
    }

    public static final class Builder {
        private int mode;
        private Class<? extends Activity> errorActivity;

        public static Builder create() {
            return new Builder();
        }

        public Builder mode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder errorActivity(Class<? extends Activity> errorActivity) {
            this.errorActivity = errorActivity;
            return this;
        }

        public void apply() {
            // Read when apply runs, so a handler set afterwards is not chained, and a second apply
            // stacks its handler on top of this one.
            Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            // Copied into locals so builder calls made after apply cannot change the installed
            // handler.
            int crashMode = mode;
            Class<? extends Activity> activity = errorActivity;
            Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
                // Any nonzero mode, negatives included, passes the crash on unchanged. With no
                // earlier handler, nothing is done with it.
                if (crashMode != 0) {
                    if (previous != null) {
                        previous.uncaughtException(thread, error);
                    }
                    return;
                }
                StringWriter trace = new StringWriter();
                error.printStackTrace(new PrintWriter(trace));
                Application app = AppHolder.get();
                // FLAG_ACTIVITY_NEW_TASK is required because the start comes from an Application
                // context, not an Activity.
                app.startActivity(new Intent(app, activity)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(EXTRA_STACK_TRACE, trace.toString()));
            });
        }
    }
}
