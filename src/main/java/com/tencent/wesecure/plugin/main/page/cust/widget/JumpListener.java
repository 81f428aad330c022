package com.tencent.wesecure.plugin.main.page.cust.widget;

/** Marks the listener JumpTextView is given for a jump. */
public interface JumpListener {
}
