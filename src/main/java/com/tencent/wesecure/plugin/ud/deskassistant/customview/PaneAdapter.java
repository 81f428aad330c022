/*
 * A list adapter that also counts its panes, inserts panes and says which panes may be dragged.
 */
package com.tencent.wesecure.plugin.ud.deskassistant.customview;

import android.widget.ListAdapter;

public abstract interface PaneAdapter extends ListAdapter {
  public abstract int getNumberOfPanes();

  public abstract void insertPane(int index, Pane pane);

  public abstract boolean isPaneDraggable(int pane);
}
