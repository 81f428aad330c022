/*
 * Binds a ChoiceItem into a single-line row with icon, title, subtitle, a count on the right and a
 * check box. The box's visibility and the row's selected look come from the model; a click flips
 * the checked flag.
 */
package com.tencent.wesecure.uilib.components.item;

import android.content.Context;
import com.tencent.wesecure.uilib.components.QCheckBox;

import app.filesafe.ListItem2;
import app.filesafe.ChoiceItem;

/**
 * Single-line row with a check box and a count; a click flips the model's checked flag.
 */
public class QSLCheckItemView extends BaseItemView {
    private final QCheckBox mark = addMark(new QCheckBox(getContext()));

    public QSLCheckItemView(Context context) {
        super(context, ICON_NORMAL, false);
    }

    @Override
    protected void bind(ListItem2 item) {
        ChoiceItem m = (ChoiceItem) item;
        setIcon(m.getIcon(), m.getBitmap());
        setTexts(m.getTitle(), m.getSubtitle(), null);
        // Only positive counts are shown: count 3 passes "3", while a count of 0 or below passes
        // null.
        setRightText(m.getCount() > 0 ? String.valueOf(m.getCount()) : null, 0);
        mark.setChecked(m.isChecked());
        // INVISIBLE rather than GONE keeps the box's space, so rows with and without a box stay
        // aligned.
        mark.setVisibility(m.isVisible() ? VISIBLE : INVISIBLE);
        // The row's selected look follows the model's highlighted flag, not its checked flag.
        setSelected(m.isHighlighted());
    }

    @Override
    protected void onRowClick() {
        ChoiceItem m = (ChoiceItem) item;
        // There is no isVisible guard, so a click flips the flag even when the box is hidden.
        m.setChecked(!m.isChecked());
    }
}
