package com.tencent.wesecure.uilib.components.item;

/**
 * Type of the click slot of ListItem2 (setFirstView): the common base of OnItemClickListener and
 * ItemActionListener. Item views report a click to whichever of the two the slot holds.
 */
public interface b {
}
