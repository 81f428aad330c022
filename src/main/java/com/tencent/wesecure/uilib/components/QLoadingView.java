/*
 * A loading indicator: an ImageView turned by a RotateAnimation. The image is picked by type. The
 * animation is built on the first start and then reused; it spins the image about its centre one
 * turn per second until stopRotationAnimation clears it.
 */
package com.tencent.wesecure.uilib.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.tencent.wesecure.R;

/**
 * A spinning loading ring: type 1 is the small ring, the other types the large one.
 */
public class QLoadingView extends ImageView {

    private RotateAnimation rotation;

    public QLoadingView(Context context, int type) {
        super(context);
        setLoadingViewByType(type);
    }

    public QLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Views inflated from XML always get the small ring.
        setLoadingViewByType(1);
    }

    public void setLoadingViewByType(int type) {
        setImageResource(type == 1 ? R.drawable.loading_small : R.drawable.loading_large);
    }

    public void startRotationAnimation() {
        if (rotation == null) {
            // A pivot of 0.5/0.5 relative to the view keeps the ring turning in place, and the
            // linear interpolator keeps the speed even across each repeat.
            rotation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotation.setDuration(1000L);
            rotation.setRepeatCount(Animation.INFINITE);
            rotation.setInterpolator(new LinearInterpolator());
        }
        startAnimation(rotation);
    }

    public void stopRotationAnimation() {
        clearAnimation();
    }
}
