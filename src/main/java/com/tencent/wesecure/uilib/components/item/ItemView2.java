package com.tencent.wesecure.uilib.components.item;

import app.filesafe.ListItem2;

/**
 * A list row that shows one ListItem2 model.
 */
public interface ItemView2 {
    void updateView(ListItem2 item);
}
