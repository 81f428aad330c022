/*
 * Builds four tab views into a pager and four clickable titles into the tab bar. onPageSelected
 * keeps currentTab in step with the pager. Tabs 0, 1 and 3 are PluginPage objects that receive the
 * lifecycle, key and activity-result calls this page forwards. Tab 2 is a privacy view with no
 * PluginPage, so the forwards either check for null or handle index 2 on their own. The shown flag
 * keeps tab show and hide calls from running before the first resume.
 */
package com.tencent.wesecure.plugin.main.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wesecure.R;
import com.tencent.wesecure.plugin.main.page.cust.widget.TabBarLayout;
import com.tencent.wesecure.uilib.pages.viewpager.PagerAdapter;
import com.tencent.wesecure.uilib.pages.viewpager.ViewPager;

import app.filesafe.BasePage;
import app.filesafe.PluginPage;
import app.filesafe.UpdateNotifier;
import app.filesafe.UpdatePrefs;

/**
 * The main screen of plugin 119: scan, boost, privacy and settings tabs in a pager above a tab bar.
 * The tab pages post 1033 when their content panel is shown (the tab bar then hides and paging
 * stops) and 1034 when it is hidden or needs a refresh.
 */
public class MainPage extends BasePage implements ViewPager.OnPageChangeListener, View.OnClickListener {
  private static final int[] TITLES = { R.string.main_tab_scan, R.string.main_tab_boost, R.string.main_tab_privacy, R.string.main_tab_settings };
  /**
   * Slot 2 stays null; the privacy view fills views[2] instead.
   */
  private final PluginPage[] pages = new PluginPage[4];
  private final View[] views = new View[4];
  private PrivacyOpenView privacyView;
  private ViewPager pager;
  private TabBarLayout tabBar;
  private int currentTab;
  private boolean shown;

  public MainPage(Activity activity) {
    this(activity, 0);
  }

  public MainPage(Activity activity, int tab) {
    super(activity);
    Intent intent = activity.getIntent();
    // The "to.antivirus" extra forces the scan tab, whatever tab was passed in.
    currentTab = (intent != null && intent.getBooleanExtra("to.antivirus", false)) ? 0 : tab;
  }

