package com.tencent.wesecure.uilib.components.item;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

/**
 * Content of one tab of a TabPage. initView runs once before the view is first shown.
 */
public interface ItemView {
    View getView();

    void initView(Context context);

    void onResume();

    void onPause();

    void onDestroy();

    boolean onBackPressed();

    boolean onKeyDown(int keyCode, KeyEvent event);

    boolean onKeyUp(int keyCode, KeyEvent event);

    default void onShow() {
    }

    default void onHide() {
    }
}
