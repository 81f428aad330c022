/*
 * Returns a FloatLayer for two views using a ViewTransformer; a transfer can be cancelled.
 */
package com.tencent.wesecure.plugin.ud.deskassistant.transfer;

import android.view.View;

import app.filesafe.FloatLayer;

public interface TransferController {
    FloatLayer transferView(ViewTransformer t, View view1, View view2);
    void cancelTransfer();
}
