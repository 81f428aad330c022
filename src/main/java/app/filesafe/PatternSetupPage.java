/*
 * Walks the user through drawing a new unlock pattern twice; once both drawings match, it saves
 * the pattern and then either opens a follow-up screen or reports login success. onCreate reads
 * the action, login type and picture paths from the launching intent, then enters stateFirst.
 * onPatternDetected moves between stateFirst and stateSecond, while scheduleStep, clearPatternTask
 * and mHandler keep the drawn path on screen for a delay before clearing it and applying
 * pendingState. On a confirmed match, finishSetup stores the hashed pattern, shows a toast chosen
 * by requestAction and syncs SecureConfigStore through savePassword. createTitleBar must run
 * before setStep for login types other than 9 and 11, because setStep then writes to titleBar.
 */
package app.filesafe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.tencent.pluginsdk.PluginIntent;
import com.tencent.wesecure.R;
import com.tencent.wesecure.uilib.components.ToastHelper;
import com.tencent.wesecure.uilib.components.passwordLock.LockPatternView;

import java.util.LinkedList;
import java.util.List;

public class PatternSetupPage extends BasePage {

    LockPatternView patternView;
    TextView tipView;
    PrivacyLoginManager lockHelper;
    private SecureConfigStore passwordStore;

    private final int stateFirst = 101;
    private final int stateSecond = 103;

    /**
     * Message codes for mHandler: msgShowStep applies pendingState, and msgFinish clears the old
     * password and completes setup.
     */
    private final int msgShowStep = 1;
    private final int msgFinish = 2;

    private int state;

    private CommonPageView titleBar;

    private PrivacyPrefs lockSettings;
    /**
     * Read in the constructor, so it holds the file-safe password from before finishSetup saves
     * the new pattern; savePassword compares the stored password against it.
     */
    private String originalPassword;
    
    /**
     * Path from the first drawing; the second drawing is checked against it with validInput.
     */
    private LinkedList<Integer> firstPattern = new LinkedList<Integer>();

    /**
     * The path finishSetup saves, set only after the second drawing has matched firstPattern.
     */
    private LinkedList<Integer> confirmedPattern = new LinkedList<Integer>();

    private int loginType;
    Intent launchIntent;// 外部启动登录加锁插件的intent
    private String[] picPaths;// 外部携带的图片地址
    /**
     * Intent extra "action", or -1 when absent; it selects the toast, the password sync and the
     * exit route in finishSetup.
     */
    private int requestAction;

    public PatternSetupPage(Context context) {
        super(context, R.layout.privacy_pattern_psw_set);
        lockSettings = PrivacyPrefs.getInstance();
        originalPassword = lockSettings.getFileSafePassword();
        lockHelper = new PrivacyLoginManager(context);
        passwordStore = SecureConfigStore.getInstance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the intent is null, requestAction stays 0 and picPaths stays null, while loginType
        // keeps whatever createTitleBar read.
        launchIntent = getActivity().getIntent();
        if (launchIntent != null) {
            requestAction = launchIntent.getIntExtra("action",
                    -1);
            loginType = launchIntent
                    .getIntExtra("key_login_Type", -1);
            picPaths = launchIntent.getStringArrayExtra("keyPicPath");
        }

        setupViews();
        setStep(stateFirst);

        StatReporter.recordAction(28199);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Drops any half-drawn or displayed path when the page comes back to the foreground.
        patternView.clearPattern();
    }

    /**
     * Step that mHandler applies on msgShowStep; -1 means nothing has been scheduled yet, so that
     * message is then ignored.
     */
    private int pendingState = -1;

    private void setupViews() {
        patternView = (LockPatternView) PrivacyPlugin.findView(this,
                R.id.patternOutputView);
        patternView
                .init(new com.tencent.wesecure.uilib.components.passwordLock.PasswordLockTheme(
                        0));
        patternView.setOnPatternListener(patternListener);
        patternView.setBackgroundDrawable(UiHelper.appContext
                .getResources().getDrawable(R.drawable.theme_back1));

        View headerView = PrivacyPlugin.getInstance().inflate(
                R.layout.layout_pattern_setting_header, null);

        patternView.setHeaderView(headerView);

        tipView = (TextView) PrivacyPlugin.findView(headerView, R.id.textView1);

    }

    /**
     * Created with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that constructs the page, and step changes and the delayed save run there.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case msgShowStep:
                if (pendingState != -1) {
                    setStep(pendingState);
                }
                break;

            case msgFinish:
                // The existing password is cleared first, then finishSetup saves confirmedPattern;
                // this case is reached only through the 2000 ms delay sent from onPatternDetected.
                PrivacyLoginHelper.clearPassword();
                finishSetup();
                break;
            }
        }
    };

    /**
     * Cancels any pending clear so only the latest request counts, then after ms the task clears
     * the drawing and mHandler moves to nextState. For example, scheduleStep(500, stateSecond)
     * leaves a correct first drawing visible for half a second before the second-step prompt
     * appears.
     */
    private void scheduleStep(long ms, int nextState) {
        patternView.removeCallbacks(clearPatternTask);
        pendingState = nextState;
        patternView.postDelayed(clearPatternTask, ms);
    }

