/*
 * FrameLayout that shows a background with up to two centered images, a circle and a middle image.
 * init creates each image view on first use and shows or hides it depending on whether its
 * resource ID is positive. startCircleAnimation repeats fade-outs on the circle image until
 * stopCircleAnimation sets a flag. init must run with a circle ID before the animation can start.
 */
package com.tencent.wesecure.uilib.components;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.filesafe.UiHelper;

public class QTextBoxIcon extends FrameLayout {
	protected Context mContext; 
	
	private ImageView circleImage;
	private ImageView middleImage;
	/**
	 * Checked in the animation end callbacks; true ends the fade loop.
	 */
	private boolean animationStopped;
	
	public QTextBoxIcon(Context context) {
        super(context);
        this.mContext = context;
    }
	
	public QTextBoxIcon(Context context, AttributeSet attrs) {
		super(context,attrs);
		this.mContext = context;
		
	}
	
	
	/**
	 * IDs of zero or less mean none. Later calls reuse the existing views, so each image is added
	 * only once. On a first call with both IDs, the middle image is added after the circle and
	 * draws on top of it.
	 */
	public void init(int bgImgID, int circleImgID, int middleImgID) {
	    try {
            // set bg
      	    if (bgImgID > 0) {
                setBackgroundDrawable(UiHelper.getDrawableById(bgImgID));
            } else {
                setBackgroundDrawable(null);
            }
      	    
      	    //  set circle image. first, new it and add into it parentView
      	    if (circleImgID > 0) {
      	        if (circleImage == null) {
      	            circleImage = new ImageView(mContext);
      	            LayoutParams LP = new LayoutParams(
      	                    FrameLayout.LayoutParams.WRAP_CONTENT,
      	                    FrameLayout.LayoutParams.WRAP_CONTENT);
      	            LP.gravity = Gravity.CENTER;
      	            this.addView(circleImage, LP);
      	        }
      	        circleImage.setVisibility(View.VISIBLE);
                final Drawable circleDrawable = UiHelper.getDrawableById(circleImgID);
                circleImage.setImageDrawable(circleDrawable);
      	    } else {
      	        if (circleImage != null) {
      	            // INVISIBLE keeps the view in the layout while it shows nothing.
      	            circleImage.setVisibility(View.INVISIBLE);
      	        }
      	    }
      	    
      	    //  set middle image. first, create it and add into it parentView
            if (middleImgID > 0) {
                if (middleImage == null) {
                    middleImage = new ImageView(mContext);
                    LayoutParams LP = new LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT);
                    LP.gravity = Gravity.CENTER;
                    this.addView(middleImage, LP);
                }
                middleImage.setVisibility(View.VISIBLE);
                final Drawable middleDrawable = UiHelper
                        .getDrawableById(middleImgID);
                middleImage.setImageDrawable(middleDrawable);
            } else {
                if (middleImage != null) {
                    middleImage.setVisibility(View.INVISIBLE);
                }
            }
	    } catch (Resources.NotFoundException e) {
	        if (circleImage != null) {
                circleImage.setVisibility(View.INVISIBLE);
            }
            
            if (middleImage != null) {
                middleImage.setVisibility(View.INVISIBLE);
            }
        }
	}
	
	
	/**
	 * Loop: a fade from 1 to 0 over 800 ms ends by starting a second identical fade, whose end
	 * restarts the first. Each restart checks the flag first. Without fillAfter, each fade returns
	 * the image to full opacity when it ends.
	 */
	public void startCircleAnimation() {
	    animationStopped = false;
	    // With no circle image nothing starts, but the flag is still reset.
	    if (circleImage != null) {
	        final AlphaAnimation fadeOutAnimation = new AlphaAnimation(1, 0);
	        fadeOutAnimation.setDuration(800);
	        
	        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                
                public void onAnimationStart(Animation animation) {
                }
                
                public void onAnimationRepeat(Animation animation) {
                }
                
                public void onAnimationEnd(Animation animation) {
                    // A new animation is built on each cycle, while the first fade object is
                    // reused.
                    AlphaAnimation Animation2 = new AlphaAnimation(1, 0);
                    Animation2.setDuration(800);
                    Animation2.setAnimationListener(new Animation.AnimationListener() {
                        
                        public void onAnimationStart(Animation animation) {
                        }
                        
                        public void onAnimationRepeat(Animation animation) {
                        }
                        
                        public void onAnimationEnd(Animation animation) {
                            if (!animationStopped) {
                                circleImage.startAnimation(fadeOutAnimation);
                            }
                        }
                    });
                    
                    if (!animationStopped) {
                        circleImage.startAnimation(Animation2);
                    }
                }
            });
	        circleImage.startAnimation(fadeOutAnimation);
	    }
	}

	public void stopCircleAnimation() {
	    // The flag is set before the animation is cleared, so any end callback that runs afterward
	    // does not restart the loop.
	    animationStopped = true;
	    if (circleImage != null) {
	        circleImage.clearAnimation();
	    }
	}
}
