/*
 * Gives each screen a page object that receives the hosting activity's lifecycle, key and menu
 * callbacks; most of them do nothing unless a subclass overrides them. The lifecycle and key
 * callbacks are also passed to an optional ActivityListener, so one session object can follow many
 * pages. Background loads go through the main-thread handler, where a generation counter lets only
 * the newest load deliver its result. onDestroy clears the handler, so nothing is delivered after
 * the page is gone.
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
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * A screen hosted by a DelegateActivity, which forwards its callbacks here. init builds the title
 * bar (createTitleBar) and binds the content (createContentView, else the layout given to the
 * constructor) below it. The handler runs handleMessage, except for its own messages: -1 runs
 * loadData on a worker thread and then onLoadFinished on the main thread, -2 drops a pending
 * result, -3 runs onLoadFinished again with the last result.
 */
public abstract class BasePage {
    /**
     * The built-in codes are negative, which keeps them out of the range a subclass would normally
     * use for its own messages.
     */
    public static final int MSG_LOAD = -1;
    public static final int MSG_CANCEL_LOAD = -2;
    public static final int MSG_REFRESH = -3;

    /** Lifecycle of the pages, for sessions that track them. */
    public interface ActivityListener {
        void onCreate(Bundle savedInstanceState, BasePage page);

        void onStart(BasePage page);

        void onRestart(BasePage page);

        void onResume(BasePage page);

        void onPause(BasePage page);

        void onStop(BasePage page);

        void onDestroy(BasePage page);

        void onBackPressed(BasePage page);

        void onActivityResult(int requestCode, int resultCode, Intent data, BasePage page);

        boolean onKeyDown(int keyCode, KeyEvent event, BasePage page);

        boolean onKeyUp(int keyCode, KeyEvent event, BasePage page);
    }

    /**
     * Must be the hosting Activity, because getActivity casts it.
     */
    protected Context mContext;
    protected ActivityPage pageView;
    private final int layoutRes;
    private View contentView;
    private ActivityListener listener;
    private boolean destroyed;
    /**
     * Only the main thread touches this, from the handler and from the posted result, so it needs
     * no lock.
     */
    private int loadGeneration;
    /**
     * Null until a load has finished, so a refresh before then passes null to onLoadFinished.
     */
    private Object lastResult;
    /**
     * Bound to the main looper, so every message and every posted result runs on the UI thread,
     * whichever thread sent it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_LOAD:
                startLoad();
                break;
            case MSG_CANCEL_LOAD:
                // Cancelling only raises the counter; the worker thread keeps running, and its
                // result is thrown away when it arrives.
                loadGeneration++;
                break;
            case MSG_REFRESH:
                // Replays the cached result without calling loadData again.
                onLoadFinished(lastResult);
                break;
            default:
                // Any other what value, such as 0 or more, reaches the subclass.
                BasePage.this.handleMessage(msg);
            }
        }
    };

    public BasePage(Context context) {
        this(context, 0);
    }

    public BasePage(Context context, int layoutRes) {
        mContext = context;
        this.layoutRes = layoutRes;
    }

    /** Builds the title bar and binds the content into it; DelegateActivity calls it once. */
    public void init() {
        // createTitleBar and createContentView can be overridden, and they run here rather than in
        // the constructor, so subclass fields are already set when they run.
        pageView = createTitleBar();
        contentView = createContentView();
        // A view from createContentView wins over the layout id; with neither there is no content.
        if (contentView == null && layoutRes != 0) {
            contentView = LayoutInflater.from(mContext).inflate(layoutRes, null);
        }
        if (contentView != null && pageView != null) {
            pageView.bindView(contentView);
        }
    }

    /** The title bar, with the content below it; without one the content fills the page. */
    public ActivityPage createTitleBar() {
        return new ViewPage(mContext);
    }

    protected View createContentView() {
        return null;
    }

    public View getContentView() {
        return contentView;
    }

    public Activity getActivity() {
        // Throws ClassCastException when the page was built with a context that is not an
        // Activity.
        return (Activity) mContext;
    }

    public Handler getHandler() {
        return handler;
    }

    public void handleMessage(Message msg) {
    }

