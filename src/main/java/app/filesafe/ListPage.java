/*
 * Base for pages whose content is a QListView backed by an ItemListAdapter. createContentView
 * calls createListView, which builds the list and asks subclasses for data via
 * createModelListData, an optional ItemViewProvider, and header and footer views. It then applies
 * the scroll and performance settings stored in fields. Settings changed before the list exists
 * are kept and applied at creation; after that they are also pushed to the live list. The data
 * methods all go through the adapter, so they must only be called after the content view is
 * created.
 */
package app.filesafe;

import android.content.Context;
import android.view.View;

import com.tencent.wesecure.uilib.components.list.ItemListAdapter;
import com.tencent.wesecure.uilib.components.list.ItemViewProvider;
import com.tencent.wesecure.uilib.components.list.QListView;

import java.util.List;

/**
 * 列表页面基类
 */
public abstract class ListPage extends BasePage {
    /** 列表视图 */
    protected QListView listView;

    /**
     * Null until createListView runs; the data methods dereference it without a check.
     */
    private ItemListAdapter adapter;

    /**
     * Kept here so a value set before the list exists is applied in createListView.
     */
    private boolean enableElasticityScroll = true;

    private QListView.ElasticityScrollerListener elasticityScrollerListener;

	protected View headerView;

	protected View footerView;

	/**
	 * Set only through setIsEnablePerformanceModel and combined with usePerformanceModel when the
	 * list is created.
	 */
	private boolean performanceModel;

    public ListPage(Context context) {
        super(context);
    }

    /**
     * 设置列表数据
     */
    public void setListData(List<ListItem2> data) {
        adapter.setData(data);
    }

    /**
     * 获取列表数据
     */
    public List<ListItem2> getListData() {
        return adapter.getDataList();
    }

    /**
     * 通知数据发生了变化
     */
    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    /**
     * 通知多个数据发生了变化
     */
    public void notifyPartsChanged(List<ListItem2> items) {
        // Notifies item by item; an empty list does nothing.
        for (ListItem2 data : items) {
            notifyPartChanged(data);
        }
    }

    /**
     * 通知部分数据发生了变化
     *
     * @see #getListData()
     */
    public void notifyPartChanged(ListItem2 data) {
        adapter.notifyPart(listView, data);
    }

    /**
     * 用newItem替换在data对应的项
     */
    public int compareItems(ListItem2 data, ListItem2 newItem){
        // Passes newItem first and data second to the adapter and returns the adapter's int result
        // unchanged.
        return adapter.replaceItem(newItem, data);
    }

    public int getItemViewType(ListItem2 data) {
        // Returns the position the adapter reports for this item among the displayed ones.
        return adapter.indexOfDisplayed(data);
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
        return createListView();
    }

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

        if (listView != null) {
            listView.setEnableElasticityScroll(this.enableElasticityScroll);
        }
    }

    public void setElasticityScrollerListener(QListView.ElasticityScrollerListener elasticityScrollerListener) {
        this.elasticityScrollerListener = elasticityScrollerListener;

        if (listView != null) {
            listView.setElasticityScrollerListener(elasticityScrollerListener);
        }
    }

    /**
     * 创建ListView
     */
    protected final View createListView() {
        listView = new QListView(mContext);
        if (usePerformanceModel()) {
        	listView.setIsEnablePerformanceModel(true);
        }
        adapter = createListAdapter();
        // Header and footer are added before setAdapter is called; a null return adds nothing.
        headerView = createHeaderView();
        if (headerView != null) {
            listView.addHeaderView(headerView);
        }

        footerView = createFooterView();
        if (footerView != null) {
            listView.addFooterView(footerView);
        }

        listView.setAdapter(adapter);
        listView.setEnableElasticityScroll(enableElasticityScroll);
        listView.setElasticityScrollerListener(elasticityScrollerListener);
        // The list gets performance mode if either source asks for it: when usePerformanceModel
        // returns true, an earlier setIsEnablePerformanceModel(false) still leaves it on here.
        listView.setIsEnablePerformanceModel(performanceModel || usePerformanceModel());
        
        return listView;
    }

    /**
     * 列表是否使用性能选项
     */
    public boolean usePerformanceModel() {
        return false;
    }

    /**
     * 创建ListAdapter
     */
    protected ItemListAdapter createListAdapter() {
        // Subclass data comes first, then the optional provider, which is null unless
        // getExtensionImpl is overridden.
        List<ListItem2> list = createModelListData();
        ItemViewProvider provider = getExtensionImpl();

        return new ItemListAdapter(mContext, list, provider);
    }

    /**
     * 创建数据模型
     */
    protected abstract List<ListItem2> createModelListData();

    /**
     * Before the list exists this call is dropped, not stored for later.
     */
    public void setDownPushRefresh(View view) {
        if (listView != null) {
            listView.setDownPushRefresh(view);
        }
    }

    public void dismissPushDownRefreshView() {
        if (listView != null) {
            listView.dismissPushDownRefreshView();
        }
    }
    
    public void setIsEnablePerformanceModel(boolean enable) {
    	performanceModel = enable;
        if (listView != null) {
            listView.setIsEnablePerformanceModel(enable);
        }
    }

    @Override
    public void onDestroy() {
        // The list is torn down before super.onDestroy runs.
        if (listView != null) {
            listView.onDestroy();
        }
        super.onDestroy();
    }
}
