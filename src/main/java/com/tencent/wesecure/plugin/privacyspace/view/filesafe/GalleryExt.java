/*
 * A Gallery that moves exactly one page per fling and warns with a toast when the user keeps
 * flinging past the first or last page. Every touch event goes first to a GestureDetector, whose
 * listener turns confirmed single taps into ClickListener.onTap. An optional TouchListener can
 * then consume the event before Gallery's own handling.
 */
package com.tencent.wesecure.plugin.privacyspace.view.filesafe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Gallery;

import com.tencent.wesecure.R;
import com.tencent.wesecure.uilib.components.ToastHelper;

import app.filesafe.GalleryAdapter;
import app.filesafe.PluginSession;

public class GalleryExt
  extends Gallery
{
  private ClickListener clickListener;
  private GestureDetector gestureDetector;
  /**
   * These flags record that an edge was reached once, so the edge toast appears only on the next
   * fling toward it.
   */
  boolean firstPageHinted = false;
  boolean lastPageHinted = false;
  private TouchListener touchListener;
  
  public GalleryExt(Context context)
  {
    super(context);
    this.gestureDetector = new GestureDetector(context, new GestureListener());
  }
  
  public GalleryExt(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.gestureDetector = new GestureDetector(context, new GestureListener());
  }
  
  private boolean isFlingRight(MotionEvent e1, MotionEvent e2)
  {
    return e2.getX() > e1.getX();
  }
  
  // A fling moves exactly one page; the first fling at an edge arms the hint, the next one shows it.
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
  {
    // Assumes the adapter is a GalleryAdapter; the cast fails for any other adapter.
    GalleryAdapter adapter = (GalleryAdapter)getAdapter();
    int i = getSelectedItemPosition();
    int j = adapter.getCount();
    // A finger moving right means going back a page. On page 0, the first such fling arms
    // firstPageHinted and the second shows the first-page toast. A fling from any other page
    // clears lastPageHinted.
    if (isFlingRight(e1, e2))
    {
      if ((i == 0) && (this.firstPageHinted)) {
        ToastHelper.showShortTextToast(getContext(), PluginSession.getInstance().getString(R.string.has_the_first_page));
      } else if (i == 0) {
        this.firstPageHinted = true;
      } else {
        this.lastPageHinted = false;
      }
      // KEYCODE_DPAD_LEFT
      onKeyDown(21, null);
      return true;
    }
    // Mirrors the branch above for the last page, j - 1. A leftward fling that is not from the
    // last page clears firstPageHinted.
    if ((i == j - 1) && (this.lastPageHinted)) {
      ToastHelper.showShortTextToast(getContext(), PluginSession.getInstance().getString(R.string.has_the_last_page));
    } else if (i == j - 1) {
      this.lastPageHinted = true;
    } else {
      this.firstPageHinted = false;
    }
    // KEYCODE_DPAD_RIGHT
    onKeyDown(22, null);
    return true;
  }
  
  public void setClickListener(ClickListener clickListener)
  {
    this.clickListener = clickListener;
  }
  
  public void setTouchListener(TouchListener touchListener)
  {
    this.touchListener = touchListener;
  }
  
  public boolean onTouchEvent(MotionEvent event)
  {
    // The detector sees every event, even ones the touch listener consumes afterwards.
    this.gestureDetector.onTouchEvent(event);
    if ((this.touchListener != null) && (this.touchListener.onTouch(event))) {
      return true;
    }
    return super.onTouchEvent(event);
  }
  
  public static abstract interface ClickListener
  {
    public abstract void onTap();
  }
  
  private class GestureListener
    extends GestureDetector.SimpleOnGestureListener
  {
    private GestureListener() {}
    
    public boolean onDoubleTap(MotionEvent e)
    {
      if (GalleryExt.this.clickListener != null) {
        ClickListener listener = GalleryExt.this.clickListener;
      }
      return true;
    }
    
    /**
     * Returning true from onDown lets the detector keep tracking the gesture, so taps and double
     * taps can be recognised.
     */
    public boolean onDown(MotionEvent e)
    {
      return true;
    }
    
    /**
     * Fires only once the tap cannot become a double tap, which keeps onTap from firing on double
     * taps.
     */
    public boolean onSingleTapConfirmed(MotionEvent e)
    {
      if (GalleryExt.this.clickListener != null) {
        GalleryExt.this.clickListener.onTap();
      }
      return super.onSingleTapConfirmed(e);
    }
    
    public boolean onSingleTapUp(MotionEvent e)
    {
      return super.onSingleTapUp(e);
    }
  }
  
  public static abstract interface TouchListener
  {
    public abstract boolean onTouch(MotionEvent event);
  }
}
