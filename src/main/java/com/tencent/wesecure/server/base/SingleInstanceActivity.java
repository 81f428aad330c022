package com.tencent.wesecure.server.base;

/**
 * The page host started as a single instance in its own task (e.g. the app lock screen); it gets
 * its page like StandardActivity.
 */
public class SingleInstanceActivity extends StandardActivity {
}
