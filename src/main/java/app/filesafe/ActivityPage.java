/*
 * Abstract page shown by DelegateActivity, which hands it the activity through attachActivity
 * before calling createView, and copies its title into the intents it starts.
 */
package app.filesafe;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public abstract class ActivityPage {
	public static final String TITLE_KEY = "title";

	protected Context mContext;
	protected String title;

	protected ActivityPage(Context context) {
		mContext = context;
	}

	protected abstract View createView();

	protected abstract void attachActivity(Activity activity);

	protected abstract void bindView(View view);
}
