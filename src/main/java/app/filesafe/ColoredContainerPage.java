/*
 * Wraps page content in a LinearLayout colored with body_bg; views passed to bindView are added to
 * that container filling its width and height, and createView returns it.
 */
package app.filesafe;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.wesecure.R;

public class ColoredContainerPage extends ActivityPage {
    private LinearLayout container;

    public ColoredContainerPage(Context context) {
        super(context);

        container = new LinearLayout(context);
        container.setBackgroundColor(context.getResources().getColor(R.color.body_bg));
    }

    @Override
    protected void bindView(View view) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout
                .LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        container.addView(view, layoutParams);
    }

    @Override
    protected View createView() {
        // Returns the one container built in the constructor, so each call yields the same
        // instance.
        return container;
    }

    @Override
    protected void attachActivity(Activity activity) {
    }
}
