package com.tencent.wesecure.uilib.components.item;

/**
 * The row states that models take on construction (button rows) or when activated. Item views
 * show a row whose state equals the active state as selected.
 */
public class ItemStateManager {
    private static final ItemStateManager instance = new ItemStateManager();
    private int buttonState = 0;
    private int activeState = 1;

    public static ItemStateManager getInstance() {
        return instance;
    }

    public int getButtonState() {
        return buttonState;
    }

    public int getActiveState() {
        return activeState;
    }
}
