/*
 * Runs the first screen of the app: either a vertical pager of guide pages or a plain splash with
 * a loading view, then opens QuickLoadActivity once two flags are both set. guideFinished becomes
 * true when the splash is shown or the start button on the final guide page is tapped.
 * backEngineReady becomes true through onBackEngineReady, reached by other code via the static
 * instance from getInstance. Whichever flag arrives second calls enterMainPage; if the tap comes
 * first, GuideHandler polls ConfigStore every ten seconds. onDestroy stops the animations and
 * recycles the page background bitmaps.
 */
package com.tencent.wesecure.server.base;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AsyncPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.wesecure.R;
import com.tencent.wesecure.dao.ConfigPreferences;
import com.tencent.wesecure.dao.ServiceLocator;
import com.tencent.wesecure.server.fore.ForeController;
import com.tencent.wesecure.server.fore.ForeMonitor;
import com.tencent.wesecure.uilib.components.QCheckBox;
import com.tencent.wesecure.uilib.components.QLoadingView;
import com.tencent.wesecure.uilib.pages.viewpager.VerticalPagerAdapter;
import com.tencent.wesecure.uilib.pages.viewpager.VerticalViewPager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.filesafe.CrashLogCollector;
import app.filesafe.GuideState;
import app.filesafe.ScreenUtil;
import app.filesafe.UiHelper;

