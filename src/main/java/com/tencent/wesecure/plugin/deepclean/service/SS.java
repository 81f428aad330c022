/*
 * Runs in two passes once the four setters have supplied its collaborators. First, the folders
 * each rule points at are sized and passed on as app caches or leftovers. Then every top-level
 * entry of the storage root except "Android" is walked recursively, and each file or empty folder
 * is classified. Progress goes to the optional callback after each rule and each top-level entry.
 * The cancel flag set by doScanCancle is checked between rules, between entries and at each walked
 * node, so a cancelled scan stops early but keeps what it already handed on.
 */
package com.tencent.wesecure.plugin.deepclean.service;

import android.content.res.Resources;

import com.tencent.tmsecure.common.TMSApplication;
import com.tencent.wesecure.R;
import com.tencent.wesecure.model.ApkPackageInfo;
import com.tencent.wesecure.plugin.deepclean.model.APKModel;
import com.tencent.wesecure.plugin.deepclean.model.rubbish.RubbishItem;
import com.tencent.wesecure.plugin.deepclean.model.rubbish.SoftwareCacheModel;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import app.filesafe.ApkParser;
import app.filesafe.InstalledAppTool;

/**
 * The SD-card walker. It hands what it finds to the SdcardRubbishManager: app caches and
 * leftovers by the ScanRuleManager's folder rules, system rubbish by file kind (empty folders,
 * broken APKs, empty files, logs, temp files, camera thumbnails, other thumbnails) and APK files
 * with their install state.
 */
public class SS {
    /**
     * Top-level entries start at depth 1. A folder at depth 8 is still listed, so it can be
     * reported empty, but its children are not visited.
     */
    private static final int MAX_DEPTH = 8;
    private SdcardRubbishManager rubbishManager;
    private ScanRuleManager ruleManager;
    private InstalledAppTool installedAppTool;
    private ScannerCallback callback;
    private volatile boolean cancelled;
    /**
     * Holds the package name and version code joined by a colon. The set is cleared at each scan
     * start, so duplicates are found within one scan only.
     */
    private final Set<String> apkSeen = new HashSet<String>();
    private String emptyFolders, brokenApk, unusableFiles, softwareLogs, tempFiles, cameraCache, tempPictures;

    public void setSdcardRubbishManager(SdcardRubbishManager manager) {
        rubbishManager = manager;
    }

    public void setScanRuleManager(ScanRuleManager manager) {
        ruleManager = manager;
    }

    public void setInstalledAppTool(InstalledAppTool tool) {
        installedAppTool = tool;
    }

    public void setScannerCallback(ScannerCallback callback) {
        this.callback = callback;
    }

    public void doScan() {
        // The category labels are read from the resources on every scan, and each RubbishItem
        // carries the label text as its type.
        cancelled = false;
        apkSeen.clear();
        Resources res = TMSApplication.getApplicaionContext().getResources();
        emptyFolders = res.getString(R.string.scan_item_empty_folders);
        brokenApk = res.getString(R.string.broken_apk);
        unusableFiles = res.getString(R.string.scan_item_unusable_files);
        softwareLogs = res.getString(R.string.scan_item_software_logs);
        tempFiles = res.getString(R.string.scan_item_temp_files);
        cameraCache = res.getString(R.string.scan_item_sys_camera_cache);
        tempPictures = res.getString(R.string.scan_item_temp_piture);
        // The root is set by the rule manager's background loader. Until that has run it is null,
        // and the scan ends here without any progress report.
        File root = ruleManager.getRoot();
        if (root == null)
            return;
        for (int r = 0; r < ruleManager.ruleCount() && !cancelled; r++) {
            for (File dir : ruleManager.listRuleDirs(r)) {
                SoftwareCacheModel model = ruleManager.match(r, dir);
                // Null means the rule does not apply to the folder's owner. Folders that add up to
                // zero bytes are dropped.
                if (model != null) {
                    model.size = sizeOf(dir);
                    if (model.size > 0)
                        rubbishManager.addSoftwareCache(model);
                }
            }
            // The percent uses integer division over the rule count. With the four rules the
            // reports are 25, 50, 75 and 100.
            progress(2, (1 + r) * 100 / ruleManager.ruleCount(), root.getAbsolutePath());
        }
        File[] top = root.listFiles();
        // An unreadable root is treated as empty, so the walk and its progress reports are
        // skipped.
        if (top == null)
            top = new File[0];
        for (int i = 0; i < top.length && !cancelled; i++) {
            // Folders under "Android" are examined only by the rule pass, but "Android" still
            // counts as an entry in the progress below.
            if (!"Android".equals(top[i].getName()))
                walk(top[i], 1, false);
            // With 10 entries, the third one reports 100 * 3 / 10 = 30.
            progress(0, 100 * (i + 1) / top.length, top[i].getAbsolutePath());
        }
    }

