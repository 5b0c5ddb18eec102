/*
 * Singleton whose getString reads a Hawk value by key and returns def when the key is unset. Hawk
 * must be built first.
 */
package app.util;

import com.orhanobut.hawk.Hawk;

/**
 * The stored rule lists, kept in Hawk.
 */
public final class RuleStore {
    private static final RuleStore INSTANCE = new RuleStore();

    private RuleStore() {
    }

    public static RuleStore get() {
        return INSTANCE;
    }

    public String getString(String key, String def) {
        return Hawk.get(key, def);
    }
}
