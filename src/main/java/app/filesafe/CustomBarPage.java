/*
 * Builds a page from the inherited title bar layout plus an extra view pinned to the bottom of
 * rootLayout; views passed to bindView fill the space between the inherited contentView above and
 * that bottom view.
 */
package app.filesafe;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

public class CustomBarPage extends CommonPageView {
    private static final int CONTENT_ID = 1;

    private View contentView2;

    public CustomBarPage(Context context, String title, boolean showBackButton,
                         RightButtonAction rightButton, View contentView2) {
        super(context, title, showBackButton, rightButton);
        this.contentView2 = contentView2;

        // The ABOVE rule in bindView needs a real id, so a view without one (NO_ID) is given
        // CONTENT_ID, which is 1.
        if (this.contentView2.getId() == View.NO_ID) {
            this.contentView2.setId(CONTENT_ID);
        }

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout
                .LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rootLayout.addView(this.contentView2, layoutParams);
    }

    @Override
    protected void bindView(View view) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout
                .LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.BELOW, contentView.getId());
        if (contentView2 != null) {
            layoutParams.addRule(RelativeLayout.ABOVE, contentView2.getId());
        }

        rootLayout.addView(view, layoutParams);
    }

    /**
     * Returns the bottom view passed to the constructor, not the inherited contentView.
     */
    public View getContentView() {
        return contentView2;
    }

}