    /** Type 2 while the app folders are matched, type 0 during the walk. */
    private void progress(int type, int percent, String info) {
        if (callback != null)
            callback.onProgress(type, percent, info);
    }

    private void walk(File f, int depth, boolean inThumbnails) {
        if (cancelled)
            return;
        // The name is lowercased, so extension tests ignore case; "Crash.LOG" counts as a log.
        String name = f.getName().toLowerCase();
        if (f.isDirectory()) {
            File[] children = f.listFiles();
            // A folder that cannot be listed is skipped entirely and not reported as empty.
            if (children == null)
                return;
            if (children.length == 0) {
                rubbishManager.addSystemRubbish(new RubbishItem(emptyFolders, f, null, false));
                return;
            }
            // Once a folder named ".thumbnails" is entered, the flag stays true for all its
            // descendants.
            if (depth < MAX_DEPTH)
                for (File c : children)
                    walk(c, depth + 1, inThumbnails || ".thumbnails".equals(name));
            return;
        }
        String type = null;
        boolean confirm = false;
        // Only the first matching kind applies, in this order: APK, zero length, log, temp,
        // thumbnail. A zero-byte ".log" file is therefore reported as unusable, and files matching
        // none of these are not reported.
        if (name.endsWith(".apk")) {
            ApkPackageInfo info = ApkParser.parse(f.getAbsolutePath(), false);
            // An APK that parses goes to the APK list instead of the rubbish list. One that fails
            // to parse is reported as a broken APK.
            if (info != null) {
                addApk(f, info);
                return;
            }
            type = brokenApk;
        } else if (f.length() == 0) {
            type = unusableFiles;
        } else if (name.endsWith(".log")) {
            type = softwareLogs;
        } else if (name.endsWith(".tmp") || name.endsWith(".temp")) {
            type = tempFiles;
        } else if (inThumbnails) {
            // The confirm argument is true only for thumbnails outside DCIM/.thumbnails.
            boolean camera = f.getAbsolutePath().toLowerCase().contains("/dcim/.thumbnails/");
            type = camera ? cameraCache : tempPictures;
            confirm = !camera;
        }
        if (type != null)
            rubbishManager.addSystemRubbish(new RubbishItem(type, f, null, confirm));
    }

    /** State 2 installed alike, 9 older than installed, 12 duplicate, 6 this app, 0 other. */
    private void addApk(File f, ApkPackageInfo info) {
        // A negative installed version matches neither the state 2 test nor the state 9 test, so
        // such an APK ends with state 0 unless it is a duplicate or this app.
        int installed = installedAppTool.versionCode(info.getPackageName());
        int state = 0;
        // Set.add returns false for a pair already present. The first copy of a package and
        // version keeps its own state, and every later copy becomes 12, checked before any other
        // state.
        if (!apkSeen.add(info.getPackageName() + ":" + info.versionCode))
            state = 12;
        else if (info.getPackageName().equals(TMSApplication.getApplicaionContext().getPackageName()))
            state = 6;
        else if (installed >= 0 && info.versionCode == installed)
            state = 2;
        else if (installed >= 0 && info.versionCode < installed)
            state = 9;
        // Status is 1 for states 2, 9 and 12, and 0 otherwise. For example, version 5 with version
        // 7 installed gives state 9 and status 1.
        int status = state == 2 || state == 9 || state == 12 ? 1 : 0;
        rubbishManager.addApk(new APKModel(f.getAbsolutePath(), info, state, status));
    }

    private static long sizeOf(File f) {
        // listFiles returns null for a plain file, so its length is used. An empty folder sums to
        // 0.
        File[] children = f.listFiles();
        if (children == null)
            return f.length();
        long size = 0;
        for (File c : children)
            size += sizeOf(c);
        return size;
    }

    public void doScanCancle() {
        // This only sets the flag. A walk in progress returns at its next node, and the rule loop
        // stops after its current rule.
        cancelled = true;
    }

    /** Reporting big files to the cloud: this build has no such server, so nothing is sent. */
    public void doUploadBigFiles() {
    }

    public interface ScannerCallback {
        void onProgress(int type, int percent, String info);
    }
}
