/*
 * Builds a button out of a horizontal, centred LinearLayout whose look comes from an integer type
 * code. applyType sets the background and padding, and it swaps in a styled TextView label from
 * TextViewFactory. The cached text field is copied into each new label, so the text survives every
 * restyle. setEnabled and setRunning both rebuild the label: disabling uses applyDisabledStyle,
 * re-enabling uses applyType, and running puts a QLoadingView spinner in front of a disabled-style
 * label.
 */
package com.tencent.wesecure.uilib.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wesecure.R;

import app.filesafe.ActionItem;
import app.filesafe.BitmapUtils;
import app.filesafe.TextViewFactory;
import app.filesafe.UiHelper;

public class QButton extends LinearLayout {
    private static final String TAG = "QButton";

    /**
     * Attribute name read from the custom namespace by the XML constructor to pick the initial
     * type.
     */
    public static final String ATTRBUTE_TYPE_KEY = "buttontype";

    /**
     * Codes below TYPE_TOOLBAR_BUTTON_BLUE_1 (11 and 12) get the small padding in applyType and
     * applyDisabledStyle; every other value gets the large padding.
     */
    public static final int TYPE_CONTENT_BUTTON_RED_DELETE = 12;
    public static final int TYPE_TOOLBAR_BUTTON_BLUE_1 = 13;
    public static final int TYPE_TOOLBAR_BUTTON_WHITE = 14;
    public static final int TYPE_TOOLBAR_BUTTON_DISABLE = 15;
    public static final int TYPE_TOOLBAR_BUTTON_LOCK = 16;
    public static final int TYPE_TOOLBAR_BUTTON_UNLOCK = 17;
    public static final int TYPE_TOOLBAR_BUTTON_REMOVE = 11;
    public static final int TYPE_DIALOG_WHITE_BUTTON = 20;
    public static final int TYPE_TOOLBAR_BUTTON_BLUE_2 = 21;

    /**
     * Dip values, converted to pixels with BitmapUtils.dpToPx each time they are applied.
     */
    public static final float H_PADDING_DIP_BUTTON_LARGE = 10.5F;
    public static final float H_PADDING_DIP_BUTTON_NOMAL = 6.5F;

    public static final int W_PADDING_DIP_BUTTON_LARGE = 16;
    public static final int W_PADDING_DIP_BUTTON_NOMAL = 14;

    public static final int H_MIN_DIP_BUTTON_LARGE = 44;
    public static final int H_MIN_DIP_BUTTON_NOMAL = 30;

    /**
     * Right margin in dip between the spinner and the label, added only when text is non-empty.
     */
    public static final int W_MARGIN_LOADING = 5;

    private Context mContext;
    /**
     * Kept apart from the label because the label view is replaced on each restyle; every new
     * label is filled from this field.
     */
    private CharSequence text;
    private TextView labelView;
    private QLoadingView loadingView;
    /**
     * Starts at 0, which matches no type constant, so the first setButtonByType call with a
     * nonzero type always applies.
     */
    private int buttonType;
    private Boolean running = false;

    public QButton(Context context) {
        super(context);
        mContext = context;

        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        setButtonByType(TYPE_TOOLBAR_BUTTON_BLUE_1);
    }

    public QButton(Context context, int buttontype) {
        super(context);
        mContext = context;

        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        setButtonByType(buttontype);
    }

