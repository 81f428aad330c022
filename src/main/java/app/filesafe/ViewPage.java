/*
 * Shows an already built view: the view passed to bindView is stored and returned by createView,
 * which returns null until bindView has run.
 */
package app.filesafe;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * 基于已有的View展现的页面
 */
public class ViewPage extends ActivityPage {
    private View view;

    public ViewPage(Context context) {
        super(context);
    }

    @Override
    protected void bindView(View view) {
        this.view = view;
    }

    @Override
    protected View createView() {
        return view;
    }

    @Override
    protected void attachActivity(Activity activity) {
    }
}
