package com.tencent.wesecure.model;

/** A load request that also carries its item's state (0 = not loaded). */
public class KeyedItem extends LoadItem {
    private int state;

    public int getState() { return state; }
    public void setState(int state) { this.state = state; }
}
