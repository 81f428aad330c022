/*
 * Builds a one-text notification body whose image comes from either a resource id or a uri,
 * depending on which constructor ran; createView inflates nt_simple anew on each call.
 */
package com.tencent.wesecure.ui.notification;

import android.net.Uri;
import android.widget.RemoteViews;

import com.tencent.tmsecure.common.TMSApplication;
import com.tencent.wesecure.R;

/** Notification body of an image (resource or uri) and one text. */
public class SimpleNtView {
    private final int imageRes;
    private final Uri imageUri;
    private final String content;

    public SimpleNtView(int imageRes, String content) {
        this.imageRes = imageRes;
        this.imageUri = null;
        this.content = content;
    }

    public SimpleNtView(Uri imageUri, String content) {
        this.imageRes = 0;
        this.imageUri = imageUri;
        this.content = content;
    }

    public RemoteViews createView() {
        RemoteViews v = new RemoteViews(TMSApplication.getApplicaionContext().getPackageName(), R.layout.nt_simple);
        // The uri wins when set; with neither a uri nor a nonzero resource, the layout's own image
        // is left as it is.
        if (imageUri != null) v.setImageViewUri(R.id.nt_image, imageUri);
        else if (imageRes != 0) v.setImageViewResource(R.id.nt_image, imageRes);
        v.setTextViewText(R.id.nt_content, content);
        return v;
    }
}