public class MeriActivity
  extends BaseActivity
{
  /**
   * Set at the end of onCreate and cleared by finish and onDestroy, so getInstance can return null
   * and callers must check.
   */
  private static MeriActivity instance = null;
  private AnimationDrawable leftDropAnim;
  private QLoadingView loadingView;
  private RelativeLayout startNowLayout;
  private TextView startNowText;
  private Drawable page1Background;
  private ImageView page1Image;
  private Drawable page2Background;
  private ImageView page2Image;
  private Drawable page3Background;
  private ImageView page3Image;
  private Drawable page4Background;
  private ImageView page4Image;
  private ViewGroup page1Layout;
  private ViewGroup page2Layout;
  private ViewGroup page3Layout;
  private ViewGroup page4Layout;
  /**
   * True when VersionHelper reports a cover install by config or by record; then the protocol link
   * and checkbox are not set up.
   */
  private boolean hasAcceptedProtocol;
  /**
   * Static and shared with GuideHandler; reset to 0 on each start tap and raised by one per poll.
   */
  protected static int retryCount = 0;
  private GuideHandler handler;
  private View picOneView;
  private AnimationDrawable rightDropAnim;
  private AnimationDrawable rocketAnim;
  /**
   * Index 0 is the final page and the rest are stored in reverse; the pager starts at the last
   * index, so swiping toward 0 moves toward the end of the guide.
   */
  private List<View> guidePages;
  private boolean guideFinished;
  private boolean backEngineReady;
  private boolean entryAnimPlayed;
  private VerticalViewPager guidePager;
  
  public static MeriActivity getInstance()
  {
    String pidInfo = "MeriActivity android.os.Process.myPid():" + android.os.Process.myPid();
    String instanceInfo = "MeriActivity mInstance = " + instance;
    return instance;
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    String pidInfo = "MeriActivity onCreate android.os.Process.myPid():" + android.os.Process.myPid();
    // With secure mode on and rebootEnabled already true (set in onResume, cleared in onDestroy),
    // this creation is dropped: the main page opens unless snooze time equals the last update
    // time, then finish runs and clears instance. No view or field is set up on this path.
    if ((QQSecureApplication.secureEnabled) && (ConfigStore.getInstance().isRebootEnabled()))
    {
      if (ConfigStore.getInstance().getSnoozeTime() != ConfigStore.getInstance().getLastUpdateTime()) {
        enterMainPage();
      }
      finish();
      return;
    }
    this.guideFinished = false;
    this.backEngineReady = false;
    this.entryAnimPlayed = false;
    ForeMonitor.isActive = true;
    setRequestedOrientation(1);
    requestWindowFeature(1);
    
    int mCurrentReleasedGuideVer = AppContext.getGuideVersion();
    if (mCurrentReleasedGuideVer < 0) {
      mCurrentReleasedGuideVer = AppContext.getGuideVersion();
    }
    // The guide shows only when the released guide version is positive and differs from the stored
    // shown version: released 5 with stored 4 shows it, while released 0 always goes to the
    // splash.
    if ((mCurrentReleasedGuideVer > 0) && (ConfigPreferences.getInstance().getHaveShownNewGuideVersion() != mCurrentReleasedGuideVer))
    {
      GuideState.showingGuide = true;
      setContentView(R.layout.layout_new_guide_page);
      setupGuide();
      
      overridePendingTransition(0, android.R.anim.fade_out);
    }
    else
    {
      GuideState.showingGuide = false;
      setContentView(R.layout.layout_splash);
      
      this.loadingView = ((QLoadingView)findViewById(R.id.loading_view));
      this.loadingView.setVisibility(4);
      // On the splash the guide counts as finished, so only onBackEngineReady is still needed to
      // move on.
      this.guideFinished = true;
    }
    // Created once; the start tap queues polls on it and onBackEngineReady cancels them.
    if (this.handler == null) {
      this.handler = new GuideHandler(this);
    }
    instance = this;
    
    ConfigStore.getInstance().setSnoozeTime(0L);
    
    getApplicationContext();
  }
  
  @Override
  public void onWindowFocusChanged(boolean hasFocus)
  {
    super.onWindowFocusChanged(hasFocus);
    // Frame animations start whenever focus is gained, while the entry animation plays only on the
    // first focus because entryAnimPlayed is then set.
    if (hasFocus)
    {
      if (this.rocketAnim != null) {
        this.rocketAnim.start();
      }
      if (this.leftDropAnim != null) {
        this.leftDropAnim.start();
      }
      if (this.rightDropAnim != null) {
        this.rightDropAnim.start();
      }
      if (!this.entryAnimPlayed)
      {
        playEntryAnimation();
        this.entryAnimPlayed = true;
      }
    }
  }
  
  private void setupGuide()
  {
    initGuidePages();
    // Pages are built before the adapter is set, since the adapter reads guidePages for its count
    // and items.
    this.guidePager = ((VerticalViewPager)findViewById(R.id.layout_guide_view_pager));
    this.guidePager.setAdapter(new GuidePagerAdapter());
    // One player serves every page change, so each arrival at index 0 replays the sound, given as
    // an android.resource URI with a numeric id.
    final AsyncPlayer player = new AsyncPlayer(null);
    
    this.guidePager.setOnPageChangeListener(new VerticalViewPager.OnPageChangeListener()
    {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
      
      @Override
      public void onPageSelected(int position) {
        // 到达最后一页时播放音效并发射火箭
        if (position == 0)
        {
          Uri music = Uri.parse("android.resource://com.tencent.wesecure/2131034112");
          player.play(MeriActivity.this, music, false, 2);
          MeriActivity.this.playRocketAnimation();
        }
      }
      
      @Override
      public void onPageScrollStateChanged(int state) {}
      
      @Override
      public void onPageOffsetChanged(float offset) {}
    });
    // The rocket's background is cast to AnimationDrawable here and started later in
    // onWindowFocusChanged.
    this.rocketAnim = ((AnimationDrawable)((ImageView)findViewById(R.id.imageview_guide_rocket)).getBackground());
    // With five pages this opens at index 4, the page inflated from layout_new_guide_3.
    this.guidePager.setCurrentItem(this.guidePages.size() - 1);
  }
  
  private void playEntryAnimation()
  {
    // picOneView is looked up by bindRocketAnimations on the starting page; it slides in after 600
    // ms with an overshoot while the rocket fades in over 450 ms.
    if (this.picOneView != null)
    {
      Animation animationLeft = AnimationUtils.loadAnimation(this, R.anim.guide_slide_in);
      animationLeft.setInterpolator(new OvershootInterpolator(1.0F));
      animationLeft.setStartOffset(600L);
      animationLeft.setAnimationListener(new Animation.AnimationListener()
      {
        @Override
        public void onAnimationStart(Animation animation) {}
        
        @Override
        public void onAnimationRepeat(Animation animation) {}
        
        @Override
        public void onAnimationEnd(Animation animation) {}
      });
      this.picOneView.startAnimation(animationLeft);
    }
    ImageView rocketImg = (ImageView)findViewById(R.id.imageview_guide_rocket);
    if (rocketImg != null)
    {
      AlphaAnimation alpha = new AlphaAnimation(0.0F, 1.0F);
      alpha.setDuration(450L);
      rocketImg.startAnimation(alpha);
    }
  }
  
  private void initGuidePages()
  {
    this.hasAcceptedProtocol = ((ServiceLocator.getVersionHelper().isCoverInstallViaConfig(true)) || (ServiceLocator.getVersionHelper().isCoverInstallViaRecord(false)));
    
    this.guidePages = new ArrayList();
    // Pages are inflated with UiHelper's application context, not with this Activity.
    LayoutInflater inflater = LayoutInflater.from(UiHelper.appContext);
    View pageFinal = inflater.inflate(R.layout.layout_final_guide, null);
    this.guidePages.add(pageFinal);
    setupFinalPage(pageFinal);
    this.page1Layout = ((ViewGroup)inflater.inflate(R.layout.layout_new_guide_1, null));
    this.page2Layout = ((ViewGroup)inflater.inflate(R.layout.layout_new_guide_2, null));
    this.page3Layout = ((ViewGroup)inflater.inflate(R.layout.layout_new_guide_3, null));
    this.page4Layout = ((ViewGroup)inflater.inflate(R.layout.layout_new_guide_4, null));
    this.guidePages.add(this.page2Layout);
    this.guidePages.add(this.page1Layout);
    this.guidePages.add(this.page4Layout);
    this.guidePages.add(this.page3Layout);
    // Read after all five adds, this is index 4, page3Layout, the page shown first, so the drop
    // animations and picture view are bound from it.
    View pageOne = this.guidePages.get(this.guidePages.size() - 1);
    bindRocketAnimations(pageOne);
    
    // Backgrounds are kept in fields so onDestroy can detach them and recycle their bitmaps.
    this.page1Background = getResources().getDrawable(R.drawable.guide_page1_middle_bg);
    this.page1Image = ((ImageView)this.page1Layout.findViewById(R.id.img_guide1_mid_bg));
    this.page1Image.setBackgroundDrawable(this.page1Background);
    this.page2Background = getResources().getDrawable(R.drawable.guide_page2_middle_bg);
    this.page2Image = ((ImageView)this.page2Layout.findViewById(R.id.img_guide2_mid_bg));
    this.page2Image.setBackgroundDrawable(this.page2Background);
    this.page3Background = getResources().getDrawable(R.drawable.guide_page3_middle_bg);
    this.page3Image = ((ImageView)this.page3Layout.findViewById(R.id.img_guide3_mid_bg));
    this.page3Image.setBackgroundDrawable(this.page3Background);
    this.page4Background = getResources().getDrawable(R.drawable.guide_page4_middle_bg);
    this.page4Image = ((ImageView)this.page4Layout.findViewById(R.id.img_guide4_mid_bg));
    this.page4Image.setBackgroundDrawable(this.page4Background);
  }
  
  private void bindRocketAnimations(View view)
  {
    ImageView leftDrop = (ImageView)view.findViewById(R.id.drawable_guide_drop_down_left);
    ImageView rightDrop = (ImageView)view.findViewById(R.id.drawable_guide_drop_down_right);
    // Both drops are needed; if either is missing the fields stay null and onWindowFocusChanged
    // skips them.
    if ((leftDrop != null) && (rightDrop != null))
    {
      this.leftDropAnim = ((AnimationDrawable)leftDrop.getBackground());
      this.rightDropAnim = ((AnimationDrawable)rightDrop.getBackground());
    }
    this.picOneView = view.findViewById(R.id.drawable_guide_pic_1);
  }
  
  private void setupFinalPage(final View view)
  {
    // On QVGA screens the logo's top padding is cut to a third, for example 60 becomes 20.
    if (ScreenUtil.isQvga())
    {
      View resLogo = view.findViewById(R.id.imageview_logo);
      if (resLogo != null) {
        resLogo.setPadding(resLogo.getPaddingLeft(), resLogo.getPaddingTop() / 3, resLogo.getPaddingRight(), resLogo.getPaddingBottom());
      }
    }
    this.startNowText = ((TextView)view.findViewById(R.id.textview_start_now));
    this.startNowLayout = ((RelativeLayout)view.findViewById(R.id.layout_start_now));
    if (this.startNowLayout != null) {
      this.startNowLayout.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View v)
        {
          // Marks the guide done and shows the spinner, looking it up on the final page if the
          // splash did not set it. If the engine is ready, the app code version is stored as the
          // shown guide version and the main page opens; otherwise retryCount resets and the first
          // poll is queued ten seconds out.
          MeriActivity.this.guideFinished = true;
          if (MeriActivity.this.loadingView == null) {
            MeriActivity.this.loadingView = ((QLoadingView)view.findViewById(R.id.loading_view));
          }
          MeriActivity.this.loadingView.setVisibility(0);
          MeriActivity.this.loadingView.startRotationAnimation();
          String clickInfo = "click guide view ok button, can into main page ? " + MeriActivity.this.canEnterMainPage();
          if (MeriActivity.this.canEnterMainPage())
          {
            ConfigPreferences.getInstance().setHaveShownNewGuideVersion(ConfigPreferences.getInstance().getAppCodeVersion());
            MeriActivity.this.enterMainPage();
          }
          else
          {
            MeriActivity.retryCount = 0;
            MeriActivity.this.handler.sendEmptyMessageDelayed(1, 10000L);
          }
        }
      });
    }
    if (!this.hasAcceptedProtocol)
    {
      TextView protocolTextView = (TextView)view.findViewById(R.id.textview_protocal);
      protocolTextView.setText(Html.fromHtml("<u>" + protocolTextView.getText() + "</u>"));
      protocolTextView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View v)
        {
          Uri uri = Uri.parse("http://www.guardapp.example/w/termsofservices.jsp?lang=");
          Intent intent = new Intent("android.intent.action.VIEW", uri);
          String title = MeriActivity.this.getResources().getString(R.string.browser_open_title);
          MeriActivity.this.startActivity(Intent.createChooser(intent, title));
        }
      });
      QCheckBox protocalCheckBox = (QCheckBox)view.findViewById(R.id.checkbox_protocal_agree);
      // The checkbox starts checked; unchecking disables the start layout and greys its text, and
      // rechecking restores both.
      protocalCheckBox.setChecked(true);
      protocalCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
      {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
        {
          if (MeriActivity.this.startNowLayout != null)
          {
            MeriActivity.this.startNowLayout.setEnabled(isChecked);
            if (isChecked) {
              MeriActivity.this.startNowText.setTextColor(MeriActivity.this.getResources().getColor(R.color.white_text));
            } else {
              MeriActivity.this.startNowText.setTextColor(MeriActivity.this.getResources().getColor(R.color.btn_disable_text));
            }
          }
        }
      });
    }
  }
  
  private void playRocketAnimation()
  {
    final ImageView rocketImg = (ImageView)findViewById(R.id.imageview_guide_rocket);
    // Runs only while visibility is 0; onAnimationEnd sets it to 8, so the rise happens once and
    // later visits to index 0 only replay the sound.
    if ((rocketImg != null) && (rocketImg.getVisibility() == 0))
    {
      Animation rocketUp = AnimationUtils.loadAnimation(this, R.anim.rocket_up);
      if (rocketUp != null)
      {
        rocketUp.setAnimationListener(new Animation.AnimationListener()
        {
          @Override
          public void onAnimationStart(Animation animation) {}
          
          @Override
          public void onAnimationRepeat(Animation animation) {}
          
          @Override
          public void onAnimationEnd(Animation animation)
          {
            rocketImg.setVisibility(8);
            MeriActivity.this.showFinalPageContent();
          }
        });
        rocketImg.startAnimation(rocketUp);
      }
    }
  }
  
  private void showFinalPageContent()
  {
    // Fades in the logo and start button over one second, plus the protocol layout only when it
    // was not already accepted.
    if ((this.guidePages == null) || (this.guidePages.get(0) == null)) {
      return;
    }
    ImageView resLogo = (ImageView)this.guidePages.get(0).findViewById(R.id.imageview_logo);
    LinearLayout protocalLayout = (LinearLayout)this.guidePages.get(0).findViewById(R.id.layout_protocal);
    View buttonLayout = this.guidePages.get(0).findViewById(R.id.layout_start_now);
    
    AlphaAnimation alphaEntry = new AlphaAnimation(0.0F, 1.0F);
    alphaEntry.setDuration(1000L);
    if (!this.hasAcceptedProtocol)
    {
      protocalLayout.setVisibility(0);
      protocalLayout.startAnimation(alphaEntry);
    }
    resLogo.setVisibility(0);
    buttonLayout.setVisibility(0);
    resLogo.startAnimation(alphaEntry);
    buttonLayout.startAnimation(alphaEntry);
  }
  
  private boolean canEnterMainPage()
  {
    String stateInfo = "isCanIntoMainPage - isBackEngineInitFinish: " + this.backEngineReady + ", isGuideFinish: " + this.guideFinished;
    return (this.backEngineReady) && (this.guideFinished);
  }
  
  private void enterMainPage()
  {
    // Launched from ForeController's context with flag 268435456, passing the plugin id as pivid
    // and fade_in_out 2; this Activity is not finished here.
    Intent intent = new Intent();
    intent.setClass(ForeController.getContext(), QuickLoadActivity.class);
    intent.addFlags(268435456);
    intent.putExtra("pivid", ForeController.getPluginId());
    intent.putExtra("fade_in_out", 2);
    ForeController.getContext().startActivity(intent);
  }
  
  @Override
  protected void onResume()
  {
    super.onResume();
    // This true value is what the early-exit check in onCreate reads for the next creation.
    ConfigStore.getInstance().setRebootEnabled(true);
  }
  
  @Override
  protected void onStop()
  {
    super.onStop();
  }
  
  @Override
  public void onBackPressed() {}
  
  @Override
  protected void onDestroy()
  {
    String pidInfo = "MeriActivity onDestroy android.os.Process.myPid():" + android.os.Process.myPid();
    
    ForeMonitor.isActive = false;
    ConfigStore.getInstance().setRebootEnabled(false);
    // Any exception in these steps ends the teardown early and is caught; handler and instance are
    // cleared before the page steps, and super.onDestroy always runs.
    try
    {
      if (this.loadingView != null)
      {
        this.loadingView.stopRotationAnimation();
        this.loadingView = null;
      }
      this.handler = null;
      instance = null;
      if (this.rocketAnim != null) {
        this.rocketAnim.stop();
      }
      if (this.leftDropAnim != null) {
        this.leftDropAnim.stop();
      }
      if (this.rightDropAnim != null) {
        this.rightDropAnim.stop();
      }
      // Backgrounds are detached from the ImageViews and the images removed before their bitmaps
      // are recycled, so no view keeps a recycled bitmap.
      this.page1Image.setBackgroundDrawable(null);
      this.page2Image.setBackgroundDrawable(null);
      this.page3Image.setBackgroundDrawable(null);
      this.page4Image.setBackgroundDrawable(null);
      if (this.page1Layout != null) {
        this.page1Layout.removeView(this.page1Image);
      }
      if (this.page2Layout != null) {
        this.page2Layout.removeView(this.page2Image);
      }
      if (this.page3Layout != null) {
        this.page3Layout.removeView(this.page3Image);
      }
      if (this.page4Layout != null) {
        this.page4Layout.removeView(this.page4Image);
      }
      ((BitmapDrawable)this.page1Background).getBitmap().recycle();
      ((BitmapDrawable)this.page2Background).getBitmap().recycle();
      ((BitmapDrawable)this.page3Background).getBitmap().recycle();
      ((BitmapDrawable)this.page4Background).getBitmap().recycle();
      
      CrashLogCollector.addLogEntry("MeriActivity_recycle");
      
      System.gc();
    }
    catch (Exception e)
    {
      String errorInfo = "Destroy Error:" + e.getMessage();
    }
    super.onDestroy();
  }
  
  @Override
  public void finish()
  {
    // Clearing instance here hides the Activity from getInstance callers as soon as it starts
    // finishing.
    instance = null;
    super.finish();
  }
  
  public void onBackEngineReady()
  {
    // Any pending poll is cancelled first; the shown version is stored only when guide pages
    // exist, so the splash path leaves it unchanged.
    this.backEngineReady = true;
    this.handler.removeMessages(1);
    String stateInfo = "back engine load pi finish, can into main page ? " + canEnterMainPage();
    if (canEnterMainPage())
    {
      if ((this.guidePages != null) && (this.guidePages.size() != 0)) {
        ConfigPreferences.getInstance().setHaveShownNewGuideVersion(ConfigPreferences.getInstance().getAppCodeVersion());
      }
      enterMainPage();
    }
  }
  
  static class GuideHandler
    extends Handler
  {
    /**
     * The weak reference lets a queued poll run after the Activity is gone without holding it; a
     * cleared reference makes the message a no-op.
     */
    WeakReference<MeriActivity> activityRef;
    
    GuideHandler(MeriActivity activity)
    {
      this.activityRef = new WeakReference(activity);
    }
    
    @Override
    public void handleMessage(Message msg)
    {
      if (this.activityRef != null)
      {
        MeriActivity activity = this.activityRef.get();
        if (activity != null) {
          switch (msg.what)
          {
          case 1: 
            // 后台引擎就绪则进入主页，否则最多再重试三次
            if (ConfigStore.getInstance().getDeferredTime() == ConfigStore.getInstance().getLastUpdateTime())
            {
              ConfigPreferences.getInstance().setHaveShownNewGuideVersion(ConfigPreferences.getInstance().getAppCodeVersion());
              activity.enterMainPage();
            }
            else if (MeriActivity.retryCount < 3)
            {
              sendEmptyMessageDelayed(1, 10000L);
            }
            // Counted whether or not a poll was queued. From a reset count, checks run at 10, 20,
            // 30 and 40 s with counts 0 to 3; the fourth queues nothing because 3 is not below 3.
            MeriActivity.retryCount += 1;
            break;
          }
        }
      }
    }
  }
  
  /**
   * Items are the guidePages views themselves, added to and removed from the pager by position; no
   * state is saved or restored.
   */
  private class GuidePagerAdapter extends VerticalPagerAdapter
  {
    private GuidePagerAdapter() {}
    
    @Override
    public int getCount()
    {
      return MeriActivity.this.guidePages == null ? 0 : MeriActivity.this.guidePages.size();
    }
    
    @Override
    public void startUpdate(View container) {}
    
    @Override
    public Object instantiateItem(View container, int position)
    {
      if (MeriActivity.this.guidePages == null) {
        return null;
      }
      ((VerticalViewPager)container).addView(MeriActivity.this.guidePages.get(position), 0);
      return MeriActivity.this.guidePages.get(position);
    }
    
    @Override
    public void destroyItem(View container, int position, Object object)
    {
      if (MeriActivity.this.guidePages != null) {
        ((VerticalViewPager)container).removeView(MeriActivity.this.guidePages.get(position));
      }
    }
    
    @Override
    public void finishUpdate(View container) {}
    
    @Override
    public boolean isViewFromObject(View view, Object object)
    {
      // Each item object is its own page view, so identity comparison is enough.
      return view == object;
    }
    
    @Override
    public Parcelable saveState()
    {
      return null;
    }
    
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {}
  }
}
