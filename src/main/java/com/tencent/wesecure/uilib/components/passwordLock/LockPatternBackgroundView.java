/*
 * Builds a lock-pattern screen by inflating a fixed layout, filling two background images from a
 * theme, and letting callers add header and footer views. Each layout pass pushes the lower
 * section down by a third of the shorter screen side plus the header's measured height. startAnim
 * slides the upper section up and the lower section down by their own heights and holds them
 * there. startRebackAnim slides them back, and reset clears both animations and reloads the
 * images.
 */
package com.tencent.wesecure.uilib.components.passwordLock;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.tencent.wesecure.R;

import app.filesafe.ScreenUtil;
import app.filesafe.UiHelper;

public class LockPatternBackgroundView extends LinearLayout {

  /**
   * Fraction of the shorter screen side that onLayout adds to the lower section's top padding.
   */
  public static final float RATE_PADDING_TOP_FROM_WIDTH = 0.333F;
  public static final float RATE_X_DISTANCE_BETWEEN_HOLE = 0.1F;
  public static final float RATE_Y_DISTANCE_BETWEEN_HOLE = 0.1F;
  public static final float RATE_X_BORDER_TO_FIRST_HOLE = 0.1F;
  public static final float RATE_Y_BORDER_TO_FIRST_HOLE = 0.0646F;
  public static final float RATE_HOLE_DIAMETER = 0.2F;
  /**
   * Theme supplying the head and foot drawables; only the two-argument constructor sets it, so the
   * other constructors leave it null.
   */
  private PasswordLockTheme style;
  private LinearLayout headerView;
  private LinearLayout footerView;
  private LockPatternBackgroundImage aboveBackground;
  private LockPatternBackgroundImage belowBackground;
  private LinearLayout aboveLayout;
  private LinearLayout belowLayout;

  public LockPatternBackgroundView(Context context) {
    super(context);
    initView(context);
  }

  public LockPatternBackgroundView(Context context, PasswordLockTheme theme) {
    super(context);
    // Stored before initView so that initView can apply the theme's drawables at once.
    style = theme;
    initView(context);
  }

  public LockPatternBackgroundView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  private void initView(Context context) {
    // Inflates with the application context from UiHelper rather than the given context, and with
    // no parent, so the match-parent params passed to addView below take effect.
    View pwdLayout = LayoutInflater.from(UiHelper.appContext).inflate(R.layout.layout_lockpattern,
        null);
    addView(pwdLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

    headerView = (LinearLayout) pwdLayout.findViewById(R.id.layout_header_view);
    footerView = (LinearLayout) pwdLayout.findViewById(R.id.layout_footer_view);
    aboveBackground = (LockPatternBackgroundImage) pwdLayout
        .findViewById(R.id.item_background_above);
    belowBackground = (LockPatternBackgroundImage) pwdLayout
        .findViewById(R.id.item_background_below);
    // Without a theme, both images keep whatever the inflated layout gives them.
    if (style != null) {
      aboveBackground.setImageDrawable(UiHelper.appContext.getResources().getDrawable(
          style.headDrawable));
      belowBackground.setImageDrawable(UiHelper.appContext.getResources().getDrawable(
          style.footDrawable));
    }

    aboveLayout = (LinearLayout) pwdLayout.findViewById(R.id.layout_above);
    belowLayout = (LinearLayout) pwdLayout.findViewById(R.id.layout_below);

  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    // Uses the measured height, so the header counts only once it has been measured in this pass.
    int headerHeight = headerView.getMeasuredHeight();

    int length = ScreenUtil.screenWidth < ScreenUtil.screenHeight ? ScreenUtil.screenWidth
        : ScreenUtil.screenHeight;
    // With a 720-pixel shorter side and a 150-pixel header, the lower section gets 239 + 150 = 389
    // pixels of top padding.
    int padding = (int) (length * RATE_PADDING_TOP_FROM_WIDTH);
    belowLayout.setPadding(0, padding + headerHeight, 0, 0);
    // Padding is set before super.onLayout so the lower section places its children with the new
    // padding in this same pass.
    super.onLayout(changed, l, t, r, b);
  }

  /**
   * Adds the given view to the header area and shows it on screens taller than 320.
   */
  public void setHeaderView(View headerView) {
    // Null is ignored, and each call appends another child. The header is made visible only when
    // the screen height exceeds 320; otherwise its visibility stays as the layout left it.
    if (null != headerView) {
      this.headerView.addView(headerView);
      if (ScreenUtil.screenHeight > 320) {
        this.headerView.setVisibility(View.VISIBLE);
      }
    }

  }

  public int getHeaderHeight() {
    // This is the laid-out height, which is 0 before the first layout pass.
    return headerView.getHeight();
  }

  /**
   * Adds the given view to the footer area.
   */
  public void setFooterView(View footerView) {
    // Null is ignored; the added view fills the footer area.
    if (null != footerView) {
      LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
          LayoutParams.MATCH_PARENT);
      this.footerView.addView(footerView, lp);
    }
  }

