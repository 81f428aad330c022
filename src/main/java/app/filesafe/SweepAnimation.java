/*
 * Each frame builds a new matrix from the interpolation time and writes the current sweep and
 * start into it.
 */
package app.filesafe;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/** Sweeps an arc: matrix slot 0 carries the sweep in degrees and slot 1 the start angle. */
public class SweepAnimation extends Animation {
    private final float fromSweep, toSweep, fromStart, toStart;

    public SweepAnimation(float fromSweep, float toSweep, float fromStart, float toStart) {
        this.fromSweep = fromSweep;
        this.toSweep = toSweep;
        this.fromStart = fromStart;
        this.toStart = toStart;
    }

    @Override
    protected void applyTransformation(float t, Transformation out) {
        float[] v = new float[9];
        // Both values change linearly with t. For example, a sweep from 0 to 360 gives 180 at t =
        // 0.5.
        v[0] = fromSweep + (toSweep - fromSweep) * t;
        v[1] = fromStart + (toStart - fromStart) * t;
        // Only the last slot is set besides the two values, and every other slot stays zero.
        v[8] = 1;
        out.getMatrix().setValues(v);
    }
}
