/*
 * Produces a rotation angle in three timed phases for a caller that polls getTransformation each
 * frame. After startNow, phase 0 accelerates through one full turn in 1000 ms. Phase 1 then spins
 * at constant speed and has no end of its own. Once stop() is seen, phase 2 eases with overshoot
 * onto endDegrees modulo 360. The angle is kept in mCurDegrees and handed out through the
 * Transformation's matrix; onStart fires on the first polled frame and onEnd when the ease
 * finishes.
 */
package app.filesafe;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.Transformation;

public class RotationAnimation {
    /**
     * -1 means not started: no phase case matches, so getTransformation leaves the angle unchanged
     * and keeps returning true until startNow or stop() moves it on.
     */
    private int phase = -1;
    private float startDegrees = 0.0f;
    private float mCurDegrees = 0.0f;
    private float endDegrees = 270.0f;
    private float degreesPerStep = 1.3f;
    private float sweepDegrees = 0.0f;
    boolean endNotified = false;
    boolean startNotified = false;
    boolean stopRequested = false;
    boolean initialized = false;
    /**
     * -1 is a sentinel; getTransformation replaces it with the first frame time it sees.
     */
    long startTime = -1L;
    int reservedCounter = 0;
    int iterationCount = 0;
    int maxIterations = 1;
    private boolean running = true;
    private boolean firstPass = true;
    RectF bounds = new RectF();
    RectF tempBounds = new RectF();
    AnimationListener listener;
    private Interpolator accelerateInterp;
    private Interpolator overshootInterp;

    public RotationAnimation() {
        this.ensureInterpolator();
    }

    public void reset() {
        this.bounds.setEmpty();
        this.initialized = false;
        this.iterationCount = 0;
        this.running = true;
        this.firstPass = true;
    }

    public void stop() {
        if (!this.stopRequested) {
            this.stopRequested = true;
        }
    }

    public boolean isInitialized() {
        return this.initialized;
    }

    public void initialize() {
        this.reset();
        this.initialized = true;
    }

    /**
     * Rearms onStart and onEnd so they fire again for the new run.
     */
    public void setStartTime(long startTimeMillis) {
        this.startTime = startTimeMillis;
        this.endNotified = false;
        this.startNotified = false;
        this.iterationCount = 0;
        this.running = true;
    }

    public void setRange(float startDegrees, float endDegrees) {
        this.startDegrees = startDegrees;
        this.endDegrees = endDegrees;
    }

    public void startNow() {
        this.phase = 0;
        this.setStartTime(AnimationUtils.currentAnimationTimeMillis());
    }

    public void setListener(AnimationListener listener) {
        this.listener = listener;
    }

    protected void ensureInterpolator() {
        if (this.accelerateInterp == null) {
            this.accelerateInterp = new AccelerateInterpolator(2.0f);
        }
        if (this.overshootInterp == null) {
            this.overshootInterp = new OvershootInterpolator(2.0f);
        }
        // With factor 2 the AccelerateInterpolator curve is x^4, so this is 360 × (1.4641 − 1) /
        // 100 ≈ 1.67 degrees per millisecond, the slope of phase 0's curve just beyond its end,
        // used as phase 1's spin speed.
        this.degreesPerStep = 360.0f * (this.accelerateInterp.getInterpolation(1.1f) - this.accelerateInterp.getInterpolation(1.0f)) / 100.0f;
    }

    // Phases: 0 accelerates, 1 spins at constant speed until stop(), 2 eases into endDegrees.
    public boolean getTransformation(long currentTimeMillis, Transformation transformation) {
        boolean result = true;
        if (this.startTime == -1L) {
            this.startTime = currentTimeMillis;
        }

        // Phase 1 pins the fraction at 0, so it never finishes on its own; only stop() leaves it.
        float elapsedFraction = 0.0f;
        switch (this.phase) {
            case 0: {
                elapsedFraction = (float) (currentTimeMillis - this.startTime) / 1000.0f;
                break;
            }
            case 1: {
                elapsedFraction = 0.0f;
                break;
            }
            case 2: {
                elapsedFraction = (float) (currentTimeMillis - this.startTime) / 1000.0f;
                break;
            }
        }
        // After clamping, a phase is finished exactly when 1000 ms have passed since its
        // startTime.
        elapsedFraction = Math.max(Math.min(elapsedFraction, 1.0f), 0.0f);
        float transformStages = 0.0f;
        if (elapsedFraction >= 0.0f && elapsedFraction <= 1.0f) {
            if (!this.startNotified) {
                if (this.listener != null) {
                    this.listener.onStart(this);
                }
                this.startNotified = true;
            }
            elapsedFraction = Math.max(Math.min(elapsedFraction, 1.0f), 0.0f);
            switch (this.phase) {
                case 0: {
                    transformStages = this.accelerateInterp.getInterpolation(elapsedFraction);
                    break;
                }
                case 1: {
                    // For example, 600 ms into phase 1 the angle is about 1000 degrees.
                    this.startDegrees = (float) (currentTimeMillis - this.startTime) * this.degreesPerStep;
                    break;
                }
                case 2: {
                    transformStages = this.overshootInterp.getInterpolation(elapsedFraction);
                    break;
                }
            }
            this.applyTransformation(transformStages, transformation);
        }
        boolean phaseEnded;
        if (elapsedFraction >= 1.0f) {
            phaseEnded = true;
        } else {
            phaseEnded = false;
        }
        // A pending stop() sets phase to 1 so the increment below always lands on 2, the easing
        // phase, whatever phase was running.
        if (this.stopRequested) {
            this.phase = 1;
            this.stopRequested = false;
            phaseEnded = true;
        }
        if (phaseEnded) {
            this.phase = phase + 1;
            this.startTime = currentTimeMillis;
            this.startDegrees = mCurDegrees;
            if (this.phase == 2) {
                // With mCurDegrees 450 and endDegrees 270: 450 % 360 = 90, sweep = 270 − 90 + 360
                // = 540, so the ease ends at 990, which is 270 modulo 360.
                this.sweepDegrees = endDegrees - mCurDegrees % 360.0f + 360.0f;
                phaseEnded = false;
            } else if (this.phase > 2) {
                this.running = false;
                phaseEnded = true;
            } else {
                phaseEnded = false;
            }
        }

        if (phaseEnded && !this.endNotified) {
            this.endNotified = true;
            if (this.listener != null) {
                this.listener.onEnd(this);
            }
        }

        // The first frame after the last phase still returns true so the final angle is drawn once
        // more; later frames return false.
        if (!this.running && this.firstPass) {
            this.firstPass = false;
        } else {
            result = this.running;
        }

        return result;
    }

    protected void applyTransformation(float interpolatedTime, Transformation t) {
        switch (this.phase) {
            case 0: {
                this.mCurDegrees = this.startDegrees + 360.0f * interpolatedTime;
                break;
            }
            case 1: {
                this.mCurDegrees = this.startDegrees;
                break;
            }
            case 2: {
                this.mCurDegrees = this.startDegrees + this.sweepDegrees * interpolatedTime;
                break;
            }
        }
        // The angle is carried in element 0 (MSCALE_X) of an otherwise zero matrix, not as a real
        // rotation, so the reader must take it from there.
        float[] values = {0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f};
        Matrix matrix = t.getMatrix();
        values[0] = this.mCurDegrees;
        matrix.setValues(values);
    }

    public static interface AnimationListener {
        void onStart(RotationAnimation animation);

        void onEnd(RotationAnimation animation);
    }

}
