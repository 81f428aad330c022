/*
 * Builds a notification body of an optional icon, a title, a text coloured by state and an
 * optional clock time; FixNtInhost reuses the two colour constants for its own text.
 */
package com.tencent.wesecure.ui.notification;

import android.text.format.DateFormat;
import android.view.View;
import android.widget.RemoteViews;

import com.tencent.tmsecure.common.TMSApplication;
import com.tencent.wesecure.R;

/**
 * Notification body of an icon (-1: none), a title, a text in the colour of its state (0 normal,
 * 1 warning) and, when asked, the time it was made.
 */
public class StateNtView {
    public static final int COLOR_NORMAL = 0xFF505050, COLOR_WARN = 0xFFD03020;
    private final int icon, state;
    private final String title, content;
    private final boolean showTime;

    public StateNtView(int icon, String title, String content, boolean showTime, int state) {
        this.icon = icon;
        this.title = title;
        this.content = content;
        this.showTime = showTime;
        this.state = state;
    }

    public RemoteViews createView() {
        RemoteViews v = new RemoteViews(TMSApplication.getApplicaionContext().getPackageName(), R.layout.nt_state);
        // -1 removes the icon view entirely, so no empty gap is left; any other value is passed on
        // as a drawable resource id.
        if (icon == -1) v.setViewVisibility(R.id.nt_icon, View.GONE);
        else v.setImageViewResource(R.id.nt_icon, icon);
        v.setTextViewText(R.id.nt_title, title);
        v.setTextViewText(R.id.nt_content, content);
        // Only state 1 gets the warning colour; every other state, not just 0, shows in the normal
        // colour.
        v.setTextColor(R.id.nt_content, state == 1 ? COLOR_WARN : COLOR_NORMAL);
        // The time is read when createView runs, not at construction, in 24-hour kk:mm form such
        // as 21:05; without showTime the field is emptied.
        v.setTextViewText(R.id.nt_time, showTime ? DateFormat.format("kk:mm", System.currentTimeMillis()) : "");
        return v;
    }
}
