/*
 * Supplies FloatLayer animations through the ItemProvider callbacks: getLeftItem gives the
 * animation parked by cacheAnimation for that position or else a new scale-fade enter effect,
 * getRightItem a spring-move effect, getDraggedItem a scale-fade exit effect, and getItemAt
 * nothing. setDraggedItem takes animations back for recycling.
 */
package app.filesafe;

import android.util.SparseArray;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

import com.tencent.wesecure.plugin.ud.deskassistant.customview.ItemProvider;

public class AnimationProvider implements ItemProvider {
	private SparseArray<FloatLayer> cachedAnimations = new SparseArray<>();
	private Interpolator interpolator = new AccelerateInterpolator(1.5F);
	private boolean skipExit;

	/**
	 * Enter and exit mirror each other on the shared interpolator: enter passes 600 with 0 to 255
	 * and 2.0 to 1.0, exit passes 400 with 255 to 0 and 1.0 to 0.25.
	 */
	protected FloatLayer createEnterAnimation() {
		ScaleFadeEffect effect = ScaleFadeEffect.obtain();
		effect.configure(600, this.interpolator, 0, 255, 2.0F,
				1.0F);
		return effect;
	}

	protected FloatLayer createExitAnimation() {
		ScaleFadeEffect effect = ScaleFadeEffect.obtain();
		effect.configure(400, this.interpolator, 255, 0, 1.0F,
				0.25F);
		return effect;
	}

	protected FloatLayer createDefaultAnimation() {
		return SpringMoveEffect.obtain();
	}

	@Override
	public FloatLayer getDraggedItem() {
		// One-shot: only the next call after setSkipExit(true) returns null, because the flag is
		// cleared here.
		if (this.skipExit) {
			this.skipExit = false;
			return null;
		}
		return createExitAnimation();
	}

	@Override
	public void setDraggedItem(FloatLayer animation) {
		if ((animation instanceof Recyclable))
			((Recyclable) animation).recycle();
	}

	@Override
	public FloatLayer getLeftItem(int position) {
		FloatLayer animation = this.cachedAnimations
				.get(position);
		if (animation != null) {
			this.cachedAnimations.remove(position);
		} else
			animation = createEnterAnimation();
		return animation;
	}

	@Override
	public FloatLayer getRightItem(int position) {
		return createDefaultAnimation();
	}

	@Override
	public FloatLayer getItemAt(int position) {
		return null;
	}

	public void setSkipExit(boolean skipExit) {
		this.skipExit = skipExit;
	}

	public void cacheAnimation(FloatLayer animation, int position) {
		this.cachedAnimations.put(position, animation);
	}
}
