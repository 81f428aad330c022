package com.tencent.wesecure.plugin.deepclean.service;

import android.content.Context;
import android.os.Environment;

import com.tencent.wesecure.plugin.deepclean.model.rubbish.SoftwareCacheModel;

import java.io.File;

import app.filesafe.InstalledAppTool;

/**
 * Tells which app owns a folder on the SD card. The rules are folder patterns under external
 * storage, "*" standing for the package name: a cache rule gives the cache of an installed app, a
 * data rule the leftovers of an app that is no longer installed. A rule marked "confirm" gives
 * folders the user may still want: they start unselected (status 0) and only a list page deletes
 * them. Those rules come first, so a package that also has plain rubbish is kept whole.
 */
public class ScanRuleManager {
    /** {pattern, kind, selection}: kind "cache" or "data", selection "clean" or "confirm". */
    private static final String[][] RULES = {
            { "Android/media/*", "cache", "confirm" },
            { "Android/obb/*", "data", "confirm" },
            { "Android/data/*/cache", "cache", "clean" },
            { "Android/data/*", "data", "clean" } };
    private InstalledAppTool installedAppTool;
    private volatile File root;
    private volatile boolean loaded;

    public void setInstalledAppTool(InstalledAppTool tool) {
        installedAppTool = tool;
    }

    public void loadRules(Context context) {
        loaded = false;
        new Thread("DeepClean-loadRules") {
            @Override
            public void run() {
                root = Environment.getExternalStorageDirectory();
                loaded = true;
            }
        }.start();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public File getRoot() {
        return root;
    }

    /** The folders the rules point at under the root, rule by rule. */
    public File[] listRuleDirs(int rule) {
        String[] parts = RULES[rule][0].split("/\\*");
        File[] dirs = new File(root, parts[0]).listFiles();
        if (dirs == null)
            return new File[0];
        if (parts.length > 1)
            for (int i = 0; i < dirs.length; i++)
                dirs[i] = new File(dirs[i], parts[1]);
        return dirs;
    }

    public int ruleCount() {
        return RULES.length;
    }

    /** The model for a folder found by rule, or null when the rule does not apply to its owner. */
    public SoftwareCacheModel match(int rule, File dir) {
        boolean cache = "cache".equals(RULES[rule][1]);
        String pkg = (RULES[rule][0].endsWith("*") ? dir : dir.getParentFile()).getName();
        if (!dir.isDirectory() || cache != installedAppTool.isInstalled(pkg))
            return null;
        SoftwareCacheModel model = new SoftwareCacheModel();
        model.packageName = pkg;
        model.mName = cache ? installedAppTool.appName(pkg) : pkg;
        model.isCache = cache;
        model.status = "clean".equals(RULES[rule][2]) ? 1 : 0;
        model.rootDir = dir.getAbsolutePath();
        model.files.add(dir);
        model.paths.add(dir.getAbsolutePath());
        return model;
    }
}
