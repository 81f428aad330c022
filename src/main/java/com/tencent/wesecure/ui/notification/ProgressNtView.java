/*
 * Builds the RemoteViews body of a progress notification from an icon, a title and a percentage
 * fixed at construction; each createView call inflates a fresh nt_progress layout.
 */
package com.tencent.wesecure.ui.notification;

import android.widget.RemoteViews;

import com.tencent.tmsecure.common.TMSApplication;
import com.tencent.wesecure.R;

/** Notification body of an icon, a title and a progress bar with its percentage. */
public class ProgressNtView {
    private final int icon;
    private final String title;
    private final int progress;

    public ProgressNtView(int icon, String title, int progress) {
        this.icon = icon;
        this.title = title;
        this.progress = progress;
    }

    public RemoteViews createView() {
        RemoteViews v = new RemoteViews(TMSApplication.getApplicaionContext().getPackageName(), R.layout.nt_progress);
        // Icon 0 skips the call, so the layout's own image is left in place.
        if (icon != 0) v.setImageViewResource(R.id.nt_icon, icon);
        v.setTextViewText(R.id.nt_title, title);
        // The bar's maximum is 100, so progress is read as a percent: 40 fills two fifths of the
        // bar and the label reads 40%.
        v.setProgressBar(R.id.nt_progress, 100, progress, false);
        v.setTextViewText(R.id.nt_percent, progress + "%");
        return v;
    }
}
