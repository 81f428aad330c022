/*
 * Keeps the stored plugin list and the plugin database schema in step with the app.
 * syncPluginInfos compares the timestamp saved with the old plugin database against the bundled
 * plugin config. When they match, it returns the stored plugin infos. When they differ, it resets
 * registration state, saves the new config version, carries per-plugin flags over from the stored
 * infos, writes the merged list and copies bundled .jar assets to private storage. The table
 * methods give PluginDbHelper three schema paths, built from per-area create and drop helpers:
 * createAllTables, upgradeTables and recreateTables. Every create uses IF NOT EXISTS and every
 * drop uses IF EXISTS, so each step can run again on a database in any state.
 */
package com.tencent.wesecure.server.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.pluginsdk.IPiInfo;
import com.tencent.wesecure.dao.ConfigPreferences;

import app.filesafe.PluginConfigParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

public final class PluginDbUtil {
    /**
     * Returns plugin infos keyed by id, or null when nothing usable was produced: a failed parse,
     * or an unchanged config whose old database could not be read. lastTimestamp stays -1 unless
     * the old database file exists and its query succeeds. The saved timestamp therefore only
     * takes part in the comparison when stored infos are actually in hand to reuse.
     */
    public static HashMap<Integer, IPiInfo> syncPluginInfos() {
        long lastTimestamp = -1L;
        HashMap<Integer, IPiInfo> plugins = null;
        Context context = AppContext.getContext();

        // Debug builds never read the saved time; they use -1 as if no timestamp had been stored.
        long savedTimestamp = (!AppContext.isDebugBuild()) ? ConfigStore.getInstance().getLastUpdateTime() : -1L; // -1 default, invalid!
        ArrayList<IPiInfo> oldPlugins = null;
        PluginInfoStore infoStore = new PluginInfoStore();

        // The old database is looked for beside the files directory. For a files dir of
        // /data/data/pkg/files, the path is /data/data/pkg/databases/pi_config.db.
        File oldPiDb = new File(context.getFilesDir().getParent() + File.separator + "databases" + File.separator + "pi_config.db");
        if (oldPiDb.exists()) {
            try {
                oldPlugins = infoStore.queryPluginInfos(3, 3);
                // the saved timestamp only counts when the old plugin info could be read
                lastTimestamp = savedTimestamp;
            } catch (Exception e) {
                // avoid exceptions on old plugin config db querying.
                oldPlugins = null;
                new StringBuilder().append("read old plugin info err:").append(e.getMessage()).toString();
            }
        }

        int ret;
        // buildConfig may return a prepared config. If that config's timestamp equals
        // lastTimestamp, parsing is skipped and ret is set to 0, so the unchanged branch below
        // reuses the stored infos.
        PluginConfigParser.PluginConfig config = PluginRegistry.buildConfig();
        if (config != null) {
            if (lastTimestamp != config.timestamp) {
                // A changed prepared config is populated first, then given to parseConfig together
                // with the stored timestamp.
                PluginRegistry.populatePlugins(config);
                ret = PluginConfigParser.parseConfig(context.getResources(), lastTimestamp, config);
            } else {
                ret = 0;
            }
        } else {
            // Without a prepared config, an empty PluginConfig is filled by parseConfig from the
            // app resources.
            config = new PluginConfigParser.PluginConfig();
            ret = PluginConfigParser.parseConfig(context.getResources(), lastTimestamp, config);
        }

        // Only a ret of 0 updates or returns anything; any other result leaves plugins null. A
        // failure is only reported when no stored timestamp was in use.
        if (ret == 0) {
            // Equal timestamps mean the stored infos are current, so they are rebuilt into a map
            // by id. If two infos share an id, the later one replaces the earlier. If the old
            // database could not be read, oldPlugins is null and the result stays null.
            if (lastTimestamp == config.timestamp) {
                // config unchanged, use the plugins read from the old db
                if (oldPlugins != null) {
                    plugins = new HashMap<>();
                    for (IPiInfo installedPlugin : oldPlugins) {
                        plugins.put(installedPlugin.id, installedPlugin);
                    }
                }
            } else {
                // update db content
                ConfigPreferences.getInstance().setFuHs(false);
                // A new config resets the deferred time and the server registration flag.
                // saveState then records the new config's timestamp and version fields along with
                // its source.
                ConfigStore.getInstance().setDeferredTime(0);
                ConfigPreferences.getInstance().setRegisteredInServer(false);
                ConfigStore.getInstance().saveState(config.timestamp, config.major, config.minor, config.revision, config.source, true);

                // update db plugins info
                if (oldPlugins != null) {
                    // update with existed plugin config
                    for (IPiInfo installedPlugin : oldPlugins) {
                        new StringBuilder().append("tranfer old pi data - old plugin(").append(installedPlugin.id)
                                .append("), virgin: ").append(!installedPlugin.isVirgin)
                                .append(", first run: ").append(!installedPlugin.isFirstRun)
                                .append(", install state: ").append(installedPlugin.installState).toString();

                        // Only ids present in both the old list and the new config are merged. Old
                        // plugins missing from the new config are not carried into the result, and
                        // new plugins without an old entry keep their parsed values.
                        IPiInfo newPlugin = config.plugins.get(installedPlugin.id);
                        if (newPlugin != null) {
                            // move virgin flag and install state to new plugins and update it (merged new old plugin config)
                            newPlugin.isVirgin = installedPlugin.isVirgin;
                            // The virgin flag always comes from the old record, but installState
                            // is only ever raised to 2, never lowered. For example, old 2 with new
                            // 0 gives 2, and old 0 with new 2 stays 2.
                            if (newPlugin.installState != 2
                                    && installedPlugin.installState == 2) {
                                newPlugin.installState = 2;
                            }
                            config.plugins.put(newPlugin.id, newPlugin);

                            new StringBuilder().append("tranfer old pi data - new plugin(").append(newPlugin.id)
                                    .append("), virgin: ").append(!newPlugin.isVirgin)
                                    .append(", first run: ").append(!newPlugin.isFirstRun)
                                    .append(", install state: ").append(newPlugin.installState).toString();
                        }
                    }
                }

                // update plugins
                infoStore.storePluginInfos(config.plugins.values());
                // The returned map is config.plugins itself, the same collection just handed to
                // storePluginInfos. Storing happens before the jar copy, so a debug-build copy
                // failure, which rethrows, still leaves the infos stored.
                plugins = config.plugins;

                // copy bundled plugin jars to the raw plugin dir
                copyAssetPlugins("plugins", context.getDir("p_raw", Context.MODE_PRIVATE).getAbsolutePath(), ".jar");
            }
        } else if (lastTimestamp <= 0) {
            // fatal error, give up.
            new StringBuilder().append("read app config from xml : FAILED - ").append(ret).toString();
        }

        return plugins;
    }

