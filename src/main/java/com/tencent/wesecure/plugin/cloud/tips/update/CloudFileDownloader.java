package com.tencent.wesecure.plugin.cloud.tips.update;

import android.content.Context;

import app.filesafe.BaseDownloader;

/** Downloads cloud conf files (files/&lt;id&gt;.dat) for the cloud plugin. */
public class CloudFileDownloader extends BaseDownloader {
    public CloudFileDownloader(Context context) {
        super(context);
    }
}
