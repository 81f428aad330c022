package com.tencent.wesecure.uilib.components;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.lang.ref.WeakReference;

import app.filesafe.UiHelper;

/**
 * An invisible, zero-sized View that lazily inflates a specified layout resource.
 * When inflated, it replaces itself in its parent with the inflated layout.
 */
public final class QViewStub extends View {

  public static final String ATTRBUTE_TYPE_KEY_LAYOUT = "layout";
  
  private Context mContext;
  private OnInflateListener inflateListener;
  /** Interface definition for a callback to be invoked when a view is inflated. */
  public interface OnInflateListener {
    /** Invoked when a ViewStub is inflated. */
    public abstract void onInflate(QViewStub stub, View inflated);
  }
  
  private int inflatedId = NO_ID;
  /**
   * 0 means no layout, and inflate throws for it.
   */
  private int layoutResource = 0;
 
  /** Weak reference. */
  private WeakReference<View> inflatedView;

  /**
   * Creates a new QViewStub in run-time code, without a layout resource.
   * <code>setLayoutResource(int)</code> should be invoked before inflating.
   *
   * @param context The application's environment.
   * @see #setLayoutResource(int)
   * @see #QViewStub(Context, int)
   */
  public QViewStub(Context context) {
    super(context);
    initView(context);
  }

  /**
   * Creates a new QViewStub in run-time code, with the specified layout resource ID.
   *
   * @param context The application's environment.
   * @param layoutResource The layout resource ID as the layout's XML file located in res/layout.
   * @see QViewStub#setLayoutResource(int)
   * @see QViewStub#QViewStub(Context), QViewStub#QViewStub(Context, AttributeSet)
   */
  public QViewStub(Context context,int layoutResource) {
    super(context);
    this.layoutResource = layoutResource;
    initView(context);
  }

  
  /***
   * Creates a QViewStub from XML. The layout resource ID is read from the android:tag attribute,
   * written as "@" followed by the numeric resource ID.
   * 
   * @param context The application's environment.
   * @param attrs The attributes of the XML tag that is inflating the ViewStub.
   */
  public QViewStub(Context context,AttributeSet attrs) {
    super(context,attrs);
    int attrCount = attrs.getAttributeCount();
    for(int i=0;i<attrCount;i++){
        Log.i("" , "QViewStub attr: " + i + " " + attrs.getAttributeName(i));
    }
    // Reads android:tag. "@42" gives resource 42. If the part after "@" is not a decimal integer,
    // a warning is logged and the layout stays 0.
    String layoutText = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "tag");
    if(layoutText != null && layoutText.startsWith("@")){
      Log.i("" , "QViewStub layoutText: " + layoutText);
      try{
          layoutResource =  Integer.valueOf((String)layoutText.subSequence(1, layoutText.length()));
          Log.i("" , "QViewStub mLayoutResource: " + layoutResource);
        }catch(NumberFormatException e){
           Log.w("" , "QViewStub" + e.getMessage());
        }      
    }
    initView(context);
  }
  
  private void initView(Context context) {
    mContext = context;
    setVisibility(GONE);
    // With the zero measure and the empty draw methods, the stub takes no space and paints nothing
    // until it is replaced.
    setWillNotDraw(true);
  }

  /**
   * Returns the ID that will be given to the inflated view.
   *
   * @return The ID of the inflated view.
   */
  public int getInflatedId() {
    return inflatedId;
  }

  /**
   * Sets the ID to give the inflated view when <code>inflate()</code> is invoked.
   *
   * @param inflatedId The ID of the inflated view.
   */
  public void setInflatedId(int inflatedId) {
    this.inflatedId = inflatedId;
  }

  /**
   * Returns the layout resource that will be inflated when <code>inflate()</code> is called.
   *
   * @return The layout resource ID.
   */
  public int getLayoutResource() {
    return layoutResource;
  }

  /** Sets the layout resource to be inflated. */
  public void setLayoutResource(int layoutResource) {
    this.layoutResource = layoutResource;
  }

  
  /**
   * QViewStub always measures as zero size.
   */
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    setMeasuredDimension(0, 0);
  }

  @Override
  public void draw(Canvas canvas) {/* drawn invisible */}

  @Override
  protected void dispatchDraw(Canvas canvas) {/* drawn invisible */}

  /**
   * Before inflation, VISIBLE or INVISIBLE inflates the layout and replaces the ViewStub with it;
   * GONE does nothing. After inflation, the visibility is applied to the inflated view.
   *
   * @see #inflate()
   */
  @Override
  public void setVisibility(int visibility) {
    // After inflation the stub is out of the hierarchy, so visibility goes to the inflated view
    // instead.
    if (inflatedView != null) {
      // get referenced view
      View view = inflatedView.get();
      // Throws once the inflated view has been collected, because only a weak reference is kept
      // here.
      if (view == null) throw new IllegalStateException("setVisibility called on un-referenced view");
      view.setVisibility(visibility);
    } else {/* Not inflated, should inflate() to show. */
      // GONE before inflation is ignored, and the layout stays uninflated.
      if(visibility == View.VISIBLE || visibility == View.INVISIBLE){
        super.setVisibility(visibility);
        inflate();
      }
    }
  }

  /**
   * Inflates the layout resource and replaces this QViewStub in its parent with it.
   *
   * @return The inflated layout.
   */
  public View inflate() {
    // Requires a ViewGroup parent and a nonzero layout. A second call throws
    // IllegalStateException, because the first call removed the stub from its parent.
    final ViewParent viewParent = getParent();
    if (viewParent != null && viewParent instanceof ViewGroup) {
      if (layoutResource != 0) {
        final ViewGroup parent = (ViewGroup) viewParent;
        // Not attached here, so the view can be inserted at the stub's own position below.
        final View view = UiHelper.inflate(layoutResource,parent,false);
        Log.d("","QViewStub inflate view " + view);
        // inflatedId starts at NO_ID, so without setInflatedId the inflated view keeps its own
        // ID.
        if (inflatedId != NO_ID && view != null) view.setId(inflatedId);            
        // The index is read before removal, so the inflated view takes exactly the stub's slot.
        final int index = parent.indexOfChild(this);
        parent.removeViewInLayout(this);
        final ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // The stub's own layout params go to the inflated view, so sizing written on the stub
        // still applies.
        if (layoutParams != null) {
          parent.addView(view, index, layoutParams);
        } else if(view != null){
          parent.addView(view, index);
        }
        // The parent holds the strong reference. Once the view leaves the parent, setVisibility
        // may find it collected.
        inflatedView = new WeakReference<View>(view); // create weak reference to inflated View
        if (inflateListener != null) inflateListener.onInflate(this, view);
        return view;
      } else {
        throw new IllegalArgumentException("ViewStub must have a valid layoutResource");
      }
    } else {
      throw new IllegalStateException("ViewStub must have a non-null ViewGroup viewParent");
    }
  }

  /**
   * Register a callback to be invoked when this QViewStub is inflated. 
   *
   * @param inflateListener The OnInflateListener to use.
   */
  public void setOnInflateListener(OnInflateListener inflateListener) {
    this.inflateListener = inflateListener;
  }
}
