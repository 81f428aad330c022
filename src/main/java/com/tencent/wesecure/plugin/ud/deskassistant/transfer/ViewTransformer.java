/*
 * Turns a view into a FloatLayer, given a host FloatLayer.
 */
package com.tencent.wesecure.plugin.ud.deskassistant.transfer;

import android.view.View;

import app.filesafe.FloatLayer;

public interface ViewTransformer {
    FloatLayer transform(View view, FloatLayer host);
}
