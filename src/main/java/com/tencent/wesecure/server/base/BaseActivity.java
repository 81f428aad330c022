package com.tencent.wesecure.server.base;

import android.app.Activity;

/**
 * Base of the host's own activities.
 */
public class BaseActivity extends Activity
{
}