    public QButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);

        // In compiled layouts a resource reference arrives as "@" followed by the decimal id, so
        // "@123" parses to id 123 below.
        String textString = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text");
        if (textString != null && textString.startsWith("@")) {
            try {
                int textId = Integer.valueOf((String) textString.subSequence(1, textString.length()));

                String debugText = "text id: " + textId;

                // A zero or negative id gives empty text instead of a lookup.
                if (textId > 0) {
                    text = UiHelper.getStringById(textId);
                } else {
                    text = "";
                }
            } catch (NumberFormatException e) {

            }
        } else {
            text = textString;
        }

        // Text is read above before this call so that applyType can copy it into the first label.
        setButtonByType(attrs.getAttributeIntValue("com.tencent.wesecure", ATTRBUTE_TYPE_KEY,
                TYPE_TOOLBAR_BUTTON_BLUE_1));
    }

    public QButton(Context context, ActionItem item) {
        super(context);
        mContext = context;
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        setModel(item);
    }


    /**
     * The item's icon resource is reused as the button type, and 0 falls back to BLUE_1. The type
     * is applied first so that setText reaches the new label, and running is applied last so that
     * the spinner sits on the final style.
     */
    public void setModel(ActionItem item) {
        int buttontype = item.getIconRes();
        setButtonByType(buttontype == 0 ? TYPE_TOOLBAR_BUTTON_BLUE_1 : buttontype);
        setText(item.getText());
        setOnClickListener(item.getOnClickListener());
        setTag(item.getTag());
        setEnabled(item.isEnabled());
        setRunning(item.isRunning());
    }

    private void applyType(int type) {
        TextView tmpView = null;

        // Apply style
        buttonType = type;

        // LOCK, UNLOCK and RED_DELETE create no label, so any earlier label stays as it was.
        // RED_DELETE also replaces the layout params with a 24dp square.
        switch (type) {
            case TYPE_TOOLBAR_BUTTON_BLUE_1:
                setBackgroundDrawable(getResources().getDrawable(R.drawable.content_button_blue_selector_01));
                tmpView = TextViewFactory.getF25White();
                break;
            case TYPE_TOOLBAR_BUTTON_DISABLE:
                setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_white_disable));
                tmpView = TextViewFactory.getF25Disable();
                break;
            case TYPE_TOOLBAR_BUTTON_WHITE:
                setBackgroundDrawable(getResources().getDrawable(R.drawable.content_button_white_selector));
                tmpView = TextViewFactory.getF25Gray();
                break;
            case TYPE_CONTENT_BUTTON_RED_DELETE:
                setBackgroundDrawable(getResources().getDrawable(R.drawable.content_button_red_delete_selector));
                int redsize = BitmapUtils.dpToPx(mContext, 24f);
                setLayoutParams(new LinearLayout.LayoutParams(redsize, redsize));
                break;
            case TYPE_TOOLBAR_BUTTON_REMOVE:
                setBackgroundDrawable(getResources().getDrawable(R.drawable.content_button_remove_selector));
                tmpView = TextViewFactory.getF24WhiteS();
                break;
            case TYPE_DIALOG_WHITE_BUTTON:
                tmpView = TextViewFactory.getF24Gray();
                setBackgroundDrawable(getResources().getDrawable(R.drawable.dialog_button_white_selector));
                break;
            case TYPE_TOOLBAR_BUTTON_LOCK:
                setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_app_lock));
                break;
            case TYPE_TOOLBAR_BUTTON_UNLOCK:
                setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_app_unlock));
                break;
            default:
                break;
        }

        int hPadding;
        int wPadding;
        // For example, type 12 gets only 14dp left and right padding, while type 13 gets 16dp
        // sides and 10.5dp top and bottom.
        if (type < TYPE_TOOLBAR_BUTTON_BLUE_1) { // Small
            wPadding = BitmapUtils.dpToPx(mContext, W_PADDING_DIP_BUTTON_NOMAL);
            this.setPadding(wPadding, 0, wPadding, 0);
        } else { // Big
            hPadding = BitmapUtils.dpToPx(mContext, H_PADDING_DIP_BUTTON_LARGE);
            wPadding = BitmapUtils.dpToPx(mContext, W_PADDING_DIP_BUTTON_LARGE);
            String debugText = "hPadding: " + hPadding + "wPadding: " + wPadding;
            this.setPadding(wPadding, hPadding, wPadding, hPadding);
        }

        // The old label is removed before the new one is added, so the layout never holds two
        // labels.
        if (tmpView != null) {
            tmpView.setSingleLine(true);
            tmpView.setGravity(Gravity.CENTER);
            tmpView.setText(text);

            if (labelView != null) {
                this.removeView(labelView);
            }

            addView(tmpView);
            labelView = tmpView;
        }

    }

    /**
     * Repeating the current type does nothing; setEnabled calls applyType directly when it must
     * force a restyle.
     */
    public void setButtonByType(int type) {
        if (buttonType != type) {
            applyType(type);
        }
    }

    public int getButtonType() {
        return buttonType;
    }

    /**
     * Ids of zero or below are ignored and leave the text unchanged.
     */
    public void setText(int resid) {
        if (resid > 0) {
            text = UiHelper.getStringById(resid);
            if (labelView != null)
                labelView.setText(text);
        }
    }

    public void setText(CharSequence str) {
        text = str;
        if (labelView != null)
            labelView.setText(str);
    }

    public CharSequence getText() {
        return text;
    }

    /**
     * Non-positive ids are ignored. The drawable is looked up through UiHelper, not through this
     * view's own resources.
     */
    @Override
    public void setBackgroundResource(int resid) {
        if (resid > 0) {
            super.setBackgroundDrawable(UiHelper.getDrawableById(resid));
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Views start enabled, so an initial setEnabled(true) does nothing; only a real change
        // restyles.
        if (isEnabled() != enabled) {
            super.setEnabled(enabled);

            if (enabled) {
                applyType(buttonType);
            } else {
                applyDisabledStyle();
            }
        }
    }

    /**
     * Only TYPE_TOOLBAR_BUTTON_DISABLE changes the background here; for other types the current
     * background is kept and only the label and padding change.
     */
    private void applyDisabledStyle() {
        TextView tmpView = null;

        if (buttonType == TYPE_TOOLBAR_BUTTON_DISABLE) {
            setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_white_disable));
            tmpView = TextViewFactory.getF25Disable();

            int wPadding = BitmapUtils.dpToPx(mContext, W_PADDING_DIP_BUTTON_NOMAL);
            this.setPadding(wPadding, 0, wPadding, 0);
        } else {
            if (buttonType < TYPE_TOOLBAR_BUTTON_BLUE_1) { // Small
                tmpView = TextViewFactory.getF22DisableS();
                int wPadding = 0;
                wPadding = BitmapUtils.dpToPx(mContext, W_PADDING_DIP_BUTTON_NOMAL);
                this.setPadding(wPadding, 0, wPadding, 0);
            } else {// big
                tmpView = TextViewFactory.getF24DisableS();
                int hPadding = BitmapUtils.dpToPx(mContext, H_PADDING_DIP_BUTTON_LARGE);
                int wPadding = BitmapUtils.dpToPx(mContext, W_PADDING_DIP_BUTTON_LARGE);

                String debugText = "hPadding: " + hPadding + " wPadding: " + wPadding;
                this.setPadding(wPadding, hPadding, wPadding, hPadding);
            }
        }

        if (tmpView != null) {
            tmpView.setGravity(Gravity.CENTER);

            tmpView.setText(text);

            if (labelView != null) {
                this.removeView(labelView);
            }

            addView(tmpView);
            labelView = tmpView;
        }
    }

    /**
     * The guard skips repeated calls, so startRunning is not run twice and the spinner is not
     * re-added.
     */
    public void setRunning(boolean running) {
        if (this.running != running) {
            this.running = running;

            if (running) {
                startRunning();
            } else {
                stopRunning();
            }
        }
    }

    /**
     * The spinner is created once and reused. All children are removed and then re-added so the
     * spinner always precedes the label. A missing label is skipped. The running field is
     * not changed here.
     */
    public void startRunning() {
        if (loadingView == null) {
            loadingView = new QLoadingView(mContext, 2);
        }

        removeAllViews();

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        if (text != null && text.length() > 0) {
            params.rightMargin = BitmapUtils.dpToPx(mContext, W_MARGIN_LOADING);
        }

        addView(loadingView, params);
        if (labelView != null) {
            addView(labelView);
        }

        // applyDisabledStyle removes the label and adds a new one at the end, so the spinner stays
        // first. The button looks disabled, but isEnabled is not changed.
        applyDisabledStyle();

        loadingView.startRotationAnimation();
    }

    /**
     * If the spinner was never created, nothing happens. A disabled button keeps its disabled
     * label, because applyType runs only when the button is enabled.
     */
    public void stopRunning() {
        if (loadingView != null) {
            loadingView.stopRotationAnimation();
            removeView(loadingView);

            if (isEnabled()) {
                applyType(buttonType);
            }
        }
    }
}