    /** NOTE: use this method to extract all plugins in apk and the name ends with specified extension. */
    private static void copyAssetPlugins(String assetPath, String diskPath, String extension) {
        // Null arguments return without copying. Only asset names ending with extension are
        // copied. With ".jar", "a.jar" is copied and "a.jar.bak" is not.
        if ((assetPath == null) || (diskPath == null) || (extension == null)) {
            return;
        }

        try {
            // list gives entry names under assetPath, so each name is joined back onto assetPath
            // to open it. The destination directory is created on demand, and a failed mkdirs
            // abandons the whole copy.
            String[] assets = AppContext.getContext().getAssets().list(assetPath);
            File saveDir = new File(diskPath);
            if (!saveDir.exists()){
                if (!saveDir.mkdirs()) {
                    return;
                }
            }

            // Each matching asset overwrites the file of the same name in diskPath; files there
            // with other names are left untouched.
            for (int i = 0; i < assets.length; i++) {
                if (assets[i].endsWith(extension)) {
                    copyAssetFile(assetPath + File.separator + assets[i], diskPath + File.separator + assets[i]);
                }
            }
            new StringBuilder().append("copy ").append(assets.length).append(" plugin ").append(extension).append("(s)").toString();
        } catch (Exception e) {
            new StringBuilder().append("copyPiFileFromAssets, err: ").append(e.getMessage()).toString();
            // Only listing and directory errors reach this point, because copy errors are caught
            // inside copyAssetFile, which removes the partial file. Debug builds rethrow; release
            // builds keep whatever was already copied.
            if (AppContext.isDebugBuild()) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Copies one asset to dstPath, deleting any existing file first. Errors while opening, reading
     * or writing are caught here and end with the partial destination file deleted, so the caller
     * is not told of them.
     */
    private static void copyAssetFile(String srcPath, String dstPath) throws IOException {
        if (srcPath == null || dstPath == null) {
            return;
        }

        File dstFile = new File(dstPath);
        if (dstFile.exists()) {
            dstFile.delete();
        }

        InputStream src = null;
        OutputStream dst = null;
        try {
            src = AppContext.getContext().getAssets().open(srcPath);
            dst = new FileOutputStream(dstFile);
            // Reads at most 65536 bytes at a time, so a 150000-byte asset takes at least three
            // reads; at full size these are 65536, 65536 and 18928 bytes.
            byte[] buffer = new byte[65536];
            int len = -1;

            // The loop ends on the first read returning 0 or -1, where -1 marks end of stream.
            while ((len = src.read(buffer)) > 0) {
                dst.write(buffer, 0, len);
            }
        } catch (Exception e) {
            new StringBuilder().append("copyAssetFile, err: ").append(e.getMessage()).toString();
            dstFile.delete();
        } finally {
            // Close errors are only logged and never change what was already written.
            try {
                if (src != null) {
                    src.close();
                }

                if (dst != null) {
                    dst.close();
                }
            } catch (Exception e) {
                new StringBuilder().append("copyAssetFile, err: ").append(e.getMessage()).toString();
            }
        }
    }

    /**
     * Builds the full schema for a new database from eleven area groups. Because each statement
     * uses IF NOT EXISTS, calling it on a database that already has some tables only adds the
     * missing ones and keeps existing rows.
     */
    public static void createAllTables(SQLiteDatabase db) {
        PluginDbUtil.createToolTables(db);
        PluginDbUtil.createColorEggTables(db);
        PluginDbUtil.createFixNtTable(db);
        PluginDbUtil.createDownloadTaskTable(db);
        PluginDbUtil.createNumberMarkTables(db);
        PluginDbUtil.createCacheTempTable(db);
        PluginDbUtil.createNetworkFilterTables(db);
        PluginDbUtil.createFileSafeTables(db);
        PluginDbUtil.createSoftwareCacheTables(db);
        PluginDbUtil.createSystemSoftwareTable(db);
        PluginDbUtil.createUpdateSoftwareTables(db);
    }

    /**
     * Migrates in place. local_tools gains a column, and fix_nt is rebuilt, only for specific old
     * versions. Every other area except the software caches only gets the tables it lacks.
     * createToolTables is not called on this path, so local_tools is changed only through
     * upgradeLocalTools.
     */
    public static void upgradeTables(SQLiteDatabase db, int oldVersion, int newVersion) {
        PluginDbUtil.upgradeLocalTools(db, oldVersion, newVersion);
        PluginDbUtil.createColorEggTables(db);
        PluginDbUtil.rebuildFixNt(db, oldVersion, newVersion);
        PluginDbUtil.createDownloadTaskTable(db);
        PluginDbUtil.createNumberMarkTables(db);
        PluginDbUtil.createCacheTempTable(db);
        PluginDbUtil.createNetworkFilterTables(db);
        PluginDbUtil.createFileSafeTables(db);
        // Dropping before creating gives the software cache tables the current column set on every
        // upgrade, at the cost of all their cached rows.
        PluginDbUtil.dropSoftwareCacheTables(db);
        PluginDbUtil.createSoftwareCacheTables(db);
        PluginDbUtil.createSystemSoftwareTable(db);
        PluginDbUtil.createUpdateSoftwareTables(db);
    }

    /**
     * Drops and recreates every area, so all rows are lost; the version arguments are not read.
     * The drop helpers also remove names that no create builds, such as callreport, the spam_
     * tables besides spam_keyword, and the secure_ tables, so those do not come back.
     */
    public static void recreateTables(SQLiteDatabase db, int oldVersion, int newVersion) {
        PluginDbUtil.dropToolTables(db);
        PluginDbUtil.createToolTables(db);
        PluginDbUtil.dropColorEggTables(db);
        PluginDbUtil.createColorEggTables(db);
        PluginDbUtil.dropFixNtTable(db);
        PluginDbUtil.createFixNtTable(db);
        PluginDbUtil.dropDownloadTaskTable(db);
        PluginDbUtil.createDownloadTaskTable(db);
        PluginDbUtil.dropNumberMarkTables(db);
        PluginDbUtil.createNumberMarkTables(db);
        PluginDbUtil.dropCacheTempTable(db);
        PluginDbUtil.createCacheTempTable(db);
        PluginDbUtil.dropNetworkFilterTables(db);
        PluginDbUtil.createNetworkFilterTables(db);
        PluginDbUtil.dropFileSafeTables(db);
        PluginDbUtil.createFileSafeTables(db);
        PluginDbUtil.dropSoftwareCacheTables(db);
        PluginDbUtil.createSoftwareCacheTables(db);
        PluginDbUtil.dropSystemSoftwareTable(db);
        PluginDbUtil.createSystemSoftwareTable(db);
        PluginDbUtil.dropUpdateSoftwareTables(db);
        PluginDbUtil.createUpdateSoftwareTables(db);
    }

    /**
     * local_tools and new_tools share most columns. local_tools ends with has_new_ver,
     * show_new_ver and compatibility, while new_tools ends with download_num. compatibility is the
     * column upgradeLocalTools adds to older databases.
     */
    private static void createToolTables(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS local_tools(pkg_name TEXT PRIMARY KEY,"
                + "group_id INT,pkg_type INT,pkg_size INT,ver_name TEXT,pi_name TEXT,"
                + "pi_summary TEXT,download_url TEXT,icon_url TEXT,img_urls TEXT,big_img_urls TEXT,"
                + "md5 TEXT,mark_hot TEXT,root_req INT,dependence TEXT,updateType INT,"
                + "pi_id INT,pi_ver INT,pi_feature TEXT,pi_summary_before TEXT,state INT,priority INT,"
                + "is_new INT,lose INT,need_refresh_icon INT,has_new_ver INT,show_new_ver INT,compatibility INT"
                + ")");

        db.execSQL("CREATE TABLE IF NOT EXISTS new_tools(pkg_name TEXT PRIMARY KEY,"
                + "group_id INT,pkg_type INT,pkg_size INT,ver_name TEXT,pi_name TEXT,"
                + "pi_summary TEXT,download_url TEXT,icon_url TEXT,img_urls TEXT,"
                + "big_img_urls TEXT,md5 TEXT,mark_hot TEXT,root_req INT,dependence TEXT,"
                + "updateType INT,pi_id INT,pi_ver INT,pi_feature TEXT,pi_summary_before TEXT,"
                + "state INT,priority INT,is_new INT,lose INT,need_refresh_icon INT,download_num INT"
                + ")");

        db.execSQL("CREATE TABLE IF NOT EXISTS tools_group(group_id int PRIMARY KEY, group_name TEXT,priority INT)");
    }

    private static void createColorEggTables(SQLiteDatabase db) {
        // Only normal_color_egg_config has a primary key. The lottery and activity tables accept
        // several rows with the same id.
        db.execSQL("CREATE TABLE IF NOT EXISTS normal_color_egg_config (value_n INTEGER PRIMARY KEY, tips_id TEXT, bitmap_url TEXT, is_has_bitmap INTEGER, track INTEGER, toast TEXT, end_time LONG, is_share_weibo INTEGER, weibo_share_wording TEXT, weibo_share_content TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS lottery_color_egg_config (id TEXT, tips_id TEXT, bitmap_url TEXT, is_has_bitmap INTEGER, track TEXT, toast TEXT, prize_id TEXT, end_time LONG, check_url TEXT, get_prize_url TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS color_egg_activity_config (id TEXT, tips_id TEXT, is_had_show INTEGER,toast TEXT, end_time LONG, url TEXT)");
    }

    private static void createFixNtTable(SQLiteDatabase db) {
        // type is the key, so there is at most one row per type.
        db.execSQL("CREATE TABLE IF NOT EXISTS fix_nt(type INT PRIMARY KEY,avail INT,title TEXT,intent BLOB)");
    }

    private static void createDownloadTaskTable(SQLiteDatabase db) {
        // SQLite accepts type names such as LONG and BOOLEAN and gives them numeric affinity, so
        // values in these columns are stored as numbers.
        db.execSQL("CREATE TABLE IF NOT EXISTS tb_download_task_v2 ("
                + "_id INTEGER PRIMARY KEY,len INTEGER,state INTEGER,url TEXT,parent_path TEXT,"
                + "current_size LONG,range_support BOOLEAN,pkg TEXT,name TEXT," + "md5 TEXT,ver TEXT,vercode INTEGER,"
                + "logo_url TEXT,categoryid INTEGER,pos INTEGER,apptype INTEGER) ");
    }

    private static void createNumberMarkTables(SQLiteDatabase db) {
        // ON CONFLICT REPLACE on the id key makes an insert with an existing id replace that row
        // instead of failing.
        db.execSQL("CREATE TABLE IF NOT EXISTS numbermark (id INTEGER PRIMARY KEY ON CONFLICT REPLACE ,phone_number TEXT,mark_type INTEGER,reported INT2)");
        db.execSQL("CREATE TABLE IF NOT EXISTS number_mark_hit (id INTEGER PRIMARY KEY,phone_number TEXT,file_stamp INTEGER,hit_time INTEGER,mark_type INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS report_sms_call (id INTEGER PRIMARY KEY,type INTEGER,address INTEGER,date LONG,hashcode INTEGER,smsbody TEXT,completephonenum TEXT,realreport INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS smsreport_v2 (id INTEGER PRIMARY KEY,sys_log_date INTEGER,sms_log_date INTEGER,sms BOLB,sms_type INTEGER,"
                + "sms_content_type INTEGER,sender TEXT," + "column_action_reason INTEGER,"
                + "match_final_action INTEGER, match_time INTEGER,vec_hit_ruels TEXT,vec_user_action TEXT,minus_mark INTEGER,comment TEXT)");
        // UNIQUE ON CONFLICT IGNORE skips an insert whose value is already stored, so adding "abc"
        // twice leaves one row.
        db.execSQL("CREATE TABLE IF NOT EXISTS spam_keyword (id INTEGER PRIMARY KEY,value TEXT UNIQUE ON CONFLICT IGNORE)");
    }

    private static void createCacheTempTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS cache_temp (_id INTEGER PRIMARY KEY,pkgname TEXT,cachesize LONG,cachetimes INTEGER)");
    }

    private static void createNetworkFilterTables(SQLiteDatabase db) {
        // network_filter has no primary key, so nothing in the schema prevents two rows for the
        // same uid or package.
        db.execSQL("CREATE TABLE IF NOT EXISTS network_filter (uid INTEGER,pkg_name TEXT,app_name TEXT,is_allow_network BOOLEAN,is_sys_app BOOLEAN)");
        db.execSQL("CREATE TABLE IF NOT EXISTS networK (id INTEGER PRIMARY KEY,date LONG,data LONG,type INTEGER,imsi TEXT,flag TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS operator_data_sync_result (id INTEGER PRIMARY KEY,"
                + "type INTEGER,error_code INTEGER,timestamp INTEGER,area_code TEXT,sim_type TEXT,query_code TEXT,sms TEXT,"
                + "trigger_type INTEGER,total_setting INTEGER,used_setting INTEGER,fix_template_type INTEGER,value_old INTEGER,"
                + "value_new INTEGER,software_version TEXT)");
    }

    private static void createFileSafeTables(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS filesafe_gallery_scan_folder (id INTEGER PRIMARY KEY,fullpath TEXT,type INTEGER,bucket_id INTEGER,modifytime LONG,size LONG,count INTEGER,thumbname TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS filesafe_gallery_scan_file (id INTEGER PRIMARY KEY,fullpath TEXT,type INTEGER,bucket_id INTEGER,modifytime LONG,size LONG,takentime LONG,thumbname TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS filesafe_explorer_scan_folder (id INTEGER PRIMARY KEY,fullpath TEXT,type INTEGER,bucket_id TEXT,modifytime LONG,size LONG,"
                + "imagecount INTEGER,videocount INTEGER,audiocount INTEGER,documentcount INTEGER,epubcount INTEGER,archivecount INTEGER,othercount INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS filesafe_explorer_scan_file (id INTEGER PRIMARY KEY,fullpath TEXT,type INTEGER,bucket_id INTEGER,modifytime LONG,size LONG)");
        db.execSQL("CREATE TABLE IF NOT EXISTS file_safe_file_info (id INTEGER PRIMARY KEY,"
                + "mFileSrcPath TEXT," + "mFileDstPath TEXT," + "mFileType TEXT," + "mFileState BOOLEAN,"
                + "mFileSuffix TEXT," + "mReserved1 TEXT," + "mReserved2 TEXT," + "mReserved3 TEXT )");
    }

    private static void createSoftwareCacheTables(SQLiteDatabase db) {
        // %1$s is replaced by a table name, so this one column list defines seven cache tables.
        // For example, formatting with "sw_cache_ranking" yields CREATE TABLE IF NOT EXISTS
        // sw_cache_ranking followed by these columns.
        final String TABLE_SOFTWARE_MYSOFTWARE_CACHE = "CREATE TABLE IF NOT EXISTS %1$s ("
                + "id INTEGER PRIMARY KEY,pkgName TEXT,appName TEXT,version TEXT,"
                + "versionCode TEXT,versionType TEXT,versionLabel TEXT,needUpdate TEXT,appPath TEXT," + "size TEXT,"
                + "certMD5 TEXT," + "isSysApp TEXT," + "newVersion TEXT," + "softwareStyle TEXT," + "fileUrl TEXT,"
                + "logoUrl TEXT," + "isApk TEXT," + "isFree TEXT," + "itemType TEXT," + "describe TEXT," + "score TEXT,"
                + "ctyName TEXT," + "newVersionCode TEXT," + "browserUrl TEXT," + "expirationTime TEXT,"
                + "softwareSourceUrl TEXT," + "softwareSource TEXT)";

        final String TABLE_SW_CACHE_MYSOFTWARE = String.format(TABLE_SOFTWARE_MYSOFTWARE_CACHE, "sw_cache_mysoftware_1");
        final String TABLE_SW_CACHE_MYSOFTWARE_UPDATE = String.format(TABLE_SOFTWARE_MYSOFTWARE_CACHE,
                "sw_cache_mysoftware_update_1");
        final String TABLE_SW_CACHE_DAYCHOICE = String
                .format(TABLE_SOFTWARE_MYSOFTWARE_CACHE, "sw_cache_daychoice_1");
        final String TABLE_SW_CACHE_RANKING = String.format(TABLE_SOFTWARE_MYSOFTWARE_CACHE, "sw_cache_ranking");
        final String TABLE_SW_CACHE_NSYINS = String.format(TABLE_SOFTWARE_MYSOFTWARE_CACHE, "sw_cache_nsyins_1");
        final String TABLE_SW_CACHE_NEWPRODUCT = String.format(TABLE_SOFTWARE_MYSOFTWARE_CACHE, "sw_cache_newproduct_1");
        final String TABLE_SW_CACHE_SPECIALSUBJECT = String.format(TABLE_SOFTWARE_MYSOFTWARE_CACHE, "sw_cache_specialsubject_2");

        // All 14 tables created here are also listed in dropSoftwareCacheTables, which
        // upgradeTables runs right before this method. A new table added here also needs a drop
        // there, or upgrades will keep its old columns.
        db.execSQL(TABLE_SW_CACHE_DAYCHOICE);
        db.execSQL(TABLE_SW_CACHE_NSYINS);
        db.execSQL(TABLE_SW_CACHE_NEWPRODUCT);
        db.execSQL("CREATE TABLE IF NOT EXISTS sw_cache_cty_1 (id INTEGER PRIMARY KEY,ctyId TEXT,ctyName TEXT,ctyCount TEXT,ctyIcon TEXT,ctyContent TEXT,ctyTime LONG,ctyType INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS sw_cache_cty_2 (id INTEGER PRIMARY KEY,pkgName TEXT,appName TEXT,version TEXT,versionCode TEXT,appPath TEXT,size TEXT,certMD5 TEXT,logoUrl TEXT,ctyName TEXT,expirationTime TEXT,score TEXT,fileUrl TEXT,downloadCount INTEGER,safeType INTEGER,recPicUrl TEXT,recInfo TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS sw_cache_cty_week (id INTEGER PRIMARY KEY,ctyId TEXT,ctyName TEXT,ctyCount TEXT,ctyIcon TEXT,ctyContent TEXT,ctyTime LONG,ctyType INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS sw_cache_specialsubject_1 (id INTEGER PRIMARY KEY,ctyId TEXT,ctyName TEXT,ctyCount TEXT,ctyIcon TEXT,ctyContent TEXT,ctyDescript TEXT,ctySign INTEGER,ctyState INTEGER,ctyTime LONG,ctyType INTEGER,ctyRank INTEGER)");
        db.execSQL(TABLE_SW_CACHE_SPECIALSUBJECT);
        db.execSQL(TABLE_SW_CACHE_MYSOFTWARE);
        db.execSQL(TABLE_SW_CACHE_MYSOFTWARE_UPDATE);
        db.execSQL("CREATE TABLE IF NOT EXISTS sw_game_cache_cty_1 (id INTEGER PRIMARY KEY,ctyId TEXT,ctyName TEXT,ctyCount TEXT,ctyIcon TEXT,ctyContent TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS sw_game_cache_cty_2 (id INTEGER PRIMARY KEY,pkgName TEXT,appName TEXT,version TEXT,versionCode TEXT,appPath TEXT,size TEXT,certMD5 TEXT,logoUrl TEXT,ctyName TEXT,expirationTime TEXT,score TEXT)");
        db.execSQL(TABLE_SW_CACHE_RANKING);
        db.execSQL("CREATE TABLE IF NOT EXISTS software_search_history (id INTEGER PRIMARY KEY,body TEXT)");
    }

    private static void createSystemSoftwareTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS sw_system_software_info (id INTEGER PRIMARY KEY,"
                + "package_name TEXT," + "app_name TEXT," + "version_name TEXT," + "softare_type INTEGER)");
    }

    private static void createUpdateSoftwareTables(SQLiteDatabase db) {
        // Both tables share the installed app's columns; only avail_update_software_db has the r_
        // columns. Rows are keyed by _id, so the schema does not stop one package appearing twice.
        db.execSQL("CREATE TABLE IF NOT EXISTS avail_update_software_db (_id INTEGER PRIMARY KEY,"
                + "app_name TEXT," + "pkg_ame TEXT," + "size LONG," + "version TEXT," + "version_code INTEGER,"
                + "apk_path TEXT," + "is_system TEXT," + "r_version TEXT," + "r_version_code INTEGER,"
                + "r_file_url TEXT," + "r_icon_url TEXT," + "r_size LONG," + "r_source TEXT,"
                + "r_new_feature TEXT," + "r_publish_time TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS ignore_update_software_db (_id INTEGER PRIMARY KEY,"
                + "app_name TEXT," + "pkg_ame TEXT," + "size LONG," + "version INTEGER," + "version_code INTEGER,"
                + "apk_path TEXT," + "is_system TEXT)");
    }

    private static void upgradeLocalTools(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only old versions 1 and 2 moving to exactly 3 get the compatibility column. Existing
        // rows are then set to 0 because ADD COLUMN without a default leaves them NULL. Any other
        // pair, such as 1 to 4 or 3 to 4, changes nothing here.
        switch (oldVersion) {
            case 1:
            case 2:
                if (newVersion == 3) {
                    db.execSQL("ALTER TABLE local_tools ADD COLUMN compatibility INT");
                    db.execSQL("UPDATE local_tools SET compatibility = 0");
                }
                break;
            default:
                break;
        }
    }

    private static void rebuildFixNt(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only an old version of 1 rebuilds fix_nt, which empties it; newVersion is not consulted.
        switch (oldVersion) {
            case 1:
                dropFixNtTable(db);
                createFixNtTable(db);
                break;
            default:
                break;
        }
    }

    private static void dropToolTables(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS local_tools");
        db.execSQL("DROP TABLE IF EXISTS new_tools");
        db.execSQL("DROP TABLE IF EXISTS tools_group");
    }

    private static void dropColorEggTables(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS normal_color_egg_config");
        db.execSQL("DROP TABLE IF EXISTS lottery_color_egg_config");
        db.execSQL("DROP TABLE IF EXISTS color_egg_activity_config");
    }

    private static void dropFixNtTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS fix_nt");
    }

    private static void dropDownloadTaskTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS tb_download_task_v2");
    }

