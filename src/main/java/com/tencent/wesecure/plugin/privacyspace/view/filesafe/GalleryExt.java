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

/**
 * Gallery that turns exactly one page per fling, shows a hint on a repeated fling past the first
 * or last page, and passes taps and raw touches to optional listeners.
 */
public class GalleryExt
  extends Gallery
{
  /**
   * Stays null until setClickListener is called; single taps are then ignored.
   */
  private ClickListener clickListener;
  private GestureDetector gestureDetector;
  boolean firstPageHinted = false;
  boolean lastPageHinted = false;
  private TouchListener touchListener;
  
  public GalleryExt(Context paramContext)
  {
    super(paramContext);
    this.gestureDetector = new GestureDetector(paramContext, new GestureListener());
  }
  
  public GalleryExt(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    this.gestureDetector = new GestureDetector(paramContext, new GestureListener());
  }
  
  /**
   * A finger moving right means going back to the previous item, which is why a right fling sends
   * DPAD_LEFT below.
   */
  private boolean isFlingRight(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2)
  {
    return paramMotionEvent2.getX() > paramMotionEvent1.getX();
  }
  
  // A fling moves exactly one page; the first fling at an edge arms the hint, the next one shows it.
  public boolean onFling(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2)
  {
    // The adapter must be a GalleryAdapter, or this cast throws on the first fling.
    GalleryAdapter localGalleryAdapter = (GalleryAdapter)getAdapter();
    int i = getSelectedItemPosition();
    int j = localGalleryAdapter.getCount();
    if (isFlingRight(paramMotionEvent1, paramMotionEvent2))
    {
      if ((i == 0) && (this.firstPageHinted)) {
        ToastHelper.showShortTextToast(getContext(), PluginSession.getInstance().getString(R.string.has_the_first_page));
      } else if (i == 0) {
        this.firstPageHinted = true;
      } else {
        // Flinging back from any page but the first clears the last-page hint, so it has to be
        // armed again at the last page.
        this.lastPageHinted = false;
      }
      // KEYCODE_DPAD_LEFT
      onKeyDown(21, null);
      // Returning true here stops Gallery's own fling scroll, so a fling moves exactly one page.
      return true;
    }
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
  
  public void setClickListener(ClickListener paramClickListener)
  {
    this.clickListener = paramClickListener;
  }
  
  public void setTouchListener(TouchListener paramTouchListener)
  {
    this.touchListener = paramTouchListener;
  }
  
  public boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    // The detector sees every event, including ones the touch listener consumes, so taps are still
    // detected.
    this.gestureDetector.onTouchEvent(paramMotionEvent);
    // A touch listener that returns true keeps the event from Gallery's own scrolling.
    if ((this.touchListener != null) && (this.touchListener.onTouch(paramMotionEvent))) {
      return true;
    }
    return super.onTouchEvent(paramMotionEvent);
  }
  
  public static abstract interface ClickListener
  {
    public abstract void onTap();
  }
  
  private class GestureListener
    extends GestureDetector.SimpleOnGestureListener
  {
    private GestureListener() {}
    
    public boolean onDoubleTap(MotionEvent paramMotionEvent)
    {
      if (GalleryExt.this.clickListener != null) {
        ClickListener listener = GalleryExt.this.clickListener;
      }
      return true;
    }
    
    public boolean onDown(MotionEvent paramMotionEvent)
    {
      return true;
    }
    
    /**
     * Fires only once a double tap has been ruled out, so onTap is not called for either tap of a
     * double tap.
     */
    public boolean onSingleTapConfirmed(MotionEvent paramMotionEvent)
    {
      if (GalleryExt.this.clickListener != null) {
        GalleryExt.this.clickListener.onTap();
      }
      return super.onSingleTapConfirmed(paramMotionEvent);
    }
    
    public boolean onSingleTapUp(MotionEvent paramMotionEvent)
    {
      return super.onSingleTapUp(paramMotionEvent);
    }
  }
  
  public static abstract interface TouchListener
  {
    public abstract boolean onTouch(MotionEvent paramMotionEvent);
  }
}