  @Override
  protected View createContentView() {
    View root = View.inflate(mContext, R.layout.layout_main_page, null);
    pager = (ViewPager) root.findViewById(R.id.main_pager);
    tabBar = (TabBarLayout) root.findViewById(R.id.main_tab_bar);
    pages[0] = new AntiVirusScanPage(mContext, getHandler());
    pages[1] = new BoostPage(getHandler());
    SettingsPage settings = new SettingsPage(mContext);
    settings.init();
    pages[3] = settings;
    // Each title gets its index as its tag, which onClick reads back to page to that tab. Width 0
    // with weight 1 gives the four titles equal widths.
    for (int i = 0; i < 4; i++) {
      if (pages[i] != null) {
        pages[i].attachContext(mContext);
        views[i] = pages[i].getView();
      }
      TextView title = new TextView(mContext);
      title.setText(TITLES[i]);
      title.setGravity(Gravity.CENTER);
      title.setTag(Integer.valueOf(i));
      title.setOnClickListener(this);
      tabBar.addView(title, new LinearLayout.LayoutParams(0, -1, 1f));
    }
    privacyView = new PrivacyOpenView(mContext);
    privacyView.setActivityContext(mContext);
    views[2] = privacyView;
    // ViewGroup.addView throws IllegalStateException for a view that already has a parent. Each
    // view is detached here so instantiateItem can add it to the pager.
    for (View v : views) {
      if (v.getParent() != null)
        ((ViewGroup) v.getParent()).removeView(v);
    }
    // The adapter hands out the same four prebuilt views, and destroyItem only detaches them, so a
    // tab keeps its state while it is paged out.
    pager.setAdapter(new PagerAdapter() {
      @Override
      public int getCount() {
        return views.length;
      }

      @Override
      public Object instantiateItem(View container, int position) {
        ((ViewGroup) container).addView(views[position]);
        return views[position];
      }

      @Override
      public void destroyItem(View container, int position, Object object) {
        ((ViewGroup) container).removeView((View) object);
      }

      @Override
      public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself, so comparing identity is enough.
        return view == object;
      }
    });
    pager.setOnPageChangeListener(this);
    pager.setCurrentItem(currentTab);
    // Run directly, so the title colors match currentTab from the start.
    markTab();
    return root;
  }

  private void markTab() {
    for (int i = 0; i < tabBar.getChildCount(); i++) {
      ((TextView) tabBar.getChildAt(i)).setTextColor(mContext.getResources().getColor(i == currentTab ? R.color.main_tab_text_selected : R.color.main_tab_text));
    }
  }

  private void showTab(boolean show) {
    // The privacy tab is refreshed on show and has no hide step.
    if (currentTab == 2) {
      if (show)
        privacyView.refreshPage(true, privacyView.isFileSafePasswordSet());
    } else if (show) {
      pages[currentTab].onPageShow();
    } else {
      pages[currentTab].onPageHide();
    }
  }

  @Override
  public void onClick(View v) {
    pager.setCurrentItem(((Integer) v.getTag()).intValue(), true);
  }

  @Override
  public void onPageSelected(int position) {
    // The old tab is hidden before currentTab changes, so the hide reaches the page being left.
    // Before the first resume, neither call runs.
    if (shown)
      showTab(false);
    currentTab = position;
    markTab();
    if (shown)
      showTab(true);
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  public void onPageScrollStateChanged(int state) {
  }

  @Override
  public void onScrollOffsetChanged(float offset) {
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
    case 1033:
      // Hides the bar and sets the pager's intercept switch, so the pager stops paging while the
      // content panel is up.
      tabBar.setHide(true);
      tabBar.setVisibility(View.GONE);
      pager.disableInterceptTouchEvent(true);
      break;
    case 1034:
      tabBar.setHide(false);
      tabBar.setVisibility(View.VISIBLE);
      pager.disableInterceptTouchEvent(false);
      // Only tabs backed by a PluginPage are refreshed; the privacy tab is not.
      if (pages[currentTab] != null)
        pages[currentTab].onPageRefresh();
      break;
    default:
      break;
    }
  }

  /** Request 7798793: a running-app count goes to the boost tab, anything else to the scan tab. */
  public void onBundleMessage(Bundle bundle) {
    // The bundle goes to pages[1] when it holds a running-app count and to pages[0] otherwise.
    pages[bundle.containsKey("RUNNING_APP_COUNT") ? 1 : 0].onBundleMessage(bundle);
  }

  /** Only the current tab is resumed and paused; the first resume shows it, each resume refreshes the privacy tab. */
  @Override
  public void onResume() {
    super.onResume();
    if (!shown || currentTab == 2) {
      shown = true;
      showTab(true);
    }
    // An update the cloud flagged for later (instruction type 6) is offered when the main screen opens.
    if (UpdatePrefs.getInstance().isNeedShowUpdateDialog()) {
      // The flag is cleared before the dialog is shown, so each flagged update is offered once.
      UpdatePrefs.getInstance().setNeedShowUpdateDialog(false);
      UpdateNotifier.showUpdateDialog();
    }
    if (pages[currentTab] != null)
      pages[currentTab].onResume();
  }

  @Override
  public void onPause() {
    // The current page is paused before super and resumed after it, so the two calls mirror each
    // other.
    if (pages[currentTab] != null)
      pages[currentTab].onPause();
    super.onPause();
  }

  @Override
  public void onDestroy() {
    // Every existing page is destroyed, not only the current one.
    for (PluginPage page : pages)
      if (page != null)
        page.onDestroy();
    super.onDestroy();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Every page gets every result whatever tab is current, so each page has to tell its own
    // request codes apart.
    for (PluginPage page : pages)
      if (page != null)
        page.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public boolean onBackPressed() {
    PluginPage page = pages[currentTab];
    // The current page gets the back key first; super runs only if the page does not handle it. On
    // tab 2, back goes straight to super.
    return (page != null && page.isBackHandled()) || super.onBackPressed();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    PluginPage page = pages[currentTab];
    // Key events follow the same order as back: the current page first, then super.
    return (page != null && page.onKeyDown(keyCode, event)) || super.onKeyDown(keyCode, event);
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    PluginPage page = pages[currentTab];
    return (page != null && page.onKeyUp(keyCode, event)) || super.onKeyUp(keyCode, event);
  }

  @Override
  public void onUserInteraction() {
    if (pages[currentTab] != null)
      pages[currentTab].onUserInteraction();
  }

  @Override
  public void onUserLeaveHint() {
    if (pages[currentTab] != null)
      pages[currentTab].onUserLeaveHint();
  }
}
