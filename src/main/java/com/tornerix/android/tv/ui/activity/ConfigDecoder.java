/*
 * Exposes static decode entry points that take a short table with start, count and salt, or a hex
 * string, plus mask, which reports seed.
 */
package com.tornerix.android.tv.ui.activity;

/**
 * Decoder of the app's hidden strings. The hidden strings are not restored here: each decode
 * method returns an empty string and reads no table.
 */
public class ConfigDecoder {
    /**
     * Public and writable, starting at 1. mask returns whatever value was last stored here.
     */
    public static int seed = 1;

    public static String decode(short[] data, int start, int count, int salt) {
        return "";
    }

    public static String decodeShorts(short[] data, int start, int count, int salt) {
        return "";
    }

    public static String decodeHex(String input) {
        return "";
    }

    /** Positive, so the callers' decodeHex branches are never entered. */
    public static int mask() {
        return seed;
    }
}
