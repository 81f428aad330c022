package com.tencent.wesecure.uilib.components.item;

/**
 * Type of the second slot of ListItem2 (setSecondView).
 */
public interface c {
}