    /**
     * Re-enables input and sets the prompt for the step. Login types 9 and 11 get the reset
     * wording and leave the title alone; all other types also retitle the bar, so titleBar must
     * already exist.
     */
    private void setStep(int nextState) {
        state = nextState;
        switch (state) {
        case stateFirst:
            patternView.enableInput();
            if (loginType == 9 || loginType == 11) {
                tipView.setText(PrivacyPlugin.getInstance().getString(
                        R.string.reset_password_step_1));
                tipView.setTextColor(-5920078);
            } else {
                titleBar.setTitle(PrivacyPlugin.getInstance().getString(
                        R.string.pwd_1st_text));
                tipView.setText(PrivacyPlugin.getInstance().getString(
                        R.string.password_step_1));
                tipView.setTextColor(-5920078);
            }
            break;

        case stateSecond:
            patternView.enableInput();
            if (loginType == 9 || loginType == 11) {
                tipView.setText(PrivacyPlugin.getInstance().getString(
                        R.string.reset_password_step_2));
                tipView.setTextColor(-5920078);
            } else {
                titleBar.setTitle(PrivacyPlugin.getInstance().getString(
                        R.string.pwd_2cd_text));
                tipView.setText(PrivacyPlugin.getInstance().getString(
                        R.string.password_step_2));
                tipView.setTextColor(-5920078);
            }
            break;
        }
    }

    private LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener() {

        @Override
        public void onPatternStart() {
            // A new stroke cancels a pending clear, so the delayed task cannot wipe the path being
            // drawn.
            patternView.removeCallbacks(clearPatternTask);
            tipView.setText(PrivacyPlugin.getInstance().getString(
                    R.string.release_finger));
            tipView.setTextColor(-5920078);
        }

        @Override
        public void onPatternCleared() {
            patternView.removeCallbacks(clearPatternTask);
        }

        @Override
        public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {

        }

        @Override
        public void onPatternDetected(List<LockPatternView.Cell> pattern) {
            // The path as a list of cell indices; a path with fewer than 4 cells is rejected in
            // either step.
            LinkedList<Integer> inputPattern = patternView.getCurrentPath();

            if (inputPattern.size() < 4) {
                tipView.setText(PrivacyPlugin.getInstance().getString(
                        R.string.enter_at_least_4_point));
                tipView.setTextColor(PrivacyPlugin.getInstance().getColor(R.color.red_text));
                patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                // The error stays visible for 800 ms, then the page returns to stateFirst.
                scheduleStep(800, stateFirst);
            } else if (state == stateFirst) {
                // Replaces any earlier first drawing with the new path.
                firstPattern.clear();
                firstPattern = inputPattern;
                patternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
                scheduleStep(500, stateSecond);
            } else if (state == stateSecond) {
                if (patternView.validInput(firstPattern)) {
                    // When a password already exists, saving runs 2000 ms later via msgFinish.
                    // finishSetup saves the pattern kept in confirmedPattern here.
                    confirmedPattern = inputPattern;
                    if (PrivacyLoginHelper.hasPassword()
                            || PrivacyLoginHelper.isFileSafePasswordSet()) {
                        mHandler.sendEmptyMessageDelayed(msgFinish, 2000);
                    } else {
                        finishSetup();
                    }
                } else {
                    tipView.setText(PrivacyPlugin.getInstance().getString(
                            R.string.wrong_with_last));
                    tipView.setTextColor(PrivacyPlugin.getInstance().getColor(R.color.red_text));
                    patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                    // A mismatch also discards the first drawing, so the user must draw both steps
                    // again.
                    scheduleStep(800, stateFirst);
                    firstPattern.clear();
                }
            }
        }
    };

    /**
     * saveHashedList and setPasswordType(0) run before savePassword copies
     * lockSettings.getFileSafePassword() into SecureConfigStore; the page finishes before any
     * follow-up plugin screen is started.
     */
    private void finishSetup() {
        PrivacyLoginHelper.saveHashedList(confirmedPattern);
        lockSettings.setPasswordType(0);

        // Actions 2 and 3 get the change-success toast, and the action equal to
        // PrivacyLoginConfig.loginType gets the first-setup toast and a stat record; any other
        // action shows no toast.
        if (requestAction == 3 || requestAction == 2) {
            ToastHelper
                    .showLongTextToast(
                            mContext,
                            PrivacyPlugin.getInstance().getString(
                                    R.string.change_psw_success));
        } else if (requestAction == PrivacyLoginConfig.loginType) {
            ToastHelper
            .showLongTextToast(
                    mContext,
                    PrivacyPlugin.getInstance().getString(
                            R.string.init_psw_success));
            StatReporter
            .recordAction(28200);
        }
        
        savePassword();
        showPrivacyNotice();
        clearLegacyFlag();
        
        // The first-setup action and action 4 go on to the password-protection screen with the
        // same login type and picture paths; every other action finishes through exitWithResult
        // and reports login success.
        if (requestAction == PrivacyLoginConfig.loginType || requestAction == 4) {
            
            // 去设置密码保护
            lockSettings.setQqFirstSet(false);
            getActivity().finish();

            // goto keep password protect
            PluginIntent intent = new PluginIntent(
                    8060944);
            intent.putExtra("key_login_Type", loginType);
            intent.putExtra("keyPicPath", picPaths);
            PasswordPlugin.getInstance().startPluginIntent(intent, false);
        } else {
            exitWithResult();
        }
    }

