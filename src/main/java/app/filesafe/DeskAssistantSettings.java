/*
 * Process-wide store for the desk assistant's switches, window position, tip counters and last
 * safe status, kept in one private SharedPreferences file. Each getter reads its key with a fixed
 * default, and each setter opens a new editor and commits synchronously, so a value is on disk
 * when the setter returns. The singleton is created lazily from the PluginContext application
 * context. importFromDatabase copies the older RecordManager values over the current preferences.
 */
package app.filesafe;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.wesecure.dao.RecordManager;
import com.tencent.wesecure.dao.ServiceLocator;

public class DeskAssistantSettings {

    // 用于统一存储任务插件需要使用的配置

    // config name
    private final String prefsName = "DeskAssistantSettingInfo";

    /**
     * Always set from PluginContext.getApplicationContext(); the constructor does not use its own
     * argument.
     */
    private Context mContext = null;

    // win switch
    // 任务栏开关
    private final String deskWindowKey = "desk_assis_window";
    
    // win switch
    // 仅在桌面开启悬浮窗开关
    private final String onlyShowOnDeskKey = "only_show_on_desk";

    // rocket switch
    // 火箭音效开关
    private final String rocketSoundKey = "rocket_sound_open";

    // configs to optimize ram
    // 优化页面提示框标志

    private final String whiteListTipsKey = "optimize_white_list_setting_tips";
    private final String whiteListTipsRequestTimeKey = "optimize_white_list_tips_request_time";

    private final String lastSafeStatusKey = "last_safe_status";

    private final String toastCoordinateKey = "toast_coordinate";

    // show location
    private final String showLocationKey = "show_location";

    // update data or not
    private final String needUpdateDataKey = "is_need_update_data";

    private final String cacheRunningAppNumKey = "cache_running_app_num";

    private final String colorEggWeiboKey = "color_egg_weibo";

    private final String helperTipsDoneKey = "helper_tips_done";

    private final String useRocketSpeedUpFlagKey = "use_rocket_speed_up_flag";

    private final String tempCacheRunningAppNumKey = "temp_cache_running_app_num";

    /**
     * volatile so that the double-checked locking in getInstance never hands another thread a
     * half-built instance.
     */
    private static volatile DeskAssistantSettings instance = null;

    // minium style of win;
    public static enum MinWindowStyle {
        EShowRamUseage, // 仅剩余内存的火箭
        ERocket, // 火箭信鸽
    }



    static public DeskAssistantSettings getInstance() {
        if (null == instance) {
            synchronized (DeskAssistantSettings.class) {
                if (null == instance) {
                    instance = new DeskAssistantSettings(com.tencent.pluginsdk.PluginContext
                            .getApplicationContext());
                }
            }
        }
        return instance;
    }

    private DeskAssistantSettings(Context context) {
        mContext = com.tencent.pluginsdk.PluginContext.getApplicationContext();
    }