  /**
   * Reads style, so it needs a theme. Only the upper animation reports to the listener, so callers
   * learn when the upper slide ends, not the lower one. Fill-after keeps each section at its end
   * offset once its animation stops.
   */
  private void startBackgroundAnimation(Animation.AnimationListener listener, int startYShowAbove,
      int endYShowAbove, int startYShowBelow, int endYShowBelow, int aboveDuration,
      int belowDuration) {

    aboveBackground.setImageDrawable(UiHelper.appContext.getResources().getDrawable(
        style.headDrawable));
    belowBackground.setImageDrawable(UiHelper.appContext.getResources().getDrawable(
        style.footDrawable));
    Animation animation = new TranslateAnimation(0, 0, startYShowAbove, endYShowAbove);
    animation.setDuration(aboveDuration);
    animation.setFillAfter(true);
    animation.setInterpolator(new AccelerateDecelerateInterpolator());
    animation.setAnimationListener(listener);
    aboveLayout.startAnimation(animation);

    animation = new TranslateAnimation(0, 0, startYShowBelow, endYShowBelow);
    animation.setDuration(belowDuration);
    animation.setFillAfter(true);
    animation.setInterpolator(new AccelerateDecelerateInterpolator());
    belowLayout.startAnimation(animation);
  }

  /**
   * Shows or hides both background images together, taking a View visibility constant.
   */
  public void setPasswrodBackGround(int visibility) {
    aboveBackground.setVisibility(visibility);
    belowBackground.setVisibility(visibility);
  }

  public void startAnim(Animation.AnimationListener listener) {

    // The upper section moves up by its full height in 1000 ms and the lower one down in 1200 ms,
    // so the listener's end fires about 200 ms before the lower slide finishes.
    startBackgroundAnimation(listener, 0, -aboveLayout.getHeight(), 0, belowLayout.getHeight(),
        1000, 1200);

  }

  public void startRebackAnim(Animation.AnimationListener listener) {
    // Reverses startAnim from the shifted offsets back to zero, with both halves taking 500 ms so
    // they arrive together.
    startBackgroundAnimation(listener, -aboveLayout.getHeight(), 0, belowLayout.getHeight(), 0, 500,
        500);
    createFadeAnimation();

  }

  private void createFadeAnimation() {
    Animation ret = new AlphaAnimation(1, 0);
    ret.setDuration(500);
    ret.setFillAfter(true);
    ret.setInterpolator(new AccelerateDecelerateInterpolator());
  }

  /**
   * Clearing the animations drops the fill-after offsets, returning both sections to their
   * laid-out places; like the animations, this reads style.
   */
  public void reset() {

    aboveBackground.setImageDrawable(UiHelper.appContext.getResources().getDrawable(
        style.headDrawable));
    belowBackground.setImageDrawable(UiHelper.appContext.getResources().getDrawable(
        style.footDrawable));
    aboveLayout.clearAnimation();
    belowLayout.clearAnimation();
  }

}
