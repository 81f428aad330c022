/*
 * Hands out TextView objects, each inflated from its own layout resource through inflateTextView,
 * so every text style is defined in those layouts rather than in code. Each get method names
 * exactly one layout. Each obtain method adds no logic and only forwards to a get method, so
 * callers can use either name. No method sets text or other properties after inflating.
 */
package app.filesafe;

import android.widget.TextView;

import com.tencent.wesecure.R;

public class TextViewFactory {

	/**
	 * Changing which get method an obtain method calls changes every caller of that obtain name,
	 * while direct callers of the get method stay as they were.
	 */
	public static TextView obtainF36White() {
		return getF32WhiteS();
	}

	/**
	 * Each obtain method returns whatever its get method inflates; callers set text, listeners and
	 * layout params themselves.
	 */
	public static TextView obtainF32Normal() {
		return getF32NormalS();
	}

	public static TextView obtainF28WhiteAlt() {
		return getF28WhiteS();
	}

	public static TextView obtainF28SecondaryAlt() {
		return getF28Secondary();
	}

	public static TextView obtainF28Red() {
		return getF28RedS();
	}

	public static TextView obtainF24Secondary() {
		return getF24Secondary();
	}

	public static TextView obtainF24Blue() {
		return getF24Blue();
	}

	public static TextView obtainF24White() {
		return getF24WhiteS();
	}

	/**
	 * Forwards to the same getF24Secondary as obtainF24Secondary, so both names return views from
	 * one layout.
	 */
	public static TextView obtainF24SecondaryAlt() {
		return getF24Secondary();
	}

	public static TextView obtainF24Normal() {
		return getF24Normal();
	}

	public static TextView obtainF22White() {
		return getF22WhiteS();
	}

	public static TextView obtainF24Loading() {
		return getF24Loading();
	}

	public static TextView obtainF22Blue() {
		return getF22Blue();
	}

	/**
	 * obtainF22Link and obtainF22Blue use different layouts, textview_f22_blue_s and
	 * textview_f22_blue.
	 */
	public static TextView obtainF22Link() {
		return getF22BlueS();
	}
	
	/**
	 * Has the same target as obtainF24Loading; both inflate textview_f24_loading.
	 */
	public static TextView obtainF24LoadingAlt() {
		return getF24Loading();
	}
	
	public static TextView obtainF18Secondary() {
		return getF18Secondary();
	}
	
	public static TextView obtainF18Green() {
		return getF18Green();
	}
	public static TextView obtainF18Blue() {
		return getF18Blue();
	}
	
	public static TextView obtainF18Yellow() {
		return getF18Yellow();
	}
	
	public static TextView obtainF18Red() {
		return getF18Red();
	}
	
	public static TextView obtainF18TipsText() {
		return getF18TipsS();
	}
	public static TextView obtainF16InputPrompt() {
		return getF16InputPrompt();
	}
	public static TextView obtainF16White() {
		return getF16White();
	}
	public static TextView obtainF16Secondary() {
		return getF16Secondary();
	}
	
	
	
	/**
	 * From here on, each method only names a layout resource. A missing or renamed layout
	 * therefore shows up as a compile error on its R.layout field.
	 */
	public static TextView getF16InputPrompt() {
		return  TextViewFactory.inflateTextView(R.layout.textview_f16_inputprompt);
	} 	
	
	public static TextView getF16Secondary() {
		return  TextViewFactory.inflateTextView(R.layout.textview_f16_secondary);
	}
	
	public static TextView getF16White() {
		return  TextViewFactory.inflateTextView(R.layout.textview_f16_white);
	}	
		
	/**
	 * Where a get method ends in S, it mostly picks the _s variant of a layout. For example,
	 * getF22BlueS uses textview_f22_blue_s while getF22Blue uses textview_f22_blue.
	 */
	public static TextView getF18Blue() {
		return TextViewFactory
				.inflateTextView(R.layout.textview_f18_blue);
	}
		
	public static TextView getF18Green() {
		return TextViewFactory
				.inflateTextView(R.layout.textview_f18_green);
	}
	
	public static TextView getF18Red() {
		return TextViewFactory
				.inflateTextView(R.layout.textview_f18_red);
	}
	
	public static TextView getF18Secondary() {
		return TextViewFactory
				.inflateTextView(R.layout.textview_f18_secondary);
	}
	
	public static TextView getF18TipsS() {
		return TextViewFactory
				.inflateTextView(R.layout.textview_f18_tips_s);
	}
	
	public static TextView getF18Yellow() {
		return TextViewFactory
				.inflateTextView(R.layout.textview_f18_yellow);
	}
		
	public static TextView getF22Blue() {
		return TextViewFactory
				.inflateTextView(R.layout.textview_f22_blue);
	}
	public static TextView getF22BlueS() {
		return TextViewFactory
				.inflateTextView(R.layout.textview_f22_blue_s);
	}

	public static TextView getF22Disable() {
		return TextViewFactory
				.inflateTextView(R.layout.textview_f22_disable);
	}
	
	public static TextView getF22DisableS() {
		return TextViewFactory
				.inflateTextView(R.layout.textview_f22_disable_s);
	}

