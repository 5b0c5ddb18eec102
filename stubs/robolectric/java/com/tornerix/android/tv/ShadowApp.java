// Stand-in for App's native library, whose code is not here: under Robolectric this shadow answers
// the three native getters from settings (system properties that the pom sets for test runs).
package com.tornerix.android.tv;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;

@Implements(value = App.class, isInAndroidSdk = false)
public class ShadowApp extends ShadowApplication {

    @Implementation
    protected String getAppIdFromNative() {
        return System.getProperty("native.appId");
    }

    @Implementation
    protected String getAppKeyFromNative() {
        return System.getProperty("native.appKey");
    }

    @Implementation
    protected String getApiFromNative() {
        return System.getProperty("native.api");
    }
}
