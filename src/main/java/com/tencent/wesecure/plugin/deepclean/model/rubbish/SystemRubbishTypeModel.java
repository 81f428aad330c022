package com.tencent.wesecure.plugin.deepclean.model.rubbish;

import java.io.File;
import java.util.List;

/** The files of one system rubbish kind (mName). Status 1 selected, 0 not, 2 cleaned. */
public class SystemRubbishTypeModel {
    public String mName;
    public List<File> files;
    public List<String> paths;
    public long size;
    public String detail;
    public boolean needConfirm;
    public int status;
    public String rootDir;
    public boolean needsRescan;
}
