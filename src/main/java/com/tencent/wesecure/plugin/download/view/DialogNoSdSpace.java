package com.tencent.wesecure.plugin.download.view;

import android.content.Context;

import com.tencent.wesecure.R;
import com.tencent.wesecure.uilib.components.ToastUtil;

import java.io.File;

import app.filesafe.DownloadManager;
import app.filesafe.StringResolver;

/** Tells the user a download stopped for want of storage, when the download folder is full or gone. */
public class DialogNoSdSpace {
    /** Below this many free bytes the storage counts as full. */
    public static final long MIN_FREE = 1024 * 1024;

    public static boolean showNoSDSpaceDlg() {
        File dir = new File(DownloadManager.ROOT_DIR);
        if (dir.isDirectory() && dir.getUsableSpace() >= MIN_FREE) return false;
        Context ctx = app.filesafe.PluginContext.getApplicationContext();
        ToastUtil.showShortText(ctx, StringResolver.getInstance().getString(R.string.download_but_no_sdcard));
        return true;
    }
}
