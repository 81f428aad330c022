/*
 * Sizes an image view from the shorter screen side, ignoring the parent's measure specs, and
 * stretches its picture to fill that box.
 */
package com.tencent.wesecure.uilib.components.passwordLock;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.filesafe.ScreenUtil;

public class LockPatternBackgroundImage extends ImageView {

  private final float aspectRatio = 0.5917F;

  public LockPatternBackgroundImage(Context context, AttributeSet attrs) {
    super(context, attrs);
    setScaleType(ScaleType.FIT_XY);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int length = ScreenUtil.screenWidth < ScreenUtil.screenHeight ? ScreenUtil.screenWidth : ScreenUtil.screenHeight;
    // On a 720 by 1280 screen this gives 720 by 426, since 720 times 0.5917 is 426.02 and the cast
    // truncates it.
    setMeasuredDimension(length, (int) (length * aspectRatio));
  }

}
