/*
 * Builds its only view in code: a TextView filled from the CrashConfig.EXTRA_STACK_TRACE extra of
 * the intent that started it. Without that extra the text is empty.
 */
package com.tornerix.android.tv.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import app.crash.CrashConfig;

/**
 * Error screen that CrashConfig opens after an uncaught exception: shows the crash's stack trace.
 */
public class CrashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra(CrashConfig.EXTRA_STACK_TRACE));
        setContentView(text);
    }
}
