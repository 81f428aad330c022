/*
 * Shows the flashlight animation. A layout with a FlashRotateView and a star image is inflated
 * into this view. startRotateAnim starts the rotation, startStarAinm makes the star blink, and
 * stopAnim ends both. Blinking is driven by a Handler on the application's main looper, which
 * flips the star's alpha between 0 and 255 every 500 ms until it is stopped.
 */
package com.tencent.wesecure.plugin.ud.deskassistant.window.expanded.component;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.pluginsdk.PluginContext;
import com.tencent.wesecure.R;

import app.filesafe.PluginSingleton;

/**
 * 手电筒的动画
 */
public class FlashView extends LinearLayout {

    private FlashRotateView rotateView;

    private ImageView starView;

    private Handler mHandler;

    private boolean isStopped = false;

    private boolean starVisible = false;

    public FlashView(Context context) {
        super(context);
        initHandler();
        initViews();
    }

    public FlashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHandler();
        initViews();
    }

    private void initHandler() {
        mHandler = new Handler(PluginContext.getApplicationContext().getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // isStopped cuts the loop: a message already queued before stopAnim does nothing
                // and sends no successor.
                if (msg.what == 1 && !FlashView.this.isStopped) {
                    if (starVisible) {
                        // setAlpha with an int uses the 0 to 255 range, so this fully hides or
                        // shows the star without changing its visibility.
                        starView.setAlpha(0);
                    } else {
                        starView.setAlpha(255);
                    }
                    starVisible = !starVisible;

                    sendEmptyMessageDelayed(1, 500);
                }
            }
        };
    }

    private void initViews() {
        View rootView = PluginSingleton.getInstance()
                .inflate(R.layout.layout_desk_addistance_flash, null);
        addView(rootView);
        rotateView = (FlashRotateView) PluginSingleton.findView(this, R.id.iv_rotate);
        starView = (ImageView) PluginSingleton.findView(this, R.id.iv_star1);
    }

    public void startRotateAnim() {
        rotateView.startRotationAnimation();
    }

    public void startStarAinm() {
        isStopped = false;
        // starVisible starts true, so the first tick hides the star at once and it reappears 500
        // ms later; removing queued messages first keeps a restart from running two blink loops.
        starVisible = true;
        mHandler.removeMessages(1);
        mHandler.sendEmptyMessage(1);
    }

    public void stopAnim() {
        rotateView.stopRotationAnimation();
        isStopped = true;
        // The star keeps whatever alpha it was last given.
        starVisible = false;
        mHandler.removeMessages(1);
    }

}
