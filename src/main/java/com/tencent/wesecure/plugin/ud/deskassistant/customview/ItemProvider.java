/*
 * Supplies FloatLayer items by index or to either side of an index, and holds the item currently
 * being dragged.
 */
package com.tencent.wesecure.plugin.ud.deskassistant.customview;

import app.filesafe.FloatLayer;

public abstract interface ItemProvider {
  public abstract FloatLayer getDraggedItem();

  public abstract void setDraggedItem(FloatLayer draggedItem);

  public abstract FloatLayer getLeftItem(int index);

  public abstract FloatLayer getRightItem(int index);

  public abstract FloatLayer getItemAt(int index);
}