    private void startLoad() {
        // Each load takes a new generation. Example: load 1 starts, then load 2 starts; when load
        // 1 returns, 1 != 2, so its result is dropped.
        final int generation = ++loadGeneration;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Object result = loadData();
                // The result is posted back instead of being handled here, so lastResult and
                // onLoadFinished change only on the main thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // destroyed is also checked, because the worker can post after onDestroy
                        // has already cleared the handler.
                        if (generation == loadGeneration && !destroyed) {
                            lastResult = result;
                            onLoadFinished(result);
                        }
                    }
                });
            }
        }, "page-load").start();
    }

    /** Runs on a worker thread after getHandler().sendEmptyMessage(-1). */
    public Object loadData() {
        // The default returns null, so a page that never overrides this gets onLoadFinished(null).
        return null;
    }

    /** Runs on the main thread with what loadData returned. */
    public void onLoadFinished(Object result) {
    }

    /** Delayed work (a late progress dialog) may still show on this page. */
    public boolean isDelayedAllowed() {
        return !isFinishing();
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public boolean isFinishing() {
        return destroyed || getActivity().isFinishing();
    }

    public void setPageListener(ActivityListener listener) {
        this.listener = listener;
    }

    /** The user leaves the page with back; true keeps it open. */
    public boolean onExit() {
        return false;
    }

    /** True when the page consumed the back press. */
    public boolean onBackPressed() {
        // The listener hears every back press, even one the page then consumes with onExit.
        if (listener != null) {
            listener.onBackPressed(this);
        }
        return onExit();
    }

    public void onCreate(Bundle savedInstanceState) {
        if (listener != null) {
            listener.onCreate(savedInstanceState, this);
        }
    }

    public void onStart() {
        if (listener != null) {
            listener.onStart(this);
        }
    }

    public void onRestart() {
        if (listener != null) {
            listener.onRestart(this);
        }
    }

    public void onResume() {
        if (listener != null) {
            listener.onResume(this);
        }
    }

    public void onPause() {
        if (listener != null) {
            listener.onPause(this);
        }
    }

    public void onStop() {
        if (listener != null) {
            listener.onStop(this);
        }
    }

    public void onDestroy() {
        // Pending messages and posted results are removed here; a load that is still running posts
        // later and is stopped by the destroyed check.
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        if (listener != null) {
            listener.onDestroy(this);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (listener != null) {
            listener.onActivityResult(requestCode, resultCode, data, this);
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Without a listener, every key is reported as not handled.
        return listener != null && listener.onKeyDown(keyCode, event, this);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return listener != null && listener.onKeyUp(keyCode, event, this);
    }

    // The remaining activity callbacks: nothing by default, and "not handled" where they answer.
    public void onNewIntent(Intent intent) {}
    public void onUserInteraction() {}
    public void onUserLeaveHint() {}
    public void onApplyThemeResource(Resources.Theme theme, int resid, boolean first) {}
    public void onAttachedToWindow() {}
    public void onDetachedFromWindow() {}
    public void onChildTitleChanged(Activity child, CharSequence title) {}
    public void onConfigurationChanged(Configuration newConfig) {}
    public void onContentChanged() {}
    public boolean onContextItemSelected(MenuItem item) { return false; }
    public void onContextMenuClosed(Menu menu) {}
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo info) {}
    public CharSequence onCreateDescription() { return null; }
    public Dialog onCreateDialog(int id) { return null; }
    public boolean onCreateOptionsMenu(Menu menu) { return false; }
    public boolean onCreatePanelMenu(int featureId, Menu menu) { return false; }
    public View onCreatePanelView(int featureId) { return null; }
    public boolean onCreateThumbnail(Bitmap outBitmap, Canvas canvas) { return false; }
    public View onCreateView(String name, Context context, AttributeSet attrs) { return null; }
    public boolean onKeyLongPress(int keyCode, KeyEvent event) { return false; }
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) { return false; }
    public void onLowMemory() {}
    public boolean onMenuItemSelected(int featureId, MenuItem item) { return false; }
    public boolean onMenuOpened(int featureId, Menu menu) { return false; }
    public boolean onOptionsItemSelected(MenuItem item) { return false; }
    public void onOptionsMenuClosed(Menu menu) {}
    public void onPanelClosed(int featureId, Menu menu) {}
    public void onPostCreate(Bundle savedInstanceState) {}
    public void onPostResume() {}
    public void onPrepareDialog(int id, Dialog dialog) {}
    public boolean onPrepareOptionsMenu(Menu menu) { return false; }
    public boolean onPreparePanel(int featureId, View view, Menu menu) { return false; }
    public Object onRetainNonConfigurationInstance() { return null; }
    public void onSaveInstanceState(Bundle outState) {}
    public void onRestoreInstanceState(Bundle savedInstanceState) {}
    public boolean onSearchRequested() { return false; }
    public void onTitleChanged(CharSequence title, int color) {}
    public boolean onTouchEvent(MotionEvent event) { return false; }
    public boolean onTrackballEvent(MotionEvent event) { return false; }
    public void onWindowAttributesChanged(WindowManager.LayoutParams params) {}
    public void onWindowFocusChanged(boolean hasFocus) {}
}
