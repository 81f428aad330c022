package com.tencent.wesecure.uilib.components.list;

import android.view.View;

import app.filesafe.ListItem2;

/**
 * Lets a page build rows for its own models; a null view falls back to ItemViewFactory.
 */
public interface ItemViewProvider {
    View createView(ListItem2 item);

    /** View types this provider adds to the adapter's own. */
    int getExtraViewTypeCount();
}
