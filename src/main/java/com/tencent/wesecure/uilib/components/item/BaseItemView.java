package com.tencent.wesecure.uilib.components.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wesecure.R;
import com.tencent.wesecure.uilib.components.QButton;
import com.tencent.wesecure.uilib.components.QProgressTextBarView;
import com.tencent.wesecure.uilib.components.QRatingBar;

import java.lang.ref.SoftReference;

import app.filesafe.ActionItem;
import app.filesafe.ActionItem2;
import app.filesafe.BitmapUtils;
import app.filesafe.ItemIcon;
import app.filesafe.ListItem2;

/**
 * A row: icon, title/summary/description column, and one widget on the right. A click on the row
 * first lets the subclass change the model (onRowClick), redraws, and then reports part 0 to the
 * listener in the model's click slot; a click on the inner button runs its own listener and
 * reports part 1.
 */
public abstract class BaseItemView extends LinearLayout implements ItemView2, View.OnClickListener {
    public static final int ICON_LITTLE = 24;
    public static final int ICON_NORMAL = 40;
    public static final int ICON_BIG = 56;

    protected ImageView iconView;
    protected TextView titleView;
    protected TextView summaryView;
    protected TextView descView;
    protected ListItem2 item;
    private View.OnClickListener buttonListener;
    private QButton button;
    private QProgressTextBarView progressView;
    private QRatingBar ratingBar;
    private TextView rightText;
    private ImageView rightImage;

    protected BaseItemView(Context context, int iconDp, boolean doubleLine) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(dp(12), dp(6), dp(12), dp(6));
        setMinimumHeight(dp(doubleLine ? 72 : 52));
        setBackgroundResource(R.drawable.list_item_bg_selector);
        iconView = new ImageView(context);
        if (iconDp > 0) {
            LayoutParams lp = new LayoutParams(dp(iconDp), dp(iconDp));
            lp.rightMargin = dp(12);
            addView(iconView, lp);
        }
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        titleView = addText(texts, 16, R.color.item_title_text);
        summaryView = addText(texts, 13, R.color.gary_text);
        descView = addText(texts, 12, R.color.gary_text);
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        setOnClickListener(this);
    }

    private TextView addText(LinearLayout parent, int sp, int color) {
        TextView tv = new TextView(getContext());
        tv.setTextSize(sp);
        tv.setTextColor(getResources().getColor(color));
        parent.addView(tv);
        return tv;
    }

    protected int dp(float v) {
        return BitmapUtils.dpToPx(getContext(), v);
    }

    /** Adds a widget at the right end of the row; a size the widget set itself (QButton) is kept. */
    protected <T extends View> T addRight(T view) {
        LayoutParams lp = view.getLayoutParams() instanceof LayoutParams ? (LayoutParams) view.getLayoutParams()
                : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = dp(8);
        addView(view, lp);
        return view;
    }

    /** A check box, switch or radio that only shows the model: the row takes the clicks. */
    protected <T extends CompoundButton> T addMark(T view) {
        view.setClickable(false);
        view.setFocusable(false);
        return addRight(view);
    }

    protected void addArrow() {
        ImageView arrow = addRight(new ImageView(getContext()));
        arrow.setImageResource(R.drawable.list_item_arrow);
    }

    protected static void setText(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }

    protected void setTexts(CharSequence title, CharSequence summary, CharSequence description) {
        setText(titleView, title);
        setText(summaryView, summary);
        setText(descView, description);
    }

    /** The loaded icon of the model's ItemIcon wins, then its first drawable, then d, then b; none hides it. */
    protected void setIcon(Drawable d, Bitmap b) {
        ItemIcon itemIcon = item.getItemIcon();
        if (itemIcon != null) {
            SoftReference<Drawable> cached = itemIcon.getCachedIcon();
            Drawable icon = cached != null ? cached.get() : null;
            if (icon == null) {
                icon = itemIcon.getDrawable();
            }
            if (icon != null) {
                d = icon;
            }
        }
        if (d != null) {
            iconView.setImageDrawable(d);
        } else {
            iconView.setImageBitmap(b);
        }
        iconView.setVisibility(d == null && b == null ? GONE : VISIBLE);
    }

    /** Right-hand text, e.g. a count or a status; color 0 keeps the default. */
    protected void setRightText(CharSequence text, int color) {
        if (rightText == null) {
            rightText = addRight(new TextView(getContext()));
            rightText.setTextSize(14);
            rightText.setTextColor(getResources().getColor(R.color.gary_text));
        }
        rightText.setTextColor(color != 0 ? color : getResources().getColor(R.color.gary_text));
        setText(rightText, text);
    }

    protected void setRightImage(Drawable d) {
        if (rightImage == null) {
            rightImage = addRight(new ImageView(getContext()));
        }
        rightImage.setImageDrawable(d);
    }

    protected void setScore(float score) {
        if (ratingBar == null) {
            ratingBar = new QRatingBar(getContext());
            ((LinearLayout) descView.getParent()).addView(ratingBar);
        }
        ratingBar.setScore(score);
    }

    /** The button of an ActionItem; its own listener runs before the click is reported. */
    protected void setButton(ActionItem action) {
        if (button == null) {
            button = addRight(new QButton(getContext(), action));
        } else {
            button.setModel(action);
        }
        buttonListener = action.getOnClickListener();
        button.setOnClickListener(this);
    }

    protected void setButton(int type, CharSequence label) {
        setButton(new ActionItem(label, type));
    }

    /** Progress button of an ActionItem2: its text over a bar at its progress. */
    protected void setProgressButton(ActionItem2 action) {
        if (progressView == null) {
            progressView = addRight(new QProgressTextBarView(getContext(), QProgressTextBarView.TYPE_PROGRESS_NOMAL));
            progressView.setOnClickListener(this);
        }
        progressView.setProgress(action.getProgress());
        progressView.setProgressText(action.getText());
        buttonListener = action.getClickListener();
    }

    @Override
    public void updateView(ListItem2 item) {
        this.item = item;
        setEnabled(item.isEnabled2());
        setSelected(item.getState() == ItemStateManager.getInstance().getActiveState());
        bind(item);
    }

    /** Shows the model; the model is always of the type the view is made for. */
    protected abstract void bind(ListItem2 item);

    /** Changes the model for a click on the row, before the listener hears of it. */
    protected void onRowClick() {
    }

    @Override
    public void onClick(View v) {
        if (item == null) {
            return;
        }
        if (v == this) {
            onRowClick();
        } else if (buttonListener != null) {
            buttonListener.onClick(v);
        }
        updateView(item);
        b listener = item.getFirstView();
        int part = v == this ? 0 : 1;
        if (listener instanceof OnItemClickListener) {
            ((OnItemClickListener) listener).onItemClick(item, part);
        } else if (listener instanceof ItemActionListener) {
            ((ItemActionListener) listener).onItemAction(item, part);
        }
    }
}
