/*
 * Adds a button bar pinned to the bottom of the common titled page and fills it from a list of
 * DialogButton entries. The constructor inflates the bar, attaches it to the root, looks up its
 * buttons and then calls setButtons. Later setButtons calls switch between no bar, one full button
 * and a left/right pair. bindView places page content between the title bar and this bar.
 */
package app.filesafe;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.tencent.wesecure.R;
import com.tencent.wesecure.uilib.components.dialog.DialogButton;

import java.util.List;

/**
 * 底部带按钮栏(单个或两个按钮)的{@link CommonPageView}
 */
public class BottomButtonPageView extends CommonPageView {

	/**
	 * Holds the left and right buttons. It is shown only in the two-button case, where the single
	 * button is hidden.
	 */
	private View btnTwoArea = null;
	private Button btnSingle = null;
	private Button btnLeft = null;
	private Button btnRight = null;
	private View bottomBar = null;

	/**
	 * 以{@link RelativeLayout}作为根布局, 按钮栏固定在底部
	 * 
	 * @param buttons 底部按钮, 为空时隐藏按钮栏
	 */
	public BottomButtonPageView(Context context, String titleText,
			boolean showBackButton, RightButtonAction rbAction,
			List<DialogButton> buttons) {
		super(context, titleText, showBackButton, rbAction);
		bottomBar = inflater.inflate(
				R.layout.layout_common_option_template_bar, null);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rootLayout.addView(bottomBar, params);

		btnTwoArea = bottomBar.findViewById(R.id.btn_two_area);
		btnSingle = (Button) bottomBar.findViewById(R.id.btn_single);
		btnLeft = (Button) bottomBar.findViewById(R.id.btn_left);
		btnRight = (Button) bottomBar.findViewById(R.id.btn_right);

		setButtons(buttons);
	}

	/**
	 * Reads bottomBar, so it relies on the constructor having already created and attached the
	 * bar.
	 */
	@Override
	protected void bindView(View view) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.BELOW, contentView.getId());
		params.addRule(RelativeLayout.ABOVE, bottomBar.getId());
		rootLayout.addView(view, params);
	}

	/**
	 * Only the first two entries are used: with three entries, entry 0 goes to the left button,
	 * entry 1 to the right, and entry 2 is ignored. Each field takes the Button returned by
	 * DialogButton.apply.
	 */
	public void setButtons(List<DialogButton> buttons) {
		// With no buttons, bottomBar itself is set GONE as well.
		if (buttons == null || buttons.size() == 0) {
			bottomBar.setVisibility(View.GONE);
			btnSingle.setVisibility(View.GONE);
			btnTwoArea.setVisibility(View.GONE);
		} else if (buttons.size() == 1) {
			bottomBar.setVisibility(View.VISIBLE);
			btnTwoArea.setVisibility(View.GONE);
			btnSingle.setVisibility(View.VISIBLE);
			btnSingle = DialogButton.apply(btnSingle, buttons.get(0));
		} else {
			bottomBar.setVisibility(View.VISIBLE);
			btnTwoArea.setVisibility(View.VISIBLE);
			btnSingle.setVisibility(View.GONE);
			btnLeft = DialogButton.apply(btnLeft, buttons.get(0));
			btnRight = DialogButton.apply(btnRight, buttons.get(1));
		}
	}
}
