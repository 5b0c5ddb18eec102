/*
 * Boots the app under Robolectric and prints the App instance's runtime class and package name;
 * with no assertions, it fails only if startup or these calls throw.
 */
package com.tornerix.android.tv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric, which creates App from the manifest and calls onCreate; run
 * with mvn -B test -Dtest=Launch (plain mvn test skips it by its name).
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() {
        App app = App.getInstance();
        System.out.println("App started: " + app.getClass().getName() + " as " + app.getPackageName());
    }
}
