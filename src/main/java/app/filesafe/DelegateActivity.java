/*
 * Activity shell that hands its lifecycle and UI callbacks to a BasePage built by the subclass's
 * createDelegate. onCreate builds the page, sets its view as the content and applies a slide
 * transition; each later callback forwards to the page only if it is not null. Boolean callbacks
 * let the page consume the event by returning true, and factory callbacks use the page's non-null
 * result before the default. A running flag is raised by the start-side callbacks and lowered by
 * the stop-side ones, and the startActivity calls tag each new intent with the page's title.
 */
package app.filesafe;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.tencent.wesecure.R;

public abstract class DelegateActivity  extends Activity
{
  /**
   * Set true in onStart, onResume, onRestart and onActivityResult, and set false in onStop,
   * onDestroy, finish and onBackPressed. It is read through isRunning.
   */
  private boolean running = false;
  /**
   * Stays null if createDelegate returns null or the activity was already finishing, which is why
   * every forwarding method checks it.
   */
  private BasePage delegate;	
  /**
   * Intent extra, defaulting to true, that onCreate reads into needTransitionAnimation; the
   * literal used in onCreate has the same value.
   */
  public static final String TRANSITION_ANIM_KEY = "isNeedTransitionAnimation";
  /**
   * Controls both the slide-in in onCreate and the slide-out in finish.
   */
  public boolean needTransitionAnimation = true;

