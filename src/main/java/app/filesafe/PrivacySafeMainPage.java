package app.filesafe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.pluginsdk.PluginIntent;
import com.tencent.wesecure.R;
import com.tencent.wesecure.dao.ConfigPreferences;
import com.tencent.wesecure.uilib.components.ToastHelper;

public class PrivacySafeMainPage extends BasePage implements View.OnClickListener {

    /**
     * Posted by setupListener on a connected lock change; clears the setup controller so loading
     * can move on to verification.
     */
    private final int msgSetupDone = 2000;

    /**
     * obj holds the Boolean verify answer from onLoadFinished.
     */
    private final int msgVerifyDone = 3000;
    /**
     * Posted when there is no verifier; clears hasStarted so the next onResume sends -1 again.
     */
    private final int msgVerifyFail = 4000;

    private FileSafeState lockSettings;

    private FileCryptDb privacyStore;

    private View coverBg;
    private ImageView switchImage;
    /**
     * Replaced in onCreate by the value read from the plugin before any view uses it.
     */
    private boolean lockEnabled = true;
    private ImageView appLockerIcon;

    private TextView themeNameText, photosDescText, applockerDescText, limitText;
    private FrameLayout themeColorLayout;

    private CommonPageView headerView;

    /**
     * Set to null on both onCreate paths, which the null checks in loadData and onLoadFinished
     * depend on.
     */
    private ListenerRegistry dataLoader;
    private FileSafeController setupFlow;
    private PrivacyVerifier verifier;

    /**
     * Read from "key_login_Type" with a default of -1; only 12 makes openPhotoPrivacy open the
     * photo page.
     */
    private int type;
    private String[] picturePaths;
    
    /**
     * Ensures onResume sends the -1 message once until msgVerifyFail clears it.
     */
    private boolean hasStarted;

    public PrivacySafeMainPage(Context context) {
        super(context, R.layout.layout_privacy_safe_main);
        setPageListener(PrivacyProtectSession2.getInstance().pageListener);
        hasStarted = false;
    }

    @Override
    public ActivityPage createTitleBar() {
        headerView = new CommonPageView(mContext, PluginSession.getInstance().getString(R.string.private_space), true);
        return headerView;
    }

    @Override
    public void handleMessage(Message msg) {
        // There is no super.handleMessage call, so messages not matched here get no handling from
        // this method.
        switch (msg.what) {
            case msgSetupDone:
                // Releasing and nulling setupFlow lets loadData reach the verifier branch and lets
                // onLoadFinished act again.
                setupFlow.deInit();
                setupFlow = null;
                getHandler().sendEmptyMessage(-1);
                break;
            case msgVerifyDone:
                // Unboxes obj, so the message must carry a Boolean, as onLoadFinished and
                // onActivityResult both post.
                boolean success = (Boolean) msg.obj;
                if (success) {
                    // Clearing the verifier means later loads end in msgVerifyFail instead of
                    // another verification.
                    verifier = null;
                    openPhotoPrivacy();
                } else {
                    // Request code 101 routes the result to onActivityResult, which looks for
                    // "key_restore_finish".
                    PluginIntent intent = new PluginIntent(8847364);
                    FileSafePlugin.getInstance().startPluginIntent(intent, 101, false);
                }
                break;
            case msgVerifyFail:
                hasStarted = false;
                break;
            case 5000:
                // arg1 is the mode code from PrivacyModeSelector; the label changes first, then
                // the mode is sent to the plugin under "software_lock_mode", and the response is
                // not read.
                int limitMode = msg.arg1;
                limitText.setText(getLimitText(limitMode));
                Bundle data = new Bundle();
                Bundle response = new Bundle();
                data.putInt("todo", 13434885);
                data.putInt("software_lock_mode", limitMode);
                FileSafePlugin.getInstance().callPlugin(205, data, response);
                break;
        }
    }

