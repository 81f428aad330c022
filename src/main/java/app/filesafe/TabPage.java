/*
 * Base for tabbed pages. createContentView inflates a root layout, asks the subclass for its
 * TabItem list, and adds one clickable title per tab plus a ViewPager whose adapter supplies each
 * tab's content view. Selecting a page, by swipe or by tapping a title, recolors the titles, makes
 * that tab's content current through switchTab and then calls onTabSelected. Only the current
 * content receives resume, pause, back and key events, while onDestroy reaches every tab's
 * content. The first content is shown when onResume finds none current, using the index given to
 * setCurrentTab.
 */
package app.filesafe;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.wesecure.R;
import com.tencent.wesecure.uilib.components.item.ItemView;
import com.tencent.wesecure.uilib.pages.viewpager.PagerAdapter;
import com.tencent.wesecure.uilib.pages.viewpager.ViewPager;

import java.util.List;

/**
 * Tab容器基类
 */
public abstract class TabPage extends BasePage {
    private static final String TAG = "QBaseTabView";
    /** Tab列表*/
    private List<TabItem> tabs;
    /**
     * Inflated once in createContentView and kept, so later calls return the same layout.
     */
    private RelativeLayout rootLayout;
    /**
     * Child i is the title view of tab i; the recoloring and title refresh code rely on that
     * order.
     */
    public LinearLayout tabTitleLayout;
    private ViewPager viewPager;
    /**
     * Null until the first switchTab; afterwards it refers to the content last made current.
     */
    private ItemView currentContent;// 当前被显示的内容
    /** 当前选中的tab索引*/
    private int currentTab;
    /** 用于显示tab标题的自定义视图*/
    private View customTabView;

    public TabPage(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The first resume after creation finds no current content and shows the tab at
        // currentTab, which must be a valid index into tabs.
        if (currentContent != null) {
            currentContent.onResume();
        } else if (tabs != null) {
            switchTab(currentTab);
        }
    }

    @Override
    public void onPause() {
        // The visible content is paused before the page itself.
        if (currentContent != null) {
            currentContent.onPause();
        }

        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Every tab's content gets onDestroy, including tabs never shown and so never initialized.
        if (tabs != null) {
        	for (TabItem item : tabs) {
        		item.getContent().onDestroy();
			}
        }

        super.onDestroy();
    }

