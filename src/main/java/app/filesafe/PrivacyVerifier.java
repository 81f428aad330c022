package app.filesafe;

import android.content.Context;
import android.os.Bundle;

/**
 * Checks the private space password state and whether private data is left.
 */
public class PrivacyVerifier {

    private static final int SET_DATA_CLEAR_FLAGS = 8060935;

    private static final int GET_COMPARE_SD_PHONE = 8060931;

    private static final String KEY_COMPARE_SD_PHONE_PSW = "key_compare_sd_phone_psw";

    private static final String KEY_TODO = "todo";

    private FileCryptDb privacyStore;
    private FileSafeState lockSettings;

    /**
     * Asks the plugin only on the first call. Every later call returns the cached answer without
     * asking.
     */
    private boolean getCompareSdPhoneState() {
        boolean compare = false;
        if (!passwordChecked) {
            Bundle data = new Bundle();
            Bundle response = new Bundle();
            data.putInt(KEY_TODO, GET_COMPARE_SD_PHONE);
            FileSafePlugin.getInstance().callPlugin(0x7B, data, response);
            cachedCompare = response.getBoolean(KEY_COMPARE_SD_PHONE_PSW);
            passwordChecked = true;
        }

        return cachedCompare;
    }

    /**
     * True only when the store holds no files and no cached files for type 0.
     */
    private boolean hasNoPrivateData() {
        int fileCount = privacyStore.getFileCount();

        boolean hasCachedFiles = FileSafeStateManager.getInstance().hasCachedFiles(0);
        return fileCount == 0 && !hasCachedFiles;
    }

    private boolean passwordChecked = false;
    private boolean cachedCompare = false;

    public PrivacyVerifier(Context context) {
        privacyStore = new FileCryptDb();
        lockSettings = LockSettingsProvider.getInstance();
    }

    /**
     * Sends the data-cleared request. The response bundle is not read.
     */
    public void notifyDataCleared() {
        Bundle data = new Bundle();
        Bundle response = new Bundle();
        data.putInt(KEY_TODO, SET_DATA_CLEAR_FLAGS);
        FileSafePlugin.getInstance().callPlugin(0x7B, data, response);
    }

    public void enableSafeLock() {
        lockSettings.setSafeLockEnabled(true);
    }

    public void enableSafeMode() {
        lockSettings.setSafeModeEnabled(true);
    }

    /**
     * Note: performs more than just checking the privacy space password. When the stored password
     * comparison fails, it checks whether private files are left; when the check passes, it
     * notifies that data was cleared and enables safe lock and safe mode.
     * 
     * @return whether the check passed
     */
    public boolean checkPrivacyPassword() {
        // When the comparison holds, the result is always true. Otherwise the result depends on
        // whether private data is left.
        boolean compare = getCompareSdPhoneState();
        boolean verifyFail = true;
        if (compare) {
            // Starts a recheck only while no privacy password is set. The result stays true either
            // way.
            if (!lockSettings.isPrivacyPasswordSet()) {
                FileSafeStateManager.getInstance().startRecheck(0);
            }
        } else {
            verifyFail = hasNoPrivateData();
        }
        // These side effects run on every passing result. PrivacySafeMainPage repeats the same
        // three calls after a successful restore.
        if (verifyFail) {
            notifyDataCleared();
            enableSafeLock();
            enableSafeMode();
        }

        return verifyFail;
    }

}
