/*
 * Closes itself as soon as it is created, so launching it shows nothing.
 */
package com.tencent.wesecure.ui.activity;

import android.app.Activity;
import android.os.Bundle;

public class SplashActivity extends Activity {
    private static final String ACTION_VIRUS_SCAN = "com.tencent.action.virus_scan";
    private static final String ACTION_MAIN_INTENT = "android.intent.action.MAIN";
    private static final String EXTRA_IGNORE_PKG = "extra_optimize_ignore_pkg";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pid = android.os.Process.myPid();
        String msg = "SplashActivity android.os.Process.myPid():" + pid;
        // No content view is set, and finish() right after super.onCreate ends the activity before
        // it appears.
        finish();
    }
}
