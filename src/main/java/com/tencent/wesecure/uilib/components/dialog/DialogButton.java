package com.tencent.wesecure.uilib.components.dialog;

import android.view.View;
import android.widget.Button;

import com.tencent.wesecure.R;

/**
 * Model of a dialog or bottom-bar button: label, style (1 red, 2 blue, 3 grey/disabled), click
 * listener and an optional action id, which becomes the Integer tag of the shown button (without
 * one the tag is the model itself). apply
 * binds the model to a Button; later changes to the model redraw the button of the linked model
 * (by default the model itself).
 */
public class DialogButton {
    public static final int STYLE_RED = 1;
    public static final int STYLE_BLUE = 2;
    public static final int STYLE_GREY = 3;

    private String label;
    private int buttonType;
    private View.OnClickListener listener;
    private boolean enabled = true;
    private Integer actionId;
    private DialogButton parent = this;
    private Button button;

    public DialogButton(String label, int buttonType, View.OnClickListener listener) {
        this.label = label;
        this.buttonType = buttonType;
        this.listener = listener;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
        refresh();
    }

    public int getButtonType() {
        return buttonType;
    }

    public void setButtonType(int buttonType) {
        this.buttonType = buttonType;
        refresh();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        refresh();
    }

    public void setActionId(int actionId) {
        this.actionId = actionId;
        refresh();
    }

    /** Changes of this model are shown on the button that parent is applied to. */
    public void link(DialogButton parent) {
        this.parent = parent;
    }

    private void refresh() {
        if (parent.button != null) {
            show(parent.button);
        }
    }

    private void show(Button b) {
        b.setText(label);
        b.setEnabled(enabled);
        b.setOnClickListener(listener);
        b.setTag(actionId != null ? actionId : this);
        switch (buttonType) {
        case STYLE_RED:
            b.setBackgroundResource(R.drawable.dialog_button_red_selector);
            break;
        case STYLE_GREY:
            b.setBackgroundResource(R.drawable.btn_white_disable);
            break;
        default:
            b.setBackgroundResource(R.drawable.content_button_blue_selector_01);
            break;
        }
        b.setTextColor(b.getResources().getColor(buttonType == STYLE_GREY ? R.color.gary_text : R.color.white));
    }

    /** Shows model on button and binds them; returns the button. */
    public static Button apply(Button button, DialogButton model) {
        model.button = button;
        model.show(button);
        return button;
    }
}
