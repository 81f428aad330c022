/*
 * Builds a scrolling page of stacked sections inside a vertical LinearLayout held by a ScrollView,
 * both made in the constructor. Each addGroup call adds one group: an optional fixed-height title
 * above a QRoundedPanel of views. addItem and addItems create item views from ListItem2 data, fill
 * them, register each data object with its view and wrap them into a group. updateItem later finds
 * a registered view by its data and refreshes it, and clear empties both the registry and the
 * container.
 */
package app.filesafe;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.wesecure.R;
import com.tencent.wesecure.uilib.components.QRoundedPanel;
import com.tencent.wesecure.uilib.components.item.ItemView2;

import java.util.ArrayList;
import java.util.List;

/**
 * 区块类
 */
public abstract class SectionListPage extends BasePage {
    /**
     * Sizes are in dp and converted once in the constructor: TOP_MARGIN_DP spaces untitled
     * sections, PADDING_DP is the container's side padding and BOTTOM_PADDING_DP its bottom
     * padding.
     */
    private static final int TOP_MARGIN_DP = 14;//分区块间的diff
    private static final int PADDING_DP = 0;//子内容距离层叠面板边框的diff
    private static final float BOTTOM_PADDING_DP = 2f;

    /** 页面内容，一个{@link ScrollView}*/
    protected ScrollView scrollView;

    /** 区块容器*/
    protected LinearLayout container;

    /** 区块上边距*/
    protected int sectionTopMargin;
    private int basePadding;
    private int bottomPadding;
    /** 区块标题的高度*/
    private static final float TITLE_HEIGHT_DP = 33.3f;
    /**
     * Height in pixels given to every section title, from TITLE_HEIGHT_DP.
     */
    private int titleHeight;

    /**
     * Parallel lists: the view at each index in itemViews belongs to the data at the same index in
     * items, and registerItemView is the only place that adds to them.
     */
    private ArrayList<ListItem2> items = new ArrayList<ListItem2>();
    private ArrayList<View> itemViews = new ArrayList<View>();

    public SectionListPage(Context context) {
        super(context);

        sectionTopMargin = BitmapUtils.dpToPx(context, TOP_MARGIN_DP);
        basePadding = BitmapUtils.dpToPx(context, PADDING_DP);
        bottomPadding = BitmapUtils.dpToPx(context, BOTTOM_PADDING_DP);
        titleHeight = BitmapUtils.dpToPx(mContext, TITLE_HEIGHT_DP);

        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundResource(R.color.white);
        // Padding sits on the container, so it applies around all sections, with no top padding.
        container.setPadding(basePadding, 0, basePadding, bottomPadding);

        scrollView = new ScrollView(context);
        scrollView.setBackgroundResource(R.color.white);
        scrollView.addView(container);
    }

    /**
     * 创建内容视图，内部使用的是ScrollView
     */
    @Override
    protected View createContentView() {
        return scrollView;
    }

    /**
     * 清空所有内容项
     */
    public void clear() {
        // Clears the registry as well as the views, so updateItem finds nothing until items are
        // added again.
        items.clear();
        itemViews.clear();
        container.removeAllViews();
    }

    /**
     * 添加一个项
     *
     * @param title 区块标题
     */
    public void addItem(CharSequence title, ListItem2 data) {
        // 创建对应的视图，并将数据和视图绑定
        View view = ItemViewFactory.createItemView(mContext, data);
        ((ItemView2)view).updateView(data);

        // 注册视图
        registerItemView(data, view);

        addGroupWithView(title, view);
    }

    /**
     * All items go into one group under the given title; an empty list still adds a group, with
     * its title if any.
     */
    public void addItems(CharSequence title, List<ListItem2> datas) {
        ArrayList<View> views = new ArrayList<View>();

        for (ListItem2 data : datas) {
            // 创建对应的视图，并将数据和视图绑定
            View view = ItemViewFactory.createItemView(mContext, data);
            ((ItemView2)view).updateView(data);

            views.add(view);

            // 注册视图
            registerItemView(data, view);
        }

        addGroup(title, views);
    }

    /**
     * 更新一个项
     */
    public void updateItem(ListItem2 data) {
        // indexOf matches with equals and takes the first hit, so if the same data was added twice
        // only its first view is refreshed; unregistered data is ignored.
        int index = items.indexOf(data);

        if (index >= 0) {
            View view = itemViews.get(index);
            ((ItemView2) view).updateView(data);
        }
    }

    /**
     * 注册视图
     */
    private void registerItemView(ListItem2 data, View view) {
        items.add(data);
        itemViews.add(view);
    }

    /**
     * 添加一组
     */
    public ViewGroup addGroup(CharSequence title, List<View> views) {
        // Each group is its own vertical LinearLayout added to the end of the container, and that
        // group is returned to the caller.
        LinearLayout groupView = new LinearLayout(mContext);
        groupView.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout
                .LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // 标题
        if (title != null) {
            TextView titleView = TextViewFactory.getF24ListItemTips();
            titleView.setText(title);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                    .MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.height = titleHeight;

            groupView.addView(titleView, lp);
        }

        // 内容
        QRoundedPanel roundedPanel = new QRoundedPanel(mContext);
        roundedPanel.setViewList(views);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                .MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // 当没有分组标题时，有上边距
        if (title == null) {
            // Only untitled groups get the section top margin; a titled group starts directly with
            // its title row.
            lp.topMargin = sectionTopMargin;
        }

        groupView.addView(roundedPanel, lp);

        container.addView(groupView, layoutParams);

        return groupView;
    }

    /**
     * 添加只有一个视图的一组内容
     */
    public void addGroupWithView(CharSequence title, View view) {
        // Wraps the single view in a list so it goes through addGroup like any other group.
        ArrayList<View> views = new ArrayList<View>();
        views.add(view);

        addGroup(title, views);
    }

    /**
     * 添加一个带上边距的视图
     */
    public void addViewWithMargin(View view) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                .MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        layoutParams.topMargin = sectionTopMargin;
        addViewToContainer(view, layoutParams);
    }

    /**
     * 直接将视图添加到内容中
     */
    public void addViewToContainer(View view, LinearLayout.LayoutParams layoutParams) {
        // Views added here or through addViewWithMargin are not registered, so updateItem never
        // reaches them.
        container.addView(view, layoutParams);
    }
}
