/*
 * Checks a drawn pattern against the stored file-safe password. On a match it either finishes with
 * a login success result or, for login type 9, opens a plugin screen for the next step. setupViews
 * builds one of two headers: type 6 gets a themed header with the locked app's name, icon and a
 * safety level fetched from another plugin, and every other type gets the plain header.
 * onPatternDetected hashes the path and compares it to the stored value; a wrong path is cleared
 * after 800 ms by clearPatternTask, while a match with an old password pending completes 2000 ms
 * later through mHandler. patternTheme is built by whichever of createTitleBar or setupViews runs
 * first, and the other reuses it.
 */
package app.filesafe;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.pluginsdk.PluginIntent;
import com.tencent.wesecure.R;
import com.tencent.wesecure.uilib.components.passwordLock.LockPatternView;

import java.util.LinkedList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class PatternUnlockPage extends BasePage {

    LockPatternView patternView;
    PrivacyLoginManager lockHelper;

    private PrivacyPrefs appLockSettings;
    private TextView tipView;
    private CommonPageView titleBar;
    private ImageView safeLevelIcon;

    /**
     * Theme for login type 6, built lazily from the app-lock theme type in ConfigPreferences.
     */
    private com.tencent.wesecure.uilib.components.passwordLock.PasswordLockTheme patternTheme;

    private int loginType;
    /**
     * Set only in the type 6 branch of setupViews, so unlockSuccess reports null for every other
     * type.
     */
    private String packageName;
    Intent launchIntent;// 外部启动登录加锁插件的intent
    
    public PatternUnlockPage(Context context) {
        super(context, R.layout.privacy_pattern_enter_psw);
        appLockSettings = PrivacyPrefs.getInstance();
        lockHelper = new PrivacyLoginManager(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // loginType is read again on each resume, since the launching intent decides the unlock
        // route.
        launchIntent = getActivity().getIntent();
        if (launchIntent != null) {
            loginType = launchIntent
                    .getIntExtra("key_login_Type", -1);
        }
        patternView.clearPattern();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void setupViews() {

        // onCreate runs before onResume, so loginType is read here for the header choice below.
        launchIntent = getActivity().getIntent();
        if (launchIntent != null) {
            loginType = launchIntent
                    .getIntExtra("key_login_Type", -1);
        }

        TextView passwordTip = (TextView) PrivacyPlugin.findView(this,
                R.id.logo_bottom);

        // Type 6 uses the themed header with app details; every other type uses the plain header,
        // theme 0 and a hidden logo_bottom text.
        if (loginType != 6) {
            // hide the copy right
            passwordTip.setVisibility(View.GONE);
            View headerView = PrivacyPlugin.getInstance().inflate(
                    R.layout.layout_privacy_pattern_header_view, null);
            patternView = (LockPatternView) PrivacyPlugin.findView(this,
                    R.id.patternOutputView);
            patternView.setBackgroundDrawable(UiHelper.appContext
                    .getResources().getDrawable(R.drawable.theme_back1));
            tipView = (TextView) PrivacyPlugin.findView(headerView,
                    R.id.textView1);
            safeLevelIcon = (ImageView) PrivacyPlugin.findView(headerView,
                    R.id.iv_icon);

            tipView.setTextColor(-5920078);
            tipView.setText(PrivacyPlugin.getInstance().getString(
                    R.string.login_default_tips));

            patternView
                    .init(new com.tencent.wesecure.uilib.components.passwordLock.PasswordLockTheme(
                            0));
            patternView.setOnPatternListener(patternListener);
            patternView.setHeaderView(headerView);

        } else {

            View headerView = PrivacyPlugin.getInstance().inflate(
                    R.layout.layout_privacy_pattern_header_view_theme, null);
            patternView = (LockPatternView) PrivacyPlugin.findView(this,
                    R.id.patternOutputView);
            tipView = (TextView) PrivacyPlugin.findView(headerView,
                    R.id.textView1);
            safeLevelIcon = (ImageView) PrivacyPlugin.findView(headerView,
                    R.id.iv_icon);

            tipView.setTextColor(-5920078);
            tipView.setText(PrivacyPlugin.getInstance().getString(
                    R.string.login_default_tips));

            StatReporter.recordAction(28369);
            // Reuses the theme if createTitleBar has already built it.
            if (patternTheme == null) {
                patternTheme = new com.tencent.wesecure.uilib.components.passwordLock.PasswordLockTheme(
                        com.tencent.wesecure.dao.ConfigPreferences.getInstance()
                                .getAppLockThemeType());
            }
            patternView.init(patternTheme);
            
            patternView.setBackgroundDrawable(UiHelper.appContext
                    .getResources()
                    .getDrawable(patternTheme.backDrawable));
            // get the external launch request
            packageName = launchIntent
                    .getStringExtra("key_app_unlock_packagename");

            StatReporter.recordAction(26682);
            
            packageName = launchIntent
                    .getStringExtra("key_app_unlock_packagename");
            
            String strAppName = null;
            Drawable appIcon = null;
            ApplicationInfo appInfo = null;
            PackageManager packageManager = PasswordPlugin
                    .getApplicationContext().getPackageManager();
            // If the package is not found, the header keeps its layout defaults for the name, icon
            // and title background; the icon frame and the safety level are still set after the
            // catch.
            try {
                appInfo = packageManager.getApplicationInfo(
                        packageName, PackageManager.GET_META_DATA);
                strAppName = (String) packageManager
                        .getApplicationLabel(appInfo);
                appIcon = packageManager.getApplicationIcon(appInfo);
                
                TextView tvName = (TextView) headerView.findViewById(R.id.tv_app_name);
                ImageView ivIcon = (ImageView) headerView.findViewById(R.id.iv_app_icon);
                RelativeLayout rlContent = (RelativeLayout) headerView.findViewById(R.id.rl_title);
                
                rlContent.setBackgroundDrawable(UiHelper.appContext
                        .getResources()
                        .getDrawable(patternTheme.titleDrawable));
                
                tvName.setText(strAppName);
                ivIcon.setImageDrawable(appIcon);
            } catch (PackageManager.NameNotFoundException e) {
                // ignore
            }
            
            FrameLayout flContent = (FrameLayout) headerView.findViewById(R.id.fl_iv_app_icon);
            flContent.setBackgroundDrawable(UiHelper.appContext
                    .getResources()
                    .getDrawable(patternTheme.imageDrawable));
            
            // Replaces the default tip with the safety description and colors it and the icon by
            // level.
            showAppSafety(packageName);
            
            passwordTip.setTextColor(patternTheme.hintColor);
            patternView.setOnPatternListener(patternListener);
            patternView.setHeaderView(headerView);

        }

        // Types 9 and 10 replace the tip with verification wording.
        if (loginType == 10
                || loginType == 9) {
            tipView.setText(PrivacyPlugin.getInstance().getString(
                    R.string.set_password_verify_login_tips));
        }

        // if enable input vibrate
        boolean enableInputVibrate = appLockSettings.isInputVibrate();
        // if enable stealth pattern
        boolean enableStealthPattern = appLockSettings.isStealthPattern();

        // Both settings come from PrivacyPrefs and only switch features on; when they are off, the
        // view keeps its own defaults.
        if (enableInputVibrate)
            patternView.setTactileFeedbackEnabled(true);

        if (enableStealthPattern) {
            patternView.setInStealthMode(true);
        }
    }

    private LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener() {
        @Override
        public void onPatternStart() {
            // Starting a stroke cancels the pending 800 ms clear, so it cannot wipe the new
            // drawing.
            patternView.removeCallbacks(clearPatternTask);
        }

        @Override
        public void onPatternCleared() {
            // Clearing the pattern also cancels any pending clear task.
            patternView.removeCallbacks(clearPatternTask);
        }

        @Override
        public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
        }

        @Override
        public void onPatternDetected(List<LockPatternView.Cell> pattern) {

            LinkedList<Integer> hashList = patternView.getCurrentPath();
            // Hashes the cell-index path with hashIntList and compares the result to
            // getFileSafePassword() with equals.
            if (PrivacyLoginHelper.hashIntList(hashList).equals(
                    appLockSettings.getFileSafePassword())) {
                
                tipView.setText(PrivacyPlugin.getInstance().getString(
                        R.string.pattern_psw_right));
                tipView.setTextColor(-5920078);
                // The bottom logo text is hidden once the pattern is right.
                PrivacyPlugin.findView(PatternUnlockPage.this, R.id.logo_bottom).setVisibility(View.GONE);
                // When an old password is pending, it is cleared and unlockSuccess runs 2000 ms
                // later through message 2, leaving the success text visible in the meantime.
                if (PrivacyLoginHelper.hasPassword()) {
                    PrivacyLoginHelper.clearPassword();
                    mHandler.sendEmptyMessageDelayed(2, 2000L);
                } else {
                    // for pattern psw second checking
                    if (loginType == 9) {
                        
                        // Type 9 finishes this page and opens plugin screen 8060932 with the same
                        // login type and action 3, without reporting login success.
                        getActivity().finish();
                        
                        PluginIntent intent = new PluginIntent(
                                8060932);
                        intent.putExtra("key_login_Type",
                                loginType);
                        intent.putExtra("action",
                                3);
                        intent.setLaunchFlags(3);
                        intent.setFlags(0x800000);
                        PasswordPlugin.getInstance().startPluginIntent(intent, false);
                    } else {
                        unlockSuccess();
                    }
                }
                
                
            } else {
                // A wrong pattern shows error mode and red text; the path is cleared 800 ms later
                // unless a new stroke starts first.
                patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                resetPatternDelayed();
                tipView.setTextColor(PrivacyPlugin.getInstance().getColor(R.color.red_text));
                tipView.setText(PrivacyPlugin.getInstance().getString(
                        R.string.pattern_psw_wrong));
            }
        }
    };

    /**
     * clearPatternTask sends stateReset; onPatternDetected sends the value 2, which matches
     * stateVerify, for the delayed unlockSuccess.
     */
    private final int stateReset = 1;
    private final int stateVerify = 2;

    private Runnable clearPatternTask = new Runnable() {
        public void run() {
            patternView.clearPattern();
            mHandler.sendEmptyMessage(stateReset);
        }
    };

    /**
     * Only message 2 has an action, which runs unlockSuccess; any other code falls to default and
     * does nothing.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 2: {
                unlockSuccess();
            }
                break;
            default:
                break;
            }
        }
    };

    /**
     * Clears the pattern, finishes, sets the login password type to 0, then reports success with
     * loginType and packageName; type 6 also records a stat.
     */
    private void unlockSuccess() {
        if (loginType == 6) {
            StatReporter.recordAction(28370);
        }
        patternView.clearPattern();
        getActivity().finish();
        PrivacyLoginManager loginManager = this.lockHelper;
        int type = this.loginType;
        appLockSettings.setLoginPasswordType(0);

        LoginResultSender.sendLoginSuccessRequest(loginType, packageName);
    }

    /**
     * Cancels any earlier clear first, so repeated wrong attempts restart the 800 ms wait instead
     * of stacking tasks.
     */
    private void resetPatternDelayed() {
        patternView.removeCallbacks(clearPatternTask);
        patternView.postDelayed(clearPatternTask,
                800L);
    }

    /**
     * Reads loginType itself because the title is chosen from it: 10 and 9 get their own titles
     * and all others get the app-lock title. Type 6 also applies the theme and hides the bar,
     * building patternTheme if setupViews has not yet done so.
     */
    @Override
    public ActivityPage createTitleBar() {
        launchIntent = getActivity().getIntent();

        if (launchIntent != null) {
            loginType = launchIntent
                    .getIntExtra("key_login_Type", -1);
        }

        String strTitle = PrivacyPlugin.getInstance().getString(
                R.string.title_app_lock_login);
        if (loginType == 10) {
            strTitle = PrivacyPlugin.getInstance().getString(
                    R.string.title_set_password_protected_login);
        } else if (loginType == 9) {
            strTitle = PrivacyPlugin.getInstance().getString(
                    R.string.title_change_passwrod_login);
        }

        titleBar = new CommonPageView(mContext, strTitle, false);
        
        if (loginType == 6) {
            if (patternTheme == null) {
                patternTheme = new com.tencent.wesecure.uilib.components.passwordLock.PasswordLockTheme(
                        com.tencent.wesecure.dao.ConfigPreferences.getInstance()
                                .getAppLockThemeType());
            }
            titleBar.applyTheme(patternTheme);
            titleBar.hideTitleBar(true);
        }

        return titleBar;
    }

    /**
     * Asks plugin 133 for the package's safe_level and maps it: 1 shows the danger icon and color,
     * 2 and 3 show the caution icon with the safe color, and anything else shows the safe icon.
     * Bundle.getInt returns 0 when the key is absent, so a call that fills nothing falls into the
     * safe case.
     */
    private void showAppSafety(String pkgName) {
        // see the app safety
        tipView.setText(PrivacyPlugin.getInstance().getString(
                R.string.app_virus_des));

        Bundle out = new Bundle();
        Bundle in = new Bundle();
        out.putInt("todo", 8716310);
        out.putString("pkgName", pkgName);
        PasswordPlugin.getInstance().callPlugin(133, out, in);

        int level = in.getInt("safe_level");
        switch (level) {
        case 1:
            tipView.setTextColor(PrivacyPlugin.getInstance().getColor(R.color.danger_text));
            safeLevelIcon.setImageDrawable(PrivacyPlugin.getInstance().getDrawable(R.drawable.img_danger));
            break;
        case 2:
        case 3:
            tipView.setTextColor(PrivacyPlugin.getInstance().getColor(R.color.safe_text));
            safeLevelIcon.setImageDrawable(PrivacyPlugin.getInstance().getDrawable(R.drawable.img_caution));
            break;
        default:
            tipView.setTextColor(PrivacyPlugin.getInstance().getColor(R.color.safe_text));
            safeLevelIcon.setImageDrawable(PrivacyPlugin.getInstance().getDrawable(R.drawable.img_safe));
            break;
        }
        safeLevelIcon.setVisibility(View.VISIBLE);
    }

    /**
     * On the type 6 screen, cancelling goes home before finishing; other types just finish.
     */
    private void finishWithCancel() {
        if (loginType == 6) {
            lockHelper.goHome();
        }
        getActivity().finish();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean keyProcessed = false;

        // Back is always consumed here and never passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithCancel();
            keyProcessed = true;
        } else {
            keyProcessed = super.onKeyDown(keyCode, event);
        }

        return keyProcessed;
    }
}
