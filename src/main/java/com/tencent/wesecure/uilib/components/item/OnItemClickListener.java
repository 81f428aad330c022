package com.tencent.wesecure.uilib.components.item;

import app.filesafe.ListItem2;

/**
 * part 0 is the row itself, 1 its inner button. The model is already changed when this runs.
 */
public interface OnItemClickListener extends b {
    void onItemClick(ListItem2 item, int part);
}
