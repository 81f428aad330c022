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

/**
 * Activity that hands its lifecycle, input and menu callbacks to the BasePage returned by
 * createDelegate. Every forward checks for a null delegate, so with no delegate the activity still
 * runs but never sets a content view.
 */
public abstract class DelegateActivity  extends Activity
{
  /**
   * Raised in onStart, onResume, onRestart and onActivityResult. Cleared in onStop, onDestroy,
   * finish and onBackPressed.
   */
  private boolean running = false;
  private BasePage delegate;	
  /**
   * Same key as the literal read in onCreate. A missing extra means the slide animations run.
   */
  public static final String TRANSITION_ANIM_KEY = "isNeedTransitionAnimation";
  public boolean needTransitionAnimation = true;

  /**
   * May return null or call finish(); onCreate then stops before building any view.
   */
  public abstract BasePage createDelegate();

  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // Read first, so the entry animation here and the exit animation in finish follow the same
    // flag.
    this.needTransitionAnimation = getIntent().getBooleanExtra("isNeedTransitionAnimation", true);
    if (this.needTransitionAnimation)
      overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    // Window features must be requested before setContentView, which is why this comes before the
    // delegate setup.
    requestWindowFeature(1);
    // A finishing activity never creates its delegate.
    if (isFinishing())
      return;
    this.delegate = createDelegate();
    // init and onCreate below may also finish the activity, so the last stage checks again before
    // attaching and building the view.
    if ((this.delegate == null) || (isFinishing()))
      return;
    this.delegate.init();
    this.delegate.onCreate(paramBundle);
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
      ActivityUtil.setup(this);
    }
  }

  protected void onStart()
  {
    super.onStart();
    // After finish(), start and resume are not forwarded and do not raise the running flag.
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

  protected void onNewIntent(Intent paramIntent)
  {
    super.onNewIntent(paramIntent);
    if (this.delegate != null)
      this.delegate.onNewIntent(paramIntent);
  }

  protected void onPause()
  {
    // The delegate is told before the platform pause; onStop follows the same order.
    if (this.delegate != null)
      this.delegate.onPause();
    super.onPause();
  }

  protected void onStop()
  {
    this.running = false;
    if (this.delegate != null)
      this.delegate.onStop();
    super.onStop();
  }

  public boolean onKeyUp(int paramInt, KeyEvent paramKeyEvent)
  {
    // The delegate sees the key first. Returning true consumes it and skips the platform handler;
    // every boolean callback below works the same way.
    if ((this.delegate != null) && (this.delegate.onKeyUp(paramInt, paramKeyEvent)))
      return true;
    return super.onKeyUp(paramInt, paramKeyEvent);
  }

  protected void onDestroy()
  {
    this.running = false;
    // A failure in the delegate's teardown is caught so super.onDestroy still runs, since the
    // platform throws if it is skipped.
    try
    {
      if (this.delegate != null)
        this.delegate.onDestroy();
    }
    catch (Exception localException)
    {
      String str = "onDestroy err:" + localException.getMessage();
    }
    super.onDestroy();
  }

  protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    // Results are delivered just before onResume, so the flag is raised here first.
    this.running = true;
    if (this.delegate != null)
      this.delegate.onActivityResult(paramInt1, paramInt2, paramIntent);
    super.onActivityResult(paramInt1, paramInt2, paramIntent);
  }

  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    if ((this.delegate != null) && (this.delegate.onKeyDown(paramInt, paramKeyEvent)))
      return true;
    return super.onKeyDown(paramInt, paramKeyEvent);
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
   * Every launched intent carries the page title under "title", or an empty string when there is
   * no delegate or page. This overwrites any "title" the caller set, and the page title itself may
   * be null.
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

  public void startActivityForResult(Intent intent, int paramInt)
  {
    // Same title rule as startActivity.
    if ((this.delegate != null) && (this.delegate.pageView != null))
    	intent.putExtra("title", this.delegate.pageView.title);
    else
    	intent.putExtra("title", "");
    
    super.startActivityForResult(intent, paramInt);
  }

  public void finish()
  {
    // The exit animation only applies if it is set right after finish(). Running is cleared here
    // even before onStop arrives.
    super.finish();
    this.running = false;
    if (this.needTransitionAnimation)
      overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
  }

  protected void onApplyThemeResource(Resources.Theme paramTheme, int paramInt, boolean paramBoolean)
  {
    if (this.delegate != null)
      this.delegate.onApplyThemeResource(paramTheme, paramInt, paramBoolean);
    super.onApplyThemeResource(paramTheme, paramInt, paramBoolean);
  }

  public void onBackPressed()
  {
    // Cleared before the delegate decides, so it stays false even when the delegate consumes the
    // back press.
    this.running = false;
    if ((this.delegate == null) || (!this.delegate.onBackPressed()))
      super.onBackPressed();
  }

  public void onAttachedToWindow()
  {
    if (this.delegate != null)
      this.delegate.onAttachedToWindow();
    super.onAttachedToWindow();
  }

  protected void onChildTitleChanged(Activity paramActivity, CharSequence paramCharSequence)
  {
    if (this.delegate != null)
      this.delegate.onChildTitleChanged(paramActivity, paramCharSequence);
    super.onChildTitleChanged(paramActivity, paramCharSequence);
  }

  public void onConfigurationChanged(Configuration paramConfiguration)
  {
    if (this.delegate != null)
      this.delegate.onConfigurationChanged(paramConfiguration);
    super.onConfigurationChanged(paramConfiguration);
  }

  public void onContentChanged()
  {
    if (this.delegate != null)
      this.delegate.onContentChanged();
    super.onContentChanged();
  }

  public boolean onContextItemSelected(MenuItem paramMenuItem)
  {
    if ((this.delegate != null) && (this.delegate.onContextItemSelected(paramMenuItem)))
      return true;
    return super.onContextItemSelected(paramMenuItem);
  }

  public void onContextMenuClosed(Menu paramMenu)
  {
    if (this.delegate != null)
      this.delegate.onContextMenuClosed(paramMenu);
    super.onContextMenuClosed(paramMenu);
  }

  public void onCreateContextMenu(ContextMenu paramContextMenu, View paramView, ContextMenu.ContextMenuInfo paramContextMenuInfo)
  {
    if (this.delegate != null)
      this.delegate.onCreateContextMenu(paramContextMenu, paramView, paramContextMenuInfo);
    super.onCreateContextMenu(paramContextMenu, paramView, paramContextMenuInfo);
  }

  public CharSequence onCreateDescription()
  {
    CharSequence localCharSequence;
    // For callbacks that return an object, the delegate wins only with a non-null result; null
    // falls through to the platform. The same applies to dialogs, panel views, created views and
    // retained instances below.
    if (this.delegate != null)
    {
      localCharSequence = this.delegate.onCreateDescription();
      if (localCharSequence != null)
        return localCharSequence;
    }
    localCharSequence = super.onCreateDescription();
    return localCharSequence;
  }

  protected Dialog onCreateDialog(int paramInt)
  {
    Dialog localDialog;
    if (this.delegate != null)
    {
      localDialog = this.delegate.onCreateDialog(paramInt);
      if (localDialog != null)
        return localDialog;
    }
    localDialog = super.onCreateDialog(paramInt);
    return localDialog;
  }

  public boolean onCreateOptionsMenu(Menu paramMenu)
  {
    if ((this.delegate != null) && (this.delegate.onCreateOptionsMenu(paramMenu)))
      return true;
    return super.onCreateOptionsMenu(paramMenu);
  }

  public boolean onCreatePanelMenu(int paramInt, Menu paramMenu)
  {
    if ((this.delegate != null) && (this.delegate.onCreatePanelMenu(paramInt, paramMenu)))
      return true;
    return super.onCreatePanelMenu(paramInt, paramMenu);
  }

  public View onCreatePanelView(int paramInt)
  {
    View localView;
    if (this.delegate != null)
    {
      localView = this.delegate.onCreatePanelView(paramInt);
      if (localView != null)
        return localView;
    }
    localView = super.onCreatePanelView(paramInt);
    return localView;
  }

  public boolean onCreateThumbnail(Bitmap paramBitmap, Canvas paramCanvas)
  {
    if ((this.delegate != null) && (this.delegate.onCreateThumbnail(paramBitmap, paramCanvas)))
      return true;
    return super.onCreateThumbnail(paramBitmap, paramCanvas);
  }

  public View onCreateView(String paramString, Context paramContext, AttributeSet paramAttributeSet)
  {
    View localView;
    if (this.delegate != null)
    {
      localView = this.delegate.onCreateView(paramString, paramContext, paramAttributeSet);
      if (localView != null)
        return localView;
    }
    localView = super.onCreateView(paramString, paramContext, paramAttributeSet);
    return localView;
  }

  public void onDetachedFromWindow()
  {
    if (this.delegate != null)
      this.delegate.onDetachedFromWindow();
    super.onDetachedFromWindow();
  }

  public boolean onKeyLongPress(int paramInt, KeyEvent paramKeyEvent)
  {
    if ((this.delegate != null) && (this.delegate.onKeyLongPress(paramInt, paramKeyEvent)))
      return true;
    return super.onKeyLongPress(paramInt, paramKeyEvent);
  }

  public boolean onKeyMultiple(int paramInt1, int paramInt2, KeyEvent paramKeyEvent)
  {
    if ((this.delegate != null) && (this.delegate.onKeyMultiple(paramInt1, paramInt2, paramKeyEvent)))
      return true;
    return super.onKeyMultiple(paramInt1, paramInt2, paramKeyEvent);
  }

  public void onLowMemory()
  {
    if (this.delegate != null)
      this.delegate.onLowMemory();
    super.onLowMemory();
  }

  public boolean onMenuItemSelected(int paramInt, MenuItem paramMenuItem)
  {
    if ((this.delegate != null) && (this.delegate.onMenuItemSelected(paramInt, paramMenuItem)))
      return true;
    return super.onMenuItemSelected(paramInt, paramMenuItem);
  }

  public boolean onMenuOpened(int paramInt, Menu paramMenu)
  {
    if ((this.delegate != null) && (this.delegate.onMenuOpened(paramInt, paramMenu)))
      return true;
    return super.onMenuOpened(paramInt, paramMenu);
  }

  public boolean onOptionsItemSelected(MenuItem paramMenuItem)
  {
    if ((this.delegate != null) && (this.delegate.onOptionsItemSelected(paramMenuItem)))
      return true;
    return super.onOptionsItemSelected(paramMenuItem);
  }

  public void onOptionsMenuClosed(Menu paramMenu)
  {
    if (this.delegate != null)
      this.delegate.onOptionsMenuClosed(paramMenu);
    super.onOptionsMenuClosed(paramMenu);
  }

  public void onPanelClosed(int paramInt, Menu paramMenu)
  {
    if (this.delegate != null)
      this.delegate.onPanelClosed(paramInt, paramMenu);
    super.onPanelClosed(paramInt, paramMenu);
  }

  protected void onPostCreate(Bundle paramBundle)
  {
    if (this.delegate != null)
      this.delegate.onPostCreate(paramBundle);
    super.onPostCreate(paramBundle);
  }

  protected void onPostResume()
  {
    if (this.delegate != null)
      this.delegate.onPostResume();
    super.onPostResume();
  }

  protected void onPrepareDialog(int paramInt, Dialog paramDialog)
  {
    if (this.delegate != null)
      this.delegate.onPrepareDialog(paramInt, paramDialog);
    super.onPrepareDialog(paramInt, paramDialog);
  }

  public boolean onPrepareOptionsMenu(Menu paramMenu)
  {
    if ((this.delegate != null) && (this.delegate.onPrepareOptionsMenu(paramMenu)))
      return true;
    return super.onPrepareOptionsMenu(paramMenu);
  }

  public boolean onPreparePanel(int paramInt, View paramView, Menu paramMenu)
  {
    if ((this.delegate != null) && (this.delegate.onPreparePanel(paramInt, paramView, paramMenu)))
      return true;
    return super.onPreparePanel(paramInt, paramView, paramMenu);
  }

  protected void onRestart()
  {
    // Raised before the delegate hears of the restart.
    this.running = true;
    if (this.delegate != null)
      this.delegate.onRestart();
    super.onRestart();
  }

  public Object onRetainNonConfigurationInstance()
  {
    Object localObject;
    if (this.delegate != null)
    {
      localObject = this.delegate.onRetainNonConfigurationInstance();
      if (localObject != null)
        return localObject;
    }
    localObject = super.onRetainNonConfigurationInstance();
    return localObject;
  }

  protected void onSaveInstanceState(Bundle paramBundle)
  {
    if (this.delegate != null)
      this.delegate.onSaveInstanceState(paramBundle);
    super.onSaveInstanceState(paramBundle);
  }

  protected void onRestoreInstanceState(Bundle paramBundle)
  {
    if (this.delegate != null)
      this.delegate.onRestoreInstanceState(paramBundle);
    super.onRestoreInstanceState(paramBundle);
  }

  public boolean onSearchRequested()
  {
    if ((this.delegate != null) && (this.delegate.onSearchRequested()))
      return true;
    return super.onSearchRequested();
  }

  protected void onTitleChanged(CharSequence paramCharSequence, int paramInt)
  {
    if (this.delegate != null)
      this.delegate.onTitleChanged(paramCharSequence, paramInt);
    super.onTitleChanged(paramCharSequence, paramInt);
  }

  public boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    if ((this.delegate != null) && (this.delegate.onTouchEvent(paramMotionEvent)))
      return true;
    return super.onTouchEvent(paramMotionEvent);
  }

  public boolean onTrackballEvent(MotionEvent paramMotionEvent)
  {
    if ((this.delegate != null) && (this.delegate.onTrackballEvent(paramMotionEvent)))
      return true;
    return super.onTrackballEvent(paramMotionEvent);
  }

  public void onWindowAttributesChanged(WindowManager.LayoutParams paramLayoutParams)
  {
    if (this.delegate != null)
      this.delegate.onWindowAttributesChanged(paramLayoutParams);
    super.onWindowAttributesChanged(paramLayoutParams);
  }

  public void onWindowFocusChanged(boolean paramBoolean)
  {
    if (this.delegate != null)
      this.delegate.onWindowFocusChanged(paramBoolean);
    super.onWindowFocusChanged(paramBoolean);
  }

  /**
   * Reflects only the flag above, not the platform's own lifecycle state.
   */
  public boolean isRunning()
  {
    return this.running;
  }
	
}
