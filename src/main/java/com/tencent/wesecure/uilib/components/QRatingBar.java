/*
 * Row of five ImageViews. setScore fills them left to right with full, half and empty star
 * drawables. When a listener is set, tapping a star reports its 1-based position.
 */
package com.tencent.wesecure.uilib.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.wesecure.R;

import java.util.ArrayList;

public class QRatingBar extends LinearLayout implements View.OnClickListener{
	private ArrayList<ImageView> stars;
	private OnStarClickListener starClickListener;
	
	public QRatingBar(Context context) {
		super(context);
		initStars(context);
	}

	public QRatingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initStars(context);
	}
	
	private void initStars(Context context){
		stars = new ArrayList<ImageView>();

		setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		setOrientation(LinearLayout.HORIZONTAL);
		
		ImageView iv = null;
		for (int i = 0; i < 5; ++i) {
			iv = new ImageView(context);
			this.addView(iv);
			// The tag is the star's position, 1 to 5, which onClick passes to the listener.
			iv.setTag(i + 1);
			stars.add(iv);
		}
		
	}
	
	public void setScore(float score){
		// Both ends are allowed, so 0 gives five empty stars and 5 gives five full stars.
		if(score<0||score>5){
			throw new IllegalArgumentException("0<score<5");
		}
		// A fractional part above 0.75 rounds up and one above 0.25 adds a half star, so 3.8 gives
		// 4 full and 1 empty, 3.5 gives 3 full, 1 half and 1 empty, and 3.2 gives 3 full and 2
		// empty.
		int f = (int)score;
		float s = score - f;
		int half;
		if(s>0.75){
			half = 0;
			f += 1;
		}else if(s>0.25){
			half = 1;
		}else{
			half = 0;
		}
		int empty = 5-f-half;
		
		int index = 0;
		ImageView image;
		for(int i=0;i<f;i++){
			image = stars.get(index++);
			image.setImageResource(R.drawable.content_icon_star_1);
		}
		for(int i=0;i<half;i++){
			image = stars.get(index++);
			image.setImageResource(R.drawable.content_icon_star_3);
		}
		for(int i=0;i<empty;i++){
			image = stars.get(index++);
			image.setImageResource(R.drawable.content_icon_star_2);
		}
	}
	
	public void setStarClickListener(OnStarClickListener listener){
		starClickListener = listener;
		// Clearing the listener makes the stars not clickable. onClick also checks for null, so a
		// star tapped before that change reports nothing.
		if(starClickListener!=null){
			for(ImageView image:stars){
				image.setOnClickListener(this);
			}
		}else{
			for(ImageView image:stars){
				image.setClickable(false);
			}
		}
	}

	@Override
	public void onClick(View v) {
		if(starClickListener!=null){
			Integer l = (Integer) v.getTag();
			starClickListener.onStarClick(l);
		}
	}

	public static interface OnStarClickListener{
		
		public void onStarClick(int i);
		
	}
}
