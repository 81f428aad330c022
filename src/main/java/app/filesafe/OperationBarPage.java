/*
 * Adds a QOperationBar built from a list of ActionItems to the bottom of the inherited rootLayout.
 * Views passed to bindView are laid out between the inherited contentView above and that bar
 * below, and further methods expose the bar, its buttons and its data.
 */
package app.filesafe;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.wesecure.uilib.components.QButton;
import com.tencent.wesecure.uilib.components.QOperationBar;

import java.util.List;

public class OperationBarPage extends CommonPageView {
    /**
     * Id given to the bar so the ABOVE rule in bindView can refer to it.
     */
    public static final int BUTTON_BAR_ID = 1;
    private QOperationBar operationBar;

    public OperationBarPage(Context context, String title, boolean showBackButton,
                            RightButtonAction rightButton, List<ActionItem> operationItems) {
        super(context, title, showBackButton, rightButton);

        operationBar = new QOperationBar(context, operationItems, false);

        // Runs in the constructor, so rootLayout must already be set by the superclass
        // constructor.
        setupOperationBar();
    }

    private void setupOperationBar() {
        operationBar.setId(BUTTON_BAR_ID);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout
                .LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rootLayout.addView(operationBar, layoutParams);
    }

    @Override
    protected void bindView(View view) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout
                .LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.BELOW, contentView.getId());
        layoutParams.addRule(RelativeLayout.ABOVE, operationBar.getId());

        rootLayout.addView(view, layoutParams);
    }

    public QOperationBar getOperationBar() {
        return operationBar;
    }

    public QButton getButton(ActionItem item) {
        // Returns null if there is no bar; otherwise defers to the bar's lookup.
        return operationBar != null ? operationBar.getButton(item) : null;
    }

    public void refreshOperationBar() {
        if (operationBar != null) {
            operationBar.notifyDataChanged();
        }
    }

    /**
     * Replaces the bar's data model; refreshOperationBar instead reports that the current data
     * changed.
     */
    public void setOperationItems(List<ActionItem> operationItems) {
        if (operationBar != null) {
            operationBar.setDataModel(operationItems);
        }
    }
}
