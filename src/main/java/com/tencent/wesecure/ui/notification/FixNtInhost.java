package com.tencent.wesecure.ui.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.tencent.tmsecure.common.TMSApplication;
import com.tencent.wesecure.R;

/**
 * The fixed "protecting" notice: it stays (no clear) and opens intent. Types 5 and 7 are the calm state;
 * others are warnings and show the text in the warning colour.
 */
public class FixNtInhost extends Notification {
    public FixNtInhost(String ticker, String content, int type, Intent intent) {
        Context ctx = TMSApplication.getApplicaionContext();
        icon = ctx.getApplicationInfo().icon;
        when = 0;
        tickerText = ticker;
        flags = FLAG_ONGOING_EVENT | FLAG_NO_CLEAR;
        RemoteViews v = new RemoteViews(ctx.getPackageName(), R.layout.nt_fix);
        v.setImageViewResource(R.id.nt_icon, icon);
        v.setTextViewText(R.id.nt_content, content);
        v.setTextColor(R.id.nt_content, type == 5 || type == 7 ? StateNtView.COLOR_NORMAL : StateNtView.COLOR_WARN);
        contentView = v;
        contentIntent = PendingIntent.getActivity(ctx, 7995394, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
