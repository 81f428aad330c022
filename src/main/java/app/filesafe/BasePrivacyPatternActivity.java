/*
 * Abstract page that shows a lock-pattern pad, hashes each finished pattern and compares the
 * result with password, which subclasses must fill. On a match it shows the success text, clears
 * the pad and calls onPatternCorrect. On a mismatch it marks the pattern wrong, shows red error
 * text and schedules a clear 800 ms later. That delayed clear sends message 1 to the page handler,
 * which then calls onPatternSuccess. Vibration and stealth drawing are read from PrivacyPrefs, so
 * PrivacyPrefs.init must have run before the page is built.
 */
package app.filesafe;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.tencent.wesecure.R;
import com.tencent.wesecure.uilib.components.passwordLock.LockPatternView;
import com.tencent.wesecure.uilib.components.passwordLock.PasswordLockTheme;

import java.util.List;

public   abstract  class BasePrivacyPatternActivity  extends BasePage {
    private final int  requestCode=1;
    /**
     * Expected hash, in the same format hashIntList produces. A null value never matches, because
     * equals is called on the computed string.
     */
    protected String password;
    protected TextView messageView;
    LockPatternView lockPatternView;
    private PrivacyPrefs prefs;
    public BasePrivacyPatternActivity(Context context) {
        super(context,R.layout.base_privacy_pattern_enter_psw);
        // PrivacyPrefs.getInstance returns null until init has run, and initPatternView would then
        // fail on the first pref read.
        prefs=PrivacyPrefs.getInstance();
        
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPatternView();
    }

    private void initPatternView() {
        // The header is inflated without a parent and handed to the pattern view. messageView is
        // looked up inside it afterwards, so inflation must come first.
        View headView = PrivacyPlugin.getInstance().inflate(R.layout.layout_privacy_pattern_header_view, null);
        lockPatternView = (LockPatternView) PrivacyPlugin.findView(this, R.id.patternOutputView);
        lockPatternView.init(new PasswordLockTheme(0));
        lockPatternView.setOnPatternListener(patternListener);
        lockPatternView.setHeaderView(headView);
        
        // Both prefs can only switch features on. When a pref is false, the view keeps whatever
        // its init set.
        boolean isVibrate = prefs.isInputVibrate();
        boolean isStealth = prefs.isStealthPattern();
        
        if (isVibrate)
            lockPatternView.setTactileFeedbackEnabled(true);
        if (isStealth)
            lockPatternView.setInStealthMode(true);
        messageView = (TextView) PrivacyPlugin.findView(headView, R.id.textView1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Drops any pattern left from before the page was hidden, so the pad is empty on every
        // return.
        this.lockPatternView.clearPattern();
    }

    protected void onPatternSuccess() {

    }
    
    private LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener() {

        @Override
        public void onPatternStart() {
            // A new stroke or a manual clear cancels the pending delayed clear, so it cannot wipe
            // the new input or send the follow-up message.
            lockPatternView.removeCallbacks(clearPatternRunnable);
        }

        @Override
        public void onPatternCleared() {
            lockPatternView.removeCallbacks(clearPatternRunnable);
        }

        @Override
        public void onPatternDetected(List<LockPatternView.Cell> pattern) {
            // The hash comes from the view's current path, not from the pattern argument. For
            // example, the path 0,1,2 becomes the MD5 hex of "012".
            String pwdStr = PrivacyLoginHelper.hashIntList(lockPatternView.getCurrentPath());// 密码的保存格式
            if (pwdStr.equals(password)) {
                messageView.setText(PrivacyPlugin.getInstance().getString(R.string.pattern_psw_right));
                lockPatternView.clearPattern();
                onPatternCorrect();
            } else {
                lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                showWrongPattern();
                messageView.setTextColor(PrivacyPlugin.getInstance().getColor(R.color.red_text));
                messageView.setText(PrivacyPlugin.getInstance().getString(R.string.pattern_psw_wrong));
            }

        }

        @Override
        public void onPatternCellAdded(final List<LockPatternView.Cell> pattern) {
            // Do nothing
        }

    };
    
    private Runnable clearPatternRunnable = new Runnable() {
        @Override
        public void run() {
            lockPatternView.clearPattern();
            // Message 1 reaches handleMessage, which calls onPatternSuccess. Only showWrongPattern
            // posts this runnable, so this step follows a wrong pattern.
            getHandler().sendEmptyMessage(1);
        }
    };
    
    /***密码验证准确后的操作*/
    public  abstract  void  onPatternCorrect();
    /**输入密码*/
    protected  abstract  void  prepareEnterView();
    private void showWrongPattern() {
        // Removing first keeps a single pending clear, so repeated wrong tries restart the 800 ms
        // wait from the latest failure.
        lockPatternView.removeCallbacks(clearPatternRunnable);
        lockPatternView.postDelayed(clearPatternRunnable, 800);

    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            onPatternSuccess();
            break;

        default:
            break;
        }
    }

    @Override
    public ActivityPage createTitleBar() {
        // prepareEnterView runs each time the title bar is built, before the bar is returned, so
        // subclasses can set password there.
        prepareEnterView();
        return new CommonPageView(mContext, PrivacyPlugin.getInstance().getString(R.string.pattern_psw), true, null);
    }

}
