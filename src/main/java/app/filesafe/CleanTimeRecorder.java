package app.filesafe;

import com.tencent.tmsecure.common.TMSApplication;

/** Keeps the time of the last manual clean (SoftwareManagerImpl / last_clean_time). */
public class CleanTimeRecorder {
    public void saveTime(long time) {
        TMSApplication.getApplicaionContext().getSharedPreferences(SoftwareManagerKeys.SOFTWARE_MANAGER_IMPL, 0)
                .edit().putLong(SoftwareManagerKeys.LAST_CLEAN_TIME, time).commit();
    }
}
