/*
 * Runs a one-time upgrade migration guarded by the is_trans_dao_done preference. Stored settings
 * are copied into preferences, then an old secret row on external storage is either moved into
 * SecureConfigStore or deleted. The flag is set only after both steps return, so an exception
 * leaves it unset and the whole migration runs again on the next call.
 */
package app.filesafe;

import android.os.Environment;

import com.tencent.wesecure.dao.DbHelper;

import java.io.File;

/**
 * <ul>软件升级时做数据迁移</ul>
 * 
 */
public class FileSafeMigrator {
    /**
     * <ul>迁移数据</ul>
     */
    public static void migrateIfNeeded () {
        if (!PrivacyPrefs.getInstance().isTransDaoDone()) {
            migrateSettingsFromDao();
            migrateSdDb();

            PrivacyPrefs.getInstance().setTransDaoDone(true);
        }
    }

    private static void migrateSettingsFromDao() {
        PrivacyPrefs.getInstance().copyFromDao();
    }

    private static void migrateSdDb() {
        String sdDbPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.wefs/filesafe_db.sqlite";
        File sdDbFile = new File(sdDbPath);
        if (sdDbFile.exists() && hasSdSecretTable()) {
            // When the new store file already exists, its contents win and the old rows are
            // deleted without being read.
            if (SecureConfigStore.file.exists()) { //如果更新后的存储文件存在，则直接删掉db中的数据
                deleteSdSecretRows();
            } else { //更新后的存储文件不存在，则迁移psw
                PrivacySecretInfo info = PrivacySecretDao.getInstance().findByModule("module_file_safe");
                // findByModule returns a fresh object even when no row matches, with its fields
                // left null, so the empty checks below decide what is copied.
                if (info != null) {
                    SecureConfigStore store = SecureConfigStore.getInstance();
                    String psw = info.getPassword();
                    String qq = info.getSafeAnswer();
                    if (isNotEmpty(psw)) { // psw
                        String str = "transFromSDDBDao sdPsw:" + psw;
                        // Only a non-empty password is written, and setPasswordAndSave rewrites
                        // the file at once.
                        store.setPasswordAndSave(psw);
                    }

                    if (isNotEmpty(qq)) { // qq
                        String str = "transFromSDDBDao sdQQ:" + qq;
                    }

                    // final step: clear db table
                    deleteSdSecretRows();
                }
            }
        }
    }

    private static boolean isNotEmpty(String value) {
        // False for null or "". True otherwise, including strings of only spaces.
        return value == null || value.equals("") ? false : true;
    }

    private static boolean hasSdSecretTable() {
        return new DbHelper().isTableExist("privacy_secret_info");
    }

    private static void deleteSdSecretRows() {
        new DbHelper().execSQL("DELETE FROM privacy_secret_info");
    }
}
