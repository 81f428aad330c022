/*
 * Shows a portrait-locked modal card with a rotating loading indicator above a text message. The
 * constructor inflates the shell and finds its content area. onCreate then sizes the card and
 * builds the indicator and message, adding them through the overridden setContentView, which
 * appends into that content area with margins. show() and dismiss() start and stop the indicator's
 * rotation, and show() does nothing unless the context is a running DelegateActivity.
 */
package com.tencent.wesecure.uilib.components;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wesecure.R;

import app.filesafe.BitmapUtils;
import app.filesafe.DelegateActivity;
import app.filesafe.ScreenUtil;
import app.filesafe.TextViewFactory;
import app.filesafe.UiHelper;

public class LoadingMessageDialog extends Dialog {
    
	private String message;
	private Context mContext;
	
    private LinearLayout rootLayout;
    private LinearLayout contentLayout;
    
    private QLoadingView loadingView;
    private TextView messageView;
    
    public LoadingMessageDialog(Context context, String message) {
        super(context);
        // Held until initContent runs in onCreate, the first point at which a message view exists
        // to receive it.
        this.message = message;
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.color.null_color);
        this.mContext = context;
        rootLayout = (LinearLayout) LayoutInflater
                .from(UiHelper.appContext)
                .inflate(R.layout.layout_dialog_new, null);
        
        // Both setContentView overloads append their views into this layout.
        contentLayout = (LinearLayout)rootLayout.findViewById(R.id.content_view);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        WindowManager.LayoutParams layoutParams = getWindow()
                .getAttributes();
        layoutParams.height = LayoutParams.MATCH_PARENT;
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.CENTER;
        // Requests portrait orientation while this window is shown.
        layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        getWindow().setAttributes(layoutParams);
        
        // Card width is the screen width less 80dp as computed by dpToPx, with height wrapping the
        // content.
        LinearLayout.LayoutParams params = 
                new LinearLayout.LayoutParams(ScreenUtil.screenWidth - BitmapUtils.dpToPx(mContext, 80.0f), 
                        LayoutParams.WRAP_CONTENT);
        
        params.gravity = Gravity.CENTER;
        
        // Goes to the framework method directly, since the override below would add the root into
        // its own content area. initContent must follow, because it relies on that override.
        super.setContentView(rootLayout, params);
        initContent();
    }
    
    private void initContent(){
    	loadingView = new QLoadingView(mContext, 4);
    	messageView = TextViewFactory.getF24Loading();
    	
    	// This local column shadows the contentLayout field. It holds the indicator and message
    	// and is itself added into the field's layout by setContentView below.
    	LinearLayout contentLayout = new LinearLayout(mContext);
    	contentLayout.setOrientation(LinearLayout.VERTICAL);
    	
        LinearLayout.LayoutParams loadingParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        loadingParams.gravity = Gravity.CENTER_HORIZONTAL;
        loadingParams.topMargin = BitmapUtils.dpToPx(mContext,20.0f);
        // Rotation starts here on first creation: the first show() call finds loadingView still
        // null, and onCreate runs inside super.show(), which reaches this line.
        loadingView.startRotationAnimation();
        contentLayout.addView(loadingView,loadingParams);
        
        LinearLayout.LayoutParams messageParams = 
        		new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        messageParams.topMargin = BitmapUtils.dpToPx(mContext,20.0f);
        messageParams.leftMargin = BitmapUtils.dpToPx(mContext,2.0f);
        messageParams.rightMargin = BitmapUtils.dpToPx(mContext,2.0f);
        messageParams.bottomMargin = BitmapUtils.dpToPx(mContext,10.0f);
        messageParams.gravity = Gravity.LEFT;
        messageView.setText(message);
        contentLayout.addView(messageView, messageParams);
        // Resolves to the overridden setContentView(View), which wraps the column in 20dp side
        // margins, a 5dp top margin and a 10dp bottom margin.
        setContentView(contentLayout);
    }
    
    public void setMessage(String txt) {
        // Before onCreate has run, messageView is null and the call is ignored, so the
        // constructor's message is the one shown.
        if (messageView != null) {
            messageView.setText(txt);
            messageView.invalidate();
        }
    }
    
    @Override
    public void setContentView(View view) {
    	LinearLayout.LayoutParams params = 
                new LinearLayout.LayoutParams(
                		LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	params.leftMargin = BitmapUtils.dpToPx(mContext,20.0f);
    	params.rightMargin = BitmapUtils.dpToPx(mContext,20.0f);
    	params.topMargin = BitmapUtils.dpToPx(mContext,5.0f);
    	params.bottomMargin = BitmapUtils.dpToPx(mContext,10.0f);
        contentLayout.addView(view, params);
    }
    
    public void setContentView(View view, LinearLayout.LayoutParams params) {
        contentLayout.addView(view, params);
    }
    
    @Override
    public void show(){
        if (mContext instanceof DelegateActivity) {
            DelegateActivity activity = (DelegateActivity) mContext;
            if (activity.isRunning()) {
                // Restarts the rotation that dismiss() stopped when the dialog comes back, and is
                // skipped while the dialog is already showing.
                if (loadingView != null && !isShowing())
                    loadingView.startRotationAnimation();
                super.show();
            }
        }
    }
    
    @Override
    public void dismiss(){
        // The animation is stopped here and restarted by show when the dialog is shown again.
        if(loadingView != null){
            loadingView.stopRotationAnimation();
        }
        
        // Calls the framework dismiss only while showing; any exception from it is caught and
        // ignored.
        if(this.isShowing()){
            try{
                super.dismiss();
            }catch(Exception e){
                
            }
        }
    }
}
