/*
 * Base for pages whose content is a QPinnedHeaderListView, inflated from layout_pinned_listview,
 * that shows ItemGroup data through a PinnedHeaderAdapter. createContentView gathers the
 * subclass's groups and optional ItemViewProvider, builds the adapter, adds any header and footer,
 * then applies the stored scroll and performance settings. Setters store their value and forward
 * it to the list only once it exists. The data methods use the adapter directly, so the content
 * view must have been created first.
 */
package app.filesafe;

import android.content.Context;
import android.view.View;

import com.tencent.wesecure.R;
import com.tencent.wesecure.uilib.components.list.ItemViewProvider;
import com.tencent.wesecure.uilib.components.list.PinnedHeaderAdapter;
import com.tencent.wesecure.uilib.components.list.QListView;
import com.tencent.wesecure.uilib.components.list.QPinnedHeaderListView;

import java.util.List;

/**
 * 列表页面基类
 */
public abstract class PinnedListPage extends BasePage {
    /**
     * Both are null until createContentView runs.
     */
    protected QPinnedHeaderListView pinnedListView;
    protected PinnedHeaderAdapter pinnedAdapter;

    private boolean enableElasticityScroll = true;

    private QListView.ElasticityScrollerListener elasticityScrollerListener;
	protected View headerView;

	protected View footerView;
	/**
	 * Unlike ListPage, there is no usePerformanceModel hook; this flag alone decides the mode at
	 * creation.
	 */
	private boolean performanceModel;

    public PinnedListPage(Context context) {
        super(context);
    }

    /**
     * 获取列表数据
     */
    public List<ItemGroup> getPinnedListData() {
        return pinnedAdapter.getGroups();
    }

    /**
     * 通知数据发生了变化
     */
    public void notifyDataSetChanged() {
        pinnedAdapter.notifyDataSetChanged();
    }

    /**
     * 通知多个数据发生了变化
     */
    public void notifyPartsChanged(List<ListItem2> items) {
        // Each item is passed to notifyPartChanged in order; an empty list triggers nothing.
        for (ListItem2 data : items) {
            notifyPartChanged(data);
        }
    }

    /**
     * 通知部分数据发生了变化
     *
     * @see #getPinnedListData()
     */
    public void notifyPartChanged(ListItem2 data) {
        pinnedAdapter.notifyPart(pinnedListView, data);
    }

    /** 扩展接口*/
    protected ItemViewProvider getExtensionImpl() {
        return null;
    }

    /**
     * 创建顶部视图
     */
    protected View createHeaderView() {
        return null;
    }

    /**
     * 创建底部视图
     */
    protected View createFooterView() {
        return null;
    }

    @Override
    protected View createContentView() {
        // Data and provider are fetched before the layout is inflated, so a subclass supplying
        // them sees no list view yet.
        List<ItemGroup> list = createPinnedDataList();
        ItemViewProvider provider = getExtensionImpl();

        // Inflated with no parent; the cast requires the layout's root to be a
        // QPinnedHeaderListView.
        pinnedListView = (QPinnedHeaderListView) UiHelper.inflateAppLayout
                (R.layout.layout_pinned_listview, null);

        pinnedAdapter = new PinnedHeaderAdapter(mContext, list, provider);

        headerView = createHeaderView();
        if (headerView != null) {
            pinnedListView.addHeaderView(headerView);
        }

        footerView = createFooterView();
        if (footerView != null) {
            pinnedListView.addFooterView(footerView);
        }

        // The adapter is set only after the header and footer have been added.
        pinnedListView.setAdapter(pinnedAdapter);
        pinnedListView.setEnableElasticityScroll(enableElasticityScroll);
        pinnedListView.setElasticityScrollerListener(elasticityScrollerListener);
        // Values set through the setters before this point take effect here; later changes go
        // through the setters' own forwarding.
        pinnedListView.setIsEnablePerformanceModel(performanceModel);

        return pinnedListView;
    }

    /**
     * 创建数据模型
     */
    protected abstract List<ItemGroup> createPinnedDataList();

    /**
     * 是否允许弹性滑动
     */
    public boolean isEnableElasticityScroll() {
        return enableElasticityScroll;
    }

    /**
     * 设置是否允许弹性滚动，默认情况下是允许的
     */
    public void setEnableElasticityScroll(boolean enableElasticityScroll) {
        this.enableElasticityScroll = enableElasticityScroll;

        if (pinnedListView != null) {
            pinnedListView.setEnableElasticityScroll(this.enableElasticityScroll);
        }
    }

    public void setElasticityScrollerListener(QListView.ElasticityScrollerListener elasticityScrollerListener) {
        this.elasticityScrollerListener = elasticityScrollerListener;

        if (pinnedListView != null) {
            pinnedListView.setElasticityScrollerListener(elasticityScrollerListener);
        }
    }

    /**
     * Dropped if the list has not been created yet.
     */
    public void setDownPushRefresh(View view) {
        if (pinnedListView != null) {
            pinnedListView.setDownPushRefresh(view);
        }
    }

    public void dismissPushDownRefreshView() {
        if (pinnedListView != null) {
            pinnedListView.dismissPushDownRefreshView();
        }
    }
    
    public void setIsEnablePerformanceModel(boolean enable) {
    	performanceModel = enable;
    	if (pinnedListView != null) {
    		pinnedListView.setIsEnablePerformanceModel(enable);
    	}
    }
}
