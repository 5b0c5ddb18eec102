/*
 * setString writes one fixed Hawk key, and getProxy and getResolver read two others, falling back
 * to "" when their key is unset. Hawk must already be built, as Bootstrap.run does, before any of
 * these calls.
 */
package app.common;

import com.orhanobut.hawk.Hawk;

/**
 * The app's settings, kept in Hawk; each is "" when unset.
 */
public final class Prefs {
    private static final String STRING = "string";
    private static final String PROXY = "proxy";
    private static final String RESOLVER = "resolver";

    private Prefs() {
    }

    public static void setString(String value) {
        Hawk.put(STRING, value);
    }

    public static String getProxy() {
        return Hawk.get(PROXY, "");
    }

    public static String getResolver() {
        return Hawk.get(RESOLVER, "");
    }
}
