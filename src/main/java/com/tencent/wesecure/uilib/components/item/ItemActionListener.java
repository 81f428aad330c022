package com.tencent.wesecure.uilib.components.item;

import app.filesafe.ListItem2;

/**
 * Same report as OnItemClickListener: action 0 is the row, 1 its inner button.
 */
public interface ItemActionListener extends b {
    void onItemAction(ListItem2 item, int action);
}