    private void openPhotoPrivacy() {
        // Only login type 12 opens the photo page, and it passes along the picture paths read in
        // onCreate.
        if (type == 12) {
            PluginIntent intent = new PluginIntent(8847376);
            intent.putExtra("type", 0);
            intent.putExtra("keyPicPath", picturePaths);
            FileSafePlugin.getInstance().startPluginIntent(intent, false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        privacyStore = new FileCryptDb();
        type = super.getActivity().getIntent().getIntExtra("key_login_Type", -1);
        // Null when the launching intent has no "keyPicPath" extra.
        picturePaths = super.getActivity().getIntent().getStringArrayExtra("keyPicPath");

        dataLoader = ListenerRegistry.getInstance();
        // If registration fails, the page unregisters, shows a toast and finishes without building
        // any views, so lockSettings stays null.
        if (!dataLoader.registerListener(loadListener)) {
            dataLoader.unregisterListener(loadListener);
            dataLoader = null;
            ToastHelper.showLongTextToast(getActivity(), PluginSession.getInstance().getString(
                    R.string.wait_until_load_finish));
            getActivity().finish();
        } else {

            dataLoader = null;

            lockSettings = LockSettingsProvider.getInstance();
            // Setup runs only when the lock settings are not initialized yet; it is started here
            // and finished from loadData.
            if (!lockSettings.isInitialized()) {
                setupFlow = new FileSafeController(setupListener);
                setupFlow.init();
            }

            // A verifier is created when either password is missing; otherwise verifier stays null
            // and loading ends in msgVerifyFail.
            if (!lockSettings.isPasswordSet() || !lockSettings.isPrivacyPasswordSet()) {
                verifier = new PrivacyVerifier(mContext);
            }

            PluginSession.findView(this, R.id.btn_privacy_photo).setOnClickListener(this);

            PluginSession.findView(this, R.id.btn_applocker).setOnClickListener(this);
            PluginSession.findView(this, R.id.applock_time_setting).setOnClickListener(this);
            PluginSession.findView(this, R.id.lock_screen_setting).setOnClickListener(this);
            coverBg = PluginSession.findView(this, R.id.applock_cover_bg);
            appLockerIcon = (ImageView) PluginSession.findView(this, R.id.icon_app_locker);
            switchImage = (ImageView) PluginSession.findView(this, R.id.img_applock_switch_setting);
            switchImage.setOnClickListener(this);

            // coverBg, appLockerIcon and switchImage must be found above, because setLockEnabled
            // changes all three.
            lockEnabled = readLockOption();
            setLockEnabled(lockEnabled);
            photosDescText = (TextView) PluginSession.findView(this, R.id.photos_desc_tv);
            applockerDescText = (TextView) PluginSession.findView(this, R.id.applocker_desc_tv);

            limitText = (TextView) PluginSession.findView(this, R.id.limit_txt_detail);
            int mode = getLimitMode();
            // The label starts from the mode stored in the plugin, 0 if none was returned.
            limitText.setText(getLimitText(mode));

            themeNameText = (TextView) PluginSession.findView(this, R.id.tv_lock_name);
            themeColorLayout = (FrameLayout) PluginSession.findView(this, R.id.fl_theme_color);
            // Needs themeNameText and themeColorLayout found first; onResume calls it again.
            updateThemeColor();
        }
    }

    private void updateThemeColor() {
        // Default color kept by theme type 0 and by unknown types; type 2 sets the sec name with
        // 0xffcdc5ad, and type 5 gets the fir name with this color.
        int color = 0xff366cbe;
        String themeNameString;
        switch (ConfigPreferences.getInstance().getAppLockThemeType()) {
            case 0:
                themeNameString = UiHelper.appContext.getString(R.string.lock_theme_name_org);
                break;
            case 1:
                themeNameString = UiHelper.appContext.getString(R.string.lock_theme_name_fir);
                color = 0xff07151e;
                break;
            case 2:
                themeNameString = UiHelper.appContext.getString(R.string.lock_theme_name_sec);
                color = 0xffcdc5ad;
                break;
            case 3:
                themeNameString = UiHelper.appContext.getString(R.string.lock_theme_name_thr);
                color = 0xffffaeae;
                break;
            default:
                themeNameString = UiHelper.appContext.getString(R.string.lock_theme_name_fir);
                break;
        }
        themeNameText.setText(themeNameString);

        themeColorLayout.setBackgroundColor(color);
    }

    private boolean readLockOption() {
        Bundle data = new Bundle();
        Bundle response = new Bundle();
        data.putInt("todo", 13434888);
        FileSafePlugin.getInstance().callPlugin(205, data, response);
        // A missing key reads as false, so an empty response shows the lock as off.
        return response.getBoolean("software_lock_option");
    }

    /**
     * Stores the current lockEnabled value under request 13434882.
     */
    private void saveLockOption() {
        Bundle data = new Bundle();
        Bundle response = new Bundle();
        data.putInt("todo", 13434882);
        data.putBoolean("software_lock_option", lockEnabled);
        FileSafePlugin.getInstance().callPlugin(205, data, response);
    }

    private void syncLockOption() {
        Bundle data = new Bundle();
        Bundle response = new Bundle();
        data.putInt("todo", 13434882);
        data.putBoolean("software_lock_option", lockEnabled);
        FileSafePlugin.getInstance().callPlugin(205, data, response);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_privacy_photo:
                // Opens the photo page without picture paths, unlike openPhotoPrivacy.
                StatReporter.recordAction(26479);
                PluginIntent intent = new PluginIntent(8847376);
                intent.putExtra("type", 0);
                FileSafePlugin.getInstance().startPluginIntent(intent, false);
                break;
            case R.id.btn_applocker:
                PluginIntent applockerIntent = new PluginIntent(13434881);
                FileSafePlugin.getInstance().startPluginIntent(applockerIntent, false);
                break;
            case R.id.applock_time_setting: {
                // The current mode is read from the plugin on each tap so the selector marks it;
                // the selector posts its choice back to this page's handler as 5000.
                int limitMode = getLimitMode();
                new PrivacyModeSelector(mContext, getHandler(), limitMode).showWithAnimation();
                StatReporter.recordAction(28373);
                break;
            }
            case R.id.lock_screen_setting:
                PluginIntent intent1 = new PluginIntent(8060946);
                FileSafePlugin.getInstance().startPluginIntent(intent1, false);
                break;

            case R.id.img_applock_switch_setting:
                // Flips the flag, updates the views, records which way it went, then persists the
                // new value.
                lockEnabled = !lockEnabled;
                setLockEnabled(lockEnabled);
                if (lockEnabled) {
                    StatReporter.recordAction(28372);
                } else {
                    StatReporter.recordAction(28371);
                }
                saveLockOption();
                syncLockOption();
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // -1 goes out only on the first resume after start or after msgVerifyFail.
        if(!hasStarted){
            hasStarted = true;
            getHandler().sendEmptyMessage(-1);
        }
        // Counts and theme are recomputed on every resume.
        refreshDescriptions();
        updateThemeColor();
    }

    private void setLockEnabled(boolean enable) {
        // With the lock off, these three rows stop taking taps and the cover view is shown.
        PluginSession.findView(this, R.id.applock_time_setting).setEnabled(enable);
        PluginSession.findView(this, R.id.lock_screen_setting).setEnabled(enable);
        PluginSession.findView(this, R.id.btn_applocker).setEnabled(enable);

        if (enable) {
            coverBg.setVisibility(View.INVISIBLE);
            switchImage.setImageDrawable(PluginSession.getInstance().getDrawable(R.drawable.img_switch_on));

            appLockerIcon.setImageDrawable(PluginSession.getInstance().getDrawable(R.drawable.img_app_locker));
        } else {
            coverBg.setVisibility(View.VISIBLE);
            switchImage.setImageDrawable(PluginSession.getInstance().getDrawable(R.drawable.img_switch_off));

            appLockerIcon.setImageDrawable(PluginSession.getInstance().getDrawable(R.drawable.img_app_locker_disable));
        }

    }

    // ///////////////PRIVACY PHOTOS////////////////
    private void reportPhotoCount(int filecount) {
        // Buckets the count for stats: 1–9 → 28219, 10–49 → 28235, 50–99 → 28236, anything else →
        // 28237; 37, for example, turns on 28235.
        clearPhotoCountReports();
        if (filecount > 0 && filecount < 10) {
            StatReporter.recordSwitchOn(28219);
        } else if (filecount >= 10 && filecount < 50) {
            StatReporter.recordSwitchOn(28235);
        } else if (filecount >= 50 && filecount < 100) {
            StatReporter.recordSwitchOn(28236);
        } else {
            StatReporter.recordSwitchOn(28237);
        }
    }

    private void clearPhotoCountReports() {
        StatReporter.recordSwitchOff(28219);
        StatReporter.recordSwitchOff(28235);
        StatReporter.recordSwitchOff(28236);
        StatReporter.recordSwitchOff(28237);
    }

    private void refreshDescriptions() {
        // The photo count drives both the stats and the description text below.
        int filecount = privacyStore.countFiles(0, 1);
        if (filecount > 0) {
            StatReporter.recordSwitchOn(26483);
            reportPhotoCount(filecount);
        } else {
            clearPhotoCountReports();
            StatReporter.recordSwitchOff(26483);
        }
        if (filecount > 0) {
            String descMsg = PluginSession.getInstance().getString(
                    R.string.privacy_main_privacyphotos_num_desc);
            descMsg = String.format(descMsg, filecount);
            // Formats the count, then adds the plural suffix only above one: 3 gives the formatted
            // text plus the suffix, 1 gives it alone.
            if (filecount > 1) {
                String plural = PluginSession.getInstance().getString(R.string.num_en_plural);
                descMsg += plural;
            }
            photosDescText.setText(descMsg);
        } else {
            String privacyPhotoDesc = PluginSession.getInstance().getString(
                    R.string.privacy_main_privacyphotos_btn_desc);
            photosDescText.setText(privacyPhotoDesc);
        }

        // Same rule for locked apps; 0, the default when the plugin returns nothing, shows the
        // generic description.
        int appLockCount = getAppLockCount();
        if (appLockCount > 0) {
            String descMsg = PluginSession.getInstance().getString(
                    R.string.privacy_main_applocker_num_desc);
            descMsg = String.format(descMsg, appLockCount);
            if (appLockCount > 1) {
                String plural = PluginSession.getInstance().getString(R.string.num_en_plural);
                descMsg += plural;
            }
            applockerDescText.setText(descMsg);
        } else {
            String appLockerDesc = PluginSession.getInstance().getString(
                    R.string.privacy_main_applocker_btn_desc);
            applockerDescText.setText(appLockerDesc);
        }

    }

    private int getAppLockCount() {
        Bundle data = new Bundle();
        Bundle response = new Bundle();
        data.putInt("todo", 13434883);
        FileSafePlugin.getInstance().callPlugin(205, data, response);
        return response.getInt("getSoftWareLockNum");
    }

    private int getLimitMode() {
        Bundle data = new Bundle();
        Bundle response = new Bundle();
        data.putInt("todo", 13434886);
        FileSafePlugin.getInstance().callPlugin(205, data, response);
        // A missing key gives mode 0, shown as the 0s text.
        return response.getInt("software_lock_mode");
    }

    /**
     * Combines setup and verification checks into one data loading operation: runs the pending
     * setup step, otherwise the password verification.
     */
    @Override
    public Object loadData() {

        Object result = null;

        // Setup comes before verification; while setup runs, the result stays null.
        if (dataLoader == null) {
            if (setupFlow != null) {
                setupFlow.requestInit();
            } else if (verifier != null) {
                boolean data = verifier.checkPrivacyPassword();
                result = Boolean.valueOf(data);
            }
        }

        return result;
    }

    @Override
    public void onLoadFinished(Object result) {
        // Does nothing while setupFlow is set; msgSetupDone clears it and sends -1 again.
        if (dataLoader == null && setupFlow == null) {
            if (verifier != null) {
                if ((Boolean) result) {
                    // A passed check is posted at once.
                    Message msg = getHandler().obtainMessage(msgVerifyDone, result);
                    getHandler().sendMessage(msg);
                } else {
                    final Message msg = getHandler().obtainMessage(msgVerifyDone, result);
                    // A failed check waits 500 ms before handleMessage launches the request-101
                    // page.
                    getHandler().sendMessageDelayed(msg, 500);
                }
            } else {
                getHandler().sendEmptyMessage(msgVerifyFail);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Asks the VM for a collection when the page stops.
        System.gc();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && data != null) {
            final int REQUEST_RESTORE = 101;
            if (requestCode == REQUEST_RESTORE) {
                boolean backData = data.getBooleanExtra("key_restore_finish", false);
                // verifier is still set here, because only the success branch of msgVerifyDone
                // clears it; these three calls match what checkPrivacyPassword does when the check
                // passes.
                if (backData) {
                    // set lock option
                    verifier.notifyDataCleared();
                    verifier.enableSafeLock();
                    verifier.enableSafeMode();
                    // Re-enters the success path, which posts msgVerifyDone true and then calls
                    // openPhotoPrivacy.
                    onLoadFinished(true);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (dataLoader != null) {
            dataLoader.unregisterListener(loadListener);
        }

        if (setupFlow != null) {
            setupFlow.deInit();
        }

        // Runs on every destroy, even when onCreate finished the page early.
        FileSafeStateManager.getInstance().startCheck(0);

        // lockSettings stays null when the page was closed before loading finished
        if (lockSettings != null && lockSettings.isLockPending()) {
            // lockSettings.setLockRequired(false) is called only when the migration reports
            // success; otherwise the pending flag is left as it was.
            boolean released = MigrationRunner.runMigration();
            if (released) {
                lockSettings.setLockRequired(false);
            }
        }
    }

    /**
     * Ignores the connected flag and posts message 1000 on any lock change.
     */
    private ListenerRegistry.LockListener loadListener = new ListenerRegistry.LockListener() {
        @Override
        public void onLockChanged(boolean connected) {
            getHandler().sendEmptyMessage(1000);
        }
    };

    /**
     * Only onLockChanged acts, and only for connected == true, posting msgSetupDone; every other
     * callback is empty.
     */
    private FileSafeController.FileSafeCallback setupListener = new FileSafeController.FileSafeCallback() {
        @Override
        public boolean isDelayedAllowed() {
            return true;
        }

        @Override
        public android.content.Context getContext() {
            return mContext;
        }

        @Override
        public void onLockChanged(boolean connected) {
            if (connected) {
                getHandler().sendEmptyMessage(msgSetupDone);
            }
        }

        @Override
        public void onEncryptFailed(String errorMsg) {
            ;
        }

        ;

        @Override
        public void onFileEncrypted(int fileCount) {
            ;
        }

        ;

        @Override
        public void onEncryptProgress(int successCount, int totalCount, boolean canceled) {
            ;
        }

        @Override
        public void onEncryptDone(boolean succeed, boolean timeout, boolean canceled) {
            ;
        }

        @Override
        public void onDeleteDone(boolean succeed, boolean timeout, boolean canceled) {
            ;
        }

        @Override
        public void onDecryptDone(boolean succeed, boolean timeout, boolean canceled) {
            ;
        }
    };

    /**
     * Maps the same mode codes PrivacyModeSelector sends to label strings: 103 gives the 1min
     * text, and an unknown 42 falls back to the 0s text.
     */
    private String getLimitText(int mode) {
        String limitText;
        switch (mode) {
            case 0:
                limitText = PluginSession.getInstance().getString(R.string.privacy_limit_option_0s);
                break;
            case 101:
                limitText = PluginSession.getInstance().getString(R.string.privacy_limit_option_15s);
                break;
            case 102:
                limitText = PluginSession.getInstance().getString(R.string.privacy_limit_option_30s);
                break;
            case 103:
                limitText = PluginSession.getInstance().getString(R.string.privacy_limit_option_1min);
                break;
            case 104:
                limitText = PluginSession.getInstance().getString(R.string.privacy_limit_option_5min);
                break;
            case 105:
                limitText = PluginSession.getInstance().getString(R.string.privacy_limit_option_15min);
                break;
            case 106:
                limitText = PluginSession.getInstance().getString(R.string.privacy_limit_option_lockscreen);
                break;
            default:
                limitText = PluginSession.getInstance().getString(R.string.privacy_limit_option_0s);
                break;
        }
        return limitText;
    }
}
