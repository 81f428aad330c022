package app.filesafe;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/** Animates a progress value from one fraction to another; the value goes into matrix value [0]. */
public class ProgressAnimation extends Animation {
    private float fromProgress;
    private float toProgress;

    public void setProgressRange(float from, float to) {
        fromProgress = from;
        toProgress = to;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        t.getMatrix().setScale(fromProgress + (toProgress - fromProgress) * interpolatedTime, 1f);
    }
}
