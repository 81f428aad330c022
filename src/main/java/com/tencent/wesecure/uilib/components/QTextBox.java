/*
 * RelativeLayout with an image on the left and, to its right, a vertical column holding a title
 * and a summary, both centered vertically. The box type sets the background color and text styles.
 * Content comes either from an ImageInfo through UpdateUI or from the single setters.
 */
package com.tencent.wesecure.uilib.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.wesecure.R;

import app.filesafe.BitmapUtils;
import app.filesafe.ImageInfo;
import app.filesafe.TextViewFactory;

public class QTextBox extends RelativeLayout {
	private static final String TAG = "QTextBox";
	private Context mContext;
	private ImageView imageView;
	private TextView summaryView;
	
	/**
	 * Read from XML in the app's package namespace; a missing attribute gives the grey type.
	 */
	public static final String ATTRBUTE_TYPE_KEY = "boxtype";	
	public static final int TYPE_GREY = 1;
	public static final int TYPE_BLUE = 2;	
	/**
	 * Minimum height in dp, converted to pixels in initLayout.
	 */
	public static final int H_DIP_TEXT_BOX = 147;
	/**
	 * Margin in dp, applied left of the image and on both sides of the text column.
	 */
	public static final int MARGIN_DIP_IMAGE = 27;

	/**
	 * Fixed child IDs, so the text column's RIGHT_OF rule can refer to the image within this
	 * layout.
	 */
	public static final int ID_TEXT = 2;
	public static final int ID_IMAGE = 1;
	
	private TextView mTitleView;


	
	public QTextBox(Context context) {
		super(context);
		this.mContext = context;
		initLayout(TYPE_GREY);
	}
	
	/** *
	 *  Use the attribute boxtype=2 for the blue type, else the grey type
	 * 	@param context
	 * 	@param attrs
	 * */
	public QTextBox(Context context,AttributeSet attrs) {
		super(context,attrs);
		this.mContext = context;
		int boxType = attrs.getAttributeIntValue("com.tencent.wesecure" 
				, ATTRBUTE_TYPE_KEY,TYPE_GREY);
		
		initLayout(boxType);
	}
	
	public QTextBox(Context context, int boxType) {
		super(context);
		this.mContext = context;
		initLayout(boxType);
	}
	
	private void initLayout(int boxType){
	    
	    // Any type other than TYPE_GREY gets the blue colors, not only TYPE_BLUE.
	    if(boxType == TYPE_GREY)
	    {
	        setBackgroundColor(mContext.getResources().getColor(R.color.text_box_grey));
	        mTitleView = TextViewFactory.getF32NormalS();
	        summaryView = TextViewFactory.getF24Normal();
	    }else
		{
    		setBackgroundColor(mContext.getResources().getColor(R.color.text_box_blue));
    		mTitleView = TextViewFactory.getF32WhiteS();
            summaryView = TextViewFactory.getF24WhiteS();
		}
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		setMinimumHeight(BitmapUtils.dpToPx(mContext, H_DIP_TEXT_BOX));
		
		int margin = BitmapUtils.dpToPx(mContext, MARGIN_DIP_IMAGE);
		
		//add imageView into textbox
		imageView = new ImageView(mContext);
		// The ID must be set before the RIGHT_OF rule below refers to it.
		imageView.setId(ID_IMAGE);
		LayoutParams imageParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		imageParams.addRule(RelativeLayout.CENTER_VERTICAL);
		imageParams.leftMargin = margin;
		addView(imageView, imageParams);
		
		LinearLayout textLayout = new LinearLayout(mContext);
		textLayout.setOrientation(LinearLayout.VERTICAL);
		textLayout.setId(ID_TEXT);
		//add title into textbox
		LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textLayout.addView(mTitleView, titleParams);
		
		//add summary into textbox
		LayoutParams summaryParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textLayout.addView(summaryView, summaryParams);
		
		LayoutParams layParams = new LayoutParams(
			    LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		layParams.addRule(RelativeLayout.RIGHT_OF, ID_IMAGE);
		layParams.leftMargin = margin;
		layParams.rightMargin = margin;
		layParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// The text column is positioned by layParams, to the right of the image and centered
		// vertically.
		addView(textLayout, layParams);
		
	}

	/**
	 * A drawable takes precedence over a bitmap. If neither exists, the image is cleared so an
	 * earlier one does not remain. Title and summary are always replaced.
	 */
	public void UpdateUI(ImageInfo model){
		if(model.getImageDrawable()!= null ){
			imageView.setImageDrawable(model.getImageDrawable());
		}else if (model.getImageBitmap() != null){
			imageView.setImageBitmap(model.getImageBitmap());
		}else{
			imageView.setImageDrawable(null);
		}
		mTitleView.setText(model.getTitle());
		summaryView.setText(model.getSummary());
	}
	
	public void setImage(Bitmap bitmap){
		this.imageView.setImageBitmap(bitmap);
	}

	public void setImage(Drawable drawable){
		this.imageView.setImageDrawable(drawable);
	}
		
	public void setTitle(CharSequence title){
		this.mTitleView.setText(title);
	}
	
	public void setSummary(CharSequence summary){
		this.summaryView.setText(summary);
	}
}