	public static TextView getF20DisableS() {
		return TextViewFactory
				.inflateTextView(R.layout.textview_f20_disable_s);
	}
	
	public static TextView getF25Disable() {
		return TextViewFactory
				.inflateTextView(R.layout.textview_f25_disable);
	}

	public static TextView getF22Red() {
		return TextViewFactory.inflateTextView(R.layout.textview_f22_red);
	}

	public static TextView getF22Normal() {
		return TextViewFactory
				.inflateTextView(R.layout.textview_f22_normal);
	}

	public static TextView getF24Loading() {
		return TextViewFactory
				.inflateTextView(R.layout.textview_f24_loading);
	}
	
	public static TextView getF22Secondary() {
		return TextViewFactory
				.inflateTextView(R.layout.textview_f22_secondary);
	}

	public static TextView getF22SecondaryS() {
		return TextViewFactory
				.inflateTextView(R.layout.textview_f22_secondary_s);
	}

	public static TextView getF22WhiteS() {
		return TextViewFactory
				.inflateTextView(R.layout.textview_f22_white_s);
	}

	public static TextView getF25White() {
		return TextViewFactory
				.inflateTextView(R.layout.textview_f25_white);
	}
	
	public static TextView getF36White() {
		return TextViewFactory
				.inflateTextView(R.layout.textview_f36_white);
	}
	
	public static TextView getF25Gray() {
		return TextViewFactory
				.inflateTextView(R.layout.textview_f25_gary);
	}
	
	public static TextView getF20GrayS() {
		return TextViewFactory
				.inflateTextView(R.layout.textview_f20_gary_s);
	}
	
	public static TextView getF20WhiteS() {
		return TextViewFactory
				.inflateTextView(R.layout.textview_f20_white_s);
	}
	
	public static TextView getF24White() {
		return TextViewFactory
				.inflateTextView(R.layout.textview_f24_white);
	}
	
	public static TextView getF24Gray() {
		return TextViewFactory
				.inflateTextView(R.layout.textview_f24_gary);
	}
	
	
	public static TextView getF24Blue() {
		return TextViewFactory
				.inflateTextView(R.layout.textview_f24_blue);
	}
	
	public static TextView getF24BlueS() {
		return TextViewFactory
				.inflateTextView(R.layout.textview_f24_blue_s);
	}

	public static TextView getF24DisableS() {
		return TextViewFactory
				.inflateTextView(R.layout.textview_f24_disable_s);
	}
		
	public static TextView getF24Normal() {
		return TextViewFactory
				.inflateTextView(R.layout.textview_f24_normal);
	}
	public static TextView getF24NormalS() {
		return TextViewFactory
				.inflateTextView(R.layout.textview_f24_normal_s);
	}
		
	public static TextView getF24Secondary() {
		return TextViewFactory
				.inflateTextView(R.layout.textview_f24_secondary);
	}
	
	public static TextView getF24WhiteS() {
		return TextViewFactory
				.inflateTextView(R.layout.textview_f24_white_s);
	}
	
	public static TextView getF28Normal() {
		return TextViewFactory
				.inflateTextView(R.layout.textview_f28_normal);
	}
	
	public static TextView getF28RedS() {
		return TextViewFactory.inflateTextView(R.layout.textview_f28_red_s);
	}
	
	public static TextView getF28Secondary() {
		return TextViewFactory
				.inflateTextView(R.layout.textview_f28_secondary);
	}
	
	public static TextView getF28WhiteS() {
		return TextViewFactory
				.inflateTextView(R.layout.textview_f28_white_s);
	}
	
	public static TextView getF32GreenS() {
		return TextViewFactory
				.inflateTextView(R.layout.textview_f32_green_s);
	}

	
	public static TextView getF32NormalS() {
		return TextViewFactory
				.inflateTextView(R.layout.textview_f32_normal_s);
	}
	
	public static TextView getF32WhiteS() {
		return TextViewFactory
				.inflateTextView(R.layout.textview_f32_white_s);
	}
	public static TextView getF24ListItemTips() {
		return TextViewFactory
				.inflateTextView(R.layout.textview_f24_list_item_tips);
	}

	public static TextView getListItemTitle() {
		return TextViewFactory.inflateTextView(R.layout.textview_list_item_title);
	}
	
	public static TextView getF26ListTitle() {
		return TextViewFactory.inflateTextView(R.layout.textview_f26_list_title);
	}
	
	public static TextView getF22ListSec() {
		return TextViewFactory.inflateTextView(R.layout.textview_f22_list_sec);
	}
	
	/**
	 * Inflates the same textview_f28_secondary layout as getF28Secondary, so the two methods
	 * return views built from one layout.
	 */
	public static TextView getF28SecondaryNoBold(){
		return TextViewFactory.inflateTextView(R.layout.textview_f28_secondary);
	}
	
	/**
	 * Every public method ends here, passing null as the second argument to
	 * UiHelper.inflateAppLayout. The cast requires the root element of each layout to be a
	 * TextView or a subclass of it; otherwise it throws ClassCastException.
	 */
	private static TextView inflateTextView(int layoutId) {
		return (TextView) UiHelper.inflateAppLayout(layoutId, null);
	}
}
