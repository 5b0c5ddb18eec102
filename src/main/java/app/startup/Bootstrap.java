/*
 * Builds Hawk on the context stored in ContextInstaller, so install must come before run. Each
 * call builds Hawk again.
 */
package app.startup;

import app.boot.ContextInstaller;

import com.orhanobut.hawk.Hawk;

/**
 * First start-up step: builds Hawk on the installed base context, so the stores can be used before
 * AppUtils.resetApp builds it again.
 */
public final class Bootstrap {

    private Bootstrap() {
    }

    public static void run() {
        Hawk.init(ContextInstaller.get()).build();
    }
}
