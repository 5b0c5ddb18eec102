/*
 * Four separate static steps of a reset. configure stores api and secret in Hawk. clearCache
 * empties the cache folder and clearHistory deletes the history key, each only when its flag is
 * true. restart relaunches the package's launcher activity.
 */
package startup;

import android.content.Context;
import android.content.Intent;

import app.util.CacheCleaner;

import com.orhanobut.hawk.Hawk;

/**
 * Steps of the app's reset: the API settings, the cache, the history and a fresh start.
 */
public final class ResetHelper {
    private static final String API = "api";
    private static final String SECRET = "secret";
    private static final String HISTORY = "history";

    private ResetHelper() {
    }

    public static void configure(Context context, String api, String secret) {
        Hawk.put(API, api);
        Hawk.put(SECRET, secret);
    }

    public static void clearCache(Context context, boolean clear) {
        if (clear) {
            // Goes through CacheCleaner, which keeps the cache folder itself and deletes only its
            // contents.
            new CacheCleaner().clean(context);
        }
    }

    public static void clearHistory(Context context, boolean clear) {
        if (clear) {
            Hawk.delete(HISTORY);
        }
    }

    /** Starts the package's launch activity afresh, where the package has one. */
    public static void restart(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            // NEW_TASK lets a non-Activity context start the activity, and CLEAR_TASK drops the
            // task's existing activities, so the app comes up from its launcher screen.
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }
    }
}
