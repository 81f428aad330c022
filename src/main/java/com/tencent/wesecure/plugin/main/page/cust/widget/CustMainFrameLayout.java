/*
 * A LinearLayout that takes the size its parent offers and gives each child an exact height split
 * from an available height. That available height is the screen height minus the current
 * activity's status bar. If no activity is at hand, it falls back to the measure spec height. A
 * child whose id is info_panel gets a share computed by screen-class branches. Every other child
 * gets what the spec height leaves after that share, and that value is also stored in the public
 * static g_frameContentHeight.
 */
package com.tencent.wesecure.plugin.main.page.cust.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.wesecure.R;

import app.filesafe.UpdatePlugin;
import app.filesafe.ScreenUtil;
import app.filesafe.BitmapUtils;

public class CustMainFrameLayout extends LinearLayout
{
  private Context mContext;
  
  public CustMainFrameLayout(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.mContext = context;
  }
  
  /**
   * Cached across measure passes. It is recomputed only while it is still 0 or equals the full
   * screen height.
   */
  private int availableHeight = 0;
  /**
   * 可用高度未取到或等于整屏高度时，用屏幕高度减去当前Activity的状态栏高度作为可用高度。
   */
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    if( availableHeight == 0
        || availableHeight == ScreenUtil.screenHeight)
    {
      Activity activity = UpdatePlugin.getCurrentActivity();
      if( activity != null)
      {
        availableHeight = ScreenUtil.screenHeight;
        int statusBarHeight = ScreenUtil.getStatusBarHeight(activity);
        availableHeight -= statusBarHeight;
      }
    }
    
    // 仍未取到时，退回使用测量给出的高度
    if( availableHeight == 0
        || availableHeight == ScreenUtil.screenHeight)
      availableHeight = MeasureSpec.getSize(heightMeasureSpec);
    
    int myHeightSize = MeasureSpec.getSize(heightMeasureSpec);
    
    int myWidthSize = getDefaultSize(0, widthMeasureSpec);
    // getDefaultSize with a minimum of 0 yields the spec size for EXACTLY and AT_MOST, and 0 for
    // UNSPECIFIED.
    setMeasuredDimension(myWidthSize, getDefaultSize(0, heightMeasureSpec));

    int count = getChildCount();
    for (int i = 0;i < count; i++)
    {
      // The info_panel height defaults to the available height minus 280dp. A branch below
      // replaces it for the listed screen classes.
      int realHeight = availableHeight - BitmapUtils.dpToPx(mContext, 280.0f);
      if( ScreenUtil.isHeight1920())
      {
        // Scale is the screen's aspect ratio over 16:9. For 1920x1080 it is 1.0, so an available
        // height of 1845 gives round((1845 - 144) * 0.6 - 130) = 891.
        float scale = (float)ScreenUtil.screenHeight / ScreenUtil.screenWidth / 1.7777778f;
        realHeight = Math.round((availableHeight - (144 * scale)) * 0.6f - (scale * 130));
      }
      else if( ScreenUtil.isHeight1280() && !ScreenUtil.isHeight1280Width800())
      {
        float scale = (float)ScreenUtil.screenHeight / ScreenUtil.screenWidth / 1.7777778f;
        realHeight = Math.round((availableHeight - (97 * scale)) * 0.6f - (scale * 85));
      }
      else if( ScreenUtil.isHeight1280Width800())
      {
        // Here scale follows density instead of aspect ratio. At 320 dpi it is 1.0, and a further
        // 97 px is subtracted.
        float scale = ScreenUtil.densityDpi / 320.0f;
        realHeight = Math.round((availableHeight - (97 * scale) - 97) * 0.6f - (scale * 85));
      }
      else if( ScreenUtil.isHeight480())
      {
        realHeight = availableHeight - BitmapUtils.dpToPx(mContext, 260.0f);
      }
      
      int widthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
      int heightSpec = MeasureSpec.makeMeasureSpec(realHeight - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);

      
      View child = getChildAt(i);

      // With a spec height of 1845, a realHeight of 891 and no padding, a non-info_panel child
      // gets exactly 954.
      if (child.getId() != R.id.info_panel)
      {
        g_frameContentHeight = myHeightSize - realHeight - getPaddingTop() - getPaddingBottom();
        heightSpec = MeasureSpec.makeMeasureSpec(g_frameContentHeight, MeasureSpec.EXACTLY);
      }
      
      child.measure(widthSpec, heightSpec);
    }
  }
  
  /**
   * Shared by all instances. It stays -1 until a measure pass reaches a non-info_panel child, and
   * the last such child measured sets it.
   */
  public static int g_frameContentHeight = -1;
}