    @Override
    public boolean onBackPressed() {
        // The current content may consume the event first; the page's default handling runs only
        // if it returns false.
        if (currentContent != null && currentContent.onBackPressed()) {
            return true;
        }

        return super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (currentContent != null && currentContent.onKeyDown(keyCode, event)) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (currentContent != null && currentContent.onKeyUp(keyCode, event)) {
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    /**
     * 创建Tab列表
     */
    public abstract List<TabItem> createTabs();

    /**
     * 创建自定义Tab视图，默认返回null
     */
    public View createCustomTabView() {
        return null;
    }

    /**
     * 如果有自定义tab视图，将其移除，并重新添加标题栏和ViewPager
     */
    public void attachCustomTabView() {
        // Does nothing without a custom tab view; otherwise swaps it back out for the title row
        // and adds the pager below it, since the pager was not added when the custom view was
        // used.
        if (customTabView != null) {
            rootLayout.removeView(customTabView);

            rootLayout.addView(tabTitleLayout);

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout
                    .LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.BELOW, tabTitleLayout.getId());

            rootLayout.addView(viewPager, lp);
        }
    }

    /**
     * Two cases: with no current content yet, it highlights the title at currentTab, initializes
     * and resumes the content of index, and moves the pager there. Afterwards it pauses the old
     * content and resumes the new one, initializing it first if needed, and does nothing when the
     * tab's content is the same or null.
     */
    private void switchTab(int index) {
        if (currentContent == null) {
            // Bounds check against the title count; with three tabs, a currentTab of 3 or -1 skips
            // the highlight but still loads index.
            if (currentTab > -1 && currentTab < tabTitleLayout.getChildCount()) {
                // 第一次显示
                RelativeLayout selectedLayout = (RelativeLayout) tabTitleLayout.getChildAt
                        (currentTab);
                TextView tabTitleView = (TextView) selectedLayout.findViewById(R.id
                        .tab_title_text);

                tabTitleView.setTextColor(mContext.getResources().getColor(R.color.white));

                selectedLayout.findViewById(R.id.tab_title_bar).setVisibility(View.VISIBLE);
                // 因为当前选择的显示了，所以禁止点击
                selectedLayout.setClickable(false);
            }

            TabItem item = tabs.get(index);
            currentContent = item.getContent();

            if (!item.isInitialized()) {
                // 初始化视图
                currentContent.initView(mContext);
                item.setInitialized(true);
            }

            currentContent.onResume();

            // currentContent is already set, so if this selection comes back through
            // onPageSelected, switchTab takes its second branch and finds the same content.
            viewPager.setCurrentItem(index);
        } else {
            TabItem item = tabs.get(index);
            ItemView content = item.getContent();
            if (currentContent != content) {
                if (null != content) {
                    // 切换内容
                    currentContent.onPause();

                    if (!item.isInitialized()) {
                        // 初始化视图
                        content.initView(mContext);
                        item.setInitialized(true);
                    }

                    content.onResume();
                    currentContent = content;
                }
            }
        }
    }

    /**
     * Only stores the index, used on the first switchTab; once content is shown, setCurrentPage
     * moves between tabs.
     */
    public void setCurrentTab(int key) {
        this.currentTab = key;
    }

    /**
     * 子页被选中并切换后调用
     */
    protected void onTabSelected(int index) {
    }

    /** 刷新所有的标题，实质是重新设置新的内容*/
    public void refreshTabTitles() {
        // Re-reads each TabItem's title, so titles are changed through setTitle first; it expects
        // one title view per tab in tabTitleLayout.
        if (tabs != null) {
            for (int i = 0, count = tabs.size(); i < count; i++) {
                View tabTitle = tabTitleLayout.getChildAt(i);
                TextView t = (TextView) tabTitle.findViewById(R.id.tab_title_text);

                t.setText(tabs.get(i).getTitle());
            }
        }
    }

    @Override
    protected View createContentView() {
        if (rootLayout == null) {// 只需要创建一次
            LayoutInflater mInflater = LayoutInflater.from(UiHelper.appContext);

            rootLayout = (RelativeLayout) mInflater.inflate(R.layout.layout_tab_view, null);

            // 获取Tab数据
            tabs = createTabs();

            // With no tabs, null is returned and tabs stays null, so onResume and the adapter
            // treat the page as having no tabs.
            if (tabs == null) {// 不支持Tab
                return null;
            }

            tabTitleLayout = (LinearLayout) rootLayout.findViewById(R.id.tab_title);

            // Titles share the row equally through weight 1. Each title's id is its position,
            // which the click listener passes to setCurrentItem; with three tabs, tapping the
            // second selects page 1.
            for (int i = 0, count = tabs.size(); i < count; ++i) {
                RelativeLayout tabTitle = (RelativeLayout) mInflater.inflate(R.layout
                        .layout_tab_title, null);
                tabTitle.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                        .MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f));

                TextView t = (TextView) tabTitle.findViewById(R.id.tab_title_text);
                t.setText(tabs.get(i).getTitle());

                tabTitle.setId(i);
                tabTitle.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                viewPager.setCurrentItem(v.getId());
                            }
                        });
                tabTitleLayout.addView(tabTitle, i);
            }

            viewPager = new ViewPager(mContext);
            viewPager.setOnPageChangeListener(
                    new ViewPager.OnPageChangeListener() {
                        // Index of the previously selected page, starting at 0, used to reset that
                        // title's colors.
                        int lastIndex = 0;

                        @Override
                        public void onPageScrollStateChanged(int state) {
                            String s = "onPageScrollStateChanged " + state;
                        }

                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                            String s = "onPageScrolled " + position + " " + positionOffset + " " + positionOffsetPixels;
                        }

                        @Override
                        public void onPageSelected(int position) {
                            String s = "onPageSelected " + position;
                            // Colors change first, then the content switches, and onTabSelected
                            // runs last so subclasses see the new content already current.
                            updateTabColors(lastIndex, position);

                            lastIndex = position;
                            switchTab(lastIndex);
                            onTabSelected(lastIndex);
                        }

						@Override
						public void onScrollOffsetChanged(float offset) {
						}
                    });
            viewPager.setAdapter(new TabPagerAdapter());

            // 尝试查找自定义视图
            customTabView = createCustomTabView();
            // With a custom view the title row is removed and the pager is not added at all;
            // attachCustomTabView must be called later to show the tabs' content.
            if (customTabView != null) {
                rootLayout.removeView(tabTitleLayout);

                rootLayout.addView(customTabView);
            } else {
                // 添加一个viewpager，注意它始终在下面
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams
                        (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams
                                .WRAP_CONTENT);
                // The pager sits below the title row, located by its id.
                lp.addRule(RelativeLayout.BELOW, tabTitleLayout.getId());

                rootLayout.addView(viewPager, lp);
            }
        }

        return rootLayout;
    }

    /**
     * Needs createContentView to have built the pager first.
     */
    public void setCurrentPage(int key) {
        viewPager.setCurrentItem(key);
    }

    public void disableInterceptTouchEvent(boolean disable) {
        String s = "disableInterceptTouchEvent: " + disable;

        viewPager.disableInterceptTouchEvent(disable);
    }

    private class TabPagerAdapter extends PagerAdapter {
        public TabPagerAdapter() {
        }

        @Override
        public int getCount() {
            return tabs == null ? 0 : tabs.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page key returned by instantiateItem is the content view itself, so an identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            // Pages are left in the pager; the parent check in instantiateItem then stops a view
            // from being added twice when its page is instantiated again.
            List<TabItem> list = tabs;
        }

        @Override
        public void finishUpdate(View view) {
        }

        @Override
        public Object instantiateItem(View container, int position) {
            String s = "instantiateItem arg1 = " + position;
            if (tabs == null) {
                return null;
            }

            TabItem item = tabs.get(position);
            ItemView content = item.getContent();
            // Shares the initialized flag with switchTab, so a content built for the pager is not
            // initialized again when it becomes current.
            if (!item.isInitialized()) {// 初始化视图
                content.initView(mContext);
                item.setInitialized(true);
            }

            View contentView = content.getView();
            if (contentView.getParent() == null) {
                ((ViewPager) container).addView(contentView, 0);
            }

            return contentView;
        }

        @Override
        public void startUpdate(View view) {
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // No state is saved, and restoreState ignores whatever it is given.
            return null;
        }
    }

    /**
     * 切换tab时更改未选中或者变为选中状态的颜色
     * @param lastIndex 之前被选中的index
     * @param selectedIndex 当前被选中的index
     */
    private void updateTabColors(int lastIndex, int selectedIndex) {
        // The old title gets the select_color text, a hidden bar and clicks back; the new one gets
        // white text, a visible bar and no clicks. If both indexes are equal, the later calls win
        // and leave that title selected.
        RelativeLayout _lastSelectedView =
                (RelativeLayout) tabTitleLayout.getChildAt(lastIndex);
        TextView _currentLastSelectedView =
                (TextView) _lastSelectedView.findViewById(R.id.tab_title_text);//获取之前被选中的按钮显示titleview

        RelativeLayout _currentSelectedView =
                (RelativeLayout) tabTitleLayout.getChildAt(selectedIndex);
        TextView _currentSelectedTitleView =
                (TextView) _currentSelectedView.findViewById(R.id.tab_title_text);

        // 设置切换颜色
        _currentLastSelectedView.setTextColor(
                mContext.getResources().getColor(R.color.tab_page_title_select_color));
        _currentSelectedTitleView.setTextColor(
                mContext.getResources().getColor(R.color.white));
        _lastSelectedView.findViewById(R.id.tab_title_bar).setVisibility(View.INVISIBLE);
        _currentSelectedView.findViewById(R.id.tab_title_bar).setVisibility(View.VISIBLE);

        // 该按钮恢复点击事件，当前按钮禁止点击
        _lastSelectedView.setClickable(true);
        _currentSelectedView.setClickable(false);
    }

}