    private void clearLegacyFlag() {
        if (requestAction == PrivacyLoginConfig.loginType) {
            if (loginType == 1) {
            } else if (loginType == 2) {
            } else if (loginType == 4) {
            }

        }

    }

    /**
     * Runs only for the first-setup action. It asks plugin 119 for text under privace_text and
     * shows it as a toast when the call returns 0 and the text is non-empty; a non-zero result or
     * missing text shows nothing.
     */
    private void showPrivacyNotice() {
        if (requestAction == PrivacyLoginConfig.loginType) {
            int firstResult;

            Bundle out = new Bundle();
            Bundle in = new Bundle();
            out.putInt("todo", 7798789);

            firstResult = PasswordPlugin.getInstance().callPlugin(
                    119, out, in);

            if (firstResult == 0) {
                String message = in.getString("privace_text");
                if (message != null && message.length() > 0) {
                    ToastHelper.showLongTextToast(mContext, message);
                }
            }
        }
    }

    /**
     * For the first-setup action or action 3, copies the file-safe password into SecureConfigStore
     * only when isEmptyOrEquals accepts the stored value against originalPassword or against the
     * current file-safe password. Action 4 copies it without that check. Returns whether a copy
     * was made.
     */
    private boolean savePassword() {
        boolean flag = false;
        
        if (requestAction == PrivacyLoginConfig.loginType
                || requestAction == 3) {
            String oldPassord = passwordStore.getPassword();
            
            if ((PrivacyLoginHelper.isEmptyOrEquals(oldPassord, originalPassword))
                    || (PrivacyLoginHelper.isEmptyOrEquals(oldPassord, lockSettings.getFileSafePassword()))) { 
                passwordStore.setPassword(lockSettings.getFileSafePassword());
                flag = true;
            }
        } else if (requestAction == 4) {
            passwordStore.setPassword(lockSettings.getFileSafePassword());

            flag = true;
        }

        return flag;
    }

    /**
     * Finishes first, then reports success for loginType with no package name.
     */
    private void exitWithResult() {
        getActivity().finish();
        PrivacyLoginManager loginManager = this.lockHelper;
        int type = this.loginType;
        LoginResultSender.sendLoginSuccessRequest(loginType, null);
    }

    /**
     * Posted on patternView by scheduleStep, so removeCallbacks on that view is what cancels it.
     */
    private Runnable clearPatternTask = new Runnable() {
        public void run() {
            patternView.clearPattern();
            mHandler.sendEmptyMessage(msgShowStep);
        }
    };

    /**
     * Reads loginType here as well, because the title depends on it: 9 and 11 get the change and
     * forgot titles, and all other types get the first-step title.
     */
    @Override
    public ActivityPage createTitleBar() {
        launchIntent = getActivity().getIntent();

        if (launchIntent != null) {
            loginType = launchIntent.getIntExtra(
                    "key_login_Type", -1);
        }

        titleBar = new CommonPageView(mContext, "", false, null);
        if (loginType == 9) {
            titleBar.setTitle(PrivacyPlugin
                    .getInstance()
                    .getString(R.string.title_change_password_setting));
        } else if (loginType == 11) {
            titleBar.setTitle(PrivacyPlugin
                    .getInstance()
                    .getString(R.string.title_forgot_password_setting));
        }  else {
            titleBar.setTitle(PrivacyPlugin.getInstance().getString(
                    R.string.pwd_1st_text));
        }
        titleBar.setBackClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finishWithCancel();
            }

        });

        return titleBar;
    }

    /**
     * Removing msgFinish stops a delayed save from running after the user backs out; login type 6
     * also goes to the home screen.
     */
    private void finishWithCancel() {
        mHandler.removeMessages(msgFinish);
        if (loginType == 6) {
            lockHelper.goHome();
        }
        getActivity().finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean keyProcessed = false;

        // Back always cancels setup and is reported as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithCancel();
            keyProcessed = true;
        } else {
            keyProcessed = super.onKeyDown(keyCode, event);
        }

        return keyProcessed;
    }
}