    private static void dropNumberMarkTables(SQLiteDatabase db) {
        // Removes more tables than createNumberMarkTables builds. callreport and the spam_ tables
        // other than spam_keyword are dropped but not recreated.
        db.execSQL("DROP TABLE IF EXISTS callreport");
        db.execSQL("DROP TABLE IF EXISTS numbermark");
        db.execSQL("DROP TABLE IF EXISTS number_mark_hit");
        db.execSQL("DROP TABLE IF EXISTS report_sms_call");
        db.execSQL("DROP TABLE IF EXISTS smsreport_v2");
        db.execSQL("DROP TABLE IF EXISTS spam_calllog");
        db.execSQL("DROP TABLE IF EXISTS spam_contacts");
        db.execSQL("DROP TABLE IF EXISTS spam_keyword");
        db.execSQL("DROP TABLE IF EXISTS spam_smslog");
        db.execSQL("DROP TABLE IF EXISTS spam_mms_pdu");
        db.execSQL("DROP TABLE IF EXISTS spam_mms_parts");
    }

    private static void dropCacheTempTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS cache_temp");
    }

    private static void dropNetworkFilterTables(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS network_filter");
        db.execSQL("DROP TABLE IF EXISTS networK");
        db.execSQL("DROP TABLE IF EXISTS operator_data_sync_result");
    }

    private static void dropFileSafeTables(SQLiteDatabase db) {
        // The secure_ tables are dropped here but never created. file_safe_file_info is created by
        // createFileSafeTables but not dropped here, so recreateTables keeps its rows.
        db.execSQL("DROP TABLE IF EXISTS filesafe_gallery_scan_folder");
        db.execSQL("DROP TABLE IF EXISTS filesafe_gallery_scan_file");
        db.execSQL("DROP TABLE IF EXISTS filesafe_explorer_scan_folder");
        db.execSQL("DROP TABLE IF EXISTS filesafe_explorer_scan_file");
        db.execSQL("DROP TABLE IF EXISTS secure_call_log");
        db.execSQL("DROP TABLE IF EXISTS secure_contact");
        db.execSQL("DROP TABLE IF EXISTS secure_sms_log");
        db.execSQL("DROP TABLE IF EXISTS secure_mms_pdu");
        db.execSQL("DROP TABLE IF EXISTS secure_mms_parts");
    }

    private static void dropSoftwareCacheTables(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS sw_cache_daychoice_1");
        db.execSQL("DROP TABLE IF EXISTS sw_cache_nsyins_1");
        db.execSQL("DROP TABLE IF EXISTS sw_cache_newproduct_1");
        db.execSQL("DROP TABLE IF EXISTS sw_cache_cty_1");
        db.execSQL("DROP TABLE IF EXISTS sw_cache_cty_2");
        db.execSQL("DROP TABLE IF EXISTS sw_cache_cty_week");
        db.execSQL("DROP TABLE IF EXISTS sw_cache_specialsubject_1");
        db.execSQL("DROP TABLE IF EXISTS sw_cache_specialsubject_2");
        db.execSQL("DROP TABLE IF EXISTS sw_cache_mysoftware_1");
        db.execSQL("DROP TABLE IF EXISTS sw_cache_mysoftware_update_1");
        db.execSQL("DROP TABLE IF EXISTS sw_game_cache_cty_1");
        db.execSQL("DROP TABLE IF EXISTS sw_game_cache_cty_2");
        db.execSQL("DROP TABLE IF EXISTS sw_cache_ranking");
        db.execSQL("DROP TABLE IF EXISTS software_search_history");
    }

    private static void dropSystemSoftwareTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS sw_system_software_info");
    }

    private static void dropUpdateSoftwareTables(SQLiteDatabase db) {
        // Both tables dropped here are the pair createUpdateSoftwareTables builds, so
        // recreateTables rebuilds them empty.
        db.execSQL("DROP TABLE IF EXISTS avail_update_software_db");
        db.execSQL("DROP TABLE IF EXISTS ignore_update_software_db");
    }
}
