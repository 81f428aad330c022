package com.tencent.wesecure.plugin.deepclean.model.rubbish;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Cache (isCache) or leftover folders of one package. Status 1 selected, 0 not, 2 cleaned. */
public class SoftwareCacheModel {
    public String packageName;
    public String mName;
    public List<File> files = new ArrayList<File>();
    public List<String> paths = new ArrayList<String>();
    public long size;
    public boolean isCache;
    public int status;
    public String rootDir;
    public boolean needsRescan;
}
