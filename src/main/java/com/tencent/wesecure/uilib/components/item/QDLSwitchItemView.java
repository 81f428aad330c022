/*
 * Binds a ToggleItem into a double-line row with a switch that mirrors the model's checked and
 * selectable flags. A row click flips the checked flag only when the model is selectable; the
 * switch is disabled otherwise, so control and click agree.
 */
package com.tencent.wesecure.uilib.components.item;

import android.content.Context;
import com.tencent.wesecure.uilib.components.QSwitchCheckBox;

import app.filesafe.ListItem2;
import app.filesafe.ToggleItem;

/**
 * Double-line row with a switch; a click flips the model's checked flag when it is selectable.
 */
public class QDLSwitchItemView extends BaseItemView {
    /**
     * Field initialisers run after the super constructor returns, so addMark attaches the switch
     * to an already built base row.
     */
    private final QSwitchCheckBox mark = addMark(new QSwitchCheckBox(getContext()));

    public QDLSwitchItemView(Context context) {
        super(context, ICON_NORMAL, true);
    }

    @Override
    protected void bind(ListItem2 item) {
        ToggleItem m = (ToggleItem) item;
        setIcon(m.getIcon(), m.getBitmap());
        setTexts(m.getTitle(), m.getSummary(), m.getDescription());
        mark.setChecked(m.isChecked());
        // Disabling the switch mirrors the guard in onRowClick; change both together.
        mark.setEnabled(m.isSelectable());
    }

    @Override
    protected void onRowClick() {
        ToggleItem m = (ToggleItem) item;
        // An unselectable model keeps its checked flag, so the click leaves the row as it was.
        if (m.isSelectable()) {
            m.setChecked(!m.isChecked());
        }
    }
}
