package com.tencent.wesecure.plugin.deepclean.uilib.components.item;

import android.content.Context;

import com.tencent.wesecure.uilib.components.item.QDLCheckItemView;

import app.filesafe.ApkCheckItem;
import app.filesafe.ListItem2;

/** The check row of an APK: size and version under the name, its status label on the right. */
public class ExtendDLCheckItemView extends QDLCheckItemView {
    public ExtendDLCheckItemView(Context context) {
        super(context);
    }

    @Override
    protected void bind(ListItem2 item) {
        super.bind(item);
        ApkCheckItem m = (ApkCheckItem) item;
        setTexts(m.getTitle(), m.getSummary(), m.getSubTitle());
        setRightText(m.getStatusLabel(), 0);
    }
}