    /**
     * Looked up on every access rather than cached; each getter and setter goes through here.
     */
    private SharedPreferences getPrefs() {
        return mContext.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE);
    }

    private SharedPreferences.Editor getEditor() {
        return getPrefs().edit();
    }

    /**
     * Overwrites existing preferences with RecordManager values, except the minimum window style,
     * which is always reset to EShowRamUseage. An out-of-range warning percentage is silently
     * skipped by its setter, so the earlier value stays.
     */
    public void importFromDatabase() {
        RecordManager recordManager = ServiceLocator.getRecordManager();
        setDeskWindowEnabled(recordManager.isDeskWindowEnabled());
        setPositionX(recordManager.getDeskWindowPositionX());
        setPositionY(recordManager.getDeskWindowPositionY());
        setMinWindowStyle(MinWindowStyle.EShowRamUseage);
        setRocketSoundOpen(recordManager.isRocketSoundOpen());
        setRamUsageWarningPercentage(recordManager.getRamUsageWarningPercentage());
        setColorEggWeiboEnabled(recordManager.isColorEggWeiboEnabled());
        setHelperTipsDone(recordManager.isHelperTipsDone());
        setToastCoordinate(recordManager.getToastCoordinate());
    }

    public boolean isDeskWindowEnabled() {
        // Until written, the desk window is on.
        return getPrefs().getBoolean(deskWindowKey, 
                true);
    }

    public void setDeskWindowEnabled(boolean enabled) {
        getEditor().putBoolean(deskWindowKey, enabled).commit();
    }

    private final String deskWindowPositionKey = "desk_assistance_position_x";

    public int getPositionX() {
        // Until a position is stored, the window starts at ScreenUtil.screenWidth, read at the
        // time of the call.
        return getPrefs().getInt(deskWindowPositionKey, ScreenUtil.screenWidth);
    }

    public void setPositionX(int x) {
        getEditor().putInt(deskWindowPositionKey, x).commit();
    }

    private final String deskWindowPositionKeyY = "desk_assistance_position_y";

    public int getPositionY() {
        // The default Y uses integer division; for example, a screenHeight of 1920 gives 384.
        return getPrefs().getInt(deskWindowPositionKeyY, ScreenUtil.screenHeight / 5);
    }

    public void setPositionY(int y) {
        getEditor().putInt(deskWindowPositionKeyY, y).commit();
    }

    private final String minWindowStyleKey = "desk_assistance_min_window_style";

    public void setMinWindowStyle(MinWindowStyle style) {
        // Stored as the enum ordinal, so reordering MinWindowStyle would change the meaning of
        // values already saved.
        getEditor().putInt(minWindowStyleKey, style.ordinal()).commit();
    }

    public boolean isOnlyShowOnDesk() {
        return getPrefs().getBoolean(onlyShowOnDeskKey, true);
    }

    public boolean isRocketSoundOpen() {
        return getPrefs().getBoolean(rocketSoundKey, true);
    }

    public void setRocketSoundOpen(boolean open) {
        getEditor().putBoolean(rocketSoundKey, open).commit();
    }

    private final String ramUsageWarningPercentageKey = 
            "desk_assistance_ram_useage_warning_percentage";

    public static int defaultRamWarningPercent = 85;

    public void setRamUsageWarningPercentage(int percent) {
        // Only 0 to 100 inclusive is stored; for example, 101 or -1 returns without writing and
        // keeps the previous value.
        if (percent > 100 || percent < 0) {
            return;
        }
        getEditor().putInt(ramUsageWarningPercentageKey, percent).commit();
    }

    public boolean shouldShowWhiteListTips() {
        // once invoke judging decides should show tips, then increase the
        // request opportunity times, so next time, the judgement will use the
        // new value.
        increaseWhiteListTipsRequestTime();

        // only use timer save to judge
        int times = getPrefs().getInt(whiteListTipsRequestTimeKey, 0);
        // Because the counter is bumped before it is read, the first call sees 1 and returns true,
        // the second sees 2 and returns false, and the third and later calls return true again.
        return times != 2;
    }

    public void setWhiteListTipsDone() {
        getEditor().putBoolean(whiteListTipsKey, true).commit();
    }

    public void increaseWhiteListTipsRequestTime() {
        int num = getPrefs().getInt(whiteListTipsRequestTimeKey, 0) + 1;
        getEditor().putInt(whiteListTipsRequestTimeKey, num).commit();
    }

    public boolean isRocketSpeedUpUsed() {
        return getPrefs().getBoolean(useRocketSpeedUpFlagKey, false);
    }

    public void markRocketSpeedUpUsed() {
        getEditor().putBoolean(useRocketSpeedUpFlagKey, true).commit();
    }

    public boolean isColorEggWeiboEnabled() {
        return getPrefs().getBoolean(colorEggWeiboKey, true);
    }

    public void setColorEggWeiboEnabled(boolean enable) {
        getEditor().putBoolean(colorEggWeiboKey, enable).commit();
    }

    public void setHelperTipsDone(boolean done) {
        getEditor().putBoolean(helperTipsDoneKey, done).commit();
    }

    public void setToastCoordinate(int coordinate) {
        getEditor().putInt(toastCoordinateKey, coordinate).commit();
    }

    public boolean isShowLocation() {
        return getPrefs().getBoolean(showLocationKey, true);
    }

    public void setShowLocation(boolean show) {
        getEditor().putBoolean(showLocationKey, show).commit();
    }

    public int getLastSafeStatus() {
        // Defaults to 3, the same state querySafeStatus reports when the virus plugin gives no
        // level.
        return getPrefs().getInt(lastSafeStatusKey, 3);
    }

    public void setLastSafeStatus(int safeStatus) {
        getEditor().putInt(lastSafeStatusKey, safeStatus).commit();
    }

    public void setShowTimes(long time) {
        // The "show_times" key is a literal rather than one of the key fields above, and it holds
        // a long.
        getEditor().putLong("show_times", time).commit();
    }

    public long getShowTimes() {
        return getPrefs().getLong("show_times", 0);

    }

    public void setNeedShowTipsView(boolean needShow) {
        getEditor().putBoolean("need_show_tips_view", needShow).commit();
    }

    public boolean isNeedShowTipsView() {
        return getPrefs().getBoolean("need_show_tips_view", true);

    }
}
