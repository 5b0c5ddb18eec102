/*
 * LogRegistry calls isLoggable first and calls log only when it returns true.
 */
package app.log;

/**
 * A log destination that LogRegistry hands messages to.
 */
public interface LogAdapter {

    boolean isLoggable(int priority, String msg);

    void log(int priority, String tag, String msg);
}