  /**
   * Called once from onCreate; if it returns null, onCreate stops before setting any content view.
   */
  public abstract BasePage createDelegate();

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // A caller can turn the slides off by putting false under this key; without the extra, the
    // slides run.
    this.needTransitionAnimation = getIntent().getBooleanExtra("isNeedTransitionAnimation", true);
    if (this.needTransitionAnimation)
      overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    // Window features must be requested before any content is set, so this call has to come before
    // setContentView below.
    requestWindowFeature(1);
    // These finishing checks stop setup once the activity is being closed, whether that happens
    // before the page exists or after createDelegate or the page's own onCreate calls finish.
    if (isFinishing())
      return;
    this.delegate = createDelegate();
    if ((this.delegate == null) || (isFinishing()))
      return;
    // The page is initialised before its onCreate receives the saved state.
    this.delegate.init();
    this.delegate.onCreate(savedInstanceState);
    if (!isFinishing())
    {
      // The page gets the activity before its view is created. The view then fills the window in
      // both directions (-1 is match-parent); a page without a title bar shows its content alone.
      if (this.delegate.pageView != null)
      {
        this.delegate.pageView.attachActivity(this);
        setContentView(this.delegate.pageView.createView(), new LinearLayout.LayoutParams(-1, -1));
      }
      else if (this.delegate.getContentView() != null)
        setContentView(this.delegate.getContentView(), new LinearLayout.LayoutParams(-1, -1));
      // Runs only when the activity is not finishing, after the content view has been set.
      ActivityUtil.setup(this);
    }
  }

  protected void onStart()
  {
    // Unlike onPause and onStop, the start-side callbacks call super first and then the page.
    super.onStart();
    // A finishing activity neither marks itself running nor notifies the page.
    if (isFinishing())
      return;
    this.running = true;
    if (this.delegate != null)
      this.delegate.onStart();
  }

  protected void onResume()
  {
    super.onResume();
    if (isFinishing())
      return;
    this.running = true;
    if (this.delegate != null)
      this.delegate.onResume();
  }

  protected void onNewIntent(Intent intent)
  {
    super.onNewIntent(intent);
    // Forwarded even while the activity is finishing, since this method has no finishing check.
    if (this.delegate != null)
      this.delegate.onNewIntent(intent);
  }

  protected void onPause()
  {
    // The page pauses before the framework's own onPause, the reverse of the start order.
    if (this.delegate != null)
      this.delegate.onPause();
    super.onPause();
  }

  protected void onStop()
  {
    // The flag is cleared before the page's onStop runs, so isRunning already reads false inside
    // it.
    this.running = false;
    if (this.delegate != null)
      this.delegate.onStop();
    super.onStop();
  }

  public boolean onKeyUp(int keyCode, KeyEvent event)
  {
    // The page sees the key first; a true result consumes it and the default handling is skipped.
    if ((this.delegate != null) && (this.delegate.onKeyUp(keyCode, event)))
      return true;
    return super.onKeyUp(keyCode, event);
  }

  protected void onDestroy()
  {
    this.running = false;
    // Any exception from the page is caught and dropped so that super.onDestroy still runs.
    try
    {
      if (this.delegate != null)
        this.delegate.onDestroy();
    }
    catch (Exception e)
    {
      String str = "onDestroy err:" + e.getMessage();
    }
    super.onDestroy();
  }

  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // A returning result marks the activity running again even though onResume has not yet run.
    this.running = true;
    if (this.delegate != null)
      this.delegate.onActivityResult(requestCode, resultCode, data);
    super.onActivityResult(requestCode, resultCode, data);
  }

  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    if ((this.delegate != null) && (this.delegate.onKeyDown(keyCode, event)))
      return true;
    return super.onKeyDown(keyCode, event);
  }

  public void onUserInteraction()
  {
    if (this.delegate != null)
      this.delegate.onUserInteraction();
    super.onUserInteraction();
  }

  public void onUserLeaveHint()
  {
    if (this.delegate != null)
      this.delegate.onUserLeaveHint();
    super.onUserLeaveHint();
  }

  /**
   * Adds the page's title under the same key as ActivityPage.TITLE_KEY. With no page view an empty
   * string is sent instead, and a null title is passed as null.
   */
  public void startActivity(Intent intent)
  {
    if ((this.delegate != null) && (this.delegate.pageView != null))
    {
      intent.putExtra("title", this.delegate.pageView.title);
    }
    else
    {
    	intent.putExtra("title", "");
    }
    super.startActivity(intent);
  }

  /**
   * Same title tagging as startActivity, for calls that expect a result.
   */
  public void startActivityForResult(Intent intent, int requestCode)
  {
    if ((this.delegate != null) && (this.delegate.pageView != null))
    	intent.putExtra("title", this.delegate.pageView.title);
    else
    	intent.putExtra("title", "");
    
    super.startActivityForResult(intent, requestCode);
  }

  public void finish()
  {
    // The reverse slide is set right after super.finish, the point at which the framework picks up
    // the exit transition.
    super.finish();
    this.running = false;
    if (this.needTransitionAnimation)
      overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
  }

  protected void onApplyThemeResource(Resources.Theme theme, int resid, boolean first)
  {
    if (this.delegate != null)
      this.delegate.onApplyThemeResource(theme, resid, first);
    super.onApplyThemeResource(theme, resid, first);
  }

  public void onBackPressed()
  {
    // Cleared before the page is asked, so the flag goes false even when the page handles back and
    // the activity stays open.
    this.running = false;
    // Default back handling runs only when there is no page or the page returns false.
    if ((this.delegate == null) || (!this.delegate.onBackPressed()))
      super.onBackPressed();
  }

  public void onAttachedToWindow()
  {
    if (this.delegate != null)
      this.delegate.onAttachedToWindow();
    super.onAttachedToWindow();
  }

  protected void onChildTitleChanged(Activity childActivity, CharSequence title)
  {
    if (this.delegate != null)
      this.delegate.onChildTitleChanged(childActivity, title);
    super.onChildTitleChanged(childActivity, title);
  }

  public void onConfigurationChanged(Configuration newConfig)
  {
    if (this.delegate != null)
      this.delegate.onConfigurationChanged(newConfig);
    super.onConfigurationChanged(newConfig);
  }

  public void onContentChanged()
  {
    if (this.delegate != null)
      this.delegate.onContentChanged();
    super.onContentChanged();
  }

  public boolean onContextItemSelected(MenuItem item)
  {
    if ((this.delegate != null) && (this.delegate.onContextItemSelected(item)))
      return true;
    return super.onContextItemSelected(item);
  }

  public void onContextMenuClosed(Menu menu)
  {
    if (this.delegate != null)
      this.delegate.onContextMenuClosed(menu);
    super.onContextMenuClosed(menu);
  }

  public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
  {
    if (this.delegate != null)
      this.delegate.onCreateContextMenu(menu, v, menuInfo);
    super.onCreateContextMenu(menu, v, menuInfo);
  }

  /**
   * For the factory callbacks, the page's non-null result wins and a null falls through to the
   * framework's default.
   */
  public CharSequence onCreateDescription()
  {
    CharSequence description;
    if (this.delegate != null)
    {
      description = this.delegate.onCreateDescription();
      if (description != null)
        return description;
    }
    description = super.onCreateDescription();
    return description;
  }

  protected Dialog onCreateDialog(int id)
  {
    Dialog dialog;
    if (this.delegate != null)
    {
      dialog = this.delegate.onCreateDialog(id);
      if (dialog != null)
        return dialog;
    }
    dialog = super.onCreateDialog(id);
    return dialog;
  }

  public boolean onCreateOptionsMenu(Menu menu)
  {
    if ((this.delegate != null) && (this.delegate.onCreateOptionsMenu(menu)))
      return true;
    return super.onCreateOptionsMenu(menu);
  }

  public boolean onCreatePanelMenu(int featureId, Menu menu)
  {
    if ((this.delegate != null) && (this.delegate.onCreatePanelMenu(featureId, menu)))
      return true;
    return super.onCreatePanelMenu(featureId, menu);
  }

  public View onCreatePanelView(int featureId)
  {
    View view;
    if (this.delegate != null)
    {
      view = this.delegate.onCreatePanelView(featureId);
      if (view != null)
        return view;
    }
    view = super.onCreatePanelView(featureId);
    return view;
  }

  public boolean onCreateThumbnail(Bitmap outBitmap, Canvas canvas)
  {
    if ((this.delegate != null) && (this.delegate.onCreateThumbnail(outBitmap, canvas)))
      return true;
    return super.onCreateThumbnail(outBitmap, canvas);
  }

  public View onCreateView(String name, Context context, AttributeSet attrs)
  {
    View view;
    if (this.delegate != null)
    {
      view = this.delegate.onCreateView(name, context, attrs);
      if (view != null)
        return view;
    }
    view = super.onCreateView(name, context, attrs);
    return view;
  }

  public void onDetachedFromWindow()
  {
    if (this.delegate != null)
      this.delegate.onDetachedFromWindow();
    super.onDetachedFromWindow();
  }

  public boolean onKeyLongPress(int keyCode, KeyEvent event)
  {
    if ((this.delegate != null) && (this.delegate.onKeyLongPress(keyCode, event)))
      return true;
    return super.onKeyLongPress(keyCode, event);
  }

  public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event)
  {
    if ((this.delegate != null) && (this.delegate.onKeyMultiple(keyCode, repeatCount, event)))
      return true;
    return super.onKeyMultiple(keyCode, repeatCount, event);
  }

  public void onLowMemory()
  {
    if (this.delegate != null)
      this.delegate.onLowMemory();
    super.onLowMemory();
  }

  public boolean onMenuItemSelected(int featureId, MenuItem item)
  {
    if ((this.delegate != null) && (this.delegate.onMenuItemSelected(featureId, item)))
      return true;
    return super.onMenuItemSelected(featureId, item);
  }

  public boolean onMenuOpened(int featureId, Menu menu)
  {
    if ((this.delegate != null) && (this.delegate.onMenuOpened(featureId, menu)))
      return true;
    return super.onMenuOpened(featureId, menu);
  }

  public boolean onOptionsItemSelected(MenuItem item)
  {
    if ((this.delegate != null) && (this.delegate.onOptionsItemSelected(item)))
      return true;
    return super.onOptionsItemSelected(item);
  }

  public void onOptionsMenuClosed(Menu menu)
  {
    if (this.delegate != null)
      this.delegate.onOptionsMenuClosed(menu);
    super.onOptionsMenuClosed(menu);
  }

  public void onPanelClosed(int featureId, Menu menu)
  {
    if (this.delegate != null)
      this.delegate.onPanelClosed(featureId, menu);
    super.onPanelClosed(featureId, menu);
  }

  /**
   * The page's onPostCreate runs before the framework's, after onCreate has set the content.
   */
  protected void onPostCreate(Bundle savedInstanceState)
  {
    if (this.delegate != null)
      this.delegate.onPostCreate(savedInstanceState);
    super.onPostCreate(savedInstanceState);
  }

  protected void onPostResume()
  {
    if (this.delegate != null)
      this.delegate.onPostResume();
    super.onPostResume();
  }

  protected void onPrepareDialog(int id, Dialog dialog)
  {
    if (this.delegate != null)
      this.delegate.onPrepareDialog(id, dialog);
    super.onPrepareDialog(id, dialog);
  }

  public boolean onPrepareOptionsMenu(Menu menu)
  {
    if ((this.delegate != null) && (this.delegate.onPrepareOptionsMenu(menu)))
      return true;
    return super.onPrepareOptionsMenu(menu);
  }

  public boolean onPreparePanel(int featureId, View view, Menu menu)
  {
    if ((this.delegate != null) && (this.delegate.onPreparePanel(featureId, view, menu)))
      return true;
    return super.onPreparePanel(featureId, view, menu);
  }

  protected void onRestart()
  {
    // The flag is set here as well, ahead of the onStart that follows a restart.
    this.running = true;
    if (this.delegate != null)
      this.delegate.onRestart();
    super.onRestart();
  }

  public Object onRetainNonConfigurationInstance()
  {
    Object instance;
    if (this.delegate != null)
    {
      // Same pattern as the other factory callbacks: a null from the page lets the framework
      // supply the retained object.
      instance = this.delegate.onRetainNonConfigurationInstance();
      if (instance != null)
        return instance;
    }
    instance = super.onRetainNonConfigurationInstance();
    return instance;
  }

  /**
   * The page writes its state into the bundle before super adds the view hierarchy state.
   */
  protected void onSaveInstanceState(Bundle outState)
  {
    if (this.delegate != null)
      this.delegate.onSaveInstanceState(outState);
    super.onSaveInstanceState(outState);
  }

  protected void onRestoreInstanceState(Bundle savedInstanceState)
  {
    // The page sees the saved bundle before super restores the view state.
    if (this.delegate != null)
      this.delegate.onRestoreInstanceState(savedInstanceState);
    super.onRestoreInstanceState(savedInstanceState);
  }

  public boolean onSearchRequested()
  {
    if ((this.delegate != null) && (this.delegate.onSearchRequested()))
      return true;
    return super.onSearchRequested();
  }

  protected void onTitleChanged(CharSequence title, int color)
  {
    if (this.delegate != null)
      this.delegate.onTitleChanged(title, color);
    super.onTitleChanged(title, color);
  }

  /**
   * Touch and trackball events follow the same consume-or-default rule as keys.
   */
  public boolean onTouchEvent(MotionEvent event)
  {
    if ((this.delegate != null) && (this.delegate.onTouchEvent(event)))
      return true;
    return super.onTouchEvent(event);
  }

  public boolean onTrackballEvent(MotionEvent event)
  {
    if ((this.delegate != null) && (this.delegate.onTrackballEvent(event)))
      return true;
    return super.onTrackballEvent(event);
  }

  public void onWindowAttributesChanged(WindowManager.LayoutParams params)
  {
    if (this.delegate != null)
      this.delegate.onWindowAttributesChanged(params);
    super.onWindowAttributesChanged(params);
  }

  public void onWindowFocusChanged(boolean hasFocus)
  {
    if (this.delegate != null)
      this.delegate.onWindowFocusChanged(hasFocus);
    super.onWindowFocusChanged(hasFocus);
  }

  /**
   * True from start until stop, back press, finish or destroy; also true after onActivityResult or
   * onRestart.
   */
  public boolean isRunning()
  {
    return this.running;
  }
	
}
