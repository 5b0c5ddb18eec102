/*
 * Lazy singleton: the first get parses the raw resource with App's Gson, and later calls return
 * the same object. Gson fills the private fields by name, so the JSON keys must match them, and
 * any key that is absent leaves its field null.
 */
package config;

import com.sjbys.viq.R;
import com.tornerix.android.tv.App;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

/**
 * The app's config, read once from res/raw/app_config.json.
 */
public final class AppConfig {
    private static AppConfig instance;

    private String key;
    private String baseUrl;
    private String cdnUrl;
    private String api;
    private String secret;

    /**
     * synchronized so concurrent first calls read the resource once. The reader closes through
     * try-with-resources. If reading fails, the IOException is rethrown unchecked and instance
     * stays null, so the next get tries again.
     */
    public static synchronized AppConfig get() {
        if (instance == null) {
            try (Reader reader = new InputStreamReader(
                    App.getInstance().getResources().openRawResource(R.raw.app_config),
                    StandardCharsets.UTF_8)) {
                instance = App.getGson().fromJson(reader, AppConfig.class);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return instance;
    }

    public String getKey() {
        return key;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getCdnUrl() {
        return cdnUrl;
    }

    public String getApi() {
        return api;
    }

    public String getSecret() {
        return secret;
    }
}
