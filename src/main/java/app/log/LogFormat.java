/*
 * Immutable output settings made through Builder. Unless they are set, depth is 0, there is no
 * thread line, and the tag is empty, which makes ConsoleLogAdapter fall back to the caller's tag.
 */
package app.log;

/**
 * How ConsoleLogAdapter writes a message: its tag, the thread's name or not, and how many caller
 * frames.
 */
public final class LogFormat {
    public final int depth;
    public final boolean threadInfo;
    public final String tag;

    /**
     * Copies the builder's values, so changing the builder afterwards leaves an already built
     * format as it was.
     */
    private LogFormat(Builder builder) {
        depth = builder.depth;
        threadInfo = builder.threadInfo;
        tag = builder.tag;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * Zero or a negative value means no stack is walked and no caller frames are printed.
         */
        private int depth;
        private boolean threadInfo;
        private String tag = "";

        public Builder depth(int depth) {
            this.depth = depth;
            return this;
        }

        public Builder threadInfo(boolean threadInfo) {
            this.threadInfo = threadInfo;
            return this;
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public LogFormat build() {
            return new LogFormat(this);
        }
    }
}
