/*
 * Each get call reads the site_config value again and parses it with App's Gson. With nothing
 * stored, get returns a fresh instance.
 */
package app.util;

import com.orhanobut.hawk.Hawk;
import com.tornerix.android.tv.App;

/**
 * The site's config, stored as JSON in Hawk under site_config; empty where none is stored.
 */
public class SiteConfig {
    private static final String KEY = "site_config";

    /**
     * Gson fills these by field name, so they must keep the JSON's key spelling. A key absent from
     * the JSON leaves the initial value.
     */
    private String resource_renaming = "";
    private String maccms_key = "";

    public static SiteConfig get() {
        String json = Hawk.get(KEY, "");
        return json.isEmpty() ? new SiteConfig() : App.getGson().fromJson(json, SiteConfig.class);
    }

    public String getResource_renaming() {
        return resource_renaming;
    }

    public String getMaccms_key() {
        return maccms_key;
    }
}
